/*
 * Checks the about screen. The release notes open and list a version heading, and the update check
 * compares the installed version with the server's version file. When the installed version code
 * is forced below the server's, the check shows a dialog. Accepting it downloads the package and
 * hands it to the installer, which the test sees in a host log written to a byte buffer.
 */
package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.mine.ExplainActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J41: about shows the release notes, and the update check reads the server's version file. */
@RunWith(RobolectricTestRunner.class)
public class J41AboutTest {
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void reset() {
        // Only the server is reset; these screens need no sign-in.
        AppHost.resetServer();
    }

    @Test
    public void releaseNotesAndUpdateCheck() {
        host.launch(AppHost.intentFor(".mine.SetAboutUsActivity", null));
        host.step("tap btn_explain");
        assertTrue(host.top() instanceof ExplainActivity);
        host.find("\"V3.0.0版本更新说明\"");
        host.step("back");
        host.step("tap btn_update");
        // The installed version is not older than the server's, so the check ends with this toast.
        assertEquals("当前已经是最新版本", AppHost.lastToast());
    }

    @Test
    public void newerVersionOpensTheInstaller() {
        // the server's version file names version 1: this install is older
        shadowOf(AppHost.app().getPackageManager()).getInternalMutablePackageInfo(AppHost.app().getPackageName()).versionCode = 0;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // This local host logs into the buffer instead of the silent field host, so the intents it
        // starts can be searched as text.
        AppHost host = new AppHost(new PrintStream(log));
        host.launch(AppHost.intentFor(".mine.SetAboutUsActivity", null));
        host.step("tap btn_update");
        // settleUntil keeps running pending work until the condition holds or 10000 ms pass, and
        // reports whether it held.
        assertTrue(host.settleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        // The upgrade button of the update dialog is tapped by its text.
        host.step("tap \"升级\"");
        // the downloaded apk is handed to the system installer through the app's file provider
        assertTrue(host.settleUntil(() -> log.toString().contains(
                "act=android.intent.action.VIEW dat=content://com.obnelia.cultural.services.fileprovider/"), 10000));
    }
}
