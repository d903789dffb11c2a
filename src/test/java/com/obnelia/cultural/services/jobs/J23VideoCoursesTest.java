/*
 * Opens the video list by type and follows two courses. The Music tab's course opens
 * VideoPlayerActivity, whose title, episode count and first comment are checked. The Live tab's
 * course opens WebPlayerActivity with its name and lecturer.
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

/** J23: the course list by type; a video course opens the player, a type-3 (web) course the web player. */
@RunWith(RobolectricTestRunner.class)
public class J23VideoCoursesTest {
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.resetServer();
        ContentSession.login("demo", "demo1234");
    }

    /**
     * Targets are either an id or a quoted visible text, as AppHost.find takes them.
     */
    private static String text(AppHost host, String target) {
        return ((TextView) host.find(target)).getText().toString();
    }

    @Test
    public void listOpensBothPlayers() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".home.HomeVideoActivity", "video_info=video_info;title=视频列表"));
        host.step("tab \"Music\""); // the first type, beside 全部: loads when swiped to
        assertTrue(J12CulturalBrowseTest.shows(J12CulturalBrowseTest.shownPage(host, "vp_homevideo"), "Erhu basics"));
        host.step("tap \"Erhu basics\"");
        assertEquals("VideoPlayerActivity", host.top().getClass().getSimpleName());
        assertEquals("Erhu basics", text(host, "coursetitle"));
        // The count label reflects the two episodes the server holds for this course.
        assertEquals("共2集", text(host, "tv_video_num"));
        assertEquals("Clear explanations.", text(host, "item_comment_content"));
        host.step("back");
        // The course under Live is the type-3 course, so it goes to the web player instead.
        host.step("tab \"Live\"");
        host.step("tap \"Concert replay\"");
        assertEquals("WebPlayerActivity", host.top().getClass().getSimpleName());
        assertEquals("Concert replay", text(host, "text_courseName"));
        assertEquals("City Folk Band", text(host, "text_lecturer_name"));
    }
}
