/*
 * Builds the shop's home screen. onCreate binds views in initM, shows a progress dialog and queues
 * independent Volley requests for the banners, drawer categories, best categories, guaranteed
 * products and four product sections; the market strip comes from local arrays. Each response
 * handler parses JSON into its own list field and then builds a RecyclerView or ViewPager adapter
 * over that list, so responses may arrive in any order. The stored user from SharedPrefManager
 * drives the drawer header, URL suffixes and onResume, which restarts the screen through
 * refreshActivit when the login state changes. A Timer from setImageSlider auto-advances the top
 * banner until onStop cancels it.
 */
package com.c2s.yesmaa.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Activities.All_Products_Packs.CartActivit;
import com.c2s.yesmaa.Activities.All_Products_Packs.MyOrdersActivity;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activiti_Specific;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activti;
import com.c2s.yesmaa.Activities.AuthPacks.LoginActiviti;
import com.c2s.yesmaa.Activities.AuthPacks.ProfileActivity;
import com.c2s.yesmaa.Adapters.GuranteedAdapter;
import com.c2s.yesmaa.Adapters.MainHorizontalRecyclerAdapter;
import com.c2s.yesmaa.Adapters.MarketPlaceAdapter;
import com.c2s.yesmaa.Adapters.MiddleBannerAdapter;
import com.c2s.yesmaa.Adapters.NavigationAdapter;
import com.c2s.yesmaa.Adapters.SlidingImage_Adapter;
import com.c2s.yesmaa.Models.GuranteedModel;
import com.c2s.yesmaa.Models.MainPageModel;
import com.c2s.yesmaa.Models.NavigationDrawerMenu;
import com.c2s.yesmaa.Models.SliderImagesModel;
import com.c2s.yesmaa.Models.USER;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.RecyclerViewOnClickListenerJ;
import com.c2s.yesmaa.utilities.StaticMethods;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the NavigationView item listener. onNavigationItemSelected handles menu items,
 * while the RecyclerView inside the drawer has its own click routing in setNavigationDrawer.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Cart area in the toolbar. Tapping it opens CartActivit, and badge_notification_1 inside it
     * shows the count set by runCartApi.
     */
    RelativeLayout badge_layout1;
    TextView badge_notification_1;


    private Context context;

    /**
     * Mobile number of the stored user, empty when nobody is logged in. onResume reads it again;
     * it is appended to the cart and guaranteed-product URLs; drawer clicks check it to choose
     * between the profile screen and the login screen.
     */
    String customer_id;
    String[] tempBannerImages = {"banner-img/b1.jpg", "banner-img/b2.jpg", "banner-img/b3.jpg"};
    String[] tempImages = {"images/ads-banner/yesmaa-headphones.jpg", "images/ads-banner/yesmaa-laptops.jpg", "images/ads-banner/yesmaa-mobiles.jpg"};
    /**
     * Holds the text "true" or "false". onCreate, onPause and the login broadcast set it, and
     * onResume compares it with "true" to decide whether a logout since creation calls for a
     * restart.
     */
    String logged_or_not = "false";
    int xNumberofCounts = 0;
    String[] titlesTemp = {"Demo Electronics Shop", "Sample Traders"};
    public String[] title_products = {"Philips MMS-4545B 2.1 Channel Speakers System (Black)", "Epson Multifunction InkTank Printer Model- EcoTank L3110"};



    ArrayList<SlideModel> imageList = new ArrayList<>();
    /**
     * Kept in step with imagesMarket by index. setMarketRecyclerview loops over
     * imagesMarket.length, so this array must be at least as long.
     */
    String[] titlesMarket = {"Gaffar Market", "Nehru Place", "Wazirpur", "Sector-18, Noida"};
    int[] imagesMarket = {R.drawable.gaffar_market, R.drawable.nehru_place, R.drawable.wazipur_image, R.drawable.sector_18_temp_image};




    private ViewPager mPager;
    /**
     * Static, so the values outlive an instance and a restarted activity continues from the stored
     * index. currentPageSlider is the next page the auto-advance in setImageSlider will show.
     */
    private static int currentPageSlider = 0, currentPageSlider2 = 0;

    /**
     * Set from the number of top banners. It bounds the auto-advance wrap in setImageSlider.
     */
    private static int NUM_PAGES;
    private static int NUM_PAGES2;

    /**
     * Top ViewPager banners, filled by runBannerApi1 and read by setImageSlider; its size becomes
     * NUM_PAGES.
     */
    private ArrayList<SliderImagesModel> sliderImageArrayList1 = new ArrayList<>();
    private ArrayList<SliderImagesModel> sliderImageArrayList2 = new ArrayList<>();
    private ArrayList<SliderImagesModel> sliderImageArrayList3 = new ArrayList<>();

    /**
     * Offer banners from runBannerApi2, shown horizontally by offerAdapter.
     */
    ArrayList<MainPageModel> offerArrayList = new ArrayList<>();
    /**
     * Drawer entries: the server categories followed by the four fixed entries that
     * runCategoriesApi appends.
     */
    ArrayList<NavigationDrawerMenu> navigationDrawerMenuArrayList = new ArrayList<>();

    /**
     * Holds at most two guaranteed products, because of the cap in runGuranteedProductsApi.
     */
    ArrayList<GuranteedModel> mguranteedArrayList = new ArrayList<>();
    ArrayList<GuranteedModel> marketPlaceArrayList = new ArrayList<>();
    ArrayList<GuranteedModel> bestCatArrayList = new ArrayList<>();
    /**
     * One list per product section, A to D. Each runHomeProductN clears and refills its own list
     * before building the matching adapter.
     */
    ArrayList<MainPageModel> topproductsArrayList1 = new ArrayList<>();
    ArrayList<MainPageModel> topproductsArrayList2 = new ArrayList<>();
    ArrayList<MainPageModel> topproductsArrayList3 = new ArrayList<>();
    ArrayList<MainPageModel> topproductsArrayList4 = new ArrayList<>();

    /**
     * User id as of onCreate or the last onResume check. onResume compares the freshly read
     * customer_id against it to detect a login that happened after the screen was built.
     */
    String temp_user_id = "";

    RecyclerView bestCatRecyclerView;
    MarketPlaceAdapter bestCatPlaceAdapter;
    RecyclerView offerRecyclerView;
    /**
     * One blocking dialog for the first load; the comment in onCreate lists which callbacks hide
     * it.
     */
    ProgressDialog progressDialog;
    /**
     * Spinner for the guaranteed section only. It is hidden by setGuranteedRecyclerview or by any
     * failure path in runGuranteedProductsApi.
     */
    ProgressBar progressBar;
    MainHorizontalRecyclerAdapter offerAdapter;
    RecyclerView guranteedRecyclerView;
    GuranteedAdapter guranteedAdapter;
    RecyclerView marketNamesRecyclerView;
    MarketPlaceAdapter marketPlaceAdapter;
    RecyclerView navRecyclerView;
    NavigationAdapter navigationAdapter;
    RecyclerView topproductsRecyclerView1;
    MainHorizontalRecyclerAdapter topproductsAdapter1;
    RecyclerView topproductsRecyclerView2;
    MainHorizontalRecyclerAdapter topproductsAdapter2;
    RecyclerView topproductsRecyclerView3;
    MainHorizontalRecyclerAdapter topproductsAdapter3;
    RecyclerView topproductsRecyclerView4;
    MainHorizontalRecyclerAdapter topproductsAdapter4;

    RecyclerView middleBannerRecyclerview;
    MiddleBannerAdapter middleBannerAdapter;
    LinearLayout linearLayoutA,linearLayoutB;
    LinearLayout searchTextLinearLayout;
    CardView cardViewGuranteed,cardC,cardD,cardview_offers;
    TextView searchView, viewAllTextGuranteed, laptopText, mobilesText, othersText,titleA,titleB,titleC,titleD;
    ImageSlider imageSlider;
    ImageView bottomImage;
    NavigationView navigationView;
    CardView guranteedCardCat;
    ArrayList<SliderImagesModel> sliderImagesModelArrayList=new ArrayList<>();

    SlidingImage_Adapter slidingImage_adapter;

    /**
     * Null until the first top-banner response. onStop cancels it and onStart builds a new one
     * through setImageSlider.
     */
    Timer swipeTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        context = MainActivity.this;
        // Registered before any request starts, and onDestroy unregisters it. A local broadcast
        // with action "loggedin" reaches mMessageReceiver, which restarts the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("loggedin"));
        // initM must run first, because the request callbacks, setMarketRecyclerview and
        // onClicklisteners all use the views it looks up.
        initM();
        // Shown before the requests start. It is hidden by setOfferRecyclerview, or by a failure or
        // empty result in banner 2 or any of the four product sections. Product sections that load
        // successfully leave it alone.
        progressDialog = StaticMethods.showDialog(MainActivity.this);

        // customer_id has to be set before runGuranteedProductsApi, which appends it to its URL.
        // An empty mobile means logged out.
        USER userModel = SharedPrefManager.getInstance(this).getUser();
        customer_id = userModel.getMobile();

        // Volley queues these requests together. Their callbacks run on the main thread in
        // whatever order the responses arrive, and each one touches only its own list and views.
        runBannerApi1();
        runCategoriesApi();
        runBestCatApi();
        runBannerApi3();
        runGuranteedProductsApi();
        runBannerApi2();
        // Each section URL is URLs.top_products followed by one letter, so the four calls request
        // A, B, C and D and fill sections one to four in that order.
        runHomeProduct1(URLs.top_products + "A", "1");
        runHomeProduct2(URLs.top_products + "B", "2");
        runHomeProduct3(URLs.top_products + "C", "3");
        runHomeProduct4(URLs.top_products + "D", "4");


        // Built from the local titlesMarket and imagesMarket arrays, so no request is involved and
        // it can run at once.
        setMarketRecyclerview();




        // The header is part of the NavigationView and not of the activity layout, so its views
        // are looked up on headerView.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        TextView authText = headerView.findViewById(R.id.authText);
        CircleImageView profileImage = headerView.findViewById(R.id.profileimage);
        LinearLayout authLayout = headerView.findViewById(R.id.authLaout);
        // Logged in: the header shows the stored name and picture and opens ProfileActivity.
        // Logged out: it offers login. The choice is fixed for this instance, which is why a
        // change of login state restarts the activity.
        if (!customer_id.equals("")) {
            logged_or_not = "true";
            temp_user_id = customer_id;
            authText.setText(userModel.getUsername());
            Glide.with(getApplicationContext()).load(userModel.getProfile_image())
                    .thumbnail(0.1f).into(profileImage);
            authLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getApplicationContext(), ProfileActivity.class);
                    startActivity(in);
                }
            });
        } else {
            logged_or_not = "false";
            temp_user_id = "";
            authText.setText("Login / Sign up");
            authLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getApplicationContext(), LoginActiviti.class);
                    startActivity(in);
                }
            });
        }

        // The toggle opens and closes the drawer from the toolbar button. It is added as a drawer
        // listener so that it follows the drawer's state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Runs after initM so that every view it wires is already bound.
        onClicklisteners();

    }

    /**
     * Expects a plain JSON array of objects with BestCategory, Icon and Name. An empty array shows
     * a toast and leaves the strip unbuilt. A missing key throws, and the whole response is
     * dropped in the catch.
     */
    private void runBestCatApi() {
        StringRequest stringRequest = new
                StringRequest(Request.Method.GET, URLs.bestCat, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {
                                if (bestCatArrayList.size() != 0) {
                                    bestCatArrayList.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String bestCategory = jsonObject.getString("BestCategory");
                                    String icon = jsonObject.getString("Icon");
                                    String name = jsonObject.getString("Name");
                                    // getString returns a JSON null as the text "null", so that
                                    // case, in any letter case, falls back to the bundled logo
                                    // with an empty URL. Any other value is used as the icon URL
                                    // with resource id 0.
                                    if(icon.equalsIgnoreCase("null")){
                                        bestCatArrayList.add(new GuranteedModel("", name, bestCategory, R.drawable.yesmaa_logo));
                                    } else {
                                        bestCatArrayList.add(new GuranteedModel(icon, name, bestCategory, 0));
                                    }
                                }
                                setBestCatAdapter();
                            } else {
                                Toast.makeText(getApplicationContext(), "Some error occurred in loading categories", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StaticMethods.errorResponseMethod(error, getApplicationContext());

                    }
                });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Called from onResume, so the badge refreshes each time the screen comes back to the front,
     * for example after items are added elsewhere. The URL ends in customer_id, which is empty for
     * a guest.
     */
    private void runCartApi() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URLs.url_ShortlistAPI+customer_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.d("response", response);
                            JSONArray jsonArray = new JSONArray(response);
                            // The badge shows the array length, so three cart rows give "3". A
                            // body that is not a JSON array leaves the previous badge text.
                            badge_notification_1.setText("" + jsonArray.length());

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, context);
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Expects a JSON array whose first element has response equal to "yes". That first element is
     * also parsed as a banner, so the status travels on a real entry. An empty array throws at
     * index 0 and is only logged.
     */
    private void runBannerApi1() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.url_banner_image_API + "banner_type=" + "Main_banner_home_1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.getJSONObject(0).getString("response").equals("yes")) {

                                if (sliderImageArrayList1.size() != 0) {
                                    sliderImageArrayList1.clear();
                                }

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String image = jsonObject.getString("image");
                                    String img_position = jsonObject.getString("img_position");
                                    String id = jsonObject.getString("id");
                                    String image_title = jsonObject.getString("image_title");
                                    String url = jsonObject.getString("url");

                                    sliderImageArrayList1.add(new SliderImagesModel(image_title, image, url, id,
                                            img_position));


                                }
                                // Runs only after a successful parse, and this is also what first
                                // makes swipeTimer non-null.
                                setImageSlider();
                            } else {
                                // Neither branch touches progressDialog; hiding it is left to the
                                // other sections.
                                Toast.makeText(getApplicationContext(), "Some error occurred in loading categories", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getApplicationContext());
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Same response shape as runBannerApi1, but this request also controls the progress dialog.
     * Success hides it through setOfferRecyclerview. A non-"yes" status, a parse error or a
     * network error hide it directly.
     */
    private void runBannerApi2() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.url_banner_image_API + "banner_type=" + "First_slide_home_2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("responseB2", response);
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.getJSONObject(0).getString("response").equals("yes")) {

                                if (offerArrayList.size() != 0) {
                                    offerArrayList.clear();
                                }

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String image = jsonObject.getString("image");
                                    String img_position = jsonObject.getString("img_position");
                                    String id = jsonObject.getString("id");
                                    String image_title = jsonObject.getString("image_title");
                                    String url = jsonObject.getString("url");

                                    // Banner rows use the short MainPageModel constructor with 1
                                    // as the last argument, while product rows pass 2. Both kinds
                                    // are shown by MainHorizontalRecyclerAdapter.
                                    offerArrayList.add(new MainPageModel(image, id, image_title, img_position, url, "", 1));


                                }
                                setOfferRecyclerview();
                            } else {
                                StaticMethods.hideDialog(progressDialog);
                                // The offers card is hidden only on a non-"yes" status. On a parse
                                // or network error it stays visible and empty.
                                cardview_offers.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Some error occurred in loading categories", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            StaticMethods.hideDialog(progressDialog);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getApplicationContext());
                StaticMethods.hideDialog(progressDialog);
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Feeds the middle banner strip. Failures are only logged or passed to errorResponseMethod,
     * and the progress dialog is not involved.
     */
    private void runBannerApi3() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.url_banner_image_API + "banner_type=" + "Second_slide_home_3",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("responseB3", response);
                            JSONArray jsonArray = new JSONArray(response);
                            // Throws when the first entry has no "response" field; the value itself is not checked
                            jsonArray.getJSONObject(0).getString("response");
                            if (sliderImagesModelArrayList.size() != 0) {
                                sliderImagesModelArrayList.clear();
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String image = jsonObject.getString("image");
                                String img_position = jsonObject.getString("img_position");
                                String id = jsonObject.getString("id");
                                String image_title = jsonObject.getString("image_title");
                                String url = jsonObject.getString("url");

                                sliderImagesModelArrayList.add(new SliderImagesModel(image_title, image, url, id,
                                        img_position));


                            }
                            setImageSliderBottomAdapter();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getApplicationContext());
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * A horizontal strip whose adapter is given the list field itself, rebuilt after each
     * successful runBannerApi3 response.
     */
    private void setImageSliderBottomAdapter() {
        middleBannerRecyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        middleBannerRecyclerview.setLayoutManager(linearLayoutManager);
        middleBannerAdapter = new MiddleBannerAdapter(sliderImagesModelArrayList, context);
        middleBannerRecyclerview.setAdapter(middleBannerAdapter);
    }

    /**
     * Expects an object holding Category and ProdList. A non-empty ProdList sets titleA and fills
     * topproductsArrayList1; an empty one hides linearLayoutA. runHomeProduct2 to 4 repeat this
     * for titleB to titleD and their own lists, and differ only in which container they hide.
     */
    private void runHomeProduct1(String url, String position) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("response", url + "\n" + response);
                            JSONObject obj = new JSONObject(response);
                            String category = obj.getString("Category");
                            JSONArray jsonArray = obj.getJSONArray("ProdList");


                            if (jsonArray.length() > 0) {
                                titleA.setText(category);
                                if (topproductsArrayList1.size() != 0) {
                                    topproductsArrayList1.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String image = jsonObject.getString("pic1");
                                    String productId = jsonObject.getString("Product_id");
                                    // Username is read and thrown away, but getString still throws
                                    // when the key is missing. Every product must therefore carry
                                    // it, or the whole section falls into the catch.
                                    jsonObject.getString("Username");
                                    String price = jsonObject.getString("price");
                                    String title = jsonObject.getString("title");
                                    String companyName = jsonObject.getString("Shop_Name");
                                    String contactNumber = jsonObject.getString("Contact");
                                    // Product_id is passed as the id;
                                    // price, shop name and contact fill the later slots.
                                    topproductsArrayList1.add(new MainPageModel(image, productId, title, "", "", price, companyName,
                                            contactNumber, "", 2));

                                }
                                // On success the progress dialog is left showing; only the empty
                                // and failure paths hide it.
                                setTopProducts1();
                            } else {
                                // Hides the whole section A block, title included.
                                linearLayoutA.setVisibility(View.GONE);
                                StaticMethods.hideDialog(progressDialog);
                            }

                        } catch (JSONException e) {
                            StaticMethods.hideDialog(progressDialog);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getApplicationContext());
                StaticMethods.hideDialog(progressDialog);
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Same parsing as runHomeProduct1, for section B; an empty list hides linearLayoutB.
     */
    private void runHomeProduct2(String url, String position) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("response", url + "\n" + response);
                            JSONObject obj = new JSONObject(response);
                            String category = obj.getString("Category");
                            JSONArray jsonArray = obj.getJSONArray("ProdList");


                            if (jsonArray.length() > 0) {
                                titleB.setText(category);
                                if (topproductsArrayList2.size() != 0) {
                                    topproductsArrayList2.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String image = jsonObject.getString("pic1");
                                    String productId = jsonObject.getString("Product_id");
                                    jsonObject.getString("Username");
                                    String price = jsonObject.getString("price");
                                    String title = jsonObject.getString("title");
                                    String companyName = jsonObject.getString("Shop_Name");
                                    String contactNumber = jsonObject.getString("Contact");
                                    topproductsArrayList2.add(new MainPageModel(image, productId, title, "", "", price, companyName,
                                            contactNumber, "", 2));

                                }
                                setTopProducts2();
                            } else {
                                linearLayoutB.setVisibility(View.GONE);
                                StaticMethods.hideDialog(progressDialog);
                            }

                        } catch (JSONException e) {
                            StaticMethods.hideDialog(progressDialog);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getApplicationContext());
                StaticMethods.hideDialog(progressDialog);
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Section C; an empty list hides cardC rather than a LinearLayout.
     */
    private void runHomeProduct3(String url, String position) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("response", url + "\n" + response);
                            JSONObject obj = new JSONObject(response);
                            String category = obj.getString("Category");
                            JSONArray jsonArray = obj.getJSONArray("ProdList");


                            if (jsonArray.length() > 0) {
                                titleC.setText(category);
                                if (topproductsArrayList3.size() != 0) {
                                    topproductsArrayList3.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String image = jsonObject.getString("pic1");
                                    String productId = jsonObject.getString("Product_id");
                                    jsonObject.getString("Username");
                                    String price = jsonObject.getString("price");
                                    String title = jsonObject.getString("title");
                                    String companyName = jsonObject.getString("Shop_Name");
                                    String contactNumber = jsonObject.getString("Contact");
                                    topproductsArrayList3.add(new MainPageModel(image, productId, title, "", "", price, companyName,
                                            contactNumber, "", 2));

                                }
                                setTopProducts3();
                            } else {
                                cardC.setVisibility(View.GONE);
                                StaticMethods.hideDialog(progressDialog);
                            }

                        } catch (JSONException e) {
                            StaticMethods.hideDialog(progressDialog);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getApplicationContext());
                StaticMethods.hideDialog(progressDialog);
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Section D; an empty list hides cardD.
     */
    private void runHomeProduct4(String url, String position) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("response", url + "\n" + response);
                            JSONObject obj = new JSONObject(response);
                            String category = obj.getString("Category");
                            JSONArray jsonArray = obj.getJSONArray("ProdList");


                            if (jsonArray.length() > 0) {
                                titleD.setText(category);
                                if (topproductsArrayList4.size() != 0) {
                                    topproductsArrayList4.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String image = jsonObject.getString("pic1");
                                    String productId = jsonObject.getString("Product_id");
                                    jsonObject.getString("Username");
                                    String price = jsonObject.getString("price");
                                    String title = jsonObject.getString("title");
                                    String companyName = jsonObject.getString("Shop_Name");
                                    String contactNumber = jsonObject.getString("Contact");
                                    topproductsArrayList4.add(new MainPageModel(image, productId, title, "", "", price, companyName,
                                            contactNumber, "", 2));

                                }
                                setTopProducts4();
                            } else {
                                cardD.setVisibility(View.GONE);
                                StaticMethods.hideDialog(progressDialog);
                            }

                        } catch (JSONException e) {
                            StaticMethods.hideDialog(progressDialog);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getApplicationContext());
                StaticMethods.hideDialog(progressDialog);
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }


    /**
     * Makes a new layout manager and adapter on each successful response, so a repeated load
     * replaces what was shown. setTopProducts2 to 4 do the same for their own lists and views.
     */
    private void setTopProducts1() {
        topproductsRecyclerView1.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        topproductsRecyclerView1.setLayoutManager(linearLayoutManager);
        topproductsAdapter1 = new MainHorizontalRecyclerAdapter(topproductsArrayList1, this);
        topproductsRecyclerView1.setAdapter(topproductsAdapter1);

    }

    private void setTopProducts2() {
        topproductsRecyclerView2.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        topproductsRecyclerView2.setLayoutManager(linearLayoutManager);
        topproductsAdapter2 = new MainHorizontalRecyclerAdapter(topproductsArrayList2, this);
        topproductsRecyclerView2.setAdapter(topproductsAdapter2);

    }

    private void setTopProducts3() {
        topproductsRecyclerView3.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        topproductsRecyclerView3.setLayoutManager(linearLayoutManager);
        topproductsAdapter3 = new MainHorizontalRecyclerAdapter(topproductsArrayList3, this);
        topproductsRecyclerView3.setAdapter(topproductsAdapter3);

    }

    private void setTopProducts4() {
        topproductsRecyclerView4.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        topproductsRecyclerView4.setLayoutManager(linearLayoutManager);
        topproductsAdapter4 = new MainHorizontalRecyclerAdapter(topproductsArrayList4, this);
        topproductsRecyclerView4.setAdapter(topproductsAdapter4);

    }

    /**
     * Clicks are routed by the entry's title_shop text. Text containing "Guaranteed" opens
     * Products_Activiti_Specific with no extras; any other text opens Products_Activti with that
     * text as the "id" extra.
     */
    private void setBestCatAdapter() {
        bestCatRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        bestCatRecyclerView.setLayoutManager(linearLayoutManager);
        bestCatPlaceAdapter = new MarketPlaceAdapter(bestCatArrayList, context);
        bestCatRecyclerView.setAdapter(bestCatPlaceAdapter);

        bestCatRecyclerView.addOnItemTouchListener(new RecyclerViewOnClickListenerJ(this,
                new RecyclerViewOnClickListenerJ.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // contains is case-sensitive, so "Guaranteed Deals" goes to the specific
                        // screen while "guaranteed deals" goes to the general product list.
                        if(!bestCatArrayList.get(position).getTitle_shop().contains("Guaranteed")) {
                            Intent in = new Intent(getApplicationContext(), Products_Activti.class);
                            in.putExtra("id", bestCatArrayList.get(position).getTitle_shop());
                            startActivity(in);
                        } else{
                            Intent intent = new Intent(context, Products_Activiti_Specific.class);
                            context.startActivity(intent);
                        }
                    }
                }));
    }

    /**
     * Reads the stored user again and restarts when the login state differs from the one the
     * screen was built with. Built as a guest, temp_user_id is empty; after a login elsewhere the
     * mobile is non-empty, so temp_user_id takes it and refreshActivit runs. Built logged in,
     * after a logout the mobile is empty while logged_or_not is "true", so the screen restarts
     * too.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, before the login check, so the badge updates even when a restart
        // follows.
        runCartApi();

        if (temp_user_id.equals("")) {
            USER userModel = SharedPrefManager.getInstance(this).getUser();
            customer_id = userModel.getMobile();
            if (!customer_id.equals("")) {
                temp_user_id = customer_id;
                refreshActivit();
            }
        } else {
            USER userModel = SharedPrefManager.getInstance(this).getUser();
            customer_id = userModel.getMobile();
            if (customer_id.equals("")) {
                if (logged_or_not.equals("true")) {
                    refreshActivit();
                }
            }
        }


    }

    @Override
    protected void onPause() {
        // Keeps logged_or_not at "true" while a user id is known. That is the value onResume needs
        // to notice a later logout.
        super.onPause();
        if (!customer_id.equals("")) {
            logged_or_not = "true";
        }
    }

    /**
     * Starts a new MainActivity and finishes this one, so onCreate runs every request again and
     * rebuilds the drawer header for the current user. The static slider counters carry over.
     */
    private void refreshActivit() {
        Intent in_refresh = new Intent(this, MainActivity.class);
        startActivity(in_refresh);
        finish();
    }

    /**
     * Wires the fixed views. mobilesText always sends the literal "Mobiles" as the id extra, while
     * laptopText and othersText send the text they display, so changing those labels changes the
     * category requested.
     */
    private void onClicklisteners() {
                badge_layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(MainActivity.this, CartActivit.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                });

        // The search bar opens SearchActivt with the same enter and exit animations as the cart.
        searchTextLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, SearchActivt.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        mobilesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(getApplicationContext(), Products_Activti.class);
                ii.putExtra("id", "Mobiles");
                startActivity(ii);
            }
        });
        laptopText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(getApplicationContext(), Products_Activti.class);
                ii.putExtra("id", laptopText.getText().toString());
                startActivity(ii);
            }
        });
        othersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(getApplicationContext(), Products_Activti.class);
                ii.putExtra("id", othersText.getText().toString());
                startActivity(ii);
            }
        });
        // The view-all text and the guaranteed card open the same screen, neither with extras.
        viewAllTextGuranteed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Products_Activiti_Specific.class);
                context.startActivity(intent);
            }
        });

        guranteedCardCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Products_Activiti_Specific.class);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Hiding the dialog here ties the first-load spinner to the offer banners. When they succeed
     * the dialog closes, even if product sections are still loading.
     */
    private void setOfferRecyclerview() {
        offerRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        offerRecyclerView.setLayoutManager(linearLayoutManager);
        offerAdapter = new MainHorizontalRecyclerAdapter(offerArrayList, this);
        offerRecyclerView.setAdapter(offerAdapter);

        StaticMethods.hideDialog(progressDialog);

    }

    /**
     * Appends to marketPlaceArrayList without clearing it. The list starts empty and onCreate
     * calls this once. Each entry uses the three-argument GuranteedModel constructor with an empty
     * middle argument.
     */
    private void setMarketRecyclerview() {
        marketNamesRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        marketNamesRecyclerView.setLayoutManager(linearLayoutManager);
        for (int i = 0; i < imagesMarket.length; i++) {
            marketPlaceArrayList.add(new GuranteedModel(titlesMarket[i], "", imagesMarket[i]));
        }
        marketPlaceAdapter = new MarketPlaceAdapter(marketPlaceArrayList, this);
        marketNamesRecyclerView.setAdapter(marketPlaceAdapter);

    }

    /**
     * A vertical list, unlike the other horizontal strips. It also runs when items was empty and
     * cardViewGuranteed was already hidden, and still swaps the spinner for the list.
     */
    private void setGuranteedRecyclerview() {
        guranteedRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        guranteedRecyclerView.setLayoutManager(linearLayoutManager);
        guranteedAdapter = new GuranteedAdapter(mguranteedArrayList, this);
        guranteedRecyclerView.setAdapter(guranteedAdapter);
        guranteedRecyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Builds everything from scratch on each call: a new adapter, the indicator binding, the page
     * count and a new Timer stored in swipeTimer. It runs after each top-banner response and from
     * onStart, which is why onStop cancels the old Timer.
     */
    private void setImageSlider() {


        SlidingImage_Adapter adapter=new SlidingImage_Adapter(this,sliderImageArrayList1);
        adapter.notifyDataSetChanged();
        mPager.setAdapter(adapter);
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        // The page count is the number of banners the server sent.
        NUM_PAGES =sliderImageArrayList1.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // Update runs on the thread that created handler, here the main thread, where ViewPager
        // has to be changed. The Timer thread only posts it.
        final Runnable Update = new Runnable() {
            public void run() {
                // The wrap check comes before the post-increment. With three banners the pages
                // shown are 0, 1 and 2; then the counter equals NUM_PAGES (3) and goes back to 0.
                if (currentPageSlider == NUM_PAGES) {
                    currentPageSlider = 0;
                }
                mPager.setCurrentItem(currentPageSlider++, true);
            }
        };
        swipeTimer = new Timer();
        // The first tick comes after 6000 ms and the rest every 3000 ms, each one only posting
        // Update to the main thread.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 6000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Copies the page now showing into the counter, so after a manual swipe the
                // auto-advance continues from that page rather than from its own count.
                currentPageSlider = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }

    /**
     * Back first closes an open drawer. Otherwise it opens the launcher home screen instead of
     * finishing, so this activity stays in its task.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("activit", "onStart");
        // The timer cancelled in onStop is built again with the slider once banners have loaded.
        if (swipeTimer != null) {
            setImageSlider();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("activit", "onStop");
        // swipeTimer is null until the first banner response arrives. A cancelled Timer cannot be
        // rescheduled; onStart has setImageSlider build a new one.
        if(swipeTimer!=null){
            swipeTimer.cancel();
        }
    }

    /**
     * Only looks up views and loads the fixed bottom image. Lists and adapters are attached later
     * by the request callbacks.
     */
    private void initM() {
        titleA = findViewById(R.id.titleA);
        titleB = findViewById(R.id.titleB);
        titleC = findViewById(R.id.titleC);
        titleD = findViewById(R.id.titleD);
        linearLayoutA = findViewById(R.id.linear_layoutA);
        linearLayoutB = findViewById(R.id.linear_layoutB);
        cardC = findViewById(R.id.CardC);
        cardD = findViewById(R.id.CardD);
        middleBannerRecyclerview = findViewById(R.id.middleBannerRecyclerview);




        badge_layout1 = findViewById(R.id.badge_layout1);
        badge_notification_1 = findViewById(R.id.badge_notification_1);

        guranteedCardCat = findViewById(R.id.guranteedCardCat);

        navRecyclerView = findViewById(R.id.navRecyclerView);
        searchView = findViewById(R.id.searchText);
        mPager = findViewById(R.id.pager);
        bestCatRecyclerView = findViewById(R.id.bestCatRecyclerView);
        topproductsRecyclerView4 = findViewById(R.id.topproductsRecyclerView4);
        topproductsRecyclerView3 = findViewById(R.id.topproductsRecyclerView3);
        topproductsRecyclerView2 = findViewById(R.id.topproductsRecyclerView2);
        topproductsRecyclerView1 = findViewById(R.id.topproductsRecyclerView1);
        guranteedRecyclerView = findViewById(R.id.guranteedRecyclerView);
        viewAllTextGuranteed = findViewById(R.id.viewAllTextGuranteed);
        offerRecyclerView = findViewById(R.id.offerRecyclerView);
        cardview_offers = findViewById(R.id.cardview_offers);
        bottomImage = findViewById(R.id.bottomImage);
        marketNamesRecyclerView = findViewById(R.id.marketNamesRecyclerView);
        searchTextLinearLayout = findViewById(R.id.searchTextLinearLayout);
        // Glide is handed tempImages[0] as written, a relative path with no host.
        Glide.with(getApplicationContext()).load(tempImages[0])
                .thumbnail(0.1f).into(bottomImage);
        progressBar = findViewById(R.id.progressBar1);
        cardViewGuranteed = findViewById(R.id.cardViewGuranteed);
        mobilesText = findViewById(R.id.mobiles);
        laptopText = findViewById(R.id.laptopText);
        othersText = findViewById(R.id.othersText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the receiver is removed together with this
        // instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Handles the local "loggedin" broadcast. It stores the "login" extra in logged_or_not and
     * then restarts the screen in both branches, so any such broadcast rebuilds the page for the
     * stored user.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logged_or_not = intent.getStringExtra("login");
            if (logged_or_not.equals("true")) {
                refreshActivit();
            } else {
                refreshActivit();
            }
        }
    };


    /**
     * Handles items of the NavigationView menu. Profile goes to ProfileActivity or LoginActiviti
     * depending on customer_id, Share opens a chooser, and Rate opens the store page. Every path
     * ends by closing the drawer and returning true, so the item counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_profile_account) {
            if (!customer_id.equals("")) {
                startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
            } else {
                startActivity(new Intent(getApplicationContext(), LoginActiviti.class));
            }
        }
        if (id == R.id.nav_share) {
            // Any exception while building or launching the share chooser is swallowed, so a
            // failed share just closes the drawer.
            try {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "yesmaa");

                String sAux = "\nLet me recommend you this application\n\n";
                // The shared link names the package id written in this string, not the value of
                // getPackageName that Rate uses.
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.c2s.yesmaa" + "\n\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "Choose One"));

            } catch (Exception e) {
            }
        }
        if (id == R.id.nav_rate) {
            String packageName = this.getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Expects an object with response and items. Only the first items are parsed, and each must
     * carry every key read below, including item and About, which are thrown away.
     */
    private void runGuranteedProductsApi() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.url_GuaranteedAPI + customer_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("response", response);
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("response").equals("yes")) {

                                JSONArray items = obj.getJSONArray("items");
                                // An empty list hides the card, but the code below still goes on
                                // to build an empty adapter.
                                if (items.length() == 0) {
                                    cardViewGuranteed.setVisibility(View.GONE);
                                }
                                if (mguranteedArrayList.size() != 0) {
                                    mguranteedArrayList.clear();
                                }
                                int xSize = 0;
                                // Caps the list: fewer than three items are kept as they are, and
                                // three or more are cut to two. So 0 gives 0, 1 gives 1, 2 gives
                                // 2, and 5 gives 2.
                                if (items.length() < 3) {
                                    xSize = items.length();
                                } else {
                                    xSize = 2;
                                }
                                for (int i = 0; i < xSize; i++) {
                                    JSONObject jsonObject = items.getJSONObject(i);

                                    String totalfav = jsonObject.getString("totalfav");
                                    jsonObject.getString("item");
                                    String Product_id = jsonObject.getString("Product_id");
                                    String likestatus = jsonObject.getString("likestatus");
                                    String Title = jsonObject.getString("Title");
                                    String discount = jsonObject.getString("discount");
                                    String favstatus = jsonObject.getString("favstatus");
                                    jsonObject.getString("About");
                                    String view = jsonObject.getString("view");
                                    String pic = jsonObject.getString("pic1");
                                    String price = jsonObject.getString("price");
                                    String brand = jsonObject.getString("brand");
                                    String likeno = jsonObject.getString("likeno");
                                    // Actual_Price goes into the model's slot after price.
                                    String Actual_Price = jsonObject.getString("Actual_Price");
                                    String Contact = jsonObject.getString("Contact");
                                    String Shop_Name = jsonObject.getString("Shop_Name");
                                    mguranteedArrayList.add(new GuranteedModel(pic,
                                            "", Title, "",
                                            Shop_Name, discount, price, Actual_Price, brand, likeno, totalfav,
                                            view, Product_id, "", Contact, likestatus, favstatus));


                                }
                                setGuranteedRecyclerview();
                            } else {
                                // Every failure path hides both the card and its spinner, so no
                                // empty loading area is left on screen.
                                cardViewGuranteed.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Some error occurred in loading categories", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cardViewGuranteed.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getApplicationContext());
                cardViewGuranteed.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Builds the drawer menu. The response is an array whose first element must have response
     * "yes"; every element, the first included, becomes a category with an optional image, and the
     * four fixed entries follow the server ones.
     */
    private void runCategoriesApi() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.url_GetCategory,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("responseCat", response);
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.getJSONObject(0).getString("response").equals("yes")) {

                                if (navigationDrawerMenuArrayList.size() != 0) {
                                    navigationDrawerMenuArrayList.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String Parent = jsonObject.getString("Parent");
                                    String Priority = jsonObject.getString("Priority");
                                    String id = jsonObject.getString("id");
                                    String Name = jsonObject.getString("Name");
                                    // image stays null when the key is missing, and the entry is
                                    // still added.
                                    String image = null;
                                    if (jsonObject.has("image")) {
                                        image = jsonObject.getString("image");
                                    }
                                    navigationDrawerMenuArrayList.add(new NavigationDrawerMenu(Parent,id, Name,
                                            Priority, image, 0));
                                }
                                // These names are matched as text in setNavigationDrawer, so
                                // renaming one here needs the same change there. A server category
                                // with the same name would be routed the same way.
                                navigationDrawerMenuArrayList.add(new NavigationDrawerMenu("","", "My Orders", "",
                                        "", R.drawable.ic_baseline_history_24));
                                navigationDrawerMenuArrayList.add(new NavigationDrawerMenu("","", "Profile", "",
                                        "", R.drawable.ic_avatar));
                                navigationDrawerMenuArrayList.add(new NavigationDrawerMenu("","", "Share", "",
                                        "", R.drawable.ic_menu_share));
                                navigationDrawerMenuArrayList.add(new NavigationDrawerMenu("","", "Rate", "",
                                        "", R.drawable.ic_star_border_black_24dp));
                                setNavigationDrawer();
                            } else {
                                Toast.makeText(getApplicationContext(), "Some error occurred in loading categories", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getApplicationContext());
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Click routing goes by entry name, tested in order. Profile and My Orders need a user id and
     * otherwise open LoginActiviti; Share and Rate act as in onNavigationItemSelected; Mobiles
     * (any case) and Laptops (exact case) open Products_Activti directly; every other name opens
     * the sub-menu dialog.
     */
    private void setNavigationDrawer() {
        navRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        navRecyclerView.setLayoutManager(linearLayoutManager);
        navigationAdapter = new NavigationAdapter(navigationDrawerMenuArrayList, this);
        navRecyclerView.setAdapter(navigationAdapter);
        navRecyclerView.setVisibility(View.VISIBLE);
        navRecyclerView.addOnItemTouchListener(new RecyclerViewOnClickListenerJ(this,
                new RecyclerViewOnClickListenerJ.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        if (navigationDrawerMenuArrayList.get(position).getName().equals("Profile")) {
                            if (!customer_id.equals("")) {
                                Intent in = new Intent(getApplicationContext(), ProfileActivity.class);
                                startActivity(in);
                            } else {
                                Intent in = new Intent(getApplicationContext(), LoginActiviti.class);
                                startActivity(in);
                            }
                        } else if(navigationDrawerMenuArrayList.get(position).getName().equals("My Orders")){
                            {
                                if (!customer_id.equals("")) {
                                    Intent in = new Intent(getApplicationContext(), MyOrdersActivity.class);
                                    startActivity(in);
                                } else {
                                    Intent in = new Intent(getApplicationContext(), LoginActiviti.class);
                                    startActivity(in);
                                }
                            }
                        }
                        else if (navigationDrawerMenuArrayList.get(position).getName().equals("Share")) {
                            try {

                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "yesmaa");

                                String sAux = "\nLet me recommend you this application\n\n";
                                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.c2s.yesmaa" + "\n\n";
                                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                                startActivity(Intent.createChooser(sendIntent, "Choose One"));

                            } catch (Exception e) {
                            }

                        } else if (navigationDrawerMenuArrayList.get(position).getName().equals("Rate")) {
                            String packageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }

                        } else if(!navigationDrawerMenuArrayList.get(position).getName().equalsIgnoreCase("Mobiles") &&
                                !navigationDrawerMenuArrayList.get(position).getName().equals("Laptops")){
                            createSubMenuDialog(navigationDrawerMenuArrayList.get(position).getName());
                        } else{
                            Intent in = new Intent(getApplicationContext(), Products_Activti.class);
                            in.putExtra("id", navigationDrawerMenuArrayList.get(position).getName());
                            startActivity(in);
                        }
                        // The drawer closes even when the sub-menu dialog opens; the dialog's back
                        // button reopens it.
                        DrawerLayout drawer = findViewById(R.id.drawer_layout);
                        drawer.closeDrawer(GravityCompat.START);

                    }
                }));
    }

    /**
     * Shows a full-screen-style dialog pinned to the start edge, with content width and full
     * height and the menu name as its heading. It appears at once with an empty list and its own
     * progress bar, and subCategories then fills that list in place.
     */
    private void createSubMenuDialog(String Menu_Name) {
        final Dialog dialog = new Dialog(this,R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_popup_menu);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.START;
        // Clears FLAG_BLUR_BEHIND from the window flags with a bitwise and-not, leaving the other
        // flags as they were.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        final ImageView backButton = dialog.findViewById(R.id.backMenu);
        final TextView menuNameText = dialog.findViewById(R.id.menuname);
        final RecyclerView subCatRecyclerView = dialog.findViewById(R.id.subCatRecyclerView);
        final ProgressBar progress_Dialog = dialog.findViewById(R.id.progress_Dialog);

        menuNameText.setText(Menu_Name);
        // Back returns to the drawer: the drawer is reopened and then the dialog is dismissed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
                dialog.dismiss();
            }
        });
        dialog.show();

        subCatRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        subCatRecyclerView.setLayoutManager(linearLayoutManager);
        // One list object is shared by the adapter, the request callback and the click listener.
        // subCategories must change it in place rather than replace it, otherwise the adapter and
        // the clicks would read a stale list.
        ArrayList<NavigationDrawerMenu> arrayList = new ArrayList<>();


        NavigationAdapter navigationAdapterDialog = new NavigationAdapter(arrayList, this);
        subCatRecyclerView.setAdapter(navigationAdapterDialog);
        subCatRecyclerView.setVisibility(View.VISIBLE);
        subCategories(Menu_Name, dialog, navigationAdapterDialog, arrayList, progress_Dialog);
        subCatRecyclerView.addOnItemTouchListener(new RecyclerViewOnClickListenerJ(this,
                new RecyclerViewOnClickListenerJ.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {

                        // A sub-category tap opens Products_Activti with its name as "id", and the
                        // dialog stays open beneath.
                        Intent in = new Intent(getApplicationContext(), Products_Activti.class);
                        in.putExtra("id", arrayList.get(position).getName());
                        startActivity(in);
                    }
                }));

    }


    /**
     * Fetches the sub-categories of one menu name into the caller's list and notifies the dialog's
     * adapter. Its own progress bar is hidden whatever the outcome: success, "no" status, parse
     * error or network error.
     */
    private void subCategories(String Menu_title, Dialog dialog, NavigationAdapter navigationAdapterDialog,
                               ArrayList<NavigationDrawerMenu> arrayList, ProgressBar progress_Dialog) {

        // The name is percent-encoded, so "Home & Kitchen" is sent as "Home%20%26%20Kitchen" and
        // spaces or ampersands cannot break the query.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.url_SubCategory_Items + Uri.encode(Menu_title),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // The first element must carry "response" == "yes". An empty array
                            // throws at index 0, which only hides the progress bar.
                            if (jsonArray.getJSONObject(0).getString("response").equals("yes")) {

                                if (arrayList.size() != 0) {
                                    arrayList.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String Parent = jsonObject.getString("Parent");
                                    String Priority = jsonObject.getString("Priority");
                                    String id = jsonObject.getString("id");
                                    String Name = jsonObject.getString("Name");
                                    String image = null;
                                    if (jsonObject.has("image")) {
                                        image = jsonObject.getString("image");
                                    }
                                    arrayList.add(new NavigationDrawerMenu(Parent,id, Name,
                                            Priority, image, 0));
                                }
                                // The adapter was attached while the list was still empty, so this
                                // notify is what makes the rows appear.
                                navigationAdapterDialog.notifyDataSetChanged();
                                progress_Dialog.setVisibility(View.GONE);
                            } else {
                                progress_Dialog.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Some error occurred in loading categories", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progress_Dialog.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getApplicationContext());
                progress_Dialog.setVisibility(View.GONE);
            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);


    }
}
