/*
 * Forces OkHttp to answer from its cache when the device has no network. When the network is up,
 * requests pass through unchanged.
 */
package com.obnelia.cultural.services.http.interceptor;

import android.content.Context;

import com.obnelia.cultural.services.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network, asks for cached replies only instead of going to the server.
 */
public class HttpCache implements Interceptor {

    private final Context context;

    public HttpCache(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With a null context the check is skipped and the request always goes to the network.
        if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
            // Under FORCE_CACHE, OkHttp answers with a 504 reply rather than contacting the server
            // when nothing is cached.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
