/*
 * Tests the sign-up popup of the activity detail screen. setUp logs in as the demo user, opens
 * activity 1's detail, taps singup and lays the popup out, so each test starts with the popup's
 * attendee rows created. One test adds a contact, selects all rows, submits and then reads the
 * remaining tickets; others submit with no attendee selected, and with the server down. toastText
 * and findText read a toast's text from its custom view; J11 also uses toastText.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;
import com.obnelia.cultural.services.mine.activityorder.OrderListActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: activity detail, the sign-up popup (screens, attendees, add a contact), submit, then the order list. */
@RunWith(RobolectricTestRunner.class)
public class J13ActivitySignUpTest {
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
        // Two waits follow the login tap, so the login request has answered before the detail
        // launches.
        host.run("tap ck_user;type login_account_user demo;type login_account_pwd demo1234;tap login_account_login;wait;wait");
        host.launch(AppHost.intentFor(".activity.ActivityDetailsActivity", "id=1;type:i=0"));
        host.step("tap singup");
        // Laying out makes the RecyclerView create its rows, which getChildCount and findViewById
        // below depend on.
        host.layout();
    }

    @Test
    public void addContactThenSignUpOpensOrderList() throws Exception {
        // 96 tickets are left before the sign-up; the end of this test expects 96 − 3 = 93.
        assertEquals("余票: 96", ((TextView) host.find("pop_votes")).getText().toString());
        assertEquals(2, ((ViewGroup) host.find("pop_rv_mails")).getChildCount());
        // add an attendee: the contact form, then back to the detail, which reloads
        host.run("tap pop_add_mails;type add_contacts_ed_name Li Si;type add_contacts_ed_phone 13800000022");
        // Saving the form with topbar_next returns to the detail, which reloads, so the popup must
        // be opened again.
        host.run("type add_contacts_ed_code 110101198001011234;tap topbar_next;wait");
        assertTrue(host.top() instanceof ActivityDetailsActivity);
        host.step("tap singup");
        // The popup is laid out again so its list creates the new third row.
        host.layout();
        ViewGroup rows = (ViewGroup) host.find("pop_rv_mails");
        assertEquals(3, rows.getChildCount());
        host.find("\"Li Si\"");
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's item_pop_ck is clicked once, selecting all three attendees; the id is
            // looked up by name through the app's resources.
            rows.getChildAt(i).findViewById(host.app().getResources().getIdentifier("item_pop_ck", "id", host.app().getPackageName())).performClick();
        }
        // Runs the pending UI work of the clicks before submit reads the selection.
        host.settle(0);
        host.step("tap pop_submit");
        host.step("wait");
        assertTrue(host.top() instanceof OrderListActivity);
        assertEquals("报名成功", toastText());
        // a later read of the detail shows the three tickets taken
        host.launch(AppHost.intentFor(".activity.ActivityDetailsActivity", "id=1;type:i=0"));
        // Three attendees took three tickets: 96 − 3 = 93, shown by the detail screen's votes view
        // this time.
        assertEquals("余票: 93", ((TextView) host.find("votes")).getText().toString());
    }

    @Test
    public void submitWithoutAttendeeIsRefused() {
        host.step("tap pop_submit");
        // No row is checked, so submit shows this toast and the detail stays on top.
        assertEquals("请选择人员", toastText());
        assertTrue(host.top() instanceof ActivityDetailsActivity);
    }

    @Test
    public void unreachableServerEndsTheSubmitLoading() {
        ViewGroup rows = (ViewGroup) host.find("pop_rv_mails");
        // Only the first row is checked, so submit has one attendee and sends its request.
        rows.getChildAt(0).findViewById(host.app().getResources().getIdentifier("item_pop_ck", "id", host.app().getPackageName())).performClick();
        host.settle(0);
        // serverDown sits in try/finally so that serverUp runs even when the assertion fails and
        // later tests of the class still reach the server.
        AppHost.serverDown();
        try {
            host.step("tap pop_submit");
            host.step("wait");
            // After the failed request the loading dialog shown for the submit is expected to be
            // closed.
            assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppHost.serverUp();
        }
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view). */
    static String toastText() {
        // A toast without a custom view keeps its text in the shadow, read by
        // getTextOfLatestToast.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return findText(toast.getView());
    }

    /**
     * Depth-first search in child order: returns the first TextView with non-empty text, or null
     * when the tree has none.
     */
    private static String findText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = findText(((ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }
}
