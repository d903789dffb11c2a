/*
 * Changes the logged-in demo user's password on the reset-password screen and checks the refusals.
 * setUp logs in with the reset server's password, checks the islogin preference, then opens the
 * screen. A successful change closes the screen and saves the new password, which a fresh login
 * must then accept; short, weak or wrong-old input must leave the screen open with the saved
 * password unchanged.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.setting.ResetPassActivity;
import com.obnelia.cultural.services.util.SpHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J08: change the password of the logged-in user; the next log-in takes the new one. */
@RunWith(RobolectricTestRunner.class)
public class J08ChangePassTest {
    /**
     * Meets the length and character-kind rules that the refusals below test.
     */
    private static final String NEW_PWD = "New#pass9";
    private AppHost host;

    @BeforeClass
    public static void server() {
        // before the application starts, so the app reads the server's address
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        SpHelper.removeKey("islogin");
        host = new AppHost(System.out);
        // The reset server's password for demo.
        logIn("demo1234");
        assertTrue(SpHelper.getBoolean2("islogin", false));
        host.launch(AppHost.intentFor(".setting.ResetPassActivity", null));
    }

    /**
     * The login screen is launched alone, so its closing leaves no activity on top; the wait's
     * result is not checked here.
     */
    private void logIn(String pwd) {
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        host.step("tap ck_user");
        host.step("type login_account_user demo");
        host.step("type login_account_pwd " + pwd);
        host.step("tap login_account_login");
        host.settleUntil(() -> host.top() == null, 10000);
    }

    /**
     * Types the old password and the new one twice, then taps reset.
     */
    private void submit(String old, String pwd) {
        host.step("type edit_old_pass " + old);
        host.step("type edit_new_pass " + pwd);
        host.step("type edit_new_pass1 " + pwd);
        host.step("tap btn_reset");
    }

    @Test
    public void changesThePassword() {
        submit("demo1234", NEW_PWD);
        assertTrue("the screen closes", host.settleUntil(() -> host.top() == null, 10000));
        assertEquals("密码修改成功", AppHost.lastToast());
        assertEquals(NEW_PWD, SpHelper.getString3("password", ""));

        // Cleared so the following check proves a new login set it.
        SpHelper.removeKey("islogin");
        logIn(NEW_PWD);
        assertTrue("logged in with the new password", SpHelper.getBoolean2("islogin", false));
    }

    @Test
    public void refusesShortWeakOrWrongOldPassword() {
        // Four characters, below the 8-16 range, refused with a toast.
        submit("demo1234", "Ab1!");
        assertEquals("输入得内容不能为空 密码长度8-16个字符！", AppHost.lastToast());
        // Eight lowercase letters: long enough, but missing the other character kinds.
        submit("demo1234", "abcdefgh");
        assertEquals("密码必须包含大小写字母,数字,特殊字符！", AppHost.lastToast());
        submit("wrong-old", NEW_PWD);
        // the server refuses: the screen stays and the new password is not kept
        host.settleUntil(() -> host.top() == null, 3000);
        assertTrue(host.top() instanceof ResetPassActivity);
        assertTrue(!NEW_PWD.equals(SpHelper.getString3("password", "")));
    }
}
