/*
 * Checks the real-name screens. A valid name and ID number sent from the newer screen move its
 * status to under review. The older form also stores the card's end date. A number that differs
 * only in its last digit is refused. After each submit the screen is relaunched, so the values
 * read back come from the server and not from the fields just typed.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.R;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J33: a name and ID number sent from the real-name screen put the check under review; an invalid ID
 * number is refused. (The screen picks no ID photos and nothing starts the face check: the face SDK is a
 * stand-in.)
 */
@RunWith(RobolectricTestRunner.class)
public class J33RealNameTest {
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
     * Returns the whole status label, prefix included, which is why the assertions compare the
     * full text.
     */
    private String status() {
        return ((TextView) host.find("realname_tv_status")).getText().toString();
    }

    @Test
    public void submittedIdGoesUnderReview() {
        host.launch(AppHost.intentFor(".mine.RealNameActivity", null));
        assertEquals("认证状态: 未提交认证", status());
        assertEquals("*真实姓名", ((TextView) host.find("realname_tv_name")).getText().toString());
        host.step("type realname_ed_name Alice Li");
        host.step("type realname_ed_code 110101199001011237");
        host.step("tap realname_btn_sub");
        assertEquals("提交成功,请等待审核", AppHost.lastToast());

        // The relaunch reads the status, the stored ID and the button state back from the server.
        host.launch(AppHost.intentFor(".mine.RealNameActivity", null));
        assertEquals("认证状态: 认证审核中", status());
        assertEquals("110101199001011237", ((TextView) host.find("realname_ed_code")).getText().toString());
        // Once the check is under review, no submit button is offered.
        assertEquals(View.GONE, host.top().findViewById(R.id.realname_btn_sub).getVisibility());
    }

    @Test
    public void olderFormSendsTheCardsEndDate() {
        host.launch(AppHost.intentFor(".activitys.RealNameAuthActivity", null));
        // run takes several steps separated by semicolons and performs them in order.
        host.run("type edit_truename Alice Li;type edit_card_number 110101199001011237;type edit_date_end 2030-01-01");
        // Both photo slots are filled from the album before submitting, and the trailing wait lets
        // the reply arrive before the dialog is read.
        host.run("tap img_1;tap btn_album;tap img_2;tap btn_album;tap btn_submit;wait");
        // This form reports its result in a dialog message rather than a toast.
        assertEquals("提交成功,请等待审核", ((TextView) host.find("tv_dialog_message")).getText().toString());
        host.launch(AppHost.intentFor(".activitys.RealNameAuthActivity", null));
        // The end date reads back after the relaunch, so it was stored with the rest.
        assertEquals("2030-01-01", ((TextView) host.find("edit_date_end")).getText().toString());
    }

    @Test
    public void invalidIdNumberIsRefused() {
        host.launch(AppHost.intentFor(".mine.RealNameActivity", null));
        host.step("type realname_ed_name Alice Li");
        // This number differs from the accepted one only in its last digit, and that alone gets it
        // refused.
        host.step("type realname_ed_code 110101199001011235");
        host.step("tap realname_btn_sub");
        assertEquals("请输入正确的身份证号！", AppHost.lastToast());
        // The status is still unsubmitted after the refusal.
        assertEquals("认证状态: 未提交认证", status());
    }
}
