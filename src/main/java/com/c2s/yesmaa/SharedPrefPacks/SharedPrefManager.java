/*
 * Keeps the signed-in user's details in one private SharedPreferences file, reached through a
 * single process-wide instance that holds the application context. Login writes the profile
 * fields, and getUser reads them back with an empty string for anything missing. isLoggedIn counts
 * a non-empty stored user id as signed in. The password is written and read apart from the
 * profile, and logout wipes every key in the file before opening the login screen.
 */
package com.c2s.yesmaa.SharedPrefPacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.c2s.yesmaa.Activities.AuthPacks.LoginActiviti;
import com.c2s.yesmaa.Models.USER;

public class SharedPrefManager {
    /**
     * Name of the preferences file; changing it leaves data saved under the old name unreachable.
     */
    private static final String SharedPrefName="SHAREDPREFMANAGER";
    private static final String KeyStatus="STATUS";
    private static final String KeyUSERNAME="USERNAME";
    private static final String KeyMOBILE="MOBILE";
    private static final String KeyGender="GENDER";
    private static final String KeyName="FIRSTNAME";
    private static final String KeyUSERID="USERID";

    private static final String KeyPROD_ID="PROD_ID";
    private static final String KeyUserIslogged_in="IS_USER_LOGGEDIN";


    private static final String KeyCOVERIMAGE="COVERIMAGE";
    private static final String KeyPROFILEIMAGE="PROFILEIMAGE";
    private static final String KeyPassword="PASSWORD";






    //Shared pref Constructors
    private static Context mCtx;
    private static SharedPrefManager mInstance;
    private SharedPrefManager(Context context) {
        // Keeps the application context rather than the caller's, so the static field does not
        // hold an activity in memory.
        mCtx = context.getApplicationContext();
    }
    public static synchronized SharedPrefManager getInstance(Context context)
    {
        // Only the first caller's context is used and later ones are ignored; synchronized stops
        // two threads from each creating an instance.
        if(mInstance==null)
        {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }


    //sharedpref save
    public void Login(USER user)
    {
        SharedPreferences pref = mCtx.getSharedPreferences(SharedPrefName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putString(KeyStatus,user.getStatus());
        editor.putString(KeyUSERNAME,user.getUsername());
        editor.putString(KeyMOBILE,user.getMobile());
        editor.putString(KeyGender,user.getGender());
        editor.putString(KeyName,user.getName());
        editor.putString(KeyUSERID,user.getId());

        editor.putString(KeyPROD_ID,user.getProdid());

        editor.putString(KeyCOVERIMAGE,user.getCover_image());
        editor.putString(KeyPROFILEIMAGE,user.getProfile_image());
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getUser sees the new data.
        editor.apply();
    }
    //shared pref update
    public void updatePassword(USER user)
    {
        SharedPreferences pref = mCtx.getSharedPreferences(SharedPrefName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putString(KeyPassword,user.getPassword());
        editor.apply();
    }
    public USER getPassword(){
        SharedPreferences pref = mCtx.getSharedPreferences(SharedPrefName,Context.MODE_PRIVATE);
        // Returns a USER holding only the password, with an empty string when none was saved.
        USER user = new USER(pref.getString(KeyPassword,""));
        return user;
    }

    //shared pref check
    public  boolean isLoggedIn()
    {
        SharedPreferences preferences = mCtx.getSharedPreferences(SharedPrefName,Context.MODE_PRIVATE);
        // After logout clears the file, getString falls back to "", so this returns false.
        if(!"".equals(preferences.getString(KeyUSERID,"")))
            return true;
        else
            return false;
    }

    //Shared pref get values
    public USER getUser(){
        SharedPreferences pref = mCtx.getSharedPreferences(SharedPrefName,Context.MODE_PRIVATE);
        // All values are strings passed by position, so reordering these lines would silently swap
        // fields.
        USER user = new USER(
                pref.getString(KeyStatus,""),
                pref.getString(KeyUSERNAME,""),
                pref.getString(KeyMOBILE,""),
                pref.getString(KeyGender,""),
                pref.getString(KeyName,""),
                pref.getString(KeyUSERID,""),
                pref.getString(KeyPROD_ID,""),
                pref.getString(KeyCOVERIMAGE,""),
                pref.getString(KeyPROFILEIMAGE,"")

        );
        return user;
    }

    //shared pref remove data
    public void logout(){
        SharedPreferences pref = mCtx.getSharedPreferences(SharedPrefName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        // clear removes every key in this file, including the password stored by updatePassword.
        editor.clear();
        editor.apply();

        Intent intent = new Intent(mCtx, LoginActiviti.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCtx.startActivity(intent);
    }

}
