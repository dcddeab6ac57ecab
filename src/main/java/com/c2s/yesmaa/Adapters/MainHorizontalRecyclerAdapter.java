/*
 * Renders home-page items of four kinds in one RecyclerView: an offer banner image and three
 * product layouts. getItemViewType passes the model's type through as the view type,
 * onCreateViewHolder picks the layout for it, and onBindViewHolder repeats the same type checks to
 * fill the holder. Product rows show an image, a title and a rupee price, and open
 * ProductDescActiviti when tapped; banners show only their image.
 */
package com.c2s.yesmaa.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.c2s.yesmaa.Activities.All_Products_Packs.ProductDescActiviti;
import com.c2s.yesmaa.Models.MainPageModel;
import com.c2s.yesmaa.R;

import java.util.ArrayList;

public class MainHorizontalRecyclerAdapter extends RecyclerView.Adapter {

    ArrayList<MainPageModel> modelArrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public MainHorizontalRecyclerAdapter(ArrayList<MainPageModel> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 2 and 4 share the custom_home_products layout and type 3 uses the grid layout, but
        // all three use TopProducts, so each of these layouts must provide productImage,
        // productname, productPrice and linear_layout.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.custom_home_offerbanner, parent, false);
            return new OffersBanner(view);
        } else if (viewType == 2) {
            View view = layoutInflater.inflate(R.layout.custom_home_products, parent, false);
            return new TopProducts(view);
        } else if (viewType == 3) {
            View view = layoutInflater.inflate(R.layout.custom_home_grid_products, parent, false);
            return new TopProducts(view);
        } else if (viewType == 4) {
            View view = layoutInflater.inflate(R.layout.custom_home_products, parent, false);
            return new TopProducts(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Model types 1 to 4 become the view type unchanged; any other value becomes -1.
        int pos;
        MainPageModel mainPageModel = modelArrayList.get(position);
        if (mainPageModel.getType() == 1) {
            pos = 1;
        } else if (mainPageModel.getType() == 2) {
            pos = 2;
        } else if (mainPageModel.getType() == 3) {
            pos = 3;
        } else if (mainPageModel.getType() == 4) {
            pos = 4;
        } else {
            pos = -1;
        }
        return pos;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MainPageModel mainPageModel = modelArrayList.get(position);

        // Shared Glide settings: center crop, the app logo while loading and on failure, full disk
        // caching, high priority, and no fade or extra transformation.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.yesmaa_logo)
                .error(R.drawable.yesmaa_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();


        if (mainPageModel != null) {
            // Banners get only an image and no click listener.
            if (mainPageModel.getType() == 1) {

                Glide.with(context).load(mainPageModel.getImage()).thumbnail(0.1f).apply(options).into(((OffersBanner) holder).offerBannerImage);
            } else if (mainPageModel.getType() == 2 || mainPageModel.getType() == 4) {
                // The casts to TopProducts rely on onCreateViewHolder having built that holder for
                // this type; thumbnail(0.1f) shows a tenth-size load first, and a price of "499"
                // is shown as ₹499.
                Glide.with(context).load(mainPageModel.getImage()).thumbnail(0.1f).apply(options).into(((TopProducts) holder).productImage);
                ((TopProducts) holder).productname.setText(mainPageModel.getTitle());
                ((TopProducts) holder).productPrice.setText("\u20B9" + mainPageModel.getPrice());

                ((TopProducts) holder).linear_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the product id, the shop number under "number",
                        // the getOthers value under "id", and the shop name.
                        Intent intent = new Intent(context, ProductDescActiviti.class);
                        intent.putExtra("prod_id", mainPageModel.getId());
                        intent.putExtra("number", mainPageModel.getShopNumber());
                        intent.putExtra("id", mainPageModel.getOthers());
                        intent.putExtra("shopName", mainPageModel.getShopName());
                        context.startActivity(intent);
                    }
                });
            } else if (mainPageModel.getType() == 3) {
                // Type 3 binds exactly like types 2 and 4; only its inflated grid layout differs.
                Glide.with(context).load(mainPageModel.getImage()).thumbnail(0.1f).apply(options).into(((TopProducts) holder).productImage);
                ((TopProducts) holder).productname.setText(mainPageModel.getTitle());
                ((TopProducts) holder).productPrice.setText("\u20B9" + mainPageModel.getPrice());

                ((TopProducts) holder).linear_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductDescActiviti.class);
                        intent.putExtra("prod_id", mainPageModel.getId());
                        intent.putExtra("number", mainPageModel.getShopNumber());
                        intent.putExtra("id", mainPageModel.getOthers());
                        intent.putExtra("shopName", mainPageModel.getShopName());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }


    /**
     * Holder for type 1 banners; it looks up only offerBannerImage.
     */
    public static class OffersBanner extends RecyclerView.ViewHolder {
        ImageView offerBannerImage;

        public OffersBanner(View itemView) {
            super(itemView);
            offerBannerImage = itemView.findViewById(R.id.offerBannerImage);
        }
    }

    public static class TopProducts extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productname, productPrice;
        LinearLayout linear_layout;

        public TopProducts(View view) {
            super(view);
            productImage = view.findViewById(R.id.productImage);
            productname = view.findViewById(R.id.productname);
            productPrice = view.findViewById(R.id.productPrice);
            linear_layout = view.findViewById(R.id.linear_layout);
        }
    }


}
