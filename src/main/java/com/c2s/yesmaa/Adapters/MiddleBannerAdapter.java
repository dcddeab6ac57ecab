/*
 * Loads one banner image per model into rows inflated from custom_home_offerbanner. Glide shows a
 * small thumbnail first and falls back to the app logo when a load fails. The row count follows
 * the list handed to the constructor.
 */
package com.c2s.yesmaa.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Models.SliderImagesModel;
import com.c2s.yesmaa.R;

import java.util.ArrayList;

/**
 * The home screen's middle banner row: one picture per banner.
 */
public class MiddleBannerAdapter extends RecyclerView.Adapter<MiddleBannerAdapter.ViewHolder> {
    ArrayList<SliderImagesModel> modelArrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public MiddleBannerAdapter(ArrayList<SliderImagesModel> modelArrayList, Context context) {
        // This replaces the empty list made at the field, so the adapter works on the caller's own
        // list.
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_home_offerbanner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // thumbnail(0.1f) first shows the picture at a tenth of its size while the full image
        // loads. error() puts the logo in place when the load fails, for example on an image
        // address that cannot be reached. Glide.with(context) ties the load to that context's
        // lifecycle.
        Glide.with(context).load(modelArrayList.get(position).getImage()).thumbnail(0.1f)
                .error(R.drawable.yesmaa_logo).into(holder.bannerImage);
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image view is resolved once per holder and reused on every rebind.
            bannerImage = itemView.findViewById(R.id.offerBannerImage);
        }
    }
}
