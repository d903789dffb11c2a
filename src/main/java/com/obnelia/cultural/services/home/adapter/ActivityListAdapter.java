/*
 * Binds one activity row from a ListBean: thumbnail, title, date range, place, total votes, a
 * fixed cost label, a status badge and a row of type tags. The badge is set in three passes that
 * override each other, so the last matching rule decides it: first by issign, then the
 * full-registration check, then the ended check.
 */
package com.obnelia.cultural.services.home.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.ListBean;
import com.obnelia.cultural.services.util.DateUtils;

import java.util.List;

public class ActivityListAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {
    public ActivityListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        // The thumb is a path appended to UrlConfig.baseUrl, and loading uses the shared options
        // from MyApplication.
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(UrlConfig.baseUrl + item.getThumb());
        //加载图片
        builder.apply(MyApplication.getImageOptions());
        builder.into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.text_name, item.getTitle());
        // Start and end dates are joined with the 至 character, giving "start至end".
        String openDay = item.getDate() + "至" + item.getEnd_date();
        helper.setText(R.id.text_time, openDay);
        // A null or empty ftitle is shown as an empty string.
        helper.setText(R.id.text_address, TextUtils.isEmpty(item.getFtitle()) ? "" : item.getFtitle());
        helper.setText(R.id.text_total, "总票:" + item.getTotalvotes());
        helper.setText(R.id.text_cost, "免费");

        // issign codes 1, 2, 3, 4 and 6 each set their own label on the same orange background;
        // any other code sets neither here.
        if ("1".equals(item.getIssign())) {
            helper.setText(R.id.text_status, "在线报名");
            helper.setBackgroundColor(R.id.text_status, 0xFFFF6600);

        } else if ("2".equals(item.getIssign())) {
            helper.setText(R.id.text_status, "直接前往");
            helper.setBackgroundColor(R.id.text_status, 0xFFFF6600);

        } else if ("3".equals(item.getIssign())) {
            helper.setText(R.id.text_status, "线下报名");
            helper.setBackgroundColor(R.id.text_status, 0xFFFF6600);

        } else if ("4".equals(item.getIssign())) {
            helper.setText(R.id.text_status, "外部购票");
            helper.setBackgroundColor(R.id.text_status, 0xFFFF6600);

        } else if ("6".equals(item.getIssign())) {
            helper.setText(R.id.text_status, "在线购票");
            helper.setBackgroundColor(R.id.text_status, 0xFFFF6600);
        }


        // Runs after the code switch so it replaces that label: an issign "1" row with votes "0"
        // gets the full label on grey (0xFFCCCCCC).
        if (item.getIssign().equals("1") && item.getVotes().equals("0")) {
            helper.setText(R.id.text_status, "报名已满");
            helper.setBackgroundColor(R.id.text_status, 0xFFCCCCCC);
        }

        // Checked last, so when compareWithToday returns -1 for the end date, the ended label in
        // grey wins over whatever the earlier passes set.
        if (-1 == DateUtils.compareWithToday(item.getEnd_date())) {
            helper.setText(R.id.text_status, "活动结束");
            helper.setBackgroundColor(R.id.text_status, 0xFFCCCCCC);
        }

        // In BaseViewHolder, setGone's flag means visible, so issign "1" rows show the total and
        // integral views and all others hide them.
        if ("1".equals(item.getIssign())) {
            //在线
            helper.setGone(R.id.text_total, true);
            helper.setGone(R.id.text_integral, true);
        } else {
            //不在线
            helper.setGone(R.id.text_total, false);
            helper.setGone(R.id.text_integral, false);
        }

        LinearLayout lineAdd = (LinearLayout) helper.getView(R.id.line_list_add);
        // Rows are recycled, so tags left by the previous item are cleared before this item's tags
        // are added.
        lineAdd.removeAllViews();

        if (item.getTypename() != null && !TextUtils.isEmpty(item.getTypename())) {
            // Each comma-separated part becomes one label. "a,,b" gives three labels with the
            // middle one empty, while split drops trailing empty parts.
            String[] m = item.getTypename().split(",");
            for (int i = 0; i < m.length; i++) {
                LayoutInflater li = LayoutInflater.from(mContext);
                TextView view = (TextView) li.inflate(R.layout.list_add_label_view, null);
                view.setText(m[i]);
                lineAdd.addView(view);
            }
        }
    }
}
