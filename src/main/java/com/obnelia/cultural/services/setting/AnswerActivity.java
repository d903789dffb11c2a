/*
 * Answer-list screen: BaseActivity gets an AnswerListPresenter from createPresenter and this
 * activity as its view, with the activity_answer layout. initView adds no wiring of its own.
 */
package com.obnelia.cultural.services.setting;

import android.support.v7.widget.RecyclerView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.setting.help.AnswerListPresenter;

public class AnswerActivity extends BaseActivity<AnswerListPresenter.AnswerListView,AnswerListPresenter> implements AnswerListPresenter.AnswerListView {

	@Override
	public RecyclerView getRecyclerView() {
		// Looked up through the MVP view's DialogHelper, so it only resolves once the layout is
		// set.
		return (RecyclerView) getMvpView().getDialogHelper().findView(R.id.answer_recyclerview);
	}

	@Override
	protected AnswerListPresenter createPresenter() {
		return new AnswerListPresenter();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_answer;
	}

	@Override
	protected AnswerListPresenter.AnswerListView getView() {
		return this;
	}

	@Override
	protected void initView() {

	}
}
