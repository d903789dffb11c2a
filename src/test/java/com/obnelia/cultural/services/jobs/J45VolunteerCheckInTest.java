/*
 * Drives the volunteer check-in flow end to end under Robolectric against the local test server.
 * The server is started once per class, then reset and logged into as alice before each test. The
 * test then opens the volunteer screen and taps sign-in, sign-out with its confirmation, and a
 * repeated sign-out, in that order. It checks each step through the toast it leaves or the text
 * and visibility of a view.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J45: an approved volunteer checks in to a project, then checks out after confirming the time served. */
@RunWith(RobolectricTestRunner.class)
public class J45VolunteerCheckInTest {
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void login() {
        // Reset comes before the login, so each test starts from fresh server state with a session
        // opened on it.
        AppHost.resetServer();
        Map<String, String> form = new HashMap<>();
        form.put("username", "alice");
        // The password goes as its MD5 hex digest, and blockingFirst waits for the reply so the
        // session exists before the screen is launched.
        form.put("pwd", Md5Util.md5("alice123"));
        form.put("type", "1");
        new RetrofitManager().create(ApiService.class).loginIndex(form).blockingFirst();
    }

    @Test
    public void checksInAndOut() {
        AppHost host = new AppHost(System.out);
        host.launch(AppHost.intentFor(".mine.MineVolunTeerActivity", null));
        assertEquals("Museum guides", ((TextView) host.find("title")).getText().toString());

        host.step("tap singin");
        assertEquals("签到成功", AppHost.lastToast());
        // The sign-out control is expected to be visible only once sign-in has succeeded.
        assertEquals(View.VISIBLE, host.find("singout").getVisibility());

        host.step("tap singout");
        // Sign-out first shows a confirmation with the time served; the success toast only comes
        // after course_ok is tapped.
        assertTrue(((TextView) host.find("content")).getText().toString().startsWith("您已经志愿服务了"));
        host.step("tap course_ok");
        assertEquals("签退成功", AppHost.lastToast());
        assertEquals("已签退", ((TextView) host.find("singout")).getText().toString());

        // A second sign-out after a completed one answers with the already-signed-out toast
        // instead.
        host.step("tap singout");
        assertEquals("您已经签退", AppHost.lastToast());
    }
}
