/*
 * Renders a single reply under a comment, showing a round avatar, display name, time and text, as
 * a row of the nested list that CommentAdapter builds.
 */
package com.obnelia.cultural.services.venue.i;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentVenueBean.CourseCommentListBean, BaseViewHolder> {
    public CommentReplyAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentVenueBean.CourseCommentListBean item) {
        //画图片
        ImageView item_comment_reply_iv = helper.getView(R.id.item_comment_reply_iv);
        // The avatar path is joined to memberUploadUrl with the same circle crop and placeholder
        // as the comment author's avatar, so both look alike.
        RequestBuilder<Drawable> rb = Glide.with(mContext).load(UrlConfig.memberUploadUrl + item.getUserInfo().getPhoto());
        rb.apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_head_on).error(R.mipmap.img_head_on).priority(Priority.HIGH));
        rb.into(item_comment_reply_iv);

        // Same name rule as for comments: a null or empty nickname falls back to the username.
        helper.setText(R.id.item_comment_reply_name, TextUtils.isEmpty(item.getUserInfo().getNickname()) ? item.getUserInfo().getUsername() : item.getUserInfo().getNickname());
        // The time string is shown exactly as received, with no formatting.
        helper.setText(R.id.item_comment_reply_time,item.getAddtime());
        helper.setText(R.id.item_comment_reply_content,item.getContent());

    }
}
