/*
 * A Volley request that turns the response body into an object of the given class using Gson.
 * Volley calls parseNetworkResponse on a worker thread, where the body is decoded with the charset
 * from the headers, parsed, and given cache metadata. Parse failures become a ParseError for the
 * error listener. On success Volley passes the object to deliverResponse, which forwards it to the
 * listener, and the static fromJson helpers also serve code that parses cached bytes directly.
 */
package com.jaltedex.selector.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final Map<String, String> headers;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null header map falls back to Volley's default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // On a not-modified response, merge the cached headers with the response headers
        if (response.notModified && getCacheEntry() != null
                && getCacheEntry().responseHeaders != null) {
            // The fresh headers overwrite the cached ones first, and the merged set is then copied
            // back into the response, so parseCacheHeaders below sees both.
            for (String key : response.headers.keySet())
                getCacheEntry().responseHeaders
                        .put(key, response.headers.get(key));
            for (String key : getCacheEntry().responseHeaders.keySet())
                response.headers.put(key, getCacheEntry().responseHeaders.get(key));
        }
        Response<T> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // parseCacheHeaders builds the cache entry from the response headers, and
            // ProductDataLoader.loadFromCache later reads that entry.
            result = Response.success(fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));


        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            // A JsonSyntaxException thrown while parsing becomes a ParseError, which reaches the error listener.
            result = Response.error(new ParseError(je));
        }
        return result;
    }


    public static <T> T fromJson(String json, Class<T> c) {
        return new Gson().fromJson(json, c);
    }

    public static <T> T fromJson(byte[] json, Class<T> c) {
        // The bytes are decoded with the platform default charset rather than a charset taken from
        // headers.
        return fromJson(new String(json), c);
    }

}
