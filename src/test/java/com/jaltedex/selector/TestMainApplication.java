/*
 * Test application that grants the internet and network-state permissions before the app's own
 * onCreate runs, then switches Google Analytics to dry run.
 */
package com.jaltedex.selector;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * MainApplication as the tests start it (robolectric.properties): with the permissions that a
 * device grants from the manifest, and with Google Analytics in dry run, which sends nothing and
 * logs each hit.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        // The grant comes before super.onCreate(), so the permissions are already there for
        // whatever it does.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
        GoogleAnalytics.getInstance(this).setDryRun(true);
    }
}
