package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.activitys.CulturalOrderActivity;
import com.obnelia.cultural.services.activitys.CulturalSeatActivity;
import com.obnelia.cultural.services.mine.activityorder.OrderListActivity;
import com.qfdqc.views.seattable.SeatTable;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: a seated session of the older detail opens the seat map (extras aid/sid); picked seats go to the order. */
@RunWith(RobolectricTestRunner.class)
public class J15SeatPickTest {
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
        host.run("tap ck_user;type login_account_user demo;type login_account_pwd demo1234;tap login_account_login;wait;wait");
        // activity 3 is seated and takes verified contacts only, one seat each: Zhang San and Zhang Xiao
        host.launch(AppHost.intentFor(".activitys.CulturalInfoActivity", "id=3"));
        host.step("tap line_sigup");
        host.layout();
        host.step("tap \"Zhang San\"");
        host.step("tap \"Zhang Xiao\"");
        host.step("tap btn_submit");
        host.layout();
    }

    @Test
    public void pickedSeatGoesToTheOrder() {
        assertTrue(host.top() instanceof CulturalSeatActivity);
        SeatTable seats = (SeatTable) host.find("seatView");
        tapSeat(seats, 0, 2);
        tapSeat(seats, 0, 3);
        assertEquals(2, seats.getSelectedCount());
        host.step("tap btn_submit");
        host.step("wait");
        assertTrue(host.top() instanceof CulturalOrderActivity);
        assertEquals("1-3-select|1-4-select", host.top().getIntent().getStringExtra("seatsid"));
        host.step("tap btn_submit");
        host.step("wait");
        assertTrue(host.top() instanceof OrderListActivity);
        // a later read of the seat map shows the seat sold
        host.launch(AppHost.intentFor(".activitys.CulturalSeatActivity", "aid=3;sid=3;perid=1;maxselected:i=1"));
        host.layout();
        SeatTable again = (SeatTable) host.find("seatView");
        tapSeat(again, 0, 2);
        assertEquals(0, again.getSelectedCount());
    }

    @Test
    public void lastSeatOfTheHallCanBePicked() {
        SeatTable seats = (SeatTable) host.find("seatView");
        tapSeat(seats, 13, 22);
        tapSeat(seats, 13, 23);
        host.step("tap btn_submit");
        host.step("wait");
        assertEquals("13-23-select|13-24-select", host.top().getIntent().getStringExtra("seatsid"));
    }

    @Test
    public void submitWithoutSeatShowsMessage() {
        host.step("tap btn_submit");
        assertEquals("请选择2个座位!", ((TextView) host.find("tv_dialog_message")).getText().toString());
    }

    /** Taps the seat at table row/column, where the seat map draws it (40dp header, then square cells; rows from the left). */
    private void tapSeat(SeatTable table, int row, int column) {
        float density = table.getResources().getDisplayMetrics().density;
        int columns = 24;
        int rows = 17;
        float cell = Math.min(36 * density, table.getWidth() / (float) (columns + 2));
        cell = Math.min(cell, (table.getHeight() - 40 * density) / (rows + 1.5f));
        float x = (table.getWidth() - columns * cell) / 2f + (column + 0.5f) * cell;
        float y = 40 * density + (row + (row > 8 ? 1f : 0.5f)) * cell; // half a cell more past the aisle after row 8
        host.step("tap seatView " + x + " " + y);
    }
}
