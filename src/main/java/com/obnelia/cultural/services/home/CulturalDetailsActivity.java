/*
 * Displays the detail page for one cultural activity. The presenter passes an
 * ActivityDetailsEntity to showDetails. showDetails calls bindEntity to fill the header, ticket,
 * date, type and audience views and to set the sign-up button. It then renders the HTML body into
 * the tv_html view with RichText, sizing images to 700 by 700 and prefixing UrlConfig.baseUrl to
 * their sources. Tapping a body image opens a zoomable gallery through showImagePreview. initView
 * wires the topbar share icon and four throttled click streams to presenter actions.
 */
package com.obnelia.cultural.services.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.ActivityDetailsEntity;
import com.obnelia.cultural.services.home.search.ActivityDetailPresenter;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.DrawableTextView;
import com.obnelia.cultural.services.view.Topbar;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CulturalDetailsActivity extends BaseActivity<ActivityDetailPresenter.ActivityDetailView, ActivityDetailPresenter> implements ActivityDetailPresenter.ActivityDetailView {

    /**
     * Gallery entries for the current preview; showImagePreview clears the list first, so repeated
     * taps never pile up entries from earlier previews.
     */
    final List<ImageInfo> imageItems = new ArrayList<>();
    /**
     * Points at the entry being built in showImagePreview; after the loop it holds the last one.
     */
    ImageInfo currentImageItem;

    @Override
    public TextView getAddressView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.cultural_tv_integral);
    }

    @Override
    public TextView getCountView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.cultural_tv_name);
    }

    @Override
    public TextView getFeeView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.sing_up);
    }

    @Override
    public TextView getSignUpView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.text_grader);
    }

    @Override
    public TextView getDateView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.text_people);
    }

    @Override
    public TextView getContactView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.text_total_count);
    }

    @Override
    public TextView getCommentCountView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.take_phone);
    }

    @Override
    public TextView getVotesView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.text_mark);
    }

    @Override
    public TextView getLocationView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.details_company);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return (SwipeRefreshLayout) getMvpView().getViewFinder().findView(R.id.sw_refresh);
    }

    @Override
    public TextView getStatusView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.address);
    }

    @Override
    public TextView getTimeView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.text_cost);
    }

    @Override
    public TextView getNameView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.details_undertake);
    }

    @Override
    public TextView getOrganizerView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.details_company_title);
    }

    @Override
    public void showDetails(ActivityDetailsEntity entity) {
        bindEntity(entity);
        // getInfo() and its content must be non-null, because indexOf is called on the content
        // directly.
        String content = entity.getInfo().getContent();
        // 去掉正文开头 </style> 之前的样式部分
        int styleEnd = content.indexOf("</style>");
        // 8 is the length of "</style>", so the body resumes right after that tag. For
        // "<style>a{}</style><p>x</p>", indexOf returns 10 and the text from index 18 is
        // "<p>x</p>". With no such tag, the whole content is used.
        String html = styleEnd < 0 ? content : content.substring(styleEnd + 8, content.length());
        com.zzhoujay.richtext.RichTextConfig.RichTextConfigBuild richText = com.zzhoujay.richtext.RichText.fromHtml(html);
        // Every stage below pins images to 700 by 700, so the body shows them at one size whatever
        // their real dimensions. onInit also prefixes UrlConfig.baseUrl, so sources in the HTML
        // must be paths relative to that base.
        richText.fix(new ImageFixCallback() {
            @Override
            public void onLoading(ImageHolder imageHolder) {
                imageHolder.getSource();
                imageHolder.setWidth(700);
                imageHolder.setHeight(700);
            }

            @Override
            public void onFailure(ImageHolder imageHolder, Exception e) {

            }

            @Override
            public void onImageReady(ImageHolder holder, int imageWidth, int imageHeight) {
                holder.setWidth(700);
                holder.setHeight(700);
            }

            @Override
            public void onSizeReady(ImageHolder imageHolder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                imageHolder.setSize(700, 700);
            }

            @Override
            public void onInit(ImageHolder imageHolder) {
                imageHolder.setWidth(700);
                imageHolder.setHeight(700);
                imageHolder.setSource(UrlConfig.baseUrl + imageHolder.getSource());
            }
        });
        richText.resetSize(true);
        // Passes RichText's list of image sources and the tapped index to showImagePreview, which
        // opens the gallery at that image.
        richText.imageClick(new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> sourceList, int clickPosition) {
                showImagePreview(sourceList, clickPosition);
            }
        });
        // The rendered HTML goes into the tv_html view returned by getPriceView.
        richText.into(getMvpView().getPriceView());
    }

    @Override
    public TextView getDescriptionView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.details_group_title);
    }

    @Override
    public RatingBar getRatingBar() {
        return (RatingBar) getMvpView().getViewFinder().findView(R.id.ratingBar);
    }

    @Override
    public ImageView getCoverImage() {
        return (ImageView) getMvpView().getViewFinder().findView(R.id.cultural_details_iv);
    }

    @Override
    public TextView getPriceView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.tv_html);
    }

    @Override
    public TextView getTagView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.cultural_tv_free);
    }

    @Override
    public TextView getEndDateView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.details_undertake_title);
    }

    @Override
    protected void initView() {
        Topbar topbar = (Topbar) getMvpView().getViewFinder().findView(R.id.topbar);
        topbar.setSecondRightImageResource(R.mipmap.sc_star);
        topbar.setRightImageResource(R.mipmap.share_link);
        topbar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().share();
            }
        });
        // throttleFirst lets through only the first click in each 500 ms window, so a quick double
        // tap runs the action once; the text_comment view goes to onCommentClick.
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getShareButton())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((o) -> {
                    getPresenter().onCommentClick();
                });
        // The take_phone view, returned by getCommentCountView, starts the presenter's call
        // action.
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getCommentCountView())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((o) -> {
                    getPresenter().callPhone();
                });
        // Clicks on the address view go to the presenter's checkMaxy.
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getStatusView())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((o) -> {
                    getPresenter().checkMaxy();
                });
        // The sing_up button, whose label updateSignUpButton sets, routes to the presenter's
        // sign-up handling.
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getFeeView())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((o) -> {
                    getPresenter().onSignUpClick();
                });
    }

    @Override
    public TextView getHeadlineView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.text_address);
    }

    @Override
    public LinearLayout getInfoLayout() {
        return (LinearLayout) getMvpView().getViewFinder().findView(R.id.cultural_tv_type);
    }

    @Override
    public TextView getScoreView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.cultural_tv_votes);
    }

    @Override
    public TextView getShareView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.details_group);
    }

    @Override
    public DrawableTextView getShareButton() {
        return (DrawableTextView) getMvpView().getViewFinder().findView(R.id.text_comment);
    }

    @Override
    public TextView getStateView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.cultural_tv_totalvotes);
    }

    @Override
    public TextView getLimitView() {
        return (TextView) getMvpView().getViewFinder().findView(R.id.text_date);
    }

    /**
     * The order of calls matters. bindVotesAndDetails hides the "报名中" tag before
     * updateSignUpButton may show it. The end-date check runs last, so "活动结束" overrides any label
     * set before it.
     */
    public void bindEntity(ActivityDetailsEntity details) {
        ActivityDetailsEntity.InfoBean entity = details.getInfo();
        // The cover loads from baseUrl plus the thumb path, using the app's shared Glide options.
        com.bumptech.glide.RequestBuilder<Drawable> builder = Glide.with(this)
                .load(UrlConfig.baseUrl + entity.getThumb());
        builder.apply(MyApplication.getGlideOptions());
        builder.into(getMvpView().getCoverImage());
        getMvpView().getCountView().setText(entity.getTitle());
        bindTypes(details);
        bindVotesAndDetails(entity, details);
        // An empty team name hides both the value view and its label view; the sponsor and
        // organizer blocks below follow the same rule.
        if (TextUtils.isEmpty(entity.getTeamname())) {
            getMvpView().getShareView().setVisibility(View.GONE);
            getMvpView().getDescriptionView().setVisibility(View.GONE);
        } else {
            getMvpView().getShareView().setText(entity.getTeamname());
        }
        if (TextUtils.isEmpty(entity.getSponsor())) {
            getMvpView().getLocationView().setVisibility(View.GONE);
            getMvpView().getOrganizerView().setVisibility(View.GONE);
        } else {
            getMvpView().getLocationView().setText(entity.getSponsor());
        }
        if (TextUtils.isEmpty(entity.getOrganizer())) {
            getMvpView().getNameView().setVisibility(View.GONE);
            getMvpView().getEndDateView().setVisibility(View.GONE);
        } else {
            getMvpView().getNameView().setText(entity.getOrganizer());
        }
        // An empty remark shows "无" instead.
        getMvpView().getVotesView().setText(TextUtils.isEmpty(entity.getRemark()) ? "无" : entity.getRemark());
        String rest = entity.getVotes();
        // Empty remaining votes count as "0", so a null votes field with sign-up state "1" shows
        // "报名已满".
        rest = TextUtils.isEmpty(rest) ? "0" : rest;
        updateSignUpButton(entity.getIssign(), rest);
        int id = DateUtils.compareWithToday(entity.getEnd_date());
        // A result of -1 from compareWithToday switches the button to the grey "活动结束" state; any
        // other result leaves it as updateSignUpButton set it.
        if (-1 == id) {
            getMvpView().getFeeView().setText("活动结束");
            getMvpView().getFeeView().setBackgroundColor(Color.LTGRAY);
        }
    }

    /**
     * Sets the sign-up button from the state code: "1" online sign-up, "2" go directly, "3"
     * offline sign-up, "4" external tickets, each on the opaque orange 0xffed6942. Any other code
     * leaves the button untouched. A null code throws NullPointerException, as switch does on a
     * null String.
     */
    public void updateSignUpButton(String signState, String rest) {
        switch (signState) {
            case "1":
                //我要报名
                getMvpView().getFeeView().setText("我要报名");
                getMvpView().getFeeView().setBackgroundColor(0xffed6942);
                // With nothing left, the label becomes "报名已满" on grey. For example, rest "5" keeps
                // "我要报名" and shows the tag, while rest "0" leaves the tag hidden. rest must parse
                // as an integer, or Integer.valueOf throws.
                if ("0".equals(rest)) {
                    getMvpView().getFeeView().setText("报名已满");
                    getMvpView().getFeeView().setBackgroundColor(Color.LTGRAY);
                }
                if (Integer.valueOf(rest) > 0) {
                    getMvpView().getTagView().setVisibility(View.VISIBLE);
                }
                return;
            case "2":
                //直接前往
                getMvpView().getFeeView().setText("直接前往");
                getMvpView().getFeeView().setBackgroundColor(0xffed6942);
                return;
            case "3":
                //线下报名
                getMvpView().getFeeView().setText("线下报名");
                getMvpView().getFeeView().setBackgroundColor(0xffed6942);
                return;
            case "4":
                //外部购票
                getMvpView().getFeeView().setText("外部购票");
                getMvpView().getFeeView().setBackgroundColor(0xffed6942);
                return;
        }
    }

    @Override
    protected ActivityDetailPresenter createPresenter() {
        return new ActivityDetailPresenter();
    }

    /**
     * Fills ticket counts, points, cost, rating, date range, venue and audience; an empty votes or
     * total field shows 0, as in "余票:0".
     */
    public void bindVotesAndDetails(ActivityDetailsEntity.InfoBean entity, ActivityDetailsEntity details) {
        getMvpView().getScoreView().setText(TextUtils.isEmpty(entity.getVotes()) ? "余票:0" : "余票:" + entity.getVotes());
        getMvpView().getStateView().setText(TextUtils.isEmpty(entity.getTotalvotes()) ? "总票:0" : "总票:" + entity.getTotalvotes());
        getMvpView().getAddressView().setText("消耗积分:" + entity.getIntegral());
        String time = entity.getCost();
        getMvpView().getTimeView().setText(time);
        // An empty cost is INVISIBLE rather than GONE, so it still takes space and the nearby
        // views keep their positions.
        getMvpView().getTimeView().setVisibility(TextUtils.isEmpty(time) ? View.INVISIBLE : View.VISIBLE);
        // Hidden again on every bind; updateSignUpButton shows it only when tickets remain.
        getMvpView().getTagView().setVisibility(View.INVISIBLE);
        getMvpView().getTagView().setText("报名中");
        getMvpView().getSignUpView().setText(details.getStartData().getStar_num());
        // star_num must be numeric. It is halved for the rating bar, so "8" gives 4.0 stars while
        // the text view above shows "8".
        getMvpView().getRatingBar().setRating(Float.valueOf(details.getStartData().getStar_num()) / 2);
        getMvpView().getContactView().setText(details.getStartData().getAll_count() + "人评价");
        // Gives text such as "<date>至<end_date> <datetime>": the start date, the end date, then
        // the time.
        getMvpView().getLimitView().setText(String.format("%s至%s %s", entity.getDate(), entity.getEnd_date(), entity.getDatetime()));
        String area = TextUtils.isEmpty(entity.getFtitle()) ? "" : entity.getFtitle();
        // A missing ftitle becomes an empty prefix, giving "<room name>" and "<address>" on two
        // lines.
        String analysis = area + entity.getRoomname() + "\n" + entity.getAddress();
        getMvpView().getHeadlineView().setText(analysis);
        List<String> countMap = details.getHddxList();
        String peopleCount = "";
        if (!TextUtils.isEmpty(entity.getPeople())) {
            // people holds comma-separated indices into hddxList: "0,2" with the list [A, B, C]
            // gives "A  C  ". A non-numeric entry or an index outside the list throws.
            String[] titles = entity.getPeople().split(",");
            for (int index = 0; index < titles.length; index++) {
                String title = titles[index];
                peopleCount += countMap.get(Integer.valueOf(title)) + "  ";
            }
        }
        getMvpView().getDateView().setText(peopleCount);
    }

    public void bindTypes(ActivityDetailsEntity details) {
        // Clears earlier labels so a repeated bind does not stack duplicates.
        getMvpView().getInfoLayout().removeAllViewsInLayout();
        ActivityDetailsEntity.TypeListBean typeListBean = details.getTypeList();
        ActivityDetailsEntity.InfoBean entity = details.getInfo();
        String type = entity.getType();
        if (!TextUtils.isEmpty(type)) {
            // Adds one label per comma-separated entry, taking titles by position from the type
            // list, which must hold at least that many items.
            String[] types = type.split(",");
            for (int index = 0; index < types.length; index++) {
                String title = (String) typeListBean.getlist().get(index);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so labels sit 10 px apart whatever the screen
                // density.
                params.setMargins(0, 0, 10, 0);
                // Inflated with a null parent, so the layout params set next decide the label's
                // size in the row.
                TextView peopleView = (TextView) LayoutInflater.from(this).inflate(R.layout.activity_cultural_type_info, null);
                peopleView.setLayoutParams(params);
                peopleView.setText(title);
                getMvpView().getInfoLayout().addView(peopleView);
            }
        }
    }

    /**
     * Builds gallery entries from the clicked sources. Each source gets baseUrl as a prefix and
     * serves as the thumbnail; with "-1200" appended it becomes the origin URL. For example,
     * "img/a.jpg" gives the thumbnail baseUrl + "img/a.jpg" and the origin baseUrl +
     * "img/a.jpg-1200".
     */
    public void showImagePreview(List<String> imageList, int index) {
        List<String> resultList = new ArrayList<>();
        imageItems.clear();
        for (int i = 0; i < imageList.size(); i++) {
            resultList.add(UrlConfig.baseUrl + imageList.get(i));
        }
        for (String s : resultList) {
            currentImageItem = new ImageInfo();
            currentImageItem.setThumbnailUrl(s);
            currentImageItem.setOriginUrl(s + "-" + 1200);
            imageItems.add(currentImageItem);
        }
        // getInstance returns a shared ImagePreview, which is fully configured here before
        // start().
        ImagePreview imagePreview = ImagePreview.getInstance();
        imagePreview.setContext(CulturalDetailsActivity.this);
        imagePreview.setIndex(index);
        imagePreview.setImageInfoList(imageItems);
        imagePreview.setShowDownButton(true);
        // AlwaysOrigin loads the "-1200" origin URL rather than the thumbnail. Zoom levels are 1,
        // 3 and 8 with 300 ms transitions, and the download button saves into the DemoGallery
        // folder.
        imagePreview.setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin);
        imagePreview.setFolderName("DemoGallery");
        imagePreview.setScaleLevel(1, 3, 8);
        imagePreview.setZoomTransitionDuration(300);
        imagePreview.setCloseIconResId(R.drawable.ic_action_close);
        imagePreview.setDownIconResId(R.drawable.icon_download_new);

        imagePreview.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cultural_details;
    }

    @Override
    protected ActivityDetailPresenter.ActivityDetailView getView() {
        return this;
    }
}
