/*
 * Drives the home screen as both the MVP view and its host fragment. createView hands the base
 * class this fragment, so the presenter reaches the screen through the getters below, and each
 * getter looks up one view by id in the layout's view holder. initData binds throttled clicks on
 * the shake entry, the search box, the category, booking and media tiles and the more button, then
 * starts the presenter. Most taps go straight to a matching presenter method, but the shake entry
 * and the popup's collection item first check a stored login flag and open the login screen when
 * it is not set. showBanners is the presenter's callback that fills and starts the image carousel.
 */
package com.obnelia.cultural.services.home.fragment;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.activitys.SetCollectionActivity;
import com.obnelia.cultural.services.activitys.ShakeActivity;
import com.obnelia.cultural.services.bean.BannerEntity;
import com.obnelia.cultural.services.home.culturalhome.HomePresenter;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.mvp.base.BaseMvpFragment;
import com.obnelia.cultural.services.util.GlideImageLoader;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.view.CenterDialog;
import com.obnelia.cultural.services.mine.AppSettingActivity;
import com.obnelia.cultural.services.mine.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseMvpFragment<HomePresenter.HomeView, HomePresenter>
        implements HomePresenter.HomeView, com.gyf.immersionbar.components.ImmersionOwner {

    /**
     * Holds the latest dialog built by showPopMenu; each popup item dismisses through this field,
     * so it always points at whichever dialog was shown last.
     */
    CenterDialog popupMenu;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {



        // Every binding here uses throttleFirst with 500 ms: the first click passes and any
        // further click in the next 500 ms is dropped, so a quick double tap opens a screen only
        // once. The shake entry is gated on the stored "islogin" flag; when nothing is stored, the
        // default false sends the user to LoginActivity instead of ShakeActivity.
        RxView.clicks(getMvpView().getViewHolder().getView(R.id.text_shake_list)).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> {

                if (!SpHelper.getBoolean2("islogin", false)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), ShakeActivity.class);
                    startActivity(intent);
                }


        });

        // Each view opens the presenter target that matches its id, and the id inside the getter
        // picks the view. For example, getLabelText returns R.id.edit_search, the search box, so
        // changing an id there moves the click to a different target.
        RxView.clicks(getMvpView().getLabelText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openSearch());
        RxView.clicks(getMvpView().getRatingText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openCategory1());
        RxView.clicks(getMvpView().getSubtitleText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openCategory2());
        RxView.clicks(getMvpView().getLocationText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openCategory3());
        RxView.clicks(getMvpView().getTagText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openCategory5());
        RxView.clicks(getMvpView().getAuthorText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openCategory6());
        RxView.clicks(getMvpView().getStatusText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openCategory7());
        RxView.clicks(getMvpView().getTitleText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openCategory12());
        RxView.clicks(getMvpView().getCountText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openCategory0());
        RxView.clicks(getMvpView().getTimeText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openWebPage());
        RxView.clicks(getMvpView().getCategoryText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openWebBook());
        RxView.clicks(getMvpView().getNameText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openLoginBook());
        RxView.clicks(getMvpView().getFooterText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openRoomBooking1());
        RxView.clicks(getMvpView().getHintText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openRoomBooking2());
        RxView.clicks(getMvpView().getHeaderText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openRoomBooking3());
        RxView.clicks(getMvpView().getNoteText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openRoomBooking4());
        RxView.clicks(getMvpView().getPriceText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openRoomBooking6());
        RxView.clicks(getMvpView().getSummaryText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openRoomBooking7());
        RxView.clicks(getMvpView().getDescText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openRoomBooking9());
        RxView.clicks(getMvpView().getDateText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openRoomBooking0());
        // The three panels are LinearLayout containers rather than TextViews, so the whole panel
        // area takes the click.
        RxView.clicks(getMvpView().getLeftPanel()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openVideoList());
        RxView.clicks(getMvpView().getBottomPanel()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openGallery());
        RxView.clicks(getMvpView().getRightPanel()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().openVirtualReality());
        // "More" button opens the popup menu
       RxView.clicks(getMvpView().getCaptionText()).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> showPopMenu());
        // Runs only after every click above is bound, so any view the presenter goes on to fill is
        // already wired.
        getPresenter().start();
    }

    /**
     * Builds a fresh popup from pop_menu on each tap of the more button, dimming the screen behind
     * it by 0.7.
     */
    private void showPopMenu() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu, null);
        TextView settingView = root.findViewById(R.id.home_pop_setting);
        TextView likeView = root.findViewById(R.id.home_pop_like);
        TextView feedbackView = root.findViewById(R.id.home_pop_feedback);
        CenterDialog.CenterDialogBuilder Builder =
                new CenterDialog.CenterDialogBuilder(getActivity());
        Builder.setView(root);
        Builder.setDimEnabled(true);
        Builder.setDimAmount(0.7f);
        CenterDialog dialog= Builder.build();
        // Drops the popup down from the more button with no horizontal shift and 20 below it.
        dialog.showAsDropDown(getMvpView().getCaptionText(), 0, 20);
        popupMenu = dialog;

        // Each popup item opens its screen and then dismisses the popup; the 500 ms throttle keeps
        // a double tap from opening the screen twice.
        RxView.clicks(settingView).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> {
            startActivity(new Intent(getActivity(), AppSettingActivity.class));
            popupMenu.dismiss();
        });
        RxView.clicks(feedbackView).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
            popupMenu.dismiss();
        });
        // The collection item requires login: a logged-in user reaches SetCollectionActivity,
        // otherwise LoginActivity opens with the in_from_down transition, which
        // overridePendingTransition must set straight after startActivity. Both paths dismiss the
        // popup afterwards.
        RxView.clicks(likeView).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(v -> {

                //判断是否登录
                if (SpHelper.getBoolean2("islogin", false)) {
                    //已经登录
                    Intent intent = new Intent(getActivity(), SetCollectionActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    //未登录
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_down, R.anim.bottom_silent);
                }
            popupMenu.dismiss();
        });
    }

    /**
     * The fragment itself is the HomeView, so the presenter calls back into the getters and
     * showBanners below.
     */
    @Override
    protected HomePresenter.HomeView createView() {
        return getThisView();
    }

    protected HomePresenter.HomeView getThisView() {
        return this;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Each getter resolves its view by id through the view holder on every call. The id alone ties
     * a getter to a screen element, so the getter's name does not tell which element it returns.
     */
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return getMvpView().getViewHolder().getView(R.id.refresh);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return getMvpView().getViewHolder().getView(R.id.vertical_listview);
    }

    @Override
    public TextView getLabelText() {
        return getMvpView().getViewHolder().getView(R.id.edit_search);
    }

    @Override
    public TextView getRatingText() {
        return getMvpView().getViewHolder().getView(R.id.line_kyc);
    }

    @Override
    public TextView getSubtitleText() {
        return getMvpView().getViewHolder().getView(R.id.line_tjz);
    }

    @Override
    public TextView getLocationText() {
        return getMvpView().getViewHolder().getView(R.id.line_gzl);
    }

    @Override
    public TextView getTagText() {
        return getMvpView().getViewHolder().getView(R.id.line_lqz);
    }

    @Override
    public TextView getAuthorText() {
        return getMvpView().getViewHolder().getView(R.id.line_yqh);
    }

    @Override
    public TextView getStatusText() {
        return getMvpView().getViewHolder().getView(R.id.line_dyp);
    }

    @Override
    public TextView getTitleText() {
        return getMvpView().getViewHolder().getView(R.id.line_pxk);
    }

    /**
     * Backed by cultural_all_type rather than a line_ row; initData binds it to openCategory0.
     */
    @Override
    public TextView getCountText() {
        return getMvpView().getViewHolder().getView(R.id.cultural_all_type);
    }

    @Override
    public TextView getTimeText() {
        return getMvpView().getViewHolder().getView(R.id.line_tushutwo);
    }

    @Override
    public TextView getCategoryText() {
        return getMvpView().getViewHolder().getView(R.id.line_duwu);
    }

    @Override
    public TextView getNameText() {
        return getMvpView().getViewHolder().getView(R.id.line_qikan);
    }

    @Override
    public TextView getFooterText() {
        return getMvpView().getViewHolder().getView(R.id.line_wdjs);
    }

    @Override
    public TextView getHintText() {
        return getMvpView().getViewHolder().getView(R.id.line_yyjs);
    }

    @Override
    public TextView getHeaderText() {
        return getMvpView().getViewHolder().getView(R.id.line_shjs);
    }

    @Override
    public TextView getNoteText() {
        return getMvpView().getViewHolder().getView(R.id.line_qyjs);
    }

    @Override
    public TextView getPriceText() {
        return getMvpView().getViewHolder().getView(R.id.line_sgjs);
    }

    @Override
    public TextView getSummaryText() {
        return getMvpView().getViewHolder().getView(R.id.line_jsjs);
    }

    @Override
    public TextView getDescText() {
        return getMvpView().getViewHolder().getView(R.id.line_ys);
    }

    @Override
    public TextView getDateText() {
        return getMvpView().getViewHolder().getView(R.id.line_qb);
    }

    @Override
    public LinearLayout getLeftPanel() {
        return getMvpView().getViewHolder().getView(R.id.line_tssp);
    }

    @Override
    public LinearLayout getRightPanel() {
        return getMvpView().getViewHolder().getView(R.id.line_whar);
    }

    @Override
    public LinearLayout getBottomPanel() {
        return getMvpView().getViewHolder().getView(R.id.line_jctj);
    }

    /**
     * The more button; it is also the anchor that showPopMenu drops the popup down from.
     */
    @Override
    public TextView getCaptionText() {
        return getMvpView().getViewHolder().getView(R.id.home_more);
    }

    @Override
    public Banner getBanner() {

        return getMvpView().getViewHolder().getView(R.id.banner);

    }

    @Override
    public NestedScrollView getScrollView() {
        return getMvpView().getViewHolder().getView(R.id.sv_base_view);
    }

    @Override
    public LinearLayout getTitleBar() {
        return getMvpView().getViewHolder().getView(R.id.home_topbar);
    }

    /**
     * Copies each banner's image URL in list order, so slide order follows the presenter's list;
     * an empty list leaves the banner with no images.
     */
    @Override
    public void showBanners(List<BannerEntity.ResultDTO> bannersList) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < bannersList.size(); i++) {
            list.add(bannersList.get(i).getImg());

        }
        // Slides advance every 3000 ms, and their images load through GlideImageLoader.
        getMvpView().getBanner().setDelayTime(3000);
        getMvpView().getBanner().setImageLoader(new GlideImageLoader());
        getMvpView().getBanner().setImages(list);
        getMvpView().getBanner().setBannerAnimation(Transformer.ZoomOutSlide); //应用Transformer

        // start comes last, so the banner runs with the images, loader and animation set above.
        getMvpView().getBanner().start();

    }

}
