/*
 * Shows a product list in one of two modes, chosen by the launching intent. With an "id" extra it
 * sends a GET for one shop's items, built from the number, prod_id and id extras, and titles the
 * screen with the shop name. Without that extra it sends a POST to url_GuaranteedAPI with the
 * customer's mobile number. runShopItemsApi parses the reply's "items" array into GuranteedModel
 * rows, and setProductsRecyclerview then attaches the adapter. Throughout the code, a null
 * getBackId marks the second mode.
 */
package com.c2s.yesmaa.Activities.All_Products_Packs;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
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
import com.c2s.yesmaa.Adapters.GuranteedAdapter;
import com.c2s.yesmaa.Models.GuranteedModel;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Products_Activiti_Specific extends AppCompatActivity {
    /**
     * Rows are only ever appended, and onCreate sends one request, so the list holds one reply's
     * items.
     */
    ArrayList<GuranteedModel> mguranteedArrayList = new ArrayList<>();
    Toolbar toolBar;
    RecyclerView products_specific_RecyclerView;
    TextView toolBarTitle, totalProducts;
    /**
     * onCreate sets url and method before runShopItemsApi reads them.
     */
    String getBackId, url;
    String product_id;
     String number;
     /**
      * Holds a Volley Request.Method constant, either GET or POST, chosen from the intent extras.
      */
     int method;
    String shopName;
    String customer_id;
    Context context;



    GuranteedAdapter guranteedAdapter;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products__activiti__specific);
        context = this;
        initM();
        // setToolbar runs before the extras are read, so shopName is still null at that point. The
        // id branch sets the title again once it has the name.
        setToolbar();
        // The stored user's mobile number, used only in the POST URL.
        customer_id = SharedPrefManager.getInstance(context).getUser().getMobile();
        if (getIntent() !=null) {
            if (getIntent().hasExtra("id")) {

                // number, prod_id and shopName are read only when "id" exists. On the other path
                // they stay null, and each row takes its shop name and number from the reply.
                getBackId = getIntent().getStringExtra("id");
                number = getIntent().getStringExtra("number");
                product_id = getIntent().getStringExtra("prod_id");
                shopName = getIntent().getStringExtra("shopName");
                toolBarTitle.setText(shopName);
                method = Request.Method.GET;
                // Only the id is percent-encoded, and number and prod_id go in raw. For example,
                // an id of "Red Shoe" is sent as ViewItemName=Red%20Shoe.
                url = URLs.url_product_desc_shop_items+number + "&productid="+ product_id+"&ViewItemName="+Uri.encode(getBackId);

            }else {

                method = Request.Method.POST;
                // The POST sends no body, since the customer id travels in the URL.
                url = URLs.url_GuaranteedAPI+customer_id;

            }

        }

        runShopItemsApi();

    }
    private void setToolbar() {
        toolBar = findViewById(R.id.toolbar);
        toolBarTitle = findViewById(R.id.tool_bar_title);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(null);
        toolBarTitle.setText(shopName);
        toolBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }
    private void initM() {
        progressBar = findViewById(R.id.progressBar);
        products_specific_RecyclerView = findViewById(R.id.products_specific_RecyclerView);
        totalProducts = findViewById(R.id.totalProducts);
    }
    private void runShopItemsApi(){
        Log.d("specific", url);
        StringRequest stringRequest = new StringRequest(
                method,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The check is case-sensitive, so only exactly "yes" leads to parsing
                            // the rows.
                            if (jsonObject.getString("response").equals("yes")) {
                                JSONArray array = jsonObject.getJSONArray("items");
                                int length = array.length();
                                // The count comes from the array length, so 3 items show "3 items
                                // found for this Product". It is set before the rows are parsed,
                                // so it stays on screen even if a later row fails.
                                totalProducts.setText(String.valueOf(length) + " items found for this Product");
                                for (int i = 0; i < length; i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Every key read here must be present, because getString
                                    // throws otherwise. The catch block then hides the progress
                                    // bar and no adapter is attached.
                                    String item = object.getString("item");
                                    String pic1 = object.getString("pic1");
                                    String view = object.getString("view");
                                    String product_id = object.getString("Product_id");
                                    String price = object.getString("price");
                                    String TitleDesc = object.getString("Title");
                                    String discount = object.getString("discount");
                                    String ActualPrice = object.getString("Actual_Price");
                                    String about = object.getString("About");
                                    String likeno = object.getString("likeno");
                                    String totalfav = object.getString("totalfav");
                                    String likeStatus = object.getString("likestatus");
                                    String favStatus = object.getString("favstatus");
                                    String brand = object.getString("brand");
                                    // In POST mode (getBackId null), each row takes its shop name
                                    // and contact from the reply. In GET mode, every row uses the
                                    // shopName and number extras.
                                    String rowShopName = getBackId == null ? object.getString("Shop_Name") : shopName;
                                    String rowNumber = getBackId == null ? object.getString("Contact") : number;


                                    mguranteedArrayList.add(new GuranteedModel(pic1,"",TitleDesc,"",rowShopName,discount,price,ActualPrice,brand,likeno,totalfav,view,product_id,item,rowNumber,likeStatus,favStatus));

                                   }

                                // The adapter is attached once, after all rows have been added.
                                setProductsRecyclerview();
                            } else {
                                Toast.makeText(Products_Activiti_Specific.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a failed request the error is reported through StaticMethods, the
                        // progress bar is hidden, and the list stays empty.
                        StaticMethods.errorResponseMethod(error,Products_Activiti_Specific.this);
                        progressBar.setVisibility(View.GONE);
                    }
                }
        );
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Hides the progress bar once the list is set; an error, a non-"yes" response or a parse
     * failure hides it too.
     */
    private void setProductsRecyclerview() {

        products_specific_RecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        products_specific_RecyclerView.setLayoutManager(layoutManager);
        guranteedAdapter = new GuranteedAdapter(mguranteedArrayList, this);
        products_specific_RecyclerView.setAdapter(guranteedAdapter);
        progressBar.setVisibility(View.GONE);
    }
}
