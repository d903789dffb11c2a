/*
 * Binds booking orders into list rows: title, date joined with start time, a place name, and a
 * status label whose text and background follow the status code. For status 2, the ordertype and
 * paystatus fields refine the label. A status value with no branch leaves the label as the reused
 * view last had it.
 */
package com.obnelia.cultural.services.mine.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.OrderListentity;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListentity,BaseViewHolder> {

    public OrderListAdapter(int layoutResId, List<OrderListentity> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListentity item) {
        helper.setText(R.id.name,item.getTitle());
        // Date and start time are joined with a colon and two spaces, so date "D" and start "S"
        // give "D:  S".
        helper.setText(R.id.time,item.getDate()+":  "+item.getStart_time());
        // Ftitle is preferred; when it is null or empty, the room name is shown instead.
        helper.setText(R.id.address,TextUtils.isEmpty(item.getFtitle())? item.getRoomname():item.getFtitle());

        String tatus = item.getStatus();
        TextView view=(TextView) helper.getView(R.id.text_status);
        if ("0".equals(tatus)) {
            helper.setText(R.id.text_status, "查看二维码");
            helper.setBackgroundColor(R.id.text_status, 0xFFFE936F);
        } else if ("1".equals(tatus)) {
            //已使用
            helper.setText(R.id.text_status, "已使用");
            helper.setBackgroundColor(R.id.text_status, 0xFF808080);
        } else if("2".equals(tatus)){
            // ordertype "0" is always shown as unsubscribed, otherwise paystatus decides
            if("0".equals(item.getOrdertype())){
                helper.setText(R.id.text_status, "已退订");
                helper.setBackgroundColor(R.id.text_status, 0xFF808080);
            }else {
                 // A paystatus other than 1 or 2 matches neither branch and leaves the label
                 // unchanged.
                 if("1".equals(item.getPaystatus())){
                     helper.setText(R.id.text_status, "已退订");
                     helper.setBackgroundColor(R.id.text_status, 0xFF808080);
                 }else if("2".equals(item.getPaystatus())){
                     helper.setText(R.id.text_status, "已失效");
                     helper.setBackgroundColor(R.id.text_status, 0xFF808080);
                 }
            }

        } else if("3".equals(tatus)){
            //已过期
            helper.setText(R.id.text_status, "已过期");
            helper.setBackgroundColor(R.id.text_status, 0xFF808080);
        }else if("5".equals(tatus)){
            //已取消
            helper.setText(R.id.text_status, "已取消");
            helper.setBackgroundColor(R.id.text_status, 0xFF808080);
        }
    }
}
