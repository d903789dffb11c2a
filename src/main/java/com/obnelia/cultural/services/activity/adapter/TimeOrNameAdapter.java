/*
 * Shows each option's name with a background chosen from its vote count and its checked flag.
 */
package com.obnelia.cultural.services.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ResponseScreen;

import java.util.List;

public class TimeOrNameAdapter extends BaseQuickAdapter<ResponseScreen.ResultDTO, BaseViewHolder> {

    public TimeOrNameAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseScreen.ResultDTO item) {
        helper.setText(R.id.item_pop_timeorname, item.getName());
        // The checks run in order and the last match wins. Checked gives text_2 even with zero
        // votes, unchecked with votes above zero gives text_1, and unchecked with zero votes gives
        // text_3.
        if (item.getVotes() == 0) {
            helper.setBackgroundRes(R.id.item_pop_timeorname, R.mipmap.cultural_sign_time_text_3);
        }
        if (!item.getIschecked() && item.getVotes() > 0) {
            helper.setBackgroundRes(R.id.item_pop_timeorname, R.mipmap.cultural_sign_time_text_1);
        }
        if (item.getIschecked()) {
            helper.setBackgroundRes(R.id.item_pop_timeorname, R.mipmap.cultural_sign_time_text_2);
        }
    }
}
