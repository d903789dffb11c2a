package com.obnelia.cultural.services.http.interceptor;

import e.a0;
import e.c0;
import e.u;

import java.io.IOException;

/**
 * Rebuilds every request with a "Connection: close" header.
 */
public class ConnectionCloseInterceptor implements u {

    @Override
    public c0 a(u.a_2 chain) throws IOException {
            a0 request = chain.request();
            a0.a_2 builder = request.f();
             builder.b("Connection","close");
            builder.a(request.e(), request.a());
        return chain.a(builder.a());
    }
}
