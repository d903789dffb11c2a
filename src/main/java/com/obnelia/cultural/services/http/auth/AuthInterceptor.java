/*
 * Carries the login session on outgoing requests. Before each request it adds the cookies that
 * match the request address, taking them from the process-wide CookieStoreImpl. After the reply it
 * passes any Set-Cookie headers back to that store.
 */
package com.obnelia.cultural.services.http.auth;

import com.obnelia.cultural.services.http.cookie.store.CookieStoreImpl;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the login session: sends the stored cookies with every request and stores the cookies the
 * server sets in its replies.
 */
public class AuthInterceptor implements Interceptor {

    private final CookieStoreImpl cookieStore;

    public AuthInterceptor(CookieStoreImpl cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Gets the store's unexpired cookies whose domain and path match this address; the list is
        // empty before login.
        List<Cookie> cookies = cookieStore.loadForRequest(request.url());
        // A Cookie header already on the request wins, and none is added when the store has
        // nothing to send.
        if (!cookies.isEmpty() && request.header("Cookie") == null) {
            StringBuilder header = new StringBuilder();
            for (Cookie cookie : cookies) {
                if (header.length() > 0) {
                    header.append("; ");
                }
                // Joins the pairs with "; ". For example, cookies a=1 and b=2 give "a=1; b=2".
                header.append(cookie.name()).append('=').append(cookie.value());
            }
            request = request.newBuilder().header("Cookie", header.toString()).build();
        }
        Response response = chain.proceed(request);
        // Parses the cookies against the request address, so cookies without a domain belong to
        // that host. Cookies are stored for every reply, including error replies.
        cookieStore.saveFromResponse(Cookie.parseAll(request.url(), response.headers()));
        return response;
    }
}
