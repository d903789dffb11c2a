/*
 * Renders one venue comment per row: the author's avatar and name, time, star rating, text, and
 * like and reply counts, plus two nested lists. One is a three-column grid of attached images
 * built with CommentImageAdapter, the other a vertical list of replies built with
 * CommentReplyAdapter. Taps on the like icon and the reply count are registered as child clicks
 * for the host's listener to handle. Tapping an attached image opens a preview of all that
 * comment's images, starting at the tapped one.
 */
package com.obnelia.cultural.services.venue.i;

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
import com.obnelia.cultural.services.bean.CommentVenueBean;
import com.obnelia.cultural.services.util.ImagePreviewLauncher;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentVenueBean, BaseViewHolder> {
    public CommentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentVenueBean item) {
        //画图片
        ImageView item_comment_iv = helper.getView(R.id.item_comment_iv);
        // Avatar paths are appended to UrlConfig.memberUploadUrl rather than baseUrl, cropped to a
        // circle, with img_head_on shown while loading and on failure.
        RequestBuilder<Drawable> rb = Glide.with(mContext).load(UrlConfig.memberUploadUrl + item.getCourseComment().getUserInfo().getPhoto());
        rb.apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_head_on).error(R.mipmap.img_head_on).priority(Priority.HIGH));
        rb.into(item_comment_iv);

        // The nickname is shown when it is non-empty; a null or "" nickname falls back to the
        // username.
        helper.setText(R.id.item_comment_name, TextUtils.isEmpty(item.getCourseComment().getUserInfo().getNickname()) ? item.getCourseComment().getUserInfo().getUsername(): item.getCourseComment().getUserInfo().getNickname());
        helper.setText(R.id.item_comment_time, item.getCourseComment().getAddtime());
        helper.setRating(R.id.item_comment_ratingBar, item.getCourseComment().getStarNum());
        helper.setText(R.id.item_comment_content, item.getCourseComment().getContent());
        helper.setText(R.id.item_comment_zan, String.valueOf(item.getCourseComment().getLikeNum()));
        // Child-click registration: taps on the like icon reach the OnItemChildClickListener set
        // by whoever owns this adapter.
        helper.addOnClickListener(R.id.item_comment_zan_iv);


        helper.setText(R.id.item_comment_comment, String.valueOf(item.getCourseComment().getReplyNum()));
        helper.addOnClickListener(R.id.item_comment_comment);
        //点赞状态图标
        helper.setImageResource(R.id.item_comment_zan_iv, item.getCourseComment().isLikeFlag() ? R.mipmap.laud_on : R.mipmap.list_laud_off);
        helper.addOnClickListener(R.id.item_comment_comment);


        //评论图片列表
        RecyclerView item_comment_rv_img = helper.getView(R.id.item_comment_rv_img);
        // A new image adapter is built on every bind, so a recycled row always shows this item's
        // images and never those of the row it held before.
        BaseQuickAdapter<CommentVenueBean.CourseCommentBean.CommentImagesBean, BaseViewHolder> imageAdapter = new CommentImageAdapter(R.layout.item_comment_img, item.getCourseComment().getCommentImages());
        item_comment_rv_img.setLayoutManager(new GridLayoutManager(mContext, 3));
        item_comment_rv_img.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Preview paths use the same rule as CommentImageAdapter without baseUrl: a path
                // containing "course_files" is kept as is, any other gets "home/Upload/comment/"
                // in front, so "x.jpg" becomes "home/Upload/comment/x.jpg".
                List<String> list = new ArrayList<>();
                list.clear();
                for (CommentVenueBean.CourseCommentBean.CommentImagesBean bean : item.getCourseComment().getCommentImages()){
                    String imgPath = bean.getImgPath();
                    if (!imgPath.contains("course_files")){
                        imgPath="home/Upload/comment/"+imgPath;
                    }
                    list.add(imgPath);
                }
                // The list is built in the same order as the grid, so the tapped grid position is
                // also the start index in the preview.
                ImagePreviewLauncher.launchPreview(mContext, list, position);
            }
        });

        //文字回复列表
        RecyclerView item_comment_reply_rv = helper.getView(R.id.item_comment_reply_rv);
        // Replies get their own adapter per bind, laid out vertically under the comment.
        BaseQuickAdapter<CommentVenueBean.CourseCommentListBean, BaseViewHolder> replyAdapter = new CommentReplyAdapter(R.layout.item_comment_reply, item.getCourseCommentList());
        item_comment_reply_rv.setLayoutManager(new LinearLayoutManager(mContext));
        item_comment_reply_rv.setAdapter(replyAdapter);

    }
}
