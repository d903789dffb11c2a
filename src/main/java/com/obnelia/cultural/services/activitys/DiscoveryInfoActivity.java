/*
 * Shows one item's detail screen: a title, an HTML body rendered into a TextView, and a paged
 * comment list, with collect, like, share and comment actions. onCreate reads the item id, builds
 * the views and the pull-to-refresh layout, then requests the detail, while onResume restarts the
 * comment list from page 0. The detail response fills title, content and the two status strings
 * that toggleCollect, toggleZan and share later read. Comments arrive five per page, selected by
 * pageIndex, and each page is parsed into CommentBean objects appended to the list the adapter
 * holds. Each request callback ends the matching refresh indicators in onFinished.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.adapter.CommentAdapter;
import com.obnelia.cultural.services.bean.CommentBean;
import com.obnelia.cultural.services.bean.ReplyBean;
import com.obnelia.cultural.services.home.CommentActivity;
import com.obnelia.cultural.services.util.HtmlUtils;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.DividerItemDecoration;
import com.obnelia.cultural.services.view.Topbar;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DiscoveryInfoActivity extends Activity {
    private Topbar topbar;
    private TextView titleView;
    private RecyclerView recyclerView;
    private MaterialRefreshLayout refreshLayout;
    private EditText commentInput;
    /**
     * Item id read from the "id" intent extra; it stays null when the intent has no extras, and
     * every request and share URL is built from it.
     */
    private String id;
    private DialogHelper loadingDialog;
    private String title;
    private String content;
    /**
     * "1" when the item is collected; set by parseDetail and flipped by toggleCollect only after
     * the server confirms.
     */
    private String collectStatus;
    /**
     * "1" when the item is liked; set by parseDetail and flipped by toggleZan only after the
     * server confirms.
     */
    private String zanStatus;

    private TextView htmlView;

    private ImageView zanIcon;

    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout flags on API 21 and up let the content draw behind the status bar while
        // keeping insets stable.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_discovery_info);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                id = bundle.getString("id");
            }
        }
        // Views and the refresh layout must exist before loadDetail, because its callbacks write
        // to titleView, htmlView and refreshLayout.
        initViews();
        initRefresh();
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        comments.clear();
        // onResume also runs right after onCreate, so this is where the first page of comments
        // loads. It reloads again whenever the screen returns, for example from the comment
        // screens. Clearing first keeps pages from being appended twice.
        recyclerView.getAdapter().notifyDataSetChanged();
        this.pageIndex = 0;
        loadComments();
    }

    private void initRefresh(){
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        // Load-more is enabled here and again on every refresh, because parseComments turns it off
        // when a page comes back empty.
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh resets to page 0 and reloads both the detail and the comments.
                // finishRefresh is called at once here and again in loadDetail's onFinished.
                comments.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                pageIndex = 0;
                loadDetail();
                loadComments();
                materialRefreshLayout.setLoadMore(true);
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onfinish() {

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The index is advanced before the request. loadComments rolls it back if that
                // request fails.
                pageIndex++;
                loadComments();
            }
        });
    }

    private void initViews() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setSecondRightImageResource(R.mipmap.sc_star);
        topbar.setRightImageResource(R.mipmap.share_link);
        topbar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        topbar.setSecondRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored phone is taken to mean no login, so the user is sent to
                // LoginActivity instead of toggling.
                if(TextUtils.isEmpty(MyApplication.getPhone())){
                    Intent intent = new Intent(DiscoveryInfoActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else{
                    toggleCollect();
                }
            }
        });
        titleView = (TextView) findViewById(R.id.text_title);
        LinearLayout htmlP = (LinearLayout) findViewById(R.id.line_webview_p);
        htmlView = (TextView) findViewById(R.id.tv_html);
        recyclerView = (RecyclerView)findViewById(R.id.vertical_listview);
        // Nested scrolling is turned off so the list does not scroll on its own inside the
        // surrounding content.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(DiscoveryInfoActivity.this, 0, 1, getResources().getColor(R.color.gray_back)));
        // The adapter holds the same comments list that parseComments appends to and the refresh
        // handlers clear, so notifyDataSetChanged is enough to show changes.
        CommentAdapter commentAdapter = new CommentAdapter(comments);
        recyclerView.setAdapter(commentAdapter);
        LinearLayout writeCommentLine = (LinearLayout) findViewById(R.id.line_write);
        LinearLayout zanLine = (LinearLayout)findViewById(R.id.line_zan);
        LinearLayout commentLine = (LinearLayout)findViewById(R.id.line_comment);
        commentInput = (EditText) findViewById(R.id.edit_ping);
        // The input cannot take focus, so a tap fires clickListener and opens a comment screen
        // instead of the keyboard.
        commentInput.setFocusable(false);
        commentInput.setOnClickListener(clickListener);
        zanLine.setOnClickListener(clickListener);
        commentLine.setOnClickListener(clickListener);
        zanIcon = (ImageView) findViewById(R.id.img_zan);
        emptyView = (TextView) findViewById(R.id.text_empty);
        loadingDialog = new DialogHelper(this);
    }


    /**
     * 切换收藏状态
     */
    private void toggleCollect() {
        // The action sent depends on the current collectStatus: "cl" when it is "1", "ck"
        // otherwise. Type "8" is the same type sent with comment requests.
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Collect/Index");
        params.addBodyParameter("id", id, "multipart/form-data");
        if ("1".equals(collectStatus)) {
            params.addBodyParameter("action", "cl", "multipart/form-data");
        }else{
            params.addBodyParameter("action", "ck", "multipart/form-data");
        }
        params.addBodyParameter("type", "8", "multipart/form-data");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    String collectNum = jsonObject.optString("collect_num");
                    // The icon, hint and collectStatus change together only when the server
                    // returns status "1"; otherwise the server's msg is shown and the state is
                    // left as it was.
                    if (status.equals("1")) {
                        if ("1".equals(collectStatus)) {
                            topbar.setSecondRightImageResource(R.mipmap.sc_star);
                            loadingDialog.showHintDialog("", "取消成功！");
                            collectStatus = "0";
                        } else {
                            topbar.setSecondRightImageResource(R.mipmap.sc_star_on);
                            loadingDialog.showHintDialog("", "收藏成功！");
                            collectStatus = "1";
                        }
                    } else {
                        loadingDialog.showHintDialog("", msg);
                    }
                } catch (JSONException e) {
                    Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * 切换点赞
     */
    private void toggleZan() {
        // Same request shape as toggleCollect but on the like endpoint, with the action chosen
        // from zanStatus.
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Collect/clickZan");
        params.addBodyParameter("id", id, "multipart/form-data");
        if ("1".equals(zanStatus)) {
            params.addBodyParameter("action", "cl", "multipart/form-data");
        }else{
            params.addBodyParameter("action", "ck", "multipart/form-data");
        }
        params.addBodyParameter("type", "8", "multipart/form-data");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    String collectNum = jsonObject.optString("collect_num");
                    // On success the like icon and zanStatus flip together, so a second tap sends
                    // the opposite action.
                    if (status.equals("1")) {
                        if ("1".equals(zanStatus)) {
                            zanIcon.setImageResource(R.mipmap.laud_1);
                            loadingDialog.showHintDialog("", "取消成功！");
                            zanStatus = "0";
                        } else {
                            zanIcon.setImageResource(R.mipmap.laud_on);
                            loadingDialog.showHintDialog("", "点赞成功！");
                            zanStatus = "1";
                        }
                    } else {
                        loadingDialog.showHintDialog("", msg);
                    }
                } catch (JSONException e) {
                    Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }



    /**
     * 分享
     */
    private void share() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //自定义分享信息
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams sp) {
                // Both WeChat platforms get a webpage share pointing at the detail page for this
                // id. Its text is the plain text of the HTML content, and its title comes from the
                // last detail response.
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setUrl(UrlConfig.baseUrl + "home/Touch/Notice/getDetails/contentid/" + id);
                    sp.setText(HtmlUtils.extractText(content));
                    sp.setTitle(title);
                    //自定义图片的地址
                    sp.setImageUrl("");
                }
                // The QQ platforms get the same title, text and page URL, also set as the title
                // link. Any other platform keeps OnekeyShare's defaults.
                if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
                    sp.setTitle(title);
                    sp.setTitleUrl(UrlConfig.baseUrl + "home/Touch/Notice/getDetails/contentid/" + id); // 标题的超链接
                    sp.setText(HtmlUtils.extractText(content));
                    sp.setUrl(UrlConfig.baseUrl + "home/Touch/Notice/getDetails/contentid/" + id);
                    //自定义图片的地址
                    sp.setImageUrl("");
                }
            }
        });
        // 启动分享GUI
        oks.show(DiscoveryInfoActivity.this);
    }

    /**
     * 加载详情
     */
    private void loadDetail() {

        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Notice/getDetails/contentid/" + id);
        // Same URL as the request, kept only for the debug log.
        String url = UrlConfig.baseUrl + "home/Api/Notice/getDetails/contentid/" + id;
        Logger.debug("活动详情连接===============" + url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Logger.debug("内容详情=================" + s);
                parseDetail(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Both indicators are stopped whatever the outcome, so a failed detail load during
                // pull-to-refresh does not leave the spinner running.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * 评论列表
     */
    private List<CommentBean> comments = new ArrayList<CommentBean>();
    /**
     * Zero-based comment page; loadComments sends pageIndex * 5 as the offset, so page 2 starts at
     * offset 10.
     */
    private int pageIndex = 0;

    /**
     * 图片集合
     */
    final List<cc.shinichi.library.bean.ImageInfo> imageList = new ArrayList<>();
    cc.shinichi.library.bean.ImageInfo imageInfo;

    /**
     * One listener shared by the like row, the comment row and the comment input; it branches on
     * the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.line_zan:
                    // Liking calls the server straight away, without the phone check the other
                    // actions make.
                    toggleZan();
                    break;
                case R.id.line_comment:
                    if(TextUtils.isEmpty(MyApplication.getPhone())){
                        Intent intent = new Intent(DiscoveryInfoActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }else{
                        // The comment row opens CommentAddActivity and the input opens
                        // CommentActivity. Both receive this id as courseId, type "8" and hideImg
                        // false.
                        Intent intent = new Intent(DiscoveryInfoActivity.this, CommentAddActivity.class);
                        intent.putExtra("courseId", id);
                        intent.putExtra("type", "8");
                        intent.putExtra("hideImg", false);
                        startActivity(intent);
                    }
                    break;
                case R.id.edit_ping:
                    if(TextUtils.isEmpty(MyApplication.getPhone())){
                        Intent intent = new Intent(DiscoveryInfoActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(DiscoveryInfoActivity.this,CommentActivity.class);
                        intent.putExtra("courseId",id);
                        intent.putExtra("type","8");
                        intent.putExtra("hideImg",false);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };


    /**
     * 预览图片
     * @param imgs 图片集合
     */
    public void previewImages(List<String> imgs, int position) {
        // Each entry is prefixed with baseUrl. For "img/a.jpg" the thumbnail is baseUrl +
        // "img/a.jpg" and the origin URL is that string with "-1200" appended.
        List<String> list = new ArrayList<>();
        // Cleared first so images from an earlier preview are not kept in the shared list.
        imageList.clear();
        for (int i = 0; i < imgs.size(); i++) {
            list.add(UrlConfig.baseUrl + imgs.get(i));
        }
        for (String url : list
                ) {
            imageInfo = new cc.shinichi.library.bean.ImageInfo();
            imageInfo.setThumbnailUrl(url);
            imageInfo.setOriginUrl(url.concat("-1200"));
            imageList.add(imageInfo);
        }
        cc.shinichi.library.ImagePreview z = cc.shinichi.library.ImagePreview
                .getInstance();
        //设置上下文
        z.setContext(this);
        //当前点击的图片索引
        z.setIndex(position);
        z.setImageInfoList(imageList);
        z.setShowDownButton(true);
        // Always loads the origin URL, allows zoom levels from 1 to 3 to 8, and uses a 300 ms zoom
        // transition; the download button is shown.
        z.setLoadStrategy(cc.shinichi.library.ImagePreview.LoadStrategy.AlwaysOrigin);
        z.setFolderName("ExampleGallery");
        z.setScaleLevel(1, 3, 8);
        z.setZoomTransitionDuration(300);

        //自定义关闭的叉叉图标
        z.setCloseIconResId(R.drawable.ic_action_close);
        //自定义保存的图标
        z.setDownIconResId(R.drawable.icon_download_new);
        z.start();
    }

    private void renderHtml(String html) {
        // Drops everything up to and including the "</style>" tag, when there is one. The 8 is the
        // length of "</style>".
        int styleEnd = html.indexOf("</style>");
        if (styleEnd >= 0) {
            html = html.substring(styleEnd + 8, html.length());
        }
        // RichText parses the remaining HTML; the callbacks below adjust each image before the
        // result is placed into htmlView.
        com.zzhoujay.richtext.RichTextConfig.RichTextConfigBuild richTextBuilder = com.zzhoujay.richtext.RichText.fromHtml(html);
        richTextBuilder.fix(new com.zzhoujay.richtext.callback.ImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {
                // Image sources in the HTML are prefixed with baseUrl, so "upload/x.png" is loaded
                // from baseUrl + "upload/x.png".
                holder.setSource(UrlConfig.baseUrl+holder.getSource());
            }

            @Override
            public void onImageReady(ImageHolder holder, int maxWidth, int maxHeight) {
                // Every image is given a fixed 1000 by 1000 size whatever its real dimensions.
                holder.setWidth(1000);
                holder.setHeight(1000);
            }

            @Override
            public void onSizeReady(ImageHolder holder, int width, int height, ImageHolder.SizeHolder state) {
            }

            @Override
            public void onFailure(ImageHolder holder, Exception exception) {
            }

            @Override
            public void onLoading(ImageHolder holder) {

            }
        });
        richTextBuilder.resetSize(true);
        richTextBuilder.imageClick(new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imgs, int position) {
                Logger.debug("==========图片点击事件出发" + position);
                // A tapped image opens the full-screen preview at the tapped index, with all
                // images RichText passes in.
                previewImages(imgs, position);
            }
        });
        richTextBuilder.into(htmlView);
    }

    /**
     * 解析详情
     * @param jsonString
     */
    public void parseDetail(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            // Missing keys come back as empty strings from optString, so an absent status reads as
            // not set.
            collectStatus = jsonObject.optString("collectStatus");
            zanStatus = jsonObject.optString("zanStatus");
            // The icons are only switched to their "on" images here; the default star and like
            // images come from initViews.
            if("1".equals(collectStatus)){
                topbar.setSecondRightImageResource(R.mipmap.sc_star_on);
            }
            if("1".equals(zanStatus)){
                zanIcon.setImageResource(R.mipmap.laud_on);
            }
            titleView.setText(title);
            // Rendering runs on every detail load, including each pull-to-refresh, replacing the
            // previous body.
            renderHtml(content);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    private void loadComments(){
        RequestParams params = new RequestParams(UrlConfig.commentListUrl);
        params.addParameter("courseId", id);
        params.addParameter("type","8");
        // The offset grows by five per page: page 0 sends 0, page 3 sends 15.
        params.addParameter("pager.offset",pageIndex * 5);
        // Captured so the error handler can tell whether pageIndex still refers to this request.
        final int requestedPage = pageIndex;
        // The session token travels as a JSESSIONID cookie.
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Logger.debug("评论列表=============="+s);
                parseComments(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed load-more is undone only when it was for a page past 0 and no refresh
                // has reset pageIndex since. For example, a failed page 2 steps back to 1, but if
                // a refresh set pageIndex to 0 meanwhile, it stays 0.
                if (requestedPage > 0 && pageIndex == requestedPage) {
                    pageIndex--;
                }
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * 解析评论
     * @param jsonString
     */
    public void parseComments(String jsonString) {
        try {
            // The response is expected to be a JSON array whose elements hold a courseComment
            // object and an optional courseCommentList of replies.
            JSONArray jsonArrayData = new JSONArray(jsonString);
            // A non-empty page hides the empty hint and is appended. An empty page turns off
            // load-more, which ends paging until a refresh turns it on again.
            if (jsonArrayData.length() > 0) {
                emptyView.setVisibility(View.GONE);
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject jsonObject = jsonArrayData.optJSONObject(i).optJSONObject("courseComment");
                    final CommentBean module = new CommentBean();
                    module.setId(jsonObject.optString("id"));
                    module.setType(jsonObject.optString("type"));
                    module.setCId(jsonObject.optString("courseId"));
                    module.setInfo(jsonObject.optString("content"));
                    module.setAddTime(jsonObject.optString("addtime"));
                    module.setLikeNumber(jsonObject.optInt("likeNum"));
                    module.setLikeFlag(jsonObject.optBoolean("likeFlag"));
                    module.setReplyNumber(jsonObject.optInt("replyNum"));
                    String name = jsonObject.optJSONObject("userInfo").optString("truename");
                    // The display name falls back from truename to username when truename is
                    // empty.
                    if(TextUtils.isEmpty(name)){
                        module.setName(jsonObject.optJSONObject("userInfo").optString("username"));
                    }else{
                        module.setName(name);
                    }

                    module.setPhoto(jsonObject.optJSONObject("userInfo").optString("photo"));
                    module.setStarNum((float)jsonObject.optDouble("starNum"));
                    JSONArray imgsArray = jsonObject.optJSONArray("commentImages");
                    if (imgsArray != null) {
                        if (imgsArray.length() > 0) {
                            final String[] imgs = new String[imgsArray.length()];
                            for (int j = 0; j < imgsArray.length(); j++) {
                                // Paths containing "course_files" are taken as relative to
                                // baseUrl. Any other path is placed under "home/Upload/comment/",
                                // so "a.jpg" becomes baseUrl + "home/Upload/comment/a.jpg".
                                if(imgsArray.optJSONObject(j).optString("imgPath").contains("course_files")){
                                    imgs[j] = UrlConfig.baseUrl + imgsArray.optJSONObject(j).optString("imgPath");
                                }else{
                                    imgs[j] = UrlConfig.baseUrl + "home/Upload/comment/" + imgsArray.optJSONObject(j).optString("imgPath");
                                }

                            }
                            module.setImgs(imgs);
                        }
                    }

                    //处理回复数据
                    JSONArray replyArray = jsonArrayData.optJSONObject(i).optJSONArray("courseCommentList");
                    // Every comment gets a reply list, empty when the response has no replies, so
                    // the adapter never sees a missing list.
                    List<ReplyBean> replyBeans = new ArrayList<>();
                    if (replyArray != null && replyArray.length() > 0) {
                        for (int k = 0; k < replyArray.length(); k++) {
                            JSONObject jsonObject1 = replyArray.optJSONObject(k);
                            ReplyBean replyBean = new ReplyBean();
                            replyBean.setId(jsonObject1.optString("id"));
                            replyBean.setCId(jsonObject1.optString("courseId"));
                            replyBean.setInfo(jsonObject1.optString("content"));
                            replyBean.setAddTime(jsonObject1.optString("addtime"));
                            replyBean.setName(jsonObject1.optJSONObject("userInfo").optString("username"));
                            replyBean.setPhoto(jsonObject1.optJSONObject("userInfo").optString("photo"));
                            replyBeans.add(replyBean);
                        }
                    }
                    module.setReplyList(replyBeans);

                    comments.add(module);

                }
                // The adapter is notified once, after the whole page has been appended.
                recyclerView.getAdapter().notifyDataSetChanged();
            }else{
                refreshLayout.setLoadMore(false);
            }
        } catch (JSONException e) {
            // A malformed response shows the parser's message. Comments added before the error
            // stay in the list but are not announced to the adapter.
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
