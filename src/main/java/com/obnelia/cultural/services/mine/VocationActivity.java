/*
 * Hosts the vocation screen as its own VocationView, with a VocationFragment acting as presenter
 * and activity_vocation as the layout.
 */
package com.obnelia.cultural.services.mine;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.VocationFragment;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class VocationActivity extends BaseActivity<VocationFragment.VocationView, VocationFragment> implements VocationFragment.VocationView
{

	@Override
	protected VocationFragment createPresenter()
	{
		return new VocationFragment();
	}

	@Override
	protected VocationFragment.VocationView getView()
	{
		return this;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_vocation;
	}

	@Override
	protected void initView()
	{
		// A tap on the save button calls submitVocation, and throttleFirst drops repeat taps
		// within 500 ms, so a quick double tap submits once.
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.savevocation)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().submitVocation());
	}

}
