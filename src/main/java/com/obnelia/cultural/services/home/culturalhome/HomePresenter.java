/*
 * Drives the home screen: it loads the banner carousel, the paged activity list, the shake-entry
 * flag and a status-gated popup through ApiService, and pushes the results into the attached
 * HomeView. The open… methods start other screens with fixed extras. attach runs the update check
 * and the banner load, and start, called later, builds the list adapter, fetches page one, wires
 * pull-to-refresh and queries the shake flag and popup. pageIndex, listItems, listAdapter and
 * identifier are shared by the list load, load-more, pull-to-refresh and onStop, so setupVideoList
 * must build the adapter before loadActivityList or setupRefresh runs.
 */
package com.obnelia.cultural.services.home.culturalhome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;
import com.obnelia.cultural.services.activitys.CulturalInfoActivity;
import com.obnelia.cultural.services.activitys.GalleryActivity;
import com.obnelia.cultural.services.activitys.RoomFragment;
import com.obnelia.cultural.services.activitys.VirtualRealityListActivity;
import com.obnelia.cultural.services.bean.BannerEntity;
import com.obnelia.cultural.services.bean.HbResponse;
import com.obnelia.cultural.services.bean.ListBean;
import com.obnelia.cultural.services.bean.MainBookBean;
import com.obnelia.cultural.services.bean.PopularBean;
import com.obnelia.cultural.services.bean.ShakeEntity;
import com.obnelia.cultural.services.home.CulturalActivity;
import com.obnelia.cultural.services.home.HomeVideoActivity;
import com.obnelia.cultural.services.home.LuckDrawActivity;
import com.obnelia.cultural.services.home.SearchMainActivity;
import com.obnelia.cultural.services.home.adapter.ActivityListAdapter;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.InvitationActivity;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.mvp.Presenter;
import com.obnelia.cultural.services.news.NewsDetailsActivity;
import com.obnelia.cultural.services.play.H5PayDemoActivity;
import com.obnelia.cultural.services.update.UpdateChecker;
import com.obnelia.cultural.services.util.CategoryNameResolver;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.view.CenterDialog;
import com.obnelia.cultural.services.web.BaseWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends Presenter<HomePresenter.HomeView> {
    /**
     * Page requested by loadActivityList, starting at 1; load-more raises it, a failed later page
     * lowers it again, and refresh and onStop reset it to 1.
     */
    private int pageIndex = 1;
    //要展示的数据列表
    private List<ListBean> listItems = new ArrayList<>();
    /**
     * Rebuilt by setupVideoList over listItems; loadActivityList and the refresh listener use it,
     * so neither may run before setupVideoList.
     */
    ActivityListAdapter listAdapter;
    /**
     * Shared by most launcher methods and overwritten on each call, so it only holds the last
     * intent started through it.
     */
    Intent intent;
    /**
     * Holds the last dialog built by showLuckDrawPopup; it stays null when the status call fails
     * or reports false.
     */
    CenterDialog popupDialog;

    /**
     * Category launchers like this one open CulturalActivity with the category number as the
     * String extra "subscript", here "7".
     */
    public void openCategory7() {
        intent = new Intent(getActivity(), CulturalActivity.class);
        intent.putExtra("subscript", "7");
        getActivity().startActivity(intent);
    }

    /**
     * Sends the current time in milliseconds as a String with the status request. Only when the
     * response reports true does it build a dimmed, cancelable centered dialog and show it against
     * the banner; errors are ignored and nothing is shown.
     */
    public void showLuckDrawPopup() {
        long currentTimeMillis = System.currentTimeMillis();
        new RetrofitManager().create(ApiService.class).getHbStatus(String.valueOf(currentTimeMillis))
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<HbResponse>() {
                    @Override
                    public void onSuccess(HbResponse response) {
                        if (response.isStatus()){
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_home_luckdraw, null);// 引入窗口配置文件
                            ImageView hbBtn = view.findViewById(R.id.hb_btn);
                            // throttleFirst keeps only the first tap in each 460 ms window, so a
                            // quick double tap starts LuckDrawActivity once.
                            com.jakewharton.rxbinding2.view.RxView.clicks(hbBtn).throttleFirst(460L, TimeUnit.MILLISECONDS)
                                    .subscribe(click -> {
                                        Intent intent = new Intent(getActivity(), LuckDrawActivity.class);
                                        getActivity().startActivity(intent);
                                    });
                            CenterDialog.CenterDialogBuilder builder = new CenterDialog.CenterDialogBuilder(getActivity());
                            builder.setView(view);
                            builder.setCancelable(true);
                            builder.setDimAmount(0.5f);
                            CenterDialog popupDialog = builder.build();
                            // The banner is the anchor, with offsets 350 and 20; getView() must
                            // still return the attached view when the response arrives.
                            popupDialog.showAtLocation(getView().getBanner(), 350, 20);
                            // The local dialog shadows the field of the same name, so the
                            // qualified this is needed to store it.
                            HomePresenter.this.popupDialog = popupDialog;
                        }

                    }

                    @Override
                    public void showError(String s) {

                    }
                });
    }

    public void openCategory6() {
        intent = new Intent(getActivity(), CulturalActivity.class);
        intent.putExtra("subscript", "6");
        getActivity().startActivity(intent);
    }

    public void openCategory1() {
        intent = new Intent(getActivity(), CulturalActivity.class);
        intent.putExtra("subscript", "1");
        getActivity().startActivity(intent);
    }

    /**
     * Opens a fixed page in BaseWebActivity, which takes the address through its "url" extra.
     */
    public void openWebBook() {
        intent = new Intent(getActivity(), BaseWebActivity.class);
        intent.putExtra("url", "http://yuntuwechat.yuntuys.com/index/MTA4/MTAyMg==");
        getActivity().startActivity(intent);
    }

    public void openCategory12() {
        intent = new Intent(getActivity(), CulturalActivity.class);
        intent.putExtra("subscript", "12");
        getActivity().startActivity(intent);
    }

    /**
     * Room-booking launchers like this one open RoomFragment with the same room_info and title
     * extras and differ only in the int extra "index", here 9.
     */
    public void openRoomBooking9() {
        intent = new Intent(getActivity(), RoomFragment.class);
        intent.putExtra("room_info", "room_info");
        intent.putExtra("title","场馆预定");
        intent.putExtra("index",9);
        getActivity().startActivity(intent);
    }

    /**
     * Only runs an update check through UpdateChecker against the current activity; attach calls
     * it before the banner load.
     */
    public void showIntro() {
        UpdateChecker checker = new UpdateChecker();
        checker.checkUpdate(getActivity());
    }

    public void openRoomBooking2() {
        intent = new Intent(getActivity(), RoomFragment.class);
        intent.putExtra("room_info", "room_info");
        intent.putExtra("title","场馆预定");
        intent.putExtra("index",2);
        getActivity().startActivity(intent);
    }

    /**
     * Uses a local Intent, so the shared intent field keeps its previous value.
     */
    public void openWebPage() {
        Intent intent = new Intent(getActivity(), BaseWebActivity.class);
        intent.putExtra("url", "https://s.zhangyue.com/channel/index?rentId=100527&appId=YOUR_APP_ID");
        getActivity().startActivity(intent);
    }

    public void openRoomBooking3() {
        intent = new Intent(getActivity(), RoomFragment.class);
        intent.putExtra("room_info", "room_info");
        intent.putExtra("title","场馆预定");
        intent.putExtra("index",3);
        getActivity().startActivity(intent);
    }

    /**
     * Opens HomeVideoActivity with a video_info marker and a fixed title.
     */
    public void openVideoList() {
        intent = new Intent(getActivity(), HomeVideoActivity.class);
        intent.putExtra("video_info", "video_info");
        intent.putExtra("title","视频列表");
        getActivity().startActivity(intent);
    }

    public void openRoomBooking6() {
        intent = new Intent(getActivity(), RoomFragment.class);
        intent.putExtra("room_info", "room_info");
        intent.putExtra("title","场馆预定");
        intent.putExtra("index",6);
        getActivity().startActivity(intent);
    }

    public void openCategory5() {
        intent = new Intent(getActivity(), CulturalActivity.class);
        intent.putExtra("subscript", "5");
        getActivity().startActivity(intent);
    }

    public void openRoomBooking4() {
        intent = new Intent(getActivity(), RoomFragment.class);
        intent.putExtra("room_info", "room_info");
        intent.putExtra("title","场馆预定");
        intent.putExtra("index",4);
        getActivity().startActivity(intent);
    }

    /**
     * Opens the search screen with no extras.
     */
    public void openSearch() {
        intent = new Intent(getActivity(), SearchMainActivity.class);
        getActivity().startActivity(intent);
    }

    public void openVirtualReality() {
        intent = new Intent(getActivity(), VirtualRealityListActivity.class);
        getActivity().startActivity(intent);
    }

    public void openRoomBooking0() {
        intent = new Intent(getActivity(), RoomFragment.class);
        intent.putExtra("room_info", "room_info");
        intent.putExtra("title","场馆预定");
        intent.putExtra("index",0);
        getActivity().startActivity(intent);
    }

    public void openGallery() {
        intent = new Intent(getActivity(), GalleryActivity.class);
        getActivity().startActivity(intent);
    }

    public void openRoomBooking1() {
        intent = new Intent(getActivity(), RoomFragment.class);
        intent.putExtra("room_info", "room_info");
        intent.putExtra("title","场馆预定");
        intent.putExtra("index",1);
        getActivity().startActivity(intent);
    }

    public void openCategory3() {
        intent = new Intent(getActivity(), CulturalActivity.class);
        intent.putExtra("subscript", "3");
        getActivity().startActivity(intent);
    }

    public void openCategory0() {
        intent = new Intent(getActivity(), CulturalActivity.class);
        intent.putExtra("subscript", "0");
        getActivity().startActivity(intent);
    }

    public void openCategory2() {
        intent = new Intent(getActivity(), CulturalActivity.class);
        intent.putExtra("subscript", "2");
        getActivity().startActivity(intent);
    }

    public void openRoomBooking7() {
        intent = new Intent(getActivity(), RoomFragment.class);
        intent.putExtra("room_info", "room_info");
        intent.putExtra("title","场馆预定");
        intent.putExtra("index",7);
        getActivity().startActivity(intent);
    }

    /**
     * The base attach runs before any call here uses getActivity or getView.
     */
    @Override
    public void attach(MVPActivity activityContext, HomeView dialogHelper) {
        super.attach(activityContext, dialogHelper);
        showIntro();
        loadBanners();
    }

    /**
     * Joins vendor, token and code into the request path with slashes, so an empty code leaves a
     * trailing slash. On success the returned result goes to InvitationActivity as its "url"
     * extra; errors are dropped.
     */
    private void loadLoginBook(String vendor, String token, String code) {
        String url = "home/Touch/LoginBook/index/vendor/" + vendor + "/" + token + "/" + code;
        new RetrofitManager().create(ApiService.class).getMainBook(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<MainBookBean>() {
                    @Override
                    public void onSuccess(MainBookBean bean) {
                        Logger.debug("1111111111=============" + bean.getResult());
                        intent = new Intent(getActivity(), InvitationActivity.class);
                        intent.putExtra("url", bean.getResult());
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void showError(String error) {

                    }
                });
    }

    /**
     * Starts the request with fixed arguments; InvitationActivity opens only after the response
     * arrives.
     */
    public void openLoginBook() {
        loadLoginBook("19", "hLayj", "");

    }

    /**
     * Fetches the banner list, hands it to the view for display, then sets the click routing for
     * that same list and the title fade. A failed request leaves banner and title bar untouched.
     * Pull-to-refresh calls this again, setting both listeners anew with the new list.
     */
    public void loadBanners() {
        ApiService apiService = new RetrofitManager().create(ApiService.class);
        apiService.getBannerList()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<BannerEntity>() {
                    @Override
                    public void onSuccess(BannerEntity bannerEntity) {

                        List<BannerEntity.ResultDTO> banners = bannerEntity.getResult();
                        getView().showBanners(banners);
                        bindBanners(banners);

                        setupScrollTitleFade();
                    }

                    @Override
                    public void showError(String s) {

                    }
                });
    }

    /**
     * Fades the title bar from transparent to color_ff6600 as the page scrolls over the banner,
     * with a blend ratio of scrollY over the banner height minus 50. With a 450 px banner
     * maxOffset is 400, so scrollY 200 gives ratio 0.5, a half-blended bar, and anything past 400
     * takes the else branch.
     */
    public void setupScrollTitleFade() {

        getView().getScrollView().setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int maxOffset = getView().getBanner().getHeight() - 50;
                if (scrollY <= maxOffset) {
                    // The float cast keeps the ratio fractional; integer division would give only
                    // 0 or 1.
                    int color = android.support.v4.graphics.ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getActivity(), R.color.color_ff6600), (float) scrollY / maxOffset);
                    getView().getTitleBar().setBackgroundColor(color);
                } else {
                    // Fully opaque title bar once scrolled past the banner
                    int fullColor = android.support.v4.graphics.ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getActivity(), R.color.color_ff6600), 1f);
                    getView().getTitleBar().setBackgroundColor(fullColor);
                }

            }
        });
    }

    /**
     * Routes a banner tap by its classification. "3" opens the app URL plus "/type/1" in the web
     * view. "2" and "1" take the text after the last slash of the app URL as an id for
     * CulturalInfoActivity and NewsDetailsActivity. Any other value opens the app URL unchanged.
     * The listener captures this list, so positions index the banners from the latest load.
     */
    private void bindBanners(List<BannerEntity.ResultDTO> banners) {
        getView().getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String classification = banners.get(position).getClassification();
                if (classification.equals("3")) {
                    String link = banners.get(position).getAppurl() + "/type/1";
                    Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                    intent.putExtra("url", link);
                    getActivity().startActivity(intent);
                } else if (classification.equals("2")) {
                    String url = banners.get(position).getAppurl();
                    // For an app URL ending in "/id/42" this gives "42"; with no slash lastIndexOf
                    // returns -1, so the whole URL is used.
                    String id = url.substring(url.lastIndexOf("/") + 1, url.length());
                    Intent intent = new Intent(getActivity(), CulturalInfoActivity.class);
                    intent.putExtra("id", id);
                    getActivity().startActivity(intent);
                } else if (classification.equals("1")) {
                    String url = banners.get(position).getAppurl();
                    String id = url.substring(url.lastIndexOf("/") + 1, url.length());
                    Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                    intent.putExtra("id", id);
                    getActivity().startActivity(intent);
                } else {
                    String url = banners.get(position).getAppurl();
                    Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                    intent.putExtra("url", url);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Clears listItems and builds a new adapter over that same list, so addData appends into
     * listItems and the click handler below can read items by position. Each load-more request
     * raises pageIndex and fetches the next page.
     */
    public void setupVideoList() {

        listItems.clear();
        listAdapter = new ActivityListAdapter(R.layout.fragment_cultural_listview, listItems);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                loadActivityList();
            }
        }, getView().getRecyclerView());
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        listAdapter.disableLoadMoreIfNotFullPage();

        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getRecyclerView().setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items with issign "6" open the payment page. Its detail URL is built from the
                // server base and the contentid, and the id, title and thumbnail go along as
                // extras. All other items open ActivityDetailsActivity.
                if ("6".equals(listItems.get(position).getIssign())) {
                    Intent intent = new Intent(getActivity(), H5PayDemoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", UrlConfig.server("http://www.culture-portal.example/") + "home/touch/ActivityPay/getDetails/type/2/contentid/" + listItems.get(position).getContentid() + "/ptype/2");
                    intent.putExtra("type", "1");
                    intent.putExtra("contentid", listItems.get(position).getContentid());
                    intent.putExtra("title", listItems.get(position).getFtitle());
                    intent.putExtra("thumb", listItems.get(position).getThumb());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                    intent.putExtra("id", listItems.get(position).getContentid());
                    // Here type is an int: 0 only when traintype is "0", and 1 for any other
                    // value, null included.
                    if ("0".equals(listItems.get(position).getTraintype())) {
                        intent.putExtra("type", 0);
                    } else {
                        intent.putExtra("type", 1);
                    }

                    getActivity().startActivity(intent);
                }
            }
        });
        // Turns off the list's own nested scrolling so it moves with the enclosing
        // NestedScrollView.
        getView().getRecyclerView().setNestedScrollingEnabled(false);
    }

    /**
     * 标识当前是否处于下拉刷新
     */
    private boolean identifier = false;

    /**
     * Requests the page in pageIndex, fills each item's typename from its type through
     * CategoryNameResolver, appends the page and tells the adapter whether more may follow. An
     * empty first page shows the empty layout and ends load-more; an empty later page only ends
     * it. On failure pageIndex steps back: if page 3 fails it returns to 2, and the next load-more
     * asks for 3 again.
     */
    public void loadActivityList() {
        String str = "/home/Api/Index/activityList/page" + "/" + pageIndex;
        new RetrofitManager().create(ApiService.class).getPopular(str)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<PopularBean>() {
                    @Override
                    public void onSuccess(PopularBean bean) {
                        // Stops the refresh spinner on every success, including the
                        // empty-first-page return below.
                        getView().getRefreshLayout().setRefreshing(false);
                        List<ListBean> list = bean.getList();
                        // 赋值标签
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setTypename(CategoryNameResolver.resolveNames(
                                    list.get(i).getType(), getActivity()));
                        }
                        //提示空布局
                        if (pageIndex == 1 && list.size() == 0) {
                            listAdapter.setEmptyView(R.layout.empty_no_data, getView().getRecyclerView());
                            // Passing true ends load-more with its footer hidden.
                            listAdapter.loadMoreEnd(true);
                            return;
                        }
                        if (list.size() == 0) {
                            listAdapter.loadMoreEnd(true);
                        } else {
                            listAdapter.loadMoreComplete();
                        }
                        // 结束下拉刷新状态。
                        if (identifier) {
                            identifier = false;
                            getView().getRefreshLayout().setRefreshing(false);
                        }

                        // Appends rather than replaces, so a refresh relies on listItems having
                        // been cleared first.
                        listAdapter.addData(list);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void showError(String s) {
                        // Page 1 is never lowered, so a first-page failure leaves the next attempt
                        // on page 1.
                        if (pageIndex > 1) pageIndex--;
                        listAdapter.loadMoreFail();
                        identifier = false;
                        getView().getRefreshLayout().setRefreshing(false);
                    }
                });
    }

    /**
     * Contract for the attached view: the presenter reads its widgets through these getters and
     * pushes banner data through showBanners.
     */
    public interface HomeView extends MvpView {

        LinearLayout getTitleBar();

        TextView getHeaderText();

        TextView getSubtitleText();

        LinearLayout getLeftPanel();

        LinearLayout getRightPanel();

        TextView getFooterText();

        Banner getBanner();

        TextView getTitleText();

        TextView getPriceText();

        TextView getNameText();

        TextView getDateText();

        TextView getTimeText();

        TextView getCountText();

        TextView getRatingText();

        TextView getStatusText();

        LinearLayout getBottomPanel();

        TextView getCategoryText();

        /**
         * Called with the result of each successful banner load, before the click routing and the
         * title fade are set.
         */
        void showBanners(List<BannerEntity.ResultDTO> banners);

        RecyclerView getRecyclerView();

        TextView getLocationText();

        TextView getSummaryText();

        TextView getTagText();

        TextView getDescText();

        TextView getCaptionText();

        TextView getAuthorText();

        NestedScrollView getScrollView();

        TextView getLabelText();

        TextView getNoteText();

        TextView getHintText();

        SwipeRefreshLayout getRefreshLayout();

    }

    /**
     * Colors the refresh spinner. On each pull it goes back to page 1, empties the list, marks a
     * refresh as running and reloads the banners and page one, so listAdapter must already exist.
     */
    public void setupRefresh() {
        getView().getRefreshLayout().setColorSchemeResources(R.color.color_ec6941);
        getView().getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新时回到第一页并重新加载
                pageIndex = 1;
                listItems.clear();
                listAdapter.notifyDataSetChanged();

                identifier = true;
                loadBanners();
                loadActivityList();
            }
        });
    }


    /**
     * Start-up sequence, run by HomeFragment once its clicks are bound: the activity list with its
     * pull-to-refresh, the shake entry and the red-rain popup. The update check and the banners
     * run from attach.
     */
    public void start() {
        setupVideoList();
        loadActivityList();
        setupRefresh();
        loadShakeVisibility();
        showLuckDrawPopup();
    }

    /**
     * Reads only the first entry of the shake list. An isshow of "1" shows the yaoyiyao view, and
     * any other value sets it to GONE, which removes it from layout; errors leave it as it was.
     */
    public void loadShakeVisibility() {
        ApiService apiService = new RetrofitManager().create(ApiService.class);
        apiService.getShakeList()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<ShakeEntity>>() {
                    @Override
                    public void onSuccess(List<ShakeEntity> shakeEntities) {
                        if ("1".equals(shakeEntities.get(0).getIsshow())) {
                            getView().getDialogHelper().findView(R.id.yaoyiyao).setVisibility(View.VISIBLE);
                        } else {
                            getView().getDialogHelper().findView(R.id.yaoyiyao).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void showError(String s) {

                    }
                });
    }

    /**
     * On every stop the list is rebuilt from page 1 with a fresh adapter and a new first-page
     * request, and the refresh listener and shake query run again; the banner load and popup are
     * not repeated.
     */
    @Override
    public void onStop() {
        super.onStop();
        pageIndex = 1;
        setupVideoList();
        loadActivityList();
        setupRefresh();
        loadShakeVisibility();

    }
}
