/*
 * Shows a web page whose address comes from the "url" extra of the launch intent, inside a WebView
 * whose link clicks go through the Alipay SDK's PayTask interceptor. That interceptor either
 * handles a link as a payment or lets the WebView load it. onCreate reads the extras, builds the
 * WebView and its settings, and keeps the "type" and "contentid" extras in fields. When type is
 * "1", onResume uses those fields to build a details URL for the stored user id and load it. Back
 * navigation walks the page history before closing, and onDestroy clears cookies and tears down
 * the WebView.
 */
package com.obnelia.cultural.services.play;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.util.JsInterface;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.view.DialogHelper;

/**
 * 用于h5支付的webView
 */
public class H5PayDemoActivity extends Activity {

    /**
     * Set in onCreate only after the extras and url have been read; it stays null when onCreate
     * returns early and is nulled again in onDestroy.
     */
    private WebView webView;
    /**
     * Starts as the "url" extra; onResume replaces it with the rebuilt details URL when type is
     * "1".
     */
    private String url;
    /**
     * Both come from the launch intent and are read only by onResume to rebuild the details URL.
     */
    private String type, contentId;

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Steps back one page while the WebView has history and closes the activity only from the
     * first page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras;
        // Any failure to read the extras or the "url" string closes the activity and returns
        // before a layout or WebView exists.
        try {
            extras = getIntent().getExtras();
        } catch (Exception e) {
            finish();
            return;
        }
        if (extras == null) {
            finish();
            return;
        }
        try {
            url = extras.getString("url");
        } catch (Exception e) {
            finish();
            return;
        }

        // An empty url shows a warning whose button closes the activity.
        if (TextUtils.isEmpty(url)) {
            new AlertDialog.Builder(H5PayDemoActivity.this)
                    .setTitle("警告")
                    .setMessage("必须配置需要打开的url 站点，请在PayDemoActivity类的h5Pay中配置")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    finish();
                                }
                            }).show();
        }

        // Window features have to be requested before setContentView, or Android throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_paydemo);

        new DialogHelper(this);

        // 拿到webview
        webView = (WebView) findViewById(R.id.wb_play);
        // 用于获取支付类型
        type = getIntent().getStringExtra("type");
        // 用于获取内容id
        contentId = getIntent().getStringExtra("contentid");
        // Page scripts reach a JsInterface bound to this activity under the name "android"; it
        // only works once JavaScript is enabled below.
        webView.addJavascriptInterface(new JsInterface(H5PayDemoActivity.this), "android");
        // 获取webseting
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // 加入我们自定义的webViewClient
        webView.setWebViewClient(new PayWebViewClient());
        // 把URl加入
        webView.loadUrl(url);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Picks the default zoom from the screen density: 240 dpi (DENSITY_HIGH) gives FAR, 160
        // gives MEDIUM, 120 gives CLOSE, and any other density, such as 320 or 480, keeps MEDIUM.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cookies are cleared even when onCreate ended early. CookieSyncManager has to exist
        // before getInstance, and removeAllCookie empties the whole WebView cookie store, not just
        // this page's cookies.
        CookieSyncManager.createInstance(MyApplication.getInstance());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // onCreate 提前结束时 webView 尚未创建
        if (webView == null) {
            return;
        }
        // The clients are detached and JavaScript is switched off before destroy, so page
        // callbacks no longer reach this closing activity.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        if (webView != null) {
            webView.removeAllViews();
            // Errors from destroy are swallowed so the field is always nulled afterwards.
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key with page history is consumed here as a step back; any other key gets the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Installed in onCreate and installed again in onResume before the rebuilt URL loads.
     */
    private class PayWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of going on to the page.
            handler.cancel();
        }

        /**
         * 跳转网页时拦截跳转，如果是用支付宝网页支付，则跳转到支付宝支付
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // The "http" test already matches "https" addresses. Other schemes reach the final
            // return true and are not loaded at all.
            if (url.startsWith("http") || url.startsWith("https")) {
                PayTask task = new PayTask(H5PayDemoActivity.this);
                // The SDK calls back with a result whose return URL, when present, is loaded
                // through runOnUiThread, since WebView calls belong on the UI thread.
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });
                // A link the SDK does not take as a payment is loaded here. Returning true in both
                // cases stops the WebView from loading it a second time.
                if (!isIntercepted) {
                    view.loadUrl(url);
                }
                return true;//表明这个页面的跳转我来处理
            }
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 类型为1时按当前用户重新加载详情页
        if ("1".equals(type)) {
            String id = SpHelper.getString("userid", "0");
            if (!id.equals("0")) {
                type = "0";
            }
            url = UrlConfig.server("http://www.culture-service.example/") + "home/touch/ActivityPay/getDetails/type/2/contentid/" + contentId
                    + "/userid/" + id + "/ptype/2";
            // The cache is cleared and the client reinstalled before the new URL loads.
            webView.clearCache(true);
            webView.reload();
            webView.setWebViewClient(new PayWebViewClient());
            webView.loadUrl(url);
        }
    }
}
