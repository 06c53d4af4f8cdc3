package com.google.android.gms.b;

import android.content.Context;

/**
 * Stand-in for the Google Analytics instance under the name the code uses. Analytics can't be had
 * here: its trackers send nothing and log each hit instead (see d).
 */
public class a_2 {
    public static a_2 a(Context context) {
        return new a_2();
    }

    /** A tracker for the given tracking id. */
    public d a(String trackingId) {
        return new d(trackingId);
    }
}
