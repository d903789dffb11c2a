package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;
import com.obnelia.cultural.services.home.CulturalActivity;
import com.obnelia.cultural.services.news.NewsDetailsActivity;
import com.youth.banner.Banner;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J10: the home tab shows the server's banners and popular activities (with their type labels), the
 * red-rain popup the server switches on, the shake entry; a tap on a banner, a row or an entry opens
 * its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class J10HomePageTest {
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeClass
    public static void server() {
        // before the application is created: its Retrofit takes the server address once
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        // a guest: SpHelper keeps its preferences across the tests of one JVM
        SpHelper.removeKey("islogin");
    }

    @Test
    public void homePageShowsServerDataAndOpensItsScreens() {
        host.launch(AppHost.intentFor(".HomeActivity", null));

        // the server has the red-envelope rain on: its popup (the game's entry) is over the page
        waitFor("hb_btn");
        host.step("back"); // closes the popup
        // the update check read the server's version.xml: version 1 is this build's
        assertTrue(host.settleUntil(() -> "当前已经是最新版本".equals(AppHost.lastToast()), 10000));

        // the server's three banners; the first links news 1
        Banner banner = (Banner) waitFor("banner");
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        host.settleUntil(() -> pages.getAdapter() != null, 10000);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(0, false);
        host.settle(0);
        View first = pages.getChildAt(0);
        for (int i = 1; i < pages.getChildCount(); i++) {
            first = pages.getChildAt(i).getLeft() < first.getLeft() ? pages.getChildAt(i) : first;
        }
        first.performClick();
        host.settle(0);
        assertTrue(host.top() instanceof NewsDetailsActivity);
        assertEquals("1", host.top().getIntent().getStringExtra("id"));
        host.step("back");

        // popular activities with the type names from Typedata.json; a row opens its detail
        View row = (View) waitFor("\"Spring Folk Concert\"").getParent().getParent();
        TextView label = (TextView) ((android.view.ViewGroup) row.findViewById(R.id.line_list_add)).getChildAt(0);
        assertEquals("演出", label.getText().toString());
        host.step("tap \"Spring Folk Concert\"");
        assertTrue(host.top() instanceof ActivityDetailsActivity);
        assertEquals("1", host.top().getIntent().getStringExtra("id"));
        host.step("back");

        // an entry of the grid: all activity types
        host.step("tap cultural_all_type");
        assertTrue(host.top() instanceof CulturalActivity);
        assertEquals("0", host.top().getIntent().getStringExtra("subscript"));
        host.step("back");
        // the 培训 entry lands on its own type's tab, with the course
        host.step("tap line_pxk");
        host.step("wait");
        ViewPager types = (ViewPager) host.find("vp_cultural");
        assertEquals("培训", types.getAdapter().getPageTitle(types.getCurrentItem()).toString());
        host.find("\"Calligraphy Course for Beginners\"");
        host.step("back");
        // the last room entry lands on its own room type
        host.step("tap line_ys");
        host.step("wait");
        RadioGroup rooms = (RadioGroup) host.find("rg_nav_content");
        assertEquals("影视厅", ((RadioButton) rooms.findViewById(rooms.getCheckedRadioButtonId())).getText().toString());
        host.step("back");

        // my page and back: the page keeps its banners, rows and entries; no popup or update toast again
        int toasts = ShadowToast.shownToastCount();
        host.run("tab 3;wait;tab 0;wait");
        ViewPager shown = (ViewPager) ((Banner) host.find("banner")).getChildAt(0);
        assertTrue(shown.getAdapter() != null && shown.getAdapter().getCount() == 3);
        waitFor("\"Spring Folk Concert\"");
        assertEquals(host.top().getWindow().getDecorView(), host.screenRoot());
        assertEquals(toasts, ShadowToast.shownToastCount());
        host.step("tap line_kyc"); // its category (演出), listed
        assertEquals("1", host.top().getIntent().getStringExtra("subscript"));
        assertTrue(host.settleUntil(() -> J12CulturalBrowseTest.shows(J12CulturalBrowseTest.shownPage(host, "vp_cultural"), "Children's Theatre: The Little Prince"), 10000));
        host.step("back");

        // the shake entry is shown (server isshow 1) and asks a guest to log in
        waitFor("text_shake_list");
        assertEquals(View.VISIBLE, host.find("yaoyiyao").getVisibility());
        host.step("tap text_shake_list");
        assertTrue(host.top() instanceof LoginActivity);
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
