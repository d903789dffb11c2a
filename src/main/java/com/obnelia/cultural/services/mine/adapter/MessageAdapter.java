/*
 * Binds the user's messages into rows showing a formatted add time, the title and the message
 * body.
 */
package com.obnelia.cultural.services.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.MineMsgRespnse;
import com.obnelia.cultural.services.util.DateUtils;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MineMsgRespnse.DataBean,BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<MineMsgRespnse.DataBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineMsgRespnse.DataBean item) {
        // The raw addtime is passed through DateUtils.formatTime before display, while title and
        // message are shown unchanged.
        helper.setText(R.id.text_time, DateUtils.formatTime(item.getAddtime()));
        helper.setText(R.id.text_title,item.getTitle());
        helper.setText(R.id.text_message,item.getMessage());
    }
}
