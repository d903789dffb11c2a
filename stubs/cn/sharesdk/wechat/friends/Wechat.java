// Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat), written from the app's callers.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** The Wechat platform (not available in this build; see Platform). */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
