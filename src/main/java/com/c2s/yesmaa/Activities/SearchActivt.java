/*
 * Implements a live search screen. onCreate binds the views through initM, focuses the field and
 * registers the listeners. Each text change calls runSearchApi, which queues a Volley GET with the
 * encoded text appended to URLs.searchAPI. The response callback ignores stale replies, parses a
 * JSON array of item/section/category objects into searchModelArrayList and calls setAdapter to
 * rebind the RecyclerView. That list is the state shared between the callback and each adapter.
 */
package com.c2s.yesmaa.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.c2s.yesmaa.Adapters.SearchAdapter;
import com.c2s.yesmaa.Models.SearchModel;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen: every edit of the search field sends a GET request, and each result replaces the
 * shown list; an empty one shows noItemText.
 */
public class SearchActivt extends AppCompatActivity {
    ImageView backImage;
    ProgressDialog progressDialog;
    Context context;
    EditText search_edit;
    TextView noItemText;
    RecyclerView searchRecyclerView;
    /**
     * The same list object is cleared and refilled on each response rather than replaced, and
     * every new SearchAdapter is handed this reference.
     */
    ArrayList<SearchModel> searchModelArrayList = new ArrayList<>();
    SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Kept for setAdapter, which builds the layout manager and adapter from it.
        context=this;
        // initM must run before the focus calls and onClicklisteners, because they dereference
        // search_edit and backImage.
        initM();
        search_edit.requestFocus();
        search_edit.setFocusable(true);
        search_edit.setFocusableInTouchMode(true);
        onClicklisteners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed() so that the enter/exit animations replace the default
        // transition when this activity finishes.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    private void onClicklisteners() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // query the server again on every change of the search text
                final String searchText = search_edit.getText().toString();
                       // A response that arrives after the text has changed again is dropped.
                       runSearchApi(searchText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void runSearchApi(String searchText) {

        // Uri.encode percent-escapes the text so spaces or '&' stay inside the query; for example
        // "red rose" becomes "red%20rose". An empty field still sends a request with nothing
        // appended.
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URLs.searchAPI + Uri.encode(searchText), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Compares the text this request was sent for with the field's current text. If
                // typing "ab" then "abc" sends two requests and the reply for "ab" lands after the
                // second edit, it returns here without touching the list.
                if (!searchText.equals(search_edit.getText().toString())) {
                    return;
                }
                try {
                    Log.d("response",response);
                    JSONArray jsonArray=new JSONArray(response);
                    // An empty array empties the list and shows noItemText; results hide it.
                    if(jsonArray.length()>0){
                        noItemText.setVisibility(View.GONE);
                        if(searchModelArrayList.size()!=0){
                            searchModelArrayList.clear();
                        }
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            // getString throws JSONException when a key is absent, which jumps to
                            // the catch before setAdapter() runs.
                            String item=jsonObject.getString("item");
                            String section=jsonObject.getString("section");
                            String category=jsonObject.getString("category");

                            SearchModel searchModel=new SearchModel(item,section,category);
                            searchModelArrayList.add(searchModel);

                        }
                        // Rebinding happens once, after the whole array has been parsed.
                        setAdapter();
                    }
                    else {
                        // Clearing before setAdapter makes the RecyclerView show no rows next to
                        // noItemText instead of the previous results.
                        searchModelArrayList.clear();
                        setAdapter();
                        noItemText.setVisibility(View.VISIBLE);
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
     * Runs after every response, creating a new layout manager and adapter over the same
     * list.
     */
    private void setAdapter() {
        searchRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        searchRecyclerView.setLayoutManager(linearLayoutManager);

         // A fresh adapter over the same list replaces the old one, so the new contents are shown
         // without any notify call.
         searchAdapter=new SearchAdapter(searchModelArrayList,context);
        searchRecyclerView.setAdapter(searchAdapter);
    }

    /**
     * Looks up the views used by the listeners and the response callback; the toolbar is found
     * separately in onCreate.
     */
    private void initM() {
        backImage = findViewById(R.id.backImage);
        search_edit = findViewById(R.id.searchText);
        noItemText = findViewById(R.id.noItemText);
        searchRecyclerView = findViewById(R.id.searchRecyclerView);
    }
}
