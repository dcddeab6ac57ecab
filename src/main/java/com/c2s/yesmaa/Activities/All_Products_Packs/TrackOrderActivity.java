/*
 * Shows the order-tracking layout under a toolbar with a custom title TextView and a back arrow.
 * The built-in action bar title is set to null so only the custom title shows. Tapping the arrow
 * goes back and plays the enter and exit animations.
 */
package com.c2s.yesmaa.Activities.All_Products_Packs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.c2s.yesmaa.R;

public class TrackOrderActivity extends AppCompatActivity {
    Context context;
    Toolbar toolBar;
    TextView toolBarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        context = this;
        setToolbar();

    }

    private void setToolbar() {
        toolBar = findViewById(R.id.toolbar);
        toolBarTitle = findViewById(R.id.tool_bar_title);
        setSupportActionBar(toolBar);
        // Without this the default activity title would show next to the custom title view.
        getSupportActionBar().setTitle(null);
        toolBarTitle.setText("Your Cart");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        toolBar.setNavigationIcon(drawable);
        // The arrow acts like the system back button and then plays the enter/exit transition.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }

        });

    }
}
