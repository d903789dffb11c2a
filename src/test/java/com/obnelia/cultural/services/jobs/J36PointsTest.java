/*
 * Opens the points screen for the demo account and checks the total and one record from the
 * server. It then follows the rules link and finds one rule by its text.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.activitys.ScoreRuleActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J36: my points show the server's total and records; the rules screen lists the rules. */
@RunWith(RobolectricTestRunner.class)
public class J36PointsTest {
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
    public void pointsAndRules() {
        host.launch(AppHost.intentFor(".activitys.SetScoreActivity", null));
        // The label puts a fixed prefix before the total, which is 120 for this account after a
        // reset.
        assertEquals("当前积分:120", ((TextView) host.find("score_integer")).getText().toString());
        // find serves as the assertion here: it fails when the record title is not on screen.
        host.find("\"Registration bonus\"");
        host.step("tap \"积分规则\"");
        assertTrue(host.top() instanceof ScoreRuleActivity);
        // The rule is matched by its Chinese title, unlike the English record title above.
        host.find("\"注册奖励\"");
    }
}
