/*
 * Activity detail screen. initView wires the top bar (share, and collect behind a login check),
 * sign-up, phone, comment and like clicks, then asks the presenter for the first load. The
 * presenter pushes results back through showActivityDetails, which fills every field, sets the
 * sign-up button state and caches signStatus and purchaseUrl for the sign-up click. The getters
 * expose widgets by id so the presenter can drive refresh, loading text, comments and the collect
 * icon. When a result comes back with REQUEST_LOGIN, the details are loaded again.
 */
package com.obnelia.cultural.services.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.activity.details.ActivityDetailsPresenter;
import com.obnelia.cultural.services.bean.ReponseActivityDetails;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.RichTextHelper;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.view.Topbar;

import java.util.concurrent.TimeUnit;

public class ActivityDetailsActivity extends BaseActivity<ActivityDetailsPresenter.ActivityDetailsView, ActivityDetailsPresenter> implements ActivityDetailsPresenter.ActivityDetailsView {

    /**
     * Request code 0x5a (90); onActivityResult reloads the details only for this code.
     */
    private static int REQUEST_LOGIN = 0x5a;
    /**
     * Both fields are copied from the last showActivityDetails and passed to handleSignUp on a
     * sign-up click; they are null until the first details arrive.
     */
    private String signStatus;
    private String purchaseUrl;


