/*
 * Drives the contacts screens under Robolectric against a server that is started once per class
 * and reset before each test, with a user signed in through MineSupport. Each test launches the
 * contact list through AppHost, sends tap and type steps, and checks the toasts and row text that
 * result. The row helper reaches other views of the same list row from the view that shows a
 * contact's name.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.AddContactsActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32: contacts are listed, added, edited (a refused one) and deleted against the server. */
@RunWith(RobolectricTestRunner.class)
public class J32ContactsTest {
    /**
     * The host writes its step log to a stream that discards everything, so these tests print
     * nothing.
     */
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void reset() {
        AppHost.resetServer();
        // The sign-in runs after the reset, so each test starts from fresh server data.
        MineSupport.signIn("alice", "alice123");
    }

    /** A view of the contact row showing the given name. */
    private View row(String name, int id) {
        // Finds the view whose text is the quoted name, climbs two parents to the row, and looks
        // up the wanted id there. This depends on the name view sitting exactly two levels below
        // the row.
        return ((View) host.find("\"" + name + "\"").getParent().getParent()).findViewById(id);
    }

    @Test
    public void addEditAndDeleteContacts() {
        host.launch(AppHost.intentFor(".mine.UserContactActivity", null));
        // The first topbar_next opens the add form, and the later one submits it.
        host.step("tap topbar_next");
        host.step("type add_contacts_ed_name Li Si");
        host.step("type add_contacts_ed_phone 13900000009");
        host.step("type add_contacts_ed_code 110101198503031234");
        host.step("tap topbar_next");
        assertEquals("添加成功", AppHost.lastToast());
        assertEquals("13900000009", ((TextView) row("Li Si", R.id.user_phone)).getText().toString());

        // The line_tishi view on the list now on top is expected to be hidden.
        assertEquals(View.GONE, host.top().findViewById(R.id.line_tishi).getVisibility());
        host.step("tap \"Wang Wu\"");
        // The contact being opened was refused in review, so this part checks that a refused
        // contact can still be edited.
        assertEquals("审核状态: 未通过", ((TextView) host.find("contacts_status")).getText().toString());
        host.step("type add_contacts_ed_phone 13900000033");
        host.step("tap topbar_next");
        assertEquals("修改成功", AppHost.lastToast());
        assertEquals("13900000033", ((TextView) row("Wang Wu", R.id.user_phone)).getText().toString());

        // The delete is clicked directly on the view rather than through a step, so settle(0) is
        // needed before the toast can be read.
        row("Li Si", R.id.item_delete).performClick();
        host.settle(0);
        assertEquals("删除成功", AppHost.lastToast());
        // Relaunching reloads the list from the server, so a missing row reflects server state and
        // not only the adapter.
        host.launch(AppHost.intentFor(".mine.UserContactActivity", null));
        host.find("\"Wang Wu\"");
        try {
            host.find("\"Li Si\"");
            // This line is reached only if find returned a view for the deleted name.
            throw new AssertionError("deleted contact still listed");
        } catch (IllegalArgumentException expected) {
            // gone on the server
        }
    }

    @Test
    public void refusedDeleteKeepsTheContact() {
        // demo's Zhang San is on the unused orders 301 and 302
        MineSupport.signIn("demo", "demo1234");
        host.launch(AppHost.intentFor(".mine.UserContactActivity", null));
        // This contact is on unused orders, so the server refuses to delete it.
        row("Zhang San", R.id.item_delete).performClick();
        host.settle(0);
        // The row is still listed, phone unchanged, after the refused delete.
        assertEquals("13800000001", ((TextView) row("Zhang San", R.id.user_phone)).getText().toString());
    }

    @Test
    public void contactWithoutNameIsRefused() {
        host.launch(AppHost.intentFor(".mine.UserContactActivity", null));
        host.step("tap topbar_next");
        host.step("type add_contacts_ed_phone 13900000009");
        host.step("tap topbar_next");
        assertEquals("请输入正确的姓名", AppHost.lastToast());
        // With no name, the add form stays on top instead of returning to the list.
        assertTrue(host.top() instanceof AddContactsActivity);
    }
}
