/*
 * Binds orders awaiting payment into rows with title and date from the item, a blank address and a
 * fixed status text.
 */
package com.obnelia.cultural.services.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.WaitOrderentity;

import java.util.List;

public class WaitOrderAdapter extends BaseQuickAdapter<WaitOrderentity,BaseViewHolder>{
    public WaitOrderAdapter(int layoutResId, List<WaitOrderentity> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitOrderentity item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.time, item.getDate());
        // The address is cleared explicitly so a reused row never keeps an earlier value.
        helper.setText(R.id.address, "");
        helper.setText(R.id.text_status, "待支付");
    }
}
