/*
 * Shows each VolunTeerBean politics entry as one text row, with its name written into item_tv.
 */
package com.obnelia.cultural.services.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.VolunTeerBean;

import java.util.List;

public class PoliticsAdapter extends BaseQuickAdapter<VolunTeerBean.DataBean.PoliticsBean,BaseViewHolder> {
    public PoliticsAdapter(int layoutResId, List<VolunTeerBean.DataBean.PoliticsBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, VolunTeerBean.DataBean.PoliticsBean item) {
        // Nothing but the name is bound, so the row layout only needs item_tv.
        helper.setText(R.id.item_tv,item.getName());
    }
}
