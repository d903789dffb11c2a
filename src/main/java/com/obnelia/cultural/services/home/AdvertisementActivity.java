/*
 * Shows an advertisement image. initView finds the img ImageView and has Glide load
 * img/guanggao.gif from the base address that UrlConfig.server returns. The activity acts as its
 * own MVP view, and createPresenter builds a new AdvertisementPresenter for it.
 */
package com.obnelia.cultural.services.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.home.search.AdvertisementPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

public class AdvertisementActivity extends BaseActivity<AdvertisementPresenter.AdvertisementView, AdvertisementPresenter> implements AdvertisementPresenter.AdvertisementView {
    @Override
    protected void initView() {
        ImageView imageView = getMvpView().getViewFinder().findImageView(R.id.img);

        // Glide.with(this) ties the request to this activity's lifecycle, so the load stops when
        // the activity is destroyed.
        Glide.with(this)
                .load(UrlConfig.server("http://203.0.113.24:8080/") + "img/guanggao.gif")
                .into(imageView);
    }

    @Override
    protected AdvertisementPresenter createPresenter() {
        return new AdvertisementPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected AdvertisementPresenter.AdvertisementView getView() {
        return this;
    }
}
