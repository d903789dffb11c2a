/*
 * Contact list screen whose presenter is a ContactsFragment. The activity exposes its RecyclerView
 * and top bar to that presenter. A right-hand "添加" (add) action in the top bar calls addContact.
 */
package com.obnelia.cultural.services.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.ContactsFragment;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.Topbar;

public class UserContactActivity extends BaseActivity<ContactsFragment.ContactsView, ContactsFragment> implements ContactsFragment.ContactsView {
    @Override
    protected void initView() {

        // getMvpView() resolves to this activity, so these calls go through getTopbar below.
        getMvpView().getTopbar().setRightText("添加");
        getMvpView().getTopbar().setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().addContact();
            }
        });
    }


    @Override
    protected ContactsFragment createPresenter() {
        return new ContactsFragment();
    }

    @Override
    protected ContactsFragment.ContactsView getView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_contact;
    }

    /**
     * Lets the presenter fill the contact list; the activity sets no adapter itself.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) getMvpView().getViewHolder().findView(R.id.user_contact_recyclerview);

    }

    @Override
    public Topbar getTopbar() {
        return (Topbar) getMvpView().getViewHolder().findView(R.id.topbar);
    }


}
