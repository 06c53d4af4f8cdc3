/*
 * Sets up process-wide services when the app starts: crash reporting, a Volley request queue, an
 * analytics client and a product-data handler, with the last two registered on the shared
 * EventBus.
 */
package com.jaltedex.selector;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cylerio.analytics.ga.GoogleAnalyticsOttoClient;
import com.crashlytics.android.Crashlytics;
import com.jaltedex.selector.events.EventBus;
import com.jaltedex.selector.events.ProductDataHandler;
import com.jaltedex.selector.network.ProductDataConfig;
import com.jaltedex.stihlsoutheast.selector.R;

public class MainApplication extends Application {

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        initCrashlytics();
        // initVolley must run before initProductData, which throws IllegalStateException if the
        // queue is still null.
        initVolley();
        initAnalytics();
        initProductData();
    }

    private void initCrashlytics() {
        Crashlytics.start(this);
    }

    private void initAnalytics() {
        EventBus.register(new GoogleAnalyticsOttoClient(this));
    }

    private void initVolley() {
        requestQueue = Volley.newRequestQueue(this);
    }

    private void initProductData() {
        if (requestQueue == null) {
            throw new IllegalStateException();
        }
        // The product data URL comes from a string resource, and the handler shares the single
        // request queue and its cache.
        ProductDataConfig config = new ProductDataConfig(getApplicationContext().getResources().getString(R.string.product_data_url), requestQueue);
        EventBus.register(new ProductDataHandler(config));
    }
}
