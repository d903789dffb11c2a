package com.obnelia.cultural.services.mvp;

/**
 * The presenter base of the activities' presenters. It is {@link Presenter} under the name the
 * activity side uses (MVPActivity, mvp.base.BaseActivity).
 */
public class BasePresenter2<V extends MvpView> extends Presenter<V> {
}
