/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface, and each one acts on
 * the activity passed to the constructor. Page calls start the login, order list, payment web,
 * detail, ticket, comment and dialer screens; show toasts; open a ShareSDK share panel; or finish
 * the host. The login, order list and payment methods finish the host right after starting the
 * next screen, so the web page is left behind. The other navigation methods keep it on the back
 * stack.
 */
package com.obnelia.cultural.services.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.activitys.CulturalInfoActivity;
import com.obnelia.cultural.services.home.CommentActivity;
import com.obnelia.cultural.services.mine.activityorder.OrderListActivity;
import com.obnelia.cultural.services.play.H5PayDemoActivity;
import com.obnelia.cultural.services.web.BaseWebActivity;

public class JsInterface {
    /**
     * Host activity used as the context for every intent, toast and share panel, and the activity
     * that the navigation methods finish.
     */
    Activity activity;

    public JsInterface(Activity activity) {
        this.activity = activity;
    }

    //跳转登录
    @JavascriptInterface
    public void JumpLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        // Finishing removes the web screen, so pressing back from login does not return to it.
        activity.finish();
    }

    //跳转订单列表
    @JavascriptInterface
    public void Startorder() {
        Logger.debug("==========是否调用");
        Intent intent = new Intent(activity, OrderListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    //微信支付
    @JavascriptInterface
    public void WXApply(String url) {
        Log.i("TAG", "微信支付被调用=====================" + url);
        Intent intent = new Intent(activity, BaseWebActivity.class);
        // The payment url goes unchanged to BaseWebActivity under the key "url".
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.finish();
    }

    //跳转订单列表，type 不为空时提示支付成功
    @JavascriptInterface
    public void showToast(String type) {
        Intent intent = new Intent(activity, OrderListActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Any non-empty type shows the success toast. The toast is shown after finish, still using
        // the finishing activity as its context.
        if (!TextUtils.isEmpty(type))
            Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();

    }

    //显示错误信息
    @JavascriptInterface
    public void showToastError(String message) {
        Log.i("TAG", "错误的信息==================" + message);
        // Shows the page's message as given; nothing is started or finished.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    //跳转到详情
    @JavascriptInterface
    public void startActivitydetails(String id) {
        Logger.debug("===========================id====" + id);
        Intent intent = new Intent(activity, CulturalInfoActivity.class);
        intent.putExtra("id", id);
        // Unlike the jump methods, this keeps the host open beneath the detail screen.
        activity.startActivity(intent);
    }

    //在线购票
    @JavascriptInterface
    public void startTicket(String contentId, String name, String thumb) {
        Logger.debug("在线购票==========================" + contentId + "======" + name + "=======" + thumb);
        Intent intent = new Intent(activity, H5PayDemoActivity.class);
        Bundle bundle = new Bundle();
        // The ticket url is built from the server base, the content id and the saved userid, which
        // defaults to "0" when none is stored.
        String url = UrlConfig.server("http://www.ticket-portal.example/") + "home/touch/ActivityPay/getDetails/type/2/contentid/" + contentId + "/userid/" + SpHelper.getString3("userid", "0") + "/ptype/2";
        bundle.putString("url", url);
        intent.putExtras(bundle);
        // The content id is passed twice, as "contentid" and as "id", together with the title, the
        // thumb and type "1".
        intent.putExtra("contentid", contentId);
        intent.putExtra("title", name);
        intent.putExtra("thumb", thumb);
        intent.putExtra("id", contentId);
        intent.putExtra("type", "1");

        activity.startActivity(intent);
    }

    //分享
    @JavascriptInterface
    public void shareInfo(final String data1, final String data2, final String data3, final String data4) {
        // The arguments map as follows: data1 is the title and text, data3 the link url, and data4
        // the image url. data2 is only logged.
        Logger.debug(data2 + "===================" + data1 + "========" + data3 + "========" + data4);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Wechat and WechatMoments get the same web-page share, and QQ and QZone also set
                // titleUrl. Other platforms keep OnekeyShare's own parameters.
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(data3);
                    paramsToShare.setText(data1);
                    paramsToShare.setTitle(data1);
                    paramsToShare.setImageUrl(data4);
                }

                if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(data3);
                    paramsToShare.setText(data1);
                    paramsToShare.setTitle(data1);
                    paramsToShare.setImageUrl(data4);
                }

                if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(data1);
                    paramsToShare.setTitleUrl(data3);
                    paramsToShare.setText(data1);
                    paramsToShare.setUrl(data3);
                    paramsToShare.setImageUrl(data4);
                }

                if (QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(data1);
                    paramsToShare.setTitleUrl(data3);
                    paramsToShare.setText(data1);
                    paramsToShare.setUrl(data3);
                    paramsToShare.setImageUrl(data4);
                }
            }
        });
        oks.show(activity);

    }

    //跳转评论
    @JavascriptInterface
    public void startcommnet(String courseId) {
        Logger.debug("==============调用评论");
        // An empty phone from MyApplication is treated as logged out, so the user is sent to login
        // instead of to comments.
        if (TextUtils.isEmpty(MyApplication.getPhone())) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            // The comment screen receives the course id, type "4" and hideImg false.
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("type", "4");
            intent.putExtra("hideImg", false);
            activity.startActivity(intent);
        }

    }


    //跳转到拨打电话

    @JavascriptInterface
    public void startphone(String phone) {
        // An empty phone argument falls back to a fixed number before dialing.
        if (TextUtils.isEmpty(phone)) phone = "13000000000";
        Logger.debug("==============调用电话" + phone);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        //调起系统拨号
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(dialIntent);
    }


    @JavascriptInterface
    public void Activityfinsh() {
        // Lets the page close its host activity.
        activity.finish();
    }

}
