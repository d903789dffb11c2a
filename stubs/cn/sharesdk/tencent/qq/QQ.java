// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ), written from the app's callers.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** The QQ platform (not available in this build; see Platform). */
public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
