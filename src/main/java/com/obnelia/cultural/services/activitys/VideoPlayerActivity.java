/*
 * Shows one course's videos, playing one episode at a time, along with its lecturer, rating,
 * comments and related courses. onCreate reads the course id, builds the views, the player and
 * three RecyclerViews, and then requests the course detail. The detail response fills the episode
 * list, starts the current episode and then triggers the related-course request. Comments are
 * fetched in pages of five on every resume, on pull-down refresh and on load-more, and are
 * appended to a list shared with the comment adapter. One click listener handles share, favorite,
 * like, comment entry and episode selection, and the response callbacks read and update the liked,
 * collected and pageIndex fields.
 */
package com.obnelia.cultural.services.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.squareup.picasso.Picasso;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.CommentAdapter;
import com.obnelia.cultural.services.adapter.EpisodeAdapter;
import com.obnelia.cultural.services.adapter.RelatedCourseAdapter;
import com.obnelia.cultural.services.bean.CommentBean;
import com.obnelia.cultural.services.bean.ReplyBean;
import com.obnelia.cultural.services.bean.Course;
import com.obnelia.cultural.services.utils.ScreenLockHelper;
import com.obnelia.cultural.services.view.CircleTransform;
import com.obnelia.cultural.services.view.DividerItemDecoration;
import com.obnelia.cultural.services.view.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述：视频介绍页面
 */
public class VideoPlayerActivity extends AppCompatActivity {
    /**
     * Set from the detail response's collectionFlag. A favorite click flips it before the request,
     * and toggleFavorite's callback reads it to choose the icon.
     */
    private boolean collected;//是否收藏
    /**
     * Created and acquired in initPlayer. It is not reference counted, so one release cancels any
     * number of earlier acquires.
     */
    private PowerManager.WakeLock wakeLock;
    private Context context;
    private MaterialRefreshLayout refreshLayout;
    private RecyclerView episodeRecycler;
    private RecyclerView commentRecycler;
    private RecyclerView relatedRecycler;
    private TextView totalVideosText;
    private EpisodeAdapter episodeAdapter;
    private View rootView;
    private PlayerView playerView;
    private TextView courseNameText;
    private TextView videoNameText;
    private ImageView lecturerImage;
    private boolean liked; //是否喜欢
    private ImageView likeImage;
    private TextView likeCountText;
    private TextView lecturerNameText;
    private TextView lecturerIntroText;
    private TextView courseIntroText;
    private TextView emptyText;
    private ImageView collectImage;
    private RatingBar ratingBar;
    private TextView commentCountText;
    /**
     * The same list instance is passed to the player in initPlayer. startPlayback refills it with
     * one entry for the current episode.
     */
    private List<VideoijkBean> playList = new ArrayList<>();
    /**
     * Videos of this course, appended by parseCourseDetail and shown by episodeAdapter.
     * startPlayback and reportPlayStatus index it with currentEpisodeIndex.
     */
    private List<Course> episodes = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<CommentBean> comments = new ArrayList<>();
    private List<Course> relatedCourses = new ArrayList<>();
    private int episodeCount = 0; //总集数
    /**
     * Starts at 0, so the first video plays once the detail arrives. The line_main click replaces
     * it with the adapter's selected position.
     */
    private int currentEpisodeIndex = 0;// 当前播放集序号
    /**
     * A relative path from the detail response, prefixed with UrlConfig.BASE_URL for the player
     * thumbnail and for share images.
     */
    private String coursePicture = ""; //视频封面
    private String courseId = ""; //视频ID
    /**
     * Sent by loadRelatedCourses. That request starts after parseCourseDetail, so it carries the
     * server's value unless parsing threw before courseType was read.
     */
    private String courseType = "1";
    /**
     * An empty value hides the lecturer block and makes the comment screen open with hideImg set
     * to true.
     */
    private String lecturerName;
    private LinearLayout lecturerLayout;
    private DialogHelper messageDialog;

    /**
     * Set to true when the share UI opens, so that the onPause/onResume pair it causes leaves the
     * player, the screen lock and the wake lock alone. It is reset at the end of onResume.
     */
    private boolean sharing = false;//是否在分享
    /**
     * Zero-based comment page. loadComments sends pageIndex * 5 as the offset, so page 2 asks for
     * offset 10.
     */
    private int pageIndex = 0; //评论页码

