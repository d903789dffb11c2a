package com.obnelia.cultural.services.mvp.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnelia.cultural.services.util.Logger;

public abstract class LazyLoadFragment extends Fragment {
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
        // Nothing happens until onCreateView has inflated the view. Calls to onHiddenChanged before that are
        // ignored.
        if (!isViewCreated) {
            return;
        }

        if (getUserVisibleHint()) {
            // The flag is set before loadData, so it stays true even if loadData throws. loadData
            // runs on every call while getUserVisibleHint() is true, not only the first.
            isDataLoaded = true;
            loadData();
        } else if (isDataLoaded) {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug("==================22222222222222222222222222222执行了吗");
        // Both flags are reset, so lazyLoad stays inactive until onCreateView inflates the view again.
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
