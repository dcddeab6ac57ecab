/*
 * Shows the stored user's cart, loaded from the server, and places an order for it. onCreate binds
 * the views and calls runCartApi, which rebuilds cartModelArrayList and cartTotal from the
 * response and then shows the list and totals. The two interface callbacks, EmptyCart and
 * cartChanged, hide the cart views or start a fresh fetch. Checkout builds an order URL from the
 * list and first asks the server for the minimum order value; only when cartTotal is above it is
 * the order posted and the success screen opened. All requests share one progressDialog field, and
 * their response and error handlers hide it.
 */
package com.c2s.yesmaa.Activities.All_Products_Packs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.c2s.yesmaa.Activities.SuccessScreenActivit;
import com.c2s.yesmaa.Adapters.CartAdapter;
import com.c2s.yesmaa.Interfaces.ChangeInCart;
import com.c2s.yesmaa.Interfaces.InformCartEmptyInterface;
import com.c2s.yesmaa.Models.CartModel;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class implements both cart callback interfaces, so it can pass itself to CartAdapter as the
 * target of empty-cart and changed-cart events.
 */
public class CartActivit extends AppCompatActivity implements InformCartEmptyInterface, ChangeInCart {

    Toolbar toolBar;
    TextView toolBarTitle;
    RecyclerView cartRecyclerview, recyclerViewTimeline;
    CartAdapter cartAdapter;
    /**
     * CartAdapter holds this same instance. runCartApi clears and refills it in place, and
     * setRecyclerview2 builds a new adapter over it on each load.
     */
    ArrayList<CartModel> cartModelArrayList = new ArrayList<>();
    String product_image, product_name, sell_price, quantity, discount;
    SharedPreferences sharedPreferences;
    Context context;
    TextView totalAmountText, totalItemsText, productsTotal, discountAmount, deliveryChargeText, optionsText;
    Button checkoutButton;
    String product_id, inventory_id;
    ProgressDialog progressDialog;
    LinearLayout cartPriceLinear, viewDetailsLinear,nodataFoundLinear,linear_layoutcouponApplied;
    NestedScrollView nestedScrollView;
    CardView placeOrderCard,linear_layoutCoupon;
    TextView totalPayBottom,viewAllText,couponAppliedText;
    String user_idString,user_tokenString;
    /**
     * Starts empty and is set in onCreate from the stored user. It is the requestid of the order
     * URL and also the suffix of the cart URL.
     */
    String customer_id="";
    /**
     * Sum of quantity times unit price over the loaded rows, without the 99 shipping charge. This
     * is the value the minimum-order check compares against.
     */
    double cartTotal=0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        setToolbar();
        // Installs a new in-memory CookieManager as the JVM-wide default each time the activity is
        // created. HttpURLConnection-based requests made after this share its cookie store.
        CookieHandler.setDefault(new CookieManager());
        context = this;
        sharedPreferences = getSharedPreferences("USER", MODE_PRIVATE);
        customer_id=SharedPrefManager.getInstance(context).getUser().getMobile();
        Log.d("customerid", customer_id);
        // The dialog opens before the first fetch. It is closed by setRecyclerview2 on a non-empty
        // cart, or by runCartApi's other branches.
        progressDialog = StaticMethods.showDialog(context);
        // initM must run before runCartApi and onclicklistener, because the response handler
        // writes into totalPayBottom and viewAllText and the listener is set on checkoutButton.
        initM();
        runCartApi();
        onclicklistener();
    }

    private void onclicklistener() {

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getAllItems();

            }
        });


    }

    private void getAllItems() {
        String url = "";
        String allItems = "";

        // Example: for rows with product 5 at quantity 2 and product 7 at quantity 3, the loop
        // appends "&prodid=5&min_qty=2&prodid=7&min_qty=3" after the requestid. An empty list
        // yields only the requestid.
        String orderplaceurl = URLs.url_Add_buy_request + "requestid=" + customer_id;
        for (int i = 0; i < cartModelArrayList.size(); i++) {
            allItems += "&prodid=" + cartModelArrayList.get(i).getProduct_id() + "&min_qty=" + cartModelArrayList.get(i).getQuantity();

        }
           url=orderplaceurl+allItems;
        // On the path where the minimum is met, this dialog stays open through both requests, and
        // callOrderPlaceApi hides it when the order call ends.
        progressDialog = StaticMethods.showDialog(context);
        //first hit min order api
        checkMinOrderApi(url);

    }

    private void checkMinOrderApi(final String urlToPass) {
        Log.d("responsePlace", URLs.min_order_limit_api);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URLs.min_order_limit_api, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    // Any "response" value other than "yes" shows a generic error. A missing key
                    // or non-JSON body throws and only hides the dialog.
                    if (object.getString("response").equals("yes")){
                        double long_value=object.getDouble("limit_value");
                        // The comparison is strict. With limit_value 500 and cartTotal 500.0, the
                        // order is refused and the toast shows the limit.
                        if (cartTotal>long_value){
                            callOrderPlaceApi(urlToPass);
                        }else {

                            StaticMethods.hideDialog(progressDialog);
                            Toast.makeText(context, "Min value to be placed for order must be hogher than "+long_value, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(context, "Some error occurred", Toast.LENGTH_SHORT).show();
                        StaticMethods.hideDialog(progressDialog);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    StaticMethods.hideDialog(progressDialog);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, context);
                StaticMethods.hideDialog(progressDialog);
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    private void callOrderPlaceApi(String urlToPass) {
        Log.d("responsePlace", urlToPass);
        // The order is sent as a POST, but all of its data travels in the URL query string that
        // getAllItems built, with no request body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlToPass, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("response").equals("yes")) {
                        StaticMethods.hideDialog(progressDialog);
                        Toast.makeText(context, "Order successfully placed", Toast.LENGTH_SHORT).show();
                        // finish() removes the cart from the back stack, so going back from the
                        // success screen does not show the ordered cart.
                        Intent intent=new Intent(context, SuccessScreenActivit.class);
                        startActivity(intent);
                        finish();


                    } else {
                        Toast.makeText(context, "Some error occurred", Toast.LENGTH_SHORT).show();
                        StaticMethods.hideDialog(progressDialog);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    StaticMethods.hideDialog(progressDialog);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, context);
                StaticMethods.hideDialog(progressDialog);
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }


    /**
     * This loads the cart for customer_id, refills cartModelArrayList and recomputes cartTotal
     * from the rows of the response.
     */
    public void runCartApi() {
        Log.d("cartApi", URLs.url_ShortlistAPI + customer_id);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URLs.url_ShortlistAPI + customer_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray jsonArray;

                try {
                    // The body must be a JSON array. An object or plain text throws JSONException,
                    // and the catch only hides the dialog, leaving the list and totals untouched.
                    jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {
                        // The list is only cleared when the response has rows. An empty array goes
                        // to the no-data branch with the earlier items still in the list.
                        if (cartModelArrayList.size() != 0) {
                            cartModelArrayList.clear();

                        }
                        // Each response sums the whole cart again, so overlapping reloads do not add
                        // up.
                        cartTotal = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every key read below must be present. A missing key throws mid-loop,
                            // so the list keeps the rows added so far while the adapter and totals
                            // are not refreshed.
                            JSONObject object = jsonArray.getJSONObject(i);
                            String intervalD = object.getString("intervalD");
                            String single_peace_price = object.getString("single_peace_price");
                            String response_status = object.getString("response");
                            String Prod_Title = object.getString("Title");
                            String Prod_Photo = object.getString("Prod_Photo");
                            String prodid = object.getString("prodid");
                            String intervalU = object.getString("intervalU");
                            String Min_Qty_Items = object.getString("Min_Qty_Items");
                            int cart_Qty = object.getInt("cart_Qty");
                            // Example: cart_Qty 2 with single_peace_price "150" adds 300.0. A
                            // single such row gives "Rs.399.0" at the bottom and "(Rs.300.0+
                            // Shipping : Rs. 99)" above it.
                            cartTotal+=cart_Qty*Double.parseDouble(single_peace_price);
                            cartModelArrayList.add(new CartModel(Prod_Photo, Prod_Title, single_peace_price, String.valueOf(cart_Qty), Min_Qty_Items, intervalD, intervalU, prodid, "",1));

                        }
                        // flat shipping charge of Rs. 99 added to the payable amount only
                        double totalWithShipping = cartTotal + 99;
                        // Runs only after the loop has filled the list, so the new adapter sees
                        // every row. It also hides the dialog opened in onCreate.
                        setRecyclerview2();
                        totalPayBottom.setText("Rs."+totalWithShipping);
                        viewAllText.setText("(Rs."+cartTotal+"+ Shipping : Rs. 99)");
                    } else {
                        // An empty array shows the no-data panel and hides the list. The price and
                        // order cards keep their current visibility here, unlike in EmptyCart.
                        Toast.makeText(context, "No Data Found ", Toast.LENGTH_SHORT).show();
                        nodataFoundLinear.setVisibility(View.VISIBLE);
                        cartRecyclerview.setVisibility(View.GONE);
                        StaticMethods.hideDialog(progressDialog);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    StaticMethods.hideDialog(progressDialog);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, context);
                StaticMethods.hideDialog(progressDialog);
            }
        });

        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);

    }



    /**
     * Loads a Gson-serialised List of CartModel stored under key "Set" in the "USER" preferences.
     * It uses the fifteen-argument CartModel constructor rather than the one runCartApi uses.
     */
    private void setRecyclerview() {

        Gson gson = new Gson();
        String json = sharedPreferences.getString("Set", "");

        if (json.isEmpty()) {
            Toast.makeText(context, "The Cart is Empty", Toast.LENGTH_LONG).show();
        } else {
            Type type = new TypeToken<List<CartModel>>() {
            }.getType();
            List<CartModel> arrayList = gson.fromJson(json, type);

            // Rows are appended to cartModelArrayList without clearing it first, so calling this
            // after a fetch would list items twice.
            for (CartModel data : arrayList) {
                    CartModel cartModel = new CartModel(data.getProduct_image(), data.getProduct_name(), data.getSell_price(), data.getQuantity(),data.getProduct_id(),data.getOther_cut_price(),data.getSku(),data.getSizeid(),data.getSize(),data.getColorid(),data.getCouponid(),data.getCoupon_title(),data.getRow_id(),data.getWishlist_true_false(),1);
                    cartModelArrayList.add(cartModel);
                    Log.d("customData",data.getSku());

            }
        }

        // The adapter is set up even when the stored JSON is empty, in which case it shows
        // whatever cartModelArrayList already holds.
        cartRecyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false);
        cartRecyclerview.setLayoutManager(layoutManager);
        cartAdapter = new CartAdapter(cartModelArrayList, this, this,this);
        cartRecyclerview.setAdapter(cartAdapter);
        cartAdapter.notifyDataSetChanged();
        StaticMethods.hideDialog(progressDialog);



    }


    /**
     * Creates a fresh adapter and layout manager on every load instead of notifying the old
     * adapter. Scroll position and adapter state are therefore reset after each cartChanged
     * reload.
     */
    private void setRecyclerview2() {
        cartRecyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false);
        cartRecyclerview.setLayoutManager(layoutManager);
        cartAdapter = new CartAdapter(cartModelArrayList, this, this,this);
        cartRecyclerview.setAdapter(cartAdapter);
        StaticMethods.hideDialog(progressDialog);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. The "result" extra is shown as the
        // voucher amount in rupees.
        if (requestCode==1) {
            if (resultCode == Activity.RESULT_OK) {
                String result=data.getStringExtra("result");
                String position=data.getStringExtra("position");
                Toast.makeText(this, "Code Applied Successfully", Toast.LENGTH_SHORT).show();
                // The voucher changes only which coupon views are visible and the message text.
                // cartTotal, the minimum-order check and the payable amount stay as they were.
                linear_layoutCoupon.setVisibility(View.GONE);
                optionsText.setVisibility(View.GONE);
                linear_layoutcouponApplied.setVisibility(View.VISIBLE);
                couponAppliedText.setText("Voucher worth Rs."+result+" applied successfully");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Binds every view the class later touches. Several of them, such as totalAmountText or
     * discountAmount, are bound here but never written in the methods shown.
     */
    private void initM() {
        viewAllText = findViewById(R.id.viewAllText);
        checkoutButton = findViewById(R.id.checkoutButton);
        placeOrderCard = findViewById(R.id.placeOrderCard);
        nodataFoundLinear = findViewById(R.id.nodataFoundLinear);
        totalAmountText = findViewById(R.id.totalText);
        discountAmount = findViewById(R.id.discountAmount);
        productsTotal = findViewById(R.id.productsTotal);
        deliveryChargeText = findViewById(R.id.deliveryChargeText);
        totalItemsText = findViewById(R.id.totalItems);
        viewDetailsLinear = findViewById(R.id.viewDetailsLinear);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        totalPayBottom = findViewById(R.id.totalPayBottom);
        cartPriceLinear = findViewById(R.id.cartPriceLinear);
        cartRecyclerview = findViewById(R.id.cartRecyclerview);
        recyclerViewTimeline = findViewById(R.id.timeLineRec);
        linear_layoutCoupon =  findViewById(R.id.linear_layoutCardCoupon);
        linear_layoutcouponApplied = findViewById(R.id.linear_layoutcouponApplied);
        couponAppliedText = findViewById(R.id.couponAppliedText);
        optionsText = findViewById(R.id.optionsText);
    }

    private void setToolbar() {

        toolBar = findViewById(R.id.toolbar);
        toolBarTitle = findViewById(R.id.tool_bar_title);
        setSupportActionBar(toolBar);
        // Clearing the action bar title leaves the custom tool_bar_title TextView as the only
        // visible title.
        getSupportActionBar().setTitle(null);
        toolBarTitle.setText("Your Cart");
        toolBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition is applied right after onBackPressed, so the enter/exit
                // animations replace the default one for leaving this screen.
                onBackPressed();
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

    }

    @Override
    public void EmptyCart(boolean emptyCart, int position) {
            // Only a true flag changes anything. False leaves the views as they are, and this
            // method never shows hidden views again; position is not read.
            if (emptyCart){
                cartPriceLinear.setVisibility(View.GONE);
                placeOrderCard.setVisibility(View.GONE);
                cartRecyclerview.setVisibility(View.GONE);
                nodataFoundLinear.setVisibility(View.VISIBLE);
            }

    }

    @Override
    public void cartChanged(boolean cartChanged, int position) {
        // runCartApi rebuilds the total from zero when its response arrives.
        cartTotal=0;
        // The whole cart is fetched again rather than patching one row, so position is not needed.
        // The progress dialog is not reopened for this fetch.
        runCartApi();
    }
}
