/*
 * Static front for CustomToast. Each message gets a new toast, built from the application context
 * with the coum_toast layout. The latest toast is kept in currentToast so it can be shown again or
 * cancelled.
 */
package com.obnelia.cultural.services.util;

import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;

public class ToastUtil {
    public static CustomToast currentToast;

    /**
     * Needs an earlier createAndShow; before that currentToast is null and show throws
     * NullPointerException.
     */
    public static void showCurrent(int duration){
        currentToast.show();
    }

    public static void showMessage(String msg) {
        final String content = msg;
        createAndShow(content);
    }

    /** Same as createAndShow. */
    public static void show(String message) {
        createAndShow(message);
    }

    public static void createAndShow(String message){
        // Replaces currentToast, so cancelToast reaches only the most recent toast.
        currentToast = new CustomToast(MyApplication.getInstance(), R.layout.coum_toast, message);
        currentToast.show();
    }
    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }
}
