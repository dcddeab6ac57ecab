/*
 * Fetches the item names of one shop and publishes them through a LiveData that the caller
 * observes. Each call to getMutableLiveData queues a POST on the shared Volley queue and returns
 * the same LiveData at once. The list arrives later on the main thread, where Volley delivers
 * replies, once the reply is parsed. On failure the value stays as it was and a toast describes
 * the error.
 */
package com.c2s.yesmaa.Repositries;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.c2s.yesmaa.Models.ItemNamesModel;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemNamesVolleyApiFetch {
    /**
     * There is one LiveData per instance, reused by every request, so each new reply replaces the
     * previous list for all observers.
     */
    MutableLiveData<List<ItemNamesModel>> mutableLiveData=new MutableLiveData<>();
    List<ItemNamesModel> itemNamesModelArrayList=new ArrayList<>();
    Application application;
    String url;
    Gson gson;


    public ItemNamesVolleyApiFetch(Application application,String url) {
        this.application = application;
        this.url=url;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
         gson = gsonBuilder.create();

    }

    public MutableLiveData<List<ItemNamesModel>> getMutableLiveData(String id) {
        // The shop id goes straight onto the address, which ends in "number=", so the id becomes
        // that query value.
        Log.d("printurl",URLs.url_ShopItemCount+id);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, URLs.url_ShopItemCount+id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply must be a JSON array of objects with a title. Arrays.asList returns a
                // fixed-size list, so adding to it or removing from it later throws
                // UnsupportedOperationException.
                itemNamesModelArrayList= Arrays.asList(gson.fromJson(response,ItemNamesModel[].class));
                mutableLiveData.setValue(itemNamesModelArrayList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Turns the error into a toast; no value is posted, so observers keep whatever
                // list they had.
                StaticMethods.errorResponseMethod(error,application);
            }
        });

        VolleySingleton.getInstance(application).addToRequestQueue(stringRequest);




        // This is returned before the reply arrives; its value is null until the first successful
        // reply.
        return mutableLiveData;
    }
}
