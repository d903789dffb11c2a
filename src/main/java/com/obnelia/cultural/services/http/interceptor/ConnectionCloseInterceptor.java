/*
 * An OkHttp interceptor that copies each outgoing request, sets its Connection header to "close",
 * keeps the same method and body, and passes the copy on down the chain.
 */
package com.obnelia.cultural.services.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Rebuilds every request with a "Connection: close" header.
 */
public class ConnectionCloseInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
             // header() replaces any existing Connection value instead of adding a second header.
             builder.header("Connection","close");
            builder.method(request.method(), request.body());
        return chain.proceed(builder.build());
    }
}
