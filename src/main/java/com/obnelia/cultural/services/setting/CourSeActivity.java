package com.obnelia.cultural.services.setting;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.setting.help.CourseDetailPresenter;

public class CourSeActivity extends BaseActivity<CourseDetailPresenter.CourseView,CourseDetailPresenter> implements CourseDetailPresenter.CourseView {

	@Override
	protected void bindEvents() {

		RxView.a(getMvpView().getDialogHelper().getTextView(R.id.register_course)).c(view -> getPresenter().openCourse(1));

		RxView.a(getMvpView().getDialogHelper().getTextView(R.id.login_course)).c(view -> getPresenter().openCourse(2));

		RxView.a(getMvpView().getDialogHelper().getTextView(R.id.real_course)).c(view -> getPresenter().openCourse(3));

		RxView.a(getMvpView().getDialogHelper().getTextView(R.id.add_course)).c(view -> getPresenter().openCourse(4));

		RxView.a(getMvpView().getDialogHelper().getTextView(R.id.baoming_course)).c(view -> getPresenter().openCourse(5));

		RxView.a(getMvpView().getDialogHelper().getTextView(R.id.code_course)).c(view -> getPresenter().openCourse(6));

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
