/*
 * Course-details screen that only binds the activity_course_details layout to a new
 * TutorialPresenter through BaseActivity, with this activity as the view.
 */
package com.obnelia.cultural.services.setting;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.setting.help.TutorialPresenter;

/**
 * 课程详情
 */

public class CourseDetailsActivity extends BaseActivity<TutorialPresenter.TutorialView, TutorialPresenter> implements TutorialPresenter.TutorialView {
    /**
     * No listeners are registered here; the screen has no click wiring of its own.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected TutorialPresenter createPresenter() {
        return new TutorialPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    protected TutorialPresenter.TutorialView getView() {
        return this;
    }

}
