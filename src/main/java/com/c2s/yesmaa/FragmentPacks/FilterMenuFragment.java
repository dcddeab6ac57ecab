/*
 * Fragment that shows one filter panel, chosen by the "POSITION" argument. "0", or no arguments at
 * all, lists markets with counts. "2" lists brands, each marked checked or not from a selection
 * saved in the "FILTER_BRAND" preferences. "1" hides the list and shows a range seek bar. Any
 * other value shows nothing. A progress dialog opens before the choice, and every branch closes
 * it. Each list panel gets its own FilterSubMenuAdapter over an ArrayList that this fragment
 * clears and refills.
 */
package com.c2s.yesmaa.FragmentPacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.c2s.yesmaa.Adapters.FilterSubMenuAdapter;
import com.c2s.yesmaa.Models.FilterModelSubmenu;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterMenuFragment extends Fragment {

    RecyclerView menu_type_RecyclerView;
    FilterSubMenuAdapter menu_type_Adapter;
    /**
     * Market rows; setData clears and refills this list on every call, so calling it twice does
     * not duplicate rows.
     */
    ArrayList<FilterModelSubmenu> menu_type_ArrayList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    String getBackname;
    /**
     * Brand rows, always rebuilt from titlesBrandTemp, so there is one row per brand whatever the
     * saved selection holds.
     */
    ArrayList<FilterModelSubmenu> menu_type_ArrayListBrand = new ArrayList<>();
    /**
     * setData indexes numbersTemp with the same index as this array, so numbersTemp must be at
     * least this long (it has 16 entries, against 4 here).
     */
    String[] titlesMarket = {"Nehru Place", "Wazirpur", "Gaffar Market", " Sector 18, Noida"};
    String[] titlesCatTemp = {"Size", "Categories", "Discount", "Colour", "Brand", "Price"};
    String[] titlesCat2Temp = {"T-Shirts", "Tracksuits", "Jackets", "Shorts", "Trousers", "Tights"};
    String[] titlesBrandTemp = {"REEBOK", "ADDIDAS", "LEVI'S", "FITBIT", "UNDER ARMOUR", "5.11", "ASICS"};
    String[] titlesDiscountTemp = {"10%", "20%", "50%", "60%"};
    String[] colorsTemp = {"#FF0202", "#11BE1A", "#232C63", "#CD5C5C", "#FAA202", "#FFA07A", "#202C63", "#800080", "#FFA202", "#00FFFF", "#0AAC63", "#0000FF", "#0A0202"};
    String[] colorsTitleTemp = {"Color1", "Color2", "Color3", "Color4", "Color5", "Color6", "Color", "Color", "Color1", "Color1", "Color1", "Color1", "Color1", "Color1", "Color1", "Color1"};
    RangeSeekBar rangeSeekBar;
    /**
     * Only the first titlesMarket.length entries are read; with four markets these are "300",
     * "200", "134" and "991".
     */
    String[] numbersTemp = {"300", "200", "134", "991", "89", "300", "200", "134", "991", "300", "200", "134", "991", "300", "200", "134"};
    int count = 0;
    String getBackId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_filter_menu, container, false);

        menu_type_RecyclerView = view.findViewById(R.id.filterRecyclerView);
        rangeSeekBar = view.findViewById(R.id.sb_range_3);
        // The same preferences file holds the saved brand selection under the key "Set", which is
        // read in the "2" branch.
        sharedPreferences = getActivity().getSharedPreferences("FILTER_BRAND", Context.MODE_PRIVATE);
        // Keeps the field's current value, the empty string, as the default when "type" was never
        // stored.
        getBackId = getActivity().getSharedPreferences("backId", Context.MODE_PRIVATE).getString("type", getBackId);
        // Opened here and closed in every branch below, including the one for an unknown POSITION.
        progressDialog = StaticMethods.showDialog(getActivity());
        if (getArguments() != null) {
            getBackname = getArguments().getString("POSITION");
            if (getBackname.equals("0")) {
                setData("0");
            } else if (getBackname.equals("2")) {
                Gson gson = new Gson();
                // The saved selection is the Gson JSON list of checked FilterModelSubmenu rows that
                // FilterSubMenuAdapter keeps under "Set". An empty string means nothing was saved,
                // so every brand starts unselected.
                String json = sharedPreferences.getString("Set", "");
                if (json.isEmpty()) {
                    if (menu_type_ArrayListBrand != null) {
                        menu_type_ArrayListBrand.clear();
                    }
                    for (int i = 0; i < titlesBrandTemp.length; i++) {
                        menu_type_ArrayListBrand.add(new FilterModelSubmenu("false", titlesBrandTemp[i], "", "Brand"));
                    }
                } else {
                    // The TypeToken keeps the generic element type, so Gson builds
                    // FilterModelSubmenu objects and not plain maps.
                    List<FilterModelSubmenu> idsList = gson.fromJson(json, new TypeToken<List<FilterModelSubmenu>>() {
                    }.getType());
                    if (menu_type_ArrayListBrand != null) {
                        menu_type_ArrayListBrand.clear();
                    }
                    // one entry per brand, marked selected if it is in the saved list
                    for (int i = 0; i < titlesBrandTemp.length; i++) {
                        boolean selected = false;
                        for (FilterModelSubmenu model : idsList) {
                            Log.d("data", model.getTitle());
                            // The match is on the exact title string, so a saved "LEVI'S" checks
                            // only that brand, and any change in case or spacing leaves it
                            // unchecked.
                            if (model.getTitle().equals(titlesBrandTemp[i])) {
                                selected = true;
                            }
                        }
                        // The checked state goes into the first constructor argument as the text
                        // "true" or "false"; the market rows use that same slot for their count.
                        menu_type_ArrayListBrand.add(new FilterModelSubmenu(selected ? "true" : "false", titlesBrandTemp[i], "", "Brand"));
                    }
                }
                // Same RecyclerView setup as setData, but bound to the brand list.
                menu_type_RecyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                menu_type_RecyclerView.setLayoutManager(layoutManager);
                menu_type_Adapter = new FilterSubMenuAdapter(getActivity(), menu_type_ArrayListBrand);
                menu_type_RecyclerView.setAdapter(menu_type_Adapter);
                StaticMethods.hideDialog(progressDialog);
            } else if (getBackname.equals("1")) {
                // This panel replaces the list with the slider, so no adapter is attached in this
                // branch.
                menu_type_RecyclerView.setVisibility(View.GONE);
                rangeSeekBar.setVisibility(View.VISIBLE);
                StaticMethods.hideDialog(progressDialog);
                // Starts with the left and right values at 100 and 3000; the single-value call
                // after it runs second.
                rangeSeekBar.setProgress(100, 3000);
                rangeSeekBar.setProgress(50);
                rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                    @Override
                    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                    }

                    @Override
                    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                    }
                });
            } else {
                // An unrecognised POSITION leaves the RecyclerView without an adapter and only
                // closes the dialog.
                StaticMethods.hideDialog(progressDialog);
            }

        } else {
            // With no arguments the fragment acts as if POSITION were "0".
            setData("0");
        }

        return view;
    }

    /**
     * Builds the list panel from the given type. Only "0" adds rows: for i = 0 it adds ("300",
     * "Nehru Place", "", "Market"). Any other type still attaches an adapter, over an empty list,
     * and closes the dialog.
     */
    private void setData(String type) {
        menu_type_RecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        menu_type_RecyclerView.setLayoutManager(layoutManager);
        if (menu_type_ArrayList != null) {
            menu_type_ArrayList.clear();
        }
        if (type.equals("0")) {
            if (type.equals("0")) {
                for (int i = 0; i < titlesMarket.length; i++) {
                    menu_type_ArrayList.add(new FilterModelSubmenu(numbersTemp[i], titlesMarket[i], "", "Market"));
                }
            }
        }
        // A new adapter is made on each call instead of notifying an existing one.
        menu_type_Adapter = new FilterSubMenuAdapter(getActivity(), menu_type_ArrayList);
        menu_type_RecyclerView.setAdapter(menu_type_Adapter);
        StaticMethods.hideDialog(progressDialog);
    }

    private void runBrandsApi() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URLs.url_items + Uri.encode(getBackId), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("response").equals("true")) {
                        jsonObject.getJSONArray("data");
                    } else {
                        Toast.makeText(getActivity(), "Some error occurred in loading categories", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    StaticMethods.hideDialog(progressDialog);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StaticMethods.errorResponseMethod(error, getActivity());
                StaticMethods.hideDialog(progressDialog);
            }
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
}
