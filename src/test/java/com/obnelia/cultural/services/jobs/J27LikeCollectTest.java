/*
 * Checks that likes and collections reach the server. A like on a gallery and a collect on a news
 * detail are read back as the like count and as a row in the collection list. A news row liked
 * twice returns to its starting count.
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

/** J27: like and collect on the detail screens; the server keeps them (the like count, the collection list). */
@RunWith(RobolectricTestRunner.class)
public class J27LikeCollectTest {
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
    public void likeAndCollectAreKept() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".activitys.GalleryInfoActivity", "id=1"));
        host.step("tap img_zan");
        // On a freshly reset server, one tap on the like button makes the count read 1.
        assertEquals("1", text(host, "text_zan_num"));
        host.launch(AppHost.intentFor(".news.NewsDetailsActivity", "id=1"));
        // topbar_next_img_two is the collect button, so news 1 must then appear in the collection
        // list.
        host.step("tap topbar_next_img_two");
        host.launch(AppHost.intentFor(".activitys.SetCollectionActivity", null));
        assertEquals("Spring programme announced", text(host, "\"Spring programme announced\""));
    }

    @Test
    public void newsRowLikedTwiceIsUnliked() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".HomeActivity", null));
        host.run("back;tab 2");
        // The count is read before tapping, so the test holds for any seeded value: for example
        // "3" becomes "4" after one like and "3" again after the second tap.
        String before = text(host, "text_zan");
        host.run("tap img_zan;wait");
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(host, "text_zan"));
        host.run("tap img_zan;wait");
        assertEquals(before, text(host, "text_zan"));
    }
}
