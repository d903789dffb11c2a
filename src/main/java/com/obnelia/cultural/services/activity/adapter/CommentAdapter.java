/*
 * Binds one course comment per row: the author's circular avatar, display name, time, star rating,
 * text, and like and reply counts. It then fills two nested lists inside the same row. The
 * comment's images go into a three-column grid backed by CommentImageAdapter, where a tap opens a
 * preview of all that comment's images. Its replies go into a vertical list backed by
 * CommentReplyAdapter. Taps on the like icon and the reply count are only registered here as child
 * clicks, and the code that owns this adapter decides what they do.
 */
package com.obnelia.cultural.services.activity.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.DetailsCommentBean;
import com.obnelia.cultural.services.util.ImagePreviewLauncher;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<DetailsCommentBean, BaseViewHolder> {

    public CommentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsCommentBean item) {
        /* ***************评论人信息**************** */
//设置头像
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(UrlConfig.baseUrl + "home/Upload/photo/" + item.getCourseComment().getUserInfo().getPhoto());
        // The avatar is circle-cropped and cached on disk in both original and transformed form;
        // the same head icon shows while loading and when the load fails, so a missing photo still
        // leaves a round placeholder.
        requestBuilder.apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_head_on).error(R.mipmap.img_head_on).priority(Priority.HIGH));
        requestBuilder.into((ImageView) helper.getView(R.id.item_comment_iv));
        //名称
        helper.setText(R.id.item_comment_name, TextUtils.isEmpty(item.getCourseComment().getUserInfo().getNickname()) ? item.getCourseComment().getUserInfo().getUsername() : item.getCourseComment().getUserInfo().getNickname());
        //时间
        helper.setText(R.id.item_comment_time, item.getCourseComment().getAddtime());
        //评分
        helper.setRating(R.id.item_comment_ratingBar, item.getCourseComment().getStarNum());
        //内容
        helper.setText(R.id.item_comment_content, item.getCourseComment().getContent());
        //点赞
        helper.setText(R.id.item_comment_zan, String.valueOf(item.getCourseComment().getLikeNum()));

        // Registered as a child click so the host's item-child listener receives it with this
        // row's position; the like count text next to it is not registered.
        helper.addOnClickListener(R.id.item_comment_zan_iv);
        //评论
        helper.setText(R.id.item_comment_comment, String.valueOf(item.getCourseComment().getReplyNum()));
        helper.addOnClickListener(R.id.item_comment_comment);

        //点赞未点赞
        helper.setImageResource(R.id.item_comment_zan_iv, item.getCourseComment().isLikeFlag() ? R.mipmap.laud_on : R.mipmap.list_laud_off);

        /* ***************评论图片列表**************** */

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.item_comment_rv_img);
        // A fresh image adapter and grid manager are built on every bind, so a recycled row shows
        // the images of the comment now bound rather than those of the previous one.
        BaseQuickAdapter<DetailsCommentBean.CourseCommentBean.CommentImagesBean, BaseViewHolder> adapter = new CommentImageAdapter(R.layout.item_comment_img, item.getCourseComment().getCommentImages());
        //设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        //设置适配器
        recyclerView.setAdapter(adapter);
        //图片点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> previewList = new ArrayList<>();
                previewList.clear();
                // Builds the preview list from the same getCommentImages list the grid shows, in
                // the same order, so the tapped position indexes the matching image; for example,
                // tapping the second of three thumbnails opens the preview at index 1. Paths are
                // passed as stored, without the baseUrl prefix the thumbnails add.
                for (DetailsCommentBean.CourseCommentBean.CommentImagesBean commentImagesBean : item.getCourseComment().getCommentImages()) {
                    previewList.add(commentImagesBean.getImgPath());
                }
                ImagePreviewLauncher.launchPreview(mContext, previewList, position);
            }
        });

        /* ***************回复列表**************** */
        RecyclerView recyclerView1 = (RecyclerView) helper.getView(R.id.item_comment_reply_rv);
        CommentReplyAdapter adapter1 = new CommentReplyAdapter(R.layout.item_comment_reply, item.getCourseCommentList());
        //设置布局管理器
        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        //设置适配器
        recyclerView1.setAdapter(adapter1);


    }
}
