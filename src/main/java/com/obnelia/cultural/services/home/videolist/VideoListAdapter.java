/*
 * Binds each course entry of a video list to a row of the given layout: a rounded cover image
 * loaded with Glide, plus text for the name, lecturer, lesson count with total duration, play
 * count and course type.
 */
package com.obnelia.cultural.services.home.videolist;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.VideoListBean;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean.DatasDTO, BaseViewHolder> {

    public VideoListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * The cover URL joins UrlConfig.baseUrl to the item's picture path. Appending "" makes the
     * play count a String whatever its type, so the CharSequence form of setText is used.
     */
    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DatasDTO item) {
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(UrlConfig.baseUrl+item.getCoursePicture());
        builder.apply(MyApplication.getSmallRoundedOptions());
        builder.into(((ImageView) helper.getView(R.id.img)));
        helper.setText(R.id.name,item.getCourseName());
        helper.setText(R.id.text_lecturerName,item.getLecturerName());
        helper.setText(R.id.videoCount,item.getVideoCount()+"课时"+item.getTotalDuration());
        helper.setText(R.id.pageView,item.getTotalPlayCount()+"");
        helper.setText(R.id.text_courseTypeName,item.getCourseTypeName());
    }


}
