package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.OrderShakeInfoActivity;
import com.obnelia.cultural.services.activitys.ShakeSettingActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J20: shaking the phone (the accelerometer) draws the lottery; a won ticket is claimed and shown. */
@RunWith(RobolectricTestRunner.class)
public class J20ShakeTest {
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
    public void shakeWinsATicketAndShowsTheOrder() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".activitys.ShakeActivity", null));
        host.step("tap setting");
        assertTrue(host.top() instanceof ShakeSettingActivity);
        host.step("back");

        // The server draws with the seeded probability 0.5 (client and server), so shake until a ticket is won.
        for (int i = 0; i < 40 && !(host.top() instanceof OrderShakeInfoActivity); i++) {
            host.step("shake");
            TextView ok = (TextView) host.find("ok_btn");
            boolean prize = "点击领取".contentEquals(ok.getText());
            host.step("tap ok_btn");
            if (prize && !(host.top() instanceof OrderShakeInfoActivity)) {
                host.step("tap ok_btn");
            }
        }
        assertTrue("no ticket won in 40 shakes", host.top() instanceof OrderShakeInfoActivity);
        assertEquals("Spring Folk Concert", ((TextView) host.find("\"Spring Folk Concert\"")).getText().toString());
        // its cancel button opens the cancel dialog
        host.step("tap text_submit");
        host.find("cancle_btn");
        host.step("back");
        // from my orders the won order (newest first) opens the shake order screen alone
        host.launch(AppHost.intentFor(".mine.activityorder.OrderListActivity", null));
        host.step("tap \"Spring Folk Concert\"");
        assertTrue(host.top() instanceof OrderShakeInfoActivity);
        host.step("back");
        assertEquals("OrderListActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void drawClosedWithBackLetsTheNextShakeDraw() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".activitys.ShakeActivity", null));
        host.step("shake");
        for (int i = 0; i < 40 && !drawShown(); i++) {
            host.step("back"); // the no-luck message
            host.step("shake");
        }
        assertTrue("no draw in 40 shakes", drawShown());
        host.step("back");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        host.step("shake");
        assertTrue("the next shake draws again", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Whether the shake's draw (an activity, not the no-luck message) is on screen. */
    private static boolean drawShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.text_cancle) != null;
    }
}
