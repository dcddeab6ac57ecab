/*
 * Binds guaranteed-offer product cards: Glide images, shop and product text, prices with the old
 * price struck through, counts, location, and star and heart status icons. Each bind reads the
 * logged-in user's mobile number into customer_id, a field that the click listeners and
 * runAddFavApi read later. An empty value means no user is logged in, so a tap on an icon opens a
 * login dialog instead. When a user is logged in, a star or heart tap posts to the favorite or
 * like endpoint, and the JSON reply sets the item's status to "1" or "0" before the list is
 * redrawn. Tapping the card body opens ProductDescActiviti for that product.
 */
package com.c2s.yesmaa.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.c2s.yesmaa.Activities.All_Products_Packs.ProductDescActiviti;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activti;
import com.c2s.yesmaa.Models.GuranteedModel;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticDialogs;
import com.c2s.yesmaa.utilities.StaticMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GuranteedAdapter extends RecyclerView.Adapter<GuranteedAdapter.ViewHolder> {

    ArrayList<GuranteedModel> modelArrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    ProgressDialog progressDialog;
    /**
     * Mobile number of the logged-in user, refreshed on every bind; the empty string stands for no
     * login, and this value is what runAddFavApi sends as requestid.
     */
    String customer_id = "";



    public GuranteedAdapter(ArrayList<GuranteedModel> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_home_guranteed_laout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GuranteedAdapter.ViewHolder holder, final int position) {
        final GuranteedModel guranteedModel = modelArrayList.get(position);
        // Read on each bind, so a login or logout takes effect the next time any row is drawn.
        customer_id = SharedPrefManager.getInstance(context).getUser().getMobile();

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_avatar_black)
                .error(R.drawable.ic_avatar_black)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        // thumbnail(0.1f) first shows a copy loaded at a tenth of the target size while the full
        // image loads; only the shop image uses the avatar placeholder options.
        Glide.with(context).load(guranteedModel.getImage()).thumbnail(0.1f).into(holder.image);
        Glide.with(context).load(guranteedModel.getCircular_image()).apply(options).thumbnail(0.1f).into(holder.circular_image);

        holder.title_shop.setText(guranteedModel.getTitle_shop());
        holder.title_product.setText(guranteedModel.getTitle_product());
        // An offpercent of 25 shows as "25% " with "off" on the next line, and a rate of 499 shows
        // as "Rs.499".
        holder.offpercent.setText(guranteedModel.getOffpercent() + "% \noff");
        holder.rate.setText("Rs." + guranteedModel.getRate());
        holder.cutRate.setText("Rs." + guranteedModel.getCutRate());
        // OR-ing in the strike-through flag keeps any paint flags the view already has.
        holder.cutRate.setPaintFlags(holder.cutRate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.totalView.setText(guranteedModel.getTotalView());
        holder.favCount.setText(guranteedModel.getStarCount());
        holder.likeCount.setText(guranteedModel.getHeartCount());
        holder.brand_name.setText(guranteedModel.getBrand_name());

        // Status icons are set only when a user is logged in; a "0" status shows the outline icon
        // and any other value shows the filled one.
        if (!customer_id.equals("")) {
            if (guranteedModel.getFavStatus().equals("0")) {
                holder.favImage.setImageResource(R.drawable.ic_star_border_black_24dp);
            } else {
                holder.favImage.setImageResource(R.drawable.ic_star);

            }
        }

        if (!customer_id.equals("")) {
            if (guranteedModel.getLikeStatus().equals("0")) {
                holder.likeImage.setImageResource(R.drawable.ic_favorite_border);
            } else {
                holder.likeImage.setImageResource(R.drawable.ic_favorite);

            }
        }

        holder.favImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no login, the dialog gets Products_Activti and the "type" stored in the
                // backId preferences, which is empty if none was saved.
                if (customer_id.equals("")) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("backId", Context.MODE_PRIVATE);
                    String type = sharedPreferences.getString("type", "");

                    StaticDialogs.createLoginDialog(context, Products_Activti.class,type);
                } else {
                    runAddFavApi(guranteedModel.getId(), position, "fav");
                }
            }
        });
        holder.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customer_id.equals("")) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("backId", Context.MODE_PRIVATE);
                    String type = sharedPreferences.getString("type", "");

                    StaticDialogs.createLoginDialog(context, Products_Activti.class,type);
                } else {
                    runAddFavApi(guranteedModel.getId(), position, "like");
                }
            }
        });

        // Both branches set visibility because a recycled holder may still carry the state of an
        // earlier item.
        if(guranteedModel.getLocation() != null && !guranteedModel.getLocation().equals("")){
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(guranteedModel.getLocation());
        }else{
            holder.location.setVisibility(View.GONE);
        }

        holder.mainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the product id, its number, the getOthers value under
                // the key "id", and the shop title.
                Intent intent = new Intent(context, ProductDescActiviti.class);
                intent.putExtra("prod_id", guranteedModel.getId());
                intent.putExtra("number", guranteedModel.getNumber());
                intent.putExtra("id", guranteedModel.getOthers());
                intent.putExtra("shopName", guranteedModel.getTitle_shop());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    /**
     * Looks up every view the card binds; the ids must exist in custom_home_guranteed_laout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLinearLayout;
        ImageView image, favImage, likeImage;
        TextView title_product, title_shop, likeCount, favCount, location, offpercent, rate, cutRate, totalView,brand_name;
        CircleImageView circular_image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
            circular_image = view.findViewById(R.id.profileimage);
            title_product = view.findViewById(R.id.title_product);
            title_shop = view.findViewById(R.id.shop_title);
            mainLinearLayout = view.findViewById(R.id.mainLinearLayout);
            likeCount = view.findViewById(R.id.likeText);
            favCount = view.findViewById(R.id.favText);
            location = view.findViewById(R.id.location);
            offpercent = view.findViewById(R.id.offAmount);
            rate = view.findViewById(R.id.realPrice);
            cutRate = view.findViewById(R.id.cutPrice);
            brand_name = view.findViewById(R.id.brandname);

            favImage = view.findViewById(R.id.favImage);
            likeImage = view.findViewById(R.id.likeImage);
            totalView = view.findViewById(R.id.totalViews);
        }
    }

    /**
     * Sends a like or favorite request for one product and stores the server's answer in the item
     * at position, the index captured when the row was bound.
     */
    private void runAddFavApi(final String id, final int position, final String like_fav) {

        Log.d("id", id + " " + customer_id);

        String url="";

        // Any value other than "like" selects the favorite endpoint.
        if (like_fav.equals("like")){
            url=URLs.url_LikedProductAPI;
        }else {
            url=URLs.url_FavoritePostAPI;
        }

        // The product id is appended straight to the endpoint URL, followed by requestid set to
        // customer_id, so both values travel in the URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url + id + "&requestid=" + customer_id,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("responseWish", response);
                            JSONObject jsonObject = new JSONObject(response);

                            // A "response" of "yes" marks the item 1 and any other value marks it
                            // 0, so the icon shows the server's answer, not the tap; e.g. a heart
                            // tap answered with {"response":"yes"} sets likeStatus to "1", and the
                            // next bind shows the filled heart.
                            if (jsonObject.getString("response").equals("yes")) {
                                if (like_fav.equals("like")){
                                    modelArrayList.get(position).setLikeStatus("1");
                                    notifyItemChanged(position);
                                    notifyDataSetChanged();
                                }else {
                                    modelArrayList.get(position).setFavStatus("1");
                                    notifyItemChanged(position);
                                    notifyDataSetChanged();
                                }
                            } else {
                                Log.d("responseWish_data0", "I am here");

                                if (like_fav.equals("like")){
                                    modelArrayList.get(position).setLikeStatus("0");
                                    notifyItemChanged(position);
                                    notifyDataSetChanged();
                                }else {
                                    modelArrayList.get(position).setFavStatus("0");
                                    notifyItemChanged(position);
                                    notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks a "response" key is only logged,
                            // and the item stays unchanged.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors go to the shared handler, and the item status is
                        // not touched.
                        StaticMethods.errorResponseMethod(error, context);
                    }
                }
        ) {
        };

        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
        StaticMethods.sendforRetry(stringRequest);
    }

}
