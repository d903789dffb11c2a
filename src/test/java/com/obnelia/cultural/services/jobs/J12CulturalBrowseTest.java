package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
        ViewPager pager = (ViewPager) host.find("vp_cultural");
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page.findViewById(page.getResources().getIdentifier("culture_list", "id", page.getContext().getPackageName()));
    }

    /** The rows of data in the list (without the load-more footer). */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
