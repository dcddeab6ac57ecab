/*
 * Shows the cart's rows with each product's image, name, line total, quantity and minimum quantity
 * with its unit price. Plus and minus change the quantity by the product's up and down steps, and
 * minus refuses to go below the minimum. Remove drops the row from the local list before asking
 * the server. All three actions build a URL and call deleteAddCart. That method sends a GET
 * request, reports success through changeInCart, shows a toast and hides the one shared
 * progressDialog. An emptied cart is reported through informCartEmptyInterface.
 */
package com.c2s.yesmaa.Adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Interfaces.ChangeInCart;
import com.c2s.yesmaa.Interfaces.InformCartEmptyInterface;
import com.c2s.yesmaa.Models.CartModel;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    ArrayList<CartModel> modelArrayList=new ArrayList<>();
    Context context;
    String qtyTobeAdded="0";
    /**
     * One dialog field is shared by all rows. Each click replaces it, and every reply hides
     * whichever dialog is stored at that moment.
     */
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    InformCartEmptyInterface informCartEmptyInterface;
    LayoutInflater layoutInflater;
    Dialog offer_dialog;
    RecyclerView recyclerViewDialogCoupons;
    ChangeInCart changeInCart;

    public CartAdapter(ArrayList<CartModel> modelArrayList, Context context, InformCartEmptyInterface informCartEmptyInterface, ChangeInCart changeInCart) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.changeInCart=changeInCart;
        this.informCartEmptyInterface=informCartEmptyInterface;
        layoutInflater=LayoutInflater.from(context);
    }
    @Override
    public CartAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = layoutInflater.inflate(R.layout.custom_cart_list, viewGroup, false);
        return new CartAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CartModel cartModel=modelArrayList.get(position);

        // The preferences handle is fetched on each bind.
        sharedPreferences = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        Glide.with(context )
                .load(cartModel.getProduct_image())
                .thumbnail(0.1f)
                .into(holder.cartImage);
        holder.cartdetail.setText(cartModel.getProduct_name());
        // The line total is sell price times quantity, both parsed as doubles. For example, "12.5"
        // and "4" give "Rs.50.0". A value that is not numeric throws NumberFormatException during
        // binding.
        holder.itemamount.setText("Rs."+String.valueOf(Double.parseDouble(cartModel.getSell_price())*Double.parseDouble(cartModel.getQuantity())));
        holder.numberofitems.setText(cartModel.getQuantity());
        holder.minQty.setText("Min Qty: "+cartModel.getMin_quantity()+ " ( Rs."+cartModel.getSell_price()+" per item");
        holder.cartAddItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String customer_id=SharedPrefManager.getInstance(context)
                        .getUser().getMobile();
                progressDialog = StaticMethods.showDialog(context);
                // new quantity = current quantity + step up
                int increaseTotalFinalQty=Integer.parseInt(cartModel.getQuantity())+Integer.parseInt(cartModel.getIntervalU());
                // The product id is appended to the update URL, then the customer id and the new
                // quantity. For example, quantity 10 with a step of 5 sends qty=15.
                String url=URLs.url_Update_ShortlistItemAPI +cartModel.getProduct_id()+"&id="+customer_id+"&qty="+increaseTotalFinalQty;
                // The displayed quantity is not changed here; on a "yes" reply deleteAddCart only
                // reports the change through changeInCart.
                deleteAddCart(url,context,position,"add",String.valueOf(increaseTotalFinalQty),customer_id);

            }

        });
        holder.cartMinusItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String customer_id=SharedPrefManager.getInstance(context)
                        .getUser().getMobile();
                progressDialog = StaticMethods.showDialog(context);
                // The candidate quantity is the current quantity minus the down step. For example,
                // 10 minus 5 gives 5, which is sent if the minimum is 5 and refused if the minimum
                // is 6.
                int stock = ((Integer.parseInt(cartModel.getQuantity()))-Integer.parseInt(cartModel.getIntervalD()));
                if(stock>0&&stock>=Integer.parseInt(cartModel.getMin_quantity())){
                    String url=URLs.url_Update_ShortlistItemAPI +cartModel.getProduct_id()+"&id="+customer_id+"&qty="+stock;
                    // Passing "add" makes the success toast read, for example, "5 items Added
                    // Successfully...".
                    deleteAddCart(url,context,position,"add",String.valueOf(stock),customer_id);
                }
                else {StaticMethods.hideDialog(progressDialog);
                    Toast.makeText(context, "Can't be less tha the minimum quantity...", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.removeTotallyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //remove item from the local list before the server call
                modelArrayList.remove(position);
                notifyDataSetChanged();
                // The empty-cart callback fires as soon as the local list is empty, before the
                // server has answered.
                if(modelArrayList.size()==0){
                    informCartEmptyInterface.EmptyCart(true,position);
                }
                String customer_id=SharedPrefManager.getInstance(context)
                        .getUser().getMobile();
                progressDialog = StaticMethods.showDialog(context);

                // cartModel was captured at bind time, so the id still names the removed product
                // even though the list has already shifted.
                String url=URLs.url_RemoveCartItem +cartModel.getProduct_id()+"&id="+customer_id;
                // An empty qty is passed because the "remove" path never shows a quantity.
                deleteAddCart(url,context,position,"remove","",customer_id);
            }
        });

    }

    @Override
    public int getItemCount() {
        return  modelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView cartdetail,itemamount,numberofitems,cutPrice,couponAppliedText,removeTotallyButton,move_to_WishButton,leftUnitsText,minQty;
        ImageView cartImage,cartAddItems,cartMinusItem,imageRight;
        TextView productIdText;
        LinearLayout linear_layout_applyCoupon;
        public ViewHolder(View itemView) {
            super(itemView);
            cartImage=itemView.findViewById(R.id.cartImage);
            cartdetail=itemView.findViewById(R.id.cartDetailText);
            itemamount=itemView.findViewById(R.id.cartRateText);
            numberofitems=itemView.findViewById(R.id.cartNumberOfItems);
            cutPrice=itemView.findViewById(R.id.cutText);
            couponAppliedText=itemView.findViewById(R.id.couponAppliedText);
            minQty=itemView.findViewById(R.id.minQty);
            removeTotallyButton=itemView.findViewById(R.id.removeTotallyButton);
            cartAddItems=itemView.findViewById(R.id.cartAddItems);
            move_to_WishButton=itemView.findViewById(R.id.move_to_WishButton);
            leftUnitsText=itemView.findViewById(R.id.leftUnitsText);
            cartMinusItem=itemView.findViewById(R.id.cartMinusItem);
        }

    }

    /**
     * Sends a GET to the prepared URL. type "add" chooses the quantity toast and any other value
     * chooses the removal toast. qty is used only in that quantity toast.
     */
    public void deleteAddCart(String url, final Context context, final int position, final String type, final String qty, final String customer_id){
        Log.d("url_Add_Shortl",url);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("responseAdd",response);
                            JSONObject jsonObject=new JSONObject(response);
                            // Only a "yes" reply calls cartChanged, with the row's position. Any
                            // other reply shows a generic error toast, and either way the dialog
                            // is hidden.
                            if(jsonObject.getString("response").equals("yes")) {
                                changeInCart.cartChanged(true, position);
                                if(type.equals("add")) {
                                    StaticMethods.ToastFunction(context,qty + " items Added Successfully...");
                                }
                                else{
                                    StaticMethods.ToastFunction(context,"item removed successfully...");
                                }
                            }
                            else{
                                Toast.makeText(context, "Some error occurred", Toast.LENGTH_SHORT).show();
                            }
                            StaticMethods.hideDialog(progressDialog);
                        }
                        catch (JSONException e){
                            // A reply that is not JSON, or that lacks "response", still hides the
                            // dialog but reports no change.
                            e.printStackTrace();
                            StaticMethods.hideDialog(progressDialog);
                        }
                    }
                },
                //incase of any error
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the dialog is hidden too, so it never stays
                        // on screen after a reply or failure.
                        StaticMethods.errorResponseMethod(error,context);
                        StaticMethods.hideDialog(progressDialog);
                    }
                }
        );
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
