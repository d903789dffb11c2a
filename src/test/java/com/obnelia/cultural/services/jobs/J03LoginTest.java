/*
 * Drives the account-and-password login screen through AppHost steps against the local server that
 * the class starts once. Before each test the server's data is reset and the islogin, username,
 * password and userid preferences are removed, so no saved login from an earlier test pre-fills
 * the fields or opens the gate. One test checks what a successful login stores and shows again,
 * one checks each refusal, and one checks that a settings entry sends the user to login until the
 * login succeeds.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.mine.AppSettingActivity;
import com.obnelia.cultural.services.mine.SecurityActivity;
import com.obnelia.cultural.services.util.SpHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J03: log in with account and password; the saved login state; the login gate of other screens. */
@RunWith(RobolectricTestRunner.class)
public class J03LoginTest {
    /**
     * Made fresh in setUp, only after the preferences have been cleared.
     */
    private AppHost host;

    @BeforeClass
    public static void server() {
        // before the application starts, so the app reads the server's address
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        // The four keys written by a successful login; left in place, they would pre-fill the next
        // test's fields.
        SpHelper.removeKey("islogin");
        SpHelper.removeKey("username");
        SpHelper.removeKey("password");
        SpHelper.removeKey("userid");
        host = new AppHost(System.out);
    }

    private void logIn(String user, String pwd) {
        // Ticks the agreement box first, because a login tap with it unticked is refused with a
        // toast before any request.
        host.step("tap ck_user");
        host.step("type login_account_user " + user);
        host.step("type login_account_pwd " + pwd);
        host.step("tap login_account_login");
    }

    @Test
    public void logsInKeepsTheStateAndShowsItAgain() {
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        logIn("demo", "demo1234");

        // No activity left on top means the login screen, the only one launched, has finished.
        assertTrue("the login screen closes", host.settleUntil(() -> host.top() == null, 10000));
        assertTrue(SpHelper.getBoolean2("islogin", false));
        // The reset server gives the demo account the id "1".
        assertEquals("1", SpHelper.getString3("userid", ""));
        assertEquals("demo", SpHelper.getString3("username", ""));
        assertEquals("demo1234", SpHelper.getString3("password", ""));

        // A second launch shows the username and password saved by the first login.
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        assertEquals("demo", ((TextView) host.find("login_account_user")).getText().toString());
        assertEquals("demo1234", ((TextView) host.find("login_account_pwd")).getText().toString());
    }

    @Test
    public void refusesWrongPasswordEmptyFieldAndUncheckedAgreement() {
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        host.step("type login_account_user demo");
        host.step("type login_account_pwd demo1234");
        host.step("tap login_account_login");
        // The agreement box is still unticked here, so this refusal comes before any field check
        // or request.
        assertEquals("请先勾选用户协议", AppHost.lastToast());

        host.step("tap ck_user");
        // A type step with no text empties the field, giving the empty-field toast.
        host.step("type login_account_pwd");
        host.step("tap login_account_login");
        assertEquals("账号密码不能为空", AppHost.lastToast());

        host.step("type login_account_pwd wrong");
        host.step("tap login_account_login");
        // A wrong password needs the server's answer, so the test waits up to 10 s for that toast.
        host.settleUntil(() -> "请检查用户名密码".equals(AppHost.lastToast()), 10000);
        assertEquals("请检查用户名密码", AppHost.lastToast());
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(SpHelper.getBoolean2("islogin", false));
    }

    @Test
    public void gatedEntryOpensLoginUntilLoggedIn() {
        // No login has been saved, so tapping security opens the login screen instead.
        host.launch(AppHost.intentFor(".mine.AppSettingActivity", null));
        host.step("tap security");
        assertTrue(host.top() instanceof LoginActivity);

        logIn("alice", "alice123");
        // After the login succeeds, its screen closes and settings is on top again, where the same
        // tap now opens the security screen.
        assertTrue(host.settleUntil(() -> host.top() instanceof AppSettingActivity, 10000));
        host.step("tap security");
        assertTrue(host.top() instanceof SecurityActivity);
    }
}
