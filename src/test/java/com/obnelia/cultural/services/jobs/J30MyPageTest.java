/*
 * Checks the my-page tab for the demo user: the name from the server and the visible real-name
 * mark. It then picks a background through ImgaeSwitchActivity and checks that the my page shows
 * it.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.ImgaeSwitchActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30: the my page shows the logged-in user's summary from the server; the chosen background is kept. */
@RunWith(RobolectricTestRunner.class)
public class J30MyPageTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own host.
     */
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

    @Test
    public void myPageShowsTheUserAndKeepsTheChosenBackground() {
        host.launch(AppHost.intentFor(".HomeActivity", null));
        // When the host's current root isn't the top activity's decor view, something covers the
        // home page, and back closes it before the tab switch.
        if (host.screenRoot() != host.top().getWindow().getDecorView()) {
            host.step("back");
        }
        host.step("tab 3");
        assertEquals("Demo", ((TextView) host.find("tv_mine_user")).getText().toString());
        assertEquals(View.VISIBLE, host.find("tv_mine_realname_ok").getVisibility());

        // A press on the background image brings up the photo option.
        host.step("press imageView");
        host.step("tap photo_tv");
        assertTrue(host.top() instanceof ImgaeSwitchActivity);
        host.step("tap item_img");
        host.step("tap setting_bg");
        ImageView background = (ImageView) host.find("imageView");
        // The shadow records which resource the drawable was created from, so the kept background
        // is checked as bg_zero.
        assertEquals(R.mipmap.bg_zero, shadowOf(background.getDrawable()).getCreatedFromResId());
    }
}
