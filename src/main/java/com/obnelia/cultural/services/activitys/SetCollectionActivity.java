/*
 * Collection screen built on the project's MVP BaseActivity. It supplies its layout, a new
 * CollectionPresenter and itself as the presenter's view. It also hands out the list RecyclerView
 * by looking up R.id.collection_rv through the MVP view's view finder.
 */
package com.obnelia.cultural.services.activitys;

import android.support.v7.widget.RecyclerView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.CollectionPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

public class SetCollectionActivity extends BaseActivity<CollectionPresenter.CollectionView, CollectionPresenter>
        implements CollectionPresenter.CollectionView {
    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) getMvpView().getViewFinder().findView(R.id.collection_rv);
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_collection;
    }

    @Override
    protected CollectionPresenter.CollectionView getView() {
        return this;
    }

    @Override
    protected void initView() {

    }
}
