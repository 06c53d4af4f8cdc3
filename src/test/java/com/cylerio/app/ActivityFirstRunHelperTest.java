/*
 * Drives ActivityFirstRunHelper's two checks against one Robolectric activity and records, in
 * order, which callbacks run. The first test makes the first-run callback throw once, to show that
 * an interrupted first run is retried. The second test shows what a version check reports on first
 * launch, on a repeat, and after the stored version is rewritten.
 */
package com.cylerio.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.jaltedex.selector.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * First run against later runs, and first launch, version change and no change.
 */
public class ActivityFirstRunHelperTest extends AppTest {
    /**
     * A created activity gives the helper a context for its shared preferences.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    /**
     * Both behaviours append to this list, so one assertion checks both which callbacks ran and
     * their order.
     */
    private final List<String> calls = new ArrayList<>();

    private final ActivityFirstRunHelper.FirstRunBehavior firstRun = new ActivityFirstRunHelper.FirstRunBehavior() {
        @Override
        public void onFirstRun(Activity activity) {
            calls.add("first");
            // Only the first call throws; later first runs return normally.
            if (calls.size() == 1) {
                throw new IllegalStateException("interrupted");
            }
        }

        @Override
        public void onSubsequentRun(Activity activity) {
            calls.add("subsequent");
        }
    };

    private final ActivityFirstRunHelper.VersionChangedBehavior versions = new ActivityFirstRunHelper.VersionChangedBehavior() {
        @Override
        public void onFirstLaunch() {
            calls.add("first launch");
        }

        @Override
        public void onVersionChanged(int oldVersion, int newVersion) {
            calls.add(oldVersion + ">" + newVersion);
        }

        @Override
        public void onVersionUnchanged() {
            calls.add("unchanged");
        }
    };

    @Test
    public void firstRunIsStoredOnlyOnceItsBehaviorReturns() {
        try {
            ActivityFirstRunHelper.runFirstRunBehavior(activity, firstRun);
        } catch (IllegalStateException expected) {
            // The flag stays unset.
        }
        // onFirstRun runs again, so nothing was stored after the throw.
        ActivityFirstRunHelper.runFirstRunBehavior(activity, firstRun);
        // The second completed run is reported as a subsequent run.
        ActivityFirstRunHelper.runFirstRunBehavior(activity, firstRun);
        assertEquals(List.of("first", "first", "subsequent"), calls);
    }

    @Test
    public void versionCheckTellsFirstLaunchChangeAndNoChange() {
        // The first check reports both a first launch and a change from -1 to the current version
        // 1.
        ActivityFirstRunHelper.runVersionCheck(activity, versions);
        // Nothing has changed since the first check, so this one reports unchanged.
        ActivityFirstRunHelper.runVersionCheck(activity, versions);
        // A downgrade counts as a change too.
        activity.getSharedPreferences("version", Context.MODE_PRIVATE).edit().putInt("last_version_code", 5).commit();
        ActivityFirstRunHelper.runVersionCheck(activity, versions);
        assertEquals(List.of("first launch", "-1>1", "unchanged", "5>1"), calls);
    }
}
