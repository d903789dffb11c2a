/*
 * Opens my collections for the demo user and checks the first row's type label. It then taps a
 * collected news item and checks that NewsDetailsActivity shows that item's title.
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

/** J28: my collections list what the user collected and open each item. */
@RunWith(RobolectricTestRunner.class)
public class J28CollectionsTest {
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
    public void collectionOpensItsItem() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".activitys.SetCollectionActivity", null));
        // The type label shows the collected item's category text.
        assertEquals("文化资讯", text(host, "type"));
        host.step("tap \"Library opening hours extended\"");
        assertEquals("NewsDetailsActivity", host.top().getClass().getSimpleName());
        assertEquals("Library opening hours extended", text(host, "news_title"));
    }
}
