/*
 * Score screen built on the project's MVP BaseActivity. It supplies its layout, a new
 * ScorePresenter and itself as the presenter's view. It exposes the list RecyclerView found by
 * R.id.score_rv and wires the top bar's next control to open ScoreRuleActivity.
 */
package com.obnelia.cultural.services.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.ScorePresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.Topbar;

public class SetScoreActivity extends BaseActivity<ScorePresenter.ScoreView, ScorePresenter>
        implements ScorePresenter.ScoreView {
    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) getMvpView().getViewFinder().findView(R.id.score_rv);
    }

    @Override
    protected void initView() {
        // The top bar comes from the view finder, so the layout from getLayoutId must
        // contain R.id.topbar.
        Topbar topbar = (Topbar) getMvpView().getViewFinder().findView(R.id.topbar);
        // Tapping the next control starts ScoreRuleActivity without finishing this one, so back
        // returns to the score screen.
        topbar.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetScoreActivity.this, ScoreRuleActivity.class);
                SetScoreActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected ScorePresenter createPresenter() {
        return new ScorePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_score;
    }

    @Override
    protected ScorePresenter.ScoreView getView() {
        return this;
    }
}
