// Stand-in for the Tencent face-verification SDK's internal logger, known only by its shrunk name
// (com.tencent.cloud.huiyansdkface.normal.b.a_2; libraries.md section 2 keeps that name), written from its
// caller activitys/FaceResultActivity: writes to android.util.Log.
package com.tencent.cloud.huiyansdkface.normal.b;

import android.util.Log;

/** SDK-internal log: a = debug, b = error. */
public final class a_2 {

    private a_2() {
    }

    /** Debug message. */
    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Error message. */
    public static void b(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