    /**
     * Looks up the widgets that parseCourseDetail and the callbacks write to, so it must run
     * before any response arrives. Views given clickListener are dispatched by view id in its
     * switch.
     */
    private void initViews() {
        messageDialog = new DialogHelper(this);
        LinearLayout commentLayout = (LinearLayout) this.findViewById(R.id.line_comment);
        commentLayout.setOnClickListener(clickListener);

        ImageView shareImage = (ImageView) this.findViewById(R.id.img_share);
        shareImage.setOnClickListener(clickListener);


        courseNameText = (TextView) this.findViewById(R.id.text_courseName);
        totalVideosText = (TextView) this.findViewById(R.id.text_total_videos);
        videoNameText = (TextView) this.findViewById(R.id.text_video_name);

        likeImage = (ImageView) this.findViewById(R.id.img_zan);
        likeImage.setOnClickListener(clickListener);
        likeCountText = (TextView) this.findViewById(R.id.text_zan_total);
        lecturerImage = (ImageView) this.findViewById(R.id.img_head);
        lecturerNameText = (TextView) this.findViewById(R.id.text_lecturer_name);
        lecturerIntroText = (TextView) this.findViewById(R.id.text_lecturer_introduce);
        courseIntroText = (TextView) this.findViewById(R.id.text_course_introduce);
        emptyText = (TextView) this.findViewById(R.id.text_empty);

        collectImage = (ImageView) this.findViewById(R.id.img_collection);
        collectImage.setOnClickListener(clickListener);

        ratingBar = (RatingBar) this.findViewById(R.id.ratingBar);
        commentCountText = (TextView) this.findViewById(R.id.text_total_count);
        lecturerLayout = (LinearLayout) this.findViewById(R.id.line_lecturer);

        LinearLayout commentAddLayout = (LinearLayout) this.findViewById(R.id.line_score);
        commentAddLayout.setOnClickListener(clickListener);
    }

