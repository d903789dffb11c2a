/*
 * Change-password screen: a click on btn_reset calls the presenter's submitChangePass.
 * BaseActivity gets the presenter from createPresenter and the activity_reset_pass layout.
 */
package com.obnelia.cultural.services.setting;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.setting.help.ChangePassPresenter;

public class ResetPassActivity extends BaseActivity<ChangePassPresenter.ChangePassView,ChangePassPresenter> implements ChangePassPresenter.ChangePassView {
	@Override
	protected void initView() {
		// This stream has no throttle, so every tap starts another submit.
		RxView.clicks(getMvpView().getDialogHelper().getButton(R.id.btn_reset)).subscribe(v -> getPresenter().submitChangePass());

	}

	@Override
	protected ChangePassPresenter createPresenter() {
		return new ChangePassPresenter();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_reset_pass;
	}

	@Override
	protected ChangePassPresenter.ChangePassView getView() {
		return this;
	}

}
