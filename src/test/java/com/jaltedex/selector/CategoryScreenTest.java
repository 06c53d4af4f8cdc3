/*
 * Robolectric tests that open a category from the dashboard and drive its filter and result list.
 * openCategory serves SAMPLE, opens the dashboard, clicks the category row at the given index and
 * starts the activity that the click asked for. It keeps that activity's controller in a field, so
 * filterSurvivesRecreation has to call openCategory before it can recreate. The helpers read the
 * list adapter, the text each picker shows and the type segments, and next() taps a picker near
 * its bottom edge. listed() drains the main looper before it reads, so updates posted after a
 * filter change are in the adapter.
 */
package com.jaltedex.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerio.widget.segmentedview.SegmentedViewGroup;
import com.cylerio.widget.styledpicker.StyledPicker;
import com.jaltedex.selector.data.Category;
import com.jaltedex.selector.data.Item;
import com.jaltedex.selector.ui.activities.CategoryActivity;
import com.jaltedex.stihlsoutheast.selector.R;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A category opened from the dashboard, its filter, its results and the filter kept
 * across recreation.
 */
public class CategoryScreenTest extends AppTest {
    /**
     * Null until openCategory runs; it holds the category activity, not the dashboard, so
     * recreate() rebuilds the category screen.
     */
    private ActivityController<Activity> controller;

    private Activity openCategory(int index) throws Exception {
        serve(SAMPLE);
        Activity dashboard = openDashboard().get();
        waitFor(() -> visible(dashboard.findViewById(R.id.view_content_container)));
        ((LinearLayout) dashboard.findViewById(R.id.view_categories)).getChildAt(index)
                .findViewById(R.id.view_category).performClick();
        // The category screen is built from the intent that the row click produced, so it carries
        // the same extras that the app passes.
        controller = startNext(nextStarted(dashboard));
        Activity category = controller.get();
        // Both conditions matter: next() taps at getHeight() - 5, so with a height of 0 it would
        // tap at y -5, and results() returns null until the list has an adapter.
        waitFor(() -> category.findViewById(R.id.view_product_selection).getHeight() > 0 && results(category) != null);
        return category;
    }

    private static ListAdapter results(Activity category) {
        return ((ListView) category.findViewById(android.R.id.list)).getAdapter();
    }

    /** The first output of each listed item. */
    private static List<String> listed(Activity category) {
        // Filter changes can reach the list through posted work, so the main looper is drained
        // before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> outputs = new ArrayList<>();
        for (int i = 0; i < results(category).getCount(); i++) {
            // Only the first output of each item is compared, so every listed item must have at
            // least one output.
            outputs.add(((Item) results(category).getItem(i)).getOutputs().get(0));
        }
        return outputs;
    }

    private static String shown(Activity category, int pickerId) {
        View picker = category.findViewById(pickerId);
        return ((TextView) picker.findViewById(R.id.styledpicker_input)).getText().toString();
    }

    /** A tap below a picker's dividers: the next entry. */
    private static void next(Activity category, int pickerId) {
        View picker = category.findViewById(pickerId);
        // The tap lands 5 pixels above the bottom edge, for example at y 145 for a picker 150
        // pixels high.
        tap(picker, picker.getHeight() - 5);
    }

    private static CompoundButton segment(Activity category, int index) {
        return (CompoundButton) ((SegmentedViewGroup) category.findViewById(R.id.view_types)).getChildAt(index);
    }

