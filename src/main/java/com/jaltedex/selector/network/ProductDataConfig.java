/*
 * Pairs the product data URL with the request queue that fetches it, and ProductDataLoader uses
 * both for network requests and for cache lookups under that URL.
 */
package com.jaltedex.selector.network;

import com.android.volley.RequestQueue;

public class ProductDataConfig {

    private final String url;
    private final RequestQueue requestQueue;

    public ProductDataConfig(String url, RequestQueue requestQueue) {
        this.url = url;
        this.requestQueue = requestQueue;
    }

    public String getUrl() {
        return url;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
