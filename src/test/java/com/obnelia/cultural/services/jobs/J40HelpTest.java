/*
 * Checks the help screens with no per-test reset or sign-in. The FAQ must show a known question,
 * and the tutorial list must open the real-name tutorial with its title and first step.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.setting.CourseDetailsActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J40: the FAQ lists its answers; a tutorial opens its steps. */
@RunWith(RobolectricTestRunner.class)
public class J40HelpTest {
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void faqAndTutorial() {
        host.launch(AppHost.intentFor(".setting.AnswerActivity", null));
        host.find("\"5.忘记密码该如何操作\"");

        host.launch(AppHost.intentFor(".setting.CourSeActivity", null));
        host.step("tap real_course");
        assertTrue(host.top() instanceof CourseDetailsActivity);
        assertEquals("实名认证教程", ((TextView) host.find("topbar_title")).getText().toString());
        // Only the opening of the first step is checked, so the rest of its wording can change.
        assertTrue(((TextView) host.find("tv1")).getText().toString().startsWith("第一步"));
    }
}
