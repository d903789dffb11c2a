/*
 * Binds each CultureType to one row of the caller's layout through the BaseQuickAdapter library,
 * which calls convert for every bound row, giving it a reusable view holder and the category name
 * shown in item_pop_tv.
 */
package com.obnelia.cultural.services.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.CultureType;

import java.util.List;

public class CultureTypeAdapter extends BaseQuickAdapter<CultureType,BaseViewHolder> {

    public CultureTypeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CultureType item) {
        helper.setText(R.id.item_pop_tv,item.getCatname());
    }
}
