/*
 * Lists categories once the terms are accepted: it asks for product data over the event bus each
 * time it starts and routes the fragment's callbacks to other screens. Selecting a category opens
 * CategoryActivity, and asking for the terms opens TermsOfServiceActivity.
 */
package com.jaltedex.selector.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cylerio.analytics.ScreenView;
import com.jaltedex.selector.events.messages.ReloadProductDataEvent;
import com.jaltedex.selector.events.EventBus;
import com.jaltedex.selector.data.Category;
import com.jaltedex.selector.ui.util.ActionBarHelper;
import com.jaltedex.selector.ui.fragments.DashboardFragment;
import com.jaltedex.stihlsoutheast.selector.R;

public class DashboardActivity extends Activity implements DashboardFragment.DashboardListener {
    public static Intent createIntent(Context context) {
        return new Intent(context, DashboardActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarHelper.applyTitle(this, getString(R.string.app_name));

        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.register(this);
        EventBus.post(new ScreenView("Category Selection"));

        // Requests data on every start, not only the first, so returning to this screen reloads
        // it; the fragment's retry callback sends the same event through onRetry.
        onRetry(); // Request the product data.
    }

    @Override
    public void onRetry() {
        EventBus.post(new ReloadProductDataEvent());
    }

    @Override
    protected void onStop() {
        EventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onCategorySelected(Category category) {
        startActivity(CategoryActivity.createIntent(this, category));
    }

    @Override
    public void onTermsRequested() {
        startActivity(TermsOfServiceActivity.createIntent(this));
    }
}
