/*
 * Covers the activity-order screens for the demo account. It checks the list, an order's detail
 * with its ticket code, and a refund confirmed through a dialog. It also checks the
 * pending-payment and queue tabs, which load only when shown. A second test builds the order-list
 * pager screen directly, recreates it, and reads each restored page fragment's status by
 * reflection, checking that it still matches that page's position in the pager.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.SetOrderListActivity;
import com.obnelia.cultural.services.bean.SecondBean;
import com.obnelia.cultural.services.mine.activityorder.OrderInfoActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * J34: my activity orders are listed, an order's detail shows its ticket code, a refund shows in the list;
 * the pending-payment and queue tabs show theirs (each loads when it is the page shown).
 */
@RunWith(RobolectricTestRunner.class)
public class J34ActivityOrdersTest {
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

    /**
     * The status view shares a parent with the title view, one level up.
     */
    private String statusOf(String title) {
        View row = (View) host.find("\"" + title + "\"").getParent();
        return ((TextView) row.findViewById(R.id.text_status)).getText().toString();
    }

    @Test
    public void orderDetailAndRefund() {
        host.launch(AppHost.intentFor(".mine.activityorder.OrderListActivity", null));
        // Before the refund, the order's status reads as the action to view its QR code.
        assertEquals("查看二维码", statusOf("Spring Folk Concert"));
        host.step("tap \"Spring Folk Concert\"");
        assertTrue(host.top() instanceof OrderInfoActivity);
        assertEquals("QR301", ((TextView) host.find("text_code")).getText().toString());

        // topbar_next on the detail starts the refund, and dialogok confirms it.
        host.step("tap topbar_next");
        host.step("tap dialogok");
        assertEquals("退订成功", AppHost.lastToast());
        assertEquals("已退订", statusOf("Spring Folk Concert"));

        // Passing through tab 2 first means tab 3's page already exists beside it, so it loads by
        // being shown rather than by being created.
        host.run("tab 2;tab 3"); // a page made beside the one shown loads when swiped to
        // The first child of the pending list is expected to be the unpaid course order.
        View pending = ((ViewGroup) host.top().findViewById(R.id.order_wait_list)).getChildAt(0);
        assertEquals("Calligraphy Course for Beginners", ((TextView) pending.findViewById(R.id.name)).getText().toString());
        assertEquals("待支付", ((TextView) pending.findViewById(R.id.text_status)).getText().toString());
        host.step("tab 4");
        // The queue tab shows the number of tickets for the queued order.
        assertEquals("票数:2", ((TextView) host.find("lineup_order_votess")).getText().toString());
    }

    @Test
    public void restoredOrderPagesKeepTheirOwnStatus() {
        // The extras string sets order_info, and setup takes the activity through its whole start
        // lifecycle.
        ActivityController<SetOrderListActivity> screen = Robolectric.buildActivity(SetOrderListActivity.class,
                AppHost.intentFor(".activitys.SetOrderListActivity", "order_info=order_info")).setup();
        // recreate destroys and rebuilds the activity, so the fragment manager restores the pages
        // from saved state instead of making them fresh.
        screen.recreate();
        int pages = 0;
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            // the pager tags page N "android:switcher:<pager id>:N"; its status is "0x0N"
            String position = page.getTag().substring(page.getTag().lastIndexOf(':') + 1);
            // For example, the page tagged with position 1 must hold status id 0x01. A restored
            // page that ended up with another page's status fails here.
            assertEquals("0x0" + position, ((SecondBean) ReflectionHelpers.getField(page, "status")).getId());
            pages++;
        }
        // Exactly two pages are restored, so the loop checked both and did not pass on an empty
        // list.
        assertEquals(2, pages);
    }
}
