/*
 * Drives a two-page login screen, one page for account and password and one for phone and SMS
 * code, plus QQ and WeChat authorization through ShareSDK. attachView inflates both pages, hands
 * them to the LoginView, wires throttled click handlers and prefills saved credentials. Every flow
 * after that is a chain of asynchronous requests, mixing xUtils and Retrofit/Rx calls, where each
 * success callback starts the next request. Password login posts the plain password, then an
 * MD5-hashed account login, then a basic login whose JSESSIONID cookie becomes the app token. Code
 * login needs a picture captcha before the SMS is sent and then runs four requests in turn;
 * third-party login resolves openid, token and unionid, then either logs in through the bound
 * mobile or opens a bind-mobile screen, and each successful chain sets "islogin" in SpHelper and
 * finishes the activity.
 */
package com.obnelia.cultural.services.account.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activitys.UserBindMobileActivity;
import com.obnelia.cultural.services.bean.CodeLoginentity;
import com.obnelia.cultural.services.bean.LoginPhoneCodeBean;
import com.obnelia.cultural.services.bean.LoginResultEntity;
import com.obnelia.cultural.services.bean.Loginentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.http.cookie.store.CookieStoreImpl;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.setting.FindPassCodeActivity;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.Md5Util;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.view.CustomClearEdittext;
import com.obnelia.cultural.services.web.BaseWebActivity;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;

/**
 * Presenter bound to a LoginView. Its fields are filled by attachView and by request callbacks, so
 * most methods assume attachView has already run.
 */
public class LoginPresenter extends BasePresenter2<LoginPresenter.LoginView> {

    // region 第一页控件
    private EditText etUsername;
    /**
     * Looked up from pageAccount in bindAccountViews. The password chain reads these fields again
     * at several steps instead of passing the values along.
     */
    private EditText etPassword;
    private TextView btnLogin;
    private TextView tvForget;
    // endregion

    // region 第二页控件
    private EditText etPhone;
    /**
     * Doubles as the countdown label: startCountdown disables it and writes the remaining seconds
     * into it.
     */
    private TextView tvSendCode;
    private EditText etCode;
    private TextView btnCodeLogin;
    // endregion

    private View pageAccount;
    /**
     * Inflated with no parent in attachView; the view's showPages decides where the two pages
     * appear.
     */
    private View pageCode;

    /**
     * Set from the ShareSDK platform database in onComplete. Together with token and unionId it
     * becomes a path segment in the third-party URLs.
     */
    private String openId;
    private String token;
    /**
     * Comes from QQ's "me" reply on branch "2" or from the platform database on branch "3". It is
     * also forwarded to UserBindMobileActivity when the server has no matching account.
     */
    private String unionId;
    /**
     * Mobile returned by the third-party login reply. requestQuickLoginAfterBind gets it as an
     * argument, and finishMobileLogin reads it again from this field.
     */
    private String mobile;

    /**
     * Receives the ShareSDK authorize result. It branches on MyApplication.getNickname() rather
     * than on the platform passed in: "2" takes the QQ path, "3" the WeChat path, and any other
     * value stops after the ids are stored.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            Logger.debug("======11111111111===============");
            platform.getDb().getUserIcon(); // 获取用户头像
            if ("2".equals(MyApplication.getNickname())) {
                platform.getDb().getUserIcon().replaceAll("/40", "/100");
            }
            // User id and access token are kept for the empower URLs and for the QQ "me" request.
            openId = platform.getDb().getUserId();
            token = platform.getDb().getToken();

            if ("2".equals(MyApplication.getNickname())) {
                // QQ needs one more request to learn the unionid before the server login can be
                // tried.
                requestQqUserInfo();
            } else if ("3".equals(MyApplication.getNickname())) {
                // The WeChat platform data already carries the unionid, so the server login starts
                // at once.
                unionId = platform.getDb().get("unionid");
                loginWithThirdParty();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Clears the platform's stored account after a failed authorization.
            platform.removeAccount(true);
            Logger.debug("======11111111111==============登录失败===============================" + throwable.toString());
            Log.e("onError", "登录失败" + throwable.toString());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.e("onCancel", "登录取消");
        }
    };

    /**
     * First step of the password chain, run from the login button once the agreement box and both
     * fields pass. It posts the plain username and password as multipart form data and hands the
     * raw reply to handleLoginResponse. Loading shown here is hidden on the failure paths and by
     * loginBasic on success.
     */
    private void loginWithPassword() {
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtil.createAndShow("请输入手机号码或者用户名");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.createAndShow("请输入密码");
            return;
        }

