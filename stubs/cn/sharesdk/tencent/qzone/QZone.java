// Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone), written from the app's callers.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/** The QZone platform (not available in this build; see Platform). */
public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
