/*
 * Presenter with no behaviour of its own, tied to a view that adds nothing to MvpView.
 */
package com.obnelia.cultural.services.mine.presenter;

import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MvpView;

public class EmptyPresenter extends BasePresenter2<EmptyPresenter.EmptyView> {

    public interface EmptyView extends MvpView{
    }
}