    /**
     * Pull-down refresh rebuilds the whole page, while load-more fetches the next comment page.
     * The layout is taken from rootView, which onCreate inflates before calling this.
     */
    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                episodes.clear();
                comments.clear();
                relatedCourses.clear();
                // Each adapter is notified right after its list is cleared, so the lists never
                // show stale rows while the asynchronous reloads are running.
                episodeRecycler.getAdapter().notifyDataSetChanged();
                commentRecycler.getAdapter().notifyDataSetChanged();
                relatedRecycler.getAdapter().notifyDataSetChanged();
                loadCourseDetail();
                // The reset must come before loadComments, which reads pageIndex to compute the
                // offset.
                pageIndex = 0;
                loadComments();
                // Turns load-more back on, because parseComments switches it off when a page comes
                // back empty.
                materialRefreshLayout.setLoadMore(true);
                // The refresh spinner stops at once and does not wait for the requests to return.
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Moves to the next page before the request. If the request fails, loadComments'
                // onError steps pageIndex back so the same page is tried again.
                pageIndex += 1;
                loadComments();
            }

            @Override
            public void onfinish() {
            }
        });
    }

    /**
     * 初始化播放控件
     */
    private void initPlayer() {
        // A screen-bright wake lock keeps the display on while the activity is in the foreground.
        // onPause releases it and onResume acquires it again.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        // The anonymous subclass ties the time-bar orientation to the screen: portrait gives 0 and
        // hides the stream selector, landscape gives 1 and shows it. The chained setup starts with
        // an empty playList, which startPlayback fills once episodes exist.
        playerView = new PlayerView(this, rootView) {
            @Override
            public PlayerView setPlaySource(List<VideoijkBean> list) {
                return super.setPlaySource(list);
            }

            /**
             * 竖屏0 横屏1
             */
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                hideSteam(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
            }
        }.setTitle("")
                .setProcessDurationOrientation(0)
                .setScaleType(1)
                .forbidTouch(false)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .setPlaySource(playList)
                .setChargeTie(false, 60);
    }

    /**
     * 初始化列表
     */
    private void initLists() {
        //剧集
        episodeRecycler = (RecyclerView) this.findViewById(R.id.horizon_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        episodeRecycler.setLayoutManager(layoutManager);
        // The adapter receives the shared clickListener, and that listener's line_main case reads
        // getSelectedPosition from this adapter.
        episodeAdapter = new EpisodeAdapter(episodes, clickListener);
        episodeRecycler.setAdapter(episodeAdapter);

        //评价
        commentRecycler = (RecyclerView) this.findViewById(R.id.vertical_listview);
        // Turning nested scrolling off makes the comment list scroll together with the enclosing
        // page instead of on its own.
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray_back)));//设置分隔线
        CommentAdapter commentAdapter = new CommentAdapter(comments);
        commentRecycler.setAdapter(commentAdapter);

        //相关视频
        relatedRecycler = (RecyclerView) this.findViewById(R.id.horizon_video_listview);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedRecycler.setLayoutManager(layoutManager1);
        RelatedCourseAdapter relatedCourseAdapter = new RelatedCourseAdapter(relatedCourses);
        relatedRecycler.setAdapter(relatedCourseAdapter);
    }

    /**
     * Fetches the course detail with the course id appended to the URL and the session id in a
     * JSESSIONID cookie. On success it parses first and only then loads related courses, because
     * the related request needs the courseType that parsing sets.
     */
    private void loadCourseDetail() {
        RequestParams params = new RequestParams(UrlConfig.COURSE_DETAIL_URL + courseId);
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getSessionId());
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                parseCourseDetail(result);
                loadRelatedCourses();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure only shows a toast and leaves every list as it was.
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Plays episodes[currentEpisodeIndex] as a single standard-definition stream. The list must
     * hold that index, and parseCourseDetail calls this only when the video array is non-empty. A
     * filePath such as "v/1.mp4" becomes VIDEO_BASE_URL + "v/1.mp4", while one that starts with
     * "http" (https included) is used as it is.
     */
    private void startPlayback() {
        // Cleared because the player already holds this same list, which must contain exactly the
        // new episode.
        playList.clear();
        VideoijkBean m1 = new VideoijkBean();
        m1.setStream("标清");
        if (!episodes.get(currentEpisodeIndex).getFilePath().startsWith("http")) {
            m1.setUrl(UrlConfig.VIDEO_BASE_URL + episodes.get(currentEpisodeIndex).getFilePath());
        } else {
            m1.setUrl(episodes.get(currentEpisodeIndex).getFilePath());
        }
        videoNameText.setText(episodes.get(currentEpisodeIndex).getName());
        playList.add(m1);
        // The thumbnail callback loads the course picture with Glide, showing colour placeholders
        // while it loads and on error. The play source is then set and playback starts.
        playerView.showThumbnail(new OnShowThumbnailListener() {
            @Override
            public void onShowThumbnail(ImageView ivThumbnail) {
                Glide.with(context)
                        .load(UrlConfig.BASE_URL + coursePicture)
                        .apply(new RequestOptions().placeholder(R.color.cl_default)
                                .error(R.color.cl_error))
                        .into(ivThumbnail);
            }
        }).setPlaySource(playList).startPlay();
    }

    /**
     * Tells the server which video of the course was selected, with status "0". The response body
     * is ignored and errors only raise a toast.
     */
    private void reportPlayStatus() {
        String videoId = episodes.get(currentEpisodeIndex).getId();
        RequestParams params = new RequestParams(UrlConfig.PLAY_STATUS_URL);
        params.addParameter("videoId", videoId);
        params.addParameter("courseId", courseId);
        params.addParameter("status", "0");
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getSessionId());
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Requests courses related to this one by id and courseType. The response is appended to
     * relatedCourses in parseRelatedCourses.
     */
    private void loadRelatedCourses() {
        RequestParams params = new RequestParams(UrlConfig.RELATED_COURSE_URL);
        params.addParameter("id", courseId);
        params.addParameter("courseType", courseType);
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getSessionId());
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                parseRelatedCourses(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * POSTs for one page of course comments (type "1") at offset pageIndex * 5. parseComments
     * appends the results, so callers clear the list first when they want to start over.
     */
    private void loadComments() {
        RequestParams params = new RequestParams(UrlConfig.COMMENT_LIST_URL);
        params.addParameter("courseId", courseId);
        params.addParameter("type", "1");
        params.addParameter("pager.offset", pageIndex * 5);
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getSessionId());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                parseComments(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the load-more increment so that the page is not skipped, and never lets
                // the index go below 0.
                if (pageIndex > 0) {
                    pageIndex -= 1;
                }
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the load-more indicator always stops.
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * 分享课程
     */
    private void shareCourse() {
        // Pauses playback and marks the activity as sharing before the share UI covers it, so that
        // onPause keeps the wake lock and screen state.
        if (playerView != null) {
            sharing = true;
            playerView.pausePlay();
        }

        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Both WeChat targets get a webpage share, and QQ/QZone additionally get a title
                // URL. Every target takes its title and text from the course name and intro views,
                // so a share made before the detail loads uses whatever those views show.
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {

                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    // The course web page link is BASE_URL + "home/touch/Video/getInfo/id/" +
                    // courseId.
                    paramsToShare.setUrl(UrlConfig.BASE_URL + "home/touch/Video/getInfo/id/" + courseId);
                    paramsToShare.setText(courseIntroText.getText().toString());
                    paramsToShare.setTitle(courseNameText.getText().toString());
                    paramsToShare.setImageUrl(UrlConfig.BASE_URL + coursePicture);
                }

                if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(courseNameText.getText().toString());
                    paramsToShare.setTitleUrl(UrlConfig.BASE_URL + "home/touch/Video/getInfo/id/" + courseId);
                    paramsToShare.setText(courseIntroText.getText().toString());
                    paramsToShare.setUrl(UrlConfig.BASE_URL + "home/touch/Video/getInfo/id/" + courseId);
                    paramsToShare.setImageUrl(UrlConfig.BASE_URL + coursePicture);
                }
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 收藏或取消收藏视频
     */
    private void toggleFavorite() {
        // The request carries no target state. The caller has already flipped collected, so
        // onSuccess shows the icon and message for that new state.
        RequestParams params = new RequestParams(UrlConfig.COLLECT_URL);
        params.addParameter("courseId", courseId);
        params.addParameter("type", "2");
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getSessionId());
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject output = new JSONObject(result);
                    String result0 = output.optString("result");

                    // A "nologin" reply undoes the earlier flip, so collected again matches the
                    // server.
                    if (result0.equals("nologin")) {
                        collected = !collected;
                        messageDialog.showHintDialog("", "请登录后操作！");
                    } else {
                        if (collected) {
                            collectImage.setImageResource(R.mipmap.video_star_on);
                            messageDialog.showHintDialog("", "收藏成功！");
                        } else {
                            collectImage.setImageResource(R.mipmap.video_star);
                            messageDialog.showHintDialog("", "取消收藏成功！");
                        }
                    }
                } catch (JSONException ex) {
                    Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error also undoes the flip that the click made.
                collected = !collected;
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Sends flag 1 when the course is currently liked and 0 when it is not. Unlike favorites,
     * liked is flipped only after a successful reply, together with the icon and the count the
     * server returns.
     */
    private void toggleLike() {
        RequestParams params = new RequestParams(UrlConfig.BASE_URL + "course/course/courseLike");
        params.addParameter("courseId", courseId);

        if (liked) {
            params.addParameter("flag", 1);
        } else {
            params.addParameter("flag", 0);
        }

        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getSessionId());
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject output = new JSONObject(result);
                    // Returning here before the flip leaves liked and the icon unchanged when the
                    // user is not logged in.
                    if ("nologin".equals(output.optString("result"))) {
                        messageDialog.showHintDialog("", "请登录后操作！");
                        return;
                    }
                    // The icon is chosen from the old value before the flip: liked → laud_1, not
                    // liked → laud_on.
                    if (liked) {
                        likeImage.setImageResource(R.mipmap.laud_1);
                    } else {
                        likeImage.setImageResource(R.mipmap.laud_on);
                    }

                    liked = !liked;
                    String num = output.optString("num");
                    likeCountText.setText(num);

                } catch (JSONException ex) {
                    Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Expects a courseView object and an optional videos array. The videos are appended to
     * episodes (refresh clears the list first), and the current episode starts only if at least
     * one video arrived. Any JSONException stops the parse at that point and shows its message.
     */
    public void parseCourseDetail(String input) {
        try {
            JSONObject output = new JSONObject(input);
            JSONObject course = output.optJSONObject("courseView");
            coursePicture = course.optString("coursePicture");
            JSONArray videoListArray = output.optJSONArray("videos");
            if (videoListArray != null && videoListArray.length() > 0) {
                for (int i = 0; i < videoListArray.length(); i++) {
                    JSONObject videoObject = videoListArray.optJSONObject(i);
                    Course entity = new Course();
                    entity.setId(videoObject.optString("id"));
                    entity.setFilePath(videoObject.optString("filePath"));
                    entity.setName(videoObject.optString("fileName"));
                    entity.setFileOrder(videoObject.optString("fileOrder"));
                    episodes.add(entity);
                }

                episodeRecycler.getAdapter().notifyDataSetChanged();
                // Starts the episode at currentEpisodeIndex, which is 0 on the first load.
                startPlayback();
            }
            // A missing videos array counts as 0, and 12 videos give "共12集".
            episodeCount = videoListArray != null ? videoListArray.length() : 0;
            totalVideosText.setText("共" + episodeCount + "集");
            courseNameText.setText(course.optString("courseName"));

            // Only the "on" icon is set here, so an unliked course keeps the icon from the layout.
            liked = course.optBoolean("likeFlag");
            if (liked) {
                likeImage.setImageResource(R.mipmap.laud_on);
            }

            likeCountText.setText(course.optString("likeCount"));
            lecturerName = course.optString("lecturerName");
            // The lecturer name, picture and intro, the comment count and the rating are all set
            // inside this block, so they stay unset when the course has no lecturer name.
            if (!TextUtils.isEmpty(lecturerName)) {
                //讲师信息
                lecturerLayout.setVisibility(View.VISIBLE);
                lecturerNameText.setText(course.optString("lecturerName"));
                commentCountText.setText(course.optString("commentCount") + "人评价");
                Double starAverage = course.optDouble("starAverage");
                // The server average is halved before it reaches the bar, so 7.0 shows as 3.5
                // stars.
                ratingBar.setRating((float) (starAverage / 2));
                String lecturerPicture = course.optString("lecturerPicture");

                // A blank picture path skips the load. Otherwise Picasso fits, center-crops and
                // circle-crops the image into the avatar.
                if (!lecturerPicture.trim().isEmpty()) {
                    Picasso.with(this)
                            .load(UrlConfig.BASE_URL + lecturerPicture)
                            .fit()
                            .centerCrop()
                            .transform(new CircleTransform())
                            .into(lecturerImage);
                }
                lecturerIntroText.setText(course.optString("lecturerIntroduce"));
            }
            // 课程简介
            courseIntroText.setText(course.optString("courseIntroduce"));

            // Stored for loadRelatedCourses, which runs right after this method returns in
            // loadCourseDetail's onSuccess.
            courseType = course.optString("courseType");

            // Unlike the like icon, the star icon is set for both states, so a refresh also resets
            // a stale "on" icon.
            collected = course.optBoolean("collectionFlag");
            if (collected) {
                collectImage.setImageResource(R.mipmap.video_star_on);
            } else {
                collectImage.setImageResource(R.mipmap.video_star);
            }

        } catch (JSONException ex) {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Expects a top-level JSON array of courses. A picture gets the BASE_URL prefix only when it
     * is non-empty, and is otherwise left unset on the Course.
     */
    public void parseRelatedCourses(String input) {
        try {
            JSONArray output = new JSONArray(input);
            if (output != null && output.length() > 0) {
                for (int i = 0; i < output.length(); i++) {
                    Course course = new Course();
                    JSONObject courseObject = output.optJSONObject(i);
                    course.setId(courseObject.optString("id"));
                    course.setCourseType(courseObject.optString("courseType"));
                    if (!courseObject.optString("coursePicture").isEmpty()) {
                        course.setPicture(UrlConfig.BASE_URL + courseObject.optString("coursePicture"));
                    }

                    course.setName(courseObject.optString("courseName"));
                    course.setCourseTypeName(courseObject.optString("courseTypeName"));
                    course.setLecturerName(courseObject.optString("lecturerName"));
                    course.setPageView(courseObject.optString("pageView"));
                    course.setTotalDuration(courseObject.optString("totalDuration"));
                    relatedCourses.add(course);
                }

                // The adapter is notified only when at least one course was appended.
                relatedRecycler.getAdapter().notifyDataSetChanged();
            }
        } catch (JSONException ex) {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each array element holds a courseComment object and an optional courseCommentList of
     * replies, and both userInfo objects are expected to be present. A non-empty page is appended
     * and shown, while an empty page switches load-more off.
     */
    public void parseComments(String input) {
        try {
            JSONArray output = new JSONArray(input);
            if (output != null && output.length() > 0) {
                // Hidden once any page has rows, and not shown again by this method.
                emptyText.setVisibility(View.GONE);
                for (int i = 0; i < output.length(); i++) {
                    JSONObject commentObject = output.optJSONObject(i).optJSONObject("courseComment");

                    CommentBean commentItem = new CommentBean();
                    commentItem.setId(commentObject.optString("id"));
                    commentItem.setType(commentObject.optString("type"));
                    commentItem.setCourseId(commentObject.optString("courseId"));
                    commentItem.setContent(commentObject.optString("content"));
                    commentItem.setAddTime(commentObject.optString("addtime"));
                    commentItem.setLikeNum(commentObject.optInt("likeNum"));
                    commentItem.setLiked(commentObject.optBoolean("likeFlag"));
                    commentItem.setReplyNum(commentObject.optInt("replyNum"));
                    commentItem.setUserName(commentObject.optJSONObject("userInfo").optString("username"));
                    commentItem.setPhoto(commentObject.optJSONObject("userInfo").optString("photo"));
                    commentItem.setStarNum((float) commentObject.optDouble("starNum"));

                    JSONArray imageArray = commentObject.optJSONArray("commentImages");
                    if (imageArray != null && imageArray.length() > 0) {
                        String[] images = new String[imageArray.length()];
                        for (int j = 0; j < imageArray.length(); j++) {
                            // Paths that contain "course_files" are joined to BASE_URL directly.
                            // Any other path goes under "home/Upload/comment/", so "a.jpg" becomes
                            // BASE_URL + "home/Upload/comment/a.jpg".
                            if (imageArray.optJSONObject(j).optString("imgPath").contains("course_files")) {
                                images[j] = UrlConfig.BASE_URL + imageArray.optJSONObject(j).optString("imgPath");
                            } else {
                                images[j] = UrlConfig.BASE_URL + "home/Upload/comment/" + imageArray.optJSONObject(j).optString("imgPath");
                            }
                        }

                        commentItem.setImages(images);
                    }

                    //跟帖
                    JSONArray replyArray = output.optJSONObject(i).optJSONArray("courseCommentList");
                    // Every comment gets a reply list, which stays empty when courseCommentList is
                    // absent.
                    List<ReplyBean> replies = new ArrayList<>();
                    if (replyArray != null && replyArray.length() > 0) {
                        for (int j = 0; j < replyArray.length(); j++) {
                            JSONObject replyObject = replyArray.optJSONObject(j);

                            ReplyBean reply = new ReplyBean();
                            reply.setId(replyObject.optString("id"));
                            reply.setCourseId(replyObject.optString("courseId"));
                            reply.setContent(replyObject.optString("content"));
                            reply.setAddTime(replyObject.optString("addtime"));
                            reply.setUserName(replyObject.optJSONObject("userInfo").optString("username"));
                            reply.setPhoto(replyObject.optJSONObject("userInfo").optString("photo"));
                            replies.add(reply);
                        }
                    }

                    commentItem.setReplies(replies);
                    comments.add(commentItem);
                }

                commentRecycler.getAdapter().notifyDataSetChanged();
            } else {
                // With 12 comments, offsets 0, 5 and 10 return 5, 5 and 2 items, and offset 15
                // returns an empty page that lands here. Pull-down refresh turns load-more back
                // on.
                refreshLayout.setLoadMore(false);
            }
        } catch (JSONException ex) {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at back, for example to leave full screen. The wake
        // lock is also released here when the activity itself handles back.
        if (playerView == null || !playerView.onBackPressed()) {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwarded so the player can rearrange its layout when the screen rotates.
        super.onConfigurationChanged(newConfig);
        if (playerView != null) {
            playerView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Inflates rootView by hand because PlayerView and initRefresh both look up views through it.
     * Views, player and lists are set up before the asynchronous detail request, so its callback
     * finds them ready. Comments are first requested in onResume, which runs after this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.activity_hplayer, null);
        setContentView(rootView);
        Bundle extras = getIntent().getExtras();
        // The starting Intent must carry extras with an "id" string, the course id used by every
        // request.
        courseId = extras.getString("id");
        initViews();
        initPlayer();
        initLists();
        loadCourseDetail();
        initRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.onDestroy();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (!sharing) {
            if (playerView != null) {
                playerView.onPause();
            }
            ScreenLockHelper.setLocked(context, true);
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    @Override
    protected void onResume() {
        // Comments are reloaded from page 0 on every resume, including the first one after
        // onCreate, so the list shows the server's current comments whenever the page returns to
        // the foreground.
        super.onResume();
        if (!sharing) {
            if (playerView != null) {
                playerView.onResume();
            }
            ScreenLockHelper.setLocked(context, false);
            // The wake lock released in onPause is acquired again on each resume that does not
            // follow a share.
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }

        // Reset after the checks, so only the one pause/resume pair around a share is skipped.
        sharing = false;
        comments.clear();
        commentRecycler.getAdapter().notifyDataSetChanged();
        pageIndex = 0;
        loadComments();
    }

    /**
     * The single listener for the header buttons and the episode items. It dispatches on view id,
     * and most actions check for a logged-in user id first.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_share:
                    shareCourse();
                    break;
                case R.id.img_collection:
                    // An empty login user id opens the mobile login screen in place of the action.
                    if (TextUtils.isEmpty(MyApplication.getLoginUserId())) {
                        Intent grIntent = new Intent(VideoPlayerActivity.this, LoginUserMobileActivity.class);
                        startActivity(grIntent);
                    } else {
                        // The flag is flipped before the request is sent, because onSuccess of
                        // toggleFavorite reads it to pick the icon and message for the new state.
                        // A "nologin" reply or a network error flips it back.
                        collected = !collected;
                        toggleFavorite();
                    }
                    break;
                // The score area and the comment area (line_comment below) open the same comment
                // screen with identical extras. hideImg is true when the course has no lecturer
                // name.
                case R.id.line_score:
                    if (TextUtils.isEmpty(MyApplication.getLoginUserId())) {
                        Intent grIntent = new Intent(VideoPlayerActivity.this, LoginUserMobileActivity.class);
                        startActivity(grIntent);
                    } else {
                        Intent intent = new Intent(VideoPlayerActivity.this, CommentAddActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("type", "1");
                        if (TextUtils.isEmpty(lecturerName)) {
                            intent.putExtra("hideImg", true);
                        } else {
                            intent.putExtra("hideImg", false);
                        }
                        startActivity(intent);
                    }
                    break;
                case R.id.line_comment:
                    if (TextUtils.isEmpty(MyApplication.getLoginUserId())) {
                        Intent grIntent = new Intent(VideoPlayerActivity.this, LoginUserMobileActivity.class);
                        startActivity(grIntent);
                    } else {
                        Intent intent = new Intent(VideoPlayerActivity.this, CommentAddActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("type", "1");
                        if (TextUtils.isEmpty(lecturerName)) {
                            intent.putExtra("hideImg", true);
                        } else {
                            intent.putExtra("hideImg", false);
                        }
                        startActivity(intent);
                    }
                    break;
                // No login check happens here. toggleLike handles the server's "nologin" reply
                // instead.
                case R.id.img_zan:
                    toggleLike();
                    break;
                // An episode was tapped: the current stream is stopped, the selected episode is
                // played, and the server is told which video was chosen.
                case R.id.line_main:
                    if (episodeAdapter != null) {
                        currentEpisodeIndex = episodeAdapter.getSelectedPosition();
                    }
                    playerView.stopPlay();
                    startPlayback();
                    reportPlayStatus();
                    break;
                default:
                    break;
            }
        }
    };
}
