/*
 * Screen of six tutorial entries. initView subscribes to clicks on six text views, and each click
 * passes a fixed number to the presenter's openCourse. The presenter is created in createPresenter
 * and bound to this activity as its view.
 */
package com.obnelia.cultural.services.setting;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.setting.help.CourseDetailPresenter;

public class CourSeActivity extends BaseActivity<CourseDetailPresenter.CourseView,CourseDetailPresenter> implements CourseDetailPresenter.CourseView {

	@Override
	protected void initView() {

		// These numbers are all openCourse receives: register 1, login 2, real 3, add 4, baoming
		// 5, code 6. Swapping a pairing changes what that entry opens. These streams have no
		// throttle, so each tap makes a call.
		RxView.clicks(getMvpView().getDialogHelper().getTextView(R.id.register_course)).subscribe(view -> getPresenter().openCourse(1));

		RxView.clicks(getMvpView().getDialogHelper().getTextView(R.id.login_course)).subscribe(view -> getPresenter().openCourse(2));

		RxView.clicks(getMvpView().getDialogHelper().getTextView(R.id.real_course)).subscribe(view -> getPresenter().openCourse(3));

		RxView.clicks(getMvpView().getDialogHelper().getTextView(R.id.add_course)).subscribe(view -> getPresenter().openCourse(4));

		RxView.clicks(getMvpView().getDialogHelper().getTextView(R.id.baoming_course)).subscribe(view -> getPresenter().openCourse(5));

		RxView.clicks(getMvpView().getDialogHelper().getTextView(R.id.code_course)).subscribe(view -> getPresenter().openCourse(6));

	}

	@Override
	protected CourseDetailPresenter createPresenter() {
		return new CourseDetailPresenter();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_cour_se;
	}

	@Override
	protected CourseDetailPresenter.CourseView getView() {
		return this;
	}
}
