/*
 * Binds a culture venue list item, showing its name, address, opening time, a booking label and a
 * rounded thumbnail loaded from baseUrl.
 */
package com.obnelia.cultural.services.venue.i;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.CultureList;

import java.util.List;

public class CultureListAdapter extends BaseQuickAdapter<CultureList.Lists, BaseViewHolder> {
    public CultureListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CultureList.Lists item) {
        helper.setText( R.id.item_culture_name,item.getTitle());
        helper.setText( R.id.item_culture_address,item.getAddress());

        // A null or empty opening time is shown as unknown ("未知") instead of an empty label.
        if (TextUtils.isEmpty(item.getOpentime())) {
            helper.setText( R.id.item_culture_time,"开放时间: 未知");
        } else {
            helper.setText( R.id.item_culture_time,"开放时间: "+item.getOpentime());
        }

        // Only an isbook of exactly "1" shows the free-booking label; any other value shows the
        // view-details label, and a null isbook throws NullPointerException.
        if (item.getIsbook().equals("1")) {
            helper.setText( R.id.item_culture_status, "免费预订");
        } else {
            helper.setText( R.id.item_culture_status, "查看详情");
        }

        ImageView iv = helper.getView(R.id.item_culture_iv);

        // The thumb path is relative, joined to baseUrl, and loaded with the shared rounded
        // options from MyApplication.
        RequestBuilder<Drawable> rb = Glide.with(mContext).load(UrlConfig.baseUrl + item.getThumb());
        rb.apply(MyApplication.getRoundedOptions());
        rb.into(iv);
    }
}
