/*
 * Shows one venue's detail screen, with its info, banner, activities, rooms and paged comments,
 * and lets the user like, collect, rate, comment, share, call or open a map. onCreate binds the
 * views, attaches the list adapters and the refresh listener, then requests the detail; onResume
 * clears the comments and fetches page 0 each time the screen shows. parseDetail writes the detail
 * response into the views and into the activity and room lists; loadComments appends each comment
 * page to commentItems. Those lists belong to the activity: they are cleared and refilled in
 * place, then their adapter is notified. The like and collect requests pick their action from
 * zanStatus and collectStatus, and those fields flip only after the server reports success.
 */
package com.obnelia.cultural.services.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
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

import com.baidu.mapapi.baiduapplication.MapFragment;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.daimajia.slider.library.SliderLayout;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.ActivityAdapter;
import com.obnelia.cultural.services.adapter.CommentAdapter;
import com.obnelia.cultural.services.adapter.RoomAdapter;
import com.obnelia.cultural.services.bean.ActivityItem;
import com.obnelia.cultural.services.bean.CommentBean;
import com.obnelia.cultural.services.bean.ReplyBean;
import com.obnelia.cultural.services.bean.RoomItem;
import com.obnelia.cultural.services.util.HtmlUtils;
import com.obnelia.cultural.services.view.DividerItemDecoration;
import com.obnelia.cultural.services.view.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 场馆详情
 */
public class VenueInfoActivity extends Activity {

    /**
     * Both request callbacks end its load-more indicator in onFinished. loadComments turns
     * load-more off when a page comes back empty, and onRefresh turns it back on.
     */
    private MaterialRefreshLayout refreshLayout;

    private SliderLayout slider;
    /**
     * Keys are position strings "0", "1" and so on, set in parseDetail. The map is filled only
     * while it is empty, so a refresh does not rebuild the banner.
     */
    private HashMap<String, String> imageUrls = new HashMap<>();
    private RecyclerView horizontalList;
    /**
     * Passed to ActivityAdapter in initLists. parseDetail clears and refills this same instance,
     * never a new one, and then notifies the adapter.
     */
    private List<ActivityItem> activityItems = new ArrayList<>();
    private RecyclerView verticalList;
    /**
     * Handled like activityItems but for RoomAdapter, and kept in isorder order by sortByIsOrder.
     */
    private List<RoomItem> roomItems = new ArrayList<>();

    private RecyclerView commentList;
    /**
     * Each loadComments page is appended here. Only onResume and onRefresh clear it.
     */
    private List<CommentBean> commentItems = new ArrayList<>();

    private LinearLayout vrLayout;
    private TextView graderText;
    private RatingBar ratingBar;
    private TextView totalCountText;

    private ImageView collectImage;
    private ImageView zanImage;
    private ImageView shareImage;
    private TextView titleText;
    private TextView addressText;
    private TextView timeText;
    private WebView contentWebView;
    private TextView emptyText;

    private TextView activityCountText;
    private TextView roomCountText;

    /**
     * Zero-based page index. requestComments sends commentPage * 5 as the offset, so page 2 asks
     * from offset 10.
     */
    private int commentPage = 0;//分页
    private String venueId;
    private String title;
    private String content;
    private String vrUrl;
    /**
     * Taken from the "maxy" field and split on a comma by the map click, first part as longitude
     * and second as latitude.
     */
    private String coordinates;//坐标
    /**
     * "1" means collected. Set from the detail response and flipped by handleCollectResponse after
     * a successful toggle.
     */
    private String collectStatus;
    /**
     * Same rule as collectStatus, for likes, flipped by handleZanResponse.
     */
    private String zanStatus;
    private String phone;//电话
    private String allCount;
    private String starNum;
    private DialogHelper dialog;


