/*
 * Web-page screen acting as the view for WebPagePresenter, exposing the layout's WebView through
 * getWebView. The lookup runs on each call, and initView adds no behaviour of its own.
 */
package com.obnelia.cultural.services.mine;

import android.webkit.WebView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.WebPagePresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

public class InvitationActivity extends BaseActivity<WebPagePresenter.WebPageView,WebPagePresenter> implements WebPagePresenter.WebPageView {


    @Override
    public WebView getWebView() {
        // Fetched through the view finder each time rather than kept in a field.
        return getMvpView().getViewFinder().findView(R.id.web_view);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected WebPagePresenter createPresenter() {
        return new WebPagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected WebPagePresenter.WebPageView getView() {
        return this;
    }
}
