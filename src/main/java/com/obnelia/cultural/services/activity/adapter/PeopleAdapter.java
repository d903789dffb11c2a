/*
 * Lists people with their name, phone and a status note, each with a checkbox that can only be
 * used when the person's check status is the text yes.
 */
package com.obnelia.cultural.services.activity.adapter;

import android.graphics.Color;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ReaponsePeopleBean;

import java.util.List;

public class PeopleAdapter extends BaseQuickAdapter<ReaponsePeopleBean.ResultDTO.PersonalListDTO, BaseViewHolder> {

    public PeopleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReaponsePeopleBean.ResultDTO.PersonalListDTO item) {
        helper.setText(R.id.item_popname, item.getUsername());
        helper.setText(R.id.item_phone, item.getTel());
        helper.setText(R.id.item_tip, item.getCheckTxt());
        CheckBox checkBox = (CheckBox) helper.getView(R.id.item_pop_ck);
        // Both branches set clickable, enabled and background because rows are recycled, so a
        // greyed row cannot carry over to a selectable person. Any value other than yes, such as
        // no, disables the box and paints the row light grey.
        if (!item.getCheckStatus().equals("yes")) {
            checkBox.setClickable(false);
            checkBox.setEnabled(false);
            helper.setBackgroundColor(R.id.item_pop_mails_ll, 0xffcfcfcf);
        } else {
            checkBox.setClickable(true);
            checkBox.setEnabled(true);
            helper.setBackgroundColor(R.id.item_pop_mails_ll, Color.TRANSPARENT);
        }
        helper.addOnClickListener(R.id.item_pop_ck);
    }
}
