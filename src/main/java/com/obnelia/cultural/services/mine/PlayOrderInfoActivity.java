/*
 * Order-detail screen acting as the view for OrderDetailPresenter. It implements the view
 * interface with one getter per detail field: title, address, date, session, seat, count, current
 * and old price, status text, image and layout, QR code text and image, thumbnail, remark, user
 * name and hotline. Each getter finds its view by id through the view finder on every call.
 * initView's only setup is the throttled hotline click.
 */
package com.obnelia.cultural.services.mine;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.OrderDetailPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class PlayOrderInfoActivity extends BaseActivity<OrderDetailPresenter.OrderDetailView, OrderDetailPresenter> implements OrderDetailPresenter.OrderDetailView {

    @Override
    public TextView getPayStatusView() {
        // Every getter here looks its view up afresh, so none depends on an earlier call or on
        // initView having run.
        return getMvpView().getViewFinder().findView(R.id.paly_status);
    }

    @Override
    public TextView getCountView() {
        return getMvpView().getViewFinder().findView(R.id.order_play_num);
    }

    @Override
    public RelativeLayout getStatusLayout() {
        return getMvpView().getViewFinder().findView(R.id.order_info_rl);
    }

    @Override
    public TextView getQrCodeView() {
        return getMvpView().getViewFinder().findView(R.id.order_play_code);
    }

    @Override
    public TextView getHotlineView() {
        // The same hotline view is also the click target set in initView, so changing this id
        // moves both the text and the tap handling.
        return getMvpView().getViewFinder().findView(R.id.Customer);
    }

    @Override
    public TextView getUserNameView() {
        return getMvpView().getViewFinder().findView(R.id.order_info_people);
    }

    @Override
    public TextView getDateView() {
        return getMvpView().getViewFinder().findView(R.id.order_play_time);
    }

    @Override
    public TextView getOldPriceView() {
        return getMvpView().getViewFinder().findView(R.id.order_info_old_price);
    }

    @Override
    public TextView getSeatView() {
        return getMvpView().getViewFinder().findView(R.id.order_play_seat);
    }

    @Override
    public ImageView getStatusImage() {
        return getMvpView().getViewFinder().findView(R.id.order_info_status);
    }

    @Override
    public ImageView getThumbImage() {
        return getMvpView().getViewFinder().findView(R.id.order_play_iv);
    }

    @Override
    public ImageView getQrImage() {
        return getMvpView().getViewFinder().findView(R.id.order_play_iv_code);
    }

    @Override
    public TextView getTitleView() {
        return getMvpView().getViewFinder().findView(R.id.order_play_title);
    }

    @Override
    public TextView getPriceView() {
        return getMvpView().getViewFinder().findView(R.id.order_info_price);
    }

    @Override
    protected void initView() {
        // The presenter loads the detail when it is attached; the hotline view dials the hotline.
        RxView.clicks(getMvpView().getHotlineView()).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(o->{
            // Throttled to the first click per 500 ms, so one quick double tap starts one call.
            getPresenter().callHotline();
        });
    }

    @Override
    public TextView getSubtitleView() {
        // The subtitle getter returns the view with id order_play_address.
        return getMvpView().getViewFinder().findView(R.id.order_play_address);
    }

    @Override
    public TextView getPaymarkView() {
        // The paymark getter returns the view with id remark.
        return getMvpView().getViewFinder().findView(R.id.remark);
    }

    @Override
    public TextView getSessionView() {
        // The session getter reads order_play_count, while getCountView reads order_play_num, so
        // the two ids are easy to swap by mistake.
        return getMvpView().getViewFinder().findView(R.id.order_play_count);
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_order_info;
    }

    @Override
    protected OrderDetailPresenter.OrderDetailView getView() {
        return this;
    }
}
