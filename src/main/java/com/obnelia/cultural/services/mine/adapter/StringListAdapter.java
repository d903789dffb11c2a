/*
 * Displays a list of strings, writing each one unchanged into the row's item_tv view.
 */
package com.obnelia.cultural.services.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;

import java.util.List;

public class StringListAdapter  extends BaseQuickAdapter<String,BaseViewHolder> {
    public StringListAdapter(int layoutResId, List<String> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Binding is the same as in StringAdapter: item_tv is the only view the row sets.
        helper.setText(R.id.item_tv,item);
    }
}
