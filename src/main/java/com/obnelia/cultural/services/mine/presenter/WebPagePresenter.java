/*
 * Sets up a WebView for the URL passed in the launching intent's "url" extra. It enables
 * JavaScript, exposes a JsInterface object to page scripts as "android", copies the first stored
 * app cookie into the WebView cookie manager for that URL, then loads it. The loading state shown
 * on attach is dismissed when the page finishes. The remaining settings configure layout, zoom and
 * file access, and the default zoom is chosen from the screen density.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnelia.cultural.services.http.cookie.store.CookieStoreImpl;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.JsInterface;
import com.obnelia.cultural.services.util.Logger;

public class WebPagePresenter extends BasePresenter2<WebPagePresenter.WebPageView> {
    @Override
    public void attachView(MVPActivity activity, WebPageView view) {
        super.attachView(activity, view);
        getView().showLoading();
        WebView webView = getView().getWebView();
        webView.setWebChromeClient(new WebChromeClient());
        String URL = getActivity().getIntent().getStringExtra("url");//网页地址
        WebSettings settting = webView.getSettings();
        settting.setJavaScriptEnabled(true);
        // Page scripts can reach this object under the name "android", which requires the
        // JavaScript enabling on the line above.
        webView.addJavascriptInterface(new JsInterface(getActivity()), "android");

        CookieStoreImpl cookieStore = new CookieStoreImpl();
        if (!cookieStore.getCookies().isEmpty()) {
            // Takes the first stored cookie's text up to the first ";", which is its name=value
            // part; for example, "sid=abc; path=/" becomes "sid=abc".
            String asd = cookieStore.getCookies().get(0).toString().split(";")[0];
            // The cookie is synced before loadUrl so it can go out with the page's first request.
            syncCookie(URL, asd);
        }
        webView.loadUrl(URL);
        // The client is attached after loadUrl is called; dismissing the loading state depends on
        // this client's onPageFinished.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                getView().dismissLoading();
                Logger.debug("===========加载完成");
                super.onPageFinished(view, url);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        //设置WebView是否允许访问文件系统
        webSettings.setAllowFileAccess(true);
//设置WebView 是否使用其内置的变焦机制，该机制结合屏幕缩放控件使用,默认是false,不使用内置变焦机制。
        webSettings.setBuiltInZoomControls(true);
        //触摸缩放
        webSettings.setSupportZoom(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);


        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;

        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Maps density to zoom: low gives CLOSE, medium gives MEDIUM, high gives FAR, and any
        // other density (for example xhdpi) keeps the MEDIUM default set above.
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
    }

    public boolean syncCookie(String url, String cookies) {
        // Before API 21, CookieSyncManager has to be created before CookieManager is used; from 21
        // on it is not needed.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(getActivity());
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookies);
        // Reads the cookies back for the URL and returns true only if any are present there
        // afterward; the caller above ignores the result.
        String newCookies = cookieManager.getCookie(url);
        return !TextUtils.isEmpty(newCookies);
    }


    public interface WebPageView extends MvpView {
        WebView getWebView();


    }
}
