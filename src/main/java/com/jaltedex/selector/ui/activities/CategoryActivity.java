/*
 * Shows one category passed in through its launch Intent, titles the action bar with the category
 * name, and offers the category to bus subscribers. createIntent wraps the category under the
 * "category" extra that onCreate unwraps, so both must use the same key. The activity is
 * registered on the event bus only between onStart and onStop, and choosing an action in the
 * results fragment opens a disclaimer dialog.
 */
package com.jaltedex.selector.ui.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.cylerio.analytics.ScreenView;
import com.jaltedex.selector.events.EventBus;
import com.jaltedex.selector.data.Category;
import com.jaltedex.selector.ui.util.ActionBarHelper;
import com.jaltedex.selector.ui.fragments.CategoryResultsFragment;
import com.jaltedex.selector.ui.fragments.MessageDialogFragment;
import com.jaltedex.stihlsoutheast.selector.R;
import com.squareup.otto.Produce;

import org.parceler.Parcels;

public class CategoryActivity extends Activity implements CategoryResultsFragment.ResultsListener {
    private Category category;

    public static Intent createIntent(Context context, Category category) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("category", Parcels.wrap(category));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects an Intent built by createIntent; the category read here is also used by onStart
        // and the producer.
        category = Parcels.unwrap(getIntent().getParcelableExtra("category"));

        ActionBarHelper.applyTitle(this, category.getName());

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_category);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.register(this);
        EventBus.post(new ScreenView("Category " + category.getName() + " Viewed"));
    }

    @Override
    protected void onStop() {
        EventBus.unregister(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * As an Otto producer, this hands the current category to subscribers on the bus while this
     * activity is registered, so a subscriber that registers later still receives it.
     */
    @Produce
    public Category produceCategory() {
        return category;
    }

    @Override
    public void onActionSelected(String action) {
        // The resource name is built from the action, so action "x" needs a string resource named
        // x_disclaimer_body in this package.
        String disclaimerKey = action + "_disclaimer_body";

        int disclaimerId = getResources().getIdentifier(disclaimerKey, "string", getPackageName());
        String disclaimer = getResources().getString(disclaimerId);

        MessageDialogFragment.newInstance(disclaimer).show(getFragmentManager(), "disclaimer");
    }
}
