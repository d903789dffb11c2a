/*
 * Venue detail screen that acts as its own view for VenueDetailPresenter. The presenter fills it
 * through the show methods and reaches its widgets through the getters, which look views up by id.
 * initView wires the back, share, comment, like, collect and phone controls to the presenter. It
 * also installs a scroll listener that fades in the top bar and asks for more comments at the
 * bottom. Calling the venue needs the CALL_PHONE permission, requested with code 1024 and answered
 * through the annotated callbacks, which either dial through the presenter or show a dialog
 * leading to the app's settings page.
 */
package com.obnelia.cultural.services.venue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;
import com.obnelia.cultural.services.activitys.AppointmentInfoActivity;
import com.obnelia.cultural.services.bean.VenueDetailsBean;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.util.GlideImageLoader;
import com.obnelia.cultural.services.util.RichTextHelper;
import com.obnelia.cultural.services.venue.i.ActivityListAdapter;
import com.obnelia.cultural.services.venue.i.RoomListAdapter;
import com.obnelia.cultural.services.venue.detail.VenueDetailPresenter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VenueInfoActivity extends BaseActivity<VenueDetailPresenter.VenueDetailView, VenueDetailPresenter> implements VenueDetailPresenter.VenueDetailView {

    /**
     * Kept so that the permission dialog is not shown twice at once.
     */
    private AlertDialog dialog;
    /**
     * Comment offset already requested; starts at 0 and grows by 9 for each extra load.
     */
    private int page = 0;

    @Override
    public void showDetails(VenueDetailsBean bean) {

        getMvpView().getViewFinder().getTextView(R.id.text_grader).setText(bean.getStartData().getStar_num());//评分
        getMvpView().getViewFinder().getRatingBar(R.id.ratingBar).setRating(bean.getStartData().getStar_count());
        // Adding "" turns the count into text; setText with a plain int would be read as a string
        // resource id.
        getMvpView().getViewFinder().getTextView(R.id.num_comment).setText(bean.getStartData().getAll_count() + "");//评论数
        getMvpView().getViewFinder().getTextView(R.id.address).setText(bean.getAddress());//场馆地址
        getMvpView().getViewFinder().getTextView(R.id.time).setText(bean.getOpentime() + "");//开放时间
        getMvpView().getViewFinder().getTextView(R.id.title).setText(bean.getTitle());//标题

        RichTextHelper.setRichText(this, bean.getContent(), getMvpView().getViewFinder().getTextView(R.id.content));//场馆内容
    }

    @Override//展示房间列表
    public void showRooms(List<VenueDetailsBean.RoomListBean.ListBeanX> roomList, int num) {

        // A new adapter is built on every call, replacing any previous one on the list.
        BaseQuickAdapter<VenueDetailsBean.RoomListBean.ListBeanX, BaseViewHolder> adapter = new RoomListAdapter(R.layout.item_room_list, roomList);
            getMvpView().getRoomListView().setLayoutManager(new LinearLayoutManager(this));
            getRoomListView().setAdapter(adapter);
            // Nested scrolling is turned off so the list scrolls as part of the outer
            // NestedScrollView rather than on its own.
            getMvpView().getRoomListView().setNestedScrollingEnabled(false);
            //本馆约场次数
        getMvpView().getViewFinder().getTextView(R.id.room_num).setText(num+"");
            // An empty room list shows the shared no-data layout instead of a blank area.
            if (roomList.size() == 0) {
                adapter.setEmptyView(R.layout.empty_no_data, getMvpView().getRoomListView());
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Intent intent = new Intent(VenueInfoActivity.this, AppointmentInfoActivity.class);
                    // The tapped room's content id is passed as "id" to AppointmentInfoActivity.
                    intent.putExtra("id", roomList.get(position).getContentid());
                    startActivity(intent);
                }
            });
    }

    @Override
    public RecyclerView getActivityListView() {
        return (RecyclerView) getMvpView().getViewFinder().getView(R.id.recyclerview_activity);//活动列表
    }

    @Override//展示活动列表
    public void showActivities(final List<VenueDetailsBean.ActivityListBean.ListBean> activitieList, int num) {
        BaseQuickAdapter<VenueDetailsBean.ActivityListBean.ListBean, BaseViewHolder> adapter = new ActivityListAdapter(R.layout.item_activity_list, activitieList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Activities scroll sideways, unlike the vertical room list.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getMvpView().getActivityListView().setLayoutManager(manager);
        getMvpView().getActivityListView().setAdapter(adapter);
        getMvpView().getActivityListView().setNestedScrollingEnabled(false);
        getMvpView().getViewFinder().getTextView(R.id.hd_num).setText(num + "");//活动热度
        if (activitieList.size() == 0) {
            adapter.setEmptyView(R.layout.empty_no_data, getMvpView().getActivityListView());
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String traintype = activitieList.get(position).getTraintype();
                Intent intent = new Intent(VenueInfoActivity.this, ActivityDetailsActivity.class);
                intent.putExtra("id", activitieList.get(position).getContentid());
                // A traintype of "0" opens the detail page with type 0; any other value gives type
                // 1.
                if (traintype.equals("0")) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView getRoomListView() {
        return (RecyclerView) getMvpView().getViewFinder().getView(R.id.recyclerview_room);//房间列表
    }

    @Override//展示banner
    public void showImages(List<String> imgList) {
        getMvpView().getBanner().setDelayTime(3000);
        getMvpView().getBanner().setImageLoader(new GlideImageLoader());
        getMvpView().getBanner().setImages(imgList);
        getMvpView().getBanner().setBannerAnimation(Transformer.ZoomOutSlide);
        getMvpView().getBanner().start();
    }

    @Override
    public Banner getBanner() {
        return (Banner) getMvpView().getViewFinder().getView(R.id.banner);
    }

    @Override
    public RecyclerView getCommentListView() {
        return (RecyclerView) getMvpView().getViewFinder().getView(R.id.recyclerView_comment);//评论列表
    }

    /**
     * Each control is bound through an RxView click stream. Only the back button is throttled: it
     * takes the first click in any 500 ms window, so a double tap finishes the activity once.
     */
    @Override
    protected void initView() {
        //返回
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewFinder().findView(R.id.left)).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> VenueInfoActivity.this.finish());
        //加载更多评论
        initScrollListener();
        //分享
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewFinder().findView(R.id.share)).subscribe(v -> getPresenter().shareDetails());
        //查看更多评论
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewFinder().getTextView(R.id.comment_tv)).subscribe(v -> getPresenter().openCommentPage());
        //点赞
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewFinder().getTextView(R.id.tv_zan)).subscribe(v -> getPresenter().likeVenue());
        //预约
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewFinder().findView(R.id.start)).subscribe(v -> {
            // The collect state is toggled only when checkLogin returns true.
            if (checkLogin(VenueInfoActivity.this)) {
                getPresenter().toggleCollect();
            }
        });
        //拨打电话
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewFinder().getTextView(R.id.tv_phone)).subscribe(v -> requestCallPermission());
    }

    @Override
    public NestedScrollView getScrollView() {
        return (NestedScrollView) getMvpView().getViewFinder().getView(R.id.nested_scrollview);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return (SwipeRefreshLayout) getMvpView().getViewFinder().getView(R.id.sw_refresh);
    }

    @Override
    protected VenueDetailPresenter createPresenter() {
        return new VenueDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_venue_info;
    }

    @Override
    public RelativeLayout getTopBar() {
        return (RelativeLayout) getMvpView().getViewFinder().getView(R.id.venue_top);
    }

    @Override
    protected VenueDetailPresenter.VenueDetailView getView() {
        return this;
    }

    @PermissionYes(1024)
    private void getPermissionYes(List<String> grantedPermissions) {
        // The granted callback still rechecks the permission. It dials through the presenter only
        // if CALL_PHONE is held, and otherwise shows the settings dialog.
        if (com.yanzhenjie.permission.AndPermission.hasPermission(this, new String[]{Manifest.permission.CALL_PHONE})) {
            getPresenter().dialPhone();
        }else {
            showPermissionDialog();
        }
    }

    @PermissionNo(1024)
    private void getPermissionNo(List<String> deniedPermissions) {
        // On denial, the dialog appears only if CALL_PHONE is still missing.
        if (!com.yanzhenjie.permission.AndPermission.hasPermission(this, new String[]{Manifest.permission.CALL_PHONE})) {
            showPermissionDialog();
        }
    }

    /**
     * @param c       ：调用该方法的Activity实例
     * @param intent2 ：用来判断是否有相应querys的Activity集
     * @return true：有相应的querys的Activity集存在
     * false:没有相应querys的Activity集
     */
    private static boolean canResolveIntent(Context c, Intent intent2) {
        // Returns false for a null intent; otherwise true when at least one activity matches it
        // with MATCH_DEFAULT_ONLY.
        if (intent2 == null) {
            return false;
        }
        return c.getPackageManager()
                .queryIntentActivities(intent2,
                        PackageManager.MATCH_DEFAULT_ONLY).size() > 0 ? true : false;
    }

    private void initScrollListener() {

        getMvpView().getScrollView().setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The limit is 50 pixels short of the banner's height, so the bar reaches full
                // colour just before the banner has scrolled away.
                int mMaxHeight = getMvpView().getBanner().getHeight() - 50;
                //透明度
                if (scrollY <= mMaxHeight) {
                    // The blend factor grows with scroll. With a 450 px banner the limit is 400,
                    // so scrollY 100 gives 0.25 and scrollY 400 gives full colour. Blending from 0
                    // starts fully transparent.
                    float scale = (float) scrollY / mMaxHeight;
                    getMvpView().getTopBar().setBackgroundColor(android.support.v4.graphics.ColorUtils.blendARGB(0, ContextCompat.getColor(VenueInfoActivity.this, R.color.color_ff6600), scale));
                } else {
                    // Past the limit, the factor is pinned at 1 so the bar stays solid.
                    getMvpView().getTopBar().setBackgroundColor(android.support.v4.graphics.ColorUtils.blendARGB(0, ContextCompat.getColor(VenueInfoActivity.this, R.color.color_ff6600), 1f));
                }

                //判断是否滚动到底部
                View contentView = getMvpView().getScrollView().getChildAt(0);

                int scrollViewHeight = getMvpView().getScrollView().getHeight();
                int scrollX1 = getMvpView().getScrollView().getScrollY();
                // Content left below the viewport; 0 or less means the bottom is reached. For
                // example, content 2000, viewport 1200 and scrollY 800 give 0.
                int bottom = (contentView.getHeight()) - (scrollViewHeight + scrollX1);
                // The next 9 only once every page asked for so far has come back full.
                if (bottom <= 0 && ((BaseQuickAdapter) getCommentListView().getAdapter()).getData().size() >= page + 9) {
                    // For example, with page at 0 and 9 comments in the adapter, reaching the
                    // bottom sets page to 9 and calls loadComments(9). The next load then needs at
                    // least 18 comments in the adapter.
                    page = page + 9;
                    getPresenter().loadComments(page);
                }
            }
        });
    }

    //电话拨打权限申请
    private void requestCallPermission() {
        com.yanzhenjie.permission.Request mBuilder = com.yanzhenjie.permission.AndPermission.with(this);
        // Request code 1024 ties this request to the @PermissionYes and @PermissionNo methods
        // above.
        mBuilder.requestCode(1024);//请求码
        mBuilder.permission(new String[]{Manifest.permission.CALL_PHONE});//权限标识符。
        // Results are delivered to this activity's annotated methods.
        mBuilder.callback(this);// 接收回调的实例。
        mBuilder.start();
    }

    private void showPermissionDialog() {
        // A new dialog is built only when none exists or the previous one is closed.
        if (null == dialog || !dialog.isShowing()) {
            // The dialog cannot be cancelled. Its negative button closes the activity; its
            // positive button opens the app's settings page.
            dialog = new AlertDialog.Builder(VenueInfoActivity.this, R.style.Theme_AppCompat_Light_Dialog)
                    .setTitle(" 请允许打开您的权限").setMessage("因联系场馆需要拨打电话相关权限，请允许打开相关权限，我们会保证您的数据安全")
                    .setCancelable(false).setNegativeButton("", (dialog, which) -> {
                        finish();
                    }).setPositiveButton("", (dialog1, which) -> {
                        openAppSettings();
                    }).show();
        }
    }

    //用户点击了去设置权限,跳转到设置页面权限界面
    private void openAppSettings() {
        // Targets this app's details page in system settings, identified by a package URI built
        // from the package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // 验证是否权限可用
        if (canResolveIntent(VenueInfoActivity.this, intent)) {
            startActivityForResult(intent, 30);
        } else {
            Toast.makeText(VenueInfoActivity.this, "请去设置开启权限", Toast.LENGTH_SHORT).show();
        }
    }
}
