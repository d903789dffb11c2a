package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.util.SpHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J04: log in with an SMS code: picture code, code request, 60 s countdown, quick login. The codes are
 * read from the server replacement's log, where it "sends" them.
 */
@RunWith(RobolectricTestRunner.class)
public class J04SmsLoginTest {
    private static final String PHONE = "13800000001";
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
        host = new AppHost(System.out);
        // the app starts at its launcher, whose first requests give it its session cookie; the
        // home page's popup is closed before the login screen opens
        host.launch(AppHost.launcherIntent());
        host.step("back");
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        host.step("tap ck_user");
        host.step("tab 1");
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void logsInWithTheSmsCode() {
        host.step("type login_code_phone " + PHONE);
        host.step("tap login_code_time");
        host.settleUntil(() -> AppHost.lastLogged("picture code: (\\d+)") != null, 10000);
        String picture = AppHost.lastLogged("picture code: (\\d+)");
        assertNotNull("the picture code was shown", picture);
        host.step("type dialog_ed " + picture);
        host.step("tap course_ok");
        host.settleUntil(() -> "验证码已发送".equals(AppHost.lastToast()), 10000);
        assertEquals("验证码已发送", AppHost.lastToast());
        assertTrue(text("login_code_time"), text("login_code_time").endsWith("秒"));
        host.settle(60000);
        assertEquals("获取验证码", text("login_code_time"));

        host.step("type login_code_code " + AppHost.lastLogged("SMS code for " + PHONE + ": (\\d+)"));
        host.step("tap login_code_login");
        assertTrue("the login screen closes", host.settleUntil(() -> !(host.top() instanceof LoginActivity), 10000));
        assertTrue(SpHelper.getBoolean2("islogin", false));
        assertEquals("1", SpHelper.getString3("userid", ""));
    }

    @Test
    public void refusesAWrongSmsCodeAndClosesTheLoading() {
        host.step("type login_code_phone " + PHONE);
        host.step("type login_code_code 000000");
        host.step("tap login_code_login");
        host.settleUntil(() -> "登录失败  请重试".equals(AppHost.lastToast()), 10000);
        assertEquals("登录失败  请重试", AppHost.lastToast());
        // the loading dialog is gone: the login screen is on top again, for another try
        assertEquals(host.top().getWindow().getDecorView(), host.screenRoot());
    }

    @Test
    public void refusesShortNumberWrongPictureCodeAndMissingCode() {
        host.step("type login_code_phone 1380000");
        host.step("tap login_code_time");
        assertEquals("请输入正确得手机号", AppHost.lastToast());

        host.step("type login_code_phone " + PHONE);
        host.step("tap login_code_time");
        host.step("type dialog_ed x");
        host.step("tap course_ok");
        host.settleUntil(() -> "图片验证码错误".equals(AppHost.lastToast()), 10000);
        assertEquals("图片验证码错误", AppHost.lastToast());
        host.step("tap course_cancel");

        host.step("tap login_code_login");
        assertEquals("请输入验证码", AppHost.lastToast());
        assertFalse(SpHelper.getBoolean2("islogin", false));
    }
}
