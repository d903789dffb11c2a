/*
 * Binds a search result row, used for both general results and converted video results. It sets
 * title, description and a time text, and loads a thumbnail from UrlConfig.baseUrl plus the thumb
 * path with MyApplication's image options.
 */
package com.obnelia.cultural.services.home.adapter;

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
import com.obnelia.cultural.services.bean.SearchEntity;
import com.obnelia.cultural.services.util.DateUtils;

import java.util.List;

/**
 * 搜索结果适配器
 */
public class SearchAdapter extends BaseQuickAdapter<SearchEntity.Datate, BaseViewHolder> {


    public SearchAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchEntity.Datate item) {
        String title = item.getTitle();
        String description = item.getDescription();
        String thumb = item.getThumb();

        helper.setText(R.id.item_search_title, item.getTitle());
        helper.setText(R.id.item_search_explain, item.getDescription());

        // A null or empty inputtime is shown blank.
        if(TextUtils.isEmpty(item.getInputtime())) {
            helper.setText(R.id.item_search_time, "");
        } else {
            // A value containing ':' is taken as already formatted and shown as is, such as
            // "10:30"; anything else, such as a string of digits, goes through
            // DateUtils.formatTimestamp.
            String time = item.getInputtime().contains(":") ? item.getInputtime() : DateUtils.formatTimestamp(item.getInputtime());
            helper.setText(R.id.item_search_time, time);
        }


        RequestBuilder<Drawable> builder = Glide.with(mContext).load(UrlConfig.baseUrl + item.getThumb());
        //加载图片
        builder.apply(MyApplication.getImageOptions());
        builder.into((ImageView) helper.getView(R.id.item_search_iv));
    }
}
