/*
 * Opens the product page with the extras a list row sends (product id, seller number, item name
 * and shop name) and checks what it shows. For products 101 and 302 it covers the title, prices
 * and discount, image pages with their dots, the seller, the shop's other items and item names,
 * and the cart, like, favourite, share, call and description controls. Logged-in tests create a
 * fresh user first, while a visitor tapping like is offered the login screen. The last test shows
 * that a page opened with only an id extra shows the product opened before it.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.c2s.yesmaa.Activities.All_Products_Packs.CartActivit;
import com.c2s.yesmaa.Activities.All_Products_Packs.ProductDescActiviti;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activiti_Specific;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The product page, its seller, its shop's other items, likes and the cart. */
public class ProductPageTest extends AppTestBase {

    private ProductDescActiviti openProduct(String productId, String itemName) {
        Intent intent = new Intent(app, ProductDescActiviti.class).putExtra("prod_id", productId)
                .putExtra("number", "9810000001").putExtra("id", itemName).putExtra("shopName", "Demo Electronics Shop");
        return open(intent, ProductDescActiviti.class);
    }

    /**
     * Reads back which drawable resource the ImageView was set from, so toggled icons can be
     * compared by resource id.
     */
    private static int iconOf(ProductDescActiviti page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aBuyerReadsTheProductAndAddsItToTheCart() throws Exception {
        String login = newLoggedInUser();
        ProductDescActiviti page = openProduct("101", "Mobiles");
        View screen = page.getWindow().getDecorView();

        assertEquals("Samsung Galaxy M14 5G (Blue, 128 GB)", text(screen, R.id.titleItem));
        assertEquals("11499", text(screen, R.id.productPrice));
        // The discount follows from the two prices: (14999 − 11499) / 14999 ≈ 23.3%, shown as
        // 23%off.
        assertEquals("₹14999", text(screen, R.id.cutPrice));
        assertEquals("23%off", text(screen, R.id.offerText));
        assertEquals("Min qty(to order): 2", text(screen, R.id.minQtyText));
        assertEquals(3, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The dot row holds one child per image page, so both counts are 3.
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.SliderDots)).getChildCount());
        assertEquals("demoelectronics", text(screen, R.id.sellerName));
        assertEquals("Nehru Place", text(screen, R.id.sellerLocation));
        assertEquals("More Products from Demo Electronics Shop", text(screen, R.id.shopNameText));

        // Adding turns the button into Go to Cart, bumps the badge to 1 and stores the product at
        // its minimum quantity of 2 rather than 1.
        page.findViewById(R.id.addtoWishListButton).performClick();
        settle();
        assertEquals("Go to Cart", ((Button) page.findViewById(R.id.addtoWishListButton)).getText().toString());
        assertEquals("1", text(screen, R.id.badge_notification_1));
        assertTrue(call("cart?id=" + login).contains("\"prodid\":\"101\",\"intervalU\":\"1\",\"Min_Qty_Items\":\"2\",\"cart_Qty\":2"));
        // A second tap on the same button now opens the cart instead of adding again.
        page.findViewById(R.id.addtoWishListButton).performClick();
        assertEquals(CartActivit.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShopsOtherItemsAndItemNamesLeadToTheShopList() {
        ProductDescActiviti page = openProduct("101", "Mobiles");
        RecyclerView related = page.findViewById(R.id.relatedRecyclerView);
        // With the item name Mobiles there are seven other shop items, and View All stays hidden.
        assertEquals(7, related.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.viewAllTextGuranteed).getVisibility());

        RecyclerView itemNames = page.findViewById(R.id.itemNamesRecyclerView);
        assertEquals("Feature Phones", text(row(itemNames, 1), R.id.title_product));
        // Tapping the second item name opens the shop list for that name, carrying the seller's
        // number along.
        tapRow(itemNames, 1);
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(Products_Activiti_Specific.class.getName(), shop.getComponent().getClassName());
        assertEquals("Feature Phones", shop.getStringExtra("id"));
        assertEquals("9810000001", shop.getStringExtra("number"));
    }

    @Test
    public void atMostTenOtherItemsShowWithViewAll() {
        // An empty item name fills the related list to ten and shows View All, which opens a list
        // for the same product id.
        ProductDescActiviti page = openProduct("101", "");
        assertEquals(10, ((RecyclerView) page.findViewById(R.id.relatedRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewAllTextGuranteed).getVisibility());
        page.findViewById(R.id.viewAllTextGuranteed).performClick();
        assertEquals("101", shadowOf(page).getNextStartedActivity().getStringExtra("prod_id"));
    }

    @Test
    public void descriptionShareContactLikeAndFavourite() throws Exception {
        newLoggedInUser();
        ProductDescActiviti page = openProduct("302", "Headphones");

        page.findViewById(R.id.linear_layoutDesc).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fullDescText).getVisibility());
        page.findViewById(R.id.linear_layoutDesc).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.fullDescText).getVisibility());

        page.findViewById(R.id.shareImage).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());

        // The first call tap only requests CALL_PHONE; after the grant a second tap dials, with 91
        // put before the seller number, so 9810000001 becomes tel:919810000001.
        page.findViewById(R.id.contactButton).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.contactButton).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:919810000001", call.getDataString());

        // Like toggles between the filled and outlined heart on successive taps, and the star
        // fills on its first tap; settle lets each request finish before the icon is checked.
        page.findViewById(R.id.loveImage).performClick();
        settle();
        assertEquals(R.drawable.ic_favorite, iconOf(page, R.id.loveImage));
        page.findViewById(R.id.loveImage).performClick();
        settle();
        assertEquals(R.drawable.ic_favorite_border, iconOf(page, R.id.loveImage));
        page.findViewById(R.id.startImage).performClick();
        settle();
        assertEquals(R.drawable.ic_star, iconOf(page, R.id.startImage));
    }

    @Test
    public void aVisitorIsAskedToLogInToLike() {
        ProductDescActiviti page = openProduct("302", "Headphones");
        page.findViewById(R.id.loveImage).performClick();
        // A visitor's like brings up a dialog whose positive button leads to the login screen,
        // which is named here by its class name string.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("com.c2s.yesmaa.Activities.AuthPacks.LoginActiviti",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAnIdReopensTheLastProduct() {
        openProduct("302", "Headphones");
        // With only an id extra and no prod_id, the page shows the JBL product from the previous
        // open, seller included.
        ProductDescActiviti again = open(new Intent(app, ProductDescActiviti.class).putExtra("id", "x"), ProductDescActiviti.class);
        assertEquals("JBL Tune 510BT Headphones (Blue)", text(again.getWindow().getDecorView(), R.id.titleItem));
        assertEquals("demoelectronics", text(again.getWindow().getDecorView(), R.id.sellerName));
    }
}
