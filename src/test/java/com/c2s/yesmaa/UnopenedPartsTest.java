/*
 * Exercises adapters and the filter fragment that no screen of the app sets up, by placing them in
 * Host. Host is a bare activity with a RecyclerView next to a container that carries the filter
 * panel's id. Each test opens Host, sets one adapter built from hand-made models and reads the
 * rows back. The filter test also clicks menu rows and checks the panel that then fills the
 * container, the row colours, and the brand choices kept in SharedPrefArrayList. Several tests
 * bind a reused row holder to another position, which checks that what a row shows comes from its
 * item and not from what the view showed last.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Adapters.Filters_Adapter;
import com.c2s.yesmaa.Adapters.MainHorizontalRecyclerAdapter;
import com.c2s.yesmaa.Adapters.PaginationAdapter;
import com.c2s.yesmaa.Adapters.ProfileFollowAdapter;
import com.c2s.yesmaa.FragmentPacks.FilterMenuFragment;
import com.c2s.yesmaa.Models.All_Products_Model;
import com.c2s.yesmaa.Models.FilterModel;
import com.c2s.yesmaa.Models.FilterModelSubmenu;
import com.c2s.yesmaa.Models.MainPageModel;
import com.c2s.yesmaa.Models.ProfileFollowModel;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The parts no screen opens yet, used as a caller would. */
public class UnopenedPartsTest extends AppTestBase {

