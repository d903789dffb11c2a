/*
 * Login screen with two tabs. The presenter calls showPages with two prepared views (account and
 * phone login), and this class puts them in a tabbed pager and binds its click handlers. The class
 * is both the LoginView passed to its own presenter (getView returns this) and the source of the
 * widget getters, which look up views by id through getMvpView().getViewFinder(). Clicks are bound
 * in showPages, not in initView, so they only exist after the presenter has called it.
 */
package com.obnelia.cultural.services.account;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.account.e.TabPagerAdapter;
import com.obnelia.cultural.services.account.login.LoginPresenter;
import com.obnelia.cultural.services.activitys.RegisterActivity;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.util.TabLayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity<LoginPresenter.LoginView, LoginPresenter> implements LoginPresenter.LoginView {
    private List<View> views;
    private List<String> titles;

    @Override
    public void showPages(View accountView, View phoneLayoutView) {
        // Both lists are rebuilt on each call and filled in the same order, so tab 0 is titled and
        // backed by accountView and tab 1 by phoneLayoutView.
        titles = new ArrayList<>();
        views = new ArrayList<>();
        titles.add("账号密码登录");
        titles.add("手机号快捷登录");
        views.add(accountView);
        views.add(phoneLayoutView);
        // The adapter is set before setupWithViewPager, so the tabs are created from the adapter's
        // page titles.
        getMvpView().getViewPager().setAdapter(new TabPagerAdapter(titles, views));
        getMvpView().getTabLayout().setupWithViewPager(getMvpView().getViewPager());
        // post queues the margin change on the UI thread, so it runs after the tabs that
        // setupWithViewPager just created have been added.
        getMvpView().getTabLayout().post(() -> {
            TabLayoutHelper.setTabMargins(getMvpView().getTabLayout(), 20, 20);
        });


        // throttleFirst lets the first click through and drops further clicks for 500 ms, so a
        // double tap starts one authorization, not two.
        RxView.clicks(getMvpView().getViewFinder().findImageView(R.id.login_iv_wx))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // The nickname marker is set before the presenter's third-party authorization
                    // begins.
                    MyApplication.setNickname("3"); //'微信'登录设置nickname为3
                    getPresenter().authorizeThirdParty(Wechat.NAME);
                });

        RxView.clicks(getMvpView().getViewFinder().findImageView(R.id.login_iv_qq))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    MyApplication.setNickname("2"); //'QQ'登录设置nickname为2
                    getPresenter().authorizeThirdParty(QQ.NAME);
                });

        RxView.clicks(getMvpView().getViewFinder().findTextView(R.id.register))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> startActivity(new Intent(LoginActivity.this, RegisterActivity.class)));

        // Same exit as onBackPressed: finish, then the same slide animation.
        RxView.clicks(getMvpView().getViewFinder().findImageView(R.id.back))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    finish();
                    overridePendingTransition(R.anim.bottom_silent, R.anim.out_to_up);
                });
    }

    @Override
    public TextView getAgreementView() {
        return getMvpView().getViewFinder().findView(R.id.tv_user_agreement);
    }

    @Override
    public ViewPager getViewPager() {
        return getMvpView().getViewFinder().findView(R.id.login_vp);
    }

    /**
     * super is not called; finish plus overridePendingTransition give the system back key the same
     * exit animation as the back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.out_to_up);
    }

    @Override
    public TabLayout getTabLayout() {
        return getMvpView().getViewFinder().findView(R.id.login_tab);
    }

    @Override
    public CheckBox getAgreeCheckBox() {
        return getMvpView().getViewFinder().findView(R.id.ck_user);
    }

    /**
     * Nothing to set up here; widgets are bound once the presenter calls showPages.
     */
    @Override
    protected void initView() {

    }


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter.LoginView getView() {
        return this;
    }


}
