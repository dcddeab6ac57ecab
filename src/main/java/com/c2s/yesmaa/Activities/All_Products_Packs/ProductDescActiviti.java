/*
 * Shows one product's detail screen. It first works out which product, shop and listing to show,
 * either from the launching intent or from values saved on an earlier launch, and then binds the
 * views. It then fires independent Volley requests for the cart count, the shop owner, the product
 * itself and more items from the same shop. Each response fills its own part of the layout and
 * only then wires the controls that depend on it: the contact button after the owner request
 * succeeds, and the description, share, like and favourite controls after the product request
 * succeeds. Shared fields such as product_id, number, customer_id, minqty and sellerUsername carry
 * values between the requests and the click handlers, and the cart badge is refreshed on every
 * resume and after each successful add.
 */
package com.c2s.yesmaa.Activities.All_Products_Packs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Adapters.GuranteedAdapter;
import com.c2s.yesmaa.Adapters.ImageViewPagerAdapter;
import com.c2s.yesmaa.Adapters.ItemNamesAdapter;
import com.c2s.yesmaa.Models.GuranteedModel;
import com.c2s.yesmaa.Models.ItemNamesModel;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.ViewModelClass.ProductDescViewModel;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.RecyclerViewOnClickListenerJ;
import com.c2s.yesmaa.utilities.StaticDialogs;
import com.c2s.yesmaa.utilities.StaticMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDescActiviti extends AppCompatActivity {

    /**
     * One indicator dot per slider page, indexed like the ViewPager pages so onPageSelected can
     * highlight dots[position].
     */
    private ImageView[] dots;
    ProductDescViewModel productDescViewModel;
    /**
     * Page count read from the slider adapter; it sizes the dot array and bounds the loops that
     * repaint it.
     */
    private int dotscount;
    LinearLayout sliderDotspanel;
    ViewPager viewPager;
    /**
     * Image URLs for the slider, filled with pic1, pic2 and pic3 in that order once the product
     * request succeeds.
     */
    ArrayList<String> slideModelArrayList = new ArrayList<>();
    /**
     * Backing list for the "more from this shop" section; runShopItemsApi appends up to ten models
     * to it before the adapter is created over it.
     */
    ArrayList<GuranteedModel> mguranteedArrayList = new ArrayList<>();
    RecyclerView guranteedRecyclerView;
    GuranteedAdapter guranteedAdapter;
    ImageView backImage;
    Button contactButton;
    ItemNamesAdapter itemNamesAdapter;
    RecyclerView recyclerViewItemNames;
    String productName;
    TextView viewAllTextGuranteed;
    /**
     * Description toggle state: 0 means the full description is hidden, 1 means it is shown.
     */
    int countDesc = 0;
    Context context;
    LinearLayout linearLayoutTop;
    RelativeLayout badge_layout1;
    TextView badge_notification_1;
    TextView totalViews;
    ImageView likeImage, favImage;
    TextView likeText, favText;
    TextView brandName;
    TextView cutPrice, offerText;
    TextView minqtytext;
    ProgressBar progress_circularBottom, progress_circularTop;
    CircleImageView profile_image;
    Button followSeller;
    TextView sellerName, sellerLocation;
    TextView fullDescText;
    LinearLayout linear_layoutDesc;
    ImageView imageDesc;
    ImageView shareImage;
    LinearLayout linear_layoutRelated;
    LinearLayout linear_layoutProfile;
    /**
     * product_id identifies the product to fetch; getBackId is the "id" extra, sent as the
     * ViewItemName query value and passed on to the listing screen.
     */
    String product_id, getBackId;
    TextView titleItem;
    TextView productPrice;
    /**
     * Replaced in onCreate by the signed-in user's mobile number; the like and favourite handlers
     * treat an empty value as not signed in.
     */
    String customer_id = "";
    /**
     * Minimum order quantity from the product response; it stays 0 until that response arrives and
     * is sent as the quantity when adding to the cart.
     */
    int minqty;
    /**
     * Shop identifier used by the owner, shop-items and item-names lookups and forwarded to the
     * listing screen.
     */
    String number;
    String[] callRequest = {Manifest.permission.CALL_PHONE};
    TextView shopNameText;
    String shopName;
    /**
     * Set by the owner-details response and used to build the share link.
     */
    String sellerUsername;
    Button addtoWishListButton;
    /**
     * Mirrors the list last delivered to itemsObserver, so a tapped position maps to the same
     * model the adapter shows.
     */
    List<ItemNamesModel> itemNamesModelList = new ArrayList<>();
    /**
     * Stays 0 until an add-to-cart succeeds; after that the bottom button opens the cart instead
     * of adding again.
     */
    int countAddToCart = 0;


    /**
     * Resolves the screen's identifiers before anything else, because every request and click
     * handler reads them from fields. When the intent carries both "id" and "number", the four
     * values are taken from it and saved to the "product_desc" preferences. When it carries "id"
     * without "number", they are read back from those preferences, using the current field values
     * as defaults. Without an "id" extra, none of them is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_desc_activiti);
        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so it survives
        // configuration changes such as rotation.
        productDescViewModel = ViewModelProviders.of(this).get(ProductDescViewModel.class);
        context = ProductDescActiviti.this;
        customer_id = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
            Intent intent = getIntent();
            Uri uri;
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                uri = intent.getData();


            }
            if (getIntent() != null) {
                if (getIntent().hasExtra("id")) {
                    getBackId = getIntent().getStringExtra("id");

                    if (getIntent().hasExtra("number")) {
                        number = getIntent().getStringExtra("number");
                        product_id = getIntent().getStringExtra("prod_id");
                        shopName = getIntent().getStringExtra("shopName");


                        // Persisting the values lets a later launch that supplies "id" alone
                        // restore the same product and shop.
                        SharedPreferences sharedPreferences = getSharedPreferences("product_desc", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("id", getBackId);
                        editor.putString("number", number);
                        editor.putString("prod_id", product_id);
                        editor.putString("shopName", shopName);
                        editor.apply();

                    } else {

                        SharedPreferences sharedPreferences = getSharedPreferences("product_desc", MODE_PRIVATE);
                        // The defaults are the in-memory values, so getBackId keeps the freshly
                        // passed id when nothing is stored, while the other three stay null.
                        getBackId = sharedPreferences.getString("id", getBackId);
                        number = sharedPreferences.getString("number", number);
                        product_id = sharedPreferences.getString("prod_id", product_id);
                        shopName = sharedPreferences.getString("shopName", shopName);

                    }
                }
            }

            // Views must be bound before the calls below, since setItemNamesRecyclerView and
            // onClicks touch them at once and every response callback writes into them.
            initM();

            // The four requests are independent and their responses may arrive in any order; each
            // one updates only its own views.
            runCartApi();
            runShopOwnerDetails();
            runProductsApi();
            runShopItemsApi();
            setItemNamesRecyclerView();
            onClicks();

            // The back icon behaves like the system back button.
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
    }

    /**
     * Refreshes the cart badge whenever the screen returns to the foreground, for example after
     * visiting the cart; on first start this repeats the request made in onCreate.
     */
    @Override
    protected void onResume() {
            super.onResume();

            runCartApi();
    }

    private void onClicks() {
        // Tapping the cart badge opens the cart with the custom enter and exit animation.
        badge_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductDescActiviti.this, CartActivit.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        // The same button adds to the cart on the first tap and, once countAddToCart is 1, opens
        // the cart instead.
        addtoWishListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countAddToCart==0){
                    progress_circularTop.setVisibility(View.VISIBLE);
                // minqty is still 0 here if the product response has not arrived yet.
                addToCart(product_id, customer_id, String.valueOf(minqty), ProductDescActiviti.this);
                }else {
                    Intent intent = new Intent(context, CartActivit.class);
                    startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });
    }
    /**
     * Adds qty units of the product to the user's shortlist with a GET whose parameters are
     * concatenated into the URL. The sellerId argument is sent as the "id" query value, and this
     * screen passes the customer id there. On a "yes" reply it marks the item as added, relabels
     * the button, refreshes the badge and confirms with a toast.
     */
    public void addToCart(String id,String sellerId,String qty, Context context){

        Log.d("url_Add_Shortl",URLs.url_Add_ShortlistItemAPI + id + "&id=" + sellerId+"&qty="+qty);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                URLs.url_Add_ShortlistItemAPI + id + "&id=" + sellerId+"&qty="+qty,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.d("responseAdd",response);
                            JSONObject obj = new JSONObject(response);

                            // getString throws JSONException when "response" is missing; that
                            // lands in the catch below, which only hides the spinner.
                            if (obj.getString("response").equals("yes")) {
                                countAddToCart = 1;
                                progress_circularTop.setVisibility(View.GONE);
                                addtoWishListButton.setText("Go to Cart");
                                runCartApi();
                                // The confirmation echoes the quantity sent, so qty "5" gives "5
                                // items Added Successfully...".
                                StaticMethods.ToastFunction(ProductDescActiviti.this, qty+" items Added Successfully...");

                            } else {
                                progress_circularTop.setVisibility(View.GONE);
                                Toast.makeText(context, "Some error occurred", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Hiding the spinner on every failure path keeps it from staying
                            // visible after a malformed reply.
                            progress_circularTop.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        progress_circularTop.setVisibility(View.GONE);
                        StaticMethods.errorResponseMethod(error, ProductDescActiviti.this);

                    }
                }
        ) ;

        // Requests are queued on the shared queue obtained from VolleySingleton with the
        // application context.
        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the user's shortlist and shows its size on the cart badge. The reply is a bare JSON
     * array, so a reply with three entries sets the badge text to "3". A reply that does not parse
     * as an array leaves the badge unchanged.
     */
    private void runCartApi() {
        Log.d("cartApi",URLs.url_ShortlistAPI + customer_id);

        StringRequest stringRequest2 = new StringRequest(Request.Method.GET,
                URLs.url_ShortlistAPI + customer_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.d("response",response);
                            JSONArray arrayJson = new JSONArray(response);
                            badge_notification_1.setText(arrayJson.length()+"");


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        StaticMethods.errorResponseMethod(error, context);

                    }
                }
        ) ;
        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest2);
        }

    /**
     * Called only after the shop-items response has filled mguranteedArrayList. It creates the
     * adapter over that list, reveals the related section and hides the bottom spinner.
     */
    private void setProductsRecyclerview() {
        guranteedRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        guranteedRecyclerView.setLayoutManager(linearLayoutManager);
        guranteedAdapter = new GuranteedAdapter(mguranteedArrayList, this);
        guranteedRecyclerView.setAdapter(guranteedAdapter);
        linear_layoutRelated.setVisibility(View.VISIBLE);
        progress_circularBottom.setVisibility(View.GONE);
        // "View all" reopens the listing screen with the same four identifiers this screen was
        // started with.
        viewAllTextGuranteed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductDescActiviti.this, Products_Activiti_Specific.class);
                intent.putExtra("prod_id", product_id);
                intent.putExtra("number", number);
                intent.putExtra("id", getBackId);
                intent.putExtra("shopName", shopName);
                startActivity(intent);
            }
        });
    }

    /**
     * Lays out the horizontal item-name strip and subscribes to the ViewModel's data for this
     * shop; the adapter itself is created by itemsObserver when data arrives.
     */
    private void setItemNamesRecyclerView() {

        recyclerViewItemNames.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewItemNames.setLayoutManager(linearLayoutManager);

        // Observing with this activity as lifecycle owner ties delivery of updates to the
        // activity's lifecycle.
        productDescViewModel.getAllData(number).observe(this, itemsObserver);

        recyclerViewItemNames.addOnItemTouchListener(

                new RecyclerViewOnClickListenerJ(this, new RecyclerViewOnClickListenerJ.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(ProductDescActiviti.this, Products_Activiti_Specific.class);
                        intent.putExtra("prod_id", product_id);
                        intent.putExtra("number", number);
                        // Unlike the view-all link, this puts the tapped item's title in the "id"
                        // extra instead of getBackId, so the listing opens on that item name.
                        intent.putExtra("id", itemNamesModelList.get(position).getTitle());
                        intent.putExtra("shopName", shopName);
                        startActivity(intent);
                       }
                    }));
         }

 /**
  * Rebuilds the adapter for each emitted list and keeps that list in itemNamesModelList, which the
  * touch listener indexes by position.
  */
 private Observer<? super List<ItemNamesModel>> itemsObserver = new Observer<List<ItemNamesModel>>() {
     @Override
     public void onChanged(List<ItemNamesModel> itemNamesModels) {
         itemNamesAdapter = new ItemNamesAdapter(itemNamesModels, ProductDescActiviti.this);
         itemNamesModelList = itemNamesModels;
         recyclerViewItemNames.setAdapter(itemNamesAdapter);

     }
 };

    /**
     * Binds all views used by the rest of the class; it must run after setContentView and before
     * any listener or response touches a view. Note that progress_circularTop maps to
     * R.id.progress_circular.
     */
    private void initM() {
        guranteedRecyclerView = findViewById(R.id.relatedRecyclerView);
        viewPager = findViewById(R.id.viewPager);
        sliderDotspanel = findViewById(R.id.SliderDots);
        recyclerViewItemNames = findViewById(R.id.itemNamesRecyclerView);
        titleItem = findViewById(R.id.titleItem);
        productPrice = findViewById(R.id.productPrice);
        linear_layoutRelated = findViewById(R.id.linear_layoutRelated);
        badge_layout1 = findViewById(R.id.badge_layout1);
        badge_notification_1 = findViewById(R.id.badge_notification_1);
        viewAllTextGuranteed = findViewById(R.id.viewAllTextGuranteed);
        contactButton = findViewById(R.id.contactButton);
        shareImage = findViewById(R.id.shareImage);
        backImage = findViewById(R.id.backImage);
        progress_circularBottom = findViewById(R.id.progress_circularBottom);
        progress_circularTop = findViewById(R.id.progress_circular);
        linearLayoutTop = findViewById(R.id.linear_layout_top);
        cutPrice = findViewById(R.id.cutPrice);
        offerText = findViewById(R.id.offerText);
        brandName = findViewById(R.id.brandName);
        minqtytext = findViewById(R.id.minQtyText);
        likeImage = findViewById(R.id.loveImage);
        favImage = findViewById(R.id.startImage);
        likeText = findViewById(R.id.loveText);
        favText = findViewById(R.id.startText);
        totalViews = findViewById(R.id.totalViews);
        fullDescText = findViewById(R.id.fullDescText);
        shopNameText = findViewById(R.id.shopNameText);
        linear_layoutDesc = findViewById(R.id.linear_layoutDesc);
        imageDesc = findViewById(R.id.imageDesc);
        profile_image = findViewById(R.id.profile_image);
        sellerName = findViewById(R.id.sellerName);
        sellerLocation = findViewById(R.id.sellerLocation);
        addtoWishListButton = findViewById(R.id.addtoWishListButton);

    }


    /**
     * Builds the image pager and a row of dots, one per page reported by the adapter, then keeps
     * the highlighted dot in step with the selected page. The first dot is marked active straight
     * away, so the adapter must report at least one page.
     */
    private void setImageSlider() {


        ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(ProductDescActiviti.this, slideModelArrayList);
        viewPager.setAdapter(imageViewPagerAdapter);
        dotscount = imageViewPagerAdapter.getCount();
        dots = new ImageView[dotscount];
        Log.d("message2length", String.valueOf(dotscount));
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(ProductDescActiviti.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.custom_non_active_dots));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins of 8 px on the left and right space the dots apart.
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.custom_active_dots));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.custom_non_active_dots));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.custom_active_dots));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Loads the product with a POST whose product and requester ids travel in the URL query. On a
     * "yes" reply it fills the text fields, stores minqty and the title, and adds three image URLs
     * to the slider. It then reveals the top layout and share icon, builds the slider and only
     * then attaches the description, share, like and favourite listeners.
     */
    private void runProductsApi() {
        Log.d("product_desc",URLs.url_product_desc + product_id + "&requestid=" + customer_id);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLs.url_product_desc + product_id + "&requestid=" + customer_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.d("response",response);
                            JSONObject obj = new JSONObject(response);

                            if (obj.getString("response").equals("yes")) {

                                String pic1 = obj.getString("pic1");
                                String pic3 = obj.getString("pic3");
                                String pic2 = obj.getString("pic2");
                                // This local shadows the field, so the product_id field keeps the
                                // value taken from the intent or preferences.
                                String product_id = obj.getString("Product_id");
                                String price = obj.getString("price");
                                String title = obj.getString("Title");
                                productName = obj.getString("Title");
                                String discount = obj.getString("discount");
                                String actualPrice = obj.getString("Actual_Price");
                                String about = obj.getString("About");
                                String views = obj.getString("view");
                                String brand = obj.getString("brand");
                                String flipkartLink = obj.getString("flipkart_affiliate_link");
                                String amazonLink = obj.getString("amazon_affiliate_link");
                                // getInt throws if "qty" is missing or not numeric, which skips
                                // every view update below.
                                minqty = obj.getInt("qty");

                                titleItem.setText(title);
                                productPrice.setText(price);
                                // The original price is struck through by OR-ing
                                // STRIKE_THRU_TEXT_FLAG into the existing paint flags, which keeps
                                // any flags already set.
                                cutPrice.setText("₹" + actualPrice);
                                cutPrice.setPaintFlags(cutPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                // A discount of "20" is shown as "20%off".
                                offerText.setText(discount +"%off");
                                fullDescText.setText(about);
                                totalViews.setText(views);
                                brandName.setText(brand);
                                minqtytext.setText("Min qty(to order): "+minqty);
                                shopNameText.setText("More Products from "+shopName);


                                // The slider shows the pictures in the order pic1, pic2, pic3,
                                // whatever order they were read in above.
                                slideModelArrayList.add(pic1);
                                slideModelArrayList.add(pic2);
                                slideModelArrayList.add(pic3);
                                linearLayoutTop.setVisibility(View.VISIBLE);
                                progress_circularTop.setVisibility(View.GONE);
                                shareImage.setVisibility(View.VISIBLE);
                                setImageSlider();
                                onClickListener();

                            } else {
                                Toast.makeText(ProductDescActiviti.this, "Some error occurred", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        StaticMethods.errorResponseMethod(error, ProductDescActiviti.this);
                    }
                }
        );


        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches other items from the same shop. The item-name query value is URL-encoded with
     * Uri.encode, while the logged URL shows it raw. Each shown item becomes a GuranteedModel, and
     * setProductsRecyclerview then displays them.
     */
    private void runShopItemsApi() {
        Log.d("urlShop",URLs.url_product_desc_shop_items + number + "&productid=" + product_id + "&ViewItemName=" + getBackId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                URLs.url_product_desc_shop_items + number + "&productid=" + product_id + "&ViewItemName=" + Uri.encode(getBackId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.d("responseShop",response);

                            JSONObject obj = new JSONObject(response);

                            if (obj.getString("response").equals("yes")) {

                                JSONArray arrayJson = obj.getJSONArray("items");

                                int load_number;

                                // At most 10 items are shown here; "view all" is hidden when there are no more
                                if (arrayJson.length() > 10) {
                                    // For example, 14 items gives load_number 10 and keeps "view
                                    // all" visible, while 6 items gives load_number 6.
                                    load_number = 10;
                                } else {
                                    viewAllTextGuranteed.setVisibility(View.GONE);

                                    load_number = arrayJson.length();
                                }
                                for (int i = 0; i < load_number; i++) {

                                    JSONObject jsonObject = arrayJson.getJSONObject(i);
                                   String item = jsonObject.getString("item");
                                    String pic1 = jsonObject.getString("pic1");
                                    String view = jsonObject.getString("view");
                                    String product_id = jsonObject.getString("Product_id");
                                    String price = jsonObject.getString("price");
                                    String title = jsonObject.getString("Title");
                                    String discount = jsonObject.getString("discount");
                                    String actualPrice = jsonObject.getString("Actual_Price");
                                    String about = jsonObject.getString("About");
                                    String likeNo = jsonObject.getString("likeno");
                                    String favNo = jsonObject.getString("totalfav");
                                    String likeStatus = jsonObject.getString("likestatus");
                                    String favStatus = jsonObject.getString("favstatus");
                                    String brand = jsonObject.getString("brand");


                                    // The shop name and number in each model come from this
                                    // screen, not from the item's JSON.
                                    mguranteedArrayList.add(new GuranteedModel(pic1, "", title, "", shopName, discount,price,
                                            actualPrice, brand, likeNo, favNo, view, product_id,item,number,likeStatus,favStatus));

                                }
                                setProductsRecyclerview();
                            } else {

                                // A non-"yes" reply shows no related list but still removes the
                                // spinner.
                                progress_circularBottom.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progress_circularBottom.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        StaticMethods.errorResponseMethod(error, ProductDescActiviti.this);
                        progress_circularBottom.setVisibility(View.GONE);
                    }
                }
        );

        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Looks up the shop owner by number and shows the username and market place; sellerUsername is
     * also kept for the share link. The contact button is wired only after this succeeds, using
     * the owner's contact number.
     */
    private void runShopOwnerDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                URLs.url_shop_owner_detail + number,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.d("response", response);

                            JSONObject obj = new JSONObject(response);

                            if (obj.getString("response").equals("yes")) {

                                String market_place = obj.getString("Market_Place");
                                String coverPic = obj.getString("CoverPic");
                                String address = obj.getString("Address");
                                String status = obj.getString("Status");
                                sellerUsername = obj.getString("Username");
                                String profilePIc = obj.getString("ProfilePic");
                                String profileId = obj.getString("Profile_id");
                                String latitude = obj.getString("Latitude");
                                String ProfileName = obj.getString("Profile_Name");
                                String longitude = obj.getString("Longitude");
                                String contact = obj.getString("Contact");


                                sellerName.setText(sellerUsername);
                                sellerLocation.setText(market_place);
                                // The profile image is loaded only when the URL is neither empty
                                // nor the literal text "null". thumbnail(0.1f) first shows a copy
                                // at a tenth of the size while the full image loads.
                                if (!profilePIc.equals("") && !profilePIc.equals("null")) {
                                    Glide.with(getApplicationContext())
                                            .load(profilePIc)
                                            .thumbnail(0.1f)
                                            .into(profile_image);
                                }

                                onClickContact(contact);
                             } else {
                                Toast.makeText(ProductDescActiviti.this,"Some error occurred",Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        StaticMethods.errorResponseMethod(error, ProductDescActiviti.this);

                    }
                }
        );
        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Attaches a direct-call action to the contact button. The dial string puts "91" in front of
     * the contact, so contact "12345" becomes "tel:9112345". ACTION_CALL needs CALL_PHONE; without
     * it, the tap only requests the permission and no call starts, so the user has to tap again
     * after granting.
     */
    private void onClickContact(final String contact) {
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String number = "tel:" + "91"+contact;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(number));
                if (checkPermission()) {
                    startActivity(intent);
                } else {
                    requestPermission();
                }
            }
        });
    }

    /**
     * Wires the listeners that depend on loaded product data; it is called from the product
     * response, so these controls do nothing before that response succeeds.
     */
    private void onClickListener() {


        linear_layoutDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap shows the full text with the collapse icon, the second hides it
                // again with the expand icon, and so on alternately.
                if (countDesc == 0) {

                    imageDesc.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_remove_sub_less_hide));

                    fullDescText.setVisibility(View.VISIBLE);
                    countDesc = 1;

                } else {

                    imageDesc.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_add));

                    fullDescText.setVisibility(View.GONE);
                    countDesc = 0;
                }
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Shares a plain-text link built from the seller username and the product id;
                    // any exception while building or launching the chooser is caught and ignored.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String subject = "tradehub b2b"+"\n";

                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);

                          String  imageUrl =""+"http://b2b.tradehub.example/"+sellerUsername+"-"+product_id+"\n"+"\n";

                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, imageUrl);
                    startActivity(Intent.createChooser(sharingIntent, "Choose One"));
                } catch (Exception e) {
                }
            }
        });

        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty customer id opens the login dialog instead of sending the request.
                if (customer_id.equals("")) {
                    StaticDialogs.createLoginDialog(ProductDescActiviti.this, ProductDescActiviti.class, "Product_desc");
                } else {
                    runAddFavApi(product_id, "like");
                }
            }
        });

        favImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customer_id.equals("")) {
                    StaticDialogs.createLoginDialog(ProductDescActiviti.this, ProductDescActiviti.class, "Product_desc");
                } else {
                    runAddFavApi(product_id, "fav");
                }
            }
        });
    }

    /**
     * Sends a like or favourite for the product: "like" selects the like endpoint, and any other
     * value selects the favourite endpoint. A "yes" reply shows the filled icon for that action
     * and any other reply shows the outline icon, so the icon reflects the server's answer rather
     * than the tap.
     */
    private void runAddFavApi(final String productId, final String like_fav) {

        Log.d("id",productId + " " + customer_id);
        String baseUrl = "";
        if (like_fav.equals("like")) {
            baseUrl = URLs.url_LikedProductAPI;
        } else {
            baseUrl = URLs.url_FavoritePostAPI;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + productId + "&requestid=" + customer_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("responseWish",response);
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("response").equals("yes")) {
                                if (like_fav.equals("like")) {
                                    likeImage.setImageResource(R.drawable.ic_favorite);
                                } else {
                                    favImage.setImageResource(R.drawable.ic_star);
                                }
                            } else {
                                Log.d("responseWish_data0","I am here");
                                if (like_fav.equals("like")) {
                                    likeImage.setImageResource(R.drawable.ic_favorite_border);
                                } else {
                                    favImage.setImageResource(R.drawable.ic_star_border_black_24dp);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StaticMethods.errorResponseMethod(error, ProductDescActiviti.this);
                    }
                }
        ) {
        };

        VolleySingleton.getInstance(this.getApplicationContext()).addToRequestQueue(stringRequest);
        StaticMethods.sendforRetry(stringRequest);
    }

    /**
     * Checked on each contact tap, so a permission granted or revoked in system settings takes
     * effect on the next tap.
     */
    private boolean checkPermission() {

        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 123 must match the case handled in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 123);
    }

    /**
     * Handles only request code 123. An empty result array, which Android delivers when the
     * request is interrupted, is ignored. Granting shows a toast but does not place the call.
     * Denial shows a toast and, from Android M on, may offer a dialog whose OK asks for the
     * permission again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0) {
                    boolean callPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (callPermission) {
                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Permission Denied, You  are needed to allow this Permission to make Calls", Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The rationale flag is true when the user denied before without
                            // choosing not to be asked again, so the dialog explains the need and
                            // re-requests.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                                showMessageOKCancel("You need to allow access to the permission",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);
                                                }
                                            }
                                        });
                                // Returning here has the same effect as the break below.
                                return;
                            } else {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                                    showMessageOKCancel("You need to allow access to Call  permission",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Shows a two-button dialog: OK runs the given listener, and Cancel, which has no listener,
     * just dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();

    }
}