    /** A screen holding a list and the filter panel's container. */
    public static class Host extends AppCompatActivity {
        /**
         * Set in onCreate; tests use it directly to set adapters and read rows.
         */
        RecyclerView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout screen = new LinearLayout(this);
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            FrameLayout container = new FrameLayout(this);
            // Carries the filter container's id, so the panel that the filter menu opens has a
            // place in this screen.
            container.setId(R.id.containerFilter);
            // Fixed pixel sizes give the list and the container a non-zero area, so a layout pass
            // creates their rows.
            screen.addView(list, new LinearLayout.LayoutParams(300, 800));
            screen.addView(container, new LinearLayout.LayoutParams(600, 800));
            setContentView(screen);
        }
    }

    /**
     * Returns the view of the last fragment in the manager's list and asserts that it is a
     * FilterMenuFragment. With no fragments, get(-1) throws before the assertion runs.
     */
    private View panel(Host host) {
        List<Fragment> fragments = host.getSupportFragmentManager().getFragments();
        Fragment shown = fragments.get(fragments.size() - 1);
        assertTrue(shown instanceof FilterMenuFragment);
        return shown.getView();
    }


    /**
     * Compares a row's background colour and title text colour with colour resources resolved
     * against host. The cast requires the background to be a ColorDrawable, so any other
     * background fails with a ClassCastException rather than an assertion error.
     */
    private void assertRowColours(Host host, int row, int background, int text) {
        View shown = row(host.list, row);
        assertEquals(ContextCompat.getColor(host, background),
                ((ColorDrawable) shown.findViewById(R.id.linear_layout).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(host, text), ((TextView) shown.findViewById(R.id.titleMenu)).getCurrentTextColor());
    }

    @Test
    public void filterMenuShowsEachPanelAndKeepsTheChosenBrands() {
        Host host = open(Host.class);
        ArrayList<FilterModel> menu = new ArrayList<>(Arrays.asList(new FilterModel("Markets", 1),
                new FilterModel("Price", 1), new FilterModel("Brand", 1)));
        host.list.setAdapter(new Filters_Adapter(menu, host));
        settle();

        assertEquals("Price", text(row(host.list, 1), R.id.titleMenu));
        assertRowColours(host, 0, R.color.colorWhite, R.color.colorBlack);
        assertRowColours(host, 1, R.color.colorPrimary, R.color.colorWhite);
        // Before any click, the panel already lists the markets.
        RecyclerView markets = panel(host).findViewById(R.id.filterRecyclerView);
        assertEquals(Arrays.asList("Nehru Place", "Wazirpur", "Gaffar Market", " Sector 18, Noida"), rowTexts(markets, R.id.titles));

        // Clicking the Brand row swaps in a new panel, so the list has to be looked up again.
        row(host.list, 2).findViewById(R.id.linear_layout).performClick();
        settle();
        assertRowColours(host, 2, R.color.colorWhite, R.color.colorBlack);
        assertRowColours(host, 0, R.color.colorPrimary, R.color.colorWhite);
        RecyclerView brands = panel(host).findViewById(R.id.filterRecyclerView);
        // Row 6 of the brand list is ASICS. It starts unchecked, and the click below checks it.
        assertEquals("ASICS", text(row(brands, 6), R.id.titles));
        assertFalse(((CheckBox) row(brands, 6).findViewById(R.id.filterCheckBox)).isChecked());
        row(brands, 6).findViewById(R.id.filterCheckBox).performClick();

        row(host.list, 1).findViewById(R.id.linear_layout).performClick();
        settle();
        // The Price panel shows the range bar and hides the list.
        assertEquals(View.VISIBLE, panel(host).findViewById(R.id.sb_range_3).getVisibility());
        assertEquals(View.GONE, panel(host).findViewById(R.id.filterRecyclerView).getVisibility());
        // The latest dialog must no longer be showing once the price panel has settled. This
        // throws if no dialog was ever created.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        row(host.list, 2).findViewById(R.id.linear_layout).performClick();
        settle();
        RecyclerView again = panel(host).findViewById(R.id.filterRecyclerView);
        // The brand panel is built again, yet ASICS is still checked, so the choice outlives the
        // panel it was made in.
        assertTrue(((CheckBox) row(again, 6).findViewById(R.id.filterCheckBox)).isChecked());
        assertFalse(((CheckBox) row(again, 0).findViewById(R.id.filterCheckBox)).isChecked());
        row(again, 0).findViewById(R.id.filterCheckBox).performClick();
        List<String> saved = new ArrayList<>();
        for (FilterModelSubmenu brand : new SharedPrefArrayList().readArray(host)) {
            saved.add(brand.getTitle());
        }
        // Saved brands read back in click order, ASICS first and then row 0's title, so each new
        // check is appended to the store.
        assertEquals(Arrays.asList("ASICS", text(row(again, 0), R.id.titles)), saved);

        // a row reused for another brand shows that brand's state, and back again its own
        RecyclerView.ViewHolder reused = again.getChildViewHolder(row(again, 0));
        CheckBox box = reused.itemView.findViewById(R.id.filterCheckBox);
        ((RecyclerView.Adapter) again.getAdapter()).bindViewHolder(reused, 1);
        assertFalse(box.isChecked());
        ((RecyclerView.Adapter) again.getAdapter()).bindViewHolder(reused, 0);
        assertTrue(box.isChecked());
        // Rebinding changes only what the row shows; the store still holds the two brands.
        assertEquals(2, new SharedPrefArrayList().readArray(host).size());
    }

    @Test
    public void homeRowsOfTheFourthKindShowTheirProduct() {
        Host host = open(Host.class);
        // A single model whose last argument is 4, the row kind the test is named for. The row
        // must show the name passed third.
        host.list.setAdapter(new MainHorizontalRecyclerAdapter(new ArrayList<>(Arrays.asList(new MainPageModel(
                "", "201", "Dell Inspiron", "", "", "31990", "Sample Computers", "9810000003", "", 4))), host));
        settle();
        assertEquals("Dell Inspiron", text(row(host.list, 0), R.id.productname));
    }

    @Test
    public void paginationAdapterGrowsPageByPageWithALoadingFooter() {
        Host host = open(Host.class);
        PaginationAdapter adapter = new PaginationAdapter(new ArrayList<>(), host);
        host.list.setAdapter(adapter);
        All_Products_Model first = new All_Products_Model("", "Dell Inspiron", "31990", "Sample Computers", "Dell",
                "Wazirpur", "1", "", "", "201", "9810000003", "0", "0");
        All_Products_Model second = new All_Products_Model("", "HP 15s", "34990", "Sample Computers", "HP",
                "Wazirpur", "1", "", "", "202", "9810000003", "0", "0");

        // The adapter starts from an empty list, so it reports empty before anything is added.
        assertTrue(adapter.isEmpty());
        adapter.addAll(Arrays.asList(first, second));
        adapter.addLoadingFooter();
        settle();
        // The footer counts as one more item, so two products give a count of three.
        assertEquals(3, adapter.getItemCount());
        // Prices show with a rupee sign, and the cut price is drawn struck through.
        assertEquals("₹34990", text(row(host.list, 1), R.id.realPrice));
        TextView cut = row(host.list, 1).findViewById(R.id.cutPrice);
        assertTrue((cut.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The click changes the star to the favourite drawable at once, with no settle() in
        // between. The drawable is identified by the resource id it was created from.
        row(host.list, 1).findViewById(R.id.favImage).performClick();
        assertEquals(R.drawable.ic_favorite,
                shadowOf(((ImageView) row(host.list, 1).findViewById(R.id.favImage)).getDrawable()).getCreatedFromResId());
        // the row reused for the other product shows that product's mark, and back again its own
        RecyclerView.ViewHolder reused = host.list.getChildViewHolder(row(host.list, 1));
        ImageView mark = reused.itemView.findViewById(R.id.favImage);
        ((RecyclerView.Adapter) adapter).bindViewHolder(reused, 0);
        assertEquals(R.drawable.ic_star_border_black_24dp, shadowOf(mark.getDrawable()).getCreatedFromResId());
        ((RecyclerView.Adapter) adapter).bindViewHolder(reused, 1);
        assertEquals(R.drawable.ic_favorite, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // the loading footer has no favourite status and binds as a blank, unmarked card
        ((RecyclerView.Adapter) adapter).bindViewHolder(reused, 2);
        assertEquals(R.drawable.ic_star_border_black_24dp, shadowOf(mark.getDrawable()).getCreatedFromResId());

        adapter.removeLoadingFooter();
        // With the footer removed, the last item is the second product again.
        assertEquals(second, adapter.getItem(adapter.getItemCount() - 1));
        // remove takes the model itself, not a position.
        adapter.remove(first);
        assertEquals(Arrays.asList(second), Arrays.asList(adapter.getItem(0)));
        adapter.clear();
        assertTrue(adapter.isEmpty());
    }

    @Test
    public void profileFollowRowsShowTheProfileAndItsButton() {
        Host host = open(Host.class);
        host.list.setAdapter(new ProfileFollowAdapter(new ArrayList<>(Arrays.asList(
                new ProfileFollowModel("S1", "Demo Electronics Shop", "", "", "0"),
                new ProfileFollowModel("S2", "Sample Traders", "", "", "1"))), host));
        settle();

        View shown = row(host.list, 0);
        assertEquals("Demo Electronics Shop", text(shown, R.id.userName));
        // A follow status of "0" shows Follow, and "1" shows Following.
        assertEquals("Follow", text(shown, R.id.followButton));
        assertEquals("Following", text(row(host.list, 1), R.id.followButton));
        shown.findViewById(R.id.followButton).performClick();
        // Tapping the button only shows a maintenance toast.
        assertEquals("under Maintenance", ShadowToast.getTextOfLatestToast());
    }
}
