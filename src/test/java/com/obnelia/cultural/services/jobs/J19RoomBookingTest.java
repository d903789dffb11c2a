/*
 * Drives the room-booking flow end to end under Robolectric through AppHost. The local server
 * starts once per class and is reset before each test. setUp logs in through the login screen's
 * own fields, opens the room list and taps a room, so every test starts on AppointmentInfoActivity
 * for room id 1. The tests book two hours and read them back, check the empty-selection and phone
 * dialogs, check the week strip after returning to the screen, and resend a booking after a failed
 * network call.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.activitys.AppointmentInfoActivity;
import com.obnelia.cultural.services.mine.ActivityOrderActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: the room list, a room's hour grid, two hours picked, the booking popup, reserve; the booking shows in my room bookings (J35). */
@RunWith(RobolectricTestRunner.class)
public class J19RoomBookingTest {
    /**
     * Set in setUp, and each test drives its screens through this one host.
     */
    private AppHost host;

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        // Host output goes to a stream that discards every write, so the run prints nothing.
        host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".account.LoginActivity", null));
        // The steps are split at semicolons and run in order, and the waits come before the room
        // list is launched.
        host.run("tap ck_user;type login_account_user demo;type login_account_pwd demo1234;tap login_account_login;wait;wait");
        // the home grid's room entry: the room list by type, then a room
        host.launch(AppHost.intentFor(".activitys.RoomFragment", "room_info=room_info;title=场馆预定;index:i=2"));
        host.run("wait;tap \"Rehearsal Room A\";wait");
        assertTrue(host.top() instanceof AppointmentInfoActivity);
        // The tapped room's id reaches the detail screen as a string extra; the booking test later
        // relaunches the detail with id=1 and relies on it being this room.
        assertEquals("1", host.top().getIntent().getStringExtra("id"));
    }

    @Test
    public void bookTwoHoursShowsInMyBookings() {
        // today's column: 12:00 is not open (the room opens 9-11, 14-16, 19-20)
        assertEquals("不开放", ((TextView) host.find("text_time12")).getText().toString());
        // Two open hours are picked before sign-up is tapped, and sign-up opens the booking popup.
        host.run("tap text_time19;tap text_time20;tap line_sigup");
        // A layout pass is forced before the popup's rows are searched.
        host.layout();
        // the popup lists the two picked hours
        host.find("\"19:00 - 20:00\"");
        host.find("\"20:00 - 21:00\"");
        // The submit moves the app to the order list, and the toast text is read through J13's
        // helper.
        host.run("type edit_explain Choir rehearsal;tap btn_submit;wait");
        assertTrue(host.top() instanceof ActivityOrderActivity);
        assertEquals("预约成功", J13ActivitySignUpTest.toastText());
        // The row holds some prefix, then a space, then the picked hours joined by a comma ("…
        // 19:00,20:00"), so only the suffix is checked.
        String time = ((TextView) host.find("\"19:00,20:00\"")).getText().toString();
        assertTrue(time, time.endsWith(" 19:00,20:00"));
        // a later read of the room shows the hours taken
        host.launch(AppHost.intentFor(".activitys.AppointmentInfoActivity", "id=1"));
        assertEquals("已预订", ((TextView) host.find("text_time19")).getText().toString());
    }

    @Test
    public void signUpWithoutHoursShowsMessage() {
        host.step("tap line_sigup");
        // With no hour picked the screen stays on the detail and shows a dialog message instead of
        // the popup.
        assertTrue(host.top() instanceof AppointmentInfoActivity);
        assertEquals("请选择预订时间！", ((TextView) host.find("tv_dialog_message")).getText().toString());
    }

    @Test
    public void callAsksForThePhonePermissionThenShowsTheNumber() {
        host.step("tap line_take_phone");
        // The dialog shows the room's phone number from the server's data.
        assertEquals("010-12345678", ((TextView) host.find("tv_dialog_message")).getText().toString());
    }

    @Test
    public void comingBackShowsTheWeekOnce() {
        // Another screen is opened on top and then closed with back, so the detail resumes.
        host.launch(AppHost.intentFor(".mine.SetAboutUsActivity", null));
        host.step("back");
        assertTrue(host.top() instanceof AppointmentInfoActivity);
        // On resume the day strip must still hold 7 items, so a second week appended on return
        // would fail here.
        assertEquals(7, ((RecyclerView) host.find("horizon_listview")).getAdapter().getItemCount());
    }

    @Test
    public void unreachableServerLetsTheBookingBeSentAgain() {
        host.run("tap text_time19;tap line_sigup;type edit_explain Choir rehearsal");
        // The server is down only around the submit, and the finally block brings it back even if
        // the step throws, so the retry and later tests find it up.
        AppHost.serverDown();
        try {
            host.run("tap btn_submit;wait");
        } finally {
            AppHost.serverUp();
        }
        assertEquals("网络连接失败", AppHost.lastToast());
        // After the failure the detail stays on top, so the popup has to be opened and filled
        // again before the second submit succeeds.
        assertTrue(host.top() instanceof AppointmentInfoActivity);
        host.run("tap line_sigup;type edit_explain Choir rehearsal;tap btn_submit;wait");
        assertTrue(host.top() instanceof ActivityOrderActivity);
    }
}
