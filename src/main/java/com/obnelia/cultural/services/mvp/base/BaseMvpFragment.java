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

    @Override
    public void b(Bundle savedInstanceState) {
        // super.b has already passed savedInstanceState to the MVPFragment presenter before
        // presenter2 is created.
        super.b(savedInstanceState);
        dialogHelper = new ViewFinder(e3());
        // initData runs before presenter2 exists. getDialogHelper() returns null until this method
        // has run.
        initData();
        presenter2 = createPresenter();
        presenter2.onCreate(savedInstanceState);

    }

    protected abstract void initData();
}
