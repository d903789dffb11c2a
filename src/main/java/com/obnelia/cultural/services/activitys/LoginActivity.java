/*
 * A login screen that offers three ways in: username and password, a mobile number with an SMS
 * code, and QQ or WeChat authorization through ShareSDK. The password path runs loginWithPassword,
 * then onLoginResponse, which stores the user and any remembered password, then basicLogin, and
 * ends in onBasicLoginResult, which closes the screen. The SMS path runs requestSmsCode with a
 * 30-second countdown, then submitFastCode, onRegisterResponse, quickLogin and
 * onQuickLoginResponse. Every path writes user ids and session ids into MyApplication statics.
 * loginForm and messageDialog are created in onCreate and are used by every click handler and
 * response callback, so nothing here may run before onCreate.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.LoginPageAdapter;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.PageWidget;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * Holds the login form, a hint dialog and the SMS resend countdown as instance state; the
 * third-party login listener is static and not tied to any instance.
 */
public class LoginActivity extends Activity {
    private PageWidget pageWidget;
    private LoginPageAdapter loginForm;
    private DialogHelper messageDialog;
    /**
     * Blocks a new SMS request while the countdown runs; onTick sets it on each tick and onFinish
     * clears it.
     */
    private boolean isCountingDown = false;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;

    //授权QQ和微信 回调接口
    public static PlatformActionListener platformListener = new PlatformActionListener() {
        // Only logs; the user's login type and session state stay as they were.
        public void onCancel(Platform platform, int action) {
            Log.e("onCancel", "登录取消");
        }

        // Reads the authorized account from the platform's local database. It only logs what it
        // reads and stores nothing in MyApplication.
        public void onComplete(Platform platform, int action, HashMap<String, Object> info) {
            Log.e("onComplete", "登录成功");
            Log.e("openid", platform.getDb().getUserId());
            Log.e("username", platform.getDb().getUserName());
            Log.e("usericon", platform.getDb().getUserIcon()); // QQ登录-头像URL
            Log.e("consumerkey", extractKey(platform.getDb().getUserIcon()));
            platform.getDb().getUserIcon();
            // Login type "2" is set by the click handler for both QQ and password login.
            if ("2".equals(MyApplication.getLoginType())) {
                platform.getDb().getUserIcon().replaceAll("/40", "/100");
            }
        }

        public void onError(Platform platform, int action, Throwable err) {
            Log.e("onError", "登录失败" + err.toString());
        }
    };

    //利用第三方登录
    public static void authorizePlatform(String platformName) {
        // Every platform shares the single static platformListener, so QQ and WeChat results all
        // arrive in the same callbacks.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(platformListener);
        platform.authorize();
        // After authorization is requested, this asks the platform for the user's profile; both
        // outcomes are reported to platformListener.
        platform.showUser(null);
    }

    /**
     * Returns the 9 characters at indexes 24 to 32 of the icon URL. The string must be at least 33
     * characters long, otherwise substring throws StringIndexOutOfBoundsException.
     */
    public static String extractKey(String userIcon) {
        return userIcon.substring(24, 33);
    }


