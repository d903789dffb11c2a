/*
 * Binds a phone number to the account identified by the "unionid" Intent extra. Tapping the code
 * text calls sendSmsCode, which checks the number, starts a 30-second countdown and requests an
 * SMS code; handleSmsResult then shows the server's message. The login button calls bindMobile,
 * which posts the number, code, unionid and a channel tag. On status "1", handleBindResult stores
 * the returned user id and name in MyApplication and calls quickLogin. handleLoginResult then
 * stores the returned session id as the token and closes the screen.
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

import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.view.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserBindMobileActivity extends Activity {

    private Button loginButton;
    private ImageView backButton;
    private EditText phoneEdit,yzmEdit;
    private TextView yzmText;
    /**
     * Set true by the timer's ticks and false by its onFinish; the code text only sends a new
     * request while this is false.
     */
    private boolean isCounting = false;
    /**
     * Read from the "unionid" extra in onCreate and sent unchanged as the unionid body field; it
     * is null when the extra is absent.
     */
    private String unionId;
    /**
     * Holds the most recent countdown so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    private DialogHelper messageDialog;

    /**
     * One listener serves the back image, the code text and the login button, and tells them apart
     * by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.login2_btn_login:
                    //登录绑定
                    bindMobile();
                    break;
                case R.id.login2_text_yzm:
                    // An empty number is rejected here before the countdown check, so the hint
                    // appears even while a countdown is running.
                    if (TextUtils.isEmpty(phoneEdit.getText().toString())){
                        messageDialog.showHintDialog("","手机号码不能为空！");
                        return;
                    }
                    //获取验证码接口
                    if(!isCounting) {
                        sendSmsCode();
                    }
                    break;
                default:
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_mobile);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(clickListener);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        yzmEdit = (EditText) findViewById(R.id.edit_yzm);
        yzmText = (TextView) findViewById(R.id.login2_text_yzm);
        yzmText.setOnClickListener(clickListener);

        loginButton = (Button) findViewById(R.id.login2_btn_login);
        loginButton.setOnClickListener(clickListener);
        messageDialog = new DialogHelper(this);
        Intent intent=getIntent();
        unionId = intent.getStringExtra("unionid");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to yzmText after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * 获取手机短信验证码
     */
    private void sendSmsCode(){
        String phone = phoneEdit.getText().toString();
        if(TextUtils.isEmpty(phone)){
            messageDialog.showHintDialog("","手机号码不能为空！");
            return;
        }
        if(!IdCardUtils.isMobileNumber(phone)){
            messageDialog.showHintDialog("","请输入正确的手机号码！");
            return;
        }
        // The countdown starts before the request is sent, so a failed request still locks the
        // code text for the full 30 seconds.
        startCountdown();
        String uri = UrlConfig.baseUrl+"home/Api/Regist/getMsgcode/type/fast";
        RequestParams params = new RequestParams(uri);
        // The number goes as a query parameter of this GET request.
        params.addParameter("mobile",phone);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                handleSmsResult(json);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！", Toast.LENGTH_LONG).show();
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
     * 启动获取验证码定时器倒计时
     */
    private void startCountdown() {
        // Runs 30000 ms with a tick every 1000 ms; l/1000 is integer division, so l = 29400 shows
        // "29秒".
        countDownTimer = new CountDownTimer(30000,1000) {
            @Override
            public void onTick(long l) {
                // The flag is set on the first tick rather than before start().
                isCounting = true;
                yzmText.setText(l/1000 + "秒");
            }

            @Override
            public void onFinish() {
                isCounting = false;
                // Restores the original label so the user can request a new code.
                yzmText.setText("获取验证码");
            }
        }.start();
    }

    /**
     * 绑定手机号获取token
     */
    private void bindMobile() {
        String phone = phoneEdit.getText().toString();
        if(TextUtils.isEmpty(phone)){
            messageDialog.showHintDialog("","手机号码不能为空！");
            return;
        }
        String code = yzmEdit.getText().toString();
        if(TextUtils.isEmpty(code)){
            messageDialog.showHintDialog("","验证码不能为空！");
            return;
        }
        //绑定手机号获取data
        String uri = UrlConfig.baseUrl+"home/Api/Regist/index/type/empower/submit/true";
        RequestParams params = new RequestParams(uri);
        //手机号添加字段
        params.addBodyParameter("mobile",phone,"multipart/form-data");
        //验证码添加字段fast
        params.addBodyParameter("fastcode",code,"multipart/form-data");
        //unionid添加字段
        params.addBodyParameter("unionid",unionId,"multipart/form-data");
        //登录渠道
        String flog = "";
        // flog stays empty unless getNickname returns "2" (giving "qq") or "3" (giving "wx"); any
        // other value sends an empty flogin field.
        if ("2".equals(MyApplication.getNickname())){
            flog = "qq";
        }
        if ("3".equals(MyApplication.getNickname())){
            flog = "wx";
        }
        params.addBodyParameter("flogin",flog,"multipart/form-data");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                handleBindResult(json);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！", Toast.LENGTH_LONG).show();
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
     * 处理绑定手机号返回结果
     */
    public void handleBindResult(String json) {
        JSONObject resultJson;
        try {
            resultJson = new JSONObject(json);
            // optString turns a numeric status into text, so both "1" and 1 match; any status
            // other than -1 or 1 produces no visible reaction.
            if("-1".equals(resultJson.optString("status"))) {
                messageDialog.showHintDialog("",resultJson.optString("msg"));
            }else if("1".equals(resultJson.optString("status"))){
                // optString returns "" for a missing key, so empty ids can be stored.
                String uid = resultJson.optString("userid");
                String username = resultJson.optString("username");
                MyApplication.setUserId(uid);
                MyApplication.setPhone(username);
                // The login runs only after the id and name are stored, and it reads the phone
                // field's current text again.
                quickLogin();
            }
        } catch (JSONException e) {
            // Malformed JSON surfaces only as a toast with the parser's message.
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 处理快速登录返回结果
     */
    public void handleLoginResult(String json) {
        JSONObject resultJson;
        try {
            resultJson = new JSONObject(json);
            String result = resultJson.optString("result");
            String sessionId = resultJson.optString("jsessionid");
            // Only a "result" of "success" saves the jsessionid as the token; any other value
            // shows the failure hint.
            if("success".equals(result)) {
                MyApplication.setToken(sessionId);
                // finish sets no result, so the caller sees only that this screen closed.
                finish();
            } else {
                messageDialog.showHintDialog("","登录失败!");
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 处理获取短信验证码返回结果
     */
    public void handleSmsResult(String response) {
        JSONObject resultJson;
        try {
            resultJson = new JSONObject(response);
            // The server's "msg" is shown whether or not the code was actually sent.
            messageDialog.showHintDialog("",resultJson.optString("msg"));
        } catch (JSONException e) {
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 快速登录
     */
    public void quickLogin(){
        String phone = phoneEdit.getText().toString();
        // The phone number goes as a query parameter, mirroring the SMS request.
        String uri = UrlConfig.baseUrl+"course/quickLogin";
        RequestParams params = new RequestParams(uri);
        params.addParameter("mobile",phone);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                handleLoginResult(json);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
}
