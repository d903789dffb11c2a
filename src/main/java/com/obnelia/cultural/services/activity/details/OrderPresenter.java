/*
 * Drives an order confirmation screen: it reads order identifiers from the launching intent,
 * fetches the order for display, submits it, and for one order type polls the server until the
 * order is settled. attachView must run first, because it fills the id fields that loadOrder,
 * submitOrder and checkOrder put into their requests, and it then starts loadOrder itself.
 * submitOrder branches on type: type 0 goes straight to the order list on success, while type 1
 * shows a blocking dialog and starts a ten-second poll. The poll's Disposable and that dialog are
 * shared with checkOrder, which tears both down once the server gives a final answer.
 */
package com.obnelia.cultural.services.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obnelia.cultural.services.bean.FabulousBean;
import com.obnelia.cultural.services.bean.OrderDataBean;
import com.obnelia.cultural.services.util.AppUtils;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.activityorder.OrderListActivity;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class OrderPresenter extends BasePresenter2<OrderPresenter.OrderView> {
    /**
     * Read from the intent extra "type", which is 0 when absent; it chooses both the submit
     * endpoint and what happens after a successful submit.
     */
    private int type;
    private String userId;
    private String orderId;
    private String seatsId;
    private String sceneId;
    private String activityId;
    /**
     * Created only after a type 1 submit succeeds; checkOrder dismisses it, so it exists before
     * the first poll tick can fire.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set when polling starts; disposed by the tick itself once the screen is gone, or by
     * checkOrder when the server reports status "1" or sends a message.
     */
    private Disposable pollDisposable;

    public OrderPresenter() {
        new ArrayList<>();
    }

    /* 加载订单数据 */
    public void loadOrder(){
        // Loading is hidden on both the success and error paths, so the indicator does not stay up
        // after the request ends.
        getView().showLoading();
        // orderId and userId are path segments filled by attachView; if this ran before
        // attachView, Java string concatenation would put the text "null" into the path.
        String url="home/Api/Activity/order/orderid/"+orderId+"/ustr/"+userId;
        new RetrofitManager().create(ApiService.class).fetch(url).compose(RetrofitManager.schedulers())
                .subscribe(new LoadingObserver<OrderDataBean>() {
                    @Override
                    public void onSuccess(OrderDataBean orderDataBean) {
                        getView().hideLoading();
                        getView().showOrderInfo(orderDataBean);
                    }

                    @Override
                    public void showError(String error) {
                        getView().hideLoading();
                    }
                });
    }
    /* 提交订单 */
    public void submitOrder() {
        getView().showLoading();
        // seatsid is sent only when the intent carried one, and version is the app version code
        // taken from the current activity.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderid", orderId);
        map.put("perid", userId);
        map.put("version", String.valueOf(AppUtils.getVersionCode(getActivity())));
        map.put("sid", sceneId);
        map.put("aid", activityId);
        if (seatsId != null) {
            map.put("seatsid", seatsId);
        }
        String url = "";
        // Type 0 posts to the Activity endpoint and type 1 to the ActivityNew endpoint.
        if (type == 0) {
            url = "home/Api/Activity/ordersub";
        } else if (type == 1) {
            url = "home/Api/ActivityNew/ordersub";
        }
        new RetrofitManager().create(ApiService.class).submit(url, map).compose(RetrofitManager.schedulers()).subscribe(new LoadingObserver<FabulousBean>() {
            @Override
            public void onSuccess(FabulousBean fabulousBean) {
                getView().hideLoading();
                String status = fabulousBean.getStatus();
                String msg = fabulousBean.getMsg();
                // Status "1" means the order was accepted; any other status shows the server
                // message and leaves the user on this screen.
                if (type == 0) {
                    if (status.equals("1")) {
                        Intent intent = new Intent(getActivity(), OrderListActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    } else {
                        ToastUtil.show(msg);
                    }
                } else if (type == 1) {
                    if (status.equals("1")){

                        // The dialog cannot be cancelled by a touch or the back key, so the screen
                        // stays blocked until checkOrder settles the order.
                        LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity());
                        builder.setMessage(msg);
                        loadingDialog = builder.create();
                        loadingDialog.setCanceledOnTouchOutside(false);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        /*间隔轮询*/
                        pollDisposable = Observable.interval(10000, 10000, TimeUnit.MILLISECONDS)
                                .compose(RetrofitManager.schedulers()).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // The first tick comes 10000 ms after the submit and then
                                        // one every 10000 ms. Each tick first checks the activity
                                        // and stops the poll itself when the screen is gone or
                                        // finishing, so no status request is sent for a closed
                                        // screen.
                                        if (getActivity() == null || getActivity().isFinishing()) {
                                            pollDisposable.dispose();
                                            return;
                                        }
                                        checkOrder();
                                    }
                                });
                    }else{
                        ToastUtil.show(msg);
                    }

                }
            }

            @Override
            public void showError(String error) {
                getView().hideLoading();
                // A failed submit only hides the loader and asks the user to tap confirm again; no
                // retry is made here.
                ToastUtil.show("连接超时 请重新点击确认订单");
            }
        });
    }

    /*轮询校验订单状态*/
    private void checkOrder() {
        // Only the order id is sent; the reply decides whether polling goes on.
        HashMap<String,String> map = new HashMap<>();
        map.put("orderid",orderId);
        new RetrofitManager().create(ApiService.class).checkOrder(map).compose(RetrofitManager.schedulers()).
                subscribe( new LoadingObserver<FabulousBean>() {
                    @Override
                    public void onSuccess(FabulousBean fabulousBean) {
                        String status = fabulousBean.getStatus();
                        String msg = fabulousBean.getMsg();
                        // Status "1" closes the dialog, stops polling, shows any message and opens
                        // the order list. Another status with a non-empty message ends the wait
                        // and closes this screen. Another status with an empty message changes
                        // nothing, so the next tick asks again.
                        if(status.equals("1")){
                            loadingDialog.dismiss();
                            pollDisposable.dispose();
                            if (!TextUtils.isEmpty(msg)){
                                ToastUtil.show(msg);
                            }
                            Intent intent = new Intent(getActivity(), OrderListActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }else{
                            if (!TextUtils.isEmpty(msg)){
                                loadingDialog.dismiss();
                                pollDisposable.dispose();
                                ToastUtil.show(""+msg);
                                getActivity().finish();
                            }
                        }

                    }

                    @Override
                    public void showError(String error) {
                        // A failed check starts another check at once, in addition to the interval
                        // ticks, and this repeats for as long as the requests keep failing.
                        checkOrder();
                    }
                });

    }

    @Override
    public void attachView(MVPActivity activity, OrderView v) {
        super.attachView(activity, v);
        // Bundle.getInt returns 0 for a missing "type" key, while getString returns null for a
        // missing key, so any absent id reaches the requests as null.
        Bundle extras = getActivity().getIntent().getExtras();
        orderId = extras.getString("orderid");
        userId  = extras.getString("ustr");
        seatsId = extras.getString("seatsid");
        sceneId = extras.getString("Sceneid");
        activityId= extras.getString("id");
        type = extras.getInt("type");
        // The seat id, which may be null, is handed to the view before the order request starts.
        getView().addSeat(seatsId);
        loadOrder();
    }
    /**
     * These are the screen callbacks the presenter drives, besides the showLoading and hideLoading
     * calls that come through MvpView.
     */
    public interface OrderView extends MvpView {
        void showOrderInfo(OrderDataBean orderDataBean);
        void addSeat(String mSeatId);
    }
}
