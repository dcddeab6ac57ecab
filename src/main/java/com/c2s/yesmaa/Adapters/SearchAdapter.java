/*
 * Shows search results as a list of titles. Tapping a row opens Products_Activti for that title
 * and closes the current screen.
 */
package com.c2s.yesmaa.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activti;
import com.c2s.yesmaa.Models.SearchModel;
import com.c2s.yesmaa.R;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    ArrayList<SearchModel> modelArrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    ProgressDialog progressDialog;

    /**
     * Holds the caller's list by reference, so changes to it show up only after a notify call.
     */
    public SearchAdapter(ArrayList<SearchModel> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_search, parent, false);
        return new SearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final SearchModel model = modelArrayList.get(position);


        // Only the title is bound, and the same text serves as both the label and the key passed
        // on.
        holder.title_product.setText(model.getTitle());

        // The click passes the title under the extra "id", starts Products_Activti, then finishes
        // the current screen. The context given to the constructor must be an Activity, or the
        // cast throws.
        holder.linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(context,Products_Activti.class);
                i.putExtra("id",model.getTitle());
                context.startActivity(i);
                ((Activity)context).finish();
            }
        });

    }


    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_product;
        LinearLayout linear_layout;


        /**
         * The row's LinearLayout is the tap target, and it is found here once per holder.
         */
        public ViewHolder(View itemView) {

            super(itemView);
            title_product = itemView.findViewById(R.id.title_product);
            linear_layout = itemView.findViewById(R.id.linear_layout);


        }
    }
}
