/*
 * Rule list screen built on the MVP BaseActivity: it supplies the layout and presenter and hands
 * itself to the presenter as the view.
 */
package com.obnelia.cultural.services.activitys;

import android.support.v7.widget.RecyclerView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.ScoreRulePresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

public class ScoreRuleActivity extends BaseActivity<ScoreRulePresenter.ScoreRuleView, ScoreRulePresenter> implements ScoreRulePresenter.ScoreRuleView{

    @Override
    public RecyclerView getRecyclerView() {
        // Looks up the list through the view finder of the MVP view rather than findViewById.
        return (RecyclerView) getMvpView().getViewFinder().findView(R.id.score_rule_rv);
    }

    @Override
    protected ScoreRulePresenter createPresenter() {
        return new ScoreRulePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_rule;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected ScoreRulePresenter.ScoreRuleView getView() {
        return this;
    }

}
