/*
 * Contacts screen whose top bar shows a right-hand "添加" (add) action. That action calls the
 * AddContactFragment presenter's openAddContact. Unlike UserContactActivity, it finds the top bar
 * directly instead of through a view-interface getter.
 */
package com.obnelia.cultural.services.mine;

import android.view.View;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.AddContactFragment;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.Topbar;

public class UserContactsActivity extends BaseActivity<AddContactFragment.AddContactView, AddContactFragment> implements AddContactFragment.AddContactView {
    @Override
    protected void initView() {

        Topbar topbar = (Topbar) getMvpView().getViewHolder().findView(R.id.topbar);
        topbar.setRightText("添加");
        // Uses a plain click listener with no throttle, so rapid taps can call openAddContact more
        // than once.
        topbar.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openAddContact();
            }
        });
    }

    @Override
    protected AddContactFragment createPresenter() {
        return new AddContactFragment();
    }

    @Override
    protected AddContactFragment.AddContactView getView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_contacts;
    }
}
