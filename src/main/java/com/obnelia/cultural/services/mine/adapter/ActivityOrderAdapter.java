/*
 * Binds room order details into list rows for a BaseQuickAdapter-backed RecyclerView. The library
 * inflates each row from the layout id given to the constructor and calls convert once per bound
 * position with that position's bean. Title, day and ptitle go straight into three text views, and
 * the status string picks the text and background of the status label.
 */
package com.obnelia.cultural.services.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.RoomOrderDetailsBean;

import java.util.List;

public class ActivityOrderAdapter extends BaseQuickAdapter<RoomOrderDetailsBean,BaseViewHolder> {
    public ActivityOrderAdapter(int layoutResId, List<RoomOrderDetailsBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomOrderDetailsBean item) {
        // Values are shown as returned, with no formatting, and the address view is filled from
        // ptitle.
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.time, item.getDay());
        helper.setText(R.id.address, item.getPtitle());
        String tatus = item.getStatus();
        TextView view = (TextView) helper.getView(R.id.text_status);
        // The string comparisons accept a null status. Status 0 passes a different value to setBackgroundColor,
        // while 1–4 all pass 0xFF808080. Any other status leaves the label unchanged.
        if ("0".equals(tatus)) {
            helper.setText(R.id.text_status, "查看二维码");
            helper.setBackgroundColor(R.id.text_status, 0xFFFE936F);
        } else if ("1".equals(tatus)) {
            //已使用
            helper.setText(R.id.text_status, "已使用");
            helper.setBackgroundColor(R.id.text_status, 0xFF808080);
        } else if ("2".equals(tatus)){
            // Status 2 gets its own label text but shares the background passed for statuses 1, 3
            // and 4.
            helper.setText(R.id.text_status, "删除");
            helper.setBackgroundColor(R.id.text_status, 0xFF808080);
        } else if("3".equals(tatus)){
            //已退订
            helper.setText(R.id.text_status, "已退订");
            helper.setBackgroundColor(R.id.text_status, 0xFF808080);
        } else if("4".equals(tatus)){
            //已过期
            helper.setText(R.id.text_status, "已过期");
            helper.setBackgroundColor(R.id.text_status, 0xFF808080);
        }
    }
}
