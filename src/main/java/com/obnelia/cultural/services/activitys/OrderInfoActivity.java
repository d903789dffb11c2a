/*
 * Shows one ticket order fetched from the server and lets the user refund or delete it, or call
 * the support line. onCreate reads the order id and code from the intent extras, builds the views,
 * then posts the detail request. A non-empty reply goes to bindOrderInfo, which fills the screen
 * and stores codeId, screeningsId, orderCode, orderStatus, showTime and tel in fields. The click
 * handlers later read those fields: the confirmation dialog chooses between the outcode and
 * updateStatus requests, and each request's JSON reply is shown through a DialogHelper hint
 * dialog. Network errors show a toast, and JSON parse errors show the exception message.
 */
package com.obnelia.cultural.services.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.view.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 订单详情
 */
public class OrderInfoActivity extends Activity {

    /**
     * Taken from the intent extras "orderid" and "code"; used only to build the order detail URL.
     */
    private String orderId;
    private String verifyCode;
    /**
     * Filled from the detail reply keys "codeid" and "screeningsid"; they form the path of the
     * outcode request.
     */
    private String codeId;
    private String screeningsId;
    /**
     * Read from the same "codeid" key as codeId, so both hold the same value; the updateStatus
     * request uses this one.
     */
    private String orderCode;
    /**
     * Server status string: "0" gives the refund path, and "1", "2" or "3" each pick a status
     * stamp image.
     */
    private String orderStatus;
    private String showTime;
    /**
     * Support phone number from the detail reply, shown in telView and passed to the phone dialog.
     */
    private String tel;

    private ImageView imgPic;
    private ImageView imgCode;

    private TextView titleView;
    private TextView snameView;
    private TextView dateView;
    private TextView roomView;
    private TextView seatView;
    private TextView ticketCodeView;
    private TextView userView;
    private TextView remarkView;
    private TextView telView;
    private TextView orderHintView;
    /**
     * A TextView used as the action button; bindOrderInfo sets its label from orderStatus.
     */
    private TextView submitButton;
    private ImageView statusImage;

    /**
     * seatLayout is made visible only when the order has a seat; statusLayout only for statuses
     * "1" to "3".
     */
    private LinearLayout seatLayout;
    private LinearLayout statusLayout;

