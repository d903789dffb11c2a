/*
 * Shake-history list screen that only supplies its layout and its ShakeHistoryPresenter. It wires
 * no views itself, so any list behaviour must come from the presenter.
 */
package com.obnelia.cultural.services.mine;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.ShakeHistoryPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

public class ShakeListHistoryActivity extends BaseActivity<ShakeHistoryPresenter.ShakeHistoryView, ShakeHistoryPresenter> implements ShakeHistoryPresenter.ShakeHistoryView {
    @Override
    protected void initView() {

    }

    @Override
    protected ShakeHistoryPresenter createPresenter() {
        // The activity passes itself as the view through getView, so the presenter reaches the
        // screen only through ShakeHistoryView.
        return new ShakeHistoryPresenter();
    }

    @Override
    protected ShakeHistoryPresenter.ShakeHistoryView getView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shake_list_history;
    }


}
