/*
 * Backs a product list whose items arrive page by page. Callers append pages with addAll. While a
 * page loads, they put a blank All_Products_Model at the end with addLoadingFooter and take it
 * away with removeLoadingFooter. Each change fires an item-level insert or remove notification
 * rather than a full refresh. Favourite marks are stored on the models, so they survive row reuse.
 */
package com.c2s.yesmaa.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Models.All_Products_Model;
import com.c2s.yesmaa.R;

import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter extends RecyclerView.Adapter<PaginationAdapter.ViewHolder> {
    ArrayList<All_Products_Model> modelArrayList = new ArrayList<>();
    /**
     * True between addLoadingFooter and either removeLoadingFooter or clear.
     */
    private boolean isLoadingAdded = false;
    Context context;
    LayoutInflater layoutInflater;
    ProgressDialog progressDialog;

    public PaginationAdapter(ArrayList<All_Products_Model> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_main_products, parent, false);
        return new PaginationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        final All_Products_Model model = modelArrayList.get(position);
        Glide.with(context).load(model.getImage()).thumbnail(0.1f).into(viewHolder.product_image);
        viewHolder.title_shop.setText(model.getSoldby());
        viewHolder.title_product.setText(model.getTitle());
        viewHolder.brand_name.setText(model.getBrand());
        // The price is shown after the Indian rupee sign with no formatting, so a price of "499"
        // displays as ₹499.
        viewHolder.price.setText("\u20B9" + model.getPrice());
        viewHolder.location.setText(model.getLocation());
        // Strike-through is OR-ed into the existing paint flags, so other flags survive and
        // repeating it on every bind changes nothing.
        viewHolder.cutRate.setPaintFlags(viewHolder.cutRate.getPaintFlags() |
                Paint.STRIKE_THRU_TEXT_FLAG);
        // The mark is kept in the model, so a reused row shows the state of its own product.
        viewHolder.favImage.setImageResource("1".equals(model.getFavStatus()) ? R.drawable.ic_favorite : R.drawable.ic_star_border_black_24dp);
        // A tap only sets the mark to "1", so a second tap leaves it at "1", and the change is
        // kept in memory in the model.
        viewHolder.favImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Mark as favourite
                model.setFavStatus("1");
                viewHolder.favImage.setImageResource(R.drawable.ic_favorite);
            }
        });




    }


    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    /**
     * Appends the item and notifies only the new last index, so a list of 10 reports an insert at
     * index 10.
     */
    public void add(All_Products_Model mc) {
        modelArrayList.add(mc);
        notifyItemInserted(modelArrayList.size() - 1);
    }

    /**
     * Sends one insert notification per item, in list order.
     */
    public void addAll(List<All_Products_Model> mcList) {
        for (All_Products_Model mc : mcList) {
            add(mc);
        }
    }

    /**
     * Finds the first equal item with indexOf, and an item that is not in the list is ignored.
     */
    public void remove(All_Products_Model model) {
        int position = modelArrayList.indexOf(model);
        if (position > -1) {
            modelArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list by removing index 0 until nothing is left, sending one remove notification
     * per item, and resets the footer flag.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new All_Products_Model());
    }

    /**
     * Removes whatever item is last, on the assumption that it is the footer added by
     * addLoadingFooter. It expects a non-empty list, since index -1 makes getItem throw.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = modelArrayList.size() - 1;
        All_Products_Model item = getItem(position);

        if (item != null) {
            modelArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public All_Products_Model getItem(int position) {
        return modelArrayList.get(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView product_image;
        TextView offerText;
        TextView title_product;
        TextView title_shop;
        TextView location;
        TextView price;
        TextView cutRate;
        TextView brand_name;
        TextView totalView;
        TextView starCount;
        TextView heartCount;
        ImageView favImage;


        public ViewHolder(View itemView) {
            super(itemView);
            product_image = itemView.findViewById(R.id.product_image);
            offerText = itemView.findViewById(R.id.offerText);
            title_product = itemView.findViewById(R.id.title_product);
            title_shop = itemView.findViewById(R.id.soldbyText);
            location = itemView.findViewById(R.id.locationText);
            price = itemView.findViewById(R.id.realPrice);
            cutRate = itemView.findViewById(R.id.cutPrice);
            brand_name = itemView.findViewById(R.id.brandname);
            title_product = itemView.findViewById(R.id.title_product);
            favImage = itemView.findViewById(R.id.favImage);



        }
    }
}
