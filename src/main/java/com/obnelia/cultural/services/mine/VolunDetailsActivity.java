package com.obnelia.cultural.services.mine;

import android.widget.Button;

import com.jakewharton.rxbinding2.a.a_2;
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
		return getMvpView().getViewFinder().getButtonById(R.id.btn_Singup);
	}

	@Override
	protected void bindClicks()
	{
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.btn_Singup)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().signUp());

		a_2.a(getMvpView().getViewFinder().getViewById(R.id.phone)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().callConsultPhone());
	}



}
