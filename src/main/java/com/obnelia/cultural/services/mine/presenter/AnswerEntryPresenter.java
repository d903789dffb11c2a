/*
 * Presenter whose only action, openAnswerPage(), starts AnswerActivity from the attached activity;
 * its view interface adds nothing to MvpView.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.content.Intent;

import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.setting.AnswerActivity;

public class AnswerEntryPresenter extends BasePresenter2<AnswerEntryPresenter.AnswerView> {
    public interface AnswerView extends MvpView {
    }

    public void openAnswerPage() {
        Intent intent = new Intent(getActivity(), AnswerActivity.class);
        getActivity().startActivity(intent);
    }
}
