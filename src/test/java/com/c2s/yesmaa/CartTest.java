/*
 * Tests the cart screen against the backend. The logged-in user's cart is filled through backend
 * calls and the screen is opened. Each step then compares row texts, the screen totals and, where
 * it matters, the backend's own cart. Quantities move in steps of the product's minimum quantity,
 * and the total adds Rs. 99 shipping, so every asserted total can be rebuilt from the rows.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Activities.All_Products_Packs.CartActivit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The cart's rows, totals, steps, removal and empty view. */
public class CartTest extends AppTestBase {

    /**
     * Clicks the child with the given id in one row, then settles so the next assertion sees the
     * state after the click's work.
     */
    private void click(RecyclerView rows, int position, int id) {
        row(rows, position).findViewById(id).performClick();
        settle();
    }

    @Test
    public void rowsTotalsStepsAndRemoval() throws Exception {
        String login = newLoggedInUser();
        call("cart/add?prodid=112&id=" + login + "&qty=10");
        call("cart/add?prodid=101&id=" + login + "&qty=2");
        CartActivit cart = open(CartActivit.class);
        View screen = cart.getWindow().getDecorView();
        RecyclerView rows = cart.findViewById(R.id.cartRecyclerview);

        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("10", text(row(rows, 0), R.id.cartNumberOfItems));
        // Row 0 is product 112: 10 items at Rs.999 give Rs.9990.0.
        assertEquals("Rs.9990.0", text(row(rows, 0), R.id.cartRateText));
        assertEquals("Min Qty: 5 ( Rs.999 per item", text(row(rows, 0), R.id.minQty));
        // Rs.33087.0 is the Rs.32988.0 subtotal plus Rs.99 shipping; the subtotal leaves
        // Rs.22998.0 for the two items of product 101.
        assertEquals("Rs.33087.0", text(screen, R.id.totalPayBottom));
        assertEquals("(Rs.32988.0+ Shipping : Rs. 99)", text(screen, R.id.viewAllText));
        // two changes reported before either reload has answered
        cart.cartChanged(true, 0);
        cart.cartChanged(true, 1);
        settle();
        // The total is unchanged, so the two overlapping reloads counted no row twice.
        assertEquals("Rs.33087.0", text(screen, R.id.totalPayBottom));

        // Plus steps by the minimum quantity of 5: 10 becomes 15, and the total rises by 5 × 999 =
        // 4995 to Rs.38082.0.
        click(rows, 0, R.id.cartAddItems);
        assertEquals("15", text(row(rows, 0), R.id.cartNumberOfItems));
        assertEquals("Rs.38082.0", text(screen, R.id.totalPayBottom));
        // The backend must store the new quantity as well as the screen showing it.
        assertTrue(call("cart?id=" + login).contains("\"cart_Qty\":15"));
        click(rows, 0, R.id.cartMinusItem);
        assertEquals("10", text(row(rows, 0), R.id.cartNumberOfItems));
        click(rows, 0, R.id.cartMinusItem);
        assertEquals("5", text(row(rows, 0), R.id.cartNumberOfItems));
        // At 5 the row is at its minimum, so this step is refused with a toast and the count stays
        // at 5.
        click(rows, 0, R.id.cartMinusItem);
        assertEquals("Can't be less tha the minimum quantity...", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(row(rows, 0), R.id.cartNumberOfItems));

        // Removing product 112 leaves 22998 + 99 = 23097.
        click(rows, 0, R.id.removeTotallyButton);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Rs.23097.0", text(screen, R.id.totalPayBottom));
        click(rows, 0, R.id.removeTotallyButton);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.nodataFoundLinear).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.placeOrderCard).getVisibility());
        // The backend cart is an empty JSON array once the last row goes.
        assertEquals("[]", call("cart?id=" + login));
    }

    @Test
    public void anEmptyCartSaysSo() throws Exception {
        newLoggedInUser();
        CartActivit cart = open(CartActivit.class);
        // The toast text, trailing space included, must match exactly.
        assertEquals("No Data Found ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.nodataFoundLinear).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.cartRecyclerview).getVisibility());
    }
}
