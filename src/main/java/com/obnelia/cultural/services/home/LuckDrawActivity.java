/*
 * Activity that shows a web page inside its layout through AgentWeb. initView first copies the
 * stored cookie into the web view's cookie store, then builds the AgentWeb inside the container
 * from getContainer, loads the page and registers a JsInterface under the name "android" so page
 * scripts can call into the app.
 */
package com.obnelia.cultural.services.home;

import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.home.search.ContainerPresenter;
import com.obnelia.cultural.services.http.cookie.store.CookieStoreImpl;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.util.JsInterface;

import java.util.List;

import okhttp3.Cookie;

public class LuckDrawActivity extends BaseActivity<ContainerPresenter.ContainerView, ContainerPresenter> implements ContainerPresenter.ContainerView{


    @Override
    public LinearLayout getContainer() {
        // The container is the layout element with id webview, used as a LinearLayout parent
        // rather than as a WebView.
        return getView().getViewFinder().find(R.id.webview);
    }


    @Override
    protected void initView() {

        // Before any page loads, passes the web view only the name=value part of the first stored
        // cookie, which is the text before the first ";". Skipped if the cookie store is empty.
        List cookies = new CookieStoreImpl().getCookies();
        if (!cookies.isEmpty()) {
            AgentWebConfig.syncCookie(UrlConfig.server("https://www.culture-portal.example/") + "home/Touch/Redrain/redEnvcelop?source=app",((Cookie) cookies.get(0)).toString().split(";")[0]);
        }
        // The -1, -1 sizes are MATCH_PARENT for width and height, so the web view fills the
        // container.
        AgentWeb.PreAgentWeb preAgentWeb=AgentWeb.with(this)
                .setAgentWebParent(getView().getContainer(),new LinearLayout.LayoutParams(-1,-1))
                .useDefaultIndicator().createAgentWeb();
        // ready() runs before go(), so setup finishes before the URL loads.
        preAgentWeb.ready();
        AgentWeb agentWeb=preAgentWeb
                .go(UrlConfig.server("https://www.culture-site.example/") + "home/Touch/Redrain/redEnvcelop?source=app");
        // The Java object becomes visible to page scripts as window.android.
        agentWeb.getJsInterfaceHolder().addJavaObject("android",new JsInterface(this));


    }

    @Override
    protected ContainerPresenter createPresenter() {
        return new ContainerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_luck_draw;
    }

    @Override
    protected ContainerPresenter.ContainerView getView() {
        return this;
    }
}
