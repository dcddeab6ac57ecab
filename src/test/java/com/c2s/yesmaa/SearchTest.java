/*
 * Walks the search screen through one sequence of edits in a single test. After each edit it calls
 * settle() and then reads the rows, so each step starts from the list and message that the step
 * before left. The sequence checks three things: a matching text, a text that matches nothing, and
 * a narrower text. It then checks that a late answer is not applied. Last, it taps a result and
 * checks the products screen it starts.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Activities.All_Products_Packs.Products_Activti;
import com.c2s.yesmaa.Activities.SearchActivt;

import org.junit.Test;

import java.util.Arrays;

/** Search asks the backend on each edit; a result opens its product list. */
public class SearchTest extends AppTestBase {


    @Test
    public void typingSearchesAndAResultOpensItsList() throws Exception {
        SearchActivt search = open(SearchActivt.class);
        EditText field = search.findViewById(R.id.searchText);
        RecyclerView list = search.findViewById(R.id.searchRecyclerView);

        field.setText("phone");
        settle();
        // "phone" matches three item names, and they are read back in this order.
        assertEquals(Arrays.asList("Smartphones", "Feature Phones", "Headphones"), rowTexts(list, R.id.title_product));
        field.setText("nothing like it");
        settle();
        // An empty list here means no row was shown for the unmatched text, and the no-item text
        // then becomes visible.
        assertEquals(Arrays.asList(), rowTexts(list, R.id.title_product));
        assertEquals(View.VISIBLE, search.findViewById(R.id.noItemText).getVisibility());
        field.setText("feature p");
        settle();
        assertEquals(Arrays.asList("Feature Phones"), rowTexts(list, R.id.title_product));
        // The answer with one row hides the no-item text again, so its visibility follows each
        // answer and is not set once and left.
        assertEquals(View.GONE, search.findViewById(R.id.noItemText).getVisibility());
        // an answer that is handed over after the text has changed again is dropped
        field.setText("phone");
        // The pause lets the "phone" request get its answer before the next edit, so that answer
        // can only reach the screen after the text has changed.
        Thread.sleep(500);
        withBackendDown(() -> {
            field.setText("feature p");
            settle();
        });
        // One row, not the three a "phone" answer holds, shows the late answer was not applied.
        // With the backend down, the "feature p" edit brings no new rows, so the row left is the
        // earlier one.
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.linear_layout).performClick();
        Intent products = shadowOf(search).getNextStartedActivity();
        assertEquals(Products_Activti.class.getName(), products.getComponent().getClassName());
        // The "id" extra carries the item name that was tapped, not a numeric id.
        assertEquals("Feature Phones", products.getStringExtra("id"));
        // Opening a result also finishes the search screen.
        assertTrue(search.isFinishing());
    }
}
