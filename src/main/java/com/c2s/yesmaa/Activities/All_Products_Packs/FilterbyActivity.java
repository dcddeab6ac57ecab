/*
 * Shows a filter screen with three tabs (markets, price and brand), where one of a price range
 * slider, a fixed market list and a server-fetched brand list is shown at a time. onCreate reads
 * the "id" extra into getBackId and wires the clear, close and apply buttons. It then queues the
 * brand request, fills the market list, attaches the slider listener and sets up the tab clicks.
 * The slider listener keeps minAmount and maxAmount current, and Apply sends them with getBackId
 * to Products_Activti. Stored brand and market choices are wiped through SharedPrefArrayList.
 */
package com.c2s.yesmaa.Activities.All_Products_Packs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.c2s.yesmaa.Adapters.FilterSubMenuAdapter;
import com.c2s.yesmaa.Models.FilterModelSubmenu;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefArrayList;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterbyActivity extends AppCompatActivity {
    /**
     * The three tab headers. After the initial setup and after every tab click, exactly one of
     * them is selected and black, and the other two are white.
     */
    TextView  priceText, brandText, marketText, clearAllFilter;

    /**
     * Backing lists for the two adapters. The brand list is refilled from each brand response, and
     * the market list is built once from titlesMarket.
     */
    ArrayList<FilterModelSubmenu> brandArrayList = new ArrayList<>();
    ArrayList<FilterModelSubmenu> marketArrayList = new ArrayList<>();
    FilterSubMenuAdapter brandAdapter;
    FilterSubMenuAdapter marketAdapter;
    RecyclerView  brandRecyclerView, marketRecyclerView;
    String[] titlesMenuTemp = new String[]{"Markets", "Price", "Brand"};
    RangeSeekBar rangeSeekBar;
    /**
     * Each name becomes one market row of type "Market", with its text used exactly as written
     * here, including the leading space on the last entry.
     */
    String[] titlesMarket = new String[]{ "Nehru Place", "Wazirpur", "Gaffar Market"," Sector 18, Noida"};
    /**
     * Shown in onCreate and hidden either when the brand list is attached or when the brand
     * request fails.
     */
    ProgressDialog progressDialog;
    /**
     * Stays empty when the intent has no "id" extra. It is used in the brand URL, passed on when
     * this screen restarts, and passed to the products screen on Apply.
     */
    String getBackId="";
     /**
      * These defaults hold only until the slider listener first fires, which happens when
      * setPriceData sets the starting thumbs.
      */
     int minAmount=0;
     int maxAmount = 300000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filterby);
        initM();
        TextView closeDialog = findViewById(R.id.closeDialog);
        TextView applyDialog = findViewById(R.id.applDialog);
        clearAllFilter = findViewById(R.id.clearAllFilter);
        // The dialog is shown before runBrandsApi queues its request, so it covers the whole wait
        // for brands.
        progressDialog = StaticMethods.showDialog(FilterbyActivity.this);
        if (getIntent() != null){
            if (getIntent().hasExtra("id")){
                getBackId = getIntent().getStringExtra("id");
            }
        }


        clearAllFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear all drops the saved brand and market choices, restarts this screen with the
                // same id and finishes this instance. Every selection and the price range go back
                // to the field defaults.
                SharedPrefArrayList s = new SharedPrefArrayList();
                s.removeMarket(FilterbyActivity.this);
                s.removeBrand(FilterbyActivity.this);
                Intent intent = new Intent(FilterbyActivity.this, FilterbyActivity.class);
                intent.putExtra("id", getBackId);
                startActivity(intent);
                finish();
            }
        });
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close pops every fragment on the back stack (a null name with INCLUSIVE) and
                // then goes back, so no filter values are sent anywhere.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                onBackPressed();
            }
        });

        applyDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply hands the current filter to the products screen. CLEAR_TOP closes any
                // activities above an existing Products_Activti in the task, and finish removes
                // this screen.
                Intent intent = new Intent(getApplicationContext(), Products_Activti.class);
                intent.putExtra("id", getBackId);
                intent.putExtra("brand", "true");
                // The values travel as decimal strings. For example, thumbs at 100 and 3000 give
                // "100" and "3000".
                intent.putExtra("min", String.valueOf(minAmount));
                intent.putExtra("max",String.valueOf(maxAmount));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // The screen starts on the price tab with matching colours, and later changes of
        // visibility come only from the tab clicks.
        priceText.setSelected(true);
        setTextColors(false, true, false);
        // The brand request is asynchronous, so the market list, the slider and the tab clicks are
        // set up while it is still in flight.
        runBrandsApi();
        setDataMarket();
        setPriceData();
        onClicklistener();

    }



    private void setPriceData() {

        // The listener is attached first, so the starting thumbs set below also set minAmount
        // and maxAmount.
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                Log.d("dataPrice",String.valueOf(leftValue)+" "+String.valueOf(rightValue));

                // Math.round turns the float thumb values into ints. For example, 99.6 and 2999.4
                // become 100 and 2999.
                minAmount = Math.round(leftValue);
                maxAmount = Math.round(rightValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // With the listener already attached, this call sets minAmount to 100 and maxAmount to
        // 3000.
        rangeSeekBar.setProgress(100,3000);
        rangeSeekBar.setProgress(50);
    }


    /**
     * Each tab click updates the selected flags, recolours the headers through setTextColors, and
     * makes exactly one of the slider, the market list or the brand list visible.
     */
    private void onClicklistener() {
        brandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandText.setSelected(true);
                priceText.setSelected(false);
                marketText.setSelected(false);
                setTextColors(true, false, false);
                rangeSeekBar.setVisibility(View.GONE);
                marketRecyclerView.setVisibility(View.GONE);
                brandRecyclerView.setVisibility(View.VISIBLE);
            }
        });
        priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandText.setSelected(false);
                priceText.setSelected(true);
                marketText.setSelected(false);
                setTextColors(false, true, false);
                rangeSeekBar.setVisibility(View.VISIBLE);
                marketRecyclerView.setVisibility(View.GONE);
                brandRecyclerView.setVisibility(View.GONE);
            }
        });
        marketText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandText.setSelected(false);
                priceText.setSelected(false);
                marketText.setSelected(true);
                setTextColors(false, false, true);
                marketRecyclerView.setVisibility(View.VISIBLE);
                rangeSeekBar.setVisibility(View.GONE);
                brandRecyclerView.setVisibility(View.GONE);

            }
        });

    }
    /**
     * The flags map in order to the brand, price and market headers, with true giving black and
     * false giving white. For example, (false, true, false) colours only the price header black.
     */
    private void setTextColors(boolean b, boolean b1, boolean b2) {
        //        :::::::  Brand Text :::::::::
        if (b) {
            brandText.setTextColor(ContextCompat.getColor(FilterbyActivity.this, R.color.colorBlack));
        } else {
            brandText.setTextColor(ContextCompat.getColor(FilterbyActivity.this, R.color.colorWhite));
        }
        //        :::::::  Price Text :::::::::
        if (b1) {
            priceText.setTextColor(ContextCompat.getColor(FilterbyActivity.this, R.color.colorBlack));
        } else {
            priceText.setTextColor(ContextCompat.getColor(FilterbyActivity.this, R.color.colorWhite));
        }

        //        :::::::  Market Text :::::::::
        if (b2) {
            marketText.setTextColor(ContextCompat.getColor(FilterbyActivity.this, R.color.colorBlack));
        } else {
            marketText.setTextColor(ContextCompat.getColor(FilterbyActivity.this, R.color.colorWhite));
        }
    }
    /**
     * This must run before any other setup touches these views, which is why onCreate calls it
     * first.
     */
    private void initM() {
        brandRecyclerView = findViewById(R.id.checkboxBrandRecyclerView);
        marketRecyclerView = findViewById(R.id.checkboxMarketRecyclerView);
        marketText = findViewById(R.id.marketText);
        brandText = findViewById(R.id.BrandText);
        priceText = findViewById(R.id.priceText);
        rangeSeekBar = findViewById(R.id.sb_range_3);



    }
    /**
     * Rows are appended to marketArrayList, so each call adds four more. onCreate calls it only
     * once.
     */
    private void setDataMarket() {

        marketRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        marketRecyclerView.setLayoutManager(linearLayoutManager);
        for (int i = 0; i < titlesMarket.length; i++){
            marketArrayList.add(new FilterModelSubmenu("",titlesMarket[i],"","Market"));
        }

        marketAdapter = new FilterSubMenuAdapter(FilterbyActivity.this, marketArrayList);
        marketRecyclerView.setAdapter(marketAdapter);
    }
    /**
     * A new adapter is built over brandArrayList on every successful response. This is the only
     * path on which a parsed reply closes the dialog.
     */
    private void setDataBrand() {

        brandRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        brandRecyclerView.setLayoutManager(linearLayoutManager1);
        brandAdapter = new FilterSubMenuAdapter(FilterbyActivity.this, brandArrayList);
        brandRecyclerView.setAdapter(brandAdapter);
        StaticMethods.hideDialog(progressDialog);


    }

 /**
  * Sends a GET to url_items with getBackId percent-encoded, so an id of "a b" is sent as "a%20b".
  * The reply must be an object holding a "names" array.
  */
 private void runBrandsApi() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URLs.url_items+Uri.encode(getBackId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {


                            Log.d("response",s);
                            JSONObject jsonObject = new JSONObject(s);
                            JSONArray jsonArray = jsonObject.getJSONArray("names");
                            // The list is cleared before it is refilled, so a repeated response
                            // replaces the rows instead of adding to them.
                            if (brandArrayList.size() != 0){
                                brandArrayList.clear();
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // String.valueOf accepts any JSON value, so a numeric name such as
                                // 5 becomes the row "5".
                                String brandName = String.valueOf(jsonArray.get(i));

                                brandArrayList.add(new FilterModelSubmenu("",brandName,"","Brand"));
                            }
                            setDataBrand();
                        } catch (JSONException e) {
                            // If the reply is not JSON or has no "names" array, the dialog closes
                            // and no brand adapter is attached.
                            e.printStackTrace();
                            StaticMethods.hideDialog(progressDialog);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network or server error is reported through StaticMethods with the
                        // application context, and then the dialog is closed.
                        StaticMethods.errorResponseMethod(volleyError,getApplicationContext());
                        StaticMethods.hideDialog(progressDialog);
                    }
                }
        );

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }


}
