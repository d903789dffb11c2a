package com.obnelia.cultural.services.home.search;

import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MvpView;

/**
 * Presenter of the advertisement screen. The screen only shows one image, which it loads itself,
 * so there is nothing for the presenter to drive.
 */
public class AdvertisementPresenter extends BasePresenter2<AdvertisementPresenter.AdvertisementView> {

    public interface AdvertisementView extends MvpView {
    }
}
