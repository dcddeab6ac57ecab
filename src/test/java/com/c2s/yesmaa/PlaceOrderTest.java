/*
 * Checks checkout from the cart. A cart worth more than the minimum order value becomes a New
 * Order, empties the cart and leads to the success screen, whose buttons go to the orders list or
 * home. A smaller cart is refused with a toast and no order. Carts are filled through backend
 * calls before the cart screen opens, so the screen loads them from the server.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.c2s.yesmaa.Activities.All_Products_Packs.CartActivit;
import com.c2s.yesmaa.Activities.All_Products_Packs.MyOrdersActivity;
import com.c2s.yesmaa.Activities.MainActivity;
import com.c2s.yesmaa.Activities.SuccessScreenActivit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Placing an order, refused at or under the minimum order value. */
public class PlaceOrderTest extends AppTestBase {

    @Test
    public void aCartOverTheMinimumBecomesAnOrder() throws Exception {
        String login = newLoggedInUser();
        // Ten of product 112 plus five of 302 pass the minimum, while the second test's five of
        // 112 alone stays at or under it.
        call("cart/add?prodid=112&id=" + login + "&qty=10");
        call("cart/add?prodid=302&id=" + login + "&qty=5");
        CartActivit cart = open(CartActivit.class);

        cart.findViewById(R.id.checkoutButton).performClick();
        settle();
        assertTrue(cart.isFinishing());
        SuccessScreenActivit success = openNext(cart, SuccessScreenActivit.class);
        assertEquals("Test Shop", text(success.getWindow().getDecorView(), R.id.orderNameText));
        // An empty JSON array shows the cart was emptied once its items became an order.
        assertEquals("[]", call("cart?id=" + login));
        String orders = call("orders?id=" + login);
        assertTrue(orders.contains("\"OrderStatus\":\"New Order\""));
        assertTrue(orders.contains("\"Product_id\":\"112\"") && orders.contains("\"Product_id\":\"302\""));

        success.findViewById(R.id.mOrdersLinearLayout).performClick();
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // Continue opens home and also finishes the success screen, as the isFinishing check
        // shows.
        success.findViewById(R.id.continueButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
        // Back on a fresh success screen also goes home rather than returning to the cart.
        SuccessScreenActivit again = open(SuccessScreenActivit.class);
        again.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCartAtOrUnderTheMinimumIsRefused() throws Exception {
        String login = newLoggedInUser();
        call("cart/add?prodid=112&id=" + login + "&qty=5");
        CartActivit cart = open(CartActivit.class);

        cart.findViewById(R.id.checkoutButton).performClick();
        settle();
        // The toast text is matched character for character, minimum value included.
        assertEquals("Min value to be placed for order must be hogher than 5000.0", ShadowToast.getTextOfLatestToast());
        assertFalse(cart.isFinishing());
        // An empty orders array shows that the refusal left no order behind.
        assertTrue(call("orders?id=" + login).contains("\"orders\":[]"));
    }
}
