package com.obnelia.cultural.services.mvp.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyVisibleFragment extends Fragment {
    /**
     * 视图是否已经初始化
     */
    protected boolean isViewCreated = false;
    /**
     * 数据是否已经加载过
     */
    protected boolean isDataLoaded = false;

    private View rootView;
    protected abstract void loadData();

    protected abstract int getLayoutId();

    protected void onInvisible() {
    }

    private void lazyLoad() {
        // Calls to onHiddenChanged before the view exists are ignored.
        if (!isViewCreated) {
            return;
        }

        if (getUserVisibleHint()) {
            // Unlike LazyLoadFragment, the flag is set only after loadData returns. A throwing
            // loadData leaves it false, so onInvisible is not called later.
            loadData();
            isDataLoaded = true;
        } else if (isDataLoaded) {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the reset, lazyLoad does nothing until onCreateView runs again.
        isViewCreated = false;
        isDataLoaded = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                  @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {


        rootView = inflater.inflate(getLayoutId(), container, false);
        isViewCreated = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    /**
     * A ViewPager shows its page through this hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    protected <T extends View> T findView(int v) {
        // Throws NullPointerException if called before onCreateView has set rootView.
        return this.getRootView().findViewById(v);
    }

    protected View getRootView() {
        return this.rootView;
    }

    /**
     * The inflated layout; same as getRootView().
     */
    protected View getContentView() {
        return this.rootView;
    }
}
