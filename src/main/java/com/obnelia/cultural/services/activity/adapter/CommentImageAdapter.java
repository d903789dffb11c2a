/*
 * Loads each comment image thumbnail from the server into one grid cell, building its address by
 * prefixing the stored image path with UrlConfig.baseUrl and logging that address at debug level.
 */
package com.obnelia.cultural.services.activity.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.DetailsCommentBean;
import com.obnelia.cultural.services.util.Logger;

import java.util.List;

public class CommentImageAdapter extends BaseQuickAdapter<DetailsCommentBean.CourseCommentBean.CommentImagesBean, BaseViewHolder> {

    public CommentImageAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsCommentBean.CourseCommentBean.CommentImagesBean item) {
        String url = UrlConfig.baseUrl + item.getImgPath();
        Logger.debug("评论的图片============" + url);
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(url);
        // Corners are rounded with a 20 pixel radius and the bitmap is decoded at 300 by 300
        // pixels, keeping memory bounded whatever the source size; the default icon covers both
        // loading and a failed load.
        requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).override(300, 300).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).priority(Priority.HIGH));
        requestBuilder.into((ImageView) helper.getView(R.id.item_comment_item_img));
    }
}
