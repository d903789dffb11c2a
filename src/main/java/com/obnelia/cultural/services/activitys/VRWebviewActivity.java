/*
 * Shows a web page in a WebView, using the "url" extra and an optional "ua" user-agent override.
 * onCreate turns on JavaScript, DOM storage, zoom and geolocation, and exposes a JsInterface to
 * scripts as "android". Before loading, loadPage copies the cookies held by the xUtils cookie
 * store into the WebView's CookieManager, so the page shares the app's HTTP session. The lifecycle
 * callbacks pause, resume and finally destroy the WebView.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.util.JsInterface;

import java.net.HttpCookie;
import java.util.List;

import org.jsoup.helper.StringUtil;
import org.xutils.http.cookie.DbCookieStore;

public class VRWebviewActivity extends Activity {

    /**
     * Created during construction on the main thread, so posted tasks run there.
     */
    private Handler handler = new Handler();
    /**
     * Stays "" when the Intent has no extras, and that empty URL is still loaded.
     */
    private String url = "";
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout webContainer;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vrwebview);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.colorPrimary);
        immersionBar.init();
        Bundle bundle = this.getIntent().getExtras();
        webContainer = (FrameLayout) findViewById(R.id.frame_webview);
        ImageView back = (ImageView) findViewById(R.id.title_back);
        back.setOnClickListener(backListener);
        TextView titleText = (TextView) findViewById(R.id.title);
        webView = (WebView) findViewById(R.id.webview);
        webView.requestFocus(View.FOCUS_DOWN);
        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
        webSettings.setJavaScriptEnabled(true);
        // Scripts on the loaded page can call JsInterface methods through the global object
        // "android".
        webView.addJavascriptInterface(new JsInterface(this), "android");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 设置支持缩放
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // Wide viewport together with overview mode fits the page width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        if (bundle != null) {
            url = bundle.getString("url");
            titleText.setText("");
            String UserAgent = bundle.getString("ua");
            // StringUtil.isBlank treats null and whitespace as blank, and in that case the default
            // agent is kept.
            if (!StringUtil.isBlank(UserAgent)) {
                webSettings.setUserAgentString(UserAgent);
            }
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants location to every origin without asking; the false means the grant is not
                // remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden after the first page finishes and is never shown again.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with this scheme are consumed without loading; all others load in this
                // same WebView, and returning true keeps the system from handing them to another
                // app.
                if (url.startsWith("apabir://")) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its container before destroy so it no longer belongs to the
        // layout.
        webContainer.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.resumeTimers();
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    /**
     * Does nothing when the store is empty; otherwise it clears all WebView cookies first, so only
     * the stored cookies remain. Each one is set as "name=value; domain=d; path=p", for example
     * "a=1; domain=d; path=/".
     */
    public static void synCookies(Context context, String url) {
        List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
        if (!cookies.isEmpty()) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                // The before and after values are logged only for debugging.
                Log.d("syncCookie.oldCookie", oldCookie);
            }
            for (HttpCookie cookie : cookies) {
                String cookieStr = cookie.getName() + "=" + cookie.getValue()
                        + "; domain=" + cookie.getDomain() + "; path="
                        + cookie.getPath();
                cookieManager.setCookie(url, cookieStr);
                // sync pushes the cookie just set through the legacy CookieSyncManager created
                // above.
                CookieSyncManager.getInstance().sync();
            }
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Log.d("syncCookie.newCookie", newCookie);
            }

        }
    }

    private void loadPage() {
        // Cookies are synced immediately before loadUrl, inside the same posted task, so the first
        // request already carries them.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synCookies(VRWebviewActivity.this, url);
                webView.loadUrl(url);
            }
        });
    }
}
