/*
 * Shows the user's queued ("line-up") order. When LazyLoadFragment calls loadData, the views are
 * bound first and then the lineup order endpoint is fetched through RetrofitManager. The result
 * either fills the order card or hides the card and shows the empty message. Binding happens
 * inside loadData, so showOrder and both callbacks depend on loadData having run first.
 */
package com.obnelia.cultural.services.mine.fragment;

import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.LineUpOrderBean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.base.LazyLoadFragment;

public class LineUpOrderFragment extends LazyLoadFragment {
    /**
     * Every view field stays null until lazyLoad runs at the start of loadData.
     */
    private ImageView thumbView;
    private TextView titleView, sceneView, votesView, emptyView, titleBarView;
    private ConstraintLayout topLayout;

    /**
     * Looks up each view by id in the fragment's layout. It must run before the request is sent,
     * because both callbacks and showOrder write to these fields.
     */
    private void lazyLoad() {
        thumbView = (ImageView) findView(R.id.lineup_order_iv);
        titleView = (TextView) findView(R.id.lineup_order_title);
        sceneView = (TextView) findView(R.id.lineup_order_scence);
        votesView = (TextView) findView(R.id.lineup_order_votess);
        topLayout = (ConstraintLayout) findView(R.id.top_cons);
        emptyView = (TextView) findView(R.id.empty_view);
        titleBarView=(TextView)findView(R.id.title);
    }

    @Override
    protected void loadData() {
        lazyLoad();
        // A new RetrofitManager is built on every load. The relative path is passed to
        // getLineUpOrder, and results arrive in the LoadingObserver callbacks.
        RetrofitManager manager = new RetrofitManager();
        manager.createService(ApiService.class)
                .getLineUpOrder("home/Api/Order/lineupOrder")
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<LineUpOrderBean>() {

                    @Override
                    public void onSuccess(LineUpOrderBean bean) {
                        // A null body hides the order card and shows emptyView with its layout
                        // text. Only showError sets the text explicitly.
                        if (bean != null) {
                            showOrder(bean);
                        }else {
                            topLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void showError(String message) {
                        // On failure, the "no data" text is set before the card is swapped for the
                        // empty view.
                        emptyView.setText("暂无数据");
                        topLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });


    }

    private void showOrder(LineUpOrderBean bean) {
        // The thumb path from the server is relative and is appended to UrlConfig.baseUrl. For
        // example, thumb "img/a.jpg" loads baseUrl + "img/a.jpg", using the rounded options from
        // MyApplication.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(UrlConfig.baseUrl + bean.getThumb());
        requestBuilder.apply(MyApplication.getRoundedOptions());
        requestBuilder.into(thumbView);
        titleView.setText(bean.getTitle());
        // The session name and vote count are shown after fixed prefixes, so the raw values from
        // the bean appear unformatted.
        sceneView.setText("场次:" + bean.getName());
        votesView.setText("票数:" + bean.getVotes());
        // The title bar text is set only when an order was shown. In the null and error cases it
        // keeps the layout's text.
        titleBarView.setText("排队中");
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every id looked up in lazyLoad.
        return R.layout.fragment_line_up;
    }
}
