/*
 * Reports whether the device has an active network that is available. It returns false for a null
 * context, a missing service or any exception.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil {
    //检测当前有网没
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                try {
                    // A null active network means offline, and an exception thrown during the
                    // check also gives false.
                    if (cm.getActiveNetworkInfo() != null
                            && cm.getActiveNetworkInfo().isAvailable()) {
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }
}
