/*
 * Shows the shake history, with each row's activity name and the formatted time the item was
 * obtained.
 */
package com.obnelia.cultural.services.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ShakeHistoryRespnse;
import com.obnelia.cultural.services.util.DateUtils;

import java.util.List;

public class ShakeHistoryAdapter extends BaseQuickAdapter<ShakeHistoryRespnse.DatasBean,BaseViewHolder> {
    public ShakeHistoryAdapter(int layoutResId, List<ShakeHistoryRespnse.DatasBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShakeHistoryRespnse.DatasBean item) {
        helper.setText(R.id.name,item.getActivityName());
        // The value from getGetTime().getTime() goes through a Long and back to a long before
        // DateUtils.formatDate formats it.
        helper.setText(R.id.time, DateUtils.formatDate(new Long(item.getGetTime().getTime()).longValue()));
    }
}
