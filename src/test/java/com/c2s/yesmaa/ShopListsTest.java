/*
 * Opens the shop-specific products screen in two ways. With id, number, prod_id and shopName
 * extras, it checks that the screen lists that shop's items for the item name, under the shop's
 * name in the toolbar. With no extras, it checks that the screen shows the guaranteed list. The
 * expected titles and counts come from the backend's data.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activiti_Specific;

import org.junit.Test;

/** A shop's items for an item name, and the guaranteed list. */
public class ShopListsTest extends AppTestBase {

    @Test
    public void aShopsItemsForAnItemNameUnderTheShopsName() {
        Intent intent = new Intent(app, Products_Activiti_Specific.class).putExtra("id", "Feature Phones")
                .putExtra("number", "9810000002").putExtra("prod_id", "101").putExtra("shopName", "Sample Traders");
        Products_Activiti_Specific shop = open(intent, Products_Activiti_Specific.class);
        View screen = shop.getWindow().getDecorView();
        RecyclerView list = shop.findViewById(R.id.products_specific_RecyclerView);

        assertEquals("Sample Traders", text(screen, R.id.tool_bar_title));
        // The count line is built from the number of rows the backend returned for this item name.
        assertEquals("3 items found for this Product", text(screen, R.id.totalProducts));
        assertEquals("Nokia 110 4G (Blue)", text(row(list, 0), R.id.title_product));
        assertEquals("Sample Traders", text(row(list, 0), R.id.shop_title));
        // The progress bar is hidden once the list has loaded.
        assertEquals(View.GONE, shop.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void withoutAnIdTheGuaranteedList() {
        // Opening the screen with no extras selects the guaranteed list.
        Products_Activiti_Specific guaranteed = open(Products_Activiti_Specific.class);
        RecyclerView list = guaranteed.findViewById(R.id.products_specific_RecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        // Each row names the shop that sells it.
        assertEquals("Sony WH-CH520 Headphones (White)", text(row(list, 3), R.id.title_product));
        assertEquals("Sample Traders", text(row(list, 3), R.id.shop_title));
    }
}
