/*
 * First step of password recovery: the user enters a mobile number, requests an SMS code, then
 * submits the number and the code. The code button starts a 30-second countdown that also locks
 * out repeat requests, and requestCode fires a GET whose reply message is shown in a dialog.
 * verifyCodeAndNext posts the number and code; on status "1" the returned param is handed to
 * FindPassActivity and this screen closes.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.view.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FindPassCodeActivity extends Activity {

	private EditText mobileInput;
	private EditText codeInput;
	private TextView checkButton;
	private DialogHelper dialog;
	/**
	 * True while the countdown runs. The timer's callbacks set it, and the click handler reads it
	 * to block duplicate code requests.
	 */
	private boolean counting = false;
	private CountDownTimer timer;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.title_back:
					finish();
					break;
				case R.id.text_check:
					String mobile = mobileInput.getText().toString();
					if(TextUtils.isEmpty(mobile)){
						dialog.showHintDialog("","手机号码不能为空！");
						break;
					}
					if(!IdCardUtils.isPhoneNumber(mobile)){
						dialog.showHintDialog("","请输入正确的手机号码！");
						break;
					}
					// While counting, taps pass validation but do nothing else. The countdown
					// starts before the request, so it runs even if the request fails.
					if(!counting) {
						startCountdown();
						requestCode();
					}
					break;
				case R.id.btn_next:
					verifyCodeAndNext();
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops the timer so its callbacks do not keep updating the text view after the screen is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void startCountdown() {
		// Runs for 30000 ms with a tick every 1000 ms. The label shows whole seconds left by
		// integer division, so 29500 ms gives "29秒".
		timer = new CountDownTimer(30 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				counting = true;
				checkButton.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				counting = false;
				checkButton.setText("获取验证码");
			}
		};
		timer.start();
	}

	/**
	 * Repeats the click handler's checks, then sends the number as a query parameter on a GET; the
	 * reply goes to handleCodeResponse.
	 */
	private void requestCode() {
		String mobile = mobileInput.getText().toString();
		if(TextUtils.isEmpty(mobile)){
			dialog.showHintDialog("","手机号码不能为空！");
			return;
		}
		if(!IdCardUtils.isPhoneNumber(mobile)){
			dialog.showHintDialog("","请输入正确的手机号码！");
			return;
		}

		RequestParams params = new RequestParams(UrlConfig.baseUrl+"home/Api/Regist/getMsgcode/type/getpwd");
		params.addParameter("mobile", mobile);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				handleCodeResponse(s);
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Only checks that both fields are non-empty; the number's format is not checked again here.
	 */
	private void verifyCodeAndNext() {
		String mobile = mobileInput.getText().toString();
		if(TextUtils.isEmpty(mobile)){
			dialog.showHintDialog("","手机号不能为空！");
			return;
		}

		String code = codeInput.getText().toString();
		if(TextUtils.isEmpty(code)){
			dialog.showHintDialog("","验证码不能为空！");
			return;
		}

		RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Login/getPwd");
		params.addBodyParameter("mobile", mobileInput.getText().toString(), "multipart/form-data");
		params.addBodyParameter("msgcode", codeInput.getText().toString(), "multipart/form-data");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				// An empty body is ignored, so nothing at all is shown to the user in that case.
				if(!TextUtils.isEmpty(s)){
					handleVerifyResponse(s);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	public void handleCodeResponse(String json){
		try {
			JSONObject object = new JSONObject(json);
			// Shows whatever msg the server returns, regardless of status; a missing msg gives an
			// empty hint.
			dialog.showHintDialog("",object.optString("msg"));
		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public void handleVerifyResponse(String json){
		try {
			JSONObject object = new JSONObject(json);
			String status = object.optString("status");
			// "1" moves on; any other status shows the server message.
			if("-1".equals(status)){
				dialog.showHintDialog("",object.optString("msg"));
			}
			else if("1".equals(status)){
				// The server-issued param is the only state carried into FindPassActivity, which
				// posts it back with the new password. Finishing here keeps this step off the back
				// stack.
				String param = object.optString("param");
				Intent intent = new Intent(this, FindPassActivity.class);
				intent.putExtra("param", param);
				startActivity(intent);
				finish();
			}
			else {
				dialog.showHintDialog("",object.optString("msg"));
			}
		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pass_code);

		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(clickListener);

		Button nextBtn = (Button) findViewById(R.id.btn_next);
		nextBtn.setOnClickListener(clickListener);

		checkButton = (TextView) findViewById(R.id.text_check);
		checkButton.setOnClickListener(clickListener);

		mobileInput = (EditText) findViewById(R.id.edit_mobile);
		codeInput = (EditText) findViewById(R.id.edit_msgcode);

		dialog = new DialogHelper(this);
	}
}
