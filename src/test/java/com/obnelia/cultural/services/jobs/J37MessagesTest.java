/*
 * Opens the messages screen for the demo account and checks two notices from the server: one by
 * its title and the body in the same row, the other only by being found.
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

/** J37: my messages list the server's notices for the user. */
@RunWith(RobolectricTestRunner.class)
public class J37MessagesTest {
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

    @Test
    public void messagesAreListed() {
        host.launch(AppHost.intentFor(".mine.MineMessageActivity", null));
        // Title and body share one parent, so the body is looked up from the title's parent.
        View row = (View) host.find("\"Your ticket for Spring Folk Concert\"").getParent();
        assertEquals("Order 301 is confirmed.", ((TextView) row.findViewById(R.id.text_message)).getText().toString());
        // The second notice only has to be present; find fails when it is not.
        host.find("\"Welcome to the culture portal\"");
    }
}
