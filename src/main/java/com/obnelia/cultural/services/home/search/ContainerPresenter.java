/*
 * Presenter for a view whose only contract is handing back a LinearLayout container; attachView
 * has an empty body, and onDestroy only runs the base presenter's cleanup.
 */
package com.obnelia.cultural.services.home.search;

import android.widget.LinearLayout;

import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;

public class ContainerPresenter extends BasePresenter2<ContainerPresenter.ContainerView> {
    @Override
    public void attachView(MVPActivity mvpActivity, ContainerView mvpView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public interface ContainerView extends MvpView {
        LinearLayout getContainer();
    }
}
