/*
 * Tests the filter screen and the product list it feeds. Choices are made by tapping tabs, ticking
 * checkboxes by their titles and dragging the price bar with raw touch events. Apply starts the
 * product list with the prices as extras, and the tests open that intent to check the rows the
 * backend returns. Ticked choices are kept through SharedPrefArrayList, which the tests read
 * directly to see what was kept and what Clear all dropped. Brand and market lists differ by
 * category, so each test opens the screen for its own category.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Activities.All_Products_Packs.FilterbyActivity;
import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activti;
import com.c2s.yesmaa.Models.FilterModelSubmenu;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefArrayList;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filter screen's tabs, choices, Apply, Clear all and close. */
public class FilterTest extends AppTestBase {

    /**
     * Opens the filter screen for one category, passed as the "id" extra.
     */
    private FilterbyActivity openFilter(String category) {
        return open(new Intent(app, FilterbyActivity.class).putExtra("id", category), FilterbyActivity.class);
    }


    /**
     * Clicks the checkbox of every row whose title equals the given one. A title found nowhere
     * clicks nothing and fails no assertion, and clicking an already ticked row unticks it.
     */
    private void check(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), R.id.titles).equals(title)) {
                row(list, i).findViewById(R.id.filterCheckBox).performClick();
            }
        }
    }

    /** Drags the bar's right thumb from its end to the given share of the bar. */
    private void dragRightThumb(RangeSeekBar bar, float share) {
        // Each thumb is taken to sit half the bar's height in from an end, so the track runs from
        // y to width − y. For a 1000 × 100 bar, y = 50, the drag starts at 950, and a share of
        // 0.05 ends at 50 + 0.05 × 900 = 95.
        float y = bar.getHeight() / 2f, end = bar.getWidth() - y, to = y + share * (bar.getWidth() - 2 * y);
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one down time and are 10 ms apart, so the bar sees a single
        // drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, end, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void savedChoicesReachTheBackendWhole() {
        // Two brands are stored as ticked before the list opens, one with an ampersand in its
        // title. The list must still come back with seven rows and Samsung first.
        ArrayList<FilterModelSubmenu> brands = new ArrayList<>();
        brands.add(new FilterModelSubmenu("true", "Marks & Spencer", "", "Brand"));
        brands.add(new FilterModelSubmenu("true", "Samsung", "", "Brand"));
        new SharedPrefArrayList().saveArray(brands, app);
        Products_Activti list = open(new Intent(app, Products_Activti.class).putExtra("id", "Mobiles")
                .putExtra("brand", "true").putExtra("min", "0").putExtra("max", "300000"), Products_Activti.class);
        RecyclerView products = list.findViewById(R.id.productsRecyclerView);
        assertEquals(7, products.getAdapter().getItemCount());
        assertEquals("Samsung", text(row(products, 0), R.id.brandname));
    }

    @Test
    public void applyListsOnlyTheChosenBrandMarketAndPrices() {
        FilterbyActivity filter = openFilter("Mobiles");
        RecyclerView brands = filter.findViewById(R.id.checkboxBrandRecyclerView);
        RecyclerView markets = filter.findViewById(R.id.checkboxMarketRecyclerView);

        filter.findViewById(R.id.BrandText).performClick();
        // Mobiles offers these three brands in this order.
        assertEquals(Arrays.asList("Nokia", "Samsung", "Xiaomi"), rowTexts(brands, R.id.titles));
        check(brands, "Samsung");
        filter.findViewById(R.id.marketText).performClick();
        check(markets, "Nehru Place");
        filter.findViewById(R.id.priceText).performClick();
        // The asserted maximum of 15000 equals 0.05 × 300000.
        dragRightThumb(filter.findViewById(R.id.sb_range_3), 0.05f);
        filter.findViewById(R.id.applDialog).performClick();

        Intent apply = shadowOf(filter).getNextStartedActivity();
        assertEquals("50", apply.getStringExtra("min"));
        // The maximum is parsed as an int, so the extra must be a whole number with no decimal
        // part.
        assertEquals(15000, Integer.parseInt(apply.getStringExtra("max")));
        // Opening the Apply intent itself runs the list with exactly the extras the filter
        // produced.
        Products_Activti list = open(apply, Products_Activti.class);
        RecyclerView products = list.findViewById(R.id.productsRecyclerView);
        assertEquals(5, products.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            assertEquals("Samsung", text(row(products, i), R.id.brandname));
            assertEquals("Nehru Place", text(row(products, i), R.id.locationText));
            // Only digits and dots are kept from the price text before it is parsed and compared
            // with the maximum.
            assertTrue(Double.parseDouble(text(row(products, i), R.id.realPrice).replaceAll("[^0-9.]", "")) <= 15000);
        }
    }

    @Test
    public void uncheckingKeepsTheOtherChoices() {
        FilterbyActivity filter = openFilter("Mobiles");
        RecyclerView brands = filter.findViewById(R.id.checkboxBrandRecyclerView);
        filter.findViewById(R.id.BrandText).performClick();
        check(brands, "Samsung");
        check(brands, "Xiaomi");
        // Ticking Xiaomi a second time unticks it, so it must leave the stored list while Samsung
        // stays.
        check(brands, "Xiaomi");

        List<String> kept = new ArrayList<>();
        for (FilterModelSubmenu brand : new SharedPrefArrayList().readArray(app)) {
            kept.add(brand.getTitle());
        }
        assertEquals(Arrays.asList("Samsung"), kept);
    }

    @Test
    public void eachTabShowsItsPanelInBlack() {
        // Laptops opens on the price tab, so the price bar shows first.
        FilterbyActivity filter = openFilter("Laptops");
        assertEquals(View.VISIBLE, filter.findViewById(R.id.sb_range_3).getVisibility());
        assertEquals(Color.BLACK, ((TextView) filter.findViewById(R.id.priceText)).getCurrentTextColor());

        filter.findViewById(R.id.marketText).performClick();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.checkboxMarketRecyclerView).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.sb_range_3).getVisibility());
        assertEquals(Color.BLACK, ((TextView) filter.findViewById(R.id.marketText)).getCurrentTextColor());
        // The tab left behind turns white while the chosen one turns black.
        assertEquals(Color.WHITE, ((TextView) filter.findViewById(R.id.priceText)).getCurrentTextColor());

        filter.findViewById(R.id.BrandText).performClick();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.checkboxBrandRecyclerView).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.checkboxMarketRecyclerView).getVisibility());
        // Laptops has its own brands, unlike Mobiles.
        assertEquals(Arrays.asList("Dell", "HP", "Lenovo"), rowTexts(filter.findViewById(R.id.checkboxBrandRecyclerView), R.id.titles));
    }

    @Test
    public void clearAllDropsTheChoicesAndRestartsAndCloseGoesBack() {
        FilterbyActivity filter = openFilter("Laptops");
        filter.findViewById(R.id.BrandText).performClick();
        check(filter.findViewById(R.id.checkboxBrandRecyclerView), "HP");
        filter.findViewById(R.id.marketText).performClick();
        check(filter.findViewById(R.id.checkboxMarketRecyclerView), "Wazirpur");
        filter.findViewById(R.id.clearAllFilter).performClick();
        // Clear all leaves no stored brand or market list, so both reads return null.
        assertNull(new SharedPrefArrayList().readArray(app));
        assertNull(new SharedPrefArrayList().readArrayFILTER_MARKET(app));
        // Clear all then restarts the filter for the same category and finishes the current
        // screen.
        Intent again = shadowOf(filter).getNextStartedActivity();
        assertEquals(FilterbyActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Laptops", again.getStringExtra("id"));
        assertTrue(filter.isFinishing());

        FilterbyActivity other = openFilter("Laptops");
        // Close finishes the screen.
        other.findViewById(R.id.closeDialog).performClick();
        assertTrue(other.isFinishing());
    }
}
