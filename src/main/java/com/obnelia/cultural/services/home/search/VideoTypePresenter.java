/*
 * Loads course video types from the server and turns them into tabs, each backed by a
 * VideoListFragment. The request starts in attachView. On success an "all" type with id "all" is
 * put in front of the server list and one fragment is made per type, in the same order. Both lists
 * then go to the view. Errors are ignored, leaving the view without tabs.
 */
package com.obnelia.cultural.services.home.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obnelia.cultural.services.bean.VideoTypeBean;
import com.obnelia.cultural.services.home.fragment.VideoListFragment;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public class VideoTypePresenter extends BasePresenter2<VideoTypePresenter.VideoTypeView> {

    public interface VideoTypeView extends MvpView {
        void showVideoTypes(List<VideoTypeBean> types, List<VideoListFragment> fragments);

        ViewPager getViewPager();

        TabLayout getTabLayout();
    }


    /**
     * Grows on every successful load; nothing in this presenter removes entries.
     */
    private List<VideoListFragment> videoFragments = new ArrayList<>();

    private void loadVideoTypes() {
        RetrofitManager manager = new RetrofitManager();
        manager.createService(ApiService.class)
                .getCourseTypes()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<VideoTypeBean>>() {
                    @Override
                    public void onSuccess(List<VideoTypeBean> videoTypeBeans) {
                        VideoTypeBean typeBean = new VideoTypeBean();
                        typeBean.setId("all");
                        typeBean.setName("全部");
                        // Inserting at index 0 shifts the server types right: two server types
                        // become three tabs, with the "all" tab first.
                        videoTypeBeans.add(0, typeBean);

                        for (int i = 0; i < videoTypeBeans.size(); i++) {
                            VideoListFragment fragment = new VideoListFragment();
                            Bundle bundle = new Bundle();
                            // Each fragment learns its type through the "videotypeid" argument.
                            bundle.putString("videotypeid", videoTypeBeans.get(i).getId());
                            fragment.setArguments(bundle);
                            videoFragments.add(fragment);
                        }

                        getMvpView().showVideoTypes(videoTypeBeans, videoFragments);
                    }

                    @Override
                    public void showError(String msg) {

                    }
                });
    }

    @Override
    public void attachView(MVPActivity mvpActivity, VideoTypeView mvpView) {
        super.attachView(mvpActivity, mvpView);

        loadVideoTypes();
    }


}
