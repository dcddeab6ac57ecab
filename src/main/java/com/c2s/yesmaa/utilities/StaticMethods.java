/*
 * Static helpers the screens call around their Volley requests. They show a progress dialog before
 * a request and hide it afterwards. They map each Volley error class to a short toast, give a
 * request a longer timeout, and start another activity.
 */
package com.c2s.yesmaa.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * Helpers the screens share: the progress dialog, toasts, request errors and retries.
 */
public class StaticMethods {

    public static ProgressDialog showDialog(Context context) {
        // The dialog is shown at once and returned so the caller can hide it later; it needs an
        // activity context to appear.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Takes null too: some screens hide a dialog they never showed.
     */
    public static void hideDialog(ProgressDialog progressDialog) {
        // The isShowing check means a dialog that is already dismissed is left alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void errorResponseMethod(VolleyError error, Context context) {
        String message;
        // The order of these checks matters. NoConnectionError is a subclass of NetworkError, so
        // it must be tested first; otherwise it would get the general network message.
        if (error instanceof TimeoutError) {
            message = "Server is taking too long to respond, please try again";
        } else if (error instanceof NoConnectionError) {
            message = "No internet connection";
        } else if (error instanceof AuthFailureError) {
            message = "Authentication failed";
        } else if (error instanceof ServerError) {
            message = "Server error, please try again later";
        } else if (error instanceof NetworkError) {
            message = "Network error, please try again";
        } else if (error instanceof ParseError) {
            message = "Unexpected answer from the server";
        } else {
            // Any other VolleyError, including a plain one, gets this general text.
            message = "Some error occurred";
        }
        ToastFunction(context, message);
    }

    public static void ToastFunction(Context context, String message) {
        // The context may be the application, as ItemNamesVolleyApiFetch passes it.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void sendforRetry(StringRequest stringRequest) {
        // Each attempt gets 10000 ms instead of Volley's 2500 ms default, with the default single
        // retry and a backoff multiplier of 1. The retry's timeout grows to 20000 ms, so a failing
        // request can take about 30 s in all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public static void openNewActivity(Activity activity, Class<?> activityClass) {
        // The new screen starts without flags, so the calling activity stays on the back stack.
        activity.startActivity(new Intent(activity, activityClass));
    }
}
