/*
 * Loads one activity's details from the server and drives the detail screen through the
 * ActivityDetailView interface. attachView reads the content id from the launching intent, starts
 * the first load behind a loading indicator, and makes pull-to-refresh reload the same URL. Each
 * successful load keeps the whole entity and selected info fields (content, thumbnail, title,
 * phone, sign-up type, votes, end date, external URL) in fields. share, callPhone, onCommentClick
 * and onSignUpClick read those fields, so until a load succeeds they see null values.
 */
package com.obnelia.cultural.services.home.search;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.activitys.VRWebviewActivity;
import com.obnelia.cultural.services.bean.ActivityDetailsEntity;
import com.obnelia.cultural.services.home.CommentActivity;
import com.obnelia.cultural.services.home.SingUpActivtiy;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.HtmlUtils;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.DrawableTextView;

public class ActivityDetailPresenter extends BasePresenter2<ActivityDetailPresenter.ActivityDetailView> {

    /**
     * Timestamp set on each successful load and passed to the sign-up screen as the "time" extra.
     */
    private long loadTime;
    /**
     * Whole entity from the last successful load, sent to the sign-up screen as the "date" extra.
     */
    private ActivityDetailsEntity detail;
    private String contentId;
    private String content;
    private String thumbUrl;
    private String title;
    private String tel;
    private String maxy;
    /**
     * Sign-up mode code from the server; onSignUpClick handles "1" to "4".
     */
    private String signType;
    /**
     * Vote count as text; a value of "0" makes type-1 sign-up return without acting.
     */
    private String votes;
    private String endDate;
    private DialogHelper promptDialog;
    private String gpUrl;

