/*
 * Presents the name-editing screen as its own UsernameEditView, with UsernameEditPresenter doing
 * the work.
 */
package com.obnelia.cultural.services.mine;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.UsernameEditPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class VolunTeerNameActivity
		extends BaseActivity<UsernameEditPresenter.UsernameEditView, UsernameEditPresenter>
		implements UsernameEditPresenter.UsernameEditView
{
	@Override
	protected UsernameEditPresenter createPresenter()
	{
		return new UsernameEditPresenter();
	}

	@Override
	protected UsernameEditPresenter.UsernameEditView getView()
	{
		return this;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_volun_teer_name;
	}

	@Override
	protected void initView()
	{
		// Only the save button is wired. A tap calls submitUsername, and throttleFirst drops any
		// further taps within the next 500 ms.
		RxView.clicks(getMvpView().getViewFinder().getButtonById(R.id.btn_savename)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().submitUsername());
	}
}
