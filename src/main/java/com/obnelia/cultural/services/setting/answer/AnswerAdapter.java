/*
 * Binds each question-and-answer bean to one list row of the layout the caller supplies, copying
 * its title and content into two text views.
 */
package com.obnelia.cultural.services.setting.answer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.AnseerBean;

import java.util.List;

public class AnswerAdapter extends BaseQuickAdapter<AnseerBean, BaseViewHolder> {

    public AnswerAdapter(int layoutResId, List<AnseerBean> data) {
        super(layoutResId, data);
    }

    /**
     * The adapter base calls this for every row it binds, and both fields are overwritten each
     * time, so recycled rows never keep an earlier entry's text.
     */
    @Override
    protected void convert(BaseViewHolder helper, AnseerBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getContent());
    }
}
