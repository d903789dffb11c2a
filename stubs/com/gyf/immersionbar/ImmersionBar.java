// Stand-in for ImmersionBar 3.0 (com.gyf.immersionbar.ImmersionBar), written from the app's callers:
// collects a status bar colour and applies it to the window on init().
package com.gyf.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/** Status bar styling for one activity (or the activity of a fragment). */
public class ImmersionBar {

    private final Activity activity;
    private Integer statusBarColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(android.support.v4.app.Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public static ImmersionBar with(android.app.Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** Status bar colour given as a colour resource. */
    public ImmersionBar statusBarColor(int statusBarColorRes) {
        if (activity != null) {
            statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        }
        return this;
    }

    /** Status bar colour given as an ARGB value. */
    public ImmersionBar statusBarColorInt(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    /** Applies the collected settings to the window. */
    public void init() {
        if (activity == null || statusBarColor == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
    }
}
