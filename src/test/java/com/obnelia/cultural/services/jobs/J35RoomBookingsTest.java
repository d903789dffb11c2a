/*
 * Exercises the room bookings of a signed-in user. A booking on the unused tab shows its code in
 * the detail. Cancelling it moves it to the refunded tab. Deleting it there removes it from every
 * tab. Page lookups borrow the helpers of J12CulturalBrowseTest to tell which pager page is shown.
 * A second test destroys the detail screen while the server's reply is held back, and collects any
 * RxJava errors that arrive after the screen is gone.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.OrderRoomInfoActivity;
import com.obnelia.cultural.services.mine.ActivityOrderActivity;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J35: my room bookings are listed with their detail; a cancelled booking reads back as refunded, a deleted one leaves. */
@RunWith(RobolectricTestRunner.class)
public class J35RoomBookingsTest {
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void reset() {
        AppHost.resetServer();
        MineSupport.signIn("alice", "alice123");
    }

    /**
     * Reads the status from the view beside the meeting-room title in the same row.
     */
    private String status() {
        View row = (View) host.find("\"Meeting Room 2\"").getParent();
        return ((TextView) row.findViewById(R.id.text_status)).getText().toString();
    }

    @Test
    public void bookingDetailAndCancel() {
        host.launch(AppHost.intentFor(".mine.ActivityOrderActivity", null));
        host.step("tab 1"); // 未使用, beside 全部: loads when swiped to
        // shownPage picks the page the vp_order_list pager currently displays, and shows checks it
        // for the text.
        assertTrue(J12CulturalBrowseTest.shows(J12CulturalBrowseTest.shownPage(host, "vp_order_list"), "Meeting Room 2"));
        assertEquals("查看二维码", status());
        host.step("tap \"Meeting Room 2\"");
        assertTrue(host.top() instanceof OrderRoomInfoActivity);
        assertEquals("R502", ((TextView) host.find("text_code")).getText().toString());

        // text_submit on the detail cancels the booking, and ok_btn confirms.
        host.step("tap text_submit");
        host.step("tap ok_btn");
        assertEquals("取消成功", AppHost.lastToast());
        // back on the list, reloaded at once: gone from 未使用, refunded under 已退订 beside it, so listed once
        assertFalse(J12CulturalBrowseTest.shows(J12CulturalBrowseTest.shownPage(host, "vp_order_list"), "Meeting Room 2"));
        host.step("tab 2");
        assertTrue(J12CulturalBrowseTest.shows(J12CulturalBrowseTest.shownPage(host, "vp_order_list"), "Meeting Room 2"));
        assertEquals("已退订", status());
        // Counted over the whole screen root, the booking appears once, so it is under refunded
        // and not also left under unused.
        assertEquals(1, listed());

        host.step("tap \"Meeting Room 2\"");
        // On a refunded booking, the same button deletes it.
        host.step("tap text_submit");
        host.step("tap ok_btn");
        // The long wait lets the delete reply and the detail screen's closing finish before the
        // list is checked.
        host.step("wait 5000");
        assertTrue(host.top() instanceof ActivityOrderActivity);
        // No match anywhere under the screen root means the booking is gone from every page that
        // was built.
        assertEquals(0, listed());
    }

    @Test
    public void leavingBeforeTheDetailArrivesIsSafe() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver to a subscriber go to this handler, so they can be
        // asserted on instead of being lost.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // the server replacement answers one request at a time: held here, it answers after the screen is gone
            synchronized (Class.forName("server.CultureServer")) {
                Robolectric.buildActivity(OrderRoomInfoActivity.class, AppHost.intentFor(".activitys.OrderRoomInfoActivity", "orderid=502"))
                        .setup().pause().stop().destroy();
            }
            // Leaving the lock lets the reply come, and settle runs it against the destroyed
            // screen.
            host.settle(0);
            // An empty list means the late reply raised no undeliverable error.
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            // The default handler is restored even when an assertion fails, so later tests are
            // unaffected.
            RxJavaPlugins.reset();
        }
    }

    private int listed() {
        ArrayList<View> rows = new ArrayList<>();
        // The search covers every view under the screen root, not only the page being shown.
        host.screenRoot().findViewsWithText(rows, "Meeting Room 2", View.FIND_VIEWS_WITH_TEXT);
        return rows.size();
    }
}
