// Stand-in for AgentWeb 4.x (com.just.agentweb.JsInterfaceHolder), written from the app's callers.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebView;

/** Adds Java objects to the page's JavaScript. */
public class JsInterfaceHolder {

    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    /** The object's @JavascriptInterface methods become window.&lt;name&gt; in the page. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }
}
