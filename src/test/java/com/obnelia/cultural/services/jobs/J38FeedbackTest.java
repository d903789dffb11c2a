/*
 * Runs the feedback screen. An empty submit is refused with a prompt and the screen stays open.
 * Then text and one picked picture are submitted, the server's log line confirms the picture's
 * file name, and the screen closes.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.mine.FeedbackActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J38: feedback with a picture is sent to the server and the screen closes; an empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class J38FeedbackTest {
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void reset() {
        AppHost.resetServer();
        MineSupport.signIn("demo", "demo1234");
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        host.launch(AppHost.intentFor(".mine.FeedbackActivity", null));
        host.step("tap topbar_next");
        assertEquals("请输入您的意见", AppHost.lastToast());
        // The refusal leaves the form on top.
        assertTrue(host.top() instanceof FeedbackActivity);

        host.step("type feed_back_ed_content The map page is hard to find.");
        // The tap lands at 40,40 inside the photo grid, where the add cell sits.
        host.step("tap snpl_moment_add_photos 40 40"); // the "+" cell: the system's picker answers with a picture
        // keepLog is called just before the submit, so the server's log of this submit is
        // available to lastLogged.
        AppHost.keepLog();
        host.step("tap topbar_next");
        // The pattern captures the text in brackets at the end of a feedback log line, which must
        // be the uploaded picture's name.
        assertEquals("1001.png", AppHost.lastLogged("feedback \\d+: .*\\[(.+)\\]"));
        assertEquals("提交成功，我们会尽快给出解决方案", AppHost.lastToast());
        // Nothing is left on top, so the feedback screen finished after its success.
        assertEquals(null, host.top());
    }
}
