/*
 * Shows each VolunTeerBean education entry as a single text row: convert writes its name into
 * item_tv and nothing else.
 */
package com.obnelia.cultural.services.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.VolunTeerBean;

import java.util.List;

public class EducationAdapter extends BaseQuickAdapter<VolunTeerBean.DataBean.EducationBean,BaseViewHolder> {
    public EducationAdapter(int layoutResId, List<VolunTeerBean.DataBean.EducationBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, VolunTeerBean.DataBean.EducationBean item) {
        // No other view in the row is touched, so the layout only needs an item_tv view.
        helper.setText(R.id.item_tv,item.getName());
    }
}
