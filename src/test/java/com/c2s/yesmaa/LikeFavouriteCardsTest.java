/*
 * Tests the like and favourite icons on product cards, both in a category list and in the
 * guaranteed list. Each tap is followed by a settle, and the icon shown afterwards is identified
 * by the drawable resource it was created from. A logged-in user's taps flip the icons and still
 * show on a freshly opened screen. A visitor's tap opens a login dialog and leaves the icon as it
 * was.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activiti_Specific;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activti;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Like and favourite from the list cards. */
public class LikeFavouriteCardsTest extends AppTestBase {

    /**
     * Returns the resource id of the drawable shown by an ImageView in the row, read through
     * Robolectric's shadow of that drawable.
     */
    private int icon(RecyclerView list, int position, int id) {
        return shadowOf(((ImageView) row(list, position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks a view in a row and settles, so the icon is read after the tap's work.
     */
    private void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        settle();
    }

    @Test
    public void productCardsToggleThroughTheBackend() throws Exception {
        newLoggedInUser();
        Products_Activti products = open(new Intent(app, Products_Activti.class).putExtra("id", "Laptops"), Products_Activti.class);
        RecyclerView list = products.findViewById(R.id.productsRecyclerView);

        tap(list, 0, R.id.likeImage);
        assertEquals(R.drawable.ic_favorite, icon(list, 0, R.id.likeImage));
        // A second like on the same card returns it to the empty heart.
        tap(list, 0, R.id.likeImage);
        assertEquals(R.drawable.ic_favorite_border, icon(list, 0, R.id.likeImage));
        tap(list, 1, R.id.favImage);
        assertEquals(R.drawable.ic_star, icon(list, 1, R.id.favImage));
        // Favouriting row 1 leaves row 0's star empty.
        assertEquals(R.drawable.ic_star_border_black_24dp, icon(list, 0, R.id.favImage));
    }

    @Test
    public void guaranteedCardsToggleAndCount() throws Exception {
        newLoggedInUser();
        Products_Activiti_Specific guaranteed = open(Products_Activiti_Specific.class);
        RecyclerView list = guaranteed.findViewById(R.id.products_specific_RecyclerView);

        tap(list, 1, R.id.favImage);
        assertEquals(R.drawable.ic_star, icon(list, 1, R.id.favImage));
        tap(list, 1, R.id.likeImage);
        assertEquals(R.drawable.ic_favorite, icon(list, 1, R.id.likeImage));

        // A newly opened screen still shows the filled heart and a like count of 1, so the like
        // was kept beyond the first screen.
        Products_Activiti_Specific again = open(Products_Activiti_Specific.class);
        RecyclerView reloaded = again.findViewById(R.id.products_specific_RecyclerView);
        assertEquals(R.drawable.ic_favorite, icon(reloaded, 1, R.id.likeImage));
        assertEquals("1", text(row(reloaded, 1), R.id.likeText));
    }

    @Test
    public void aVisitorGetsTheLoginDialogInstead() {
        Products_Activti products = open(new Intent(app, Products_Activti.class).putExtra("id", "Laptops"), Products_Activti.class);
        RecyclerView list = products.findViewById(R.id.productsRecyclerView);
        tap(list, 0, R.id.likeImage);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        // The visitor's tap leaves the heart empty.
        assertEquals(R.drawable.ic_favorite_border, icon(list, 0, R.id.likeImage));
    }
}
