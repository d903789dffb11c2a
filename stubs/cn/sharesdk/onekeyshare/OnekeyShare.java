// Stand-in for ShareSDK (cn.sharesdk.onekeyshare.OnekeyShare), written from the app's callers: keeps the
// share content; show() tells the user that sharing is not available in this build (the vendor's share
// service is not part of it).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

/** One-tap share panel. */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private String videoUrl;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** Would open the share panel; here it reports that sharing is not available. */
    public void show(Context context) {
        Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_SHORT).show();
    }
}
