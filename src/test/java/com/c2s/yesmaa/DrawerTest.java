/*
 * Tests the home screen's navigation drawer for a visitor and for a logged-in user. The drawer
 * list holds four categories followed by My Orders, Profile, Share and Rate, and the tests tap
 * rows by position and read the intent each tap records. A category row either starts the product
 * list directly or first opens a sub-category dialog. The account entries lead a visitor to login
 * but a logged-in user to their own screens, and Share and Rate start the same intents from the
 * list and from the drawer menu.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Activities.All_Products_Packs.MyOrdersActivity;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activti;
import com.c2s.yesmaa.Activities.AuthPacks.LoginActiviti;
import com.c2s.yesmaa.Activities.AuthPacks.ProfileActivity;
import com.c2s.yesmaa.Activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The drawer's header, categories and fixed entries. */
public class DrawerTest extends AppTestBase {


    /**
     * Pops the next recorded started intent and returns its class name. Each call consumes one
     * intent, so calls must follow the taps in order, and a tap that started nothing gives null
     * here and throws.
     */
    private String startedClass(MainActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aVisitorBrowsesCategoriesAndIsAskedToLogIn() {
        MainActivity home = open(MainActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        RecyclerView menu = home.findViewById(R.id.navRecyclerView);

        // The positions used below follow this order: 0 to 3 are categories, 4 is My Orders, 5
        // Profile, 6 Share and 7 Rate.
        assertEquals(Arrays.asList("Mobiles", "Laptops", "Electronics", "Fashion", "My Orders", "Profile", "Share", "Rate"),
                rowTexts(menu, R.id.title_product));
        drawer.getHeaderView(0).findViewById(R.id.authLaout).performClick();
        assertEquals(LoginActiviti.class.getName(), startedClass(home));

        // Electronics, at position 2, opens a sub-category dialog instead of a list.
        tapRow(menu, 2);
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView subCategories = panel.findViewById(R.id.subCatRecyclerView);
        assertEquals(Arrays.asList("Headphones", "Speakers", "Printers"), rowTexts(subCategories, R.id.title_product));
        // Position 1 is Speakers, and its title becomes the "id" extra of the product list.
        tapRow(subCategories, 1);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(Products_Activti.class.getName(), list.getComponent().getClassName());
        assertEquals("Speakers", list.getStringExtra("id"));

        // Mobiles starts the product list directly, with the category name as its id.
        tapRow(menu, 0);
        assertEquals("Mobiles", shadowOf(home).getNextStartedActivity().getStringExtra("id"));
        // For a visitor, My Orders, Profile and the drawer's account menu item all lead to login.
        tapRow(menu, 4);
        assertEquals(LoginActiviti.class.getName(), startedClass(home));
        tapRow(menu, 5);
        assertEquals(LoginActiviti.class.getName(), startedClass(home));
        drawer.getMenu().performIdentifierAction(R.id.nav_profile_account, 0);
        assertEquals(LoginActiviti.class.getName(), startedClass(home));
    }

    @Test
    public void aLoggedInUserSeesTheirNameAndTheirScreens() throws Exception {
        newLoggedInUser();
        MainActivity home = open(MainActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        RecyclerView menu = home.findViewById(R.id.navRecyclerView);

        // The header shows "user" followed by the mobile number that login stored under MOBILE in
        // the SHAREDPREFMANAGER preferences.
        assertEquals(text(drawer.getHeaderView(0), R.id.authText), "user" + app.getSharedPreferences("SHAREDPREFMANAGER", 0).getString("MOBILE", ""));
        drawer.getHeaderView(0).findViewById(R.id.authLaout).performClick();
        assertEquals(ProfileActivity.class.getName(), startedClass(home));
        // The same rows now open the user's orders and profile.
        tapRow(menu, 4);
        assertEquals(MyOrdersActivity.class.getName(), startedClass(home));
        tapRow(menu, 5);
        assertEquals(ProfileActivity.class.getName(), startedClass(home));
        drawer.getMenu().performIdentifierAction(R.id.nav_profile_account, 0);
        assertEquals(ProfileActivity.class.getName(), startedClass(home));
    }

    @Test
    public void shareAndRateStartTheirIntents() {
        MainActivity home = open(MainActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        RecyclerView menu = home.findViewById(R.id.navRecyclerView);

        tapRow(menu, 6);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps a send intent carried in its EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        tapRow(menu, 7);
        // Rate opens the store page for the app's own package.
        assertEquals("market://details?id=com.c2s.yesmaa", shadowOf(home).getNextStartedActivity().getDataString());

        // The drawer menu items start the same two kinds of intent as the list rows.
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }
}
