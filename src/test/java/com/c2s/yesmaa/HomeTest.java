/*
 * Tests the home screen built from backend data and the screen each of its items opens. One test
 * fills the cart and checks the banner pager, the item rows, the section titles and the cart
 * badge. Another taps items and reads the intent recorded for each, and a third checks that the
 * progress dialog is closed once the offers are shown.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.c2s.yesmaa.Activities.All_Products_Packs.CartActivit;
import com.c2s.yesmaa.Activities.All_Products_Packs.ProductDescActiviti;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activiti_Specific;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activti;
import com.c2s.yesmaa.Activities.MainActivity;
import com.c2s.yesmaa.Activities.SearchActivt;

import org.junit.Test;

/** The home screen's rows, and where each item leads. */
public class HomeTest extends AppTestBase {

    /**
     * Finds one of the home lists by view id.
     */
    private RecyclerView list(MainActivity home, int id) {
        return home.findViewById(id);
    }

    /**
     * Pops the next intent the home screen started. Each call consumes one, so it must follow its
     * own tap.
     */
    private Intent started(MainActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsEveryRowFromTheBackend() throws Exception {
        String login = newLoggedInUser();
        // Two products are added, so the badge below reads 2, the count of products rather than
        // the 7 items.
        call("cart/add?prodid=101&id=" + login + "&qty=2");
        call("cart/add?prodid=302&id=" + login + "&qty=5");
        MainActivity home = open(MainActivity.class);

        assertEquals(3, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        // The indicator holds one child per banner page.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.indicator)).getChildCount());
        assertEquals(2, list(home, R.id.offerRecyclerView).getAdapter().getItemCount());
        assertEquals(2, list(home, R.id.middleBannerRecyclerview).getAdapter().getItemCount());
        // Position 3 of the category row is the Guaranteed Deals entry, which opens a different
        // screen below.
        assertEquals("Guaranteed Deals", text(row(list(home, R.id.bestCatRecyclerView), 3), R.id.marketPlace));
        assertEquals(2, list(home, R.id.guranteedRecyclerView).getAdapter().getItemCount());
        assertEquals("Top Mobiles", text(home.getWindow().getDecorView(), R.id.titleA));
        assertEquals("Laptops for Business", text(home.getWindow().getDecorView(), R.id.titleB));
        assertEquals("Audio Deals", text(home.getWindow().getDecorView(), R.id.titleC));
        // Three sections carry titles and the fourth card is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.CardD).getVisibility());
        assertEquals("Sector-18, Noida", text(row(list(home, R.id.marketNamesRecyclerView), 3), R.id.marketPlace));
        assertEquals("2", ((TextView) home.findViewById(R.id.badge_notification_1)).getText().toString());
    }

    @Test
    public void eachItemOpensItsScreen() {
        MainActivity home = open(MainActivity.class);

        row(list(home, R.id.topproductsRecyclerView1), 0).performClick();
        Intent product = started(home);
        assertEquals(ProductDescActiviti.class.getName(), product.getComponent().getClassName());
        // The product's id, the seller's number and the shop name travel as extras.
        assertEquals("101", product.getStringExtra("prod_id"));
        assertEquals("9810000001", product.getStringExtra("number"));
        assertEquals("Demo Electronics Shop", product.getStringExtra("shopName"));

        // An ordinary category opens the product list with its name as the id.
        tapRow(list(home, R.id.bestCatRecyclerView), 2);
        Intent category = started(home);
        assertEquals(Products_Activti.class.getName(), category.getComponent().getClassName());
        assertEquals("Headphones", category.getStringExtra("id"));
        tapRow(list(home, R.id.bestCatRecyclerView), 3);
        // The Guaranteed Deals entry opens the guaranteed products screen instead.
        assertEquals(Products_Activiti_Specific.class.getName(), started(home).getComponent().getClassName());

        // The three quick links open the product list for their categories.
        home.findViewById(R.id.mobiles).performClick();
        assertEquals("Mobiles", started(home).getStringExtra("id"));
        home.findViewById(R.id.laptopText).performClick();
        assertEquals("Laptops", started(home).getStringExtra("id"));
        home.findViewById(R.id.othersText).performClick();
        assertEquals("Electronics", started(home).getStringExtra("id"));
        home.findViewById(R.id.viewAllTextGuranteed).performClick();
        assertEquals(Products_Activiti_Specific.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.guranteedCardCat).performClick();
        assertEquals(Products_Activiti_Specific.class.getName(), started(home).getComponent().getClassName());
        // For guaranteed rows the click goes to the row's main layout.
        row(list(home, R.id.guranteedRecyclerView), 0).findViewById(R.id.mainLinearLayout).performClick();
        assertEquals("101", started(home).getStringExtra("prod_id"));
        home.findViewById(R.id.searchTextLinearLayout).performClick();
        assertEquals(SearchActivt.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.badge_layout1).performClick();
        assertEquals(CartActivit.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void theProgressDialogClosesOnceTheOffersAreIn() {
        MainActivity home = open(MainActivity.class);
        // The progress dialog must already be dismissed, and the offers card must be shown.
        assertTrue(!org.robolectric.shadows.ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cardview_offers).getVisibility());
    }
}