    private void startCountdown() {
        // Counts down 30 seconds and ticks once per second. The label shows the remaining
        // milliseconds divided by 1000 with truncation, so 29870 ms shows as "29秒".
        timer = new CountDownTimer(30000, 1000L) {
            @Override
            public void onTick(long l) {
                isCountingDown = true;
                loginForm.smsCodeText.setText(l / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                isCountingDown = false;
                loginForm.smsCodeText.setText("获取验证码");
            }
        };
        timer.start();
    }

    /**
     * Does nothing if the form adapter is missing. The username is checked before the password, so
     * with both fields empty only the username hint appears.
     */
    private void loginWithPassword() {
        if (loginForm != null) {
            final String username = loginForm.getUsername();
            String password = loginForm.getPassword();
            // 服务器请求，获取sso地址
            if (TextUtils.isEmpty(username)) {
                messageDialog.showHintDialog("", "用户名不能为空！");
            } else if (TextUtils.isEmpty(password)) {
                messageDialog.showHintDialog("", "密码不能为空！");
            } else {
                // Both fields are sent as multipart form parts in a POST to the login API.
                String url = UrlConfig.BASE_URL + "home/Api/Login/index";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("username", username, "multipart/form-data");
                params.addBodyParameter("pwd", password, "multipart/form-data");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Copies the PHPSESSID cookie from the shared xUtils cookie store into
                        // MyApplication before handling the body. If several cookies have that
                        // name, the last one wins.
                        List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
                        for (int i = 0; i < cookies.size(); i++) {
                            if ("PHPSESSID".equals(cookies.get(i).getName())) {
                                MyApplication.setPhpSessionId(cookies.get(i).getValue());
                            }
                        }
                        onLoginResponse(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Every network error, not only a timeout, shows this toast on the
                        // application context.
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
        }

    }

    /**
     * Checks the mobile number for emptiness, then its format, before it sends a GET request with
     * the number as a query parameter. The server's reply message is shown by onSmsResponse.
     */
    private void requestSmsCode() {
        String mobile = loginForm.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            messageDialog.showHintDialog("", "手机号码不能为空！");
        } else if (!IdCardUtils.isMobileNumber(mobile)) {
            messageDialog.showHintDialog("", "请输入正确的手机号码！");
        } else {
            String url = UrlConfig.BASE_URL + "home/Api/Regist/getMsgcode/type/fast";
            RequestParams params = new RequestParams(url);
            params.addParameter("mobile", mobile);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    onSmsResponse(result);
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
    }

    /**
     * Turns each character into its code plus 20, written as a decimal number and followed by
     * "%7c" (a percent-encoded "|"). Adding an int to a char gives an int, so append writes
     * digits, not a character. For example "ab" gives 97+20 and 98+20, so the result is
     * "117%7c118%7c". An empty password gives an empty string.
     */
    public static String encodePassword(String password) {
        StringBuffer stringBuffer = new StringBuffer();
        char[] charArray = password.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            stringBuffer.append(charArray[i] + 20).append("%7c");
        }
        return stringBuffer.toString();
    }

    /**
     * Only checks that the mobile and code fields are not empty. The mobile format is not checked
     * here, unlike requestSmsCode.
     */
    private void submitFastCode() {
        final String mobile = loginForm.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            messageDialog.showHintDialog("", "手机号码不能为空！");
        } else {
            String fastCode = loginForm.getSmsCode();
            if (TextUtils.isEmpty(fastCode)) {
                messageDialog.showHintDialog("", "验证码不能为空！");
            } else {
                // Posts the mobile number and SMS code to the registration endpoint in its fast
                // mode. The reply goes to onRegisterResponse.
                String url = UrlConfig.BASE_URL + "home/Api/Regist/index/submit/true/type/fast";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("mobile", mobile, "multipart/form-data");
                params.addBodyParameter("fastcode", fastCode, "multipart/form-data");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        onRegisterResponse(result);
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
        }
    }

    /**
     * The second step of password login. It reads the credentials from the form again instead of
     * taking them from the first response.
     */
    private void basicLogin(String ssoUrl) {
        String username;
        String password;
        if (loginForm != null) {
            username = loginForm.getUsername();
            password = loginForm.getPassword();
            // The username is URI-encoded, and the password is turned into the reversible digit
            // form of encodePassword. Both are sent in the query string of a GET request.
            String url = UrlConfig.BASE_URL + "course/basicLogin?username=" + Uri.encode(username) + "&pwd=" + encodePassword(password);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Copies the JSESSIONID cookie from the shared cookie store into MyApplication
                    // before the result is checked.
                    List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
                    for (int i = 0; i < cookies.size(); i++) {
                        if ("JSESSIONID".equals(cookies.get(i).getName())) {
                            MyApplication.setJsessionId(cookies.get(i).getValue());
                        }
                    }
                    onBasicLoginResult(result);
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
    }

    /**
     * Runs after a successful fast registration or login. It sends only the mobile number from the
     * form as a query parameter.
     */
    public void quickLogin() {
        String mobile;
        String msgCode;
        mobile = loginForm.getMobile();
        msgCode = loginForm.getSmsCode();
        String url = UrlConfig.BASE_URL + "course/quickLogin";
        RequestParams params = new RequestParams(url);
        params.addParameter("mobile", mobile);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onQuickLoginResponse(result);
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
     * opt returns the raw value, so the check passes only when "result" is the string "success".
     * On success finish closes the screen. Any other value shows a generic failure hint. Text that
     * is not JSON shows the parser message as a toast.
     */
    public void onBasicLoginResult(String responseJson) {
        try {
            JSONObject result = new JSONObject(responseJson);
            Object msg = result.opt("result");
            if ("success".equals(msg)) {
                finish();
            } else {
                messageDialog.showHintDialog("", "登录失败!");
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A "res" value of "ok" means the first step succeeded. Any other value, including a missing
     * field (optString returns ""), is reported as wrong credentials.
     */
    public void onLoginResponse(String responseJson) {
        try {
            final JSONObject result = new JSONObject(responseJson);
            String res = result.optString("res");
            if ("ok".equals(res)) {
                String userid = result.optString("userid");//user id
                String username = result.optString("username");//user name
                String ssoUrl = result.optString("auto_url");//跨平台认证url
                MyApplication.setUserId(userid);
                MyApplication.setUserName(username);
                // In the "passwordFiles" preferences each password is stored under the username as
                // its key. Separately, SpHelper keeps one last-used username and password pair.
                SharedPreferences loginSp = getSharedPreferences("passwordFiles", Context.MODE_PRIVATE);
                if (loginForm.isRememberPassword()) {
                    // commit writes the preference synchronously on this callback's thread.
                    loginSp.edit().putString(loginForm.getUsername(), loginForm.getPassword()).commit();
                    SpHelper.putString("username", loginForm.getUsername());
                    SpHelper.putString("password", loginForm.getPassword());
                } else {
                    // Putting null for the username key removes that entry. SpHelper keeps the
                    // saved username but blanks the password.
                    loginSp.edit().putString(loginForm.getUsername(), null).commit();
                    SpHelper.putString("password", "");
                }
                // The auto_url value is passed on to the second login step.
                basicLogin(ssoUrl);
            } else {
                messageDialog.showHintDialog("", "用户名或密码错误！");
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the server's message whether the SMS request succeeded or not.
     */
    public void onSmsResponse(String responseJson) {
        try {
            JSONObject result = new JSONObject(responseJson);
            messageDialog.showHintDialog("", result.optString("msg"));
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A status of "-1" shows the server's message. A status of "1" stores the user and goes on to
     * quickLogin. Any other status, including a missing one, does nothing visible.
     */
    public void onRegisterResponse(String responseJson) {
        try {
            JSONObject result = new JSONObject(responseJson);
            if ("-1".equals(result.optString("status"))) {
                messageDialog.showHintDialog("", result.optString("msg"));
            } else if ("1".equals(result.optString("status"))) {
                String userid = result.optString("userid");
                String username = result.optString("username");
                MyApplication.setUserId(userid);
                MyApplication.setUserName(username);
                quickLogin();
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike basicLogin, this path takes the session id from the JSON body instead of the cookie
     * store. It stores the id only on success.
     */
    public void onQuickLoginResponse(String responseJson) {
        try {
            JSONObject result = new JSONObject(responseJson);
            String msg = result.optString("result");
            String jsession = result.optString("jsessionid");
            if ("success".equals(msg)) {
                MyApplication.setJsessionId(jsession);
                finish();
            } else {
                messageDialog.showHintDialog("", "登录失败!");
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One listener serves the title bar, the register link and the views built by
     * LoginPageAdapter. It tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.text_reg:
                    Intent intent2 = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent2);
                    break;
                // An empty number shows a hint. While a countdown runs, taps are ignored. An
                // invalid number does not start the countdown, but requestSmsCode still runs and
                // shows the format hint.
                case R.id.login2_text_yzm:
                    if (TextUtils.isEmpty(loginForm.getMobile())) {
                        messageDialog.showHintDialog("", "手机号码不能为空！");
                    } else if (!isCountingDown) {
                        if (IdCardUtils.isMobileNumber(loginForm.getMobile())) {
                            startCountdown();
                        }
                        requestSmsCode();
                    }
                    break;
                case R.id.login2_btn_login:
                    submitFastCode();
                    break;
                case R.id.login1_btn_login:
                    // The login type is recorded before the request starts: "2" for password and
                    // QQ, and "3" for WeChat. onComplete reads this value later.
                    MyApplication.setLoginType("2");
                    loginWithPassword();
                    break;
                case R.id.text_find_pass:
                    Intent intent1 = new Intent(LoginActivity.this, FindPassCodeActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.login_wx:
                    MyApplication.setLoginType("3");
                    authorizePlatform(Wechat.NAME);
                    break;
                case R.id.login_qq:
                    MyApplication.setLoginType("2");
                    authorizePlatform(QQ.NAME);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the title bar and the PageWidget.
        setContentView(R.layout.activity_login2);
        ((ImageView) findViewById(R.id.title_back)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.text_reg)).setOnClickListener(clickListener);
        // 添加PageWidget视图
        pageWidget = (PageWidget) findViewById(R.id.pageWidget);
        // The adapter gets the shared click listener, so buttons on its pages route to
        // clickListener. The dialog is created afterwards, but it is only needed once a click or
        // response arrives.
        loginForm = new LoginPageAdapter(this, clickListener);
        pageWidget.setAdapter(loginForm);
        messageDialog = new DialogHelper(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so onTick does not update the form after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
