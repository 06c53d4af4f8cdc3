/*
 * Calls GsonRequest.parseNetworkResponse directly on hand-built NetworkResponses, and runs a real
 * fetch only for the malformed case. The charset case only passes if the declared charset is used
 * for decoding. The 304 case checks three things: the response headers take over the cached ones,
 * cached headers fill gaps in the response, and the resulting cache entry carries the new ETag.
 * The malformed case serves a truncated file and checks that ProductDataLoader.fetchFromNetwork
 * passes a ParseError to its error listener.
 */
package com.jaltedex.selector.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jaltedex.selector.AppTest;
import com.jaltedex.selector.data.ProductData;
import com.jaltedex.selector.network.loader.ProductDataLoader;
import com.jaltedex.stihlsoutheast.selector.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * The response charset, the not-modified header merge, and malformed JSON as a ParseError.
 */
public class GsonRequestTest extends AppTest {
    /**
     * ç is one byte in ISO-8859-1 but two bytes in UTF-8, so decoding with the wrong charset would
     * change the name the test compares.
     */
    private static final String JSON = "{\"categories\":[{\"name\":\"Tronçonneuse\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test gets a new request, so the cache entry set in one test never reaches another.
     */
    private final GsonRequest<ProductData> request = new GsonRequest<>(0, "http://localhost/", ProductData.class, null, null, null);

    private static String name(Response<ProductData> response) {
        return response.result.getCategories().get(0).getName();
    }

    @Test
    public void bodyIsReadInResponseCharset() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=ISO-8859-1");
        NetworkResponse response = new NetworkResponse(200, JSON.getBytes(StandardCharsets.ISO_8859_1), headers, false);
        assertEquals("Tronçonneuse", name(request.parseNetworkResponse(response)));
    }

    @Test
    public void notModifiedMergesCachedAndResponseHeaders() {
        Cache.Entry entry = new Cache.Entry();
        entry.responseHeaders = new HashMap<>();
        entry.responseHeaders.put("Content-Type", "application/json; charset=ISO-8859-1");
        entry.responseHeaders.put("ETag", "old");
        // Without a cache entry a 304 has no cached headers to merge with.
        request.setCacheEntry(entry);
        Map<String, String> headers = new HashMap<>();
        headers.put("ETag", "new");
        NetworkResponse response = new NetworkResponse(304, JSON.getBytes(StandardCharsets.ISO_8859_1), headers, true);

        Response<ProductData> parsed = request.parseNetworkResponse(response);
        assertEquals("Tronçonneuse", name(parsed));
        // The merge writes into the cache entry's own header map, so its ETag changes from old to
        // new.
        assertEquals("new", entry.responseHeaders.get("ETag"));
        // Content-Type was only in the cached headers, and the merge copies it into the response,
        // which lets the body be decoded as ISO-8859-1.
        assertEquals("application/json; charset=ISO-8859-1", response.headers.get("Content-Type"));
        assertEquals("new", parsed.cacheEntry.etag);
    }

    @Test
    public void malformedJsonReachesErrorListenerAsParseError() throws Exception {
        Path malformed = folder.newFile("product_data.json").toPath();
        // The array is never closed, so the parse fails.
        Files.write(malformed, "{\"categories\": [".getBytes(StandardCharsets.UTF_8));
        serve(malformed);
        ProductDataConfig config = new ProductDataConfig(app().getString(R.string.product_data_url), Volley.newRequestQueue(app()));
        // A one-element array lets the lambda store the error, and waitFor polls it until the
        // network thread delivers.
        VolleyError[] error = new VolleyError[1];
        ProductDataLoader.fetchFromNetwork(config, data -> { }, volleyError -> error[0] = volleyError);
        waitFor(() -> error[0] != null);
        assertTrue(error[0] instanceof com.android.volley.ParseError);
    }
}
