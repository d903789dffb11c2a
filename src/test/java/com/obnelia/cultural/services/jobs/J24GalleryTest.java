/*
 * Opens the gallery list, taps a gallery, and checks the title and comment count on
 * GalleryInfoActivity.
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

/** J24: the gallery list opens a gallery with its photos. */
@RunWith(RobolectricTestRunner.class)
public class J24GalleryTest {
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
    public void listOpensTheGallery() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".activitys.GalleryActivity", null));
        host.step("tap \"Winter tour\"");
        assertEquals("GalleryInfoActivity", host.top().getClass().getSimpleName());
        // The title joins the photo position, first of three, with the gallery's name.
        assertEquals("1 / 3 Winter tour", text(host, "text_title"));
        // The comment count for this gallery on a freshly reset server.
        assertEquals("1", text(host, "text_pl_num"));
    }
}
