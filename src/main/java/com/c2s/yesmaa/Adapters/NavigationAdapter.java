/*
 * Fills the navigation drawer list from NavigationDrawerMenu items, and each row shows an icon and
 * a name. The icon comes from the first source that is set: a remote image string, then a local
 * drawable id, then a fixed default.
 */
package com.c2s.yesmaa.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Models.NavigationDrawerMenu;
import com.c2s.yesmaa.R;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {
    ArrayList<NavigationDrawerMenu> modelArrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    ProgressDialog progressDialog;
    /**
     * Keeps the caller's list by reference, so rows are refreshed only when the caller notifies
     * the adapter.
     */
    public NavigationAdapter(ArrayList<NavigationDrawerMenu> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_navigation_drawer_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final NavigationDrawerMenu model = modelArrayList.get(position);
        // A three-way fallback picks the icon. A non-null, non-empty getImage is loaded first, and
        // otherwise a non-zero getImageLocal resource id. If both are unset, for example image ""
        // and local 0, ic_software is shown so that no row is left without an icon.
        if (model.getImage() != null && !model.getImage().equals(""))
        {
            Glide.with(context).load(model.getImage()).thumbnail(0.1f).into(holder.nav_images);
        }
        else if(model.getImageLocal() != 0)
        {
            Glide.with(context).load(model.getImageLocal()).thumbnail(0.1f).into(holder.nav_images);
        }
        else
        {
            Glide.with(context).load(R.drawable.ic_software).thumbnail(0.1f).into(holder.nav_images);
        }


        // The name is set on every bind, so a recycled row never keeps the previous item's title.
        holder.title_product.setText(model.getName());

    }


    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView nav_images;
        TextView title_product;
        LinearLayout linear_layout;


        public ViewHolder(View itemView) {

            super(itemView);
            nav_images = itemView.findViewById(R.id.nav_images);
            title_product = itemView.findViewById(R.id.title_product);
            linear_layout = itemView.findViewById(R.id.linear_layout);


        }
    }
}
