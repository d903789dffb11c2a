/*
 * Covers news from two entry points: the news tab and search. From the tab, a row in a type page
 * opens NewsDetailsActivity, where a comment is written through the popup field and then shown in
 * the list. From search, a notice opens DiscoveryInfoActivity with its text. Both tests start from
 * a reset server and a logged-in demo user.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.news.NewsDetailsActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22: the news tab lists the server's news; a row opens its detail, where a comment is posted and listed. */
@RunWith(RobolectricTestRunner.class)
public class J22NewsTest {
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.resetServer();
        ContentSession.login("demo", "demo1234");
    }

    @Test
    public void newsTabOpensTheDetail() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".HomeActivity", null));
        // The back closes what covers the home page on launch, and tab 2 then picks the news tab.
        host.run("back;tab 2");
        host.step("tab \"Notices\""); // beside 全部: loads when swiped to
        // J12's shownPage picks the pager page on screen, and shows checks that it lists the given
        // title.
        assertTrue(J12CulturalBrowseTest.shows(J12CulturalBrowseTest.shownPage(host, "vp_news"), "Spring programme announced"));
        host.step("tap \"Folk band tours the districts\"");
        assertTrue(host.top() instanceof NewsDetailsActivity);
        assertEquals("Folk band tours the districts", ((TextView) host.find("news_title")).getText().toString());
        assertTrue(((TextView) host.find("news_details_content")).getText().toString().contains("Photos from the winter tour."));
        // textView3 opens the comment input, and the posted comment is then read from the list's
        // comment row.
        host.step("tap textView3");
        host.step("type pop_news_details_ed Great photos of the band on tour.");
        host.step("tap pop_news_details_submit");
        assertEquals("Great photos of the band on tour.", ((TextView) host.find("item_comment_content")).getText().toString());
    }

    @Test
    public void searchedNoticeShowsItsWholeText() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".home.SearchMainActivity", null));
        host.run("wait;type search_edit Spring;tap search_tv;wait");
        host.step("tap \"Spring programme announced\"");
        // A search result opens DiscoveryInfoActivity, not the news detail screen.
        assertEquals("DiscoveryInfoActivity", host.top().getClass().getSimpleName());
        // the news text has no </style> to cut at: it shows from its first word
        String text = ((TextView) host.find("tv_html")).getText().toString();
        // The shown text is passed as the assertion message, so a failure prints what was actually
        // displayed.
        assertTrue(text, text.startsWith("Over forty events"));
    }
}
