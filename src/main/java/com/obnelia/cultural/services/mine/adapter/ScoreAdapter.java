/*
 * Binds score history rows, showing the even field as the name, the add time as given, and the
 * number as the score.
 */
package com.obnelia.cultural.services.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ScoreResponse;

import java.util.List;

public class ScoreAdapter extends BaseQuickAdapter<ScoreResponse.DataBean, BaseViewHolder> {
    public ScoreAdapter(int layoutResId, List<ScoreResponse.DataBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreResponse.DataBean item) {
        helper.setText(R.id.name, item.getEven());
        helper.setText(R.id.time, item.getAddtime());
        // None of the three values is formatted here; each is shown as the bean returns it.
        helper.setText(R.id.score, item.getNumber());
    }
}
