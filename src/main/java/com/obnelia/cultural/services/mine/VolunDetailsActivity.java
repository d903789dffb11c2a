/*
 * Shows the volunteer project detail screen as its own ProjectDetailView, backed by a
 * ProjectDetailPresenter, and binds the sign-up button and the phone view to presenter calls.
 */
package com.obnelia.cultural.services.mine;

import android.widget.Button;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.ProjectDetailPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class VolunDetailsActivity extends BaseActivity<ProjectDetailPresenter.ProjectDetailView, ProjectDetailPresenter> implements ProjectDetailPresenter.ProjectDetailView
{

	@Override
	protected ProjectDetailPresenter createPresenter()
	{
		return new ProjectDetailPresenter();
	}

	@Override
	protected ProjectDetailPresenter.ProjectDetailView getView()
	{
		return this;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_volun_details;
	}

	@Override
	public Button getSubmitButton()
	{
		// Exposes through ProjectDetailView the same btn_Singup button that initView binds.
		return getMvpView().getViewFinder().getButtonById(R.id.btn_Singup);
	}

	@Override
	protected void initView()
	{
		// Both clicks pass through a 500 ms throttleFirst, so repeated taps within that window
		// trigger signUp or callConsultPhone only once.
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.btn_Singup)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().signUp());

		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.phone)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().callConsultPhone());
	}



}
