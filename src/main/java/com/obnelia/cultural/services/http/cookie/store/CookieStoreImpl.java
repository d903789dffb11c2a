package com.obnelia.cultural.services.http.cookie.store;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.xutils.http.cookie.DbCookieStore;

/**
 * The cookies the app's server has set (session ids ...). All instances share one store for the
 * whole process; the cookies keep the order in which they were first set, so getCookies().get(0) is
 * the first session cookie.
 */
public class CookieStoreImpl {

    private static final Map<String, Cookie> COOKIES = new LinkedHashMap<>();

    /**
     * Stores the cookies of a response, replacing cookies with the same domain, path and name.
     */
    public void saveFromResponse(List<Cookie> cookies) {
        synchronized (COOKIES) {
            for (Cookie cookie : cookies) {
                String key = cookie.domain() + cookie.path() + "|" + cookie.name();
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    COOKIES.remove(key);
                } else {
                    COOKIES.put(key, cookie);
                    shareWithXutils(cookie);
                }
            }
        }
    }

    /**
     * The screens that talk through xUtils (and read its DbCookieStore for the session) see the
     * same session as Retrofit's client.
     */
    private static void shareWithXutils(Cookie cookie) {
        HttpCookie shared = new HttpCookie(cookie.name(), cookie.value());
        shared.setVersion(0);
        shared.setDomain(cookie.domain());
        shared.setPath(cookie.path());
        DbCookieStore.INSTANCE.add(URI.create("http://" + cookie.domain() + "/"), shared);
    }

    /**
     * The unexpired cookies that go with a request to the given address.
     */
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getCookies()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * All unexpired cookies; empty before the server has set any.
     */
    public List<Cookie> getCookies() {
        synchronized (COOKIES) {
            long now = System.currentTimeMillis();
            Iterator<Cookie> iterator = COOKIES.values().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().expiresAt() < now) {
                    iterator.remove();
                }
            }
            return new ArrayList<>(COOKIES.values());
        }
    }
}
