package com.obnelia.cultural.services.mvp.base;

import android.app.Activity;
import android.content.Intent;

import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ViewFinder;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.LoadingController;

/**
 * Base of the MVP screens: the MVPActivity analogue of BaseMvpFragment. A subclass supplies its layout
 * (getLayoutId), its view (getView, usually {@code this}) and its presenter (createPresenter), and
 * sets up its views and listeners in initView, which runs once after setContentView and after the
 * presenter is attached. The MvpView dialog, loading and finder calls are answered here.
 */
public abstract class BaseActivity<V extends MvpView, P extends BasePresenter2<V>> extends MVPActivity<V, P>
        implements MvpView {

    private V mvpView;
    private ViewFinder viewFinder;
    private LoadingController loadingController;

    /**
     * create the MvpView; called once, its result is kept and returned by getMvpView().
     */
    @Override
    protected abstract V getView();

    @Override
    protected V createView() {
        mvpView = getView();
        return mvpView;
    }

    /**
     * The view made by getView().
     */
    public V getMvpView() {
        if (mvpView == null) {
            mvpView = getView();
        }
        return mvpView;
    }

    /**
     * Empty by default; subclasses set up their views and listeners here.
     */
    @Override
    protected void initView() {

    }

    /**
     * Nothing to do below API 21: the status bar keeps its default look.
     */
    @Override
    public void setupLegacyStatusBar() {

    }

    /**
     * Finder over this activity's window, created on first use.
     */
    @Override
    public ViewFinder getDialogHelper() {
        if (viewFinder == null) {
            viewFinder = new ViewFinder(this);
        }
        return viewFinder;
    }

    @Override
    public ViewFinder getViewFinder() {
        return getDialogHelper();
    }

    @Override
    public ViewFinder getViewHolder() {
        return getDialogHelper();
    }

    /**
     * Shows a hint dialog; flag "1" finishes this activity when the dialog closes by itself.
     */
    @Override
    public void showMessage(String flag, String message) {
        new DialogHelper(this).showHintDialog(flag, message);
    }

    @Override
    public void showLoading() {
        if (loadingController == null) {
            loadingController = new LoadingController(this);
        }
        loadingController.showLoading("加载中...");
    }

    @Override
    public void dismissLoading() {
        if (loadingController != null) {
            loadingController.dismissLoading();
        }
    }

    /**
     * Same as dismissLoading().
     */
    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Returns true when the user is logged in (pref "islogin"); otherwise opens the login screen from
     * the given activity and returns false.
     */
    public boolean checkLogin(Activity activity) {
        if (SpHelper.getBoolean("islogin", false)) {
            return true;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        return false;
    }
}
