/*
 * Lists score rules, putting each rule's title in name and its content in time, and showing the
 * score in a colour chosen by the rule's type.
 */
package com.obnelia.cultural.services.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ScoreRuleBean;

import java.util.List;

public class ScoreRuleAdapter extends BaseQuickAdapter<ScoreRuleBean, BaseViewHolder> {
    public ScoreRuleAdapter(int layoutResId, List<ScoreRuleBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreRuleBean item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.time, item.getContent());
        // Types 2 and 1 set the score and pass different colour resources to setTextColor. Type 3 only calls
        // setVisible. Any other type leaves score untouched.
        if (item.getType() == 2) {
            // The colour is resolved from resources through mContext on every bind, and visibility
            // is set explicitly in each handled branch because rows are reused.
            helper.setVisible(R.id.score, true);
            helper.setTextColor(R.id.score,mContext.getResources().getColor(R.color.color_02c65a));
            helper.setText(R.id.score, item.getScore());
        } else if (item.getType()==3) {
            // Type 3 hides the score without clearing its text or colour.
            helper.setVisible(R.id.score, false);
        }else   if (item.getType()==1){
            helper.setVisible(R.id.score, true);
            helper.setTextColor(R.id.score,mContext.getResources().getColor(R.color.color_ed6942));
            helper.setText(R.id.score, item.getScore());
        }
    }
}
