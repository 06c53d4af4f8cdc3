/*
 * Loads product data in response to reload events and republishes it on the shared EventBus. Each
 * reload posts LoadingStartedEvent and queues a network request; on success the handler stores the
 * data and posts it. On failure it falls back to the request queue's cache for the same URL, and
 * posts ProductDataUnavailableEvent if nothing is cached. In every case LoadingFinishedEvent comes
 * after any data event.
 */
package com.jaltedex.selector.events;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaltedex.selector.data.ProductData;
import com.jaltedex.selector.events.messages.LoadingFinishedEvent;
import com.jaltedex.selector.events.messages.LoadingStartedEvent;
import com.jaltedex.selector.events.messages.ReloadProductDataEvent;
import com.jaltedex.selector.network.ProductDataConfig;
import com.jaltedex.selector.network.ProductDataUnavailableEvent;
import com.jaltedex.selector.network.loader.ProductDataLoader;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

public class ProductDataHandler {

    private final ProductDataConfig config;
    /**
     * Holds the last loaded data; it stays null until a fetch or cache fallback succeeds, and a
     * failed reload with nothing cached leaves it unchanged.
     */
    private ProductData productData;

    public ProductDataHandler(ProductDataConfig config) {
        this.config = config;
    }

    @Subscribe
    public void handleReloadProductDataEvent(ReloadProductDataEvent event) {

        EventBus.post(new LoadingStartedEvent());
        ProductDataLoader.fetchFromNetwork(config,
                new Response.Listener<ProductData>() {
                    @Override
                    public void onResponse(ProductData data) {
                        productData = data;
                        EventBus.post(productData);
                        // Posted after the data, so anything reacting to the finish has already
                        // received the data.
                        EventBus.post(new LoadingFinishedEvent());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ProductData data = ProductDataLoader.loadFromCache(config);
                        if (data == null) {
                            EventBus.post(new ProductDataUnavailableEvent());
                        } else {
                            productData = data;
                            EventBus.post(productData);
                        }
                        EventBus.post(new LoadingFinishedEvent());
                    }
                });
    }

    /**
     * Otto calls this when a ProductData subscriber registers, so new subscribers get the last
     * stored value without waiting for another reload.
     */
    @Produce
    public ProductData produceProductData() {
        return this.productData;
    }
}
