/*
 * Volunteer list screen acting as the view for MineVolunteerPresenter. Its one view accessor hands
 * the layout's RecyclerView to the presenter, and initView adds nothing of its own.
 */
package com.obnelia.cultural.services.mine;

import android.support.v7.widget.RecyclerView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.MineVolunteerPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

public class MineVolunTeerActivity extends BaseActivity<MineVolunteerPresenter.VolunteerView,MineVolunteerPresenter> implements MineVolunteerPresenter.VolunteerView {



    @Override
    public RecyclerView getRecyclerView() {
        // Uses findRecyclerView on the view finder, looking the list up by id on every call.
        return getMvpView().getViewFinder().findRecyclerView(R.id.recyclerview);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected MineVolunteerPresenter createPresenter() {
        return new MineVolunteerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_volun_teer;
    }

    @Override
    protected MineVolunteerPresenter.VolunteerView getView() {
        return this;
    }
}
