/*
 * Chooses which callbacks of a caller-supplied behavior to run on each launch, based on values
 * kept in two private SharedPreferences files: one holds a first-run flag and the other the last
 * seen version code. Each check reads its stored value, calls the matching callback, and writes
 * storage only when the state changes.
 */
package com.cylerio.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class ActivityFirstRunHelper
{
    public interface FirstRunBehavior
    {
        void onFirstRun(Activity activity);
        void onSubsequentRun(Activity activity);
    }

    public interface VersionChangedBehavior
    {
        void onFirstLaunch();
        void onVersionChanged(int oldVersion, int newVersion);
        void onVersionUnchanged();
    }

    public static void runFirstRunBehavior(Activity activity, FirstRunBehavior firstRunBehavior)
    {
        final String PREF_FIRST_RUN = "first_run";
        final String PREF_KEY_FIRST_RUN = "first_run";
        SharedPreferences prefs = activity.getSharedPreferences(PREF_FIRST_RUN, Context.MODE_PRIVATE);
        boolean firstRun = prefs.getBoolean(PREF_KEY_FIRST_RUN, true);
        if (firstRun)
        {
            // The flag is cleared only after onFirstRun returns, so if onFirstRun throws, the next
            // launch is treated as a first run again.
            firstRunBehavior.onFirstRun(activity);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(PREF_KEY_FIRST_RUN, false).commit();
        }
        else
        {
            firstRunBehavior.onSubsequentRun(activity);
        }
    }

    public static void runVersionCheck(Activity activity, VersionChangedBehavior versionChangedBehavior)
    {
        final String PREF_VERSION = "version";
        final String PREF_KEY_LAST_VERSION_CODE = "last_version_code";
        final int versionCodeNone = -1;

        SharedPreferences prefs = activity.getSharedPreferences(PREF_VERSION, Context.MODE_PRIVATE);
        int oldVersionCode = prefs.getInt(PREF_KEY_LAST_VERSION_CODE, versionCodeNone);

        // On a first launch, onFirstLaunch runs first and then onVersionChanged(-1, current) also
        // runs, unless the version lookup below fails.
        if (oldVersionCode == versionCodeNone)
        {
            versionChangedBehavior.onFirstLaunch();
        }

        String packageName = activity.getPackageName();
        PackageManager packageManager = activity.getPackageManager();
        int currentVersionCode = versionCodeNone;

        // If the lookup fails, the current code stays -1; a stored 3 then gives
        // onVersionChanged(3, -1), and -1 is saved.
        try {
            currentVersionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }

        if (oldVersionCode != currentVersionCode)
        {
            versionChangedBehavior.onVersionChanged(oldVersionCode, currentVersionCode);
            // save current version code
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(PREF_KEY_LAST_VERSION_CODE, currentVersionCode).commit();
        }
        else
        {
            versionChangedBehavior.onVersionUnchanged();
        }
    }
}
