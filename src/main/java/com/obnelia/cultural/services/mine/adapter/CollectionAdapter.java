/*
 * Fills each row of the favourites list with a thumbnail loaded by Glide, a category label and
 * icon chosen from the item's type code, and the add time and title as plain text.
 * BaseQuickAdapter reuses row views, so each bind overwrites every view set here, except when the
 * type matches no case.
 */
package com.obnelia.cultural.services.mine.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.CollectionResponse;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionAdapter extends BaseQuickAdapter<CollectionResponse.DataBean, BaseViewHolder> {
    public CollectionAdapter(int layoutResId, List<CollectionResponse.DataBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionResponse.DataBean item) {
        // The URL is UrlConfig.baseUrl followed directly by thumb, with no separator added; the
        // shared options from MyApplication are applied before into() starts the load.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext).load(UrlConfig.baseUrl + item.getThumb());
        drawableRequestBuilder.apply(MyApplication.getImageOptions());
        drawableRequestBuilder.into((ImageView) helper.getView(R.id.img));
        //2 特色视频 3:文化活动 4:场馆   5:活动室 8：文化资讯
        String type = item.getType();

        // A type outside 2, 3, 4, 5 and 8 hits no case, so the type text and icon keep whatever
        // the reused view last showed.
        switch (type) {
            case "2"://特色视频
                helper.setText(R.id.type, "特色视频");
                helper.setImageResource(R.id.img_ico, R.mipmap.collection_sp);
                break;
            case "3"://文化活动
                helper.setText(R.id.type, "文化活动");
                helper.setImageResource(R.id.img_ico, R.mipmap.collection_hd);
                break;
            case "4"://场馆
                helper.setText(R.id.type, "场馆");
                helper.setImageResource(R.id.img_ico, R.mipmap.collection_cg);
                break;
            case "5"://活动室
                helper.setText(R.id.type, "活动室");
                helper.setImageResource(R.id.img_ico, R.mipmap.collection_hds);
                break;
            case "8"://文化资讯
                helper.setText(R.id.type, "文化资讯");
                helper.setImageResource(R.id.img_ico, R.mipmap.collection_zx);
                break;
        }
        helper.setText(R.id.time, item.getAddtime());
        helper.setText(R.id.name, item.getTitle());
    }
}
