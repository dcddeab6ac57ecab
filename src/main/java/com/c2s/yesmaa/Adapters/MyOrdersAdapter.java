/*
 * Shows the product lines of one order as a read-only list, and each CartModel row gets its image,
 * name, price and quantity. MyOrdersAdapterParent creates one of these for each order row and
 * hands it that order's item list. This adapter only reads the list it is given.
 */
package com.c2s.yesmaa.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Models.CartModel;
import com.c2s.yesmaa.R;

import java.util.ArrayList;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.ViewHolder> {
    ArrayList<CartModel> modelArrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public MyOrdersAdapter(ArrayList<CartModel> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_myorders_list, parent, false);
        return new MyOrdersAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final CartModel model = modelArrayList.get(position);
        Glide.with(context).load(model.getProduct_image()).thumbnail(0.1f).into(holder.cartImage);
        holder.cartdetail.setText(model.getProduct_name());
        // The sell price is prefixed with "Rs." as is, with no formatting, so a price of 250 shows
        // as Rs.250.
        holder.itemamount.setText("Rs." + model.getSell_price());
        holder.numberofitems.setText(model.getQuantity());

        // The row layout carries a remove control, which is hidden on every bind, so order lines
        // offer no remove action.
        holder.removeTotallyButton.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cartImage;
        TextView cartdetail;
        TextView itemamount;
        TextView numberofitems;
        TextView removeTotallyButton;



        /**
         * Looks up the five row views once, so binds do not search the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            cartImage = itemView.findViewById(R.id.cartImage);
            cartdetail = itemView.findViewById(R.id.cartDetailText);
            itemamount = itemView.findViewById(R.id.cartRateText);
            numberofitems = itemView.findViewById(R.id.cartNumberOfItems);
            removeTotallyButton = itemView.findViewById(R.id.removeTotallyButton);


        }
    }
}
