/*
 * Opens the launcher activity with no user logged in. It checks that the drawer header offers
 * sign-up, that the backend's section titles appear in the window, that the notification badge
 * reads 0, and that no "Trending Now" title is shown.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.c2s.yesmaa.Activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

/** The launcher activity opens against the backend. */
public class StartTest extends AppTestBase {

    @Test
    public void homeOpensWithTheBackendsSectionsForAVisitor() {
        MainActivity home = open(MainActivity.class);

        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertEquals("Login / Sign up", text(drawer.getHeaderView(0), R.id.authText));
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Top Mobiles", "Laptops for Business", "Audio Deals")));
        // The badge shows 0 for a visitor.
        assertEquals("0", ((TextView) home.findViewById(R.id.badge_notification_1)).getText().toString());
        assertFalse(texts(home.getWindow().getDecorView()).contains("Trending Now"));
    }
}
