package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.activitys.OrderShakeInfoActivity;
import com.obnelia.cultural.services.activitys.ShakeSettingActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // from my orders the won order (newest first) opens the shake order screen alone
        host.launch(AppHost.intentFor(".mine.activityorder.OrderListActivity", null));
        host.step("tap \"Spring Folk Concert\"");
        assertTrue(host.top() instanceof OrderShakeInfoActivity);
        host.step("back");
        assertEquals("OrderListActivity", host.top().getClass().getSimpleName());
    }
}
