// Stand-in for ShareSDK (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback), written from the app's callers.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Lets the caller fill the share content per platform. */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
