/*
 * Video details screen that serves as its own VideoDetailsView. Its getters expose the player,
 * title, intro, like and collect icons, counts, episode container and the recommend and comment
 * lists to the presenter. initView sends throttled taps on the like, collect and comment icons to
 * the presenter. The lifecycle methods keep the player in step with the activity: paused in
 * onPause, resumed in onResume, released in onDestroy, and offered the back press first.
 */
package com.obnelia.cultural.services.home;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.home.search.VideoDetailsPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class VideoPlayerActivity extends BaseActivity<VideoDetailsPresenter.VideoDetailsView, VideoDetailsPresenter> implements VideoDetailsPresenter.VideoDetailsView {
    @Override
    public TextView getVideoTitleView() {
        return getView().getViewFinder().find(R.id.video_title);
    }

    @Override
    public VideoView getVideoPlayer() {
        // The player is found by id on each call, so the lifecycle methods always reach the same
        // VideoView from the layout.
        return getView().getViewFinder().find(R.id.player);
    }

    @Override
    public RecyclerView getRecommendRecycler() {
        return getView().getViewFinder().find(R.id.recommend_recyclerview);
    }

    @Override
    public ImageView getLikeIcon() {
        return getView().getViewFinder().find(R.id.iv_zan);
    }

    @Override
    public ImageView getCollectIcon() {
        return getView().getViewFinder().find(R.id.video_collection);
    }

    @Override
    public TextView getEpisodeCountView() {
        return getView().getViewFinder().find(R.id.tv_video_num);
    }

    @Override
    public RecyclerView getCommentRecycler() {
        return getView().getViewFinder().find(R.id.video_cpmmend_recyclerview);
    }

    @Override
    public LinearLayout getEpisodeContainer() {
        return getView().getViewFinder().find(R.id.course_num_parent);
    }

    @Override
    protected void initView() {
        // Only the first tap in each 500 ms window calls toggleLike, so a double tap does not
        // toggle twice.
        RxView.clicks(getView().getLikeIcon()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            getPresenter().toggleLike();
        });
        // Same 500 ms throttle for collect, so one quick double tap gives one toggle.
        RxView.clicks(getView().getCollectIcon()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            getPresenter().toggleCollect();
        });
        // The comment icon comes from getCommentIcon, so it must exist in the layout before
        // initView runs.
        RxView.clicks(getView().getCommentIcon()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            getPresenter().openCommentPage();
        });
    }

    @Override
    public void onBackPressed() {
        // When the player's onBackPressed() returns true, the back press is consumed and the activity stays
        // open.
        if (getView().getVideoPlayer().onBackPressed())
            return;
        // Reached only when the player did not consume the back press.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // release() runs after super.onDestroy(), so the player view must still be reachable at that
        // point.
        super.onDestroy();
        getView().getVideoPlayer().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground; onResume resumes it.
        getView().getVideoPlayer().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume() is called on every resume, including the first one after creation.
        getView().getVideoPlayer().resume();
    }

    @Override
    public TextView getIntroView() {
        return getView().getViewFinder().find(R.id.video_synopsis);
    }

    @Override
    public TextView getLikeCountView() {
        return getView().getViewFinder().find(R.id.tv_zan_num);
    }

    @Override
    public TextView getCourseNameView() {
        return getView().getViewFinder().find(R.id.coursetitle);
    }

    @Override
    public ImageView getCommentIcon() {
        // Used by initView to open the comment page; found by id like the other getters.
        return getView().getViewFinder().find(R.id.video_comment);
    }

    @Override
    protected VideoDetailsPresenter createPresenter() {
        return new VideoDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hplayer;
    }

    @Override
    protected VideoDetailsPresenter.VideoDetailsView getView() {
        return this;
    }


}
