/*
 * Binds contacts into rows with username, phone and a real-name status label, and registers two
 * child views for clicks.
 */
package com.obnelia.cultural.services.mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.UserContactBean;

import java.util.List;

public class UserContactAdapter extends BaseQuickAdapter<UserContactBean,BaseViewHolder> {

    public UserContactAdapter(int layoutResId, List<UserContactBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserContactBean item) {
        helper.setText(R.id.username, item.getUsername());
        // Only a status of exactly "1" counts as verified; any other value, including null, takes
        // the other label and the #999999 text colour.
        helper.setText(R.id.real_status,"1".equals(item.getStatus()) ? "已实名":"未实名");
        ((TextView)helper.getView(R.id.real_status)).setTextColor(Color.parseColor("1".equals(item.getStatus()) ? "#02c65a" : "#999999"));
        helper.setText(R.id.user_phone, item.getTel());
        // Content and item_delete both go to the adapter's item-child click listener, which has to
        // tell them apart by view id.
        helper.addOnClickListener(R.id.content);
        helper.addOnClickListener(R.id.item_delete);
    }
}
