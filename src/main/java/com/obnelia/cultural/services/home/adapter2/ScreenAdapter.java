/*
 * Shows each Screen item in one text view of a list row, with its condition name, and switches the
 * style on the item's flag: set flag gives the shape_screen background with white text, unset
 * gives shape_screen_not with grey text.
 */
package com.obnelia.cultural.services.home.adapter2;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.Screen;

import java.util.List;

public class ScreenAdapter extends BaseQuickAdapter<Screen, BaseViewHolder> {
    public ScreenAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Screen item) {
        helper.setText(R.id.item_pop_screen_tv,item.getCondtionname());
        // Both branches set the background and text colour, so a recycled row never keeps the
        // other state's look.
        if (item.isFlag()){
            TextView textView = helper.getView(R.id.item_pop_screen_tv);
            textView.setBackgroundResource(R.drawable.shape_screen);
            textView.setTextColor(Color.WHITE);
        }else {
            TextView textView = helper.getView(R.id.item_pop_screen_tv);
            textView.setBackgroundResource(R.drawable.shape_screen_not);
            textView.setTextColor(0xff808080);
        }


    }
}
