/*
 * start only writes a log line; it reports no crashes.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Crashlytics crash reporting service, which can't be had here. It reports
 * nothing; start only logs that crash reporting would begin.
 */
public class Crashlytics {
    public static void start(Context context) {
        Log.i("Crashlytics", "stand-in: crash reporting started for " + context.getPackageName());
    }
}