    @Override
    public void showActivityDetails(ReponseActivityDetails.ResultDTO info) {
        // Thumb is a relative path joined to UrlConfig.baseUrl; when it is empty no load starts
        // and the image view keeps what it had.
        if (!TextUtils.isEmpty(info.getThumb())) {
            RequestBuilder<Drawable> apply = Glide.with(ActivityDetailsActivity.this).load(UrlConfig.baseUrl + info.getThumb());
            apply.apply(MyApplication.getRoundedOptions());
            apply.into(getMvpView().getViewFinder().findImageView(R.id.image_iv));
        }

        getMvpView().getViewFinder().findTextView(R.id.title).setText(info.getTitle());
        getMvpView().getViewFinder().findTextView(R.id.total_votes).setText("总票: " + info.getTotalvotes());
        getMvpView().getViewFinder().findTextView(R.id.votes).setText("余票: " + info.getVotes());
        getMvpView().getViewFinder().findTextView(R.id.integral).setText("消耗积分: " + info.getIntegral());
        getMvpView().getViewFinder().findTextView(R.id.status).setText(info.getCost());
        // A null star number is shown as 0; the same check guards the rating bar below.
        getMvpView().getViewFinder().findTextView(R.id.activity_title).setText("活动评分:     " + (info.getCommentStar().getStarNum() != null ? info.getCommentStar().getStarNum() : 0));
        getMvpView().getViewFinder().findTextView(R.id.evaluate).setText(info.getCommentStar().getAllCount() + "人评价");
        // The star number is a string parsed with Float.valueOf, so "4.5" fills four and a half
        // stars.
        getMvpView().getViewFinder().findRatingBar(R.id.ratingbar).setRating(info.getCommentStar().getStarNum() != null ? Float.valueOf(info.getCommentStar().getStarNum()) : 0);
        getMvpView().getViewFinder().findTextView(R.id.activity_time).setText("抢票时间段:     " + info.getDate() + "至" + info.getEndDate());
        getMvpView().getViewFinder().findTextView(R.id.activity_address).setText("活动地点:     " + info.getAddress());
        getMvpView().getViewFinder().findTextView(R.id.activity_obj).setText("活动对象:     不限");
        // Each optional row (group, host, organizer) is hidden when its field is empty; its text
        // is still set, but it is not shown.
        getMvpView().getViewFinder().findTextView(R.id.group).setVisibility(TextUtils.isEmpty(info.getTeamname()) ? View.GONE : View.VISIBLE);
        getMvpView().getViewFinder().findTextView(R.id.group).setText("演出团体:     " + info.getTeamname());
        getMvpView().getViewFinder().findTextView(R.id.host).setVisibility(TextUtils.isEmpty(info.getSponsor()) ? View.GONE : View.VISIBLE);
        getMvpView().getViewFinder().findTextView(R.id.host).setText("主办单位:     " + info.getSponsor());
        getMvpView().getViewFinder().findTextView(R.id.Undertake).setVisibility(TextUtils.isEmpty(info.getOrganizer()) ? View.GONE : View.VISIBLE);
        getMvpView().getViewFinder().findTextView(R.id.Undertake).setText("承办单位:     " + info.getOrganizer());
        // An empty mark shows the label with a fixed no-remark text; otherwise a shorter label is
        // followed by the mark.
        getMvpView().getViewFinder().findTextView(R.id.remarks).setText(TextUtils.isEmpty(info.getMark()) ? "备注说明:     无" : "备注:     " + info.getMark());

        RichTextHelper.showRichTextPreview(ActivityDetailsActivity.this, info.getContent(), getMvpView().getViewFinder().findTextView(R.id.activity_details_html));

        // Button state and the cached sign status come from the same info, so what the button
        // shows matches what a click will send to the presenter.
        updateSignUpButton(info.getIssign(), info.getVotes(), info.getEndDate());
        signStatus = info.getIssign();
        purchaseUrl = info.getGpurl();
        // "1".equals is null-safe: any status other than "1", null included, shows the unliked
        // icon.
        getMvpView().getViewFinder().findImageView(R.id.Fabulous_iv).setImageResource("1".equals(info.getZanStatus()) ? R.mipmap.laud_on : R.mipmap.laud_1);
        // An empty collect status leaves the icon as it was; initView sets sc_star at the
        // start.
        if (!TextUtils.isEmpty(info.getCollectStatus()))
            getMvpView().getCollectIcon().setImageResource(info.getCollectStatus().equals("1") ? R.mipmap.sc_star_on : R.mipmap.sc_star);
        LinearLayout linearLayout = getMvpView().getViewFinder().findView(R.id.ll_type);
        // Clears the old type tags first, so a reload replaces them instead of adding a second
        // set.
        linearLayout.removeAllViewsInLayout();
        if (info.getTypeList().size() > 0) {
            // The type list must be non-null; each entry becomes one inflated TextView tag,
            // appended in list order.
            for (int i = 0; i < info.getTypeList().size(); i++) {
                String type = info.getTypeList().get(i);
                // Inflating with a null root ignores the layout file's root layout_* attributes;
                // addView then gives the tag default LinearLayout params.
                TextView view = (TextView) LayoutInflater.from(ActivityDetailsActivity.this).inflate(R.layout.activity_cultural_type_info, null);
                view.setText(type);
                linearLayout.addView(view);
            }
        }

    }

