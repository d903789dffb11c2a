/*
 * Binds each activity of a venue's detail to a list row with a thumbnail and its title.
 * BaseQuickAdapter calls convert once per bound row with that row's item.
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

public class ActivityListAdapter extends BaseQuickAdapter<VenueDetailsBean.ActivityListBean.ListBean, BaseViewHolder> {
    public ActivityListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueDetailsBean.ActivityListBean.ListBean item) {
        ImageView img = helper.getView(R.id.img);

        // Thumb paths are relative and are joined to UrlConfig.baseUrl by plain concatenation, so
        // a thumb of "a/b.jpg" loads baseUrl + "a/b.jpg". The rounded style comes from
        // MyApplication's shared options, as in the room and culture list adapters.
        RequestBuilder<Drawable> rb = Glide.with(mContext).load(UrlConfig.baseUrl + item.getThumb());
        rb.apply(MyApplication.getRoundedOptions());
        rb.into(img);

        helper.setText(R.id.text_title,item.getTitle());
    }
}
