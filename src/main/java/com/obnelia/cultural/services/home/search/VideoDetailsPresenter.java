/*
 * Drives a course video screen: it loads a course by the intent's "id", plays its episodes in an
 * embedded player, and shows course info, a horizontal row of episode buttons, recommended courses
 * and a paged comment list. attachView starts two independent requests, one for course details and
 * one for the first comment page. The details response then chains into playback, the info and
 * episode views and finally the recommendation request. Picking a recommendation reuses the same
 * presenter: it swaps courseId, resets the episode, comment and page state, and repeats both
 * loads. Like, collect, comment and reply actions first check the stored "islogin" flag and open
 * LoginActivity when it is false.
 */
package com.obnelia.cultural.services.home.search;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.activity.adapter.CommentAdapter;
import com.obnelia.cultural.services.bean.DetailsCommentBean;
import com.obnelia.cultural.services.bean.FabulousEntity;
import com.obnelia.cultural.services.bean.RecommendVideoBean;
import com.obnelia.cultural.services.bean.VideoDetailsBean;
import com.obnelia.cultural.services.bean.VideoLinkBean;
import com.obnelia.cultural.services.home.CommentActivity;
import com.obnelia.cultural.services.home.ReplyCommentActivity;
import com.obnelia.cultural.services.home.adapter.RecommendVideoAdapter;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.RichTextHelper;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoDetailsPresenter extends BasePresenter2<VideoDetailsPresenter.VideoDetailsView> {
    private int courseId;
    /**
     * Index of the episode now playing; it is also the child index of the highlighted button in
     * the episode container, which starts highlighted at 0.
     */
    private int currentIndex=0;
    /**
     * Filled by the details response and mutated in place by like and collect toggles; it stays
     * null until the first details load succeeds.
     */
    VideoDetailsBean.CourseViewBean courseView;
    List<VideoDetailsBean.VideosBean> videos;
    List<RecommendVideoBean> recommendVideos;
    /**
     * Holds the state value sent with the like request, not the collect request.
     */
    String collectState ;
    CommentAdapter commentAdapter;
    private List<DetailsCommentBean> comments = new ArrayList<>();
    /**
     * Zero-based comment page; loadComments turns it into a request offset of commentPage * 5.
     */
    private int commentPage = 0;
    @Override
    public void attachView(MVPActivity mvpActivity, VideoDetailsView mvpView) {
        super.attachView(mvpActivity, mvpView);

        // Defaults to 0 when the intent carries no "id" extra.
        courseId = getActivity().getIntent().getIntExtra("id", 0);
        loadVideoDetails();

        // The adapter must exist before loadComments runs, because its success callback writes
        // into commentAdapter.
        initCommentList();
        loadComments();
    }
    public void loadVideoDetails () {
        // Only the success path below hides this loading state; showError leaves it as is.
        getView().showLoading();

        new RetrofitManager()
                .createService(ApiService.class)
                .getCourseDetail(courseId)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<VideoDetailsBean>() {

                    @Override
                    public void onSuccess(VideoDetailsBean bean) {
                        getView().hideLoading();

                        videos= bean.getVideos();

                        courseView = bean.getCourseView();

                        // With no episodes, recommendations are never requested.
                        if(videos.size()==0){
                            ToastUtil.showCurrent(R.string.video_error);
                            return;
                        }

                        // The first episode plays on load, matching currentIndex 0 and the
                        // highlighted first button.
                        playVideo(videos.get(0).getFilePath(),videos.get(0).getFileName());

                        showCourseInfo(courseView,videos.size());

                        loadRecommendVideos();
                    }

                    @Override
                    public void showError(String errorMsg) {
                    }
                });
    }
    public void playVideo(String url,String title){
        String filePath ;
        // Any path containing "http" anywhere is used unchanged; otherwise it is treated as
        // relative, so "a.mp4" becomes the server base followed by "course_files/a.mp4".
        if (url.indexOf("http")>-1){
            filePath =url;
        }else {
            filePath =  UrlConfig.server("https://www.culture-portal.example/") + "course_files/" + url ;
        }
        // Releasing first stops the previous stream before the new URL is set on the same player.
        getView().getVideoPlayer().release();
        getView().getVideoPlayer().setUrl(filePath);
// 创建控制器
        com.dueeeke.videocontroller.StandardVideoController controller = new com.dueeeke.videocontroller.StandardVideoController(getActivity());
        controller.addDefaultControlComponent(title,false);
// 把控制器添加到播放器中
        getView().getVideoPlayer().setVideoController(controller);
        getView().getVideoPlayer().start();
        // Only an exact empty string gets the placeholder title; a null title would be passed
        // through.
        getView().getVideoTitleView().setText("".equals(title) ? "暂无视频标题" : title);
    }
    /**
     * Fills the header from the course model; size is the episode count and drives both the "共N集"
     * label and the number of buttons built.
     */
    public void showCourseInfo(VideoDetailsBean.CourseViewBean model, int size){

        getView().getCourseNameView().setText("".equals(model.getCourseName()) ? "暂无课程名称" : model.getCourseName());
        // Icon state mirrors the server-side flags here; the toggles later flip these icons
        // without reloading the course.
        getView().getLikeIcon().setImageResource(model.isLikeFlag()?R.mipmap.laud_on:R.mipmap.laud_1);
        getView().getLikeCountView().setText(String.valueOf(model.getLikeCount()));
        getView().getCollectIcon().setImageResource(model.isCollectionFlag()?R.mipmap.video_star_on:R.mipmap.video_star);

        // With three episodes, size 3 yields "共3集".
        getView().getEpisodeCountView().setText(String.format("共%d集",size));
        RichTextHelper.showRichText(getActivity(), TextUtils.isEmpty(model.getCourseIntroduce())? "当前课程暂无简介" : model.getCourseIntroduce(), getView().getIntroView());

        this.showEpisodes(size);
    }
    /**
     * Appends buttons without clearing the container, so a caller that reloads a course must empty
     * it first, as the recommendation click does.
     */
    public void showEpisodes(int size){
        getView().getEpisodeContainer().setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by every button, giving each a 10px margin on all sides.
        params.setMargins(10, 10, 10, 10);
        for (int i = 0; i < size; i++) {

            getView().getEpisodeContainer().addView(createEpisodeButton("第" + (i + 1) + "集", params, i));
        }
    }
    /**
     * Builds one episode button; only index 0 gets the highlight colours, and every button shares
     * episodeClickListener, which finds the tapped button by its position.
     */
    public TextView createEpisodeButton(String text, LinearLayout.LayoutParams param, int index) {
        TextView btn = new TextView(getActivity());
        btn.setPadding(24, 24, 24, 24);
        if (index == 0) {
            btn.setBackgroundColor(Color.parseColor("#ed6942"));
            btn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            btn.setBackgroundColor(Color.parseColor("#eeeeee"));
            btn.setTextColor(Color.parseColor("#000000"));
        }
        btn.setGravity(Gravity.CENTER);
        btn.setText(text);
        btn.setOnClickListener(episodeClickListener);
        btn.setLayoutParams(param);
        return btn;
    }
    /**
     * Finds the tapped button by scanning the container, so child index i must line up with videos
     * index i.
     */
    public View.OnClickListener episodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < getView().getEpisodeContainer().getChildCount(); i++) {
                TextView et = (TextView) getView().getEpisodeContainer().getChildAt(i);
                if (v.equals(et)) {
                    // Tapping the current episode only shows a toast; returning here leaves later
                    // buttons untouched, which is fine because they are already unhighlighted.
                    if (currentIndex == i) {
                        ToastUtil.createAndShow("当前视频正在播放");
                        return;
                    } else {
                        et.setBackgroundColor(Color.parseColor("#ed6942"));
                        et.setTextColor(Color.parseColor("#ffffff"));
                        currentIndex = i;
                        // playVideo releases the player again, so this release is repeated rather
                        // than needed.
                        getView().getVideoPlayer().release();
                        playVideo(videos.get(i).getFilePath(),videos.get(i).getFileName() );
                    }
                } else {
                    et.setBackgroundColor(Color.parseColor("#eeeeee"));
                    et.setTextColor(Color.parseColor("#000000"));

                }
            }
        }
    };
    /**
     * Opens the comment editor for this course; the type "1" extra matches the type passed when
     * loading course comments.
     */
    public void openCommentPage(){
        boolean islogin = SpHelper.getBoolean("islogin", false);
        if (!islogin) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);

            getActivity().startActivity(intent);
            return;
        }
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("type", "1");
        // courseId travels as a string even though it is held as an int.
        intent.putExtra("courseId", String.valueOf(courseId));
        intent.putExtra("hideImg",false);
        getActivity().startActivity(intent);
    }
    public void toggleCollect() {
        boolean islogin = SpHelper.getBoolean("islogin", false);
        if (!islogin) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);

            getActivity().startActivity(intent);
            return;
        }
        // The same state "2" is sent on every call, for both collecting and uncollecting.
        String collection_state = "2";
        new RetrofitManager()
                .createService(ApiService.class)
                .courseCollection(courseId,collection_state)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<VideoLinkBean>() {
                    @Override
                    public void onSuccess(VideoLinkBean videoLinkBean) {
                        // The response body is not read; the local flag decides which way to flip,
                        // so the icon follows the state before the request.
                        if (courseView.isCollectionFlag()) {
                            ToastUtil.createAndShow("取消收藏");
                            getView().getCollectIcon().setImageResource(R.mipmap.video_star);
                            courseView.setCollectionFlag(false);
                        } else  {
                            getView().getCollectIcon().setImageResource(R.mipmap.video_star_on);
                            courseView.setCollectionFlag(true);
                            ToastUtil.createAndShow("收藏成功");
                        }


                    }

                    @Override
                    public void showError(String errorMsg) {

                    }
                });
    }
    public void toggleLike(){
        boolean islogin = SpHelper.getBoolean("islogin", false);
        if (!islogin) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);

            getActivity().startActivity(intent);
            return;
        }
        // The value describes the current state: "1" when the course is already liked, "0" when it
        // is not.
        if (courseView.isLikeFlag()) {
            collectState = "1";
        } else {
            collectState= "0";
        }
        new RetrofitManager()
                .createService(ApiService.class)
                .courseLike(courseId,collectState)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<VideoLinkBean>() {
                    @Override
                    public void onSuccess(VideoLinkBean videoLinkBean) {
                        // Unlike the collect toggle, the shown count comes from the response's
                        // getNum rather than being adjusted locally.
                        if (!courseView.isLikeFlag()) {
                            getView().getLikeIcon().setImageResource(R.mipmap.laud_on);
                           getView().getLikeCountView().setText(String.valueOf(videoLinkBean.getNum()));
                            ToastUtil.createAndShow("点赞成功");
                            courseView.setLikeFlag(true);
                        } else  {
                            getView().getLikeIcon().setImageResource(R.mipmap.laud_1);
                            getView().getLikeCountView().setText(String.valueOf(videoLinkBean.getNum()));
                            ToastUtil.createAndShow("取消点赞");
                            courseView.setLikeFlag(false);
                        }


                    }

                    @Override
                    public void showError(String errorMsg) {

                    }
                });

    }
    /**
     * Sets up the comment list with load-more paging and routes taps on item children either to
     * liking or to the reply page.
     */
    public void initCommentList() {
        commentAdapter = new CommentAdapter(R.layout.item_activiity_details_comment, comments);
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request; loadComments rolls it back if that request
                // fails.
                commentPage ++;
                loadComments();
            }
        }, getView().getCommentRecycler());
        getView().getCommentRecycler().setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getCommentRecycler().setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The like icon likes the comment; a tap on any other registered child opens the
                // reply page.
                if (view.getId() == R.id.item_comment_zan_iv) {
                    likeComment(position);
                } else {
                    openReplyPage(position);
                }
            }
        });
    }
    /**
     * Requests one page of course comments at offset commentPage * 5, so page 2 asks from offset
     * 10.
     */
    public void loadComments() {
        new RetrofitManager()
                .createService(ApiService.class)
                .getCourseComments(courseId, "1", commentPage * 5)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<DetailsCommentBean>>() {
                    @Override
                    public void onSuccess(List<DetailsCommentBean> activityDetailsCommentList) {
                        // A short page, below UrlConfig.defaultPageSize, ends load-more; a full
                        // page allows another request.
                        if (activityDetailsCommentList.size() < UrlConfig.defaultPageSize) {
                            commentAdapter.loadMoreEnd();
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                        // Footers are reset only on the first page, so the empty-state footer
                        // appears only when a course has no comments at all.
                        if (commentPage == 0) {
                            commentAdapter.removeAllFooterView();
                            if (activityDetailsCommentList.size() == 0) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null);
                                commentAdapter.addFooterView(view);
                            }
                        }
                        commentAdapter.addData(activityDetailsCommentList);
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void showError(String errorMsg) {
                        // A failed later page steps commentPage back so the next load-more retries
                        // the same offset; a failed first page changes nothing.
                        if (commentPage > 0) {
                            commentPage--;
                            commentAdapter.loadMoreFail();
                        }
                    }
                });
    }
    /**
     * position indexes comments, the list handed to the adapter, so it must match the row the user
     * tapped.
     */
    public void openReplyPage(int position) {
        boolean islogin = SpHelper.getBoolean("islogin", false);
        if (!islogin) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);

            getActivity().startActivity(intent);
            return;
        }
        Intent intent = new Intent(getActivity(), ReplyCommentActivity.class);
        intent.putExtra("courseId", String.valueOf(comments.get(position).getCourseComment().getCourseId()));
        intent.putExtra("type", String.valueOf(comments.get(position).getCourseComment().getType()));
        intent.putExtra("commentId", String.valueOf(comments.get(position).getCourseComment().getId()));
        getActivity().startActivity(intent);
    }
    /**
     * Reads courseView's course type, so it can only run after a successful details load, which is
     * the only place it is called from.
     */
    public void loadRecommendVideos() {
        new RetrofitManager()
                .createService(ApiService.class)
                .searchVideos(String.valueOf(courseId), courseView.getCourseType())
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<RecommendVideoBean>>() {
                    @Override
                    public void onSuccess(List<RecommendVideoBean> recommendVideoBeans) {

                        recommendVideos = recommendVideoBeans;
                        initRecommendList();


                    }

                    @Override
                    public void showError(String errorMsg) {

                    }
                });
    }
    public void initRecommendList() {
        // A new adapter is built on every call, replacing the previous recommendation list.
        BaseQuickAdapter<RecommendVideoBean, com.chad.library.adapter.base.BaseViewHolder> adapter = new RecommendVideoAdapter(R.layout.item_layout_recommendvideo,recommendVideos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
       layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getView().getRecommendRecycler().setLayoutManager(layoutManager);
        getView().getRecommendRecycler().setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // courseId is changed first because both loadVideoDetails and loadComments read
                // it.
                courseId = recommendVideos.get(position).getId();
                // showEpisodes only appends, so the old course's buttons are removed here before
                // the reload adds new ones.
                getView().getEpisodeContainer().removeAllViews();
                // the rebuilt episode list starts with the first episode selected
                currentIndex = 0;
                // The reload also plays the new course's first episode and requests fresh
                // recommendations, which rebuild this list.
                loadVideoDetails();

                // Clearing comments and resetting the page makes loadComments treat the new course
                // as a first page, so footers are reset too.
                comments.clear();
                commentPage = 0;
                loadComments();

            }
        });
    }
    /**
     * Likes a single comment by posting its id; there is no unlike path here.
     */
    private void likeComment(int position) {
        HashMap<String ,String> map = new HashMap<>();
        map.put("commentId",String.valueOf(comments.get(position).getCourseComment().getId()));
        new RetrofitManager().createService(ApiService.class).postFabulous("course/course/commentLike",map)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<FabulousEntity>() {
                    @Override
                    public void onSuccess(FabulousEntity fabulousEntity) {
                        // On success the like count is raised locally by one instead of being read
                        // from the response.
                        comments.get(position).getCourseComment().setLikeFlag(true);
                        comments.get(position).getCourseComment()
                                .setLikeNum(comments.get(position).getCourseComment().getLikeNum() + 1);
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void showError(String errorMsg) {
                        // On error the flag and the count are left unchanged.

                        commentAdapter.notifyDataSetChanged();
                    }
                });
    }
    /**
     * The activity exposes its widgets through these getters, and the presenter sets their content
     * directly.
     */
    public interface VideoDetailsView extends MvpView {

        TextView getVideoTitleView();
        VideoView getVideoPlayer();
        RecyclerView getRecommendRecycler();
        ImageView getCollectIcon();
        TextView getEpisodeCountView();
        RecyclerView getCommentRecycler();
        LinearLayout getEpisodeContainer();
        ImageView getLikeIcon();
        TextView getLikeCountView();

        TextView getCourseNameView();
        TextView getIntroView();
        ImageView getCommentIcon();
    }
}
