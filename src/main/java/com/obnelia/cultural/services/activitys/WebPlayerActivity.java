/*
 * Shows one course: a WebView plays the selected episode, alongside a horizontal episode strip,
 * course and lecturer details, paged comments and related courses. onCreate reads the course id
 * from the intent extras, binds views and lists, then starts the course-detail request, which on
 * success chains the related-courses request, and the first comment page. Parsers append into the
 * lists videos, comments and relatedVideos, which the adapters hold, and then notify them.
 * Pull-to-refresh clears all three and reloads; load-more advances pageOffset. Every request uses
 * xUtils and sends the session token as a JSESSIONID cookie.
 */
package com.obnelia.cultural.services.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.adapter.CommentAdapter;
import com.obnelia.cultural.services.adapter.VideoLikeAdapter;
import com.obnelia.cultural.services.adapter.VideoNumberAdapter;
import com.obnelia.cultural.services.bean.CommentBean;
import com.obnelia.cultural.services.bean.ReplyBean;
import com.obnelia.cultural.services.bean.VideoBean;
import com.obnelia.cultural.services.view.CircleTransform;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WebPlayerActivity extends AppCompatActivity {

    private RecyclerView thumbList;
    /**
     * Kept as a field because an episode click reads its selected position to pick
     * currentVideoIndex.
     */
    private VideoNumberAdapter thumbAdapter;
    /**
     * Episodes of this course in server order, filled by parseCourseDetail and indexed by
     * currentVideoIndex; the same instance is given to VideoNumberAdapter, so it is only cleared
     * and appended, never replaced.
     */
    private List<VideoBean> videos = new ArrayList<>();
    /**
     * Grows page by page as parseComments appends; shared with CommentAdapter, so a refresh must
     * clear it in place.
     */
    private List<CommentBean> comments = new ArrayList<>();
    private RecyclerView commentList;
    private List<VideoBean> relatedVideos = new ArrayList<>();
    private RecyclerView relatedVideoList;
    private WebView webPlayer;
    private TextView courseNameText;
    private TextView totalVideosText;
    private TextView commentTotalText;
    private ImageView lecturerPhoto;
    private TextView lecturerNameText;
    private TextView lecturerIntroText;
    private TextView courseIntroText;
    private TextView emptyText;
    private ImageView collectionImage;
    /**
     * Length of the server's "videos" array, or 0 when that array is absent.
     */
    private int totalVideoCount = 0;
    /**
     * Index into videos of the episode loaded in webPlayer; starts at 0 so the first episode plays
     * once details arrive, and a refresh does not reset it.
     */
    private int currentVideoIndex = 0;
    /**
     * Path relative to UrlConfig.baseUrl, used as the share image.
     */
    private String coursePicture = "";
    /**
     * Collection state as shown by the icon; the click handler flips it before the request is
     * sent, and toggleCollection flips it back when the change is not accepted.
     */
    private boolean collected;
    private String courseId = "";
    private DialogHelper messageDialog;
    private RatingBar ratingBar;
    private TextView commentCountText;
    private LinearLayout webContainer;
    /**
     * Default used until parseCourseDetail overwrites it; loadRelatedVideos runs only after that
     * parse, so it sends the server's value.
     */
    private String courseType = "1";
    /**
     * Zero-based comment page; the request offset is pageOffset * 5, e.g. page 2 asks from offset
     * 10.
     */
    private int pageOffset = 0;
    private MaterialRefreshLayout refreshLayout;

    /**
     * Inflated in onCreate and kept so initRefresh can find the refresh layout through it.
     */
    private View rootView;
    private LinearLayout lecturerLayout;

    /**
     * Precondition: collected has already been flipped by the click handler. The request carries
     * only the course id and type "2", so on success the icon and message follow whatever
     * collected now holds.
     */
    private void toggleCollection() {
        RequestParams params = new RequestParams(UrlConfig.courseCollectionUrl);
        params.addParameter("courseId", courseId);
        params.addParameter("type", "2");
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getToken());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                // The change did not reach the server, so the flag is restored; the icon was never
                // changed and still matches.
                collected = !collected;
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // A "nologin" result means the session was not accepted: restore the flag and
                    // ask the user to log in.
                    if (object.optString("result").equals("nologin")) {
                        collected = !collected;
                        messageDialog.showHintDialog("", "请登录后操作！");
                    } else {
                        // The icon is updated only here, after the server accepted the change, so
                        // it always reflects a confirmed state.
                        if (collected) {
                            collectionImage.setImageResource(R.mipmap.video_star_on);
                            messageDialog.showHintDialog("", "收藏成功！");
                        } else {
                            collectionImage.setImageResource(R.mipmap.video_star);
                            messageDialog.showHintDialog("", "取消收藏成功！");
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches one comment page for this course by POST; parseComments appends it to comments.
     */
    private void loadComments() {
        RequestParams params = new RequestParams(UrlConfig.commentListUrl);
        params.addParameter("courseId", courseId);
        params.addParameter("type", "1");
        // Offset in comments rather than pages: page 0 gives 0, page 3 gives 15.
        params.addParameter("pager.offset", pageOffset * 5);
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Undoes the load-more increment so the same page is asked for next time; the
                // guard keeps a failed first page at 0.
                if (pageOffset > 0) {
                    pageOffset -= 1;
                }
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String o) {
                parseComments(o);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so the load-more indicator always
                // stops.
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    private void loadCourseDetail() {
        // The course id is appended directly to the detail URL path rather than sent as a
        // parameter.
        RequestParams params = new RequestParams(UrlConfig.courseDetailUrl + courseId);
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getToken());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String s) {
                // Related courses are requested only after the detail parse so that courseType
                // holds the server's value; if the detail request fails, related courses are never
                // loaded.
                parseCourseDetail(s);
                loadRelatedVideos();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks for courses related to this one, filtered by courseType, and hands the array to
     * parseRelatedVideos.
     */
    private void loadRelatedVideos() {
        RequestParams params = new RequestParams(UrlConfig.likeCourseUrl);
        params.addParameter("id", courseId);
        params.addParameter("courseType", courseType);
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getToken());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String s) {
                parseRelatedVideos(s);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Each adapter receives the same list instance that a parser later appends to, which is why
     * all list changes elsewhere happen in place followed by notifyDataSetChanged.
     */
    private void initLists() {
        thumbList = (RecyclerView) findViewById(R.id.horizon_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbList.setLayoutManager(layoutManager);
        // Passing clickListener here lets episode views report clicks to the shared handler.
        thumbAdapter = new VideoNumberAdapter(videos, clickListener);
        thumbList.setAdapter(thumbAdapter);

        commentList = (RecyclerView) findViewById(R.id.vertical_listview);
        // Turns off nested scrolling for the comment list so it does not take part in nested
        // scrolling of the surrounding layout.
        commentList.setNestedScrollingEnabled(false);
        DividerItemDecoration decoration = new DividerItemDecoration(WebPlayerActivity.this, 0, 1, getResources().getColor(R.color.gray_back));
        commentList.addItemDecoration(decoration);
        commentList.setAdapter(new CommentAdapter(comments));

        relatedVideoList = (RecyclerView) findViewById(R.id.horizon_video_listview);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedVideoList.setLayoutManager(layout);
        relatedVideoList.setAdapter(new VideoLikeAdapter(relatedVideos));
    }

    /**
     * Called from onCreate after the first requests start; the comment callback's
     * finishRefreshLoadMore relies on refreshLayout being assigned by the time the response is
     * delivered.
     */
    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Lists are cleared in place and adapters notified at once so no stale rows stay
                // visible while new data loads.
                videos.clear();
                comments.clear();
                relatedVideos.clear();
                thumbList.getAdapter().notifyDataSetChanged();
                commentList.getAdapter().notifyDataSetChanged();
                relatedVideoList.getAdapter().notifyDataSetChanged();
                loadCourseDetail();
                // Reset before loadComments, which reads pageOffset when it builds the request.
                pageOffset = 0;
                loadComments();
                // Re-enables load-more, which parseComments turns off after an empty page.
                materialRefreshLayout.setLoadMore(true);
                // The refresh spinner is hidden immediately rather than when the responses arrive.
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Advances to the next page; loadComments steps back again if the request fails.
                pageOffset += 1;
                loadComments();
            }

            @Override
            public void onfinish() {

            }
        });
    }


    /**
     * Binds all views, routes the clickable ones to clickListener and configures the WebView; must
     * run before any request callback, since the callbacks write into these views and
     * messageDialog.
     */
    private void initViews() {
        messageDialog = new DialogHelper(this);
        LinearLayout scoreButton = (LinearLayout) findViewById(R.id.line_score);
        scoreButton.setOnClickListener(clickListener);
        LinearLayout commentButton = (LinearLayout) findViewById(R.id.line_comment);
        commentButton.setOnClickListener(clickListener);
        ImageView shareButton = (ImageView) findViewById(R.id.img_share);
        shareButton.setOnClickListener(clickListener);

        courseNameText = (TextView) findViewById(R.id.text_courseName);
        totalVideosText = (TextView) findViewById(R.id.text_total_videos);
        TextView videoNameText = (TextView) findViewById(R.id.text_video_name);
        commentTotalText = (TextView) findViewById(R.id.text_comment_total);
        lecturerPhoto = (ImageView) findViewById(R.id.img_head);
        lecturerNameText = (TextView) findViewById(R.id.text_lecturer_name);
        lecturerIntroText = (TextView) findViewById(R.id.text_lecturer_introduce);
        courseIntroText = (TextView) findViewById(R.id.text_course_introduce);
        emptyText = (TextView) findViewById(R.id.text_empty);
        collectionImage = (ImageView) findViewById(R.id.img_collection);
        collectionImage.setOnClickListener(clickListener);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        commentCountText = (TextView) findViewById(R.id.text_total_count);
        lecturerLayout = (LinearLayout) findViewById(R.id.line_lecturer);

        webContainer = (LinearLayout) findViewById(R.id.line_webview_p);
        webPlayer = (WebView) findViewById(R.id.web_player);
        WebSettings settings = webPlayer.getSettings();
        // Location requests from the page are saved in the app's files directory and surfaced
        // through the chrome client below.
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getFilesDir().getPath());
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Page text is rendered at 80 percent of its normal size.
        settings.setTextZoom(80);
        webPlayer.setVerticalScrollBarEnabled(false);
        webPlayer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be dismissed, so the callback is always answered by one of the
                // two buttons; the last argument false means the decision is not retained and the
                // origin is asked again next time.
                new AlertDialog.Builder(WebPlayerActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
        webPlayer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is logged to stderr and loaded in this same WebView; returning
                // true tells the WebView the app handled it.
                System.err.println(url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
    }

    /**
     * Reports the episode at currentVideoIndex with status "0"; the response body is ignored. It
     * needs videos to be non-empty and the index in range.
     */
    private void recordPlay() {
        String videoId = videos.get(currentVideoIndex).getId();
        RequestParams params = new RequestParams(UrlConfig.saveRecordUrl);
        params.addParameter("videoId", videoId);
        params.addParameter("courseId", courseId);
        params.addParameter("status", "0");
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getToken());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds a OnekeyShare sheet; title and text are read from the TextViews, so they hold
     * whatever parseCourseDetail last wrote and are empty before it runs.
     */
    private void share() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(courseNameText.getText().toString());
        oks.setTitleUrl(UrlConfig.touchUrl);
        oks.setText(courseIntroText.getText().toString());
        oks.setImageUrl(UrlConfig.baseUrl + coursePicture);
        oks.setUrl(UrlConfig.touchUrl);
        oks.setComment("");
        oks.setSite("示例站点");
        oks.setSiteUrl(UrlConfig.touchUrl);
        // A video link is added only for a valid index; before episodes load, size is 0 and it is
        // skipped.
        if (currentVideoIndex < videos.size()) {
            oks.setVideoUrl(videos.get(currentVideoIndex).getUrl());
        }
        oks.show(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_web_player, null);
        setContentView(rootView);
        // Assumes the launching intent carries extras with an "id" string.
        courseId = getIntent().getExtras().getString("id");
        // Views are bound first because every later step and callback writes into them; initLists
        // needs clickListener, which is already set by the field initializer.
        initViews();
        initLists();
        loadCourseDetail();
        loadComments();
        initRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before destroy so it is no longer in the view
        // hierarchy when released.
        webContainer.removeView(webPlayer);
        webPlayer.removeAllViews();
        webPlayer.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webPlayer != null) {
            // pauseTimers affects every WebView in the process, not only this one; onResume
            // mirrors it with resumeTimers.
            webPlayer.pauseTimers();
            webPlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webPlayer != null) {
            webPlayer.resumeTimers();
            webPlayer.onResume();
        }
    }

    /**
     * Expects a JSON array whose elements hold a "courseComment" object and a "courseCommentList"
     * array of replies. A non-empty page hides the empty text; an empty page is taken as the end
     * and disables load-more. The empty text is never made visible here.
     */
    public void parseComments(String result) {
        try {
            JSONArray resultArray = new JSONArray(result);
            if (resultArray.length() > 0) {
                emptyText.setVisibility(View.GONE);
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject item = resultArray.optJSONObject(i).optJSONObject("courseComment");
                    CommentBean data = new CommentBean();
                    data.setId(item.optString("id"));
                    data.setType(item.optString("type"));
                    data.setCId(item.optString("courseId"));
                    data.setInfo(item.optString("content"));
                    data.setAddTime(item.optString("addtime"));
                    data.setLikeNumber(item.optInt("likeNum"));
                    data.setLikeFlag(item.optBoolean("likeFlag"));
                    data.setReplyNumber(item.optInt("replyNum"));
                    data.setName(item.optJSONObject("userInfo").optString("username"));
                    data.setPhoto(item.optJSONObject("userInfo").optString("photo"));
                    // optDouble yields NaN when starNum is absent, so the stored value can be NaN.
                    data.setStarNum((float) item.optDouble("starNum"));
                    JSONArray commentImg = item.optJSONArray("commentImages");
                    if (commentImg != null && commentImg.length() > 0) {
                        String[] imgs = new String[commentImg.length()];
                        for (int j = 0; j < commentImg.length(); j++) {
                            // Paths containing "course_files" are already relative to baseUrl;
                            // others get the comment upload folder, e.g. "a.jpg" becomes baseUrl +
                            // "home/Upload/comment/a.jpg".
                            if (commentImg.optJSONObject(j).optString("imgPath").contains("course_files")) {
                                imgs[j] = UrlConfig.baseUrl + commentImg.optJSONObject(j).optString("imgPath");
                            } else {
                                imgs[j] = UrlConfig.baseUrl + "home/Upload/comment/" + commentImg.optJSONObject(j).optString("imgPath");
                            }
                        }
                        data.setImgs(imgs);
                    }
                    JSONArray replies = resultArray.optJSONObject(i).optJSONArray("courseCommentList");
                    // A reply list is always set, empty when there are no replies, so the bean
                    // never holds a null list from this parser.
                    List<ReplyBean> replyList = new ArrayList<>();
                    if (replies != null && replies.length() > 0) {
                        for (int j = 0; j < replies.length(); j++) {
                            JSONObject replyItem = replies.optJSONObject(j);
                            ReplyBean replyData = new ReplyBean();
                            replyData.setId(replyItem.optString("id"));
                            replyData.setCId(replyItem.optString("courseId"));
                            replyData.setInfo(replyItem.optString("content"));
                            replyData.setAddTime(replyItem.optString("addtime"));
                            replyData.setName(replyItem.optJSONObject("userInfo").optString("username"));
                            replyData.setPhoto(replyItem.optJSONObject("userInfo").optString("photo"));
                            replyList.add(replyData);
                        }
                    }
                    data.setReplyList(replyList);
                    comments.add(data);
                }
                // One notify after the whole page is appended, rather than one per item.
                commentList.getAdapter().notifyDataSetChanged();
            } else {
                refreshLayout.setLoadMore(false);
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads "courseView" for course, lecturer and collection data and "videos" for episodes, then
     * fills the views. It also sets courseType and collected, which later requests and the
     * collection toggle depend on.
     */
    public void parseCourseDetail(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            JSONObject courseView = resultObject.optJSONObject("courseView");
            coursePicture = courseView.optString("coursePicture");
            JSONArray courseFiles = resultObject.optJSONArray("videos");
            if (courseFiles != null && courseFiles.length() > 0) {
                for (int i = 0; i < courseFiles.length(); i++) {
                    JSONObject item = courseFiles.optJSONObject(i);
                    VideoBean data = new VideoBean();
                    data.setId(item.optString("id"));
                    data.setUrl(item.optString("filePath"));
                    data.setName(item.optString("fileName"));
                    data.setNumber(item.optString("fileOrder"));
                    videos.add(data);
                }
                thumbList.getAdapter().notifyDataSetChanged();
                // Loads the episode at currentVideoIndex: the first one on initial load, or the
                // previously selected index after a refresh.
                webPlayer.loadUrl(videos.get(currentVideoIndex).getUrl());
            }
            totalVideoCount = courseFiles != null ? courseFiles.length() : 0;
            totalVideosText.setText("共" + totalVideoCount + "集");

            courseNameText.setText(courseView.optString("courseName"));
            commentTotalText.setText(courseView.optString("commentCount"));

            // The lecturer block is made visible only when a lecturer name is present; otherwise
            // it keeps its layout-defined visibility.
            if (!TextUtils.isEmpty(courseView.optString("lecturerName"))) {
                lecturerLayout.setVisibility(View.VISIBLE);
                lecturerNameText.setText(courseView.optString("lecturerName"));
                commentCountText.setText(courseView.optString("commentCount") + "人评价");
                Double starNum = courseView.optDouble("starAverage");
                // The average is halved before display, e.g. 8.0 gives 4 stars; a missing value
                // gives NaN.
                ratingBar.setRating((float) (starNum / 2));
                String lecturerPic = courseView.optString("lecturerPicture");
                // Blank or whitespace-only paths skip the image load, leaving the placeholder view
                // as it is.
                if (!lecturerPic.trim().isEmpty()) {
                    RequestCreator creator = Picasso.with(WebPlayerActivity.this).load(UrlConfig.baseUrl + lecturerPic);
                    creator.centerCrop();
                    creator.fit();
                    creator.transform(new CircleTransform());
                    creator.into(lecturerPhoto);
                }
                lecturerIntroText.setText(courseView.optString("lecturerIntroduce"));
            }
            courseIntroText.setText(courseView.optString("courseIntroduce"));
            courseType = courseView.optString("courseType");
            // The server value overwrites the local flag, and the icon is set to match it.
            collected = courseView.optBoolean("collectionFlag");
            if (collected) {
                collectionImage.setImageResource(R.mipmap.video_star_on);
            } else {
                collectionImage.setImageResource(R.mipmap.video_star);
            }


        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each array element is a course; the picture URL is set only when the path is non-empty, and
     * the totalDuration value is stored through setAddTime.
     */
    public void parseRelatedVideos(String result) {
        try {
            JSONArray resultArray = new JSONArray(result);
            if (resultArray.length() > 0) {
                for (int i = 0; i < resultArray.length(); i++) {
                    VideoBean data = new VideoBean();
                    JSONObject item = resultArray.optJSONObject(i);
                    data.setId(item.optString("id"));
                    data.setType(item.optString("courseType"));
                    if (!item.optString("coursePicture").isEmpty()) {
                        data.setImg(UrlConfig.baseUrl + item.optString("coursePicture"));
                    }
                    data.setName(item.optString("courseName"));
                    data.setCourseTypeName(item.optString("courseTypeName"));
                    data.setLecturerName(item.optString("lecturerName"));
                    data.setPageView(item.optString("pageView"));
                    data.setAddTime(item.optString("totalDuration"));
                    relatedVideos.add(data);
                }
                relatedVideoList.getAdapter().notifyDataSetChanged();
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A single listener shared by the view buttons and by VideoNumberAdapter, dispatching on view
     * id; as a field initializer it exists before onCreate passes it on.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_collection:
                    // The flag is flipped before the request; toggleCollection reads it to pick
                    // the icon and message, or restores it on failure.
                    collected = !collected;
                    toggleCollection();
                    break;
                case R.id.img_share:
                    share();
                    break;
                case R.id.line_score:
                    // An empty stored phone is treated as not logged in and sends the user to the
                    // login screen.
                    if (TextUtils.isEmpty(MyApplication.getPhone())) {
                        Intent intent = new Intent(WebPlayerActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Both the score and the comment buttons open the same screen with
                        // identical extras.
                        Intent intent = new Intent(WebPlayerActivity.this, CommentAddActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("type", "1");
                        intent.putExtra("hideImg", false);
                        startActivity(intent);
                    }
                    break;
                case R.id.line_comment:
                    if (TextUtils.isEmpty(MyApplication.getPhone())) {
                        Intent intent = new Intent(WebPlayerActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(WebPlayerActivity.this, CommentAddActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("type", "1");
                        intent.putExtra("hideImg", false);
                        startActivity(intent);
                    }
                    break;
                // line_main is not bound in initViews, so clicks with this id arrive through the
                // listener handed to VideoNumberAdapter.
                case R.id.line_main:
                    if (thumbAdapter != null) {
                        // The adapter's selection becomes the current episode, which is then
                        // loaded into the WebView and reported by recordPlay.
                        currentVideoIndex = thumbAdapter.getSelectedPosition();
                    }
                    webPlayer.loadUrl(videos.get(currentVideoIndex).getUrl());
                    recordPlay();
                    break;
                default:
                    break;
            }
        }
    };
}
