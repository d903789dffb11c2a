/*
 * Checks the third-party sign-in taps and the mobile-binding screen against the local server. The
 * WeChat and QQ taps are refused until the agreement is ticked; after that each tap writes a value
 * into MyApplication's nickname and the app stays logged out on the login screen. The binding
 * screen is launched directly with a unionid extra, requests an SMS code, refuses a wrong code,
 * and binds with the code read back from the server's log. Success is then proven with a plain
 * HTTP call to the server's fast-login endpoint for that unionid.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.util.SpHelper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J05: WeChat / QQ sign-in and binding a mobile. The ShareSDK stand-in reports the platform
 * unavailable, so sign-in ends in the app's error path; the bind-mobile screen is started as the
 * presenter starts it (extra unionid) and binds against the server.
 */
@RunWith(RobolectricTestRunner.class)
public class J05ThirdPartyLoginTest {
    private AppHost host;

    @BeforeClass
    public static void server() {
        // before the application starts, so the app reads the server's address
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        // Keeps the server's log so lastLogged can find the SMS code it sends.
        AppHost.keepLog();
        SpHelper.removeKey("islogin");
        host = new AppHost(System.out);
    }

    /** The message of the hint dialog, once the server has answered. */
    private String dialogText() {
        // host.find throws IllegalArgumentException while the dialog's view is absent; that counts
        // as not yet, up to 10 s.
        host.settleUntil(() -> {
            try {
                return host.find("tv_dialog_message") != null;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        }, 10000);
        // If the dialog never appeared, this find throws again and the test fails here.
        return ((TextView) host.find("tv_dialog_message")).getText().toString();
    }

    @Test
    public void weChatAndQqSignInEndInTheErrorPath() {
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        host.step("tap login_iv_wx");
        assertEquals("请先勾选用户协议", AppHost.lastToast());

        host.step("tap ck_user");
        host.step("tap login_iv_wx");
        // The WeChat tap leaves "3" in the nickname, the QQ tap below leaves "2".
        assertEquals("3", MyApplication.getNickname());
        // Lets the first sign-in attempt's queued work run before the second tap.
        host.settle(600);
        host.step("tap login_iv_qq");
        assertEquals("2", MyApplication.getNickname());
        assertTrue("still on the login screen", host.top() instanceof LoginActivity);
        assertFalse(SpHelper.getBoolean2("islogin", false));
    }

    @Test
    public void bindsTheMobileToTheWeChatAccount() throws Exception {
        // Sets the nickname to the value the WeChat tap leaves, before the binding screen starts.
        MyApplication.setNickname("3");
        host.launch(AppHost.intentFor(".activitys.UserBindMobileActivity", "unionid=wx-union-7"));
        host.step("type edit_phone 13800000002");
        host.step("tap login2_text_yzm");
        assertEquals("验证码已发送", dialogText());
        // Back closes the hint dialog so the next field can be typed.
        host.step("back");

        // Not the code that was sent, so the server answers with the wrong-code dialog.
        host.step("type edit_yzm 000000x");
        host.step("tap login2_btn_login");
        assertEquals("验证码错误", dialogText());
        host.step("back");

        // The code the server logged when it sent the SMS to this number.
        host.step("type edit_yzm " + AppHost.lastLogged("SMS code for 13800000002: (\\d+)"));
        host.step("tap login2_btn_login");
        assertTrue("the bind screen closes", host.settleUntil(() -> host.top() == null, 10000));

        // the WeChat account now signs in as the bound user
        String answer = get("home/member/fastLogin/wxEmpowerApi/usertoken/t/openid/o/unionid/wx-union-7");
        // The fast-login answer for this unionid carries res ok and the username alice, so the
        // bound mobile belongs to that account.
        assertTrue(answer, answer.contains("\"res\":\"ok\"") && answer.contains("\"username\":\"alice\""));
    }

    @Test
    public void refusesEmptyFields() {
        host.launch(AppHost.intentFor(".activitys.UserBindMobileActivity", "unionid=wx-union-7"));
        host.step("tap login2_text_yzm");
        // An empty mobile is refused with a dialog.
        assertEquals("手机号码不能为空！", dialogText());
        host.step("back");
        host.step("type edit_phone 13800000002");
        host.step("tap login2_btn_login");
        assertEquals("验证码不能为空！", dialogText());
        // No SMS was logged for this number, since the only code request in this test had an empty
        // mobile.
        assertNull(AppHost.lastLogged("SMS code for 13800000002: (\\d+)"));
    }

    private static String get(String path) throws Exception {
        // The path has no leading slash, so the app.server property is expected to end with one.
        try (InputStream in = new URL(System.getProperty("app.server") + path).openStream()) {
            // The \A delimiter makes the whole body one token; next() throws on an empty body.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
