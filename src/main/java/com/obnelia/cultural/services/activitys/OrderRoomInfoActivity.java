/*
 * Shows one room booking, fetched by the "orderid" intent extra, and lets the user call the venue,
 * open the room's details or cancel the booking. onCreate binds the views and then starts
 * loadOrderDetails. That Retrofit callback fills the text and image views and stores roomId, tel,
 * status and appointmentTime. The click handlers and the cancel dialog read those fields later, so
 * before the reply arrives they are still null. showCancelDialog chooses between clearRoomOrder
 * (Retrofit) and deleteRoomOrder (xUtils) by status and a six-hour window. Each successful cancel
 * posts a type-2 BaseEventBusBean on the default EventBus.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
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
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.BaseEventBusBean;
import com.obnelia.cultural.services.bean.ClearRoomOrderBean;
import com.obnelia.cultural.services.bean.RoomOrderDetailsBean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.http.cookie.store.CookieStoreImpl;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.view.DialogHelper;

import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderRoomInfoActivity extends Activity {
    private TextView titleView;
    private TextView dateView;
    private TextView roomView;
    private TextView mobileView;
    private TextView peopleView;
    private TextView codeTextView;
    private TextView userView;
    private TextView telView;
    private ImageView codeImageView;
    private ImageView pictureView;
    private DialogHelper popupHelper;
    private ImageView statusImageView;
    private LinearLayout statusLayout;
    /**
     * Path id for every order request, read from the "orderid" extra in onCreate.
     */
    private String orderId;
    private String roomId;
    /**
     * Venue phone number from the details reply, handed to the phone dialog; null until that reply
     * arrives.
     */
    private String tel;

    /**
     * Order status code from the details reply. "0" lets the cancel dialog call clearRoomOrder,
     * and any other value sends its OK button to deleteRoomOrder.
     */
    private String status;
    private TextView submitView;
    /**
     * Booking start as "day time", built in loadOrderDetails and measured against the six-hour
     * cutoff in showCancelDialog.
     */
    private String appointmentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_room_info);
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).init();

        // getExtras() returns null when the starting Intent carries no extras, so this screen must
        // be started with at least "orderid" or the next line throws.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderid");
        bundle.getString("code");

        // Views must be bound first, because the details callback writes into them.
        initViews();
        loadOrderDetails();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4097 && PermissionChecker.checkSelfPermission(OrderRoomInfoActivity.this, "android.permission.CALL_PHONE") == PermissionChecker.PERMISSION_GRANTED) {
            popupHelper.showPhoneDialog("", tel); //将传递的电话号码传给弹窗方法
        } else {
            popupHelper.showHintDialog("", "");
        }
    }

    /**
     * From API 23 CALL_PHONE is a runtime permission, so the phone dialog opens only once it is
     * granted. Older versions grant it at install and go straight to the dialog.
     */
    private void callPhone() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionChecker.checkSelfPermission(OrderRoomInfoActivity.this, "android.permission.CALL_PHONE") != PermissionChecker.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(OrderRoomInfoActivity.this, new String[]{"android.permission.CALL_PHONE"}, 4097);
            } else {
                popupHelper.showPhoneDialog("", tel); //将传递的电话号码传给弹窗方法
            }
        } else {
            popupHelper.showPhoneDialog("", tel); //将传递的电话号码传给弹窗方法
        }
    }

    /**
     * Parses the JSON reply of deleteRoomOrder. A "status" of "1" posts the change event and shows
     * the hint dialog with flag "1"; anything else shows it with an empty flag. Both pass the
     * server's "msg", and malformed JSON shows the parser's message in a toast.
     */
    private void showResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            String msg = jsonObject.optString("msg");
            if ("1".equals(status)) {
                postOrderChanged();
                popupHelper.showHintDialog("1", msg);
            } else {
                popupHelper.showHintDialog("", msg);
            }
        } catch (JSONException ex) {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** The room bookings list (ActivityOrderListFragment) reloads on type 2. */
    private void postOrderChanged() {
        BaseEventBusBean changed = new BaseEventBusBean();
        changed.setType(2);
        // Both cancel paths call this only after the server reports success.
        EventBus.getDefault().post(changed);
    }

    /**
     * Cancels an order still in status "0" through Retrofit. When the reply status equals
     * UrlConfig.defaultType, it toasts the server message, posts the change event and closes this
     * screen. Any other status, and any error routed to the empty showError, leaves the screen
     * open and does nothing here.
     */
    private void clearRoomOrder() {
        ApiService apiService = new RetrofitManager().createService(ApiService.class);
        String suffixUrl = "home/api/Order/clearRoomOrder/orderid/" + orderId;

        apiService.postClearRoomOrder(suffixUrl)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<ClearRoomOrderBean>() {
                    @Override
                    public void onSuccess(ClearRoomOrderBean clearRoomOrderBean) {
                        if (UrlConfig.defaultType.equals(clearRoomOrderBean.getStatus())) {
                            ToastUtil.createAndShow(clearRoomOrderBean.getMsg());
                            postOrderChanged();
                            OrderRoomInfoActivity.this.finish();
                        }
                    }

                    @Override
                    public void showError(String errorMsg) {

                    }
                });
    }

    /**
     * Removes an order whose status is not "0" through an xUtils POST. A non-empty reply goes to
     * showResult and an empty body is ignored; onError shows a timeout toast.
     */
    private void deleteRoomOrder() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/api/Order/delRoomOrder/orderid/" + orderId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String response) {
                // 成功获取数据
                if (!TextUtils.isEmpty(response)) {
                    showResult(response);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the booking with Retrofit and fills the screen from the RoomOrderDetailsBean.
     * showError is empty, so a failed load leaves the views as the layout defines them.
     */
    private void loadOrderDetails() {

        ApiService apiService = new RetrofitManager().createService(ApiService.class);

        String suffixUrl = "home/api/Order/getRoomOrder/orderid/" + orderId;

        apiService.postRoomOrderDetails(suffixUrl)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<RoomOrderDetailsBean>() {
                    @Override
                    public void onSuccess(RoomOrderDetailsBean roomOrderDetailsBean) {
                        // The reply can arrive after the user has left, and Glide.with rejects a
                        // destroyed Activity.
                        if (isDestroyed()) return;
                        roomId = roomOrderDetailsBean.getRoomid();

                        String imgUrl = roomOrderDetailsBean.getThumb();
                        // The thumb path is relative to UrlConfig.baseUrl; centerCrop with fit
                        // scales it to pictureView's measured size.
                        RequestCreator requestCreator = Picasso.with(OrderRoomInfoActivity.this).load(UrlConfig.baseUrl + imgUrl);
                        requestCreator.centerCrop();
                        requestCreator.fit();
                        requestCreator.into(pictureView);

                        String title = roomOrderDetailsBean.getTitle();
                        String venueName = roomOrderDetailsBean.getPtitle();
                        String appointmentDate = roomOrderDetailsBean.getDay();

                        String twoDimensionCode = roomOrderDetailsBean.getTwo_dimension_code();
                        String twoDimensionUrl = roomOrderDetailsBean.getTwo_dimension_url();

                        String appointmentPerson = roomOrderDetailsBean.getUser();
                        String peopleCount = roomOrderDetailsBean.getPeople();
                        String phoneNumber = roomOrderDetailsBean.getMobile();
                        tel = roomOrderDetailsBean.getTel();
                        status = roomOrderDetailsBean.getStatus();

                        // 拼接二维码的图片
                        String codeUrl = UrlConfig.baseUrl + "home/Upload/" + twoDimensionUrl;

                        // Glide fetches the QR image on its own, so the first cookie from
                        // CookieStoreImpl is copied onto that request. OkHttp's Cookie.toString
                        // gives "name=value; path=...", and split(";")[0] keeps only "name=value".
                        // With no stored cookie, the image request goes out without a Cookie
                        // header.
                        LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                        List<Cookie> cookies = new CookieStoreImpl().getCookies();
                        if (!cookies.isEmpty()) {
                            Cookie tmpCookie = (Cookie) cookies.get(0);
                            String Cookie = tmpCookie.toString().split(";")[0];
                            headersBuilder.addHeader("Cookie", Cookie);
                        }
                        LazyHeaders headers = headersBuilder.build();

                        GlideUrl glideUrl = new GlideUrl(codeUrl, headers);
                        Glide.with(OrderRoomInfoActivity.this)
                                .load(glideUrl)
                                .into(codeImageView);

                        titleView.setText(title);
                        // Appending "" turns each value into a String, and a null field is shown
                        // as the text "null".
                        dateView.setText(appointmentDate + "");
                        roomView.setText(venueName);
                        peopleView.setText(peopleCount + "");
                        mobileView.setText(phoneNumber + "");
                        codeTextView.setText(twoDimensionCode + "");
                        userView.setText(appointmentPerson);
                        telView.setText(tel + "");

                        // getDay() is read as a 10-character day followed by a bracketed time
                        // range. For "yyyy-MM-dd(HH:mm-HH:mm)", day is "yyyy-MM-dd" and startTime
                        // is "(HH:mm-HH:mm)". The brackets are removed and the first "-" piece
                        // gives "HH:mm", so appointmentTime becomes "yyyy-MM-dd HH:mm". A value
                        // shorter than 10 characters makes substring throw.
                        String day = appointmentDate.substring(0, 10);
                        String startTime = appointmentDate.substring(10);
                        String startTimeStr = startTime.replace("(", "").replace(")", "").split("-")[0];
                        appointmentTime = day + " " + startTimeStr;

                        // Status "0" also changes the submit label.
                        if ("0".equals(status)) {
                            submitView.setText("");
                        }
                        // Only "1", "3" and "4" reveal statusLayout with a badge image; other
                        // codes leave it as the layout set it.
                        if ("1".equals(status)) {
                            statusLayout.setVisibility(View.VISIBLE);
                            statusImageView.setImageResource(R.mipmap.order_used);
                        } else if ("3".equals(status)) {
                            statusLayout.setVisibility(View.VISIBLE);
                            statusImageView.setImageResource(R.mipmap.order_tuiding);
                        } else if ("4".equals(status)) {
                            statusLayout.setVisibility(View.VISIBLE);
                            statusImageView.setImageResource(R.mipmap.order_guoqi);
                        }
                    }

                    @Override
                    public void showError(String errorMsg) {

                    }
                });

    }

    /**
     * Binds views, attaches the shared clickListener and creates the DialogHelper used by the
     * phone, hint and result dialogs; called once from onCreate.
     */
    private void initViews() {
        pictureView = (ImageView) findViewById(R.id.img_pic);
        codeImageView = (ImageView) findViewById(R.id.img_code);
        ImageView backImageView = (ImageView) findViewById(R.id.title_back);
        backImageView.setOnClickListener(clickListener);

        submitView = (TextView) findViewById(R.id.text_submit);
        submitView.setOnClickListener(clickListener);

        titleView = (TextView) findViewById(R.id.text_title);
        dateView = (TextView) findViewById(R.id.text_date);
        roomView = (TextView) findViewById(R.id.text_room);
        peopleView = (TextView) findViewById(R.id.text_people);
        mobileView = (TextView) findViewById(R.id.text_mobile);

        codeTextView = (TextView) findViewById(R.id.text_code);
        userView = (TextView) findViewById(R.id.text_user);
        telView = (TextView) findViewById(R.id.text_tel);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.order_top_ll);

        ImageView imageView = (ImageView) findViewById(R.id.img_phone);
        imageView.setOnClickListener(clickListener);
        statusLayout = (LinearLayout) findViewById(R.id.line_status);
        statusImageView = (ImageView) findViewById(R.id.img_status);
        popupHelper = new DialogHelper(this);

        linearLayout.setOnClickListener(clickListener);
        TextView venueDetailsTextView = (TextView) findViewById(R.id.look_venue_details);
        venueDetailsTextView.setOnClickListener(clickListener);

    }

    /**
     * As an instance-field initializer this runs before onCreate, so it is already set when
     * initViews attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.img_phone:
                    callPhone();
                    break;
                case R.id.title_back:
                    finish();
                    break;
                case R.id.text_submit:
                    showCancelDialog();
                    break;
                case R.id.look_venue_details:
                    intent = new Intent(OrderRoomInfoActivity.this , AppointmentInfoActivity.class);
                    // roomId comes from the details reply and is null if this is tapped before
                    // that reply arrives.
                    intent.putExtra("id" , roomId);
                    startActivity(intent);
                    break;

            }
        }
    };

    /**
     * Asks for confirmation before cancelling. The six-hour flag is computed once when the dialog
     * opens and captured by the OK handler.
     */
    public void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.My_Theme_Dialog_Alert);
        final AlertDialog cancleDialog = builder.create();
        // show() comes before setContentView because AlertDialog builds its own content when first
        // shown, which would otherwise replace the custom layout.
        cancleDialog.show();
        Window window = cancleDialog.getWindow();
        // A ColorDrawable with no color is transparent, so only dialog_cancle_info's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_cancle_info);
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        final TextView msg = (TextView) window.findViewById(R.id.tv_dialog_message);
        Log.i("TAG", appointmentTime + "============" + DateUtils.getMillisUntil(appointmentTime) + "");
        // 6 * 60 * 60 * 1000 = 21,600,000 ms, six hours. flag is true only when getMillisUntil
        // reports more than that for appointmentTime. Otherwise the message below states that the
        // refund cutoff is six hours before the booking.
        final Boolean flag = DateUtils.getMillisUntil(appointmentTime) > 6 * 60 * 60 * 1000;
        if ("0".equals(status)) {
            title.setText("");
            if (flag) {
                msg.setText("");
            } else {
                msg.setText("退票截止时间至预订时间前6小时!");
            }
        } else {
            title.setText("");
            msg.setText("");
        }
        // 0xFF434343 is an opaque dark grey.
        msg.setTextColor(0xFF434343);
        Button cancleBtn = (Button) window.findViewById(R.id.cancle_btn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleDialog.dismiss();
            }
        });
        Button okBtn = (Button) window.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes. Status "0" with flag set calls clearRoomOrder, and
                // status "0" without it only closes the dialog. Any other status, null included,
                // calls deleteRoomOrder.
                if ("0".equals(status)) {
                    if (flag) {
                        clearRoomOrder();
                    }
                } else {
                    deleteRoomOrder();
                }
                cancleDialog.dismiss();
            }
        });
    }
}
