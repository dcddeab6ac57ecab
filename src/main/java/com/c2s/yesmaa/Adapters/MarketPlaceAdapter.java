/*
 * Feeds a RecyclerView with one row per GuranteedModel, and each row shows a circular image and
 * the shop title. The caller's list is held by reference. Changes to that list reach the screen
 * only through adapter notify calls made outside this class. Rows are inflated once per holder and
 * refilled on each bind.
 */
package com.c2s.yesmaa.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Models.GuranteedModel;
import com.c2s.yesmaa.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MarketPlaceAdapter extends RecyclerView.Adapter<MarketPlaceAdapter.ViewHolder> {
    ArrayList<GuranteedModel> modelArrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    ProgressDialog progressDialog;

    /**
     * Keeps the given list itself, not a copy, and builds the inflater from the context once.
     */
    public MarketPlaceAdapter(ArrayList<GuranteedModel> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_home_market_places, parent, false);
        return new MarketPlaceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final GuranteedModel model = modelArrayList.get(position);
        // A non-zero getImageTemp value is loaded as an image resource and takes precedence over
        // getCircular_image. Zero falls back to that second source. thumbnail(0.1f) makes Glide
        // show a tenth-size version first.
        if (model.getImageTemp()!=0){
            Glide.with(context).load(model.getImageTemp()).thumbnail(0.1f).into(holder.circular_image);
        }
        else
        {
            Glide.with(context).load(model.getCircular_image()).thumbnail(0.1f).into(holder.circular_image);
        }
        holder.location.setText(model.getTitle_shop());


    }


    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circular_image;
        TextView location;




        public ViewHolder(View itemView) {

            super(itemView);
            // These ids must exist in custom_home_market_places, the layout inflated in
            // onCreateViewHolder, or findViewById returns null.
            circular_image = itemView.findViewById(R.id.marketImage);
            location = itemView.findViewById(R.id.marketPlace);



        }
    }
}
