/*
 * Signs up for a volunteer project. A registered volunteer opens a project from the list and signs
 * up. On reopening, the button has switched to under review, and a second tap gets a notice
 * instead of a new sign-up. An account with no volunteer registration is refused. Login goes
 * directly through the API before each host starts.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.mine.VolunDetailsActivity;
import com.obnelia.cultural.services.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J44: browse the volunteer projects, open one and sign up; the sign-up is then under review. */
@RunWith(RobolectricTestRunner.class)
public class J44VolunteerProjectsTest {
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void reset() {
        AppHost.resetServer();
    }

    @Test
    public void signsUpForAProject() {
        // This account counts as a registered volunteer on the server, which the sign-up requires.
        login("alice", "alice123");
        AppHost host = new AppHost(System.out);
        host.launch(AppHost.intentFor(".mine.VolunTeeractiveActivity", null));
        host.step("tap \"Library helpers\"");
        assertTrue(host.top() instanceof VolunDetailsActivity);
        assertEquals("Library helpers", text(host, "title"));
        // Before any sign-up, the button offers to sign up.
        assertEquals("我要报名", text(host, "btn_Singup"));

        host.step("tap btn_Singup");
        assertEquals("报名成功", AppHost.lastToast());

        // Going back and reopening reloads the detail, so the button reflects the stored sign-up.
        host.run("back;tap \"Library helpers\"");
        assertEquals("审核中", text(host, "btn_Singup"));
        host.step("tap btn_Singup");
        // A repeated tap only reports the pending sign-up.
        assertEquals("已报名 正在审核中", AppHost.lastToast());
    }

    @Test
    public void signUpNeedsARegisteredVolunteer() {
        login("demo", "demo1234");
        AppHost host = new AppHost(System.out);
        // The detail opens straight from an intent with id=1, without the list.
        host.launch(AppHost.intentFor(".mine.VolunDetailsActivity", "id=1"));
        host.step("tap btn_Singup");
        // This account has no volunteer registration, so the sign-up is refused.
        assertEquals("请先注册志愿者", AppHost.lastToast());
    }

    /**
     * Logs in with the password sent as its MD5, and blockingFirst waits for the reply before any
     * screen is launched.
     */
    private static void login(String user, String password) {
        Map<String, String> form = new HashMap<>();
        form.put("username", user);
        form.put("pwd", Md5Util.md5(password));
        form.put("type", "1");
        new RetrofitManager().create(ApiService.class).loginIndex(form).blockingFirst();
    }

    private static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
