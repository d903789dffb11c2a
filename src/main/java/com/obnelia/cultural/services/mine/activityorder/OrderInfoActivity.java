/*
 * Shows one activity order, with its QR code, title, time, venue, room, seat, holder, contact and
 * status image, and handles cancellation and refund. The activity is its own
 * OrderDetailPresenter.OrderDetailView, and each getter looks its widget up by id through the
 * dialog helper on every call. showOrderInfo fills those widgets from an OrderInfoBean, and
 * initView sends topbar, save-photo and activity-detail taps to the presenter. showCancelDialog
 * uses orderType and the time left before startTime to decide whether confirming posts to the
 * outcode endpoint or the updateStatus endpoint. Each response is parsed as JSON and reported in a
 * hint dialog or a toast, and callPhone asks for the CALL_PHONE permission before showing the
 * phone dialog.
 */
package com.obnelia.cultural.services.mine.activityorder;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;
import com.obnelia.cultural.services.activitys.CulturalInfoActivity;
import com.obnelia.cultural.services.bean.OrderInfoBean;
import com.obnelia.cultural.services.http.cookie.store.CookieStoreImpl;
import com.obnelia.cultural.services.mine.activityorder.presenter.OrderDetailPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.Topbar;

import okhttp3.Cookie;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 活动订单详情
 */
