/*
 * Lists products for one category in pages of seven, loaded from the server's GetItems endpoint
 * and shown in a vertical RecyclerView inside a NestedScrollView. onCreate reads the category id
 * and, when a "brand" extra is present, the saved brand and market filter lists and a price range,
 * and turns them into query parameters. It then binds the views, asks for the first page, and
 * wires the search, filter and sort controls. Each page is appended to one shared list. Scrolling
 * to the bottom asks for the next page while the isLoaded flag allows it, and the sort dialog
 * reorders that same list in place.
 */
package com.c2s.yesmaa.Activities.All_Products_Packs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.c2s.yesmaa.Activities.SearchActivt;
import com.c2s.yesmaa.Adapters.All_Products_Adapter;
import com.c2s.yesmaa.Adapters.Filters_Adapter;
import com.c2s.yesmaa.Models.All_Products_Model;
import com.c2s.yesmaa.Models.FilterModel;
import com.c2s.yesmaa.Models.FilterModelSubmenu;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefArrayList;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Products_Activti extends AppCompatActivity {
    private static final int PAGE_START = 0;
    NestedScrollView scrollViewProducts ;
    ProgressDialog progressDialog;
    RecyclerView productsRecyclerView;
    LinearLayout searchTextLinearLayout,sortLayout,filterLayout;
    TextView totalProducts;
    RecyclerView menuRecyclerView;
    RecyclerView menu_type_RecyclerView;
    Filters_Adapter menuAdapter,menu_type_Adapter;
    TextView lowtohigh,hightolow,whatisnew;
    String[] titleproduct = {"Apple iPhone 11 Pro (Silver, 64 GB) at best price","Apple iPhone 11 (Yellow, 64GB) "};
    String[] price = {"99799","64000"};
    String[] brand = {"Apple","Apple"};
    String[] location = {"Sector 18","Gaffar Market"};
    String[] shop_name = {"Sample Mobile Store","Sample Mobile Store"};
    /**
     * The one list behind the adapter: every page is appended here and the sort methods reorder it
     * in place, so the item count shown is always its size.
     */
    ArrayList<All_Products_Model> all_products_modelArrayList = new ArrayList<>();
    ArrayList<All_Products_Model> all_products_modelArrayListTemp = new ArrayList<>();
    ArrayList<FilterModel> menuArrayList = new ArrayList<>();
    ArrayList<FilterModel> menu_type_ArrayList = new ArrayList<>();
    All_Products_Adapter all_products_adapter;
    ProgressBar progressBar;
    /**
     * Category id from the "id" extra; sent as the cat parameter and handed on to
     * FilterbyActivity, empty when the extra is absent.
     */
    String getBackId = "";
    String getBackIdBrand = "";
    /**
     * Comma-joined brand titles read from saved preferences, each followed by a comma, for example
     * "A,B,".
     */
    String getBackIdCBrand = "";
    /**
     * Either empty or a clause such as "and Price Between 0 and 500000", sent as the cprice
     * parameter.
     */
    String getBackIdPrice = "";
    String minAmount = "0",maxAmount = "500000";
    String getBackIdMarket = "";
    SharedPreferences sharedPreferences;
    SharedPreferences sharedPreferencesMarket;
    /**
     * Offset of the next page (Fstart), grown by 7 per page: 0, 7, 14 and so on.
     */
    int count =0;
    /**
     * Paging gate: 1 lets a scroll to the bottom start a request, 0 while one is in flight.
     */
    int isLoaded = 0;
    ArrayList<FilterModelSubmenu> filterArrayListBrand = new ArrayList<>();
    ArrayList<FilterModelSubmenu> filterArrayListMarket = new ArrayList<>();





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products__activti);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getIntent() != null)
        {


            if (getIntent().hasExtra("id"))
            {
                getBackId = getIntent().getStringExtra("id");


            }
            // Only whether the "brand" extra exists is checked, not its value; it switches on the
            // saved brand and market filters and the min/max price range.
            if (getIntent().hasExtra("brand")) {


                getDataFromGsonBrand();
                getDataFromGsonMarket();
                minAmount =  getIntent().getStringExtra("min");

                maxAmount =  getIntent().getStringExtra("max");

                getBackIdPrice = "and Price Between " + minAmount + " and " + maxAmount;



            }

            // The category id is stored under "type" in the "backId" preferences on every launch,
            // even when it is empty.
            SharedPreferences prefs = getSharedPreferences("backId", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("type", getBackId);
            editor.apply();


        }
        // initM must run first, because the request callbacks and click listeners use the views it
        // looks up.
        initM();
        getItemsApi();
        onClicklisteners();
        onClickListenerSort_Filter();




    }

    /**
     * Builds getBackIdCBrand from the brand list that SharedPrefArrayList saved; a null list
     * leaves the string as it was.
     */
    private void getDataFromGsonBrand() {
        SharedPrefArrayList sharedPrefArrayList = new SharedPrefArrayList();
        filterArrayListBrand =  sharedPrefArrayList.readArray(this);
        if (filterArrayListBrand!=null)
        {
            for (int i = 0;i<filterArrayListBrand.size();i++)
            {
                // Both branches end with the title plus a comma, so titles "A" then "B" give "A,"
                // and then "A,B,"; the empty check only decides whether to start fresh or append.
                if (!getBackIdCBrand.equals(""))
                {
                    getBackIdCBrand = getBackIdCBrand +filterArrayListBrand.get(i).getTitle()+",";
                    Log.d("dataFilter_not",getBackIdCBrand);


                }else {
                    Log.d("dataFilter_blank",getBackIdCBrand);
                    getBackIdCBrand=filterArrayListBrand.get(i).getTitle()+",";
                }



            }

        }
    }
    private void getDataFromGsonMarket() {
        // Same joining as for brands, over the saved market list, giving for example "X,Y," in
        // getBackIdMarket.
        filterArrayListMarket =  new SharedPrefArrayList().readArrayFILTER_MARKET(this);
        if (filterArrayListMarket!=null)
        {
            for (int i = 0;i<filterArrayListMarket.size();i++)
            {
                if (!getBackIdMarket.equals(""))
                {
                    getBackIdMarket = getBackIdMarket +filterArrayListMarket.get(i).getTitle()+",";
                    Log.d("dataFilter_not",getBackIdMarket);


                }else {
                    Log.d("dataFilter_blank",getBackIdMarket);
                    getBackIdMarket =filterArrayListMarket.get(i).getTitle()+",";
                }



            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Requests the first page (Fstart = count, which is 0 at this point) and builds the list and
     * adapter from the result.
     */
    private void getItemsApi() {

        Log.d("producst",URLs.BASE_URL + "GetItems?snid=getProduct&cat="+getBackId+"&brand="+getBackIdBrand+"&cbrand="+getBackIdCBrand+"&cmarket="+getBackIdMarket+"&cprice="+getBackIdPrice+"&Flimit=7&Fstart="+count);

        // Each filter value is URL-encoded, so the commas and spaces in the brand, market and
        // price strings reach the server intact; Flimit=7 sets the page size.
        StringRequest request = new StringRequest(Request.Method.POST, URLs.BASE_URL + "GetItems?snid=getProduct&cat=" + Uri.encode(getBackId) + "&brand=" + Uri.encode(getBackIdBrand) + "&cbrand=" + Uri.encode(getBackIdCBrand)+"&cmarket="+Uri.encode(getBackIdMarket)+"&cprice="+Uri.encode(getBackIdPrice) + "&Flimit=7&Fstart=" +count, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Log.d("responseI",s);
                    JSONArray jsonArray = new JSONArray(s);
                    // An empty array means there are no more products, so the bottom progress bar
                    // is hidden.
                    if (jsonArray.length() ==0)
                    {
                        progressBar.setVisibility(View.GONE);

                    }
                    if (all_products_modelArrayListTemp.size()!=0)
                    {
                        all_products_modelArrayListTemp.clear();
                    }
                    // getString throws for any missing key, so every key read here must be
                    // present, even those not passed to the model; objects before the failing one
                    // stay in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String title = jsonObject.getString("title");
                        String price = jsonObject.getString("sprice");
                        String lprice = jsonObject.getString("mrp");
                        String productId = jsonObject.getString("prodId");
                        String image = jsonObject.getString("pic");
                        String location = jsonObject.getString("mark");
                        String qty = jsonObject.getString("qty");
                        String uname = jsonObject.getString("uname");
                        String created_at = jsonObject.getString("pdate");
                        String fav_status = jsonObject.getString("favstatus");
                        String like_count = jsonObject.getString("totallikeno");
                        String like_status = jsonObject.getString("lstatus");
                        String business_name = jsonObject.getString("shopname");
                        String seller_name = jsonObject.getString("contact5");
                        String favourite_count = jsonObject.getString("TotalFavoriteno");
                        String brand = jsonObject.getString("brand");
                        String seller_id = jsonObject.getString("contact_id");

                        all_products_modelArrayList.add(new All_Products_Model(
                                image,
                                title,
                                price,
                                business_name,brand,location,qty,"","",productId,seller_id,like_status,fav_status));


                    }
                    // Paging is turned on only after a good first page, and setRecyclerview then
                    // attaches the adapter and the scroll listener.
                    isLoaded = 1;
                    setRecyclerview();


                } catch (JSONException e) {
                    e.printStackTrace();
                    // On malformed JSON the list is not built and isLoaded stays 0, so scrolling
                    // asks for no further pages.
                    StaticMethods.hideDialog(progressDialog);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                StaticMethods.errorResponseMethod(error, Products_Activti.this);
                StaticMethods.hideDialog(progressDialog);


            }
        }) {
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
        // Each try waits 5000 ms, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 5000; //5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

    }

    private void onClicklisteners() {

        searchTextLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Products_Activti.this, SearchActivt.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }

    /**
     * Attaches the shared list to a new adapter, shows the item count, runs the entry animation
     * and registers the bottom-of-scroll listener that drives paging.
     */
    private void setRecyclerview() {

        productsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        productsRecyclerView.setLayoutManager(linearLayoutManager);
        totalProducts.setText(String.valueOf(all_products_modelArrayList.size()) + " items found for this Product");
        all_products_adapter = new All_Products_Adapter(all_products_modelArrayList, this);
        productsRecyclerView.setAdapter(all_products_adapter);
        runLayoutAnimation(productsRecyclerView);


        // load the next page once the list is scrolled to the bottom
        scrollViewProducts.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {


                // The end is reached when the content's bottom edge is inside the visible area:
                // with a bottom of 2000, a height of 800 and scrollY 1200, 2000 <= 2000 holds.
                if (scrollViewProducts.getChildAt(0).getBottom() <=
                        (scrollViewProducts.getHeight() + scrollViewProducts.getScrollY())) {

                    // The check stops repeated scroll events at the bottom from starting
                    // overlapping requests, because getItemsApiLoadMore sets isLoaded to 0
                    // straight away.
                    if (isLoaded ==1)
                    {
                        // The offset moves forward before the request, so the next page starts 7
                        // items later.
                        count= count+7 ;
                        getItemsApiLoadMore();

                    }

                    Log.d("data_bottom","bottom");
                }
            }
        });


    }

    /**
     * Loads the page at the current count and appends it to the shared list, then refreshes the
     * existing adapter rather than building a new one.
     */
    private void getItemsApiLoadMore() {

        Log.d("datacount",URLs.BASE_URL + "GetItems?snid=getProduct&cat=" + getBackId + "&brand=" + getBackIdBrand + "&cbrand=" + getBackIdCBrand+"&cmarket="+getBackIdMarket+"&cprice="+getBackIdPrice + "&Flimit=7&Fstart=" +count);

        // Set to 0 before the request is queued, so further scrolls wait until the response or
        // error sets it back to 1.
        isLoaded = 0;
        StringRequest request = new StringRequest(Request.Method.POST, URLs.BASE_URL + "GetItems?snid=getProduct&cat=" + Uri.encode(getBackId) + "&brand=" + Uri.encode(getBackIdBrand) + "&cbrand=" + Uri.encode(getBackIdCBrand)+"&cmarket="+Uri.encode(getBackIdMarket)+"&cprice="+Uri.encode(getBackIdPrice) + "&Flimit=7&Fstart=" +count, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Log.d("response",s);
                    JSONArray jsonArray = new JSONArray(s);
                    Log.d("count", String.valueOf(count));
                    if (jsonArray.length() ==0)
                    {
                        progressBar.setVisibility(View.GONE);

                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String title = jsonObject.getString("title");
                        String price = jsonObject.getString("sprice");
                        String lprice = jsonObject.getString("mrp");
                        String productId = jsonObject.getString("prodId");
                        String image = jsonObject.getString("pic");
                        String location = jsonObject.getString("mark");
                        String uname = jsonObject.getString("uname");
                        String created_at = jsonObject.getString("pdate");
                        String fav_status = jsonObject.getString("favstatus");
                        String like_count = jsonObject.getString("totallikeno");
                        String like_status = jsonObject.getString("lstatus");
                        String business_name = jsonObject.getString("shopname");
                        String seller_name = jsonObject.getString("contact5");
                        String favourite_count = jsonObject.getString("TotalFavoriteno");
                        String brand = jsonObject.getString("brand");
                        String qty = jsonObject.getString("qty");
                        String seller_id = jsonObject.getString("contact_id");

                        all_products_modelArrayList.add(new All_Products_Model(
                                image,
                                title,
                                price,
                                business_name,brand,location,qty,"","",productId,seller_id,like_status,fav_status));

                    }
                    // The count text and adapter are refreshed only after the whole page has
                    // parsed.
                    totalProducts.setText(String.valueOf(all_products_modelArrayList.size()) + " items found for this Product");
                    all_products_adapter.notifyDataSetChanged();
                    isLoaded = 1;





                } catch (JSONException e) {
                    // After a parse failure isLoaded stays 0, so no more pages are requested.
                    e.printStackTrace();
                    StaticMethods.hideDialog(progressDialog);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                StaticMethods.errorResponseMethod(error, Products_Activti.this);
                StaticMethods.hideDialog(progressDialog);
                // the same page is asked for again at the next scroll to the bottom
                count = count - 7;
                // Paging is opened again so the rolled-back offset can be retried.
                isLoaded = 1;

            }
        }) {
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
        int socketTimeout = 5000; //5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

    }

    private void initM() {

        productsRecyclerView = findViewById(R.id.productsRecyclerView);
        searchTextLinearLayout = findViewById(R.id.searchTextLinearLayout);
        totalProducts = findViewById(R.id.totalProducts);
        scrollViewProducts = findViewById(R.id.scrollViewProducts);
        sortLayout = findViewById(R.id.sortLayout);
        filterLayout = findViewById(R.id.filterLayout);
        progressBar = findViewById(R.id.progressBar);

    }

    /**
     * Plays the layout animation from the layout_animation resource; the RecyclerView must already
     * have an adapter, because getAdapter() is called on it directly.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Wires the filter button to FilterbyActivity and the sort button to the sort dialog.
     */
    private void onClickListenerSort_Filter() {
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefArrayList s = new SharedPrefArrayList();
                // The saved market and brand selections are cleared before the filter screen
                // opens, so filters are chosen from nothing each time.
                s.removeMarket(Products_Activti.this);
                s.removeBrand(Products_Activti.this);
                Intent intent = new Intent(getApplicationContext(), FilterbyActivity.class);
                intent.putExtra("id",getBackId);
                startActivity(intent);
            }
        });


        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createMenuDialog();


            }
        });



    }

    /**
     * Shows the sort options as a full-width dialog at the bottom of the screen, which can be
     * dismissed by back or by an outside touch.
     */
    private void createMenuDialog() {
        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_sortby);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Clears the blur-behind flag so the list behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        // These views come from custom_sortby and can be found once setContentView has run; the
        // fields are reassigned on every opening.
        RadioGroup rg = dialog.findViewById(R.id.radiogroup);
        lowtohigh = dialog.findViewById(R.id.lowtohigh);
        hightolow = dialog.findViewById(R.id.hightolow);
        whatisnew = dialog.findViewById(R.id.whatisnew);
        // Checking any radio button closes the dialog without changing the order.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb = group.findViewById(checkedId);

                dialog.dismiss();

            }
        });

        lowtohigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDataLowtoHigh();
                dialog.dismiss();


            }
        });
        hightolow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDataHightoLow();
                dialog.dismiss();


            }
        });

        whatisnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


            }
        });

    }

    /**
     * Sorts the shared list in place with the model's price comparator and sets a new adapter over
     * it; pages loaded after this are appended at the end unsorted.
     */
    private void sortDataLowtoHigh() {
        Collections.sort(all_products_modelArrayList, All_Products_Model.priceComparator);
        all_products_adapter = new All_Products_Adapter(all_products_modelArrayList, Products_Activti.this);
        productsRecyclerView.setAdapter(all_products_adapter);

    }

    /**
     * Same as low to high, using the descending price comparator.
     */
    private void sortDataHightoLow() {
        Collections.sort(all_products_modelArrayList, All_Products_Model.priceHightoLowComparator);
        all_products_adapter = new All_Products_Adapter(all_products_modelArrayList, Products_Activti.this);
        productsRecyclerView.setAdapter(all_products_adapter);

    }
}
