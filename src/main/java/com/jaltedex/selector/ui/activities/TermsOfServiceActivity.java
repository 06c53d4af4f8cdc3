/*
 * Shows the terms of service in two modes chosen by isTaskRoot. As the first screen of the task it
 * titles itself with the app name, hides the up button and requires acceptance, after which it
 * opens the dashboard and finishes. When opened over another screen it is a read-only page closed
 * with the up button. It also posts an analytics screen view on a first run or when the version
 * changes.
 */
package com.jaltedex.selector.ui.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.cylerio.analytics.ScreenView;
import com.cylerio.app.ActivityFirstRunHelper;
import com.jaltedex.selector.events.EventBus;
import com.jaltedex.selector.ui.util.ActionBarHelper;
import com.jaltedex.selector.ui.fragments.TermsOfServiceFragment;
import com.jaltedex.stihlsoutheast.selector.R;

public class TermsOfServiceActivity extends Activity implements TermsOfServiceFragment.TermsListener {
    public static Intent createIntent(Context context) {
        return new Intent(context, TermsOfServiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isTaskRoot is true when no other activity of this task sits below this one, that is,
        // when the app was launched here rather than from the dashboard.
        boolean isEntryScreen = isTaskRoot();
        ActionBarHelper.applyTitle(this, getString(isEntryScreen ? R.string.app_name : R.string.terms_of_service));

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(!isEntryScreen);

        setContentView(R.layout.activity_terms_of_service);

        ActivityFirstRunHelper.runFirstRunBehavior(this, new ActivityFirstRunHelper.FirstRunBehavior() {
            @Override
            public void onFirstRun(Activity activity) {
                EventBus.post(new ScreenView("App Installed"));
            }

            @Override
            public void onSubsequentRun(Activity activity) {
            }
        });

        // A version change posts the same event as a first run, so an upgrade is reported like an
        // install.
        ActivityFirstRunHelper.runVersionCheck(this, new ActivityFirstRunHelper.VersionChangedBehavior() {
            @Override
            public void onVersionChanged(int oldVersion, int newVersion) {
                EventBus.post(new ScreenView("App Installed"));
            }

            @Override
            public void onFirstLaunch() {
            }

            @Override
            public void onVersionUnchanged() {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.post(new ScreenView("Terms of Service"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isAcceptanceRequired() {
        // Acceptance is asked for only in entry-screen mode, the same condition that picks the
        // title and the up button.
        return isTaskRoot();
    }

    @Override
    public void onTermsAccepted() {
        EventBus.post(new ScreenView("App Launched"));
        startActivity(DashboardActivity.createIntent(this));
        // Finishing removes the terms screen from the task, so Back from the dashboard leaves the
        // app instead of coming back here.
        finish();
    }
}
