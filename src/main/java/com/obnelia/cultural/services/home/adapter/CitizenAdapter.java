/*
 * Adapter for HuiMinEntity rows whose convert binds nothing, so each row shows its layout exactly
 * as inflated and the item data goes unused.
 */
package com.obnelia.cultural.services.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.bean.HuiMinEntity;

import java.util.List;

public class CitizenAdapter extends BaseQuickAdapter<HuiMinEntity, BaseViewHolder> {
    public CitizenAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HuiMinEntity item) {
    }
}
