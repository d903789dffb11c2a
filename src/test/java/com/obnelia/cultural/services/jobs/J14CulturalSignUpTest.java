/*
 * Tests the older activity detail, CulturalInfoActivity, and its sign-up popup. setUp logs in,
 * opens activity 1 and taps line_sigup, then measures and lays out the popup at the full screen
 * size so its contact lists create rows. The main test picks two contacts, submits to
 * CulturalOrderActivity, checks the names and session shown there, confirms to OrderListActivity
 * and reads the ticket count again. The other tests cover a load with the server down and a submit
 * with no contact chosen.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.activitys.CulturalOrderActivity;
import com.obnelia.cultural.services.mine.activityorder.OrderListActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J14 + J16: the older activity detail, its sign-up popup, then confirming the order. */
@RunWith(RobolectricTestRunner.class)
public class J14CulturalSignUpTest {
    private AppHost host;

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        // Two waits after the login tap let the login answer arrive before the detail opens.
        host.run("tap ck_user;type login_account_user demo;type login_account_pwd demo1234;tap login_account_login;wait;wait");
        host.launch(AppHost.intentFor(".activitys.CulturalInfoActivity", "id=1"));
        host.step("tap line_sigup");
        // the popup fills the screen: lay it out at the screen's height, where its lists must still get their rows
        View popup = host.screenRoot();
        DisplayMetrics screen = popup.getResources().getDisplayMetrics();
        // EXACTLY specs force the root to the screen's width and height; without a fixed height
        // its lists may not create rows that taps can find by text.
        popup.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        // Layout at the same bounds as the measure, from the top-left corner.
        popup.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    @Test
    public void signUpThenConfirmOpensOrderList() {
        // A tap on a contact's name selects it; two contacts are chosen here.
        host.step("tap \"Zhang San\"");
        host.step("tap \"Zhang Xiao\"");
        // Submits the popup; the wait lets the order screen open.
        host.step("tap btn_submit");
        host.step("wait");
        assertTrue(host.top() instanceof CulturalOrderActivity);
        // The shown text is the assertion message, so a failure prints what the order screen
        // listed.
        String people = ((TextView) host.find("text_personal")).getText().toString();
        assertTrue(people, people.contains("Zhang San") && people.contains("Zhang Xiao"));
        assertEquals("Evening show", ((TextView) host.find("text_sname")).getText().toString());
        // This btn_submit tap is on the order screen and confirms the order.
        host.step("tap btn_submit");
        host.step("wait");
        assertTrue(host.top() instanceof OrderListActivity);
        // the tickets are taken: the detail shows two fewer (96 + 0 left over the two sessions)
        host.launch(AppHost.intentFor(".activitys.CulturalInfoActivity", "id=1"));
        // Two tickets taken from 96: 96 − 2 = 94.
        assertEquals("94", ((TextView) host.find("text_votes")).getText().toString());
    }

    @Test
    public void unreachableServerEndsTheLoading() {
        AppHost.serverDown();
        try {
            // The detail loads while the server is down; finally brings the server back even if
            // the launch throws.
            host.launch(AppHost.intentFor(".activitys.CulturalInfoActivity", "id=1"));
        } finally {
            AppHost.serverUp();
        }
        // Checked after the server is back; the dialog is the latest one, shown for the failed
        // load.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submitWithoutContactShowsMessage() {
        host.step("tap btn_submit");
        // The message here is in a dialog's tv_dialog_message view, not in a toast.
        assertEquals("请选择联系人！", ((TextView) host.find("tv_dialog_message")).getText().toString());
    }
}
