/*
 * Lists the signed-in customer's orders, leaving out cancelled ones. onCreate sets up the toolbar
 * and views, takes the stored user's mobile number as the customer id, shows a dialog and attaches
 * an adapter over myOrdersModelParentArrayList. It then queues a GET to url_GetOrderDetails with
 * that id appended. The response fills the shared list in place and notifies the adapter. A
 * "response" value other than "yes", an empty "orders" array or a parse failure shows the no-data
 * layout instead.
 */
package com.c2s.yesmaa.Activities.All_Products_Packs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.c2s.yesmaa.Adapters.MyOrdersAdapterParent;
import com.c2s.yesmaa.Models.CartModel;
import com.c2s.yesmaa.Models.MyOrdersModelParent;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersActivity extends AppCompatActivity {
    Toolbar toolBar;
    TextView toolBarTitle;
    RecyclerView myOrderRecyclerview;
    MyOrdersAdapterParent myOrdersAdapterParent;
    /**
     * The adapter reads from this same list, so rows added here appear once notifyDataSetChanged
     * is called.
     */
    ArrayList<MyOrdersModelParent> myOrdersModelParentArrayList = new ArrayList<>();
    LinearLayout nodataFoundLinear;
    Context context;
    String customer_id;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        setToolbar();
        context = this;
        initM();
        // The mobile number is appended to the request URL as is, without encoding.
        customer_id = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
        progressDialog = StaticMethods.showDialog(context);

        // The adapter must exist before setApi runs, because the response handler calls
        // notifyDataSetChanged on it.
        setAdapter();
        setApi();

    }

    private void setApi() {

        Log.d("cartApi",URLs.url_GetOrderDetails + customer_id);

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URLs.url_GetOrderDetails + customer_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.d("response", s);
                            JSONObject object = new JSONObject(s);
                            // The comparison ignores case, so "YES" also passes. Any other value
                            // goes to the no-data branch.
                            if (object.getString("response").equalsIgnoreCase("yes")){
                                JSONArray jsonArray = object.getJSONArray("orders");
                                // An empty "orders" array is handled the same way as a "no"
                                // response.
                                if (jsonArray.length() > 0) {

                                    // Clearing first means a later response replaces the list
                                    // rather than doubling it.
                                    if (myOrdersModelParentArrayList.size() != 0){
                                        myOrdersModelParentArrayList.clear();
                                    }
                                    for (int i =0; i < jsonArray.length();i++) {


                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Each order must carry "OrderStatus", "orderId" and
                                        // "items". A missing key throws into the catch block,
                                        // which leaves rows already added in the list without
                                        // notifying the adapter.
                                        String orderStatus = jsonObject.getString("OrderStatus");
                                        String orderId = jsonObject.getString("orderId");

                                        JSONArray jsonArray1 =jsonObject.getJSONArray("items");
                                        ArrayList<CartModel> cartModelArrayList = new ArrayList<>();
                                        for(int j = 0; j < jsonArray1.length(); j++){

                                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                            // The "brand" and "item" keys are still required even
                                            // though they go unused, because getString throws when
                                            // a key is missing. Only pic1, Title, price and
                                            // Product_id reach the CartModel, and its other slots
                                            // get empty strings.
                                            String product_id = jsonObject1.getString("Product_id");
                                            String price = jsonObject1.getString("price");
                                            String brand = jsonObject1.getString("brand");
                                            String TitleDesc = jsonObject1.getString("Title");
                                            String item = jsonObject1.getString("item");
                                            String pic1 = jsonObject1.getString("pic1");

                                            cartModelArrayList.add(new CartModel(pic1,TitleDesc,price,"","",product_id,"",""));
                                        }

                                        // Orders whose status equals "Cancelled" in any letter
                                        // case are skipped. If every order is cancelled, the list
                                        // stays empty while the no-data view stays hidden.
                                        if (!orderStatus.equalsIgnoreCase("Cancelled")) {
                                            myOrdersModelParentArrayList.add(new MyOrdersModelParent(orderId, "", orderStatus, "0", cartModelArrayList));
                                        }
                                    }

                                    StaticMethods.hideDialog(progressDialog);
                                    myOrdersAdapterParent.notifyDataSetChanged();
                                }else {
                                    Toast.makeText(context, "No Data Found ",Toast.LENGTH_SHORT).show();
                                    nodataFoundLinear.setVisibility(View.VISIBLE);
                                    myOrderRecyclerview.setVisibility(View.GONE);
                                    StaticMethods.hideDialog(progressDialog);
                                }
                                StaticMethods.hideDialog(progressDialog);
                            }else {
                                Toast.makeText(context, "No Data Found ",Toast.LENGTH_SHORT).show();
                                nodataFoundLinear.setVisibility(View.VISIBLE);
                                myOrderRecyclerview.setVisibility(View.GONE);
                                StaticMethods.hideDialog(progressDialog);
                            }



                        } catch (JSONException e) {
                            // A parse failure closes the dialog and shows the no-data view.
                            e.printStackTrace();
                            nodataFoundLinear.setVisibility(View.VISIBLE);
                            StaticMethods.hideDialog(progressDialog);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        StaticMethods.errorResponseMethod(volleyError, context);
                        StaticMethods.hideDialog(progressDialog);
                    }
                }
        );

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Attaches a vertical list over the still-empty shared list before any data arrives.
     */
    private void setAdapter() {

        myOrderRecyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        myOrderRecyclerview.setLayoutManager(layoutManager);
        myOrdersAdapterParent = new MyOrdersAdapterParent(myOrdersModelParentArrayList,this);
        myOrderRecyclerview.setAdapter(myOrdersAdapterParent);
        myOrdersAdapterParent.notifyDataSetChanged();
    }

    private void initM() {
        myOrderRecyclerview = findViewById(R.id.myOrderRecyclerview);
        nodataFoundLinear = findViewById(R.id.nodataFoundLinear);
    }



    /**
     * Sets a fixed "My Orders" title, and the back arrow leaves with the enter/exit animation
     * pair.
     */
    private void setToolbar() {


        toolBar = findViewById(R.id.toolbar);
        toolBarTitle = findViewById(R.id.tool_bar_title);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(null);
        toolBarTitle.setText("My Orders");
        toolBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }
}
