/*
 * Registers a new account from the login screen, picks two hobbies and reaches the home screen,
 * then checks the result through the app and through direct HTTP calls. setUp starts the app at
 * its launcher, closes the home popup, opens login and taps register, so each test begins on
 * RegisterActivity. SMS codes are read from the server's log, kept by keepLog. The success test
 * logs in with a form POST, carries the returned session cookie into a GET of the personal data,
 * and checks the mobile and the hobbies saved there. The refusal test covers mismatched, short and
 * already-registered input.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.HomeActivity;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.HobbyActivity;
import com.obnelia.cultural.services.activitys.RegisterActivity;
import com.obnelia.cultural.services.util.SpHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J06: register from the login screen, pick hobbies, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class J06RegisterTest {
    /**
     * Not registered on the reset server; the success test registers it.
     */
    private static final String MOBILE = "13900000009";
    /**
     * Mixes upper and lower case, digits and a special character; its "!" must be percent-encoded
     * when posted.
     */
    private static final String PWD = "Abc123!x";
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
        // Cleared so the later islogin check proves this registration set it.
        SpHelper.removeKey("islogin");
        host = new AppHost(System.out);
        // the app starts at its launcher (home screen, whose popup is closed), then the login screen
        host.launch(AppHost.launcherIntent());
        host.step("back");
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        host.step("tap register");
        assertTrue(host.top() instanceof RegisterActivity);
    }

    /**
     * Types the mobile, the fixed username, PWD and the confirmation pwd2; a pwd2 other than PWD
     * triggers the mismatch dialog.
     */
    private void fill(String mobile, String pwd2) {
        host.step("type edit_mobile " + mobile);
        host.step("type edit_username newbie");
        host.step("type edit_password " + PWD);
        host.step("type edit_password2 " + pwd2);
    }

    /** The message of the hint dialog, once the server has answered. */
    private String dialogText() {
        // Same wait as elsewhere: find throws IllegalArgumentException until the dialog exists,
        // treated as not yet, for up to 10 s.
        host.settleUntil(() -> {
            try {
                return host.find("tv_dialog_message") != null;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        }, 10000);
        return ((TextView) host.find("tv_dialog_message")).getText().toString();
    }

    @Test
    public void registersPicksHobbiesAndGoesHome() throws Exception {
        fill(MOBILE, PWD);
        // Requests the SMS code; a sent code is announced by a dialog, closed by the back step
        // below.
        host.step("tap text_check");
        assertEquals("验证码已发送", dialogText());
        host.step("back");
        host.step("type edit_msgcode " + AppHost.lastLogged("SMS code for " + MOBILE + ": (\\d+)"));
        host.step("tap btn_register");
        assertTrue("hobbies come next", host.settleUntil(() -> host.top() instanceof HobbyActivity, 10000));
        // A successful registration already counts as logged in before the hobbies screen.
        assertTrue(SpHelper.getBoolean("islogin", false));

        // Hobbies are tapped by their shown text.
        host.step("tap \"文艺演出\"");
        host.step("tap \"展览\"");
        host.step("tap text_choice");
        assertTrue(host.settleUntil(() -> host.top() instanceof HomeActivity, 10000));
        // the new account's profile opens with its codes (under the home screen's popup)
        host.launch(AppHost.intentFor(".mine.UserInfoActivity", null));
        // Read through the top activity's own views, since the home popup's window is shown over
        // the screens.
        assertEquals("newbie", ((TextView) host.top().findViewById(R.id.edit_user_name)).getText().toString());

        // the new account logs in and carries the hobbies picked
        String cookie = post("home/Api/Login/index", "username=newbie&pwd=" + PWD.replace("!", "%21"));
        String me = get("home/api/member/personalData", cookie);
        // The two hobbies picked above are stored by the server as "1,3".
        assertTrue(me, me.contains("\"mobile\":\"" + MOBILE + "\"") && me.contains("\"hobby\":\"1,3\""));
    }

    @Test
    public void refusesMismatchedOrWeakPasswordAndTakenMobile() {
        // The confirmation differs by one trailing "y", so the mismatch dialog comes before any
        // request.
        fill(MOBILE, PWD + "y");
        host.step("tap btn_register");
        assertEquals("两次密码输入不一致！", dialogText());
        host.step("back");

        // Three characters, below the 8-16 range; this refusal is a toast, not a dialog.
        host.step("type edit_password abc");
        host.step("type edit_password2 abc");
        host.step("tap btn_register");
        assertEquals("密码长度8-16个字符！", AppHost.lastToast());

        // This mobile already belongs to an account on the reset server, so the code request is
        // refused.
        fill("13800000001", PWD);
        host.step("tap text_check");
        assertEquals("该手机号已注册", dialogText());
    }

    private String cookieOf(HttpURLConnection c) {
        // Keeps only the name=value part before the first ";"; with no Set-Cookie header the
        // result is "", and the following GET sends an empty Cookie.
        String set = c.getHeaderField("Set-Cookie");
        return set == null ? "" : set.split(";")[0];
    }

    /**
     * Fails the test unless the body contains res ok, then returns the session cookie from the
     * same response.
     */
    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String body = read(c);
        assertTrue(body, body.contains("\"res\":\"ok\""));
        return cookieOf(c);
    }

    private String get(String path, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + path).openConnection();
        c.setRequestProperty("Cookie", cookie);
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        // getInputStream throws an IOException for an error status, failing the test rather than
        // returning the error body.
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
