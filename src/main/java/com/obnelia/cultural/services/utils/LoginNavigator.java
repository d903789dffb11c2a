package com.obnelia.cultural.services.utils;

import android.app.Activity;
import android.content.Intent;

import com.obnelia.cultural.services.HomeActivity;
import com.obnelia.cultural.services.update.UpdateChecker;

/**
 * Leaves the start screen once the login step is over (with or without a login), and runs the
 * update check for a screen.
 */
public class LoginNavigator {

    private final Activity activity;

    public LoginNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * stage: the start-up step the caller is at; the way on is the same for every step.
     */
    public LoginNavigator(Activity activity, int stage) {
        this(activity);
    }

    /**
     * Opens the main screen and closes the calling screen.
     */
    public void start() {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    /**
     * Asks the server for a newer version and offers it.
     */
    public void checkUpdate() {
        new UpdateChecker().checkUpdate(activity);
    }
}
