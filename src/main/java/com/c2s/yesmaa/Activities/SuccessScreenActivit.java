/*
 * Shows an order success screen that greets the signed-in customer by the name read from
 * SharedPrefManager. Each way out (the continue button, the orders layout or back) opens another
 * activity through StaticMethods.openNewActivity and then finishes this one, so the success screen
 * does not stay on the stack. Continue and back lead to MainActivity, and the orders layout leads
 * to MyOrdersActivity.
 */
package com.c2s.yesmaa.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.c2s.yesmaa.Activities.All_Products_Packs.MyOrdersActivity;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.utilities.StaticMethods;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SuccessScreenActivit extends AppCompatActivity {
    GifDrawable gifDrawable;
    GifImageView gifImageView;

    Button continueButton;
    TextView orderNameText;
    String customer_name;
    ProgressDialog progressDialog;
    LinearLayout mOrdersLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_screen);

        initM();
        // initM must have run first, since the name goes straight into orderNameText.
        customer_name = SharedPrefManager.getInstance(this).getUser().getName();
        orderNameText.setText(customer_name);
        gifImageView = findViewById(R.id.success_fail_gif);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticMethods.openNewActivity(SuccessScreenActivit.this, MainActivity.class);
                finish();
            }
        });
        mOrdersLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticMethods.openNewActivity(SuccessScreenActivit.this, MyOrdersActivity.class);
                // Calling finish() after opening MyOrdersActivity stops back navigation from
                // returning to this screen.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity; MainActivity is then opened
        // explicitly so that back lands there.
        super.onBackPressed();
        StaticMethods.openNewActivity(SuccessScreenActivit.this, MainActivity.class);
        finish();
    }

    /**
     * Binds the views used by the click listeners and the name text; the GIF view is looked up
     * separately in onCreate.
     */
    private void initM() {
        continueButton = findViewById(R.id.continueButton);
        orderNameText = findViewById(R.id.orderNameText);
        mOrdersLinearLayout = findViewById(R.id.mOrdersLinearLayout);
    }
}
