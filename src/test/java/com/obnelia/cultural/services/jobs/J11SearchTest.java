/*
 * Drives the search screen with AppHost's scripted steps against a local server, started once per
 * class and reset before each test. setUp opens SearchMainActivity anew and waits, so each test
 * starts from a fresh search screen. The tests type a keyword into search_edit, tap search_tv,
 * then tap a result and check which activity is on top, by simple class name and by its extras.
 * The open helper launches another search screen for each tab it checks, so one test can visit
 * several tabs without going back. Helpers from J12 and J13 read the page a pager shows and the
 * latest toast's text.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obnelia.cultural.services.AppHost;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: search by keyword and by type tab; each kind of result opens its own screen. */
@RunWith(RobolectricTestRunner.class)
public class J11SearchTest {
    /**
     * Made in setUp after resetServer, so each test gets its own host and screen stack.
     */
    private AppHost host;

    @BeforeClass
    public static void server() {
        // Started once for the class; setUp only restores the server's data before each test.
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".home.SearchMainActivity", null));
        // Lets the screen's first network answers arrive before any step looks for views.
        host.step("wait");
    }

    @Test
    public void keywordSearchListsMatchesOfAllKinds() {
        // The script runs its semicolon-separated steps in order: type the keyword, tap the search
        // button, wait for the results.
        host.run("type search_edit Spring;tap search_tv;wait");
        assertEquals("SearchResultActivity", host.top().getClass().getSimpleName());
        host.find("\"Spring Folk Concert\"");
        host.step("tap \"Spring programme announced\"");
        assertEquals("DiscoveryInfoActivity", host.top().getClass().getSimpleName());
        assertEquals("1", host.top().getIntent().getStringExtra("id"));
        // a paid course (issign 6) opens the pay page
        host.top().finish();
        // After the finish, a second keyword search, this time for the paid course, whose result
        // tap is expected to open the pay page with contentid 5.
        host.run("wait;type search_edit Calligraphy;tap search_tv;wait;tap \"Calligraphy Course for Beginners\"");
        assertEquals("H5PayDemoActivity", host.top().getClass().getSimpleName());
        assertEquals("5", host.top().getIntent().getStringExtra("contentid"));
    }

    @Test
    public void eachResultKindOpensItsScreen() {
        // Each call gives a type tab index, a result title on that tab and the screen the tap
        // should open.
        open(1, "Spring Folk Concert", "ActivityDetailsActivity");
        open(2, "City Cultural Center", "VenueInfoActivity");
        open(3, "Rehearsal Room A", "AppointmentInfoActivity");
        open(5, "Winter tour", "GalleryInfoActivity");
        open(6, "Art Gallery, floor 1", "VRWebviewActivity");
        open(7, "Erhu basics", "VideoPlayerActivity");
    }

    @Test
    public void videoTabSearchesCoursesAndShowsNoMatch() {
        // Switches to tab 7 before searching, so the keyword search runs from that tab.
        host.run("tab 7;wait;type search_edit Erhu;tap search_tv;wait");
        assertEquals("SearchResultActivity", host.top().getClass().getSimpleName());
        host.find("\"Erhu basics\"");
        // A second search that matches nothing: the result screen shows its nodate view instead of
        // rows.
        host.run("type search_edit Nothing;tap search_tv;wait");
        assertEquals(View.VISIBLE, host.find("nodate").getVisibility());
    }

    @Test
    public void emptyKeywordIsRefused() {
        // Only blank text goes into the field, so the screen shows its toast and stays on
        // SearchMainActivity.
        host.run("type search_edit  ;tap search_tv");
        assertEquals("搜索条件不能为空", J13ActivitySignUpTest.toastText());
        assertEquals("SearchMainActivity", host.top().getClass().getSimpleName());
    }

    /** On type tab N of a search screen, taps the result with this title and checks the screen it opens. */
    private void open(int tab, String title, String screen) {
        // Opens a new search screen on top of whatever is shown, so every call starts from that
        // screen's first tab.
        host.launch(AppHost.intentFor(".home.SearchMainActivity", null));
        host.run("wait;tab " + tab + ";wait");
        // the page shown lists it (the tab beside the first loads when swiped to)
        assertTrue(title, J12CulturalBrowseTest.shows(J12CulturalBrowseTest.shownPage(host, "search_main_vp"), title));
        // The title is quoted in the step so that the host finds the view by its text.
        host.step("tap \"" + title + "\"");
        Activity opened = host.top();
        // The title is the assertion message, so a failure names the result that opened the wrong
        // screen.
        assertEquals(title, screen, opened.getClass().getSimpleName());
    }
}
