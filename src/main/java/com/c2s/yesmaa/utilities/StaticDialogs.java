package com.c2s.yesmaa.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.c2s.yesmaa.Activities.AuthPacks.LoginActiviti;

/**
 * Dialogs shared by the screens.
 */
public class StaticDialogs {

    /**
     * Tells a logged-out user that the action needs a login and offers the login screen. The
     * calling screen and its id are named by the callers but not needed: login always returns home.
     */
    public static void createLoginDialog(final Context context, Class<?> fromActivity, String id) {
        new AlertDialog.Builder(context)
                .setTitle("Login required")
                .setMessage("Please login to continue")
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, LoginActiviti.class));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