    @Override
    public TextView getLoadingView() {
        return getMvpView().getViewFinder().findView(R.id.load_tv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs request and result codes for every result, before the filter below.
        Log.e(requestCode + ":", resultCode + "");
        // The result code is not checked, so a matching request reloads the details even if login
        // was cancelled.
        if (requestCode != REQUEST_LOGIN) {
            return;
        }
        getPresenter().loadDetails();
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return getMvpView().getViewFinder().findView(R.id.sw_refresh);
    }

    @Override
    public RecyclerView getCommentRecycler() {
        return getMvpView().getViewFinder().findView(R.id.comment_rv);
    }

    @Override
    public NestedScrollView getScrollView() {
        return getMvpView().getViewFinder().findView(R.id.nested);
    }

    /**
     * The collect star is the top bar's second right image, the one initView sets to sc_star.
     */
    @Override
    public ImageView getCollectIcon() {
        return getMvpView().getViewFinder().findView(R.id.topbar_next_img_two);
    }

    @Override
    protected void initView() {

        // Right image shares; second right image toggles collect.
        Topbar topbar = getMvpView().getViewFinder().findView(R.id.topbar);
        topbar.setRightImageResource(R.mipmap.share_link);
        topbar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().share();
            }
        });
        topbar.setSecondRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is the "islogin" flag from SpHelper, false when absent; a logged-out
                // user is sent to LoginActivity instead of toggling.
                boolean is_login = SpHelper.getBoolean2("islogin", false);
                if (!is_login) {
                    Intent it = new Intent(ActivityDetailsActivity.this, LoginActivity.class);
                    startActivity(it);
                } else {
                    getPresenter().toggleCollect();
                }

            }
        });
        topbar.setSecondRightImageResource(R.mipmap.sc_star);

        // Sign-up needs login too; a logged-in click hands the cached status and purchase URL to
        // the presenter, which picks the action.
        RxView.clicks(getMvpView().getViewFinder().findView(R.id.singup))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    boolean is_login = SpHelper.getBoolean2("islogin", false);
                    if (!is_login) {
                        startActivity(new Intent(ActivityDetailsActivity.this, LoginActivity.class));

                        return;

                    }
                    Log.d("TAG==========", "initViews: " + signStatus + "====" + purchaseUrl);
                    getPresenter().handleSignUp(signStatus, purchaseUrl);
                });

        RxView.clicks(getMvpView().getViewFinder().findTextView(R.id.phone))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> getPresenter().makeCall());

        RxView.clicks(getMvpView().getViewFinder().findTextView(R.id.connent))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> getPresenter().openComment());

        // This click has no throttle, so every tap reaches toggleLike.
        RxView.clicks(getMvpView().getViewFinder().findTextView(R.id.Fabulous_tv))
                .subscribe(o -> getPresenter().toggleLike());

        // The first load of details and comments.
        getPresenter().initData();
    }

    @Override
    protected ActivityDetailsPresenter createPresenter() {
        return new ActivityDetailsPresenter();
    }

    /**
     * Sets the sign-up button from the end date, then the sign-up type. An end date before today
     * (compareWithToday gives -1) makes the button greyed out and unclickable, and returns before
     * the type is checked. Switching on a String needs share to be non-null. Type "1" with votes 0
     * (votes must be non-null to unbox) also disables the button. Other types only change the
     * text, and an unknown type leaves it as it was. Example: an end date still ahead, share "1",
     * votes 5 gives the sign-up text.
     */
    public void updateSignUpButton(String share, Integer votes, String endDate) {
        int com = DateUtils.compareWithToday(endDate); //-1 在今天之前  1 在今天之后
        if (-1 == com) {
            getMvpView().getViewFinder().findTextView(R.id.singup).setText("活动结束");
            getMvpView().getViewFinder().findTextView(R.id.singup).setBackgroundColor(0xFFCCCCCC);
            getMvpView().getViewFinder().findTextView(R.id.singup).setClickable(false);
            return;
        }
        // Button text depends on the sign-up type
        switch (share) {
            case "1":
                if (votes == 0) {
                    getMvpView().getViewFinder().findTextView(R.id.singup).setText("报名已满");
                    getMvpView().getViewFinder().findTextView(R.id.singup).setBackgroundColor(0xFFCCCCCC);
                    getMvpView().getViewFinder().findTextView(R.id.singup).setClickable(false);
                } else {
                    getMvpView().getViewFinder().findTextView(R.id.singup).setText("我要报名");
                }
                break;
            case "2":
                getMvpView().getViewFinder().findTextView(R.id.singup).setText("直接前往");
                break;
            case "3":
                getMvpView().getViewFinder().findTextView(R.id.singup).setText("线下报名");
                break;
            case "4":
                getMvpView().getViewFinder().findTextView(R.id.singup).setText("外部购票");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected ActivityDetailsPresenter.ActivityDetailsView getView() {
        return this;
    }
}
