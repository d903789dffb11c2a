/*
 * Binds one reply under a comment: a circle-cropped avatar, the replier's display name, the reply
 * time and its text. It mirrors the top half of CommentAdapter but shows no rating, likes or
 * images and registers no child clicks.
 */
package com.obnelia.cultural.services.activity.adapter;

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
import com.obnelia.cultural.services.bean.DetailsCommentBean;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<DetailsCommentBean.CourseCommentListBean, BaseViewHolder> {

    public CommentReplyAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsCommentBean.CourseCommentListBean item) {
        //设置头像
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(UrlConfig.memberUploadUrl + item.getUserInfo().getPhoto());
        requestBuilder.apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_head_on).error(R.mipmap.img_head_on).priority(Priority.HIGH));
        requestBuilder.into((ImageView) helper.getView(R.id.item_comment_reply_iv));
        //名称
        helper.setText(R.id.item_comment_reply_name, TextUtils.isEmpty(item.getUserInfo().getNickname()) ? item.getUserInfo().getUsername() : item.getUserInfo().getNickname());
        //时间
        helper.setText(R.id.item_comment_reply_time, item.getAddtime());

        //内容
        helper.setText(R.id.item_comment_reply_content, item.getContent());

    }
}