    /**
     * Created in initViews and shared by every hint and phone dialog on this screen.
     */
    private DialogHelper messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        // The extras must carry "orderid" and "code" before the detail request can be built.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderid");
        verifyCode = bundle.getString("code");
        // Views must be looked up before the request is sent, because the reply writes straight
        // into them.
        initViews();
        requestOrderInfo();
    }

    /**
     * Parses the detail JSON and fills the screen. It also stores the ids, status, start time and
     * phone number that the later requests and dialogs read. optString returns "" for a missing
     * key, so absent fields show as blank text.
     */
    private void bindOrderInfo(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            codeId = jsonObject.optString("codeid");
            screeningsId = jsonObject.optString("screeningsid");
            String thumb = jsonObject.optString("thumb");
            // thumb is a relative path, so it is appended to SITE_URL.
            Picasso.with(this).load(UrlConfig.SITE_URL + thumb).fit().centerCrop().into(imgPic);

            String title = jsonObject.optString("title");
            String sname = jsonObject.optString("sname");

            String votes = jsonObject.optString("ordervotes");
            String froomTitle = jsonObject.optString("ftitle");
            String date = jsonObject.optString("date");
            String endTime = jsonObject.optString("end_time");
            String startTime = jsonObject.optString("start_time");
            String twoDimensionCode = jsonObject.optString("two_dimension_code");
            String twoDimensionUrl = jsonObject.optString("two_dimension_url");
            String username = jsonObject.optString("username");
            String row = jsonObject.optString("rownum");
            String num = jsonObject.optString("seatnum");
            String remark = jsonObject.optString("remark");
            // The server sends literal backslash-r and backslash-n pairs; they are replaced with
            // real control characters so the remark wraps, e.g. "a\nb" written as five characters
            // becomes two lines.
            remark = remark.replace("\\r", "\r").replace("\\n", "\n");

            String cancelOrderHint = jsonObject.optString("cancel_order_hint");
            tel = jsonObject.optString("tel");
            orderCode = jsonObject.optString("codeid");
            orderStatus = jsonObject.optString("status");
            // The QR image is served from the home/Upload/ folder under the site URL, using the
            // file path in two_dimension_url.
            Picasso.with(this).load(UrlConfig.SITE_URL + "home/Upload/" + twoDimensionUrl).into(imgCode);
            titleView.setText(title);
            dateView.setText(date + "  " + startTime + "-" + endTime);
            // This is kept in "date start" form for DateUtils.getTimeUntil when the refund window
            // is checked. It stays null until the order details arrive.
            showTime = date + " " + startTime;
            snameView.setText(sname);
            roomView.setText(froomTitle);

            // A seat is shown unless the row or the number is "0"; e.g. row "5" and seat "12"
            // display as "5排12号".
            if (!"0".equals(row) && !"0".equals(num)) {
                seatLayout.setVisibility(View.VISIBLE);
                seatView.setText(String.format("%s排%s号", row, num));
            }
            ticketCodeView.setText("验票码 : " + twoDimensionCode);
            userView.setText(username);
            orderHintView.setText(cancelOrderHint);
            remarkView.setText(remark);
            telView.setText("客服热线 : " + tel);

            // Only status "0" gets the refund label; every other value, including an empty one,
            // gets the delete label.
            if ("0".equals(orderStatus)) {
                submitButton.setText("退订");
            } else {
                submitButton.setText("删除");
            }

            // Any status other than "1", "2" or "3" leaves statusLayout as the layout defines it.
            if ("1".equals(orderStatus)) {
                statusLayout.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.mipmap.order_used);
            } else if ("2".equals(orderStatus)) {
                statusLayout.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.mipmap.order_tuiding);
            } else if ("3".equals(orderStatus)) {
                statusLayout.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.mipmap.order_guoqi);
            }


        } catch (JSONException e) {
            // Fields assigned before the parse error keep their values.
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Looks up every view and attaches the shared clickListener to the back, submit and phone
     * views. That field is set by its initializer before onCreate runs, so it is not null here.
     */
    private void initViews() {
        imgPic = (ImageView) findViewById(R.id.img_pic);
        imgCode = (ImageView) findViewById(R.id.img_code);

        ImageView imgBack = (ImageView) findViewById(R.id.title_back);
        imgBack.setOnClickListener(clickListener);
        submitButton = (TextView) findViewById(R.id.text_submit);
        submitButton.setOnClickListener(clickListener);

        titleView = (TextView) findViewById(R.id.text_title);
        snameView = (TextView) findViewById(R.id.text_sname);
        dateView = (TextView) findViewById(R.id.text_date);

        roomView = (TextView) findViewById(R.id.text_room);
        ticketCodeView = (TextView) findViewById(R.id.text_code);
        userView = (TextView) findViewById(R.id.text_user);

        telView = (TextView) findViewById(R.id.text_tel);
        ImageView imgPhone = (ImageView) findViewById(R.id.img_phone);
        imgPhone.setOnClickListener(clickListener);

        statusLayout = (LinearLayout) findViewById(R.id.line_status);
        statusImage = (ImageView) findViewById(R.id.img_status);

        seatLayout = (LinearLayout) findViewById(R.id.line_seat);
        seatView = (TextView) findViewById(R.id.text_seat);

        remarkView = (TextView) findViewById(R.id.text_remark);
        orderHintView = (TextView) findViewById(R.id.text_order_hint);

        // messageDialog is bound to this activity, so its dialogs appear over this screen.
        messageDialog = new DialogHelper(this);
    }

    /**
     * Outcome of the refund request: status "1" passes "1" as the first argument to the hint
     * dialog, and any other value passes "".
     */
    private void showOutcodeResult(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String status = jsonObject.optString("status");
            String dataMsg = jsonObject.optString("msg");
            if ("1".equals(status)) {
                messageDialog.showHintDialog("1", dataMsg);
            } else {
                messageDialog.showHintDialog("", dataMsg);
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the path as SITE_URL + "home/api/Order/orderxq/orderid/" + orderId + "/code/" +
     * verifyCode and posts it with no body parameters.
     */
    private void requestOrderInfo() {
        String targetUrl = "%shome/api/Order/orderxq/orderid/%s/code/%s";
        targetUrl = String.format(targetUrl, UrlConfig.SITE_URL, orderId, verifyCode);
        RequestParams params = new RequestParams(targetUrl);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every failure shows the same timeout text, whatever the cause.
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            private void handleResponse(String result) {
                // An empty body is ignored, so the screen keeps its layout defaults and shows no
                // message.
                if (!TextUtils.isEmpty(result)) {
                    bindOrderInfo(result);
                }
            }
        });
    }

    /**
     * Same as showOutcodeResult, except the success flag is read from the "res" key instead of
     * "status".
     */
    private void showUpdateResult(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String res = jsonObject.optString("res");
            String dataMsg = jsonObject.optString("msg");
            if ("1".equals(res)) {
                messageDialog.showHintDialog("1", dataMsg);
            } else {
                messageDialog.showHintDialog("", dataMsg);
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 出码（现退）
     */
    private void requestOutCode() {
        // Uses codeId and screeningsId, which are set only after the detail reply has been bound.
        String targetUrl = "%shome/api/Order/outcode/id/%s/sid/%s";
        targetUrl = String.format(targetUrl, UrlConfig.SITE_URL, codeId, screeningsId);
        RequestParams params = new RequestParams(targetUrl);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            private void handleResponse(String result) {
                if (!TextUtils.isEmpty(result)) {
                    showOutcodeResult(result);
                }
            }
        });
    }

    /**
     * 未退票、已使用，删除订单
     */
    private void requestUpdateStatus() {
        // Keyed by orderCode, which comes from the detail reply's "codeid".
        String targetUrl = "%shome/api/Order/updateStatus/id/%s";
        targetUrl = String.format(targetUrl, UrlConfig.SITE_URL, orderCode);
        RequestParams params = new RequestParams(targetUrl);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            private void handleResponse(String result) {
                if (!TextUtils.isEmpty(result)) {
                    showUpdateResult(result);
                }
            }
        });
    }

    /**
     * A single listener that dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.img_phone:
                    dialTelephone();
                    break;
                // The submit view always opens the confirmation first; the dialog decides whether
                // a request is sent.
                case R.id.text_submit: {
                    showCancelDialog();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * From API 23 CALL_PHONE is a runtime permission. When it is missing, request code 4097 is
     * sent and onRequestPermissionsResult opens the phone dialog. Older versions grant it at
     * install time, so the dialog opens directly.
     */
    private void dialTelephone() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 4097);
            } else {
                messageDialog.showPhoneDialog("", tel);
            }
        } else {
            messageDialog.showPhoneDialog("", tel);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current permission state instead of grantResults; any other request code also
        // falls to the failure hint.
        if (requestCode == 4097 &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            messageDialog.showPhoneDialog("", tel);
        } else {
            messageDialog.showHintDialog("", "获取拨打电话权限失败！");
        }
    }

    /**
     * Builds a custom confirmation dialog whose text and OK action depend on orderStatus and the
     * time left before showTime.
     */
    public void showCancelDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.My_Theme_Dialog_Alert)
                .create();
        // The dialog is shown before setContentView because AlertDialog installs its own content
        // when it is created. Setting the custom layout earlier would be overwritten.
        dialog.show();
        Window window = dialog.getWindow();
        // A ColorDrawable with no color is transparent, so only the custom layout's own background
        // is visible.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_cancle_info);
        TextView dialogTitle = (TextView) window.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText("提示");
        TextView messageTextView = (TextView) window.findViewById(R.id.tv_dialog_message);
        // refunds are only possible more than 6 hours before the start
        final Boolean canRefund = DateUtils.getTimeUntil(showTime) > 1000 * 60 * 60 * 6;
        if ("0".equals(orderStatus)) {
            if (canRefund) {
                messageTextView.setText("点击确定退订订单!");
            } else {
                messageTextView.setText("退票截止时间至活动前6小时!");
            }
        } else {
            messageTextView.setText("点击确定删除订单!");
        }
        // Opaque dark grey in ARGB form.
        messageTextView.setTextColor(0xff434343);
        Button cancleButton = (Button) window.findViewById(R.id.cancle_btn);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button okButton = (Button) window.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For status "0" past the limit, OK only closes the dialog and no request is sent.
                if ("0".equals(orderStatus)) {
                    if (canRefund) {
                        requestOutCode();
                    }
                } else {
                    requestUpdateStatus();
                }
                // The dialog closes right after the request is posted; the server's answer arrives
                // later as a hint dialog.
                dialog.dismiss();
            }
        });
    }

}
