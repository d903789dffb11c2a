/*
 * Drives a venue detail screen. attach reads the "id" extra into contentId, loads the details,
 * sets up the comment list, requests the first comment page, and reloads the details on
 * pull-to-refresh. A successful details load fills imageUrls with the thumb first and shows rooms
 * and activities. It also caches title, content, tel and collectStatus, which shareDetails,
 * dialPhone and toggleCollect read later. Collect and like requests post a map of id, action and
 * type "4", while comment requests send type "3".
 */
package com.obnelia.cultural.services.venue.detail;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.CodeLoginentity;
import com.obnelia.cultural.services.bean.CommentVenueBean;
import com.obnelia.cultural.services.bean.VenueDetailsBean;
import com.obnelia.cultural.services.bean.VenueLikeBean;
import com.obnelia.cultural.services.home.CommentActivity;
import com.obnelia.cultural.services.home.ReplyCommentActivity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.ShareHelper;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.venue.i.CommentAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class VenueDetailPresenter extends BasePresenter2<VenueDetailPresenter.VenueDetailView> {

    /**
     * The presenter reaches into the view for its widgets, such as the refresh layout and list
     * views, and drives them directly instead of passing data only.
     */
    public interface VenueDetailView extends MvpView {

        Banner getBanner();

        void showImages(List<String> imageUrls);

        void showRooms(List<VenueDetailsBean.RoomListBean.ListBeanX> content, int count);

        void showActivities(List<VenueDetailsBean.ActivityListBean.ListBean> content, int count);

        void showDetails(VenueDetailsBean details);

        NestedScrollView getScrollView();

        RelativeLayout getTopBar();

        RecyclerView getCommentListView();

        SwipeRefreshLayout getRefreshLayout();

        RecyclerView getRoomListView();

        RecyclerView getActivityListView();
    }

    /**
     * Set only in attach from the intent extra "id", and used in every request URL and parameter
     * map, so all requests must come after attach.
     */
    private String contentId;

    /**
     * Backs the comment adapter, and the reply click handler indexes into this list by adapter
     * position.
     */
    private List<CommentVenueBean> comments = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();

    /**
     * These two lists are never filled here; they are handed to the view with a count of 0 when
     * the response has no room or activity section.
     */
    private List<VenueDetailsBean.RoomListBean.ListBeanX> roomList = new ArrayList<>();
    private List<VenueDetailsBean.ActivityListBean.ListBean> activityList = new ArrayList<>();

    private CommentAdapter commentAdapter;
    private String title;
    private String content;

    /**
     * Holds "1" when the venue is collected, set from the details response and flipped by
     * toggleCollect.
     */
    private String collectStatus;

    /**
     * Both callbacks dismiss the loading indicator and stop the refresh spinner, so a
     * pull-to-refresh ends whether the request succeeds or fails.
     */
    private void loadDetails() {
        getView().showLoading();
        String reqUrl = "home/api/Facility/getDetails/contentid/" + contentId;
        new RetrofitManager().createService(ApiService.class).getVenueDetails(reqUrl)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<VenueDetailsBean>() {
                    @Override
                    public void onSuccess(VenueDetailsBean venueDetailsBean) {
                        getView().dismissLoading();
                        getView().getRefreshLayout().setRefreshing(false);

                        String thumb = venueDetailsBean.getThumb();
                        // Clearing first makes a refresh replace the images instead of appending
                        // duplicates, and keeps the thumb at index 0 for shareDetails.
                        imageUrls.clear();
                        imageUrls.add(thumb);

                        List<VenueDetailsBean.ImagListBean> imagList = venueDetailsBean.getImagList();
                        for (int i = 0; i < imagList.size(); ++i) {
                            // Gallery paths get a "/uploadfile/" prefix while the thumb is stored
                            // as returned, so a filepath of "a/b.jpg" becomes
                            // "/uploadfile/a/b.jpg".
                            String url = "/uploadfile/" + imagList.get(i).getFilepath();
                            imageUrls.add(url);
                        }

                        getView().showImages(imageUrls);
                        VenueDetailsBean.RoomListBean roomListBean = venueDetailsBean.getRoomList();
                        VenueDetailsBean.ActivityListBean activity_list = venueDetailsBean.getActivity_list();

                        // A missing room section still calls showRooms, with the empty roomList
                        // and count 0, so the view is always told something.
                        if (roomListBean != null) {
                            List<VenueDetailsBean.RoomListBean.ListBeanX> roomBeans = roomListBean.getList();
                            int roomCount = venueDetailsBean.getRoomList().getCount();
                            getView().showRooms(roomBeans, roomCount);
                        } else {
                            getView().showRooms(roomList, 0);
                        }

                        if (activity_list != null) {
                            List<VenueDetailsBean.ActivityListBean.ListBean> activityBeans = activity_list.getList();
                            int activityCount = venueDetailsBean.getActivity_list().getCount();
                            getView().showActivities(activityBeans, activityCount);
                        } else {
                            getView().showActivities(activityList, 0);
                        }


                        content = venueDetailsBean.getContent();
                        title = venueDetailsBean.getTitle();
                        // Cached for dialPhone, which treats null or empty as no contact number.
                        tel = venueDetailsBean.getTel();
                        collectStatus = venueDetailsBean.getCollectStatus();


                        Logger.debug("======================" + collectStatus);
                        // This only turns the star on; any other status leaves the icon as it was.
                        if (!TextUtils.isEmpty(collectStatus) && collectStatus.equals("1")) {
                            getView().getDialogHelper().findImageView(R.id.start).setImageResource(R.mipmap.sc_star_on);
                        }
                        getView().showDetails(venueDetailsBean);
                    }

                    @Override
                    public void showError(String errorMsg) {
                        getView().dismissLoading();
                        getView().getRefreshLayout().setRefreshing(false);
                        ToastUtil.createAndShow(errorMsg);
                    }
                });
    }


    /**
     * Shares the mobile-page URL for the venue together with the description and title cached by
     * loadDetails, using baseUrl plus the thumb as the image.
     */
    public void shareDetails() {
        String shareUrl = UrlConfig.baseUrl + "home/Touch/Facility/getDetails/contentid/" + contentId;
        // Sharing waits until loadDetails has succeeded. Index 0 is the thumb, which onSuccess adds
        // first.
        if (imageUrls.isEmpty()) {
            return;
        }
        ShareHelper.share(getActivity(), shareUrl, content, title, UrlConfig.baseUrl + imageUrls.get(0));
    }

    /**
     * Must run before loadComments, whose callback uses commentAdapter; attach keeps that order.
     */
    public void setupCommentList() {
        commentAdapter = new CommentAdapter(R.layout.item_activiity_details_comment, comments);
        getView().getCommentListView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getCommentListView().setAdapter(commentAdapter);
        getView().getCommentListView().setNestedScrollingEnabled(false);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ReplyCommentActivity.class);
                // Each extra is sent as a String through String.valueOf, whatever type the getters
                // return.
                intent.putExtra("courseId", String.valueOf(comments.get(position).getCourseComment().getCourseId()));
                intent.putExtra("type", String.valueOf(comments.get(position).getCourseComment().getType()));
                intent.putExtra("commentId", String.valueOf(comments.get(position).getCourseComment().getId()));
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Opens the comment form for this venue with type "3", the same type loadComments queries, so
     * new comments belong to the same list.
     */
    public void openCommentPage() {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("courseId", contentId);
        intent.putExtra("type", "3");
        intent.putExtra("hideImg", false);
        getActivity().startActivity(intent);
    }

    /**
     * A failed request is ignored in showError, leaving collectStatus and the star icon unchanged.
     */
    public void toggleCollect() {

        HashMap<String, String> map = new HashMap<>();
        map.put("id", contentId);

        // collectStatus "1" means the venue is already collected
        if ("1".equals(collectStatus)) {
            map.put("action", "cl");
        } else {
            map.put("action", "ck");
        }
        map.put("type", "4");


        new RetrofitManager().createService(ApiService.class).collectVenue(map)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<VenueLikeBean>() {
                    @Override
                    public void onSuccess(VenueLikeBean loginentity) {
                        if (loginentity.getStatus().equals("1")) {
                            // The local status and icon flip only when the server answers "1". Any
                            // status other than "1" becomes "1", matching the action sent.
                            if (!"1".equals(collectStatus)) {
                                collectStatus = "1";

                                ToastUtil.createAndShow("收藏成功");
                                getView().getDialogHelper().findImageView(R.id.start).setImageResource(R.mipmap.sc_star_on);
                            } else {
                                collectStatus = "0";
                                ToastUtil.createAndShow("取消成功");
                                getView().getDialogHelper().findImageView(R.id.start).setImageResource(R.mipmap.sc_star);
                            }
                        }
                    }

                    @Override
                    public void showError(String errorMsg) {
                    }
                });


    }

    /**
     * Package-private and set by loadDetails from the details response.
     */
    String tel;

    /**
     * With no number cached, the user gets a toast instead of a call; otherwise a "tel:" URI is
     * built and ACTION_CALL is started with it.
     */
    public void dialPhone() {
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.createAndShow("该场馆没有留下联系方式,请在问题反馈页面咨询人工客服");
            return;
        }
        Uri uri = Uri.parse("tel:" + tel);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        getActivity().startActivity(intent);
    }

    /**
     * The icon and toast change before the request is sent, and both the response and any error
     * are ignored, so the icon stays on even if the server rejects the like. The action is always
     * "ck", so there is no un-like path.
     */
    public void likeVenue() {
        getView().getDialogHelper().findImageView(R.id.zaniv).setImageResource(R.mipmap.laud_on);
        ToastUtil.createAndShow("点赞成功");
        HashMap<String, String> map = new HashMap<>();
        map.put("id", contentId);
        map.put("action", "ck");
        map.put("type", "4");

        new RetrofitManager().createService(ApiService.class).clickZan(map)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<CodeLoginentity>() {
                    @Override
                    public void onSuccess(CodeLoginentity loginentity) {
                    }

                    @Override
                    public void showError(String errorMsg) {
                    }
                });


    }


    /**
     * The offset is sent as "pager.offset", and attach asks for the first page with 0. Errors are
     * only logged.
     */
    public void loadComments(int offset) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", contentId);
        map.put("type", "3");
        map.put("pager.offset", String.valueOf(offset));


        new RetrofitManager().createService(ApiService.class).getVenueComments(map)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<CommentVenueBean>>() {
                    @Override
                    public void onSuccess(List<CommentVenueBean> commentBeans) {

                        // The page-size threshold is 9. A reply of 8 or fewer comments takes the
                        // loadMoreEnd(true) branch and 9 or more takes loadMoreComplete(). The reply is passed to the
                        // adapter in both cases.
                        if (commentBeans.size() < 9) {
                            commentAdapter.loadMoreEnd(true);
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                        // The reply is appended after the load-more state is set, so each page
                        // adds to the rows already shown.
                        commentAdapter.addData((Collection) commentBeans);
                    }

                    @Override
                    public void showError(String errorMsg) {
                        Logger.debug("====================" + errorMsg);
                    }
                });
    }

    /**
     * super.attach must run first so getActivity and getView work. contentId must be set before
     * any request, and a refresh reloads only the details, not the comments.
     */
    @Override
    public void attach(MVPActivity activity, VenueDetailView view) {
        super.attach(activity, view);
        contentId = getActivity().getIntent().getExtras().getString("id");

        loadDetails();
        setupCommentList();
        loadComments(0);

        getView().getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetails();
            }
        });

    }

}
