/*
 * Edits profiles on UserInfoActivity and reads them back from the server by relaunching the
 * screen. The nickname and place are edited and saved, another account's coded fields are shown as
 * text, an empty email is saved and read back empty, and an empty nickname is refused. Each test
 * signs in through MineSupport after a server reset, and some sign in again as alice.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.mine.UserInfoActivity;
import com.obnelia.cultural.services.wheel.WheelView;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J31: a new nickname and place, saved from the profile screen, come back from the server. */
@RunWith(RobolectricTestRunner.class)
public class J31EditProfileTest {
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
     * Reads the text of a TextView found by id on the current screen.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void savedNicknameAndPlaceAreReadBack() {
        host.launch(AppHost.intentFor(".mine.UserInfoActivity", null));
        host.step("tap edit_user_name");
        host.step("type edit_user_name Demo Two");
        // This tap ends the nickname edit; saving happens on the later tap after the place is
        // chosen.
        host.step("tap topbar_next");
        host.step("tap text_place");
        ((WheelView) host.find("id_province")).setCurrentItem(2);
        host.step("tap line_confirm");
        host.step("back");
        assertEquals("Demo Two", text("edit_user_name"));
        // This second topbar_next saves the profile, and the toast reports the result.
        host.step("tap topbar_next");
        assertEquals("修改成功", AppHost.lastToast());

        host.launch(AppHost.intentFor(".mine.UserInfoActivity", null));
        assertEquals("Demo Two", text("edit_user_name"));
        // The place reads back as three names separated by spaces: province, city and district.
        assertEquals("浙江省 杭州市 上城区", text("text_place"));
    }

    @Test
    public void anotherAccountsProfileShowsItsCodes() {
        MineSupport.signIn("alice", "alice123");
        host.launch(AppHost.intentFor(".mine.UserInfoActivity", null));
        // Trimmed because the job text may carry surrounding spaces.
        assertEquals("教师", text("text_job").trim());
        assertEquals("儿童", text("text_type"));
    }

    @Test
    public void emptyEmailIsSavedEmpty() {
        MineSupport.signIn("alice", "alice123");
        host.launch(AppHost.intentFor(".mine.UserInfoActivity", null));
        // Alice's profile is saved unchanged, with the email field left empty.
        host.step("tap topbar_next");
        assertEquals("修改成功", AppHost.lastToast());

        host.launch(AppHost.intentFor(".mine.UserInfoActivity", null));
        // After the relaunch, the saved empty email must read back as an empty string.
        assertEquals("", text("edit_email"));
    }

    @Test
    public void emptyNicknameIsRefused() {
        host.launch(AppHost.intentFor(".mine.UserInfoActivity", null));
        host.step("tap edit_user_name");
        // A type step with no text clears the nickname field.
        host.step("type edit_user_name");
        host.step("tap topbar_next");
        // The first tap ends editing and the second tries to save, which is refused with a toast
        // while the screen stays open.
        host.step("tap topbar_next");
        assertEquals("请填写昵称", AppHost.lastToast());
        assertTrue(host.top() instanceof UserInfoActivity);
    }
}
