/*
 * Runs the account registration screen: it checks the form, asks the server for an SMS code, and
 * posts the registration, then signs the new user in through two further requests before opening
 * HobbyActivity. The steps run in a fixed order: validateInput gates both the code request and the
 * submit; onSubmitResult starts login only on status "1"; login calls loginBasic only when res is
 * "ok". The code request starts a 30-second timer, and the counting flag blocks new requests until
 * it ends. After the registration response, PHPSESSID and JSESSIONID are copied from the xUtils
 * cookie store into MyApplication, and user id, name and credentials are written to SpHelper along
 * the way.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.LoginResultEntity;
import com.obnelia.cultural.services.bean.Loginentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.Md5Util;
import com.obnelia.cultural.services.util.AesCipher;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;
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

public class RegisterActivity extends Activity {

    private EditText mobileInput;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText passwordConfirmInput;
    private EditText msgCodeInput;
    private DialogHelper messageDialog;
    private TextView checkCodeText;
    /**
     * True from the timer's first tick until onFinish; it is not set in startCountdown, so it
     * turns true only once the first tick has run.
     */
    private boolean counting = false;
    /**
     * Holds the most recent countdown so onDestroy can cancel it; each new countdown replaces the
     * reference.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);


        ImmersionBar barConfig =  ImmersionBar.with(this);
        barConfig.statusBarColor(R.color.colorPrimary);
        barConfig.init();

        ImageView backButton = (ImageView) findViewById(R.id.title_back);
        // The back image, the submit button and the code label share one listener, which
        // dispatches on view id.
        backButton.setOnClickListener(clickListener);

        Button submitButton = (Button) findViewById(R.id.btn_register);
        submitButton.setOnClickListener(clickListener);

        checkCodeText = (TextView) findViewById(R.id.text_check);
        checkCodeText.setOnClickListener(clickListener);

        mobileInput = (EditText) findViewById(R.id.edit_mobile);
        usernameInput = (EditText) findViewById(R.id.edit_username);
        passwordInput = (EditText) findViewById(R.id.edit_password);
        passwordConfirmInput = (EditText) findViewById(R.id.edit_password2);
        msgCodeInput = (EditText) findViewById(R.id.edit_msgcode);

        // Shared dialog for validation errors and for server messages from both the code request
        // and the registration.
        messageDialog = new DialogHelper(RegisterActivity.this);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one message and
     * returning false. Empty or malformed mobile, empty username, empty password and a confirm
     * mismatch go to the dialog; length and character-class failures use a toast.
     */
    private boolean validateInput() {
        String mobile = mobileInput.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            messageDialog.showMessage("", "手机号码不能为空！");
            return false;
        }

        if (!IdCardUtils.isMobile(mobile)) {
            messageDialog.showMessage("", "请输入正确的手机号码！");
            return false;
        }

        String username = usernameInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            messageDialog.showMessage("", "用户名不能为空！");
            return false;
        }

        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            messageDialog.showMessage("", "密码不能为空！");
            return false;
        }

        String passwordConfirm = passwordConfirmInput.getText().toString();
        // Runs before the length rule, so a 5-character password whose confirm differs reports the
        // mismatch, not the length.
        if (!password.equals(passwordConfirm)) {
            messageDialog.showMessage("", "两次密码输入不一致！");
            return false;
        }

        // Bounds are inclusive: 8 and 16 characters pass to the IdCardUtils.isValid check, while 7
        // or 17 fail with the length toast.
        if(password.length() >= 8 && password.length() <= 16){
            //包含大小写字母,数字,特殊字符
            if(!IdCardUtils.isValid(password)){
                ToastUtil.show("密码必须包含大小写字母,数字,特殊字符！");
                return false;
            }
        } else {
            ToastUtil.show("密码长度8-16个字符！");
            return false;
        }

        return true;
    }

    /**
     * Caller runs validateInput first, so the empty check here only matters if the method is
     * called another way. The server's reply message is shown through onMsgCodeResult whatever its
     * status.
     */
    private void requestMsgCode() {
        String mobile = mobileInput.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            messageDialog.showMessage("", "手机号码不能为空！");
            return;
        }

        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Regist/getMsgcode");
        params.addParameter("mobile", mobile);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("注册发送验证码返回" + "=====" + result);
                onMsgCodeResult(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The countdown started before this request keeps running after a network error,
                // so the user still waits out the 30 seconds before retrying.
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Needs the full form to validate plus a non-empty SMS code; only then is the multipart POST
     * sent.
     */
    private void submitRegister() {

        if (!validateInput()) {
            return;
        }

        if (TextUtils.isEmpty(msgCodeInput.getText().toString())) {
            messageDialog.showMessage("", "验证码不能为空！");
            return;
        }


        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Regist/index/submit/true");
        params.addBodyParameter("mobile", mobileInput.getText().toString(), "multipart/form-data");
        params.addBodyParameter("username", usernameInput.getText().toString(), "multipart/form-data");
        // The password goes to this endpoint as Md5Util.encode output, while login and loginBasic
        // later send it in other forms.
        params.addBodyParameter("password", Md5Util.encode(passwordInput.getText().toString()), "multipart/form-data");
        params.addBodyParameter("msgcode", msgCodeInput.getText().toString(), "multipart/form-data");
        params.addBodyParameter("type", "1", "multipart/form-data");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("注册返回=====" + result);

                // Scans every stored cookie; if a name appears more than once, the last match in
                // the list is the value kept.
                List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();

                for (int i = 0; i < cookies.size(); i++) {
                    if ("PHPSESSID".equals(cookies.get(i).getName())) {
                        MyApplication.setPhpSessionId(cookies.get(i).getValue());
                    }
                    if ("JSESSIONID".equals(cookies.get(i).getName())) {
                        MyApplication.setJSessionId(cookies.get(i).getValue());
                    }
                }

                // An empty body is dropped with no message, so the user sees nothing happen.
                if (!TextUtils.isEmpty(result)) {
                    onSubmitResult(result);
                }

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
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.btn_register:
                    submitRegister();
                    break;
                case R.id.text_check:
                    // Requesting a code needs the whole form valid, not just the mobile. The
                    // counting check stops a second timer and request while one countdown runs.
                    // The timer starts before the request, so it runs whether or not the request
                    // succeeds.
                    if (!counting && validateInput()) {
                        startCountdown();
                        requestMsgCode();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops further ticks from writing to checkCodeText after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void startCountdown() {
        // 30000 ms in 1000 ms steps. The label shows whole seconds by integer division, e.g. 29400
        // ms left gives 29.
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                counting = true;
                checkCodeText.setText(millisUntilFinished / 1000 + "秒");

            }

            @Override
            public void onFinish() {
                // Clears the flag and restores the label so the next tap can request a new code.
                counting = false;
                checkCodeText.setText("获取验证码");
            }
        };

        timer.start();
    }

    /**
     * Only statuses "-1" and "1" are handled: "-1" shows the server message and "1" starts login.
     * Any other status gives no feedback. A body that is not a JSON object shows the parse error
     * in a toast.
     */
    public void onSubmitResult(String response) {
        try {
            JSONObject json = new JSONObject(response);

            if ("-1".equals(json.optString("status"))) {
                messageDialog.showMessage("", json.optString("msg"));
            } else if ("1".equals(json.optString("status"))) {
                //注册成功后登录
                login();
            }

        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void onMsgCodeResult(String response) {
        try {
            JSONObject json = new JSONObject(response);

            // Shows the server's msg for any status, so a refusal and a success are both shown as
            // plain text.
            messageDialog.showMessage("", json.optString("msg"));

        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the username and the unhashed password as "pwd" through the Retrofit ApiService. Only
     * a res of "ok" does anything: it stores the ids and names, then chains to loginBasic. Any
     * other res leaves the user on this screen with no message.
     */
    private void login(){
        String name = usernameInput.getText().toString();
        String pwd = passwordInput.getText().toString();

        HashMap<String,String> map = new HashMap<>();
        map.put("username", name);
        map.put("pwd", pwd);

        ApiService apiService = new RetrofitManager()
                .createService(ApiService.class);


        apiService.login(map)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<Loginentity>() {

                    @Override
                    public void onSuccess(Loginentity loginentity) {

                        if ("ok".equals(loginentity.getRes()) ){
                            String userid = loginentity.getUserid();
                            String username = loginentity.getUsername();
                            SpHelper.putString("notadmitted_status", loginentity.getNotadmitted_status());
                            SpHelper.putString("userid", userid);
                            SpHelper.putString("username", username);
                            MyApplication.setUserId(userid);
                            MyApplication.setUsername(username);
                            // Uses the username as the key and the typed password as the value in
                            // the private "passwordFiles" preferences.
                            SharedPreferences sharedPreferences=getSharedPreferences("passwordFiles",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor=sharedPreferences.edit();
                            // commit writes synchronously before loginBasic starts.
                            editor.putString(usernameInput.getText().toString(),passwordInput.getText().toString()).commit();
                            loginBasic();
                        }
                    }
                });

    }

    /**
     * base登陆
     * */
    private void loginBasic(){

        // Builds a relative path with the URI-encoded username and the password passed through
        // AesCipher.encrypt as the pwd query value.
        String str="&pwd=";
        String username=Uri.encode(usernameInput.getText().toString());
        String url="course/basicLogin?username="+username+str+
                AesCipher.encrypt(passwordInput.getText().toString());

       ApiService apiService= new RetrofitManager()
                .createService(ApiService.class);

        apiService.basicLogin(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<LoginResultEntity>(){


                    @Override
                    public void onSuccess(LoginResultEntity loginResultEntity) {
                        // The reply body is not inspected; any successful response marks the user
                        // as logged in and saves the credentials in SpHelper.
                        SpHelper.putString("username", usernameInput.getText().toString());
                        SpHelper.putString("password", passwordInput.getText().toString());
                        SpHelper.putBoolean("islogin", true);
                        Intent toHobby = new Intent(RegisterActivity.this, HobbyActivity.class);
                        startActivity(toHobby);
                        // Finishing removes the registration screen, so Back from HobbyActivity
                        // does not return here.
                        finish();
                    }
                });
    }


}
