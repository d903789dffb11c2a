package com.obnelia.cultural.services.mvp;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.obnelia.cultural.services.R;

/**
 * Base activity that creates its MvpView and presenter and forwards the lifecycle callbacks to the presenter.
 */

public abstract class MVPActivity<V extends MvpView, P extends BasePresenter2<V>> extends BaseCoreActivity {
    private V view;

    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    /**
     * The view created by createView. Protected, so subclasses may redeclare it (BaseActivity makes it
     * the view factory).
     */
    protected V getView() {
        return view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view has to exist before setContentView, because it supplies the layout id.
        view = createView(); // the view is created first, the presenter after it
        setContentView(view.getLayoutId()); // the view supplies the layout resource
        // immersive status bar
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.colorPrimary);
        immersionBar.init();
        presenter = createPresenter();
        // The presenter receives the view created above. Every later lifecycle callback calls the
        // presenter without a null check.
        presenter.attach(this, view);
        // initView runs after setContentView, so its views can be looked up, and after the presenter
        // is attached, so getPresenter() is set inside it.
        initView();
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();

            // lay the content out behind the status bar, keeping the layout stable
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            setupLegacyStatusBar();
        }
    }

    /**
     * Called from onCreate only when the SDK level is below 21. Subclasses must implement it even
     * if they target newer levels only.
     */
    public abstract void setupLegacyStatusBar();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is notified after the superclass has finished destroying.
        presenter.onDestroy();
    }

    /**
     * Used to init the views in MVPActivity
     */
    protected abstract void initView();

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * create the MvpView
     */
    protected abstract V createView();

    /**
     * create the presenter
     */
    protected abstract P createPresenter();
}
