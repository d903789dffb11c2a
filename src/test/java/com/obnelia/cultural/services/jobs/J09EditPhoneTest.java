/*
 * Changes the logged-in user's bound mobile on EditUserPhoneActivity and checks that this logs the
 * user out. setUp starts the app at its launcher, closes the home popup, logs in as demo and opens
 * the screen. The success test requests a code for the new mobile, types the code read from the
 * server's log and submits; the app must return to login with islogin false and the home screen
 * closed, and the account must then log in with the new mobile as its username. The refusal test
 * covers a short number, a mobile bound to another account, a malformed code and a wrong code.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.HomeActivity;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.mine.EditUserPhoneActivity;
import com.obnelia.cultural.services.util.SpHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J09: change the bound mobile, which logs out; the new mobile then logs in. */
@RunWith(RobolectricTestRunner.class)
public class J09EditPhoneTest {
    /**
     * Not bound to any account on the reset server.
     */
    private static final String NEW_MOBILE = "13911110000";
    private AppHost host;

    @BeforeClass
    public static void server() {
        // before the application starts, so the app reads the server's address
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        // Kept so the SMS code for the new mobile can be read from the log.
        AppHost.keepLog();
        SpHelper.removeKey("islogin");
        host = new AppHost(System.out);
        // the app starts at its launcher (home screen, whose popup is closed); the user logs in
        host.launch(AppHost.launcherIntent());
        host.step("back");
        logIn("demo");
        // Without a saved login the screen's actions would not run as a logged-in user.
        assertTrue(SpHelper.getBoolean2("islogin", false));
        host.launch(AppHost.intentFor(".mine.EditUserPhoneActivity", null));
    }

    /**
     * Logs in with the given username or mobile and the reset server's password; the wait ends
     * once login is no longer on top.
     */
    private void logIn(String user) {
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        host.step("tap ck_user");
        host.step("type login_account_user " + user);
        host.step("type login_account_pwd demo1234");
        host.step("tap login_account_login");
        host.settleUntil(() -> !(host.top() instanceof LoginActivity), 10000);
    }

    @Test
    public void changesTheMobileAndLogsOut() {
        host.step("type ed_phone " + NEW_MOBILE);
        // Requests the SMS code; the server logs the code it sends.
        host.step("tap btn_code");
        host.settleUntil(() -> "验证码已发送".equals(AppHost.lastToast()), 5000);
        assertEquals("验证码已发送", AppHost.lastToast());
        host.step("type ed_code " + AppHost.lastLogged("SMS code for " + NEW_MOBILE + ": (\\d+)"));
        host.step("tap btn_submit");

        // A successful change logs out and opens the login screen.
        assertTrue("logged out to the login screen", host.settleUntil(() -> host.top() instanceof LoginActivity, 10000));
        assertEquals("手机号修改成功,请重新登录", AppHost.lastToast());
        assertFalse(SpHelper.getBoolean2("islogin", false));
        // getInstance is null once the home screen opened in setUp has been closed.
        assertTrue("the home screen was closed", HomeActivity.getInstance() == null);

        // the account now logs in by its new mobile
        host.step("tap ck_user");
        // The new mobile now works as the username, with the same password.
        host.step("type login_account_user " + NEW_MOBILE);
        host.step("type login_account_pwd demo1234");
        host.step("tap login_account_login");
        assertTrue(host.settleUntil(() -> SpHelper.getBoolean2("islogin", false), 10000));
    }

    @Test
    public void refusesBadNumberWrongCodeAndTakenMobile() {
        // Seven digits, refused before any request.
        host.step("type ed_phone 1391111");
        host.step("tap btn_code");
        assertEquals("请输入正确手机号", AppHost.lastToast());

        // Already bound to another account on the reset server, so the server refuses the code
        // request.
        host.step("type ed_phone 13800000002");
        host.step("tap btn_code");
        host.settleUntil(() -> "该手机号已被绑定".equals(AppHost.lastToast()), 5000);
        assertEquals("该手机号已被绑定", AppHost.lastToast());

        host.step("type ed_phone " + NEW_MOBILE);
        // Two digits fail the format check on the spot.
        host.step("type ed_code 12");
        host.step("tap btn_submit");
        assertEquals("请检查手机号和验证码格式是否准确", AppHost.lastToast());
        // Six digits pass the format check, but they are not the code sent, so the server refuses
        // and the screen stays.
        host.step("type ed_code 000000");
        host.step("tap btn_submit");
        host.settleUntil(() -> "验证码错误".equals(AppHost.lastToast()), 5000);
        assertEquals("验证码错误", AppHost.lastToast());
        assertTrue(host.top() instanceof EditUserPhoneActivity);
    }
}
