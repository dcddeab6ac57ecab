/*
 * Shows the forgot-password screen by inflating its layout; it has no input handling, validation
 * or network calls.
 */
package com.c2s.yesmaa.Activities.AuthPacks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.c2s.yesmaa.R;

public class ForgotPassword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

    }

}
