package com.google.android.gms.internal;

/**
 * Stand-in for the Google Play services check helper under the name the code uses: a not-null
 * check that throws with the given message.
 */
public final class k {
    public static void a(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
