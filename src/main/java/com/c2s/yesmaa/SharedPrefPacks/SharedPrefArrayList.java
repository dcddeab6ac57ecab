package com.c2s.yesmaa.SharedPrefPacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.c2s.yesmaa.Models.FilterModelSubmenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPrefArrayList {



    public SharedPrefArrayList() {
        super();
    }
    //here we have used preference name

    //and saving list as whole by converting it into json
    public void saveArray(ArrayList<FilterModelSubmenu> submenuArrayList, Context context) {
        SharedPreferences sp = context.getSharedPreferences("FILTER_BRAND", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(submenuArrayList);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Set", json);
        editor.commit();
    }

    //getting list our in whole;
    public ArrayList<FilterModelSubmenu> readArray(Context context) {
        SharedPreferences sp = context.getSharedPreferences("FILTER_BRAND", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sp.getString("Set", "");
        if (json.isEmpty()) {
            return null;
        } else {
            Type type = new TypeToken<List<FilterModelSubmenu>>() {
            }.getType();
            ArrayList<FilterModelSubmenu> submenuArrayList = gson.fromJson(json, type);
            return submenuArrayList;
        }
    }

    //to remove list item or remove whole list from shared prefference
    public void removeBrand(Context context) {
        context.getSharedPreferences("FILTER_BRAND", Context.MODE_PRIVATE).edit().remove("Set").apply();
    }
    public void removeElementBrand(FilterModelSubmenu filterModelSubmenu,Context context) {
        //first we have to  get old array list then after removing items again we have to save it through updated arraylist
        ArrayList<FilterModelSubmenu> temp = readArray(context);
        if (temp == null) {
            return;
        }
        temp.remove(filterModelSubmenu);
        saveArray(temp,context);
    }


    //logout clear sharedpref
    public void logoutRemoveItems(Context context){
        SharedPreferences sp = context.getSharedPreferences("FILTER_BRAND", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }




    //------------------for MARKET----------------------

    //here we have used preference name

    //and saving list as whole by converting it into json
    public void saveArrayFILTER_MARKET(ArrayList<FilterModelSubmenu> submenuArrayList_market, Context context) {
        SharedPreferences spMarket = context.getSharedPreferences("FILTER_MARKET", Context.MODE_PRIVATE);
        Gson gsonMarket = new Gson();
        String json = gsonMarket.toJson(submenuArrayList_market);
        SharedPreferences.Editor editor = spMarket.edit();
        editor.putString("MarketSet", json);
        editor.commit();
    }

    //getting list our in whole;
    public ArrayList<FilterModelSubmenu> readArrayFILTER_MARKET(Context context) {
        SharedPreferences sp = context.getSharedPreferences("FILTER_MARKET", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sp.getString("MarketSet", "");
        if (json.isEmpty()) {
            return null;
        } else {
            Type type = new TypeToken<List<FilterModelSubmenu>>() {
            }.getType();
            ArrayList<FilterModelSubmenu> submenuArrayList = gson.fromJson(json, type);
            return submenuArrayList;
        }
    }

    //to remove list item or remove whole list from shared prefference
    public void removeMarket(Context context) {
        context.getSharedPreferences("FILTER_MARKET", Context.MODE_PRIVATE).edit().remove("MarketSet").apply();
    }
    public void removeElementMarket(FilterModelSubmenu filterModelSubmenu,Context context) {
        //first we have to  get old array list then after removing items again we have to save it through updated arraylist
        ArrayList<FilterModelSubmenu> temp2 = readArrayFILTER_MARKET(context);
        if (temp2 == null) {
            return;
        }
        temp2.remove(filterModelSubmenu);
        saveArrayFILTER_MARKET(temp2,context);
    }


    //logout clear sharedpref
    public void logoutRemoveItems_on_Success(Context context){
        SharedPreferences sp = context.getSharedPreferences("FILTER_MARKET", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }


}
