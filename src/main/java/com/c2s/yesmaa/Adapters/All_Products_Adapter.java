/*
 * Binds a list of product models into cards showing image, seller, title, minimum quantity, brand,
 * price per piece and location, and lets the user like, favourite or open each product. The star
 * and heart icons follow each model's fav and like status, but only when the stored user's mobile
 * is non-empty. The customer_id field is refreshed from that mobile on every bind, and the click
 * handlers and runAddFavApi read it. Tapping an icon either shows a login dialog or posts to the
 * like or favourite endpoint, whose reply rewrites that status in the caller's list and redraws.
 * Tapping the card opens the product description screen with the product's id, number and shop
 * name.
 */
package com.c2s.yesmaa.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Activities.All_Products_Packs.ProductDescActiviti;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activti;
import com.c2s.yesmaa.Models.All_Products_Model;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticDialogs;
import com.c2s.yesmaa.utilities.StaticMethods;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class All_Products_Adapter extends RecyclerView.Adapter<All_Products_Adapter.ViewHolder> {
    /**
     * This is the caller's list itself, so the status changes made by runAddFavApi show up in the
     * caller's data too.
     */
    ArrayList<All_Products_Model> modelArrayList=new ArrayList<>();
    Context context;
    /**
     * An empty string stands for no logged-in user. One field serves all rows and is overwritten
     * on each bind, so clicks use whatever the latest bind stored.
     */
    String customer_id="";
    ProgressDialog progressDialog;
    private boolean isLoadingAdded = false;
    LayoutInflater layoutInflater;

    public All_Products_Adapter(ArrayList<All_Products_Model> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        layoutInflater=LayoutInflater.from(context);
    }
    @Override
    public All_Products_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = layoutInflater.inflate(R.layout.custom_main_products, viewGroup, false);
        return new All_Products_Adapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final All_Products_Model productModel=modelArrayList.get(position);
        // Read again on every bind so that the icons and clicks follow a login or logout without
        // rebuilding the adapter.
        customer_id=SharedPrefManager.getInstance(context)
                .getUser().getMobile();
        // A thumbnail at 10 percent of full size shows first while the full image loads into the
        // same view.
        Glide.with(context )
                .load(productModel.getImage())
                .thumbnail(0.1f)
                .into(holder.product_image);
        holder.title_shop.setText(productModel.getSoldby());
        holder.title_product.setText(productModel.getTitle());
        holder.minQtyText.setText("Min Qty: "+productModel.getQty()+" piece");
        holder.brand_name.setText(productModel.getBrand());
        holder.price.setText("₹"+productModel.getPrice()+" per piece");
        holder.location.setText(productModel.getLocation());
        // With no mobile stored, neither icon is set here, and "0" means not favourited while any
        // other value means favourited.
        if(!customer_id.equals("")) {
            if (productModel.getFavStatus().equals("0")) {
                holder.favImage.setImageResource(R.drawable.ic_star_border_black_24dp);
            } else {
                holder.favImage.setImageResource(R.drawable.ic_star);
            }
        }
        if(!customer_id.equals("")) {
            // Same rule as the star: "0" shows the empty heart and any other value shows the
            // filled heart.
            if (productModel.getLikeStatus().equals("0")) {
                holder.likeImage.setImageResource(R.drawable.ic_favorite_border);
            } else {
                holder.likeImage.setImageResource(R.drawable.ic_favorite);
            }
        }
        holder.favImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(customer_id.equals("")){
                    // The "type" value from the "backId" preferences is handed to the login dialog
                    // together with the product list screen, with empty as the default.
                    String user_id=context.getSharedPreferences("backId",Context.MODE_PRIVATE).getString("type", "");
                    StaticDialogs.createLoginDialog(context, Products_Activti.class,user_id);
                }
                else {
                    // The bound position is captured so that the reply updates that same list
                    // entry.
                    runAddFavApi(productModel.getId(), position,"fav");
                }
            }
        });
        holder.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(customer_id.equals("")){
                    String user_id=context.getSharedPreferences("backId",Context.MODE_PRIVATE).getString("type", "");
                    StaticDialogs.createLoginDialog(context, Products_Activti.class,user_id);
                }
                else {
                    runAddFavApi(productModel.getId(), position, "like");
                }


            }
        });
        holder.linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same "backId" value is forwarded as "id" to the description screen, whether
                // or not the user is logged in.
                String user_id = context.getSharedPreferences("backId", Context.MODE_PRIVATE).getString("type", "");

                Intent intent = new Intent(context, ProductDescActiviti.class);
                intent.putExtra("prod_id", productModel.getId());
                    intent.putExtra("number", productModel.getNumber());
                    intent.putExtra("id", user_id);
                intent.putExtra("shopName",productModel.getSoldby());
                    context.startActivity(intent);
                }

        });

    }

    @Override
    public int getItemCount() {
        return  modelArrayList.size();
    }
    /**
     * Looks up the card's views once per inflated row, and onBindViewHolder then fills them for
     * whichever product the row shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title_shop,title_product,location,price,brand_name,offerText,minQtyText,totalView,heartCount,starCount;
        ImageView product_image,likeImage,favImage;
        LinearLayout linear_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            product_image=itemView.findViewById(R.id.product_image);
            offerText=itemView.findViewById(R.id.offerText);
            title_product=itemView.findViewById(R.id.title_product);
            title_shop=itemView.findViewById(R.id.soldbyText);
            location=itemView.findViewById(R.id.locationText);
            linear_layout=itemView.findViewById(R.id.linear_layout);
            price=itemView.findViewById(R.id.realPrice);
            minQtyText=itemView.findViewById(R.id.minQtyText);
            brand_name=itemView.findViewById(R.id.brandname);
            title_product=itemView.findViewById(R.id.title_product);
            favImage=itemView.findViewById(R.id.favImage);
            likeImage=itemView.findViewById(R.id.likeImage);

        }

    }
    /**
     * Picks the liked endpoint when like_fav is "like" and the favourite endpoint for any other
     * value. The product id is appended directly to that URL constant, followed by "&requestid="
     * and the customer's mobile.
     */
    private void runAddFavApi(String prod_id, final int position, final String like_fav){
        Log.d("id", prod_id+" "+customer_id);
        String url;
        if(like_fav.equals("like")){
            url=URLs.url_LikedProductAPI;
        }
        else {
            url=URLs.url_FavoritePostAPI;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url+prod_id+"&requestid="+customer_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("responseWish", response);
                            JSONObject obj = new JSONObject(response);
                            // A "yes" reply sets the chosen status to "1" and any other reply sets
                            // it to "0". For example, liking row 3 with reply {"response":"yes"}
                            // sets entry 3's like status to "1", and the rebind then shows the
                            // filled heart.
                            if (obj.getString("response").equals("yes")) {
                                if (like_fav.equals("like")) {
                                    modelArrayList.get(position).setLikeStatus("1");
                                    notifyItemChanged(position);
                                    // After notifyItemChanged redraws the row,
                                    // notifyDataSetChanged also rebinds every visible row.
                                    notifyDataSetChanged();
                                } else {
                                    modelArrayList.get(position).setFavStatus("1");
                                    notifyItemChanged(position);
                                    notifyDataSetChanged();
                                }
                            } else{
                                Log.d("responseWish_data0","I am here");
                                if (like_fav.equals("like")) {
                                    modelArrayList.get(position).setLikeStatus("0");
                                    notifyItemChanged(position);
                                    notifyDataSetChanged();
                                } else {
                                    modelArrayList.get(position).setFavStatus("0");
                                    notifyItemChanged(position);
                                    notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or that lacks "response", ends here and no
                            // status changes.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error leaves the stored statuses as they were.
                        StaticMethods.errorResponseMethod(error,context);
                    }

                }
        ) {
        };
        // The request is queued on the app-wide Volley queue first, and then the same request
        // object is passed to sendforRetry.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
        StaticMethods.sendforRetry(stringRequest);

    }
}
