/*
 * Checks that the share button on a news detail ends in the toast saying sharing is unavailable.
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

/** J29: share from a detail screen goes through ShareHelper to the ShareSDK stand-in, which reports it unavailable. */
@RunWith(RobolectricTestRunner.class)
public class J29ShareTest {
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
    public void shareReportsUnavailable() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".news.NewsDetailsActivity", "id=1"));
        // topbar_next_img is the share button, while J27 uses topbar_next_img_two to collect.
        host.step("tap topbar_next_img");
        // The plain toast text is read directly, unlike J26's helper for the custom toast view.
        assertEquals("分享功能暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
