package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: activities by category (tabs from the server) and the filter popup (EventBus to the list). */
@RunWith(RobolectricTestRunner.class)
public class J12CulturalBrowseTest {
    private AppHost host;

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".home.CulturalActivity", "subscript=0"));
        host.step("wait");
    }

    @Test
    public void categoryTabListsItsActivitiesAndOpensDetail() {
        // the tab beside 全部, made before it is shown, loads when swiped to
        host.step("tab \"演出\"");
        host.step("wait");
        assertEquals(2, rows(currentList()));
        host.step("tab \"展览\"");
        host.step("wait");
        RecyclerView list = currentList();
        assertEquals(1, rows(list));
        host.step("tap \"Ink Painting Exhibition\"");
        assertTrue(host.top() instanceof ActivityDetailsActivity);
        assertEquals("2", host.top().getIntent().getStringExtra("id"));
    }

    @Test
    public void timeFilterReloadsTheList() {
        assertEquals(5, rows(currentList()));
        host.step("tap topbar_next_img");
        host.layout();
        // nothing runs this week in the seed: all activities are in 2027
        host.step("tap \"一周内\"");
        host.step("wait");
        host.step("back");
        assertEquals(0, rows(currentList()));
    }

    @Test
    public void venueStageAndAudienceFiltersNarrowTheList() {
        host.find("\"总票: 20\"");
        filter("海淀区文化馆");
        assertEquals(3, rows(currentList()));
        filter("正在报名");
        assertEquals(2, rows(currentList()));
        filter("老人");
        assertEquals(1, rows(currentList()));
        host.find("\"Children's Theatre: The Little Prince\"");
        // reset clears every choice, the venue too, and the list shows all again
        host.step("tap topbar_next_img");
        host.layout();
        host.run("tap culture_reset;tap culture_success;wait");
        assertEquals(5, rows(currentList()));
    }

    private void filter(String option) {
        host.step("tap topbar_next_img");
        host.layout();
        host.step("tap \"" + option + "\"");
        host.step("wait");
        host.step("back");
    }

    /** The list of the page shown (the pager's fragment at its current item). */
    private RecyclerView currentList() {
        View page = shownPage(host, "vp_cultural");
        return page.findViewById(page.getResources().getIdentifier("culture_list", "id", page.getContext().getPackageName()));
    }

    /** The view of the page a pager shows (its adapter's fragment at the current item). */
    static View shownPage(AppHost host, String pagerId) {
        ViewPager pager = (ViewPager) host.find(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Whether a text view under root shows this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The rows of data in the list (without the load-more footer). */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