    /**
     * 排序活动室
     */
    public static JSONArray sortByIsOrder(JSONArray jsonArray) {
        // Copies every element that reads as a JSON object into a list, skipping any that don't,
        // sorts the list by its "isorder" string, and wraps it in a new array.
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                jsonValues.add(jsonArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The comparator is typed on Object, so compare casts both sides to JSONObject and hands
        // them to compareIsOrder.
        Collections.sort(jsonValues, new Comparator<Object>() {

            public int compareIsOrder(JSONObject a, JSONObject b) {
                String valA = null;
                String valB = null;

                // getString throws when either side lacks the key. optString then gives "" for a
                // missing key, so rooms without isorder sort first.
                try {
                    valA = a.getString("isorder");
                    valB = b.getString("isorder");
                } catch (JSONException e) {
                    valA = a.optString("isorder");
                    valB = b.optString("isorder");
                }

                // The comparison is on strings, not numbers, so "10" sorts before "2".
                return valA.compareTo(valB);
            }

            @Override
            public int compare(Object o, Object t1) {
                return this.compareIsOrder((JSONObject) o, (JSONObject) t1);
            }
        });

        JSONArray sortedJsonArray = new JSONArray(jsonValues);

        return sortedJsonArray;
    }

    /**
     * Must run before any detail or comment response arrives, because parseDetail and loadComments
     * write to the views bound here. Every clickable view shares clickListener, which tells them
     * apart by id.
     */
    private void initViews() {
        // Used later by callPhone, the permission result and both toggle handlers.
        dialog = new DialogHelper(this);

        //标题栏
        ImageView backImage = (ImageView) findViewById(R.id.title_back);
        backImage.setOnClickListener(clickListener);

        //标题
        titleText = (TextView) findViewById(R.id.text_title);

        //地址
        addressText = (TextView) findViewById(R.id.text_address);

        //开放时间
        timeText = (TextView) findViewById(R.id.text_time);

        //场馆简介
        contentWebView = (WebView) findViewById(R.id.text_content);

        //联系我点击
        LinearLayout phoneLayout = (LinearLayout) findViewById(R.id.line_take_phone);
        phoneLayout.setOnClickListener(clickListener);

        //评分点击
        LinearLayout scoreLayout = (LinearLayout) findViewById(R.id.line_score);
        scoreLayout.setOnClickListener(clickListener);

        //评论提交
        LinearLayout commentLayout = (LinearLayout) findViewById(R.id.line_comment);
        commentLayout.setOnClickListener(clickListener);

        //点赞
        LinearLayout zanLayout = (LinearLayout) findViewById(R.id.line_zan);
        zanLayout.setOnClickListener(clickListener);
        zanImage = (ImageView) findViewById(R.id.img_zan);

        //分享
        shareImage = (ImageView) findViewById(R.id.img_share);
        shareImage.setOnClickListener(clickListener);

        //无评论
        emptyText = (TextView) findViewById(R.id.text_empty);

        //活动数量
        activityCountText = (TextView) findViewById(R.id.text_activity_number);

        //活动室数量
        roomCountText = (TextView) findViewById(R.id.text_room_number);

        //地图导航
        LinearLayout mapLayout = (LinearLayout) findViewById(R.id.line_map);
        mapLayout.setOnClickListener(clickListener);

        //评分
        graderText = (TextView) findViewById(R.id.text_grader);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        //总评价
        totalCountText = (TextView) findViewById(R.id.text_total_count);

        //收藏
        collectImage = (ImageView) findViewById(R.id.img_collection);
        collectImage.setOnClickListener(clickListener);

        // Whether this row is visible is decided in parseDetail, from whether vr_url is empty.
        vrLayout = (LinearLayout) findViewById(R.id.line_vr_info);
        vrLayout.setOnClickListener(clickListener);

    }

    /**
     * Builds one slide per imageUrls entry. Each slide keeps its map key under "extra" in its
     * bundle.
     */
    private void initBanner() {
        slider = (SliderLayout) findViewById(R.id.slider);
        // Clears old slides first, so a second call does not add duplicates.
        slider.removeAllSliders();
        for (String name : imageUrls.keySet()) {
            com.daimajia.slider.library.SliderTypes.TextSliderView textSliderView = new com.daimajia.slider.library.SliderTypes.TextSliderView(this);
            textSliderView
                    .description("")
                    .image(imageUrls.get(name))
                    .setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.CenterCrop) //缩放
                    .setOnSliderClickListener(new com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView baseSlider) {

                        }
                    });

            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);

            slider.addSlider(textSliderView);
        }

        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);//滑动效果
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);//指示灯位置
        slider.setPresetTransformer("Tablet");
        // Time between automatic slide changes, in milliseconds.
        slider.setDuration(4000);
        slider.setCurrentPosition(0);//定位起点位置
    }

    /**
     * 解析场馆详情
     *
     * @param c 详情接口返回的 JSON
     */
    private void parseDetail(String c) {
        // Every field is read with an opt method, so a missing key gives "", 0 or null instead of
        // throwing. A JSONException comes only from a malformed top-level body and is shown as a
        // toast.
        try {
            JSONObject jsonObject = new JSONObject(c);

            collectStatus = jsonObject.optString("collectStatus");
            zanStatus = jsonObject.optString("zanStatus");
            // Only "1" switches the icon; any other value leaves the layout's default image.
            if ("1".equals(collectStatus)) {
                collectImage.setImageResource(R.mipmap.sc_star_on);
            }
            if ("1".equals(zanStatus)) {
                zanImage.setImageResource(R.mipmap.laud_on);
            }

            JSONObject startData = jsonObject.optJSONObject("startData");
            allCount = startData.optString("all_count");
            starNum = startData.optString("star_num");
            String starCount = startData.optString("star_count");
            graderText.setText(starNum);
            // star_num is halved for the bar, so "8.6" becomes a 4.3-star rating. An empty value
            // gives 0.
            ratingBar.setRating(TextUtils.isEmpty(starNum) ? 0 : Float.valueOf(starNum) / 2);
            // With all_count "12" the text reads "12人评价"; with "0" it shows that there are no
            // ratings yet.
            if ("0".equals(allCount)) {
                totalCountText.setText("暂无评价");
            } else {
                totalCountText.setText(allCount + "人评价");
            }

            JSONArray imgs = jsonObject.optJSONArray("imagList");
            // Banner images load only on the first successful parse. A pull-to-refresh requests
            // the detail again but keeps the existing slides.
            if (imageUrls.size() == 0) {
                for (int i = 0; i < imgs.length(); i++) {
                    JSONObject imgObject = imgs.optJSONObject(i);
                    // Index 1 with filepath "a.jpg" is stored as key "1" with value BASE_URL +
                    // "/uploadfile/a.jpg".
                    imageUrls.put(i + "", UrlConfig.BASE_URL + "/uploadfile/" + imgObject.optString("filepath"));
                }
                // With no image list, the thumb is stored under key "0". That keeps "0" present
                // whenever the map is non-empty, which showShare relies on.
                if (imgs.length() == 0) {
                    String thumb = jsonObject.optString("thumb");
                    if (!StringUtil.isBlank(thumb)) {
                        imageUrls.put("0", UrlConfig.BASE_URL + thumb);
                    }
                }
                if (imageUrls.size() > 0) {
                    initBanner();
                }
            }

            String address = jsonObject.optString("address");
            content = jsonObject.optString("content");
            String contentid = jsonObject.optString("contentid");
            coordinates = jsonObject.optString("maxy");
            String openTime = jsonObject.optString("opentime");
            phone = jsonObject.optString("tel");
            title = jsonObject.optString("title");
            vrUrl = jsonObject.optString("vr_url");

            if (!TextUtils.isEmpty(vrUrl)) {
                vrLayout.setVisibility(View.VISIBLE);
            } else {
                vrLayout.setVisibility(View.GONE);
            }

            titleText.setText(title);
            addressText.setText(address);
            timeText.setText(openTime);
            // content is replaced by its resized HTML, and showShare later reads this same field.
            // The base URL lets relative paths in the HTML resolve against the server.
            content = HtmlUtils.resizeImages(content);
            contentWebView.getSettings().setTextZoom(80);
            contentWebView.loadDataWithBaseURL(UrlConfig.BASE_URL, content, "text/html", "utf-8", null);

            //活动列表
            JSONObject activity_list = jsonObject.optJSONObject("activity_list");
            // When activity_list is absent, the count text and the existing activity items stay as
            // they were.
            if (activity_list != null) {
                int activityCount = activity_list.optInt("count");
                activityCountText.setText("共" + activityCount + "个活动");
                JSONArray activityJsonArray = activity_list.optJSONArray("list");
                activityItems.clear();
                for (int i = 0; i < activityJsonArray.length(); i++) {
                    JSONObject activityObject = activityJsonArray.optJSONObject(i);
                    String id = activityObject.optString("contentid");
                    String date = activityObject.optString("date");
                    String endDate = activityObject.optString("end_date");
                    String image = activityObject.optString("thumb");
                    String aTitle = activityObject.optString("title");
                    String type = activityObject.optString("type");
                    ActivityItem activityItem = new ActivityItem();
                    activityItem.setId(id);
                    activityItem.setTitle(aTitle);
                    // A date "A" and end date "B" appear as "A 至 B".
                    activityItem.setDate(date + " 至 " + endDate);
                    activityItem.setType(type);
                    activityItem.setThumb(UrlConfig.BASE_URL + image);
                    activityItems.add(activityItem);
                }
                // The adapter was attached in initLists, which onCreate runs before requestDetail.
                horizontalList.getAdapter().notifyDataSetChanged();
            }

            //活动室
            JSONObject roomList = jsonObject.optJSONObject("roomList");
            if (roomList != null) {
                int count = roomList.optInt("count");
                roomCountText.setText("共" + count + "个活动室");
                // Rooms are sorted by isorder before items are built, so the list shows them in
                // that string order.
                JSONArray rooms = sortByIsOrder(roomList.optJSONArray("list"));
                roomItems.clear();
                for (int i = 0; i < rooms.length(); i++) {
                    JSONObject roomObject = rooms.optJSONObject(i);

                    String area = roomObject.optString("area");
                    String rId = roomObject.optString("contentid");
                    String persons = roomObject.optString("persons");
                    String rThumb = roomObject.optString("thumb");
                    String rTitle = roomObject.optString("title");
                    String isorder = roomObject.optString("isorder");

                    RoomItem roomItem = new RoomItem();
                    roomItem.setId(rId);
                    roomItem.setTitle(rTitle);
                    // Area "120" becomes "面积120平方", and persons "50" becomes "可容纳50人".
                    roomItem.setArea("面积" + area + "平方");
                    roomItem.setCapacity("可容纳" + persons + "人");
                    roomItem.setThumb(UrlConfig.BASE_URL + rThumb);
                    roomItem.setIsOrder(isorder);
                    roomItems.add(roomItem);
                }

                verticalList.getAdapter().notifyDataSetChanged();
            }

        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 活动列表
     */
    private void initLists() {
        horizontalList = (RecyclerView) findViewById(R.id.horizon_listview);

        // Lays the activity cards out in a horizontal row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalList.setLayoutManager(mLayoutManager);

        ActivityAdapter activityAdapter = new ActivityAdapter(activityItems);
        horizontalList.setAdapter(activityAdapter);

        verticalList = (RecyclerView) findViewById(R.id.vertical_listview);
        // Takes this list out of nested scrolling with its parent; the comment list does the same.
        verticalList.setNestedScrollingEnabled(false);
        RoomAdapter roomAdapter = new RoomAdapter(roomItems);
        verticalList.setAdapter(roomAdapter);
    }

    /**
     * 评论列表
     */
    private void initCommentList() {
        // Its adapter has to exist before onResume, which calls getAdapter() on it. onCreate runs
        // first, so it does.
        commentList = (RecyclerView) findViewById(R.id.comment_listview);
        commentList.setNestedScrollingEnabled(false);
        commentList.addItemDecoration(new DividerItemDecoration(this, 0, 1, getResources().getColor(R.color.gray_back)));

        CommentAdapter commentAdapter = new CommentAdapter(commentItems);
        commentList.setAdapter(commentAdapter);

    }

    /**
     * Load-more starts on. onRefresh resets the comments to page 0, requests both detail and
     * comments, turns load-more back on, and ends the refresh animation right away without waiting
     * for the responses.
     */
    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onfinish() {
            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                commentItems.clear();
                commentList.getAdapter().notifyDataSetChanged();
                commentPage = 0;
                requestDetail();
                requestComments();
                materialRefreshLayout.setLoadMore(true);
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is advanced before the request. requestComments' onError steps it back
                // if the request fails.
                commentPage++;
                requestComments();
            }
        });
    }

    // 获取场馆详情
    private void requestDetail() {
        // Posts to the detail endpoint with venueId as the last path segment. An empty response
        // body is ignored.
        RequestParams params = new RequestParams(UrlConfig.BASE_URL + "home/api/Facility/getDetails/contentid/" + venueId);
        x.http().post(params, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                String c = (String) o;
                if (!TextUtils.isEmpty(c)) {
                    parseDetail(c);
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
                // Runs after success, error or cancel, so the load-more spinner always stops.
                refreshLayout.finishRefreshLoadMore();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    // 获取评论列表
    private void requestComments() {
        // Type "3" matches the type that the comment buttons pass to CommentAddActivity. The
        // session id travels as a JSESSIONID cookie.
        RequestParams params = new RequestParams(UrlConfig.COMMENT_LIST_URL);
        params.addParameter("courseId", venueId);
        params.addParameter("type", "3");
        params.addParameter("pager.offset", commentPage * 5);
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getSessionId());
        x.http().post(params, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                String c = (String) o;
                loadComments(c);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Steps back to the page that failed, so the next load-more asks for it again. The
                // guard keeps the page from going below 0.
                if (commentPage > 0) commentPage--;
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefreshLoadMore();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    private void callPhone() {
        // From API 23 on, CALL_PHONE must be granted at run time. Request code 4097 is matched in
        // onRequestPermissionsResult, which shows the dialog once the permission is granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE}, 4097);
            } else {
                dialog.showPhoneDialog("", phone);
            }
        } else {
            dialog.showPhoneDialog("", phone);
        }
    }

    private void toggleLike() {
        // Sends "cl" when zanStatus is "1" and "ck" otherwise, with id venueId and type "4". The
        // local state changes only in handleZanResponse.
        RequestParams params = new RequestParams(UrlConfig.BASE_URL + "home/Api/Collect/clickZan");
        params.addBodyParameter("id", venueId, "multipart/form-data");
        if ("1".equals(zanStatus)) {
            params.addBodyParameter("action", "cl", "multipart/form-data");
        } else {
            params.addBodyParameter("action", "ck", "multipart/form-data");
        }
        params.addBodyParameter("type", "4", "multipart/form-data");
        x.http().post(params, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                String c = (String) o;
                handleZanResponse(c);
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

    private void toggleCollect() {
        // Same request shape as toggleLike, but driven by collectStatus and posted to the collect
        // endpoint.
        RequestParams params = new RequestParams(UrlConfig.BASE_URL + "home/Api/Collect/Index");
        params.addBodyParameter("id", venueId, "multipart/form-data");
        if ("1".equals(collectStatus)) {
            params.addBodyParameter("action", "cl", "multipart/form-data");
        } else {
            params.addBodyParameter("action", "ck", "multipart/form-data");
        }
        params.addBodyParameter("type", "4", "multipart/form-data");
        x.http().post(params, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                String c = (String) o;
                handleCollectResponse(c);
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

    private void handleZanResponse(String c) {
        try {
            JSONObject jsonObject = new JSONObject(c);
            String status = jsonObject.optString("status");
            String msg = jsonObject.optString("msg");
            String collect_num = jsonObject.optString("collect_num");
            // optString never returns null, so equals is called on a real string. Any status other
            // than "1" shows the server's msg.
            if (status.equals("1")) {

                // The branch follows the state from before the request. A previous "1" turns the
                // icon off and sets "0"; anything else turns it on and sets "1".
                if ("1".equals(zanStatus)) {
                    zanImage.setImageResource(R.mipmap.laud_1);//点赞图标
                    dialog.showHintDialog("", "取消成功！");
                    zanStatus = "0";
                } else {
                    zanImage.setImageResource(R.mipmap.laud_on);//点赞图标
                    dialog.showHintDialog("", "点赞成功！");
                    zanStatus = "1";
                }

            } else {
                dialog.showHintDialog("", msg);
            }

        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void handleCollectResponse(String c) {
        try {
            JSONObject jsonObject = new JSONObject(c);
            String status = jsonObject.optString("status");
            String msg = jsonObject.optString("msg");
            String collect_num = jsonObject.optString("collect_num");
            if (status.equals("1")) {

                // Same flip as in handleZanResponse, using collectStatus and the star icons.
                if ("1".equals(collectStatus)) {
                    collectImage.setImageResource(R.mipmap.sc_star);//收藏图标
                    dialog.showHintDialog("", "取消成功！");
                    collectStatus = "0";
                } else {
                    collectImage.setImageResource(R.mipmap.sc_star_on);//收藏图标
                    dialog.showHintDialog("", "收藏成功！");
                    collectStatus = "1";
                }

            } else {
                dialog.showHintDialog("", msg);
            }

        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Fills in the share content for each platform. WeChat and Moments get the mobile detail
        // page as their URL. QQ and QZone get the same page as both title URL and URL.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {

                    paramsToShare.setShareType(4);

                    paramsToShare.setUrl(UrlConfig.BASE_URL + "home/Touch/Facility/getDetails/contentid/" + venueId);
                    // The share text is extracted from content, the HTML field that parseDetail
                    // sets.
                    paramsToShare.setText(HtmlUtils.extractText(content));
                    paramsToShare.setTitle(title);

                    // Key "0" exists whenever the map is non-empty, because parseDetail uses it
                    // for the first image or for the thumb.
                    if (imageUrls.size() > 0) {
                        paramsToShare.setImageUrl(imageUrls.get("0"));
                    }

                }

                if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {

                    paramsToShare.setTitle(title);
                    paramsToShare.setTitleUrl(UrlConfig.BASE_URL + "home/Touch/Facility/getDetails/contentid/" + venueId);
                    paramsToShare.setText(HtmlUtils.extractText(content));
                    paramsToShare.setUrl(UrlConfig.BASE_URL + "home/Touch/Facility/getDetails/contentid/" + venueId);

                    if (imageUrls.size() > 0) {
                        paramsToShare.setImageUrl(imageUrls.get("0"));
                    }

                }

            }
        });

        oks.show(this);

    }

    /**
     * Set when the activity is constructed, so it already exists when initViews attaches it to the
     * views.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.img_share:
                    showShare();
                    break;
                case R.id.img_collection://收藏
                    // Without a logged-in user id the login screen opens instead of the collect
                    // request; rating and commenting work the same way.
                    if (TextUtils.isEmpty(MyApplication.getLoginUserId())) {
                        intent = new Intent(VenueInfoActivity.this, LoginUserMobileActivity.class);
                        startActivity(intent);
                    } else {
                        toggleCollect();
                    }
                    break;
                case R.id.line_vr_info://VR
                    intent = new Intent(VenueInfoActivity.this, VRWebviewActivity.class);
                    intent.putExtra("url", vrUrl);
                    startActivity(intent);
                    break;
                case R.id.line_score://评价点击
                    if (TextUtils.isEmpty(MyApplication.getLoginUserId())) {
                        intent = new Intent(VenueInfoActivity.this, LoginUserMobileActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(VenueInfoActivity.this, CommentAddActivity.class);
                        intent.putExtra("courseId", venueId);
                        intent.putExtra("type", "3");
                        intent.putExtra("hideImg", false);//显示图片
                        startActivity(intent);
                    }
                    break;
                case R.id.line_map://地图导航
                    // "1.5,2.5" sends longitude "1.5" and latitude "2.5". With no coordinates,
                    // only the address text is passed.
                    if (coordinates != null && !TextUtils.isEmpty(coordinates)) {
                        intent = new Intent(VenueInfoActivity.this, MapFragment.class);
                        intent.putExtra("address", addressText.getText().toString());
                        String[] latlons = coordinates.split(",");
                        intent.putExtra("longitude", latlons[0]);//经度
                        intent.putExtra("latitude", latlons[1]);//纬度
                        startActivity(intent);
                    } else {
                        intent = new Intent(VenueInfoActivity.this, MapFragment.class);
                        intent.putExtra("address", addressText.getText().toString());
                        startActivity(intent);
                    }
                    break;
                case R.id.line_take_phone://拨打电话
                    callPhone();
                    break;
                case R.id.line_comment://评论点击
                    if (TextUtils.isEmpty(MyApplication.getLoginUserId())) {
                        intent = new Intent(VenueInfoActivity.this, LoginUserMobileActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(VenueInfoActivity.this, CommentAddActivity.class);
                        intent.putExtra("courseId", venueId);
                        intent.putExtra("type", "3");
                        intent.putExtra("hideImg", false);//显示图片
                        startActivity(intent);
                    }
                    break;
                case R.id.line_zan://点赞
                    toggleLike();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Expects a JSON array whose elements hold a "courseComment" object and an optional
     * "courseCommentList" of replies. Items are appended and never cleared here; callers clear the
     * list before page 0.
     */
    public void loadComments(String c) {
        try {
            JSONArray jsonArray = new JSONArray(c);
            if (jsonArray != null && jsonArray.length() > 0) {
                emptyText.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject courseCommentData = jsonArray.optJSONObject(i);
                    JSONObject courseComment = courseCommentData.optJSONObject("courseComment");

                    CommentBean commentItem = new CommentBean();
                    commentItem.setId(courseComment.optString("id"));
                    commentItem.setType(courseComment.optString("type"));
                    commentItem.setCourseId(courseComment.optString("courseId"));
                    commentItem.setContent(courseComment.optString("content"));
                    commentItem.setAddTime(courseComment.optString("addtime"));
                    commentItem.setLikeNum(courseComment.optInt("likeNum"));
                    commentItem.setLikeFlag(courseComment.optBoolean("likeFlag"));
                    commentItem.setReplyNum(courseComment.optInt("replyNum"));
                    commentItem.setUserName(courseComment.optJSONObject("userInfo").optString("username"));
                    commentItem.setPhoto(courseComment.optJSONObject("userInfo").optString("photo"));
                    // optDouble gives NaN when starNum is missing, and that NaN is stored as the
                    // float.
                    commentItem.setStarNum((float) courseComment.optDouble("starNum"));

                    //图片
                    JSONArray imges = courseComment.optJSONArray("commentImages");
                    if (imges != null && imges.length() > 0) {
                        String[] urls = new String[imges.length()];
                        for (int j = 0; j < imges.length(); j++) {
                            // A path containing "course_files" is appended to BASE_URL as it is.
                            // Any other path, such as "x.jpg", becomes BASE_URL +
                            // "home/Upload/comment/x.jpg".
                            if (imges.optJSONObject(j).optString("imgPath").contains("course_files")) {
                                urls[j] = UrlConfig.BASE_URL + imges.optJSONObject(j).optString("imgPath");
                            } else {
                                urls[j] = UrlConfig.BASE_URL + "home/Upload/comment/" + imges.optJSONObject(j).optString("imgPath");
                            }
                        }
                        commentItem.setImages(urls);
                    }

                    // Every comment gets a reply list, left empty when there are no replies.
                    JSONArray replies = jsonArray.optJSONObject(i).optJSONArray("courseCommentList");
                    List<ReplyBean> commentReplies = new ArrayList<>();
                    if (replies != null && replies.length() > 0) {
                        for (int j = 0; j < replies.length(); j++) {
                            JSONObject reply = replies.optJSONObject(j);
                            ReplyBean commentReply = new ReplyBean();
                            commentReply.setId(reply.optString("id"));
                            commentReply.setCourseId(reply.optString("courseId"));
                            commentReply.setContent(reply.optString("content"));
                            commentReply.setAddTime(reply.optString("addtime"));
                            commentReply.setUserName(reply.optJSONObject("userInfo").optString("username"));
                            commentReply.setPhoto(reply.optJSONObject("userInfo").optString("photo"));
                            commentReplies.add(commentReply);
                        }
                    }
                    commentItem.setReplies(commentReplies);
                    commentItems.add(commentItem);
                }

                commentList.getAdapter().notifyDataSetChanged();
            } else {
                // An empty page turns load-more off, and it stays off until onRefresh turns it
                // back on. The comments already shown stay as they are.
                refreshLayout.setLoadMore(false);
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_info);

        // The venue id comes from the "id" extra. Every request and share URL on this screen uses
        // it.
        Bundle bundle = getIntent().getExtras();//场馆
        venueId = bundle.getString("id");

        // Views, adapters and the refresh layout are set up before requestDetail, because its
        // callbacks use all three. Comments are not requested here; onResume requests them.
        initViews();
        initLists();
        initCommentList();
        initRefresh();
        requestDetail();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current permission state, not grantResults. Any other request code also
        // reaches the failure hint.
        if (requestCode == 4097 && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialog.showPhoneDialog("", phone);
        } else {
            dialog.showHintDialog("", "获取拨打电话权限失败！");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the comments from page 0 each time the screen comes back, for example after
        // returning from CommentAddActivity.
        commentItems.clear();
        commentList.getAdapter().notifyDataSetChanged();
        commentPage = 0;
        requestComments();
    }

    @Override
    protected void onStop() {
        // slider stays null until initBanner runs, which needs at least one image.
        if (slider != null) {
            slider.stopAutoCycle();
        }
        super.onStop();
    }
}
