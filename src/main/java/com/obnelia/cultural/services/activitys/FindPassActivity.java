/*
 * Last step of password recovery: the user types a new password twice, and it is posted to the
 * server together with a token received in the launch intent. Clicks on back and submit share one
 * listener. submitNewPassword validates locally and sends a multipart POST through xUtils, and
 * handleResponse parses the JSON reply on success.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.view.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FindPassActivity extends Activity {

	private EditText passwordInput;
	private EditText confirmInput;
	private DialogHelper dialog;
	/**
	 * Token forwarded by the previous step. It stays empty when the activity starts without
	 * extras, and becomes null if extras exist but lack the key.
	 */
	private String param = "";

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.title_back:
					finish();
					break;
				case R.id.btn_submit:
					submitNewPassword();
					break;
			}
		}
	};

	/**
	 * An empty password or a mismatched confirmation is rejected with a hint before any request is
	 * made; for example, "abc" against "abd" stops here.
	 */
	private void submitNewPassword() {
		String password = passwordInput.getText().toString();
		if(TextUtils.isEmpty(password)){
			dialog.showHintDialog("", "密码不能为空！");
			return;
		}

		String confirm = confirmInput.getText().toString();
		if(!password.equals(confirm)){
			dialog.showHintDialog("","两次密码输入不一致！");
			return;
		}

		RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Login/setNewPwd");
		// All three fields go as multipart body parts, and confirm is sent as repwd even though it
		// already equals password.
		params.addBodyParameter("param", param, "multipart/form-data");
		params.addBodyParameter("password", password, "multipart/form-data");
		params.addBodyParameter("repwd", confirm, "multipart/form-data");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				handleResponse(s);
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// Any failure, not only a timeout, shows this same toast.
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
	 * Only a status of "1" produces feedback. Any other or missing status returns silently, while
	 * malformed JSON toasts the parser's message.
	 */
	public void handleResponse(String json){
		try {
			JSONObject object = new JSONObject(json);
			String status = object.optString("status");
			if("1".equals(status)){
				dialog.showHintDialog("1", "密码修改成功！");
			}
		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pass);

		Intent intent = getIntent();
		if(intent != null && intent.getExtras() != null){
			param = intent.getExtras().getString("param");
		}

		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(clickListener);

		Button submitBtn = (Button) findViewById(R.id.btn_submit);
		submitBtn.setOnClickListener(clickListener);

		passwordInput = (EditText) findViewById(R.id.edit_password);
		confirmInput = (EditText) findViewById(R.id.edit_password2);

		dialog = new DialogHelper(this);
	}
}