public class OrderInfoActivity extends BaseActivity<OrderDetailPresenter.OrderDetailView, OrderDetailPresenter>
        implements OrderDetailPresenter.OrderDetailView {


    /**
     * Key sent to the updateStatus endpoint in requestUpdateStatus.
     */
    private String orderKey;
    /**
     * phone feeds the phone dialog; orderId and orderCode together form the outcode request path.
     */
    private String phone, orderId, orderCode;
    private DialogHelper dialogHelper;
    /**
     * Start time compared with now in showCancelDialog to apply the six-hour cutoff.
     */
    private String startTime;
    /**
     * "0" selects the outcode path with the time cutoff; any other value uses updateStatus.
     */
    private String orderType;
    private String activityType;
    private String activityId;

    @Override
    public Topbar getTopbar() {
        return (Topbar) getView()
                .getDialogHelper()
                .findView(R.id.topbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public TextView getOrderNameText() {
        return (TextView) getView()
                .getDialogHelper()
                .findView(R.id.text_remark);
    }

    @Override
    protected OrderDetailPresenter.OrderDetailView getView() {
        return this;
    }

    @Override
    public TextView getTitleText() {
        return getView()
                .getDialogHelper()
                .findTextView(R.id.text_title);
    }

    @Override
    public TextView getOrderDateText() {
        return getView()
                .getDialogHelper()
                .findTextView(R.id.text_date);
    }

    /**
     * Getter names and ids differ: this returns see_activity_details, getOrderTimeText returns
     * text_tel and getOrderPriceText returns text_user, and showOrderInfo writes the phone number
     * and user name into those two.
     */
    @Override
    public TextView getOrderSeatText() {
        return (TextView) getView()
                .getDialogHelper()
                .findView(R.id.see_activity_details);
    }

    @Override
    public TextView getOrderTimeText() {
        return getView()
                .getDialogHelper()
                .findTextView(R.id.text_tel);
    }

    @Override
    public TextView getOrderPriceText() {
        return getView().
                getDialogHelper()
                .findTextView(R.id.text_user);
    }

    @Override
    public TextView getOrderPlaceText() {
        return getView()
                .getDialogHelper()
                .findTextView(R.id.text_seat);
    }

    @Override
    public TextView getOrderStatusText() {
        return (TextView) getView()
                .getDialogHelper()
                .findView(R.id.text_order_hint);
    }

    @Override
    public TextView getDetailText() {
        return (TextView) getView()
                .getDialogHelper()
                .findView(R.id.save_photo);
    }

    @Override
    public LinearLayout getActionLayout() {
        return (LinearLayout) getView()
                .getDialogHelper()
                .findView(R.id.line_status);
    }

    @Override
    public ImageView getBackImage() {
        return getView()
                .getDialogHelper()
                .findImageView(R.id.img_status);
    }

    @Override
    public ImageView getQrCodeImage() {
        return getView()
                .getDialogHelper()
                .findImageView(R.id.img_code);
    }

    @Override
    public ImageView getShareImage() {
        return getView()
                .getDialogHelper()
                .findImageView(R.id.img_pic);
    }

    @Override
    public TextView getVenueText() {
        return getView()
                .getDialogHelper()
                .findTextView(R.id.text_sname);
    }
    /**
     * 4097 equals 0x1001, the request code callPhone passes, so onRequestPermissionsResult can
     * recognise its own result.
     */
    private static final int REQUECT_CALL = 4097;

    @Override
    public TextView getCodeText() {
        return getView().getDialogHelper()
                .findTextView(R.id.text_room);
    }

    public TextView getCodeView() {
        return getView().getDialogHelper()
                .findTextView(R.id.text_code);
    }

    @Override
    public void showOrderInfo(OrderInfoBean bean) {
        // The QR image sits under home/Upload/ on the base URL and is fetched with the session
        // cookie attached.
        String imageUrl = UrlConfig.baseUrl + "home/Upload/" + bean.getTwo_dimension_url();
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        CookieStoreImpl cookies = new CookieStoreImpl();
        List<Cookie> httpCookies = cookies.getCookies();
        if (!httpCookies.isEmpty()) {
            // Only the first stored cookie is sent, cut to its name=value part: "sid=abc; path=/"
            // becomes "sid=abc".
            String cookieValue = httpCookies.get(0).toString().split(";")[0];
            builder.addHeader("Cookie", cookieValue);
        }
        LazyHeaders headers = builder.build();
        GlideUrl glideUrl = new GlideUrl(imageUrl, headers);
        Glide.with(this).load(glideUrl).into(getView().getQrCodeImage());
        Glide.with(this).load(UrlConfig.baseUrl + bean.getThumb()).into(getView().getShareImage());
        getView().getTitleText().setText(bean.getTitle());
        // Reads as the date, two spaces, then start and end time joined by a hyphen.
        getView().getOrderDateText().setText(bean.getDate() + "  " + bean.getStart_time() + "-" + bean.getEnd_time());
        getView().getVenueText().setText(bean.getSname());
        getView().getCodeText().setText(bean.getRoomname());

        // The seat row appears only when both the row and the seat number differ from "0".
        if (!"0".equals(bean.getRownum()) && !"0".equals(bean.getSeatnum())) {
            getActionLayout().setVisibility(View.VISIBLE);
            getView().getOrderPlaceText().setText(String.format("", bean.getRownum(), bean.getSeatnum()));
        }
        getCodeView().setText("" + bean.getTwo_dimension_code());
        getView().getOrderPriceText().setText(bean.getUsername());
        getView().getOrderNameText().setText(bean.getRemark());
        getView().getOrderTimeText().setText("" + bean.getTel());
        // Status "0" clears the topbar's right text and shows the save_photo button.
        if ("0".equals(bean.getStatus())) {
            getView().getTopbar().setRightText("");
            getView().getDetailText().setVisibility(View.VISIBLE);
        }

        getView().getOrderStatusText().setText(bean.getCancel_order_hint());
        // Statuses 1, 2, 3 and 5 make the action layout visible and mostly set a stamp image;
        // other statuses leave this block untouched.
        if ("1".equals(bean.getStatus())) {
            getView().getActionLayout().setVisibility(View.VISIBLE);
            getView().getBackImage().setImageResource(R.mipmap.order_used);
        } else if ("2".equals(bean.getStatus())) {
            getView().getActionLayout().setVisibility(View.VISIBLE);
            // For status "2", ordertype "0" shows order_tuiding. Otherwise paystatus "1" shows
            // order_tuiding, "2" shows shixiao, and other paystatus values set no image.
            if ("0".equals(bean.getOrdertype())) {
                getView().getBackImage().setImageResource(R.mipmap.order_tuiding);
            } else {
                if ("1".equals(bean.getPaystatus())) {
                    getBackImage().setImageResource(R.mipmap.order_tuiding);
                } else if ("2".equals(bean.getPaystatus())) {
                    getView().getBackImage().setImageResource(R.mipmap.shixiao);
                }
            }
        } else if ("3".equals(bean.getStatus())) {
            getView().getActionLayout().setVisibility(View.VISIBLE);
            getView().getBackImage().setImageResource(R.mipmap.order_guoqi);
        }else if ("5".equals(bean.getStatus())){
            getView().getActionLayout().setVisibility(View.VISIBLE);
            getView().getBackImage().setImageResource(R.mipmap.quxiao);
        }
    }

    private void handleOutCodeResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // optString yields an empty string for a missing key, so a response without "status"
            // goes to the failure branch.
            String status = jsonObject.optString("status");
            String msg = jsonObject.optString("msg");
            if ("1".equals(status)) {
                // Success closes the screen; failure shows the server's msg in a hint dialog and
                // keeps the screen open.
                ToastUtil.createAndShow("");
                finish();
            } else {
                dialogHelper.showHintDialog("", msg);
            }
        } catch (JSONException e) {
            // Malformed JSON is reported by toasting the parser's message.
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void requestOutCode() {
        // orderId and orderCode are joined with nothing between them, so id 12 and code 345 give
        // .../outcode/id/12345.
        RequestParams requestParams = new RequestParams(UrlConfig.baseUrl + "home/api/Order/outcode/id/" + orderId + "" + orderCode);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // An empty body is ignored: no toast, no dialog, no finish.
                if (!TextUtils.isEmpty(body)) {
                    handleOutCodeResponse(body);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every transport error shows the same timeout toast, whatever its cause.
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 退票
     */
    private void requestUpdateStatus() {
        RequestParams requestParams = new RequestParams(UrlConfig.baseUrl + "home/api/Order/updateStatus/id/" + orderKey);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (!TextUtils.isEmpty(body)) {
                    handleUpdateStatusResponse(body);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 处理退票结果
     *
     * @param body body
     */
    private void handleUpdateStatusResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // This endpoint reports its outcome in "res", not "status". A "1" passes "1" as the
            // first argument to the hint dialog and anything else passes an empty one; the screen
            // stays open either way.
            String res = jsonObject.optString("res");
            String msg = jsonObject.optString("msg");
            if ("1".equals(res)) {
                dialogHelper.showHintDialog("1", msg);
            } else {
                dialogHelper.showHintDialog("", msg);
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void initView() {
        // Created first, because the response handlers, callPhone and the permission result all
        // use this field.
        dialogHelper = new DialogHelper(this);
        getView().getTopbar().setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topbar's right-hand button asks the presenter to show the unsubscribe
                // dialog.
                getPresenter().showUnsubscribeDialog();
            }
        });
        RxView.clicks(getView().getDetailText())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v-> getPresenter().saveQrCodeImage());
        RxView.clicks(getView().getOrderSeatText())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> getPresenter().jumpToActivityDetail());

    }

    /**
     * 显示退票窗口
     */
    public void showCancelDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.My_Theme_Dialog_Alert).create();
        dialog.show();
        Window window = dialog.getWindow();
        // A ColorDrawable with no colour is transparent, so only the custom layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_cancle_info);
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        title.setText("");
        TextView msg = (TextView) window.findViewById(R.id.tv_dialog_message);
        // 21,600,000 is six hours in milliseconds, the cutoff the message names. A start seven
        // hours away gives 25,200,000 and passes; one five hours away does not.
        long timeDifference = DateUtils.getTimeDifference(startTime);
        final Boolean aBoolean=timeDifference>21600000;
        // For orderType "0" the message depends on the cutoff; other order types get the same
        // message whatever the time.
        if ("0".equals(orderType)){
            if (aBoolean){
                msg.setText("");
            }else{
                msg.setText("退票截止时间至活动前6小时!");
            }
        }else{
            msg.setText("");
        }

        // Opaque dark grey text; the leading ff is full alpha.
        msg.setTextColor(0xff434343);
        Button btnCancle = (Button) window.findViewById(R.id.cancle_btn);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnOk = (Button) window.findViewById(R.id.ok_btn);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For orderType "0" past the cutoff, OK just closes the dialog and sends nothing;
                // other order types send updateStatus regardless of time.
                if ("0".equals(orderType)){
                if (aBoolean){
                    requestOutCode();
                }
                } else {
                    requestUpdateStatus();
                }
                dialog.dismiss();
            }
        });
    }

    private void callPhone() {
        //检测是否获得了权限
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (PermissionChecker.checkSelfPermission(this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        "android.permission.CALL_PHONE"}, 0x1001);
            } else {  //已经有权限了，直接调用拨号页面
                dialogHelper.showPhoneDialog("", phone);
            }
        } else {
            dialogHelper.showPhoneDialog("", phone);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or a denied permission, shows the hint dialog instead.
        if (requestCode == REQUECT_CALL && PermissionChecker.checkSelfPermission(this, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            dialogHelper.showPhoneDialog("", phone);
        } else {
            dialogHelper.showHintDialog("", "");
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back closes the screen, text_submit opens the cancel dialog, img_phone starts the
            // call flow, and see_activity_details picks a detail screen.
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.text_submit://退票
                    showCancelDialog();
                    break;
                case R.id.img_phone://电话
                    callPhone();
                    break;
                case R.id.see_activity_details:
                    // activityType "0" opens CulturalInfoActivity and any other value opens
                    // ActivityDetailsActivity, both with activityId passed as "id".
                    if (activityType.equals("0")) {
                        Intent intent = new Intent(OrderInfoActivity.this, CulturalInfoActivity.class);
                        intent.putExtra("id", activityId);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(OrderInfoActivity.this, ActivityDetailsActivity.class);
                        intent.putExtra("id",activityId);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };
}
