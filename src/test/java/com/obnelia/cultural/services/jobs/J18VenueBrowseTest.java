/*
 * Tests venue browsing from FacilitiesActivity: switching type tabs by title, opening a library's
 * detail and checking its title and address, then opening a room and an activity listed on that
 * detail. Each test starts from a fresh host and server data, with the first answers waited for.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18: venues by type, a venue's detail with its activities and rooms, which open their screens. */
@RunWith(RobolectricTestRunner.class)
public class J18VenueBrowseTest {
    private AppHost host;

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        // The venue list opens on its first tab, with no extras.
        host.launch(AppHost.intentFor(".venue.UI.FacilitiesActivity", null));
        host.step("wait");
    }

    @Test
    public void venueDetailShowsItsActivitiesAndRooms() {
        host.run("tab \"Cultural centres\";wait"); // beside 全部: loads when swiped to
        // Uses J12's helpers to look only at the pager page now shown.
        assertTrue(J12CulturalBrowseTest.shows(J12CulturalBrowseTest.shownPage(host, "vp_coupon"), "City Cultural Center"));
        host.run("tab \"Libraries\";wait");
        host.step("tap \"City Library\"");
        assertEquals("VenueInfoActivity", host.top().getClass().getSimpleName());
        // The detail's title and address come from the venue just tapped.
        assertEquals("City Library", ((TextView) host.find("title")).getText().toString());
        assertEquals("5 Book Lane", ((TextView) host.find("address")).getText().toString());
        // the room row shows the room's address under its title
        assertTrue(J12CulturalBrowseTest.shows(host.find("recyclerview_room"), "5 Book Lane"));
        // The room row opens the booking screen with the room's id, 3.
        host.step("tap \"Reading Salon\"");
        assertEquals("AppointmentInfoActivity", host.top().getClass().getSimpleName());
        assertEquals("3", host.top().getIntent().getStringExtra("id"));
        // Finishing the room screen and settling puts the venue detail back on top before its
        // activity row is tapped.
        host.top().finish();
        host.settle(0);
        // The activity row opens the detail of activity 4.
        host.step("tap \"Lecture: Reading Old Maps\"");
        assertEquals("ActivityDetailsActivity", host.top().getClass().getSimpleName());
        assertEquals("4", host.top().getIntent().getStringExtra("id"));
    }
}
