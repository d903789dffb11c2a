package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.activitys.ScanActivity;
import com.obnelia.cultural.services.web.BaseWebActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J46: the scan screen. The build has no camera decoder, so the scan reports failure; a decoded code (handed to
 * the screen's callback as the decoder does) opens the web screen on it.
 */
@RunWith(RobolectricTestRunner.class)
public class J46ScanTest {
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void reset() {
        AppHost.resetServer();
    }

    @Test
    public void scanOpensTheCodesPage() {
        AppHost host = new AppHost(System.out);
        host.launch(AppHost.intentFor(".activitys.ScanActivity", null));
        assertTrue(host.top() instanceof ScanActivity);
        assertEquals("扫描失败请再试!", ShadowToast.getTextOfLatestToast());

        String url = System.getProperty("app.server") + "home/Index/index";
        CaptureFragment capture = null;
        for (Fragment f : ((AppCompatActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptureFragment) {
                capture = (CaptureFragment) f;
            }
        }
        capture.getAnalyzeCallback().onAnalyzeSuccess(null, url);
        host.settle(0);
        assertTrue(host.top() instanceof BaseWebActivity);
        WebView web = (WebView) host.find("webview");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the app's own pages reach the app through its JavaScript interface; a link to another site does not
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page");
        assertNull(shadowOf(web).getJavascriptInterface("android"));
        // nor does a code that leads to another site
        capture.getAnalyzeCallback().onAnalyzeSuccess(null, "http://elsewhere.example/code");
        host.settle(0);
        web = (WebView) host.find("webview");
        assertEquals("http://elsewhere.example/code", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getJavascriptInterface("android"));
    }
}