        getView().showLoading();

        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(UrlConfig.baseUrl
                + "home/Api/Login/index");
        params.setMultipart(true); //设置是否使用multipart/form-data提交方式
        params.addBodyParameter("username", username, "multipart/form-data");
        params.addBodyParameter("pwd", password, "multipart/form-data");
        // The callbacks run after this method returns, and the chain continues only from
        // onSuccess.
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.debug("====11111111111111===========================" + ex.getMessage() + "================" + ex.toString());
                // A network failure ends the chain here: loading is hidden and nothing is saved.
                getView().dismissLoading();
                Toast.makeText(org.xutils.x.app(), "服务器错误,请重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                Logger.debug("旧PHP登录=========" + result);
                // The reply is parsed as JSON in handleLoginResponse, and a "res" of "ok"
                // continues to loginWithAccount.
                handleLoginResponse(result);
            }
        });

    }

    /**
     * Last step of the SMS-code chain, called from loginWithFastCode. It runs quickLogin with the
     * typed phone; success marks the user logged in and closes the screen without reading the
     * entity.
     */
    private void loginWithPhone() {
        final String phone = etPhone.getText().toString();

        new RetrofitManager().create(ApiService.class)
                .quickLogin(phone)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<LoginResultEntity>() {
                    @Override
                    public void showError(String errorMsg) {
                        getView().dismissLoading();
                        ToastUtil.createAndShow("网络请求超时,请重试");
                    }
                    @Override
                    public void onSuccess(LoginResultEntity entity) {
                        SpHelper.putBoolean2("islogin", true);
                        getView().dismissLoading();
                        getActivity().finish();
                    }
                });
    }

    /**
     * Second step of the password chain, run after the plain-password post succeeded. It sends the
     * same credentials again with the password MD5-hashed and type "1". A "res" of "no" stops with
     * the server message; any other value stores the session fields and goes on to loginBasic.
     */
    private void loginWithAccount() {
        getView().showLoading();

        final String username = etUsername.getText().toString();
        final String password = etPassword.getText().toString();

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("username", username);
        // The service gets the hash, while the typed plain password is what gets stored under
        // "password" below.
        mMap.put("pwd", Md5Util.md5(password));
        mMap.put("type", "1");
        new RetrofitManager().create(ApiService.class)
                .loginIndex(mMap)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<Loginentity>() {

                    @Override
                    public void showError(String errorMsg) {
                        getView().dismissLoading();
                        ToastUtil.createAndShow("网络请求超时,请重试");
                    }


                    @Override
                    public void onSuccess(Loginentity loginentity) {
                        // Any value other than "no" counts as success here.
                        if (loginentity.getRes().equals("no")){
                            getView().dismissLoading();
                            ToastUtil.createAndShow(loginentity.getMessage());
                        }else {
                            SpHelper.putString2("notadmitted_status", loginentity.getNotadmitted_status());
                            SpHelper.putString2("userid", loginentity.getUserid());
                            // Overwrites the server-returned username saved by handleLoginResponse
                            // with the typed one. It also saves the plain password under the same
                            // key name that restoreSavedCredentials uses.
                            SpHelper.putString2("username", username);
                            SpHelper.putString2("password", password);

                            // Loading stays visible here; loginBasic hides it.
                            loginBasic();
                        }

                    }
                });
    }

    /**
     * Final step of the password chain: a GET to course/basicLogin, built by hand from the current
     * field values. Uri.encode escapes everything in the username except letters, digits, its
     * default safe marks and the extra characters ":/-![].,?", so "a b@c" becomes "a%20b%40c". The
     * password is sent as its Md5Util hash, and version is fixed to v2.
     */
    private void loginBasic() {
        String url = "course/basicLogin?username="+ Uri.encode(etUsername.getText().toString(), ":/-![].,?")
                +"&pwd="+Md5Util.md5(etPassword.getText().toString())+"&version=v2";
        new RetrofitManager().create(ApiService.class)
                .getQuickLogin(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<LoginResultEntity>() {

                    @Override
                    public void showError(String errorMsg) {
                        getView().dismissLoading();
                        ToastUtil.createAndShow("网络请求超时,请重试");
                    }
                    @Override
                    public void onSuccess(LoginResultEntity loginentity) {
                        //得到cookie
                        List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
                        // Scans every cookie in the xUtils store. The one named JSESSIONID becomes
                        // the app token and is persisted under "jessionid". If no such cookie
                        // exists, the token is left unchanged but the login still completes below.
                        for (int i = 0; i < cookies.size(); i++) {
                            Logger.logIfNotNull("TAG", "=====cookie=================" + cookies.get(i).getName());
                            if("JSESSIONID".equals(cookies.get(i).getName())){
                                MyApplication.setToken(cookies.get(i).getValue());
                                SpHelper.putString2("jessionid",cookies.get(i).getValue() );
                            }
                        }
                        getView().dismissLoading();
                        SpHelper.putBoolean2("islogin", true);
                        getActivity().finish();
                    }
                });
    }

    /**
     * Last step of the third-party chain: quickLogin with the mobile stored by
     * handleThirdPartyLoginResponse. There is no showError override, so failures are left to
     * ErrorLogObserver. Success closes the screen before it sets the login flag.
     */
    private void finishMobileLogin() {
        new RetrofitManager().create(ApiService.class)
                .quickLogin(mobile)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<LoginResultEntity>() {

                    @Override
                    public void onSuccess(LoginResultEntity entity) {
                        getActivity().finish();
                        SpHelper.putBoolean2("islogin", true);
                    }
                });
    }

    /**
     * Called after the bound mobile's quickLogin succeeded. It repeats the empower request through
     * Retrofit with the same URL that loginWithThirdParty built, then moves to finishMobileLogin
     * whatever the entity holds.
     */
    private void checkThirdPartyAuth() {
        String url = "";

        if ("2".equals(MyApplication.getNickname())) {
            // The same "2"/"3" switch as loginWithThirdParty. Token, openid and unionid are
            // appended as raw path segments without encoding.
            url = UrlConfig.baseUrl + "home/member/fastLogin/CheckEmpowerApi/usertoken/" + token + "/openid/" + openId + "/unionid/" + unionId;
        } else if ("3".equals(MyApplication.getNickname())) {
            url = UrlConfig.baseUrl + "home/member/fastLogin/wxEmpowerApi/usertoken/" + token + "/openid/" + openId + "/unionid/" + unionId;
        }

        new RetrofitManager().create(ApiService.class)
                .getLogin(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<Loginentity>() {
                    @Override
                    public void onSuccess(Loginentity loginentity) {
                        finishMobileLogin();
                    }
                });
    }

    /**
     * Asks the server whether the third-party identity maps to an account: branch "2" calls
     * CheckEmpowerApi and branch "3" calls wxEmpowerApi. The ids are concatenated into the path,
     * so both callers (the listener and parseQqAuthResponse) set token, openId and unionId before
     * calling.
     */
    private void loginWithThirdParty() {
        String url = "";

        if ("2".equals(MyApplication.getNickname())) {
            url = UrlConfig.baseUrl + "home/member/fastLogin/CheckEmpowerApi/usertoken/" + token + "/openid/" + openId + "/unionid/" + unionId;
            Logger.logIfNotNull("TAG", "QQ登录===================");
        } else if ("3".equals(MyApplication.getNickname())) {
            url = UrlConfig.baseUrl + "home/member/fastLogin/wxEmpowerApi/usertoken/" + token + "/openid/" + openId + "/unionid/" + unionId;
            Logger.logIfNotNull("TAG", "微信登录===================");
        }

        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        org.xutils.x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure only shows a toast, since no loading indicator was shown for this
                // flow.
                Toast.makeText(org.xutils.x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonStr) {
                handleThirdPartyLoginResponse(jsonStr);
            }
        });
    }

    /**
     * Third step of the SMS-code chain, after the fast-registration post returned status "1". It
     * GETs course/quickLogin with the typed phone as the "mobile" query parameter and passes the
     * JSON to handleCodeLoginResponse.
     */
    private void requestQuickLoginCode() {
        String phone = etPhone.getText().toString();

        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(UrlConfig.baseUrl + "course/quickLogin");
        params.addParameter("mobile", phone);
        org.xutils.x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                getView().dismissLoading();
                ToastUtil.createAndShow("网络请求超时,请重试");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonStr) {
                Logger.debug("旧Java登录验证码登录=====" + jsonStr);
                handleCodeLoginResponse(jsonStr);
            }
        });
    }

    /**
     * 获取验证码接口
     */
    private void sendSmsCode() {
        // Runs from the captcha dialog's OK button and sends the phone together with the captcha
        // text held in verifyCode. The server message is always toasted. Only status "1" starts
        // the 60-second countdown and closes captchaDialog, so a wrong captcha leaves the dialog
        // open for another try.
        String phone = etPhone.getText().toString();

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("mobile", phone);
        mMap.put("vcode", verifyCode);

        new RetrofitManager().create(ApiService.class)
                .getPhoneCode(mMap)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<LoginPhoneCodeBean>() {
                    @Override
                    public void showError(String errorMsg) {
                        // A network failure also keeps the captcha dialog open.
                        ToastUtil.createAndShow("网络请求超时,请重试");
                    }
                    @Override
                    public void onSuccess(LoginPhoneCodeBean bean) {
                        ToastUtil.createAndShow(bean.getMsg());
                        if (bean.getStatus().equals("1")) {
                            //倒计时
                            startCountdown();
                            captchaDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Calls QQ's OAuth "me" endpoint with unionid=1 and the access token so the reply includes the
     * unionid. The reply comes wrapped in callback(...), which parseQqAuthResponse strips.
     */
    private void requestQqUserInfo() {
        RequestParams params = new RequestParams("https://graph.qq.com/oauth2.0/me?unionid=1&access_token=" + token);
        org.xutils.x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(org.xutils.x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonStr) {
                parseQqAuthResponse(jsonStr);
            }
        });
    }

    /**
     * Looks up the page-one controls and wires their clicks, so it must run after pageAccount is
     * inflated. Both handlers use throttleFirst(500 ms), so a second tap within half a second of
     * the first is dropped.
     */
    private void bindAccountViews() {
        etUsername = (EditText) pageAccount.findViewById(R.id.login_account_user);
        etPassword = (EditText) pageAccount.findViewById(R.id.login_account_pwd);
        btnLogin = (TextView) pageAccount.findViewById(R.id.login_account_login);
        tvForget = (TextView) pageAccount.findViewById(R.id.login_account_forget);

        com.jakewharton.rxbinding2.view.RxView.clicks(btnLogin)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(mView -> {
                    // The agreement box is checked first. Only then are empty username or password
                    // rejected, before loginWithPassword runs.
                    if (((LoginView) getView()).getAgreeCheckBox().isChecked() == true) {
                        final String username = etUsername.getText().toString();
                        final String password = etPassword.getText().toString();
                        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                            loginWithPassword();
                        } else {
                            ToastUtil.createAndShow("账号密码不能为空");
                        }
                    } else {
                        ToastUtil.createAndShow("请先勾选用户协议");
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(tvForget)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(mView -> {
                    Intent mIntent = new Intent(getActivity(), FindPassCodeActivity.class);
                    getActivity().startActivity(mIntent);
                });
    }

    /**
     * Same wiring for the SMS-code page, which must already be inflated into pageCode.
     */
    private void bindCodeViews() {
        etPhone = (EditText) pageCode.findViewById(R.id.login_code_phone);
        tvSendCode = (TextView) pageCode.findViewById(R.id.login_code_time);
        etCode = (EditText) pageCode.findViewById(R.id.login_code_code);
        btnCodeLogin = (TextView) pageCode.findViewById(R.id.login_code_login);

        com.jakewharton.rxbinding2.view.RxView.clicks(tvSendCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(mView -> {
                    // This button only opens the captcha dialog; the SMS itself is sent after the
                    // captcha is entered. The trimmed phone must be exactly 11 characters with no
                    // digit check, so " 1234 " trims to 4 characters and is rejected.
                    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        ToastUtil.createAndShow("请输入正确得手机号");
                        return;
                    }
                    if (etPhone.getText().toString().trim().length() != 11) {
                        ToastUtil.createAndShow("请输入正确得手机号");
                        return;
                    }
                    // Each call builds a new dialog and replaces captchaDialog.
                    showCaptchaDialog();
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(btnCodeLogin)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(mView -> {
                    // Mirrors the page-one button: agreement first, then a non-empty phone and
                    // code. submitFastLogin checks the two fields once more.
                    if (((LoginView) getView()).getAgreeCheckBox().isChecked() == true) {
                        String phone = etPhone.getText().toString();
                        String code = etCode.getText().toString();

                        if (TextUtils.isEmpty(phone)) {
                            ToastUtil.createAndShow("请输入手机号码");
                            return;
                        }

                        if (TextUtils.isEmpty(code)) {
                            ToastUtil.createAndShow("请输入验证码");
                            return;
                        }

                        submitFastLogin();
                    } else {
                        ToastUtil.createAndShow("请先勾选用户协议");
                    }
                });
    }

    /**
     * Held so onDestroy can cancel a running countdown. startCountdown replaces it each time a
     * code is sent successfully.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to tvSendCode after the presenter is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Counts down 60 s in 1 s ticks and shows the whole seconds left; a tick at 42,300 ms shows
     * "42秒" because the division truncates. The button stays disabled until onFinish restores its
     * label and enables it.
     */
    private void startCountdown() {
        tvSendCode.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tvSendCode.setText("获取验证码");
                tvSendCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * 用户登陆手机快速登陆
     */
    private void submitFastLogin() {
        // First step of the SMS-code chain. It shows loading, posts mobile and fastcode as body
        // parameters to the fast registration endpoint, and passes the reply to
        // handleFastLoginResponse.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.createAndShow("请输入手机号码");
            return;
        }

        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.createAndShow("请输入验证码");
            return;
        }

        getView().showLoading();
        Log.d("TAG", "submitFastLoginWeb: =======================================================");
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(UrlConfig.baseUrl
                + "home/Api/Regist/index/submit/true/type/fast");
        params.addBodyParameter("mobile", phone, "multipart/form-data");
        params.addBodyParameter("fastcode", code, "multipart/form-data");
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                getView().dismissLoading();
                ToastUtil.createAndShow("网络请求超时,请重试");
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Logger.debug("旧PHP登录验证码登录=====" + result);
                handleFastLoginResponse(result);
            }
        });

    }

    /**
     * Created by showCaptchaDialog and dismissed by its cancel button or by a successful
     * sendSmsCode, which assumes the dialog already exists.
     */
    Dialog captchaDialog;

    /**
     * 图片验证码
     */
    String verifyCode;

    /**
     * Builds a non-cancelable dialog with a captcha image and an input field. It closes only
     * through its cancel button or a successful SMS request.
     */
    public void showCaptchaDialog() {
        com.obnelia.cultural.services.mvp.MVPActivity context = getActivity();
        captchaDialog = new Dialog(context, R.style.custom_dialog);
        captchaDialog.setCancelable(false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_app_code, null);
        CustomClearEdittext editText = (CustomClearEdittext) view.findViewById(R.id.dialog_ed);
        final ImageView imageView = (ImageView) view.findViewById(R.id.dialog_iv);

        // Both caches are off, so every load fetches the image from the server again instead of
        // showing a stored picture.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        String url2 = UrlConfig.server("https://www.culture-portal.example/") + "Member/Checkcode/index/use_curve/0";

        // The cookie list is read fresh each time the dialog opens.
        List<?> storedCookies = new CookieStoreImpl().getCookies();
        // Only the first stored cookie is sent, cut at its first ";", so "SID=abc; Path=/" yields
        // "SID=abc". With no cookies, the header value is an empty string.
        String cookie = storedCookies.isEmpty() ? "" : storedCookies.get(0).toString().split(";")[0];
        // 只记录 cookie 名称
        Logger.debug(cookie.split("=")[0]+"===222222222222222222");


        LazyHeaders requestHeaders = new LazyHeaders.Builder()
                .addHeader("Cookie", cookie)
                .build();

        // The GlideUrl keeps the Cookie header and is reused by the image tap below, so a refresh
        // sends the same cookie.
        GlideUrl glideUrl = new GlideUrl(url2, requestHeaders);
        RequestBuilder<Drawable> load = Glide.with(getActivity()).load(glideUrl);
        load.apply(options);
        load.into(imageView);

        TextView cancel = (TextView) view.findViewById(R.id.course_cancel);
        TextView ok = (TextView) view.findViewById(R.id.course_ok);

        // Tapping the image loads the captcha again; with caching off, this is a new request.
        com.jakewharton.rxbinding2.view.RxView.clicks(imageView).subscribe(click -> {
            RequestBuilder<Drawable> load1 = Glide.with(getActivity()).load(glideUrl);
            load1.apply(options);
            load1.into(imageView);
        });

        com.jakewharton.rxbinding2.view.RxView.clicks(cancel).subscribe(click -> captchaDialog.dismiss());
        // OK stores the trimmed input in verifyCode before sendSmsCode reads it. These clicks are
        // not throttled, so each tap sends its own request.
        com.jakewharton.rxbinding2.view.RxView.clicks(ok).subscribe(click -> {
            verifyCode = editText.getText().toString().trim();
            sendSmsCode();
        });
        captchaDialog.setContentView(view, layoutParams);
        captchaDialog.show();
    }

    /**
     * Wires the view's agreement text to open BaseWebActivity with the app.html page passed as the
     * "url" extra. It is called once from attachView.
     */
    public void showAgreement() {
        com.jakewharton.rxbinding2.view.RxView.clicks(getView().getAgreementView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(mView -> {
                    Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                    intent.putExtra("url", UrlConfig.server("http://www.culture-portal.example/") + "app.html");
                    getActivity().startActivity(intent);
                });
    }

    /**
     * Prefills page one when the "islogin" flag is set and both saved username and password are
     * non-empty. It writes into etUsername and etPassword, so bindAccountViews must have run
     * first.
     */
    public void restoreSavedCredentials() {
        boolean hasLogin = SpHelper.getBoolean2("islogin", false);
        if (hasLogin) {
            String username = SpHelper.getString3("username", "");
            String password = SpHelper.getString3("password", "");

            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                etUsername.setText(username);
                etPassword.setText(password);
            }
        }
    }

    /**
     * Parses the plain-password reply. A "res" of "ok" stores userid, username and
     * notadmitted_status in SpHelper and MyApplication, then continues to loginWithAccount with
     * loading still shown. Any other "res", including a missing one (optString gives ""), ends
     * with a credential message.
     */
    private void handleLoginResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String res = jsonObject.optString("res");
            if ("ok".equals(res)) {
                String jsonUserId = jsonObject.optString("userid");
                String jsonUserName = jsonObject.optString("username");
                String status = jsonObject.optString("notadmitted_status");
                SpHelper.putString2("notadmitted_status", status);
                SpHelper.putString2("userid", jsonUserId);
                SpHelper.putString2("username", jsonUserName);

                MyApplication.setUserId(jsonUserId);
                MyApplication.setPhone(jsonUserName);

                //保存登录帐号密码
                SharedPreferences p = getActivity().getSharedPreferences("passwordFiles", 0);
                // Stored in the "passwordFiles" preferences with the typed username as key and the
                // typed password as value; mode 0 is private. commit writes synchronously before
                // the chain continues.
                p.edit().putString(etUsername.getText().toString(), etPassword.getText().toString()).commit();

                loginWithAccount();
            } else {
                getView().dismissLoading();
                ToastUtil.createAndShow("请检查用户名密码");
            }
        } catch (JSONException e) {
            getView().dismissLoading();
            Toast.makeText(org.xutils.x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Third-party chain, after the server matched the identity: it GETs course/quickLogin for the
     * bound mobile and passes the reply to handleMobileLoginResponse.
     */
    private void requestQuickLoginAfterBind(String phone) {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(UrlConfig.baseUrl + "course/quickLogin");
        params.addParameter("mobile", phone);
        org.xutils.x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(org.xutils.x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonStr) {
                handleMobileLoginResponse(jsonStr);
            }
        });
    }

    /**
     * Turns the QQ reply into JSON by deleting the "callback(" prefix and the ");" suffix, so
     * "callback( {"openid":"x"} );" becomes {"openid":"x"} after trim. unionId is assigned before
     * the error check, so an "error" reply leaves it as an empty string.
     */
    private void parseQqAuthResponse(String jsonStr) {
        String json = jsonStr.replace("callback(", "").replace(");", "").trim();
        try {
            JSONObject jsonObject = new JSONObject(json);
            unionId = jsonObject.optString("unionid");
            jsonObject.optString("openid");
            jsonObject.optString("client_id");

            // Any "error" key stops the QQ path with a toast; otherwise the server login runs with
            // the new unionId.
            if (jsonObject.has("error")) {
                ToastUtil.createAndShow("QQ授权登录失败!");
            } else {
                loginWithThirdParty();
            }
        } catch (JSONException e) {
            Toast.makeText(org.xutils.x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Entry point from the activity. After the base attaches, both pages are inflated, handed to
     * the view, then wired and prefilled. The order matters: the bind methods look up controls in
     * the inflated pages, and restoreSavedCredentials writes into fields that bindAccountViews
     * sets.
     */
    @Override
    public void attachView(MVPActivity activity, LoginView view) {
        super.attachView(activity, view);

        pageAccount = LayoutInflater.from(getActivity()).inflate(R.layout.login_page1, null);
        pageCode = LayoutInflater.from(getActivity()).inflate(R.layout.login_page2, null);

        getView().showPages(pageAccount, pageCode);

        bindAccountViews();
        bindCodeViews();
        restoreSavedCredentials();
        showAgreement();
    }

    /**
     * Status "-1" ends with a failure toast. Status "1" saves the returned user fields in SpHelper
     * and MyApplication and continues to requestQuickLoginCode. Other status values fall through
     * with no action.
     */
    private void handleFastLoginResponse(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            String jsonStatus = jsonObject.optString("status");
            if ("-1".equals(jsonStatus)) {
                getView().dismissLoading();
                ToastUtil.createAndShow("登录失败  请重试");
            } else if ("1".equals(jsonStatus)) {
                String jsonUserId = jsonObject.optString("userid");
                String jsonUserName = jsonObject.optString("username");
                String status = jsonObject.optString("notadmitted_status");

                SpHelper.putString2("username", jsonUserName);
                SpHelper.putString2("notadmitted_status", status);
                SpHelper.putString2("userid", jsonUserId);
                MyApplication.setUserId(jsonUserId);
                MyApplication.setPhone(jsonUserName);
                requestQuickLoginCode();
            }
        } catch (JSONException e) {
            Toast.makeText(org.xutils.x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A "result" of "success" sets the reply's jsessionid as the app token and calls
     * loginWithFastCode with the current phone and code fields. Any other result hides loading and
     * shows a failure toast.
     */
    private void handleCodeLoginResponse(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            String resultString = jsonObject.optString("result");
            String jsessionid = jsonObject.optString("jsessionid");

            if ("success".equals(resultString)) {
                MyApplication.setToken(jsessionid);
                loginWithFastCode(etPhone.getText().toString(),etCode.getText().toString());
            } else {
                getView().dismissLoading();
                ToastUtil.createAndShow("登录失败");
            }
        } catch (JSONException e) {
            Toast.makeText(org.xutils.x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A "res" of "ok" means the identity already has an account: the user fields are saved, the
     * returned mobile is kept in the field, and the chain continues with
     * requestQuickLoginAfterBind. Otherwise the user is sent to UserBindMobileActivity with the
     * unionid, and this screen closes.
     */
    private void handleThirdPartyLoginResponse(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String res = jsonObject.optString("res");
            if ("ok".equals(res)) {
                String jsonUserId = jsonObject.optString("userid");
                String jsonUserName = jsonObject.optString("username");
                String status = jsonObject.optString("notadmitted_status");

                SpHelper.putString2("notadmitted_status", status);
                SpHelper.putString2("userid", jsonUserId);
                SpHelper.putString2("username", jsonUserName);

                MyApplication.setUserId(jsonUserId);
                MyApplication.setPhone(jsonUserName);

                mobile = jsonObject.optString("mobile");
                requestQuickLoginAfterBind(mobile);
            } else {
                Intent intent = new Intent(getActivity(), UserBindMobileActivity.class);
                intent.putExtra("unionid", unionId);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        } catch (JSONException e) {
            Toast.makeText(org.xutils.x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Success stores the reply's jsessionid as the token, then runs checkThirdPartyAuth. Any other
     * result only shows a failure toast.
     */
    private void handleMobileLoginResponse(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String resultString = jsonObject.optString("result");
            String jsessionid = jsonObject.optString("jsessionid");

            if ("success".equals(resultString)) {
                MyApplication.setToken(jsessionid);
                checkThirdPartyAuth();
            } else {
                ToastUtil.createAndShow("登录失败");
            }
        } catch (JSONException e) {
            Toast.makeText(org.xutils.x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 快速登录
     */
    public void loginWithFastCode(final String phone,String code) {
        // Fourth step of the SMS-code chain: fastRegister with the phone and code. A status other
        // than "1" ends with the server message. Status "1" saves notadmitted_status and userid
        // and goes on to loginWithPhone, which reads the phone field again rather than this
        // argument.
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("mobile", phone);
        mMap.put("fastcode", code);
        new RetrofitManager().create(ApiService.class)
                .fastRegister(mMap)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<CodeLoginentity>() {

                    @Override
                    public void showError(String errorMsg) {
                        getView().dismissLoading();
                        ToastUtil.createAndShow("网络请求超时,请重试");
                    }


                    @Override
                    public void onSuccess(CodeLoginentity loginentity) {
                        if (!loginentity.getStatus().equals("1")) {
                            getView().dismissLoading();
                            ToastUtil.createAndShow(loginentity.getMsg());
                        }else {
                            if (loginentity.getStatus().equals("1")) {
                                SpHelper.putString2("notadmitted_status", loginentity.getNotadmitted_status());
                                SpHelper.putString2("userid", loginentity.getUserid());
                            }
                            loginWithPhone();

                        }
                    }
                });
    }

    /**
     * Starts authorization for the named ShareSDK platform once the agreement box is ticked. An
     * authorization that is still valid is removed first, so authorize runs again instead of
     * reusing the stored one, and the result arrives in platformActionListener.
     */
    public void authorizeThirdParty(String nickName) {
        if (getView().getAgreeCheckBox().isChecked() == true) {
            Platform p = ShareSDK.getPlatform(nickName);
            if (p.isAuthValid()) {
                p.removeAccount(true);
            }
            p.setPlatformActionListener(platformActionListener);
            p.SSOSetting(false);
            p.authorize();
        } else {
            ToastUtil.createAndShow("请先勾选用户协议");
        }

    }

    /**
     * Contract the activity implements for this presenter. It shows the two pages and exposes the
     * agreement checkbox, checked before each login starts, and the agreement link.
     */
    public interface LoginView extends MvpView {

        /**
         * Receives pageAccount first and pageCode second.
         */
        void showPages(View page1, View page2);

        ViewPager getViewPager();

        TabLayout getTabLayout();

        CheckBox getAgreeCheckBox();

        TextView getAgreementView();

    }
}
