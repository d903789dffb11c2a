/*
 * Opens settings for the demo account and goes to account security. It checks that the account
 * name and phone shown there come from the server, and that the login-password entry opens the
 * password screen.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.setting.FindPassCodeActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J39: settings lead to account security, which shows the account from the server and opens the password screen. */
@RunWith(RobolectricTestRunner.class)
public class J39SettingsTest {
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
    public void securityShowsTheAccount() {
        host.launch(AppHost.intentFor(".mine.AppSettingActivity", null));
        // security is the id of the settings row that leads to the account screen.
        host.step("tap security");
        assertEquals("demo", ((TextView) host.find("user_account")).getText().toString());
        assertEquals("13800000001", ((TextView) host.find("phone")).getText().toString());
        // This entry is tapped by its visible text rather than by an id.
        host.step("tap \"登录密码\"");
        assertTrue(host.top() instanceof FindPassCodeActivity);
    }
}