    @Override
    public void attachView(MVPActivity mvpActivity, ActivityDetailView mvpView) {
        super.attachView(mvpActivity, mvpView);

        com.zzhoujay.richtext.RichText.initCacheDir(getActivity());

        promptDialog = new DialogHelper(getActivity());

        // The launching intent must carry an "id" extra, because getExtras() returns null when the
        // intent has no extras.
        contentId = getActivity().getIntent().getExtras().getString("id");
        // The content id is joined straight onto the relative path, and the same string serves the
        // first load and every refresh.
        final String detailUrl = "home/Api/Activity/getDetails/contentid/" + contentId;

        getView().showLoading();
        // loadType 1 marks the first load, which dismissLoading closes; 2 marks a refresh, which
        // stopping the swipe spinner closes.
        loadDetails(detailUrl, 1);

        getView().getRefreshLayout().setColorSchemeResources(R.color.color_ec6941);
        getView().getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetails(detailUrl, 2);
            }
        });
    }

    /**
     * Posts to the detail endpoint on the schedulers from applySchedulers and reports through a
     * LoadingObserver. loadType picks the indicator to close on both success and failure: 2 stops
     * the refresh spinner, and any other value dismisses the loading view.
     */
    public void loadDetails(String detailUrl, final int loadType) {
        new RetrofitManager()
                .createService(ApiService.class)
                .postActivityDetails(detailUrl)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<ActivityDetailsEntity>() {


                    @Override
                    public void onSuccess(ActivityDetailsEntity details) {
                        loadTime = System.currentTimeMillis() ;
                        loadTime = loadTime+60 ;
                        Logger.debug("时间=================="+loadTime);
                        detail = details;
                        details.getInfo().getIsscreenings_name();

                        ActivityDetailsEntity.InfoBean info = details.getInfo();
                        // Fields are stored before showDetails, so later clicks read values that
                        // match what is on screen.
                        bindInfo(info);
                        if (loadType == 2) {
                            getView().getRefreshLayout().setRefreshing(false);
                        } else {
                            getView().dismissLoading();
                        }
                        getView().showDetails(details);
                    }

                    @Override
                    public void showError(String msg) {
                        // On failure the stored fields keep the previous load's values, or stay
                        // null if no load has succeeded.
                        ToastUtil.createAndShow("网络请求超时,请稍后在试");
                        if (loadType == 2) {
                            getView().getRefreshLayout().setRefreshing(false);
                        } else {
                            getView().dismissLoading();
                        }
                    }

                });
    }

    private void bindInfo(ActivityDetailsEntity.InfoBean info) {
        content = info.getContent();
        thumbUrl = info.getThumb();
        title = info.getTitle();
        tel = info.getTel();
        maxy = info.getMaxy();
        info.getAddress();
        signType = info.getIssign();
        gpUrl = info.getGpurl();
        votes = info.getVotes();
        endDate = info.getEnd_date();

    }

    /**
     * Opens the phone dialog with the activity's number, or with a fixed fallback number when tel
     * is null or empty, since TextUtils.isEmpty treats both alike.
     */
    public void callPhone() {
        if (!TextUtils.isEmpty(tel)) {
            promptDialog.showPhoneDialog("", tel);
        } else {
            promptDialog.showPhoneDialog("", "13000000000");
        }
    }

    /**
     * Opens ShareSDK's one-key share panel. The callback runs once the user picks a platform and
     * fills the parameters from the fields of the last load.
     */
    public void share() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // WeChat and Moments get a webpage share: the touch page link for this content id,
                // plain text extracted from the HTML content, the title and an absolute thumbnail
                // URL.
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(UrlConfig.baseUrl + "home/touch/Activity/getDetails/contentid/" + contentId);
                    paramsToShare.setText(HtmlUtils.extractText(content));
                    paramsToShare.setTitle(title);
                    paramsToShare.setImageUrl(UrlConfig.baseUrl + thumbUrl);
                }
                // QQ and QZone also get titleUrl, set to the same touch page; other platforms get
                // no changes here.
                if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(title);
                    paramsToShare.setTitleUrl(UrlConfig.baseUrl + "home/touch/Activity/getDetails/contentid/" + contentId);
                    paramsToShare.setText(HtmlUtils.extractText(content));
                    paramsToShare.setUrl(UrlConfig.baseUrl + "home/touch/Activity/getDetails/contentid/" + contentId);
                    paramsToShare.setImageUrl(UrlConfig.baseUrl + thumbUrl);
                }
            }
        });
        oks.show(getActivity());
    }

    /**
     * An empty stored phone number counts as logged out and opens the login screen. Otherwise it
     * opens the comment screen with the content id, type "4" and hideImg false, which are the
     * extras CommentPresenter reads.
     */
    public void onCommentClick() {
        if (TextUtils.isEmpty(MyApplication.getPhone())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), CommentActivity.class);
            intent.putExtra("courseId", contentId);
            intent.putExtra("type", "4");
            intent.putExtra("hideImg", false);
            getActivity().startActivity(intent);
        }

    }


    /**
     * Of these members, this presenter calls only getRefreshLayout and showDetails, plus
     * showLoading and dismissLoading inherited from MvpView.
     */
    public interface ActivityDetailView extends MvpView {
        SwipeRefreshLayout getRefreshLayout();

        DrawableTextView getShareButton();

        TextView getDateView();

        TextView getStatusView();

        TextView getNameView();

        TextView getDescriptionView();

        ImageView getCoverImage();

        TextView getCountView();

        RatingBar getRatingBar();

        TextView getScoreView();

        TextView getTimeView();

        TextView getAddressView();

        TextView getContactView();

        TextView getCommentCountView();

        TextView getPriceView();

        TextView getOrganizerView();

        TextView getTagView();

        TextView getLocationView();

        TextView getShareView();

        void showDetails(ActivityDetailsEntity details);

        LinearLayout getInfoLayout();

        TextView getHeadlineView();

        TextView getEndDateView();

        TextView getStateView();

        TextView getFeeView();

        TextView getLimitView();

        TextView getSignUpView();

        TextView getVotesView();
    }

    public void checkMaxy() {
        if (maxy != null) {
            TextUtils.isEmpty(maxy);
        }
    }

    /**
     * Picks the sign-up handling from signType, unless the end date check returns -1. Example:
     * signType "1", votes "12" and a result other than -1 open SingUpActivtiy with the stored
     * entity and load time, while signType "4" with an empty gpUrl shows the phone-enquiry hint.
     */
    public void onSignUpClick() {

        // A missing vote count becomes "0", which blocks type-1 sign-up below.
        if (TextUtils.isEmpty(votes)) {
            votes = "0";
        }

        // Only a result of -1 stops here; any other value from compareDate lets the sign-up checks
        // run.
        int i = DateUtils.compareDate(endDate);

        // 活动已结束
        if (-1 == i) {
            return;
        }

        // Type "1" with a vote count of exactly "0" returns without any message.
        if ("1".equals(signType)) {
            if ("0".equals(votes)) {
                return;
            } else {
                Intent intent = new Intent(getActivity(), SingUpActivtiy.class);
                intent.putExtra("date", detail);
                intent.putExtra("time", loadTime);
                getActivity().startActivity(intent);

            }
        }

        if ("2".equals(signType)) {
            promptDialog.showHintDialog("", "无需报名，直接前往参与活动");
            return;
        }
        if ("3".equals(signType)) {
            promptDialog.showHintDialog("", "请电话咨询具体报名方式");
        }
        // Type "4" opens the external sign-up URL in VRWebviewActivity when one is present.
        if ("4".equals(signType)) {
            if (TextUtils.isEmpty(gpUrl)) {
                promptDialog.showHintDialog("", "请电话咨询具体报名方式");
            } else {
                Intent intent = new Intent(getActivity(), VRWebviewActivity.class);
                intent.putExtra("url", gpUrl);
                getActivity().startActivity(intent);
            }

        }
    }
}
