package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.HomeActivity;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.VenueFragment;
import com.obnelia.cultural.services.home.fragment.HomeFragment;
import com.obnelia.cultural.services.mine.MineFragment;
import com.obnelia.cultural.services.news.NewsFragment;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J02: HomeActivity holds the home, venue, news and my-page tabs; each tab shows its fragment with the
 * server's data, and the back key asks before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class J02MainTabsTest {
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeClass
    public static void server() {
        // before the application is created: its Retrofit takes the server address once
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
    }

    @Test
    public void eachTabShowsItsScreenAndBackAsks() {
        HomeActivity home = (HomeActivity) host.launch(AppHost.intentFor(".HomeActivity", null));
        waitFor("hb_btn");
        host.step("back"); // the red-rain popup over the home page
        assertTrue(currentTab(home) instanceof HomeFragment);

        host.step("tab 1");
        assertTrue(currentTab(home) instanceof VenueFragment);
        waitFor("\"Cultural centres\""); // venue types from the server as tabs
        waitFor("\"City Cultural Center\""); // and the first type's venues

        host.step("tab 2");
        assertTrue(currentTab(home) instanceof NewsFragment);
        waitFor("\"Notices\"");

        host.step("tab 3");
        assertTrue(currentTab(home) instanceof MineFragment);
        host.find("tv_mine_info"); // the my-page entries

        // tabs shown again (the tab host builds their views anew) show their data again
        host.step("tab 0");
        waitFor("\"Spring Folk Concert\"");
        host.step("tab 1");
        waitFor("\"City Cultural Center\"");

        // the back key (as Android delivers it) asks first; OK leaves
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.settle(0);
        assertFalse(home.isFinishing());
        assertEquals("按确定退出程序！", ((TextView) host.find("tv_dialog_message")).getText().toString());
        host.step("tap ok_btn");
        assertTrue(home.isFinishing() || home.isDestroyed());
    }

    private static Fragment currentTab(Activity home) {
        return ((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** The view, once the network has answered (a cold JVM answers slowly). */
    private View waitFor(String target) {
        host.settleUntil(() -> {
            try {
                return host.find(target) != null;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        }, 10000);
        return host.find(target);
    }
}
