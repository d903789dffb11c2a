/*
 * Shows one ticket order, fetched by the "orderid" and "code" intent extras, and lets the user
 * call a number and cancel or update the order. Every request here is an xUtils POST whose string
 * reply is parsed with org.json. loadOrderDetails hands the reply to fillOrderDetails, which fills
 * the views and stores codeId, screeningsId, recordId, status, startTime and peopleCount for later
 * requests. The submit button stays hidden until that parse reaches it, so showCancelDialog runs
 * only after status and startTime are set. Its OK button calls requestOutCode or
 * updateOrderStatus, whose replies end in DialogHelper hint dialogs.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.http.cookie.store.CookieStoreImpl;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.view.DialogHelper;

import java.util.List;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderShakeInfoActivity extends Activity {
    private TextView titleView;
    private TextView dateView;
    private TextView roomView;
    private TextView codeTextView;
    private TextView userView;
    private TextView telView;
    private ImageView codeImageView;
    private ImageView pictureView;
    private DialogHelper popupHelper;
    private ImageView statusImageView;
    private LinearLayout statusLayout;
    private TextView orderHintView;
    private TextView remarkView;
    private LinearLayout seatLayout;
    private TextView seatView;
    private String orderId;
    /**
     * From the "code" extra; the second path parameter of the details request.
     */
    private String ticketCode;
    /**
     * Set from the details reply; shown in telView and passed as the number to the phone dialog,
     * null until details load.
     */
    private String peopleCount;
    /**
     * Order status code from the details reply; "0" selects requestOutCode in the cancel dialog,
     * and any other value selects updateOrderStatus.
     */
    private String status;
    private TextView submitView;
    /**
     * Holds the same "codeid" value as codeId; it is the id sent by updateOrderStatus.
     */
    private String recordId;
    // 订单的codeid，用于摇一摇退票
    private String codeId;
    // 代表订单的screeningsid，摇一摇退票
    private String screeningsId;

    /**
     * "date start_time" from the details reply, used by the six-hour check in showCancelDialog.
     */
    private String startTime;
    private TextView snameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_order_info);
        // Both "orderid" and "code" extras are needed. A start without any extras gives a null
        // bundle and fails here.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderid");
        ticketCode = bundle.getString("code");

        initViews();
        loadOrderDetails();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4097 && PermissionChecker.checkSelfPermission(OrderShakeInfoActivity.this, "android.permission.CALL_PHONE") == PermissionChecker.PERMISSION_GRANTED) {
            popupHelper.showPhoneDialog("", peopleCount); //将传递的电话号码传给弹窗方法
        } else {
            popupHelper.showHintDialog("", "");
        }
    }

    /**
     * On API 23 and later the phone dialog waits for the CALL_PHONE runtime permission; older
     * versions open it directly.
     */
    private void callPhone() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionChecker.checkSelfPermission(OrderShakeInfoActivity.this, "android.permission.CALL_PHONE") != PermissionChecker.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(OrderShakeInfoActivity.this, new String[]{"android.permission.CALL_PHONE"}, 4097);
            } else {
                popupHelper.showPhoneDialog("", peopleCount); //将传递的电话号码传给弹窗方法
            }
        } else {
            popupHelper.showPhoneDialog("", peopleCount); //将传递的电话号码传给弹窗方法
        }
    }

    /**
     * Sends the refund request for a status "0" order. The id segment is codeId followed directly
     * by screeningsId. A non-empty reply goes to showResult, and onError shows a timeout toast.
     */
    private void requestOutCode() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/api/Order/outcode/id/" + codeId + "" + screeningsId);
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
     * Loads the order by orderId and ticketCode and logs the raw reply before parsing.
     */
    private void loadOrderDetails() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "/home/api/Order/orderxq/orderid/" + orderId + "/code/" + ticketCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String response) {
                Logger.debug("摇一摇 订单详情=========" + response);
                // 成功获取数据
                if (!TextUtils.isEmpty(response) && !isDestroyed()) {
                    fillOrderDetails(response);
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
     * Reads "status" from requestOutCode's reply. "1" shows the hint dialog with flag "1",
     * anything else with an empty flag, both with "msg"; no EventBus event is posted here.
     */
    private void showResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            String msg = jsonObject.optString("msg");
            if ("1".equals(status)) {
                popupHelper.showHintDialog("1", msg);
            } else {
                popupHelper.showHintDialog("", msg);
            }
        } catch (JSONException ex) {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * optString returns "" for a missing key, so an absent field shows blank instead of failing.
     * Only the JSONObject constructor can throw here, and the catch toasts its message.
     */
    private void fillOrderDetails(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            codeId = jsonObject.optString("codeid");
            screeningsId = jsonObject.optString("screeningsid");
            String imgUrl = jsonObject.optString("thumb");

            // The thumb path is relative to UrlConfig.baseUrl; centerCrop with fit scales it to
            // pictureView's size.
            RequestCreator requestCreator = Picasso.with(this).load(UrlConfig.baseUrl + imgUrl);
            requestCreator.centerCrop();
            requestCreator.fit();
            requestCreator.into(pictureView);

            String title = jsonObject.optString("title");
            String venueName = jsonObject.optString("sname");
            jsonObject.optString("ordervotes");
            // 演出单位
            String showUnit = jsonObject.optString("ftitle");
            String date = jsonObject.optString("date");
            String isTickets = jsonObject.optString("end_time");
            String startTime = jsonObject.optString("start_time");
            // 二维码
            String twoDimensionCode = jsonObject.optString("two_dimension_code");
            String twoDimensionUrl = jsonObject.optString("two_dimension_url");
            // 姓名
            String username = jsonObject.optString("username");

            String rownum = jsonObject.optString("rownum");
            String seatnum = jsonObject.optString("seatnum");

            // The server sends line breaks as the two-character sequences backslash-r and
            // backslash-n. They are turned into real control characters so the remark shows on
            // several lines.
            String remark = jsonObject.optString("remark").replace("\\r", "\r").replace("\\n", "\n");
            String cancelOrderHint = jsonObject.optString("cancel_order_hint");

            peopleCount = jsonObject.optString("");

            recordId = jsonObject.optString("codeid");
            status = jsonObject.optString("status");

            String codeUrl = UrlConfig.baseUrl + "home/Upload/" + twoDimensionUrl;

            // Only the first stored cookie's name=value part, the text before its first ";", is
            // sent with Glide's QR image request; with no cookie, no header is added.
            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
            List<Cookie> cookies = new CookieStoreImpl().getCookies();
            if (!cookies.isEmpty()) {
                Cookie tmpCookie = (Cookie) cookies.get(0);
                String Cookie = tmpCookie.toString().split(";")[0];
                headersBuilder.addHeader("Cookie", Cookie);
            }
            LazyHeaders headers = headersBuilder.build();

            final GlideUrl glideUrl = new GlideUrl(codeUrl, headers);
            Logger.debug("============" + UrlConfig.baseUrl + "home/Upload/" + twoDimensionUrl);

            Glide.with(this)
                    .load(glideUrl)
                    .into(codeImageView);

            titleView.setText(title);
            // isTickets holds end_time, so the line reads the date, two spaces, then
            // "HH:mm-HH:mm".
            dateView.setText(date + "  " + startTime + "-" + isTickets);

            // this. is required because a local startTime shadows the field; the field keeps "date
            // start_time" for the cancel dialog.
            this.startTime = date + " " + startTime;

            snameView.setText(venueName);
            roomView.setText(showUnit);

            // The seat row is shown only when neither value is "0"; missing keys give "", which
            // passes this test.
            if (!"0".equals(rownum) && !"0".equals(seatnum)) {
                seatLayout.setVisibility(View.VISIBLE);
                seatView.setText(String.format("", rownum, seatnum));
            }

            codeTextView.setText(twoDimensionCode + "");
            userView.setText(username);
            orderHintView.setText(cancelOrderHint);
            remarkView.setText(remark);

            telView.setText(peopleCount + "");

			if("0".equals(status)){
				submitView.setText("");
			} else {
				submitView.setText("");
			}
			// The button is made visible only here, after status and startTime are stored.
			submitView.setVisibility(View.VISIBLE);

            // These codes differ from OrderRoomInfoActivity's: here "2" and "3" pick the
            // order_tuiding and order_guoqi badges.
            if ("1".equals(status)) {
                statusLayout.setVisibility(View.VISIBLE);
                statusImageView.setImageResource(R.mipmap.order_used);
            } else if ("2".equals(status)) {
                statusLayout.setVisibility(View.VISIBLE);
                statusImageView.setImageResource(R.mipmap.order_tuiding);
            } else if ("3".equals(status)) {
                statusLayout.setVisibility(View.VISIBLE);
                statusImageView.setImageResource(R.mipmap.order_guoqi);
            }
        } catch (JSONException ex) {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Binds views, attaches clickListener to the back, phone and submit views, and creates the
     * DialogHelper; called once from onCreate.
     */
    private void initViews() {
        pictureView = (ImageView) findViewById(R.id.img_pic);
        codeImageView = (ImageView) findViewById(R.id.img_code);
        ImageView backImageView = (ImageView) findViewById(R.id.title_back);
        backImageView.setOnClickListener(clickListener);

        submitView = (TextView) findViewById(R.id.text_submit);
        submitView.setOnClickListener(clickListener);
        // Hidden until fillOrderDetails has set status and startTime.
        submitView.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.text_title);
        snameView = (TextView) findViewById(R.id.text_sname);
        dateView = (TextView) findViewById(R.id.text_date);
        roomView = (TextView) findViewById(R.id.text_room);

        codeTextView = (TextView) findViewById(R.id.text_code);
        userView = (TextView) findViewById(R.id.text_user);
        telView = (TextView) findViewById(R.id.text_tel);

        ImageView imageView = (ImageView) findViewById(R.id.img_phone);
        imageView.setOnClickListener(clickListener);
        statusLayout = (LinearLayout) findViewById(R.id.line_status);
        statusImageView = (ImageView) findViewById(R.id.img_status);
        seatLayout = (LinearLayout) findViewById(R.id.line_seat);
        seatView = (TextView) findViewById(R.id.text_seat);
        remarkView = (TextView) findViewById(R.id.text_remark);
        orderHintView = (TextView) findViewById(R.id.text_order_hint);

        popupHelper = new DialogHelper(this);

    }

    /**
     * As an instance-field initializer this exists before onCreate, so initViews can attach it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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
            }
        }
    };

    /**
     * Used for orders not in status "0". It posts recordId and passes a non-empty reply to
     * showUpdateResult, and onError shows a timeout toast.
     */
    private void updateOrderStatus() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/api/Order/updateStatus/id/" + recordId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String response) {
                // 成功获取数据
                if (!TextUtils.isEmpty(response)) {
                    showUpdateResult(response);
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
     * Unlike showResult, success is read from the "res" key; "1" shows the hint dialog with flag
     * "1".
     */
    private void showUpdateResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String res = jsonObject.optString("res");
            String msg = jsonObject.optString("msg");
            if ("1".equals(res)) {
                popupHelper.showHintDialog("1", msg);
            } else {
                popupHelper.showHintDialog("", msg);
            }
        } catch (JSONException ex) {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Confirmation dialog for cancelling. show() precedes setContentView so AlertDialog's own
     * content does not replace dialog_cancle_info.
     */
    public void showCancelDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.My_Theme_Dialog_Alert);
		final AlertDialog cancleDialog = builder.create();
		cancleDialog.show();
		Window window = cancleDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
		window.setContentView(R.layout.dialog_cancle_info);
		TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
		final TextView msg = (TextView) window.findViewById(R.id.tv_dialog_message);
        // 21,600,000 ms is six hours. flag is computed once, when the dialog opens, from the
        // startTime field.
        final Boolean flag = DateUtils.getMillisUntil(startTime) > 6*60*60*1000;
		if("0".equals(status)){
			title.setText("");
			if(flag){
				msg.setText("");
			}else{
				msg.setText("退票截止时间至活动前6小时!");
			}
		}else{
			title.setText("");
			msg.setText("");
		}
		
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
				// Status "0" with flag set calls requestOutCode, and status "0" without it only
				// closes the dialog. Any other status calls updateOrderStatus.
				if("0".equals(status)){
					if(flag){
						requestOutCode();
					}
				}else{
					updateOrderStatus();
				}
				cancleDialog.dismiss();
			}
		});
    }


}
