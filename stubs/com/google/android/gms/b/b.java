package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics hit builders under the names the code uses: a builds an event
 * hit, c a screen-view hit. Each hit is a map of Measurement Protocol fields.
 */
public class b {
    private static Map<String, String> hit(String type) {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("&t", type);
        return fields;
    }

    public static class a {
        private final Map<String, String> fields = hit("event");

        private a put(String name, String value) {
            fields.put(name, value);
            return this;
        }

        /** Category. */
        public a a(String category) {
            return put("&ec", category);
        }

        /** Action. */
        public a b(String action) {
            return put("&ea", action);
        }

        /** Label. */
        public a c(String label) {
            return put("&el", label);
        }

        /** Value. */
        public a a(long value) {
            return put("&ev", Long.toString(value));
        }

        public Map<String, String> a() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class c {
        public Map<String, String> a() {
            return hit("screenview");
        }
    }
}
