/*
 * Adapter over plain strings whose convert binds nothing, so each row shows its layout as inflated
 * and the string values go unused.
 */
package com.obnelia.cultural.services.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StringAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
