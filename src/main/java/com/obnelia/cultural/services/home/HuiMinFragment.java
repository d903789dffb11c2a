/*
 * Fragment that is its own MVP view for HuiMinPresenter: createView returns this, createPresenter
 * builds the presenter, and initData asks it to load data, which it places into the RecyclerView
 * this fragment exposes through getHuiMinRecycler.
 */
package com.obnelia.cultural.services.home;

import android.support.v7.widget.RecyclerView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.base.BaseMvpFragment;

public class HuiMinFragment extends BaseMvpFragment implements HuiMinPresenter.HuiMinView {
    @Override
    public RecyclerView getHuiMinRecycler() {
        // Goes through getMvpView(), which is this fragment as returned by createView, to find the
        // list by id.
        return ((HuiMinPresenter.HuiMinView) getMvpView()).getViewFinder().find(R.id.huimin_rv);
    }

    @Override
    protected HuiMinPresenter.HuiMinView createView() {
        return this;
    }

    @Override
    protected void initData() {
        ((HuiMinPresenter) getPresenter()).loadData();
    }

    @Override
    protected HuiMinPresenter createPresenter() {
        return new HuiMinPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_huimin;
    }

}
