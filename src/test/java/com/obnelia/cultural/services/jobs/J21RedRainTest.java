/*
 * Checks that the home page's red-envelope button opens LuckDrawActivity. On that screen a web
 * view loads a game URL built from the app.server system property and carries a JsInterface
 * registered under the name "android". Each test starts from a reset server with the demo user
 * logged in.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.home.LuckDrawActivity;
import com.obnelia.cultural.services.util.JsInterface;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21: the home page's red-envelope popup opens the red-rain game page, with the app's bridge object. */
@RunWith(RobolectricTestRunner.class)
public class J21RedRainTest {
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.resetServer();
        ContentSession.login("demo", "demo1234");
    }

    @Test
    public void popupOpensTheGamePage() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".HomeActivity", null));
        host.settle(0);
        host.step("tap hb_btn");
        assertTrue(host.top() instanceof LuckDrawActivity);
        WebView web = findWeb(host.top().findViewById(android.R.id.content));
        // Settled again after the screen opens, before the shadow's last loaded URL is read.
        host.settle(0);
        assertEquals(System.getProperty("app.server") + "home/Touch/Redrain/redEnvcelop?source=app",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("android") instanceof JsInterface);
    }

    /**
     * A depth-first walk over the view tree that returns the first WebView met in child order, or
     * null when the subtree holds none.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
