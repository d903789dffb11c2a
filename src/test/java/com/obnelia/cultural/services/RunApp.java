package com.obnelia.cultural.services;

import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app in Robolectric, its host here (not a test: `mvn -q test -Dtest=RunApp`).
 * -Dapp.activity=.pkg.SomeActivity starts another declared activity, -Dapp.extras="k=v;n:i=1" gives it extras,
 * -Dapp.steps="tap login;type phone 13800000000;back;tab 2;wait 3000;print" or -Dapp.steps.file=FILE runs steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp") // a tall phone, so lists lay out more rows
public class RunApp {
    @BeforeClass
    public static void server() {
        String url = AppHost.startServer();
        System.out.println("[host] server replacement: " + (url == null ? "not in the build" : url));
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost(System.out);
        String activity = System.getProperty("app.activity");
        Intent intent = activity == null || activity.isEmpty()
                ? AppHost.launcherIntent() : AppHost.intentFor(activity, System.getProperty("app.extras"));
        host.launch(intent);
        host.print();
        String steps = System.getProperty("app.steps");
        String file = System.getProperty("app.steps.file");
        if (file != null && !file.isEmpty()) {
            steps = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        }
        if (steps != null && !steps.isEmpty()) {
            host.run(steps);
            host.print();
        }
    }

    public static void main(String[] args) {
        JUnitCore.main(RunApp.class.getName());
    }
}
