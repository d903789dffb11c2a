/*
 * Sign-up screen that serves as the ActivityDetailsView for ActivityDetailsPresenter. Its getters
 * map the view contract (title, note, thumbnail, screenings list, header image, submit button,
 * votes, contacts list and description) to the views in the sign-up layout. initView wires taps on
 * the add image to the presenter's openAddContacts.
 */
package com.obnelia.cultural.services.home;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.home.search.ActivityDetailsPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class SingUpActivtiy extends BaseActivity<ActivityDetailsPresenter.ActivityDetailsView, ActivityDetailsPresenter> implements ActivityDetailsPresenter.ActivityDetailsView {
    @Override
    public TextView getTitleView() {
        // Each getter finds its view by id on each call, so it needs the layout from getLayoutId
        // in place.
        return getView().getViewFinder().find(R.id.sing_up_name);
    }

    @Override
    public TextView getNoteView() {
        return getView().getViewFinder().find(R.id.remark_text);
    }

    @Override
    public ImageView getThumbView() {
        return getView().getViewFinder().find(R.id.sing_up_iv);
    }

    @Override
    public RecyclerView getScreeningsView() {
        // The screenings list is the layout's view with id recyclerView.
        return getView().getViewFinder().find(R.id.recyclerView);
    }

    @Override
    public ImageView getHeaderImageView() {
        // The add image doubles as the header image that initView attaches its click handler to.
        return getView().getViewFinder().find(R.id.sing_up_iv_add);
    }

    @Override
    public TextView getSubmitButton() {
        return getView().getViewFinder().find(R.id.btn_submit);
    }

    @Override
    public TextView getVotesView() {
        return getView().getViewFinder().find(R.id.item_field_votes);
    }

    @Override
    protected void initView() {
        // The image is looked up once here; the 500 ms throttleFirst keeps rapid taps from opening
        // the contacts screen more than once.
        RxView.clicks(getView().getHeaderImageView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            getPresenter().openAddContacts();
        });
    }

    @Override
    public RecyclerView getPersonalView() {
        // Contacts chosen for the sign-up go in the list with id maillist_rc.
        return getView().getViewFinder().find(R.id.maillist_rc);
    }

    @Override
    public TextView getDescriptionView() {
        return getView().getViewFinder().find(R.id.sing_up_remark);
    }

    @Override
    protected ActivityDetailsPresenter createPresenter() {
        return new ActivityDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sing_up_activtiy;
    }

    @Override
    protected ActivityDetailsPresenter.ActivityDetailsView getView() {
        return this;
    }

}
