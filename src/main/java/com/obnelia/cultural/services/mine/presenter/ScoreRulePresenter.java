package com.obnelia.cultural.services.mine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ScoreRuleBean;
import com.obnelia.cultural.services.mine.adapter.ScoreRuleAdapter;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;

import java.util.List;

/**
 * Presenter of the points rules screen. The rules are fixed in the app, so nothing is requested:
 * on attach they are shown in the screen's list with ScoreRuleAdapter, in the row layout of the
 * points list (name, time, score).
 */
public class ScoreRulePresenter extends BasePresenter2<ScoreRulePresenter.ScoreRuleView> {

    /**
     * The rules, in the shape of ScoreRuleBean (type 1 earns points, 2 spends them, 3 is a note
     * without a score). They name the events the points list shows: the registration bonus and
     * the activity sign-up.
     */
    private static final String RULES = "["
            + "{\"title\":\"注册奖励\",\"content\":\"新用户注册成功\",\"score\":\"+100\",\"type\":1},"
            + "{\"title\":\"报名活动\",\"content\":\"每成功报名一次活动\",\"score\":\"+10\",\"type\":1},"
            + "{\"title\":\"积分说明\",\"content\":\"积分记录可在我的积分中查看\",\"type\":3}"
            + "]";

    @Override
    public void attachView(MVPActivity activity, ScoreRuleView view) {
        super.attachView(activity, view);
        showRules();
    }

    private void showRules() {
        List<ScoreRuleBean> rules = new Gson().fromJson(RULES, new TypeToken<List<ScoreRuleBean>>() {
        }.getType());
        ScoreRuleAdapter adapter = new ScoreRuleAdapter(R.layout.activity_score_listview, rules);
        RecyclerView recyclerView = getMvpView().getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    public interface ScoreRuleView extends MvpView {
        RecyclerView getRecyclerView();
    }
}
