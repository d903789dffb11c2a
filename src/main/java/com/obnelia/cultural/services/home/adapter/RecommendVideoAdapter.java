/*
 * Binds a recommended-video row: course name, total duration and play count, plus a thumbnail
 * loaded with Glide from UrlConfig.server's result joined with the course picture path, using
 * MyApplication's video image options.
 */
package com.obnelia.cultural.services.home.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.RecommendVideoBean;

import java.util.List;

public class RecommendVideoAdapter extends BaseQuickAdapter<RecommendVideoBean, BaseViewHolder> {
    public RecommendVideoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendVideoBean item) {
        helper.setText(R.id.video_title, item.getCourseName());
        helper.setText(R.id.item_video_tv_time, item.getTotalDuration());
        // The count is turned into text first, since passing an int to setText would be taken as a
        // string resource id.
        helper.setText(R.id.item_video_tv_see, String.valueOf(item.getTotalPlayCount()));

        String url = UrlConfig.server("https://www.culture-portal.example/") + item.getCoursePicture();
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(url);
        //加载图片
        builder.apply(MyApplication.getVideoImageOptions());
        builder.into((ImageView) helper.getView(R.id.item_video_iv_thumb));

    }
}
