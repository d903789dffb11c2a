// Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments), written from the app's callers.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** The WechatMoments platform (not available in this build; see Platform). */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
