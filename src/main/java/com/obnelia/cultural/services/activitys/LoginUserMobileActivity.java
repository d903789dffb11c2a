/*
 * Runs the login screen, which offers three ways to sign in. Account login posts the username and
 * password, saves or clears the remembered password, then calls a second basic-login request whose
 * session cookie is stored in MyApplication. Phone login sends an SMS code, posts the phone number
 * and code, then calls quickLogin, which returns the session id in its JSON body. QQ and WeChat
 * login go through ShareSDK authorization and a binding check; a bound account uses quickLogin,
 * and an unbound one opens UserBindMobileActivity. The login type ("1" account, "2" QQ, "3"
 * WeChat) is set in MyApplication on each click, and later steps read it back to choose their
 * branch.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.view.DialogHelper;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

@SuppressWarnings("deprecation")
public class LoginUserMobileActivity extends Activity {
	/**
	 * Only one of these two frames is visible at a time; the two switch rows in the click listener
	 * swap them.
	 */
	private FrameLayout loginUserFrame, loginMobileFrame;
	//-----帐号登录界面-----
	private EditText editUsername, editPassword;
	private Button btnUserLogin;
	private LinearLayout userLoginLine;
	private CheckBox checkRemember;
	//-----手机登录界面-----
	private EditText editPhone, editCode;
	private Button btnMobileLogin;
	private TextView textGetCode;
	//-----第三方登录-----
	private String userId, token, unionId;

	private DialogHelper messageDialog;

	/**
	 * Set on each tick and cleared in onFinish; the get-code click is ignored while it is true.
	 */
	private boolean codeTimerRunning = false;

	/**
	 * Kept so onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimer countDownTimer;

	/*
	 * 回显记住的用户名和密码
	 */
	private void initRememberPassword() {
		// The listener is attached before the setChecked calls below, so those calls also store
		// the matching value whenever they change the box's state.
		checkRemember.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//记住密码（保存的是取反后的勾选状态）
				SpHelper.putBoolean("rememberPwd", !isChecked);
			}
		});
		//拿到保存的内容
		boolean isRememberPwd = !SpHelper.getBoolean("rememberPwd", false);
		// The stored flag holds the inverse of "remember". A missing key reads as false, so with
		// nothing saved the box starts checked and the saved username and password, if any, are
		// filled in.
		if (isRememberPwd) {
			String username = SpHelper.getString("username", "");
			String password = SpHelper.getString("password", "");
			//回显界面
			editUsername.setText(username);
			editPassword.setText(password);
			checkRemember.setChecked(true);
		} else {
			editUsername.setText("");
			editPassword.setText("");
			checkRemember.setChecked(false);
		}
	}

	/*
	 * 处理基本登录的返回数据
	 */
	private void handleUserLoginResult(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			Object res = jsonObject.opt("result");
			// opt returns an Object, so this is true only when "result" is the string "success". A
			// missing key gives null, which leads to the failure dialog.
			if ("success".equals(res)) {
				finish();
			} else {
				messageDialog.showHintDialog("", "登录失败!");
			}
		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	//-----登录-->获取验证码------
	private void startCodeCountdown() {
		// Counts down 30 s in 1 s steps; for example, a tick at 29500 ms left shows "29秒" because
		// integer division drops the remainder.
		countDownTimer = new CountDownTimer(30000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The flag turns true on the first tick, not when start() is called.
				codeTimerRunning = true;
				textGetCode.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				codeTimerRunning = false;
				textGetCode.setText("获取验证码");
			}
		}.start();
	}

	/*
	 * 处理帐号登录的返回数据，成功后请求基本登录
	 */
	private void handlePasswordLoginResponse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String res = jsonObject.optString("res");
			// Only "ok" counts as success; any other value, including a missing "res", shows the
			// wrong-credentials dialog.
			if ("ok".equals(res)) {
				String useridxx = jsonObject.optString("userid");
				String usernamexx = jsonObject.optString("username");
				MyApplication.setUserId(useridxx);
				MyApplication.setUserName(usernamexx);
				//判断有保存用户密码
				SharedPreferences sharedPreferences = getSharedPreferences("passwordFiles", Context.MODE_PRIVATE);
				if (checkRemember.isChecked()) {
					sharedPreferences.edit().putString(editUsername.getText().toString(), editPassword.getText().toString()).commit();
					SpHelper.putString("username", editUsername.getText().toString());
					SpHelper.putString("password", editPassword.getText().toString());
				} else {
					//删除之前保存的密码信息流
					sharedPreferences.edit().putString(editUsername.getText().toString(), null).commit();
					SpHelper.putString("password", "");
				}
				// Runs only after a successful password check, and reads the same input fields
				// again for the second request.
				requestBasicLogin();
			} else {
				messageDialog.showHintDialog("", "用户名或密码错误！");
			}
		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * 对密码进行编码
	 */
	private static String encodePassword(String instr) {
		// Writes each char's code plus 20 as a decimal number, followed by "%7c" (an encoded '|').
		// For example, "ab" becomes "117%7c118%7c".
		StringBuffer strbuffer = new StringBuffer();
		char c[] = instr.toCharArray();
		for (int i = 0; i < c.length; i++) {
			strbuffer.append(c[i] + 20).append("%7c");
		}
		return strbuffer.toString();
	}

	/*
	 * 基本登录的实现，后台session的获取
	 */
	private void requestBasicLogin() {
		String username = editUsername.getText().toString();
		// Percent-encodes the username but leaves the listed characters unescaped, because it goes
		// straight into the query string.
		username = Uri.encode(username, ":/-![].,");
		String password = editPassword.getText().toString();
		password = encodePassword(password);
		String urlString = UrlConfig.BASE_URL + "course/basicLogin?username="
				+ username + "&pwd=" + password;
		RequestParams requestParams = new RequestParams(urlString);
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String s) {
				// Reads the session cookie that xUtils stored from this response; if several
				// cookies are named JSESSIONID, the last one wins.
				List<HttpCookie> Cookies = DbCookieStore.INSTANCE.getCookies();
				for (int res = 0; res < Cookies.size(); res++) {
					String name = Cookies.get(res).getName();
					if ("JSESSIONID".equals(name)) {
						MyApplication.setSessionId(Cookies.get(res).getValue());
					}
				}
				// The session id is saved before the body is checked, so it is stored even when
				// the body reports failure.
				handleUserLoginResult(s);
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

	/*
	 * 帐号登录：校验用户名和密码后提交登录
	 */
	private void loginWithUsername() {
		String username = editUsername.getText().toString();
		String password = editPassword.getText().toString();
		// Empty username is checked before empty password, so only one hint appears at a time.
		if (TextUtils.isEmpty(username)) {
			messageDialog.showHintDialog("", "用户名不能为空！");
		} else if (TextUtils.isEmpty(password)) {
			messageDialog.showHintDialog("", "密码不能为空！");
		} else {
			String urlString = UrlConfig.BASE_URL + "home/Api/Login/index";
			RequestParams requestParams = new RequestParams(urlString);
			// Sends the credentials as multipart form fields in a POST body.
			requestParams.setMultipart(true);
			requestParams.addBodyParameter("username", username,
					"multipart/form-data");
			requestParams.addBodyParameter("pwd", password,
					"multipart/form-data");
			x.http().post(requestParams, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String s) {
					handlePasswordLoginResponse(s);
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
	}

	//显示服务端返回的"msg"提示
	private void showServerMessage(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String mes = jsonObject.optString("msg");
			messageDialog.showHintDialog("", mes);
		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 登录页发送手机验证码
	 */
	private void requestSmsCode() {
		String phone = editPhone.getText().toString();
		// These checks repeat the ones in the click handler because this method is also reached
		// when the countdown was not started.
		if (TextUtils.isEmpty(phone)) {
			messageDialog.showHintDialog("", "手机号码不能为空！");
		} else if (!IdCardUtils.isMobileNumber(phone)) {
			messageDialog.showHintDialog("", "请输入正确的手机号码！");
		} else {
			String urlString = UrlConfig.BASE_URL + "home/Api/Regist/getMsgcode/type/fast";
			RequestParams requestParams = new RequestParams(urlString);
			// On a GET, addParameter adds the number to the query string.
			requestParams.addParameter("mobile", phone);
			x.http().get(requestParams, new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String s) {
					// The server's "msg" is shown whether or not the send succeeded.
					showServerMessage(s);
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
	}

	/*
	 * 处理手机快速登录的返回数据
	 */
	private void handleFastLoginResponse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			// "-1" shows the server's message and "1" continues the login; any other status does
			// nothing.
			if ("-1".equals(status)) {
				String massage = jsonObject.optString("msg");
				messageDialog.showHintDialog("", massage);
			} else if ("1".equals(status)) {
				String userId = jsonObject.optString("userid");
				String userName = jsonObject.optString("username");
				MyApplication.setUserId(userId);
				MyApplication.setUserName(userName);
				// Reads the phone field again instead of a number returned by the server.
				loginWithPhone();
			}
		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * 手机登录的具体实现,手机号+验证码登录
	 */
	private void submitFastLogin() {
		//步骤1：首先输入并获取到电话号码
		String phone = editPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			messageDialog.showHintDialog("", "手机号码不能为空！");
		} else{
			//步骤2：然后输入并获取验证码
			String fastcode = editCode.getText().toString();
			if (TextUtils.isEmpty(fastcode)) {
				messageDialog.showHintDialog("", "验证码不能为空！");
			} else {
				// Phone and code go in a POST body; an empty phone stops before the code is
				// checked.
				String urlString = UrlConfig.BASE_URL + "home/Api/Regist/index/submit/true/type/fast";
				RequestParams requestParams = new RequestParams(urlString);
				requestParams.addBodyParameter("mobile", phone, "multipart/form-data");
				requestParams.addBodyParameter("fastcode", fastcode, "multipart/form-data");
				x.http().post(requestParams, new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String s) {
						handleFastLoginResponse(s);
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
		}
	}

	/**
	 * Shared by phone login and third-party login; handleQuickLoginResponse finishes the screen on
	 * success.
	 */
	private void requestQuickLogin(String mobile) {
		String urlString = UrlConfig.BASE_URL + "course/quickLogin";
		RequestParams requestParams = new RequestParams(urlString);
		requestParams.addParameter("mobile", mobile);
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String s) {
				handleQuickLoginResponse(s);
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

	/*
	 * 手机快速登录成功后，用输入的手机号请求quickLogin
	 */
	private void loginWithPhone() {
		String mobile = editPhone.getText().toString();
		requestQuickLogin(mobile);
	}

	/*
	 * 处理quickLogin的返回数据，获得session值
	 */
	private void handleQuickLoginResponse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String res = jsonObject.optString("result");
			String jsessionid = jsonObject.optString("jsessionid");
			// Here the session id comes from the JSON body, not from the cookie store as in
			// requestBasicLogin.
			if ("success".equals(res)) {
				MyApplication.setSessionId(jsessionid);
				finish();
			} else {
				String msg = "登录失败!";
				messageDialog.showHintDialog("", msg);
			}
		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}


	/*
	 * QQ授权登录后，发送请求获取用户的openid和unionid
	 */
	private void requestQqOpenId() {
		// Uses the token saved in onComplete; unionid=1 asks QQ to include the unionid in its
		// reply.
		String urlString = "https://graph.qq.com/oauth2.0/me?unionid=1&access_token=" + token;
		RequestParams requestParams = new RequestParams(urlString);
		x.http().get(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				handleQqOpenIdResponse(s);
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
	 * Handles the result of authorizePlatform. On success it stores userId and token in fields
	 * that requestQqOpenId and checkThirdPartyBinding read later.
	 */
	private PlatformActionListener platformListener = new PlatformActionListener() {
		@Override
		public void onCancel(Platform platform, int i) {
			Log.e("onCancel", "登录取消");
		}

		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			Log.e("onComplete", "登录成功");
			String head = platform.getDb().getUserIcon();
			String headIcon;
			// For QQ, replaces every "/40" in the avatar URL with "/100"; other types keep the URL
			// as given.
			if ("2".equals(MyApplication.getLoginType())) {
				headIcon = head.replaceAll("/40", "/100");
			} else {
				headIcon = head;
			}
			// These are stored before the branch, so both QQ and WeChat paths can build the
			// binding URL from them.
			userId = platform.getDb().getUserId();
			token = platform.getDb().getToken();
			if ("2".equals(MyApplication.getLoginType())) {
				//请求QQ的openId
				requestQqOpenId();
			} else if ("3".equals(MyApplication.getLoginType())) {
				// WeChat gives the unionid directly from the platform database, so no extra
				// request is needed.
				unionId = platform.getDb().get("unionid");
				checkThirdPartyBinding();
			}
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			//解除第三方授权
			platform.removeAccount(true);
			// Runs after the account is removed, so the next attempt starts without stored
			// authorization.
			Log.e("onError", "登录失败" + throwable.toString());
		}
	};

	/**
	 * 请求第三方平台授权登录
	 */
	private void authorizePlatform(String name) {
		// Any valid stored authorization is removed first, so each click forces a new
		// authorization and a new onComplete.
		Platform platform = ShareSDK.getPlatform(name);
		if (platform.isAuthValid()) {
			//解除第三方授权
			platform.removeAccount(true);
		}
		//SSO授权登录
		platform.setPlatformActionListener(platformListener);
		platform.SSOSetting(false);
		// 授权并获取用户信息
		platform.authorize();
	}

	//检查第三方是否已经绑定手机
	private void checkThirdPartyBinding() {
		// Stays empty when the login type is neither "2" nor "3"; in this screen, only the QQ and
		// WeChat paths call this method.
		String urlString = "";
		if ("2".equals(MyApplication.getLoginType())) {
			urlString = UrlConfig.BASE_URL + "home/member/fastLogin/CheckEmpowerApi/usertoken/" + token + "/openid/" + userId + "/unionid/" + unionId;
		} else if ("3".equals(MyApplication.getLoginType())) {
			urlString = UrlConfig.BASE_URL + "home/member/fastLogin/wxEmpowerApi/usertoken/" + token + "/openid/" + userId + "/unionid/" + unionId;
		}
		RequestParams requestParams = new RequestParams(urlString);
		x.http().get(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				handleBindingResponse(s);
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

	/*
	 * 解析QQ返回的callback(...)数据，取得unionid后检查绑定
	 */
	private void handleQqOpenIdResponse(String response) {
		// Strips the JSONP wrapper, so "callback( {...} );" becomes "{...}" before parsing.
		response = response.replace("callback(", "");
		response = response.replace(");", "");
		response = response.trim();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// unionId is set before the error check, so a failed reply leaves it empty.
			unionId = jsonObject.optString("unionid");
			String openId = jsonObject.optString("openid");
			String client_id = jsonObject.optString("client_id");
			// 如果是QQ授权失败
			if(jsonObject.has("error")){
				String msg= "QQ授权登录失败!";
				messageDialog.showHintDialog("",msg);
			} else {
				// Reached only when the reply has no "error" key.
				checkThirdPartyBinding();
			}
		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}


	/*
	 * 先判断第三方账号是否已经绑定手机号，如果已经绑定，调用快速登录接口、获得session；否则就跳转到绑定界面
	 */
	private void handleBindingResponse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String res = jsonObject.optString("res");
			// "ok" means the account is already bound; the mobile number returned here is then
			// used for quickLogin.
			if ("ok".equals(res)) {
				String useridxx = jsonObject.optString("userid");
				String usernamexx = jsonObject.optString("username");
				MyApplication.setUserId(useridxx);
				MyApplication.setUserName(usernamexx);
				String mobile = jsonObject.optString("mobile");
				requestQuickLogin(mobile);
			} else {
				//跳转到第三方绑定手机号页面
				Intent intent = new Intent(this, UserBindMobileActivity.class);
				// Passes the unionid on and closes this screen so the bind screen replaces it.
				intent.putExtra("unionid", unionId);
				startActivity(intent);
				finish();
			}
		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		//顶部标题栏
		((ImageView) findViewById(R.id.title_back)).setOnClickListener(clickListener);
		((TextView) findViewById(R.id.text_reg)).setOnClickListener(clickListener);
		//用户帐号登录和手机登录的切换
		loginUserFrame = (FrameLayout) findViewById(R.id.frame_login_user);//帐号登录框架
		loginMobileFrame = (FrameLayout) findViewById(R.id.frame_login_mobile);//手机登录框架
		((TextView) findViewById(R.id.text_find_pass)).setOnClickListener(clickListener);//找回密码
		((ImageView) findViewById(R.id.login_wx)).setOnClickListener(clickListener);
		((ImageView) findViewById(R.id.login_qq)).setOnClickListener(clickListener);
		//帐号登录的点击、完成
		userLoginLine = (LinearLayout) findViewById(R.id.login1_line_click);//背景框
		btnUserLogin = (Button) findViewById(R.id.login1_btn_login);//完成
		btnUserLogin.setOnClickListener(clickListener);
		editUsername = (EditText) findViewById(R.id.edit_username);//输入用户
		editPassword = (EditText) findViewById(R.id.edit_pass);//输入密码
		((LinearLayout) findViewById(R.id.line_user_login)).setOnClickListener(clickListener);//切换按钮
		TextView textChangeMobile = (TextView) findViewById(R.id.text_change_mobile);//切换
		checkRemember = (CheckBox) findViewById(R.id.check);
		//手机登录的点击、完成
		btnMobileLogin = (Button) findViewById(R.id.login2_btn_login);//完成
		btnMobileLogin.setOnClickListener(clickListener);
		editPhone = (EditText) findViewById(R.id.edit_phone);//输入手机
		editCode = (EditText) findViewById(R.id.edit_yzm);//输入验证码
		textGetCode = (TextView) findViewById(R.id.login2_text_yzm);//获取验证码
		textGetCode.setOnClickListener(clickListener);
		((LinearLayout) findViewById(R.id.line_mobile_login)).setOnClickListener(clickListener);//切换按钮
		TextView textChangeUser = (TextView) findViewById(R.id.text_change_user);//切换
		//提示窗口
		messageDialog = new DialogHelper(this);
		// Must run after checkRemember and both edit fields are looked up above.
		initRememberPassword();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks do not update a destroyed view.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.title_back://返回图标
					finish();
					break;
				case R.id.text_reg://点击注册
					Intent intent = new Intent(LoginUserMobileActivity.this, RegisterActivity.class);
					startActivity(intent);
					break;
				// Shows the phone frame and hides the account frame.
				case R.id.line_user_login://切换
					loginMobileFrame.setVisibility(View.VISIBLE);
					loginUserFrame.setVisibility(View.GONE);
					break;
				case R.id.text_find_pass://找回密码
					Intent findPwdIntent = new Intent(LoginUserMobileActivity.this, FindPassCodeActivity.class);
					startActivity(findPwdIntent);
					break;
				case R.id.login1_btn_login://帐号登录的完成
					// Each login button records its type first, because later callbacks read it to
					// choose their branch.
					MyApplication.setLoginType("1");
					loginWithUsername();
					break;
				case R.id.login_wx:
					MyApplication.setLoginType("3");
					authorizePlatform(Wechat.NAME);
					break;
				case R.id.login_qq:
					MyApplication.setLoginType("2");
					authorizePlatform(QQ.NAME);
					break;
				// Shows the account frame and hides the phone frame.
				case R.id.line_mobile_login://切换
					loginMobileFrame.setVisibility(View.GONE);
					loginUserFrame.setVisibility(View.VISIBLE);
					break;
				case R.id.login2_text_yzm://获取验证码
					if (TextUtils.isEmpty(editPhone.getText().toString())) {
						messageDialog.showHintDialog("", "手机号码不能为空！");
					} else {
						// While a countdown runs, the click does nothing. An invalid number still
						// reaches requestSmsCode, which shows the format hint without starting the
						// timer.
						if (!codeTimerRunning) {
							if (IdCardUtils.isMobileNumber(editPhone.getText().toString())) {
								startCodeCountdown();
							}
							requestSmsCode();
						}
					}
					break;
				case R.id.login2_btn_login://手机登录的完成
					submitFastLogin();
					break;
			}
		}
	};

}
