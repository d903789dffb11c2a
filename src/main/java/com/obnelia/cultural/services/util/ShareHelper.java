/*
 * Opens the ShareSDK one-key share panel with SSO turned off during authorization. A callback
 * fills the share parameters according to the platform the user picks. The WeChat platforms share
 * a webpage; QQ and QZone get both a title link and a url. Other platforms get nothing from the
 * callback.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareHelper {
    /**
     * The parameters are final because the share callback captures them and reads them after this
     * method returns.
     */
    public static void share(Context context, final String url, final String text, final String title, final String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    // SHARE_WEBPAGE makes WeChat and Moments send a link card built from url,
                    // title, text and image.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(url);
                    // The text goes through HtmlUtils.extractText before it is shared.
                    paramsToShare.setText(HtmlUtils.extractText(text));
                    paramsToShare.setTitle(title);
                    paramsToShare.setImageUrl(imageUrl);
                }

                if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(title);
                    // QQ and QZone receive the same link as both titleUrl and url.
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(HtmlUtils.extractText(text));
                    paramsToShare.setUrl(url);
                    paramsToShare.setImageUrl(imageUrl);
                }
            }
        });
        // 启动分享GUI
        oks.show(context);
    }
}
