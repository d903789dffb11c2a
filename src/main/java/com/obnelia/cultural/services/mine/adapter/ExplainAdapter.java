/*
 * Lists ExplainActivity's version items, each row pairing a title with its content text.
 */
package com.obnelia.cultural.services.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.ExplainActivity;

import java.util.List;

public class ExplainAdapter extends BaseQuickAdapter<ExplainActivity.VersionItem,BaseViewHolder> {
    public ExplainAdapter(int layoutResId, List<ExplainActivity.VersionItem> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExplainActivity.VersionItem item) {
        // Both values come straight from the item with no formatting; the layout must provide
        // explain_title and version_explain.
        helper.setText(R.id.explain_title,item.getTitle());
        helper.setText(R.id.version_explain,item.getContent());
    }

}
