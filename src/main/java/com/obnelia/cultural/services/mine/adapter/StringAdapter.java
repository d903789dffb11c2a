/*
 * Shows a list of plain strings, one per row, by writing each string into item_tv.
 */
package com.obnelia.cultural.services.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;

import java.util.List;

public class StringAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public StringAdapter(int layoutResId, List<String> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is displayed exactly as given.
        helper.setText(R.id.item_tv,item);
    }
}
