/*
 * Loads one order's details into a detail screen and offers a dial action for the order's hotline.
 * Attaching the view reads the order id and code from the launching intent and requests the order.
 * On success it writes each field into the widgets the view exposes. The phone number from that
 * response is kept for callHotline, which falls back to a fixed default before the response
 * arrives or if the response has no number.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.PlayOrderentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.Logger;

public class OrderDetailPresenter extends BasePresenter2<OrderDetailPresenter.OrderDetailView> {

    private String contentId;
    /**
     * Set from the loaded order; empty until the request succeeds.
     */
    private String tel;
    private String orderId;
    private String code;

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call. A blank tel is overwritten with the default, so later calls use the default too.
     */
    public void callHotline() {
        if (TextUtils.isEmpty(tel)){
            tel = "10000000000";
        }
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void attachView(MVPActivity activity, OrderDetailView view) {
        super.attachView(activity, view);

        // Both extras go into the URL path as given; a missing extra becomes the text "null"
        // through string concatenation.
        Intent intent = getActivity().getIntent();
        orderId = intent.getStringExtra("orderid");
        code = intent.getStringExtra("code");
        String url = UrlConfig.baseUrl+"/home/api/Order/orderxq/orderid/"+orderId+"/code/"+code;
        new RetrofitManager().createService(ApiService.class)
                .postPlayOrder(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<PlayOrderentity>() {
            @Override
            public void onSuccess(PlayOrderentity playOrder) {
                tel = playOrder.getTel();
                contentId = playOrder.getContentid();
                // qrUrl is only logged; the image load below builds the same address again.
                String qrUrl = UrlConfig.baseUrl+"home/Upload/"+playOrder.getTwo_dimension_url();
                Logger.debug("二维码地址================="+qrUrl);
                Picasso.with(getActivity()).load(UrlConfig.baseUrl+playOrder.getThumb()).into(getView().getThumbImage());
                getView().getTitleView().setText(playOrder.getTitle());
                getView().getCountView().setText(playOrder.getOrdervotes()+"张");
                // An empty session name leaves the field blank instead of showing the label on its
                // own.
                getView().getSessionView().setText(TextUtils.isEmpty(playOrder.getSname())
                        ?"":"场次名称: " + playOrder.getSname());
                // Date and start time are joined with no separator.
                getView().getDateView().setText(playOrder.getDate()+playOrder.getStart_time());
                // Uses the room name when the subtitle is empty.
                getView().getSubtitleView().setText(TextUtils.isEmpty(playOrder.getFtitle())?
                        playOrder.getRoomname():playOrder.getFtitle());
                Picasso.with(getActivity()).load(UrlConfig.baseUrl+"home/Upload/"+playOrder.getTwo_dimension_url())
                        .into(getView().getQrImage());
                getView().getQrCodeView().setText(playOrder.getTwo_dimension_code());
                // Turns literal backslash-r and backslash-n sequences from the server into real
                // line breaks, so "a\\nb" displays as two lines.
                String paymark = playOrder.getPaymark().replace("\\r","\r").replace("\\n","\n");
                getView().getPaymarkView().setText(paymark);
                getView().getSeatView().setText(playOrder.getFloornum()+"楼"+playOrder.getRowtext()+playOrder.getSeatnum()+"座");
                getView().getHotlineView().setText(TextUtils.isEmpty(playOrder.getTel())?"客服热线: 10000000000":"客服热线:"+playOrder.getTel());
                // The actual price is shown only when it is non-empty and not the literal string
                // "null"; both other cases display zero.
                if (!TextUtils.isEmpty(playOrder.getCprice()) && !"null".equals(playOrder.getCprice())){
                Logger.debug("==========="+playOrder.getCprice());
                    getView().getPriceView().setText("￥ "+playOrder.getCprice()+"元");
                }else if ("null".equals(playOrder.getCprice())){
                    getView().getPriceView().setText("￥ 0元");
                }else {
                    getView().getPriceView().setText("￥ 0元");
                }
                getView().getOldPriceView().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                getView().getOldPriceView().setText(playOrder.getOldprice());
                // A team id other than "0" adds the team name in parentheses after the user name.
                if (!playOrder.getTeamid().equals("0")){
                    String team_name = playOrder.getTeam_name();
                    getView().getUserNameView().setText(playOrder.getUsername()+"  ("+team_name+")");
                } else{
                    getView().getUserNameView().setText(playOrder.getUsername());
                    }
                String status = playOrder.getStatus();
                String ordertype = playOrder.getOrdertype();
                String paystatus = playOrder.getPaystatus();
                Logger.debug("============="+paystatus);
                // Values 0 and 2 map to the same label; any value outside 0–3 leaves the text as
                // the layout set it.
                if (paystatus.equals("0")){
                    getView().getPayStatusView().setText("未支付");
                }else  if (paystatus.equals("1")){
                    getView().getPayStatusView().setText("已支付");
                }else  if (paystatus.equals("2")){
                    getView().getPayStatusView().setText("未支付");
                }else  if (paystatus.equals("3")){
                    getView().getPayStatusView().setText("已退款");
                }
                // Only statuses 1, 2, 3 and 5 reveal the stamp layout and image; any other value
                // keeps the visibility the layout defines.
                if ("1".equals(status)) {
                    getView().getStatusLayout().setVisibility(View.VISIBLE);
                    getView().getStatusImage().setVisibility(View.VISIBLE);
                    getView().getStatusImage().setImageResource(R.mipmap.order_used);
                } else if ("2".equals(status)) {
                    getView().getStatusLayout().setVisibility(View.VISIBLE);
                    getView().getStatusImage().setVisibility(View.VISIBLE);
                    // Order type "0" is checked before pay status. If no branch matches, the image
                    // is made visible with whatever resource it already had.
                    if ("0".equals(ordertype)) {
                            getView().getStatusImage().setImageResource(R.mipmap.quxiao);
                    } else if ("1".equals(paystatus)) {
                        getView().getStatusImage().setImageResource(R.mipmap.quxiao);
                    } else if ("2".equals(paystatus)) {
                        getView().getStatusImage().setImageResource(R.mipmap.shixiao);
                    }
                } else if ("3".equals(status)){
                    getView().getStatusLayout().setVisibility(View.VISIBLE);
                    getView().getStatusImage().setVisibility(View.VISIBLE);
                    getView().getStatusImage().setImageResource(R.mipmap.order_guoqi);
                } else if ("5".equals(status)){
                    getView().getStatusLayout().setVisibility(View.VISIBLE);
                    getView().getStatusImage().setVisibility(View.VISIBLE);
                    getView().getStatusImage().setImageResource(R.mipmap.quxiao);
                }
            }
            @Override
            public void showError(String msg) {
                // Failures are only logged, so the screen keeps its layout defaults.
                Logger.debug("============="+"错误信息==========="+msg);
            }
        });
    }

    public interface OrderDetailView extends MvpView{
        TextView getPayStatusView();
        TextView getCountView();
        RelativeLayout getStatusLayout();
        TextView getQrCodeView();
        TextView getHotlineView();
        TextView getUserNameView();
        TextView getDateView();
        TextView getOldPriceView();
        TextView getSeatView();
        ImageView getStatusImage();
        ImageView getThumbImage();
        ImageView getQrImage();
        TextView getTitleView();
        TextView getPriceView();
        TextView getSubtitleView();
        TextView getPaymarkView();
        TextView getSessionView();
    }
}
