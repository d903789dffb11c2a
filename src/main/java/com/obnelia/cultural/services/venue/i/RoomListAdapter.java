/*
 * Binds one room of a venue's detail to a list row, showing its title, address, area, capacity and
 * a rounded thumbnail.
 */
package com.obnelia.cultural.services.venue.i;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.VenueDetailsBean;

import java.util.List;

public class RoomListAdapter extends BaseQuickAdapter<VenueDetailsBean.RoomListBean.ListBeanX, BaseViewHolder> {
    public RoomListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueDetailsBean.RoomListBean.ListBeanX item) {
        helper.setText(R.id.text_title,item.getTitle());
        helper.setText(R.id.text_address, item.getPaddress());
        // Area and capacity are built into Chinese labels by concatenation; an area of 120 shows
        // "面积120平方" and persons of 50 shows "可容纳50人".
        helper.setText(R.id.text_area,"面积"+item.getArea()+"平方");
        helper.setText(R.id.text_persons,"可容纳"+item.getPersons()+"人");


        ImageView img = helper.getView(R.id.img);

        // The thumb path is relative and is joined to baseUrl, using the same shared rounded
        // options as the other list adapters.
        RequestBuilder<Drawable> rb = Glide.with(mContext).load(UrlConfig.baseUrl + item.getThumb());
        rb.apply(MyApplication.getRoundedOptions());
        rb.into(img);
    }
}
