/*
 * Fills the volunteer registration form through its field editors and pickers, submits it, and
 * reopens the screen to check what the server stored. Login goes straight through the app's
 * Retrofit API with an MD5 of the password rather than through the screens, and the hosts print to
 * standard output. Two further tests check that a missing photo is refused and that the
 * service-years picker may be left unset.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.mine.VolunteerActivity;
import com.obnelia.cultural.services.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J43: the volunteer registration form, filled through its editors and pickers, registers and reads back. */
@RunWith(RobolectricTestRunner.class)
public class J43VolunteerFormTest {
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void login() {
        AppHost.resetServer();
        Map<String, String> form = new HashMap<>();
        form.put("username", "demo");
        form.put("pwd", Md5Util.md5("demo1234"));
        form.put("type", "1");
        // blockingFirst waits for the login reply, so the session is in place before any screen
        // opens.
        new RetrofitManager().create(ApiService.class).loginIndex(form).blockingFirst();
    }

    @Test
    public void registersAndReadsBack() {
        // This host prints its steps to standard output.
        AppHost host = new AppHost(System.out);
        host.launch(AppHost.intentFor(".mine.VolunteerActivity", null));
        // Each text field is opened by tapping its row, takes its text in an editor, and is
        // committed by that editor's own save button.
        host.run("tap username;type ed_username Li Lei;tap btn_savename");
        host.run("tap idcode;type ed_code 110101199001011234;tap savecode");
        host.run("tap phone;type phone 13800001111;tap savephone");
        // Each picker is opened by its row and closed by tapping an option's text.
        host.run("tap years;tap \"5年\";tap Street;tap \"City Library\";tap Political;tap \"None\"");
        host.run("tap education;tap \"Bachelor\";tap major;tap \"Arts\";tap time;tap \"周末\"");
        Activity form = host.top();
        assertTrue(form instanceof VolunteerActivity);
        assertEquals("Li Lei", text(host, "username"));
        assertEquals("13800001111", text(host, "phone"));

        // the photo: the picker hands over to the system's, which answers with the picked picture
        host.step("tap image");
        // The picker returns to the same form instance, so the fields filled above are still
        // there.
        assertTrue(host.top() == form);

        host.step("tap topbar_next");
        assertEquals("注册成功", AppHost.lastToast());
        // isFinishing on the saved reference shows the form closed itself after registering.
        assertTrue(form.isFinishing());

        // The reopened form reads every value back from the server.
        host.launch(AppHost.intentFor(".mine.VolunteerActivity", null));
        assertEquals("Li Lei", text(host, "username"));
        assertEquals("110101199001011234", text(host, "idcode"));
        assertEquals("City Library", text(host, "Street"));
        assertEquals("5年", text(host, "years"));
        assertEquals("Arts", text(host, "major"));
        // A fresh registration reads back as under review.
        assertEquals("审核状态:审核中", text(host, "status"));
        // fields left untouched are saved empty, not as their placeholder
        assertEquals("", text(host, "country"));
        assertEquals("", text(host, "nation"));
    }

    @Test
    public void registrationWithoutPhotoIsRefused() {
        AppHost host = new AppHost(System.out);
        host.launch(AppHost.intentFor(".mine.VolunteerActivity", null));
        host.run("tap username;type ed_username Li Lei;tap btn_savename;tap topbar_next");
        // With only a name filled in, the refusal shown is about the missing photo.
        assertEquals("请选择头像", AppHost.lastToast());
        assertTrue(host.top() instanceof VolunteerActivity);
    }

    @Test
    public void registrationWithoutServiceYearsIsSaved() {
        AppHost host = new AppHost(System.out);
        host.launch(AppHost.intentFor(".mine.VolunteerActivity", null));
        host.run("tap username;type ed_username Li Lei;tap btn_savename");
        host.run("tap idcode;type ed_code 110101199001011234;tap savecode");
        host.run("tap phone;type phone 13800001111;tap savephone");
        // every picker but the service years
        host.run("tap Street;tap \"City Library\";tap Political;tap \"None\"");
        host.run("tap education;tap \"Bachelor\";tap major;tap \"Arts\";tap time;tap \"周末\"");
        // The photo is picked and the form submitted together in one run.
        host.run("tap image;tap topbar_next");
        assertEquals("注册成功", AppHost.lastToast());

        host.launch(AppHost.intentFor(".mine.VolunteerActivity", null));
        // The name reads back, so the registration was stored without service years.
        assertEquals("Li Lei", text(host, "username"));
    }

    /**
     * Finds the view with the given id and returns its text.
     */
    private static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
