/*
 * Lets the user change the password. It checks the two new-password fields locally, then posts the
 * old, new and repeated passwords to the server and shows the reply in a hint dialog. A separate
 * label runs a 30-second countdown guarded by the counting flag, and onDestroy cancels that timer.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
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
import com.obnelia.cultural.services.view.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ResetPassActivity extends Activity {
    private EditText  oldPassEdit,confirmPassEdit,newPassEdit;
    private DialogHelper loadingDialog;
    private Button submitButton;
    private TextView checkCodeText;

    /**
     * True from the first tick until onFinish; while it is true, taps on the code label do not
     * start another timer.
     */
    private boolean counting=false;
    private CountDownTimer countDownTimer;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.text_check:
                    if(!counting){
                        startCountdown();
                    }
                    break;
                case R.id.btn_reset:
                    submitPasswordReset();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取验证码倒计时
     */
    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would update the label after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void startCountdown() {
        // Counts down 30000 ms in 1000 ms steps and shows whole seconds by integer division, e.g.
        // 29500 ms left shows 29秒.
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                counting=true;
                checkCodeText.setText(millisUntilFinished / 1000 + "秒");
            }
            public void onFinish() {
                counting=false;
                checkCodeText.setText("获取验证码");
            }
        }.start();
    }


    private void submitPasswordReset() {
        String oldpwd=oldPassEdit.getText().toString();
        String newpwd=newPassEdit.getText().toString();

        boolean isNewPass= TextUtils.isEmpty(newpwd);
        // The same rule applies to both fields: empty or shorter than 6 characters is rejected.
        // For example, "abc12" has 5 characters, so it stops here and nothing is sent.
        if(isNewPass|newpwd.length()<6){
            loadingDialog.showHintDialog("","新密码不能少于6位！");
            return;
        }

        String respwd=confirmPassEdit.getText().toString();
        boolean isReNewPass=TextUtils.isEmpty(respwd);
        if(isReNewPass|respwd.length()<6){
            loadingDialog.showHintDialog("","确认密码不能少于6位！");
            return;
        }

        // Reached only when both fields have at least 6 characters; they must also match exactly.
        if(!newpwd.equals(respwd)){
            loadingDialog.showHintDialog("","两次输入的密码不一致！");
            return;
        }

        // Each password is sent as a multipart form part.
        RequestParams params =new RequestParams(UrlConfig.BASE_URL+"home/Api/Member/pwd/submit/true");
        params.addBodyParameter("oldpwd",oldpwd,"multipart/form-data");
        params.addBodyParameter("newpwd",newpwd,"multipart/form-data");
        params.addBodyParameter("respwd",respwd,"multipart/form-data");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)){
                    handleResetResponse(result);
                }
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

    public void handleResetResponse(String result) {
        try{
            JSONObject jsonObject=new JSONObject(result);
            String status=jsonObject.optString("status");
            String msg=jsonObject.optString("msg");
            // Status "-1" is shown with an empty first argument. Every other status, including a
            // missing one, passes "1" to the dialog.
            if("-1".equals(status)){
                loadingDialog.showHintDialog("",msg);
            }else{
                loadingDialog.showHintDialog("1",msg);
            }
        }catch (JSONException e){
            Toast.makeText(x.app(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        ImageView backImage = (ImageView) findViewById(R.id.title_back);
        backImage.setOnClickListener(clickListener);

        oldPassEdit= (EditText) findViewById(R.id.edit_old_pass);
        newPassEdit = (EditText) findViewById(R.id.edit_new_pass);
        confirmPassEdit = (EditText) findViewById(R.id.edit_new_pass1);
        submitButton = (Button) findViewById(R.id.btn_reset);
        submitButton.setOnClickListener(clickListener);

        checkCodeText= (TextView) findViewById(R.id.text_check);
        checkCodeText.setOnClickListener(clickListener);

        loadingDialog=new DialogHelper(this);
    }
}
