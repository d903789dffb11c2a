/*
 * Shows a course's comments with their replies, five per page, using pull-to-refresh and pull-up
 * load-more. autoRefresh fires onRefresh, which clears the list, resets to page 0 and calls
 * loadComments. Load-more increments pageIndex first. loadComments posts the page offset, and
 * parseComments appends the results to commentBeans, the same list the adapter holds, then
 * notifies it. An empty page turns off load-more and, on page 0, shows the empty text. A failed
 * request rolls the page back.
 */
package com.obnelia.cultural.services.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.adapter.CommentAdapter;
import com.obnelia.cultural.services.bean.CommentBean;
import com.obnelia.cultural.services.bean.ReplyBean;
import com.obnelia.cultural.services.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * description ：评论列表
 * 数据为列表，含回复。
 */
public class CommentListActivity extends AppCompatActivity {

    private RecyclerView listView;
    /**
     * Shared by reference with CommentAdapter. Refresh clears it and parse appends to it, and the
     * adapter is notified after each change.
     */
    private List<CommentBean> commentBeans = new ArrayList<>();
    private TextView emptyText;
    private MaterialRefreshLayout refreshLayout;

    /**
     * Zero-based page number. The request offset is pageIndex*5, so page 2 asks for offset 10.
     */
    private int pageIndex =0;
    private String courseId = "", type = "";

    /**
     * The View parameter gives this the click-handler signature, so a view can close the screen
     * with it.
     */
    public void finish(View v){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        // Expects extras to be present, with "id" used as the course id and "type" sent unchanged.
        Bundle bundle = getIntent().getExtras();
        courseId =bundle.getString("id");
        type =bundle.getString("type");
        setupViews();
    }
    private void setupViews() {
        emptyText =(TextView)findViewById(R.id.text_empty);
        listView =(RecyclerView)findViewById(R.id.vertical_listview);
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(this, 0, 1, getResources().getColor(R.color.gray_back)));
        CommentAdapter adapter = new CommentAdapter(commentBeans);
        listView.setAdapter(adapter);
        setupRefresh();
    }
    private void setupRefresh() {
        refreshLayout=(MaterialRefreshLayout)findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            // 下拉刷新
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Clearing first means a refresh replaces the list instead of appending. Load-more
                // is re-enabled because an earlier empty page may have turned it off.
                commentBeans.clear();
                listView.getAdapter().notifyDataSetChanged();
                pageIndex =0;
                loadComments();
                materialRefreshLayout.setLoadMore(true);
            }

            // 上拉加载更多
            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Incremented before loading; onError decrements it so a retry requests the same
                // offset.
                pageIndex++;
                loadComments();
            }

            @Override
            public void onfinish() {
            }
        });
        // Triggers the first load through onRefresh.
        refreshLayout.autoRefresh();
    }

    /**
     * Expects a JSON array whose elements hold a "courseComment" object and a sibling
     * "courseCommentList" of replies. Each element becomes one CommentBean appended after the
     * current items.
     */
    public void   parseComments(String result){
        try {
            JSONArray array = new JSONArray(result);
            if(array.length()>0){
                emptyText.setVisibility(View.GONE);
                for(int i = 0;i<array.length();i++){
                    JSONObject object = array.optJSONObject(i).optJSONObject("courseComment");
                    CommentBean commentBean = new CommentBean();
                    commentBean.setId(object.optString("id"));
                    commentBean.setType(object.optString("type"));
                    commentBean.setCId(object.optString("courseId"));
                    commentBean.setInfo(object.optString("content"));
                    commentBean.setAddTime(object.optString("addtime"));
                    commentBean.setLikeNumber(object.optInt("likeNum"));
                    commentBean.setLikeFlag(object.optBoolean("likeFlag"));
                    commentBean.setReplyNumber(object.optInt("replyNum"));
                    // Assumes every comment and reply carries a "userInfo" object.
                    commentBean.setName(object.optJSONObject("userInfo").optString("username"));
                    commentBean.setPhoto(object.optJSONObject("userInfo").optString("photo"));
                    // optDouble yields NaN when "starNum" is absent, and the cast keeps it as NaN.
                    commentBean.setStarNum((float)object.optDouble("starNum"));
                    JSONArray img = object.optJSONArray("commentImages");
                    if(img!=null&&img.length()>0){
                        String[] imgs = new String[img.length()];
                        //课程、资源两种
                        for(int im = 0;im<img.length();im++){
                            // Two kinds of image path. A path containing "course_files" is already
                            // relative to baseUrl. Any other path is a bare comment-upload name,
                            // so "a.jpg" becomes baseUrl + "home/Upload/comment/a.jpg".
                            if(img.optJSONObject(im).optString("imgPath").contains("course_files"))
                                imgs[im] = UrlConfig.baseUrl+img.optJSONObject(im).optString("imgPath");
                            else
                                imgs[im] = UrlConfig.baseUrl+"home/Upload/comment/"+img.optJSONObject(im).optString("imgPath");
                        }
                        commentBean.setImgs(imgs);
                    }
                    JSONArray replyList = array.optJSONObject(i).optJSONArray("courseCommentList");
                    List<ReplyBean> replyBeans = new ArrayList<>();
                    if(replyList!=null&&replyList.length()>0){
                        for(int j = 0;j<replyList.length();j++){
                            JSONObject o = replyList.optJSONObject(j);
                            ReplyBean replyBean = new ReplyBean();
                            replyBean.setId(o.optString("id"));
                            replyBean.setCId(o.optString("courseId"));
                            replyBean.setInfo(o.optString("content"));
                            replyBean.setAddTime(o.optString("addtime"));
                            replyBean.setName(o.optJSONObject("userInfo").optString("username"));
                            replyBean.setPhoto(o.optJSONObject("userInfo").optString("photo"));
                            replyBeans.add(replyBean);

                        }
                    }
                    commentBean.setReplyList(replyBeans);
                    commentBeans.add(commentBean);
                }
                listView.getAdapter().notifyDataSetChanged();
            }else{
                // An empty page stops load-more on any page, but shows the empty text only on the
                // first page. The next refresh turns load-more back on.
                if(pageIndex ==0) emptyText.setVisibility(View.VISIBLE);
                refreshLayout.setLoadMore(false);
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 加载评论列表
     */
    private void loadComments() {
        RequestParams params = new RequestParams(UrlConfig.commentListUrl);
        params.addParameter("courseId", courseId);
        params.addParameter("type",type);
        params.addParameter("pager.offset", pageIndex *5);
        params.addHeader("Cookie","JSESSIONID="+ MyApplication.getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                parseComments(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back the increment from load-more so the same page is asked for again.
                // Page 0 is never decremented.
                if(pageIndex >0) pageIndex--;
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Stops both the refresh and the load-more indicators, whichever one started the
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }
}
