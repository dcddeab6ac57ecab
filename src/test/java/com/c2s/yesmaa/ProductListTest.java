/*
 * Exercises the category product list: pages loading as the scroll view reaches its end, a failed
 * page being asked for again, the minimum-quantity label, the seller details passed to the product
 * page, price sorting both ways, and the filter and search buttons. Each screen opens with its
 * category in the "id" extra. Scrolling moves the scroll view to its content's bottom and then
 * fires the view tree observer's scroll dispatch, so any scroll-changed listener runs. settle then
 * lets the page request finish before counts are read.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Activities.All_Products_Packs.FilterbyActivity;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activti;
import com.c2s.yesmaa.Activities.SearchActivt;
import com.c2s.yesmaa.Models.FilterModelSubmenu;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The product list of a category, its pages, sort, filter and search buttons. */
public class ProductListTest extends AppTestBase {

    private Products_Activti openCategory(String category) {
        return open(new Intent(app, Products_Activti.class).putExtra("id", category), Products_Activti.class);
    }

    private void scrollToEnd(Products_Activti list) {
        NestedScrollView scroll = list.findViewById(R.id.scrollViewProducts);
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        // dispatchOnScrollChanged is not public API, so reflection calls it directly to deliver
        // the scroll to listeners on the observer.
        ReflectionHelpers.callInstanceMethod(ViewTreeObserver.class, scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        settle();
    }

    private List<Double> prices(RecyclerView products) {
        List<Double> prices = new ArrayList<>();
        for (int i = 0; i < products.getAdapter().getItemCount(); i++) {
            // Everything but digits and dots is stripped before parsing, so a shown "₹11,499"
            // becomes 11499.0.
            prices.add(Double.parseDouble(text(row(products, i), R.id.realPrice).replaceAll("[^0-9.]", "")));
        }
        return prices;
    }

    @Test
    public void aCategoryLoadsSevenAtATimeAsTheListEnds() throws Exception {
        Products_Activti list = openCategory("Mobiles");
        RecyclerView products = list.findViewById(R.id.productsRecyclerView);
        // Pages hold seven items: the first gives 7, the second brings 14, and the third adds only
        // the 2 left, ending at 16 for Mobiles.
        assertEquals(7, products.getAdapter().getItemCount());
        assertEquals("7 items found for this Product", text(list.getWindow().getDecorView(), R.id.totalProducts));
        // a page that fails is asked for again at the next scroll
        withBackendDown(() -> scrollToEnd(list));
        // Nothing is appended while the backend is down, and reaching 14 on the next scroll shows
        // the second page was not skipped.
        assertEquals(7, products.getAdapter().getItemCount());

        scrollToEnd(list);
        assertEquals("14 items found for this Product", text(list.getWindow().getDecorView(), R.id.totalProducts));
        scrollToEnd(list);
        assertEquals(16, products.getAdapter().getItemCount());
    }

    @Test
    public void laterPagesShowTheMinimumQuantityAndLeadToTheSeller() {
        Products_Activti list = openCategory("Mobiles");
        RecyclerView products = list.findViewById(R.id.productsRecyclerView);
        scrollToEnd(list);

        // the 12th Mobiles product is a feature phone sold 5 at least, by the first shop
        assertEquals("Min Qty: 5 piece", text(row(products, 11), R.id.minQtyText));
        // Row index 11 exists only after the one scroll above has loaded the second page.
        row(products, 11).findViewById(R.id.linear_layout).performClick();
        Intent product = shadowOf(list).getNextStartedActivity();
        // The click passes the product id and the seller number in the prod_id and number extras.
        assertEquals("112", product.getStringExtra("prod_id"));
        assertEquals("9810000001", product.getStringExtra("number"));
    }

    @Test
    public void sortOrdersByPriceBothWays() {
        Products_Activti list = openCategory("Mobiles");
        RecyclerView products = list.findViewById(R.id.productsRecyclerView);

        // Each sort choice comes from a dialog, and comparing the shown prices with a sorted copy
        // proves the order without knowing the prices; reversing that copy then checks
        // high-to-low.
        list.findViewById(R.id.sortLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lowtohigh).performClick();
        settle();
        List<Double> ascending = prices(products);
        List<Double> sorted = new ArrayList<>(ascending);
        Collections.sort(sorted);
        assertEquals(sorted, ascending);

        list.findViewById(R.id.sortLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hightolow).performClick();
        settle();
        Collections.reverse(sorted);
        assertEquals(sorted, prices(products));
    }

    @Test
    public void filterStartsAfreshAndSearchOpens() {
        ArrayList<FilterModelSubmenu> chosen = new ArrayList<>();
        // A Samsung brand choice is stored in both saved filter lists first, so the nulls read
        // afterwards show that tapping filter clears them.
        chosen.add(new FilterModelSubmenu("", "Samsung", "", "Brand"));
        new SharedPrefArrayList().saveArray(chosen, app);
        new SharedPrefArrayList().saveArrayFILTER_MARKET(chosen, app);
        Products_Activti list = openCategory("Laptops");

        list.findViewById(R.id.filterLayout).performClick();
        Intent filter = shadowOf(list).getNextStartedActivity();
        assertEquals(FilterbyActivity.class.getName(), filter.getComponent().getClassName());
        // The category travels to the filter screen in the same id extra the list was opened with.
        assertEquals("Laptops", filter.getStringExtra("id"));
        assertNull(new SharedPrefArrayList().readArray(app));
        assertNull(new SharedPrefArrayList().readArrayFILTER_MARKET(app));

        list.findViewById(R.id.searchTextLinearLayout).performClick();
        assertEquals(SearchActivt.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
