/*
 * Provides static helpers that either fetch product data from the configured URL through Volley or
 * read the copy Volley last cached for that URL.
 */
package com.jaltedex.selector.network.loader;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.jaltedex.selector.data.ProductData;
import com.jaltedex.selector.network.GsonRequest;
import com.jaltedex.selector.network.ProductDataConfig;

public class ProductDataLoader {

    public static ProductData loadFromCache(ProductDataConfig config) {
        Cache.Entry entry = config.getRequestQueue().getCache().get(config.getUrl());
        // Only a missing entry yields null; expiry is not checked, so an older cached copy is
        // still parsed and returned.
        return entry == null ? null : GsonRequest.fromJson(entry.data, ProductData.class);
    }

    public static void fetchFromNetwork(ProductDataConfig config,
                                        Response.Listener<ProductData> listener,
                                        Response.ErrorListener errorListener) {
        GsonRequest<ProductData> request =
                new GsonRequest<ProductData>(
                        Request.Method.GET,
                        config.getUrl(),
                        ProductData.class,
                        null,
                        listener,
                        errorListener);
        // Returns at once, and the result arrives later through the listener or the errorListener.
        config.getRequestQueue().add(request);
    }
}
