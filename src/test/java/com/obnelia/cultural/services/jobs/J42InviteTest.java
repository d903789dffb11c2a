/*
 * Simulates a restart with a saved login. The password is stored, the in-memory user id is
 * cleared, and the launcher intent is started, so the app has to restore the id before the
 * invitation page is opened from the mine tab. The check reads the last URL loaded into that
 * page's WebView and expects user id 1 at its end.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.HomeActivity;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.InvitationActivity;
import com.obnelia.cultural.services.util.SpHelper;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J42: invite friends opens the user's invitation page of the app's site (the server replacement). */
@RunWith(RobolectricTestRunner.class)
public class J42InviteTest {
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

    /** The app started again with the saved login: the id comes back from it. */
    @Test
    public void invitationPageOfTheUser() {
        // Saves the password so the restarted app can log in again on its own.
        SpHelper.putString2("password", "demo1234");
        // With the id cleared, it can only come back through the saved login.
        MyApplication.setUserId("");
        host.launch(AppHost.launcherIntent());
        // Waits up to 15000 ms for the start screens to give way to the home screen.
        host.settleUntil(() -> host.top() instanceof HomeActivity, 15000);
        // If the screen root is not the home window's decor view, something covers the home
        // screen, and back removes it before the tabs are used.
        if (host.screenRoot() != host.top().getWindow().getDecorView()) {
            host.step("back");
        }
        // Tab 3 holds the friends entry tapped next.
        host.step("tab 3");
        host.step("tap tv_mine_friends");
        assertTrue(host.top() instanceof InvitationActivity);
        WebView page = (WebView) host.top().findViewById(R.id.web_view);
        // app.server is the base address passed as a system property, and the trailing 1 must come
        // from the restored login.
        assertEquals(System.getProperty("app.server") + "home/Touch/Member/invitationCode/userid/1",
                shadowOf(page).getLastLoadedUrl());
    }
}
