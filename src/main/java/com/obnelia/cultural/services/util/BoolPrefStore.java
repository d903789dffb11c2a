/*
 * Stores and reads booleans in the private SharedPreferences file "hdwh_services_share_xml", and a
 * missing key reads as false. Extending LoggerInitBase means the first use runs that class's
 * static logger registration.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;
import android.content.SharedPreferences;

public class BoolPrefStore extends LoggerInitBase {
    private static SharedPreferences prefs;

    public static void setBoolean(Context context, String key, boolean value) {
        prefs = context.getSharedPreferences("hdwh_services_share_xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes to disk synchronously, so the value is persisted before the method
        // returns.
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        prefs = context.getSharedPreferences("hdwh_services_share_xml", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }
}
