package com.obnelia.cultural.services.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Lets the screen of a playing screen lock (turn off) again, or keeps it on.
 */
public class ScreenLockHelper {

    /**
     * locked true: the screen may turn off as usual; false: it stays on while the activity shows.
     * Does nothing for a context that is not an Activity.
     */
    public static void setLocked(Context context, boolean locked) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (locked) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
