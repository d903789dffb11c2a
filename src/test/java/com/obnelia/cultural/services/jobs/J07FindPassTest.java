/*
 * Recovers a forgotten password from the login screen through two screens, the code check and the
 * new password, then logs in with the new password. setUp resets the server, keeps its log for the
 * SMS codes, clears the islogin and usermobil preferences and opens the code screen through the
 * forget link. The helper verify requests a code, types the logged code and reports whether the
 * new-password screen opened. The refusal test goes through an unknown mobile, a wrong code,
 * mismatched passwords and a password lacking the required character kinds.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.setting.FindPassActivity;
import com.obnelia.cultural.services.setting.FindPassCodeActivity;
import com.obnelia.cultural.services.util.SpHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J07: recover a forgotten password from the login screen, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class J07FindPassTest {
    /**
     * The mobile of the demo account, which logs in with the new password afterwards.
     */
    private static final String MOBILE = "13800000001";
    /**
     * Nine characters with upper and lower case letters, a digit and "#", so it meets the rules
     * the refusal test checks.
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
        AppHost.keepLog();
        SpHelper.removeKey("islogin");
        SpHelper.removeKey("usermobil");
        host = new AppHost(System.out);
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        host.step("tap login_account_forget");
        assertTrue(host.top() instanceof FindPassCodeActivity);
    }

    /** Asks for the code and sends it with the mobile; true when the new-password screen opens. */
    private boolean verify(String mobile) {
        host.step("type edit_mobile " + mobile);
        host.step("tap text_check");
        host.settleUntil(() -> AppHost.lastLogged("SMS code for " + mobile + ": (\\d+)") != null, 5000);
        String code = AppHost.lastLogged("SMS code for " + mobile + ": (\\d+)");
        host.step("type edit_msgcode " + (code == null ? "123456" : code));
        host.step("tap btn_next");
        // The boolean of settleUntil: false when the new-password screen is not on top within 5 s.
        return host.settleUntil(() -> host.top() instanceof FindPassActivity, 5000);
    }

    @Test
    public void setsANewPasswordAndLogsInWithIt() {
        assertTrue(verify(MOBILE));
        host.step("type edit_password " + NEW_PWD);
        host.step("type edit_password_ok " + NEW_PWD);
        host.step("tap submit_btn");
        assertTrue("back at the login screen", host.settleUntil(() -> host.top() instanceof LoginActivity, 10000));
        // A successful change returns to the login screen with this toast.
        assertEquals("密码修改成功", AppHost.lastToast());

        // The agreement must be ticked before the login tap is accepted.
        host.step("tap ck_user");
        host.step("type login_account_user demo");
        host.step("type login_account_pwd " + NEW_PWD);
        host.step("tap login_account_login");
        assertTrue("logged in with the new password", host.settleUntil(() -> SpHelper.getBoolean2("islogin", false), 10000));
        // The login stores the password it used, so the new one is saved.
        assertEquals(NEW_PWD, SpHelper.getString3("password", ""));
    }

    @Test
    public void refusesUnknownMobileWrongCodeAndMismatchedOrWeakPassword() {
        // A mobile with no account is refused before the code is checked.
        host.step("type edit_mobile 13911112222");
        host.step("type edit_msgcode 123456");
        host.step("tap btn_next");
        host.settleUntil(() -> "该手机号未注册".equals(AppHost.lastToast()), 5000);
        assertEquals("该手机号未注册", AppHost.lastToast());
        // The code field still holds "123456", never sent to this mobile, so the server answers
        // with the wrong-code toast.
        host.step("type edit_mobile " + MOBILE);
        host.step("tap btn_next");
        host.settleUntil(() -> "验证码错误".equals(AppHost.lastToast()), 5000);
        assertEquals("验证码错误", AppHost.lastToast());

        assertTrue(verify(MOBILE));
        host.step("type edit_password " + NEW_PWD);
        host.step("type edit_password_ok " + NEW_PWD + "x");
        host.step("tap submit_btn");
        // The two fields differ, refused on the spot with no request.
        assertEquals("两次输入密码不一致", AppHost.lastToast());
        // Eight lowercase letters meet the length but lack upper case, digits and special
        // characters.
        host.step("type edit_password abcdefgh");
        host.step("type edit_password_ok abcdefgh");
        host.step("tap submit_btn");
        assertEquals("密码必须包含大小写字母,数字,特殊字符！", AppHost.lastToast());
    }
}
