/*
 * Order confirmation screen. The presenter may call addSeat several times to queue formatted seat
 * labels, then calls showOrderInfo with the order data to fill the cover, title, time, place and
 * notice, and one line per attendee. Attendee i is paired with seat label i, so seats must be
 * added before showOrderInfo for them to appear; with no seats queued, the lines omit the seat.
 * The submit button, throttled to one click per 500 ms, asks the presenter to submit the order.
 */
package com.obnelia.cultural.services.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activity.details.OrderPresenter;
import com.obnelia.cultural.services.bean.OrderDataBean;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConfirmOrderActivity extends BaseActivity<OrderPresenter.OrderView, OrderPresenter> implements OrderPresenter.OrderView {

    /**
     * Labels build up across addSeat calls and are not cleared here; index order must match the
     * attendee list.
     */
    private List<String> seats = new ArrayList<>();

    @Override
    public void showOrderInfo(OrderDataBean data) {
        RequestBuilder<Drawable> apply = Glide.with(this).load(UrlConfig.baseUrl + data.getInfo().getThumb());
        apply.apply(MyApplication.getRoundedOptions());
        apply.into(getMvpView().getViewFinder().findImageView(R.id.confirm_order_iv));

        getMvpView().getViewFinder().findTextView(R.id.confirm_order_title).setText(data.getInfo().getTitle());
        // The time is date plus start time, with "-end" added only when an end time exists. Start
        // "19:30" and end "21:00" give "<date>  19:30-21:00".
        getMvpView().getViewFinder().findTextView(R.id.confirm_order_time).setText(TextUtils.isEmpty(data.getSrow().getEnd_time()) ? data.getSrow().getDate() + "  " + data.getSrow().getStart_time() : data.getSrow().getDate() + "  " + data.getSrow().getStart_time() + "-" + data.getSrow().getEnd_time());
        getMvpView().getViewFinder().findTextView(R.id.confirm_order_sname).setText(data.getSrow().getName());
        getMvpView().getViewFinder().findTextView(R.id.confirm_order_address).setText(data.getInfo().getFtitle());
        // Literal backslash-r and backslash-n sequences in the remark become real carriage returns
        // and line feeds.
        getMvpView().getViewFinder().findTextView(R.id.confirm_order_notice).setText(data.getRemark().replace("\\r", "\r").replace("\\n", "\n"));
        List<OrderDataBean.PersonalListBean> personalList = data.getPersonalList();
        // A null or empty attendee list leaves the name field and the plain title untouched.
        if (personalList != null && personalList.size() > 0) {
            if (this.seats.size() > 0) {
                for (int i = 0; i < personalList.size(); i++) {
                    // Attendees beyond the number of seat labels get no line.
                    if (i<this.seats.size()){
                        OrderDataBean.PersonalListBean bean = personalList.get(i);
                        String u = bean.getUsername();
                        String ph = bean.getTel();
                        // The field's current text is read and the new line appended after CRLF,
                        // so lines build up in order; a second call adds further lines to what is
                        // already there.
                        String text = getMvpView().getViewFinder().findTextView(R.id.confirm_order_tv_name).getText().toString();
                        if (TextUtils.isEmpty(text)) {
                            getMvpView().getViewFinder().findTextView(R.id.confirm_order_tv_name).setText(u + "    票1    " + this.seats.get(i) + "    " + ph);
                        } else {
                            getMvpView().getViewFinder().findTextView(R.id.confirm_order_tv_name).setText(text + "\r\n" + u + "    票1    " + this.seats.get(i) + "    " + ph);
                        }
                    }

                }
            } else {
                for (int i = 0; i < personalList.size(); i++) {
                    OrderDataBean.PersonalListBean bean = personalList.get(i);
                    String u = bean.getUsername();
                    String ph = bean.getTel();
                    String text = getMvpView().getViewFinder().findTextView(R.id.confirm_order_tv_name).getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        getMvpView().getViewFinder().findTextView(R.id.confirm_order_tv_name).setText(u + "    票1    " + ph);
                    } else {
                        getMvpView().getViewFinder().findTextView(R.id.confirm_order_tv_name).setText(text + "\r\n" + u + "    票1    " + ph);
                    }
                }
            }

            // The count is the size of the attendee list. Three attendees give "<title>  3张".
            String title = data.getInfo().getTitle() + "  " + personalList.size() + "张";
            getMvpView().getViewFinder().findTextView(R.id.confirm_order_title).setText(title);
        }


    }

    @Override
    protected void initView() {
        RxView.clicks(getMvpView().getViewFinder().findTextView(R.id.confirm_order_submit))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> getPresenter().submitOrder());
    }

    /**
     * Turns a "row-seat" string into a row/seat label: "5-12" becomes "5排12座". Several seats come
     * joined by "|": "5-12|5-13" adds two labels in order. Null or empty input adds nothing, and
     * each piece needs a "-" with text after it so that split[1] exists.
     */
    @Override
    public void addSeat(String seat) {
        if (seat == null || TextUtils.isEmpty(seat)) {
            return;
        }
        if (!seat.contains("|")){
            String[] split = seat.split("-");
            String s = String.format("%s排%s座", split[0], split[1]);
            this.seats.add(s);
        }else {
            System.out.println(seat);
            // "|" is escaped because split takes a regex, where a bare | means alternation.
            String[] sp = seat.split("\\|");
            System.out.println(sp[0]);
            System.out.println(sp[1]);
            for (int i = 0; i < sp.length; i++) {
                String[] split = sp[i].split("-");
                String s = String.format("%s排%s座", split[0], split[1]);
                this.seats.add(s);
            }
        }

    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected OrderPresenter.OrderView getView() {
        return this;
    }
}
