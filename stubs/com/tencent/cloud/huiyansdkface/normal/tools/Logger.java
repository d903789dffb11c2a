// Stand-in for the Tencent face-verification SDK logger (com.tencent.cloud.huiyansdkface.normal.tools.Logger),
// written from its callers in the SDK files of the tree: writes to android.util.Log.
package com.tencent.cloud.huiyansdkface.normal.tools;

import android.util.Log;

/** SDK log. */
public final class Logger {

    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
