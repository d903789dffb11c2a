// Stand-in for AgentWeb 4.x (com.just.agentweb.AgentWebConfig), written from the app's callers.
package com.just.agentweb;

import android.webkit.CookieManager;

/** Global web settings. */
public class AgentWebConfig {

    private AgentWebConfig() {
    }

    /** Stores the cookie ("name=value") for the URL in the WebView cookie store. */
    public static void syncCookie(String url, String cookies) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookies);
        manager.flush();
    }
}
