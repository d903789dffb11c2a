/*
 * Binds one HtmlBean to each news row: the title, the formatted input time, the like and comment
 * counts, a thumbnail and a like icon that reflects the item's like status. The thumbnail is
 * loaded with Glide using the shared app options. The like icon is registered as a child click
 * target, so taps on it reach the item child click listener set by NewsChildFragment, and rows are
 * redrawn through this method after a like changes.
 */
package com.obnelia.cultural.services.news.adapter;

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
import com.obnelia.cultural.services.bean.HtmlBean;
import com.obnelia.cultural.services.util.DateUtils;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<HtmlBean,BaseViewHolder> {

    public NewsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HtmlBean item) {
        helper.setText(R.id.name,item.getTitle());
        helper.setText(R.id.text_time, DateUtils.formatDate(item.getInputtime()));
        helper.setText(R.id.text_zan,item.getZan_num())
                .setText(R.id.text_comment,item.getComment_num());
        // The thumbnail URL is plain concatenation, so a thumb of "/a.jpg" becomes
        // UrlConfig.baseUrl followed by "/a.jpg", with no separator added or removed.
        RequestBuilder<Drawable> request = Glide.with(mContext).load(UrlConfig.baseUrl + item.getThumb());
        request.apply(MyApplication.getGlideOptions());
        request.into((ImageView) helper.getView(R.id.img));
        // An empty status shows the off icon. "1" shows the on icon, and any other value
        // shows the off icon.
        if (!TextUtils.isEmpty(item.getZanStatus())){
            if ("1".equals(item.getZanStatus())){
                helper.setImageResource(R.id.img_zan,R.mipmap.laud_on);
            }else {
                helper.setImageResource(R.id.img_zan,R.mipmap.laud_1);
            }
        }else {
            helper.setImageResource(R.id.img_zan,R.mipmap.laud_1);
        }
        // Registering the icon sends taps on it to the adapter's item child click listener instead
        // of the row's item click listener.
        helper.addOnClickListener(R.id.img_zan);
    }
}
