/*
 * Drives the orders screen against the test backend. A fresh user buys two products, opens the
 * list, expands and collapses the order's items, then confirms a cancel and checks both the
 * backend and a reloaded list. A second test logs in as a seeded user whose only listed order is
 * delivered, and a third checks the empty state. Rows are read through the row and text helpers,
 * and settle is called before any assertion that depends on a request having finished.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Activities.All_Products_Packs.MyOrdersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The user's orders, their items, and cancelling early ones. */
public class MyOrdersTest extends AppTestBase {

    @Test
    public void anEarlyOrderExpandsAndIsCancelledAfterAYes() throws Exception {
        String login = newLoggedInUser();
        // Two prodid/min_qty pairs in one purchase make a single order with two items, which the
        // expanded item list later counts as 2.
        call("buy?requestid=" + login + "&prodid=101&min_qty=2&prodid=302&min_qty=5");
        MyOrdersActivity orders = open(MyOrdersActivity.class);
        RecyclerView list = orders.findViewById(R.id.myOrderRecyclerview);
        View order = row(list, 0);
        String orderId = text(order, R.id.orderId);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("New Order", text(order, R.id.statusText));
        // The same header toggles the nested item list: the first click shows it, the second hides
        // it again.
        order.findViewById(R.id.linear_layout_expand).performClick();
        RecyclerView items = order.findViewById(R.id.custom_RecyclerView);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(2, items.getAdapter().getItemCount());
        order.findViewById(R.id.linear_layout_expand).performClick();
        assertEquals(View.GONE, items.getVisibility());

        // Cancelling asks first, and only the positive button of the latest dialog goes on to send
        // the cancel.
        order.findViewById(R.id.cancelOrder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The order id read from the row before cancelling is matched inside the backend's JSON,
        // so the check pins this order's status rather than any cancelled order's.
        assertTrue(call("orders?id=" + login).contains("\"OrderStatus\":\"Cancelled\",\"orderId\":\"" + orderId + "\""));
        // After a cancel the screen finishes itself, and the reopened list leaves the cancelled
        // order out, so the count drops from 1 to 0.
        assertTrue(orders.isFinishing());
        MyOrdersActivity reloaded = openNext(orders, MyOrdersActivity.class);
        assertEquals(0, ((RecyclerView) reloaded.findViewById(R.id.myOrderRecyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void cancelledOrdersAreLeftOutAndLateOnesCantBeCancelled() {
        // Only ORD1001 lists for this seeded user, and because it is Delivered its row offers no
        // cancel button.
        logIn("9000000001");
        MyOrdersActivity orders = open(MyOrdersActivity.class);
        RecyclerView list = orders.findViewById(R.id.myOrderRecyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ORD1001", text(row(list, 0), R.id.orderId));
        assertEquals("Delivered", text(row(list, 0), R.id.statusText));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.cancelOrder).getVisibility());
    }

    @Test
    public void noOrdersShowsTheNoDataView() throws Exception {
        newLoggedInUser();
        MyOrdersActivity orders = open(MyOrdersActivity.class);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.nodataFoundLinear).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.myOrderRecyclerview).getVisibility());
        // The ternary turns "no activity started" into 0, so this asserts that the empty screen
        // navigates nowhere.
        assertEquals(0, shadowOf(orders).getNextStartedActivity() == null ? 0 : 1);
    }
}
