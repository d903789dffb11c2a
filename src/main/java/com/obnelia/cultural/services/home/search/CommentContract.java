/*
 * An empty presenter over a view interface that declares no members, so all behaviour comes from
 * BasePresenter2.
 */
package com.obnelia.cultural.services.home.search;

import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MvpView;

public class CommentContract extends BasePresenter2<CommentContract.CommentBaseView> {

    public interface CommentBaseView extends MvpView {
    }
}
