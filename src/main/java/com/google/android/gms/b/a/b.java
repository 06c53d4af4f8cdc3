/*
 * Keeps string name/value pairs, starting with "&pa" set to the constructor's action, and hands
 * out copies of them.
 */
package com.google.android.gms.b.a;

import com.google.android.gms.common.internal.zzx;

import java.util.HashMap;
import java.util.Map;

public class b {
    Map<String, String> a;

    public b(String action) {
        this.a = new HashMap();
        a("&pa", action);
    }

    public Map<String, String> a() {
        // Returns a copy, so callers' edits never change the stored pairs.
        return new HashMap(this.a);
    }

    void a(String name, String value) {
        zzx.zzb(name, "Name should be non-null");
        this.a.put(name, value);
    }
}
