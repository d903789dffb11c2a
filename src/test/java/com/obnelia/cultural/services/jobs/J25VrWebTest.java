/*
 * Opens the VR list and checks that a tapped panorama loads its show page in VRWebviewActivity's
 * web view.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: the VR list opens a panorama in the in-app web view. */
@RunWith(RobolectricTestRunner.class)
public class J25VrWebTest {
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.resetServer();
        ContentSession.login("demo", "demo1234");
    }

    private static String text(AppHost host, String target) {
        return ((TextView) host.find(target)).getText().toString();
    }

    @Test
    public void listOpensThePanorama() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".activitys.VirtualRealityListActivity", null));
        host.step("tap \"Grand Hall stage\"");
        assertEquals("VRWebviewActivity", host.top().getClass().getSimpleName());
        // The view is found by id, and Robolectric's shadow records the last URL loaded into it.
        android.webkit.WebView web = (android.webkit.WebView) host.find("webview");
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        // The URL is the app.server property, then the VR show path ending in the tapped item's
        // id, 2.
        assertEquals(System.getProperty("app.server") + "home/Touch/Vr/show/id/2", url);
    }
}
