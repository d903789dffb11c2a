/*
 * Draws one thumbnail of an image attached to a comment, as a cell of the grid that CommentAdapter
 * builds inside each comment row.
 */
package com.obnelia.cultural.services.venue.i;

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
import com.obnelia.cultural.services.bean.CommentVenueBean;
import com.obnelia.cultural.services.util.Logger;

import java.util.List;

public class CommentImageAdapter extends BaseQuickAdapter<CommentVenueBean.CourseCommentBean.CommentImagesBean, BaseViewHolder> {
    public CommentImageAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentVenueBean.CourseCommentBean.CommentImagesBean item) {

        //画图片
        ImageView item_comment_item_img = helper.getView(R.id.item_comment_item_img);

        String url=null;
        // A path containing "course_files" goes straight under baseUrl; any other goes under
        // "home/Upload/comment/", so "p.png" loads baseUrl + "home/Upload/comment/p.png". A null
        // imgPath throws NullPointerException here.
        if (item.getImgPath().contains("course_files")){
            url=UrlConfig.baseUrl+ item.getImgPath();
        }else{
            url=UrlConfig.baseUrl+ "home/Upload/comment/" + item.getImgPath();
        }
        Logger.debug("评论的图片============"+url);
        RequestBuilder<Drawable> rb = Glide.with(mContext).load(url);
        // Corners are rounded by 20 pixels and the image is sized to 300 by 300, cached on disk,
        // with default_icon shown while loading or on failure.
        rb.apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).override(300, 300).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).priority(Priority.HIGH));
        rb.into(item_comment_item_img);


    }
}
