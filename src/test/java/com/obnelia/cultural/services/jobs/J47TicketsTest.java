/*
 * Checks the ticket screen under Robolectric against a freshly reset test server. It opens on the
 * benefit tab with ten list entries, then switches tabs and checks which fragment is the single
 * visible one. It opens the top-bar popup, which has eight entries, then relaunches the screen
 * with from=2 to check that the discount tab is chosen at start. The helper shown() walks the
 * activity's support fragments and asserts that no more than one of them is unhidden.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.home.DiscountFragment;
import com.obnelia.cultural.services.home.HuiMinFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J47: the ticket screen switches between the benefit list (sample entries) and the discount tab. */
@RunWith(RobolectricTestRunner.class)
public class J47TicketsTest {
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void reset() {
        AppHost.resetServer();
    }

    @Test
    public void switchesBetweenBenefitAndDiscountTickets() {
        AppHost host = new AppHost(System.out);
        host.launch(AppHost.intentFor(".home.HomeTickActivity", null));
        assertTrue(((RadioButton) host.find("home_ticke_rb_hm")).isChecked());
        assertEquals(10, ((RecyclerView) host.find("huimin_rv")).getAdapter().getItemCount());

        // Tab steps pick by index: 1 shows the discount fragment and 0 the benefit fragment, as
        // the asserts after them require.
        host.step("tab 1");
        assertTrue(shown(host) instanceof DiscountFragment);
        host.step("tab 0");
        assertTrue(shown(host) instanceof HuiMinFragment);

        host.step("tap topbar_next_img");
        assertEquals(8, ((RecyclerView) host.find("pop_item_rv")).getAdapter().getItemCount());

        host.step("back");

        // Launching with from=2 must check the discount radio button and show the discount
        // fragment without any tab step.
        host.launch(AppHost.intentFor(".home.HomeTickActivity", "from=2"));
        assertTrue(((RadioButton) host.find("home_ticke_rb_zk")).isChecked());
        assertTrue(shown(host) instanceof DiscountFragment);
    }

    /** The one fragment of the screen that is not hidden. */
    private static Fragment shown(AppHost host) {
        Fragment visible = null;
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // Asserting that visible is still null fails the test as soon as a second fragment
                // is also unhidden.
                assertEquals(null, visible);
                visible = f;
            }
        }
        // Null when every fragment is hidden, which makes the caller's instanceof assertion fail.
        return visible;
    }
}
