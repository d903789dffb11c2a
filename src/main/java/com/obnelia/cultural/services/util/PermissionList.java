/*
 * Holds the runtime permission list that is chosen once, during class initialization.
 */
package com.obnelia.cultural.services.util;

import android.Manifest;
import android.os.Build;

public final class PermissionList {
    /**
     * The static block runs after this initializer and before REQUIRED is assigned, so REQUIRED
     * receives the array chosen in that block. Both fields then refer to the same array, so
     * reassigning permissions later does not change REQUIRED.
     */
    public static String[] permissions = null;

    static {
        // Runtime permission requests start at API 23 (M); on earlier versions the list is empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissions = new String[] {};
        } else {
            String[] calendar = { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR };
            String[] camera = { Manifest.permission.CAMERA };
            // This array of three contact and account permissions is the only one stored in
            // permissions.
            permissions = new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.GET_ACCOUNTS };
            String[] location = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
            String[] microphone = { Manifest.permission.RECORD_AUDIO };
            String[] phone = { Manifest.permission.CALL_PHONE };
            String[] sensors = { Manifest.permission.BODY_SENSORS };
            String[] sms = { Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS };
            String[] storage = { Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE };
        }
    }

    /** The permissions asked for before picking a contact; same array as permissions. */
    public static final String[] REQUIRED = permissions;

}
