package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.HomeActivity;
import com.obnelia.cultural.services.news.NewsDetailsActivity;
import com.obnelia.cultural.services.bean.UserInfoentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.util.SpHelper;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * J01: the launcher loads the server's start page, fades its image in for the page's time (2000 ms in
 * the seed), logs in again when the saved login flag is set, then opens HomeActivity. Robolectric's
 * choreographer moves the app clock by itself while the fade runs (the whole fade passes in one settle),
 * so the time is read from the app clock when HomeActivity is created.
 */
@RunWith(RobolectricTestRunner.class)
public class J01StartTest {
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
    /** App clock (uptime) at each HomeActivity creation. */
    private final List<Long> homesCreatedAt = new ArrayList<>();

    @BeforeClass
    public static void server() {
        // before the application is created: its Retrofit takes the server address once
        AppHost.startServer();
    }

    @Before
    public void setUp() {
        AppHost.resetServer();
        AppHost.app().registerActivityLifecycleCallbacks(new LifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof HomeActivity) {
                    homesCreatedAt.add(SystemClock.uptimeMillis());
                }
            }
        });
    }

    @Test
    public void startPageStaysForItsTimeThenHome() {
        long launchedAt = SystemClock.uptimeMillis();
        host.launch(AppHost.launcherIntent());
        assertTrue(host.top() instanceof HomeActivity);
        assertEquals(1, homesCreatedAt.size());
        assertTrue("home opened after the start page's 2000 ms", homesCreatedAt.get(0) - launchedAt >= 2000);
    }

    @Test
    public void tapOnTheStartImageOpensItsPageAlone() {
        // the fade stands still until the choreographer runs again
        ShadowChoreographer.setPaused(true);
        try {
            host.launch(AppHost.launcherIntent());
            host.settle(50); // one frame: the screen is drawn and asks for the start page
            host.step("tap transitionimg");
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        assertTrue(host.top() instanceof NewsDetailsActivity);
        host.settle(3000); // the fade runs to its end
        assertTrue(host.top() instanceof NewsDetailsActivity);
        assertEquals(0, homesCreatedAt.size());
    }

    @Test
    public void unreachableStartPageStillOpensHome() {
        // with the login flag set and no saved password, the failed user check opens home as well
        SpHelper.putBoolean2("islogin", true);
        SpHelper.removeKey("username");
        SpHelper.removeKey("password");
        AppHost.serverDown();
        try {
            host.launch(AppHost.launcherIntent());
            assertTrue(host.settleUntil(() -> host.top() instanceof HomeActivity, 10000));
        } finally {
            AppHost.serverUp();
        }
    }

    @Test
    public void savedLoginFlagLogsInAgain() {
        SpHelper.putBoolean2("islogin", true);
        SpHelper.putString2("username", "demo");
        SpHelper.putString2("password", "demo1234");
        host.launch(AppHost.launcherIntent());
        // the start page's login chain takes two requests; a busy machine answers slowly
        assertTrue(host.settleUntil(() -> host.top() instanceof HomeActivity, 15000));
        assertTrue(SpHelper.getBoolean2("islogin", false));
        // the app's session is logged in on the server
        UserInfoentity me = new RetrofitManager().create(ApiService.class).getPersonalData().blockingFirst();
        assertEquals("demo", me.getUsername());
    }

    @Test
    public void wrongSavedPasswordClearsTheLoginAndOpensHomeOnce() {
        SpHelper.putBoolean2("islogin", true);
        SpHelper.putString2("username", "demo");
        SpHelper.putString2("password", "wrong-password");
        host.launch(AppHost.launcherIntent());
        assertTrue(host.settleUntil(() -> host.top() instanceof HomeActivity, 15000));
        assertFalse(SpHelper.getBoolean2("islogin", false));
        assertEquals("", SpHelper.getString3("password", ""));
        assertEquals("one home screen only", 1, homesCreatedAt.size());
    }

    /** Lifecycle callbacks that do nothing unless overridden. */
    private static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        public void onActivityStarted(Activity activity) { }
        public void onActivityResumed(Activity activity) { }
        public void onActivityPaused(Activity activity) { }
        public void onActivityStopped(Activity activity) { }
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        public void onActivityDestroyed(Activity activity) { }
    }
}
