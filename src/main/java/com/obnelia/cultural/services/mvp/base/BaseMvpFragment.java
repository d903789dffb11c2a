package com.obnelia.cultural.services.mvp.base;

import android.os.Bundle;

import com.obnelia.cultural.services.mvp.MVPFragment;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.mvp.Presenter;
import com.obnelia.cultural.services.util.ViewFinder;

public abstract class BaseMvpFragment<V extends MvpView, P extends Presenter<V>>
        extends MVPFragment<V, P> implements MvpView {

    private P presenter2;
    private ViewFinder dialogHelper;

    @Override
    public ViewFinder getDialogHelper() {
        return this.dialogHelper;
    }

    /**
     * The same finder as getDialogHelper().
     */
    @Override
    public ViewFinder getViewFinder() {
        return this.dialogHelper;
    }

    /**
     * The same finder as getDialogHelper().
     */
    @Override
    public ViewFinder getViewHolder() {
        return this.dialogHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already passed savedInstanceState to the MVPFragment presenter before
        // presenter2 is created.
        super.onCreate(savedInstanceState);
        dialogHelper = new ViewFinder(getActivity());
        // getDialogHelper() returns null until this method has run.
        presenter2 = createPresenter();
        presenter2.onCreate(savedInstanceState);

    }

    /**
     * initData runs once the content view is in the activity's window, so the finder reaches it,
     * and after the presenter is attached.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();
        initData();
    }

    protected abstract void initData();
}