    @Test
    public void categoryButtonOpensCategoryWithItsName() throws Exception {
        Activity category = openCategory(0);
        assertTrue(category instanceof CategoryActivity);
        Category extra = Parcels.unwrap(category.getIntent().getParcelableExtra("category"));
        assertEquals("Saw Chain", extra.getName());
        assertTrue((category.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The category opening records exactly one analytics entry with this text; a second
        // record, for example from a repeated screen view, would fail the test.
        assertEquals(1, count(analytics(), "cd=Category Saw Chain Viewed"));
        // Both fragments got the produced category.
        assertEquals(Arrays.asList("title: Saw Chain", "[Gas]", "[Battery]", "Saw 250", "16 in", "Results", "Original"),
                screen(category).subList(0, 7));
        // The first type, product and model in SAMPLE (Gas, Saw 250, 16 in) match two items.
        assertEquals(2, listed(category).size());
    }

    @Test
    public void filterResetsProductAndModelAndPostsMatchingItems() throws Exception {
        Activity category = openCategory(0);
        assertTrue(segment(category, 0).isChecked());
        assertFalse(segment(category, 1).isChecked());
        // The defaults are segment 0, the first product and its first model, and the list keeps
        // the items in SAMPLE's order.
        assertEquals(Arrays.asList("3/8 P .050 55DL", "3/8 LP .050 55DL"), listed(category));

        // The model moves from 16 in to 18 in, and the list narrows from two items to the single
        // 62DL chain.
        next(category, R.id.view_model_selection);
        assertEquals("18 in", shown(category, R.id.view_model_selection));
        assertEquals(Arrays.asList("3/8 P .050 62DL"), listed(category));

        // A new product starts at its first model.
        next(category, R.id.view_product_selection);
        assertEquals("Saw 391", shown(category, R.id.view_product_selection));
        assertEquals("20 in", shown(category, R.id.view_model_selection));
        // Saw 391 at 20 in matches two items, which shows the list follows the product change and
        // not only the model change.
        assertEquals(2, listed(category).size());

        // A new type starts at its first product and model.
        tap(segment(category, 1), 10);
        assertTrue(segment(category, 1).isChecked());
        assertFalse(segment(category, 0).isChecked());
        assertEquals("Saw 160", shown(category, R.id.view_product_selection));
        assertEquals("12 in", shown(category, R.id.view_model_selection));
        assertEquals(Arrays.asList("1/4 P .043 64DL"), listed(category));

        // A tap on the checked segment keeps it checked.
        tap(segment(category, 1), 10);
        assertTrue(segment(category, 1).isChecked());
        assertFalse(segment(category, 0).isChecked());
        // A repeated tap on the checked segment doesn't uncheck it or reset the pickers, so the
        // product stays Saw 160.
        assertEquals("Saw 160", shown(category, R.id.view_product_selection));
    }

    @Test
    public void resultsShowOriginalsFirstAndDisclaimerOpensDialog() throws Exception {
        Activity category = openCategory(0);
        ListView list = category.findViewById(android.R.id.list);
        // Position 0 is the original-equipment item and position 1 is the other one, so the checks
        // below rely on originals coming first.
        View original = list.getAdapter().getView(0, null, list);
        View other = list.getAdapter().getView(1, null, list);

        assertEquals(category.getColor(R.color.orange), ((ColorDrawable) original.getBackground()).getColor());
        assertTrue(visible(original.findViewById(R.id.original_equipment)));
        assertFalse(visible(original.findViewById(R.id.view_disclaimer_dogear)));
        assertFalse(visible(original.findViewById(R.id.view_list_item_category_result_disclaimer)));
        LinearLayout rows = original.findViewById(R.id.view_result_fields);
        // There is one row per field; the spacer is hidden on the first row and shown from the
        // second on, as checked below.
        assertEquals(3, rows.getChildCount());
        TextView label = rows.getChildAt(1).findViewById(R.id.view_list_item_category_result_label);
        assertEquals("Guide Bar", label.getText().toString());
        assertEquals(category.getColor(android.R.color.white), label.getCurrentTextColor());
        assertEquals("16 in 3005", ((TextView) rows.getChildAt(1).findViewById(R.id.view_list_item_category_result_value)).getText().toString());
        assertFalse(visible(rows.getChildAt(0).findViewById(R.id.spacer)));
        assertTrue(visible(rows.getChildAt(1).findViewById(R.id.spacer)));

        assertEquals(category.getColor(android.R.color.white), ((ColorDrawable) other.getBackground()).getColor());
        assertFalse(visible(other.findViewById(R.id.original_equipment)));
        assertTrue(visible(other.findViewById(R.id.view_disclaimer_dogear)));
        assertEquals(category.getString(R.string.kick_back_disclaimer_title),
                ((TextView) other.findViewById(R.id.view_list_item_category_result_disclaimer)).getText().toString());
        // Non-original rows use light grey labels, while original rows use white labels on orange.
        assertEquals(category.getColor(R.color.light_grey),
                ((TextView) ((LinearLayout) other.findViewById(R.id.view_result_fields)).getChildAt(0)
                        .findViewById(R.id.view_list_item_category_result_label)).getCurrentTextColor());

        // Only a row that has a disclaimer gets a click listener; the dialog appears only after
        // the main looper runs.
        other.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(category.getString(R.string.kick_back_disclaimer_body), shadowOf(dialog).getMessage().toString());

        // A recycled view loses the disclaimer and its tap.
        View recycled = list.getAdapter().getView(0, other, list);
        assertFalse(recycled.hasOnClickListeners());
        assertFalse(visible(recycled.findViewById(R.id.view_disclaimer_dogear)));
        assertTrue(visible(recycled.findViewById(R.id.original_equipment)));
    }

    @Test
    public void filterSurvivesRecreation() throws Exception {
        Activity category = openCategory(0);
        // Battery starts at Saw 160 / 12 in; next product gives Saw 220, and next model moves it
        // to 16 in.
        tap(segment(category, 1), 10);
        next(category, R.id.view_product_selection);
        next(category, R.id.view_model_selection);
        assertEquals("16 in", shown(category, R.id.view_model_selection));

        // recreate() destroys the activity and builds a new one from saved state; the idle lets
        // the restored filter reach the views before the asserts.
        controller.recreate();
        Activity recreated = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(segment(recreated, 1).isChecked());
        assertFalse(segment(recreated, 0).isChecked());
        assertEquals("Saw 220", shown(recreated, R.id.view_product_selection));
        assertEquals("16 in", shown(recreated, R.id.view_model_selection));
        assertEquals(Arrays.asList("3/8 P .043 56DL"), listed(recreated));
    }
}
