/*
 * Shows the outcome of a face verification run as a success or failure screen, driven by extras in
 * the launching intent. onCreate reads two flags and a message into fields before calling
 * initViews, so the screen is chosen from data already stored, and a local error takes precedence
 * over the upload result. On failure, showMsg splits the message on semicolons into up to three
 * reason lines. The back key, the complete button and the exit button all end the same way, by
 * finishing the activity.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.cloud.huiyansdkface.normal.b.a_2;
import com.obnelia.cultural.services.R;

/**
 * 人脸识别结果界面
 */
public class FaceResultActivity extends Activity implements View.OnClickListener {

    /**
     * Both flags stay false when the intent has no extras, and getBoolean also gives false for a
     * missing key, so a launch without data lands on a failure screen.
     */
    private boolean uploadVerifySuccess = false;
    private boolean faceLocalError = false;

    private ImageView verifySuccessView;
    private ImageView verifyFailView;
    private TextView tipTypeView;
    private TextView reasonView;
    private TextView reason2View;
    private TextView reason3View;
    private LinearLayout reasonLayout;
    private TextView completeButton;
    private TextView exitButton;
    /**
     * Semicolon-separated failure reasons; may be null, which showMsg handles.
     */
    private String msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a_2.a("FaceResultActivity", "onCreate");
        setContentView(R.layout.activity_result);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                uploadVerifySuccess = bundle.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS");
                faceLocalError = bundle.getBoolean("faceLocalError");
                msg = bundle.getString("msg");
                a_2.a("FaceResultActivity", "FaceResult收到的结果：" + "isUploadSuccess =" + uploadVerifySuccess + "; isFaceLocalError=" + faceLocalError + "desc:" + msg);
            }
        }
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        a_2.a("FaceResultActivity", "onStop");

    }

    @Override
    public void onPause() {
        super.onPause();
        a_2.a("FaceResultActivity", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        a_2.a("FaceResultActivity", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a_2.a("FaceResultActivity", "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on events whose action is ACTION_UP; for any other action it returns false and
        // leaves the event unhandled here.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return false;
        }
    }
    /**
     * Binds every view and both button listeners before choosing a screen, because each show
     * method writes to these fields. The checks run in a fixed order: faceLocalError, then
     * uploadVerifySuccess, else failure. For example, a local error with upload success also true
     * still shows the failure screen.
     */
    private void initViews() {
        a_2.a("FaceResultActivity", "init");
        verifySuccessView = (ImageView) findViewById(R.id.verify_result_sucess);
        verifyFailView = (ImageView) findViewById(R.id.verify_result_fail);
        tipTypeView = (TextView) findViewById(R.id.tip_type);
        reasonLayout = (LinearLayout) findViewById(R.id.reasonLl);
        reasonView = (TextView) findViewById(R.id.reason);
        reason2View = (TextView) findViewById(R.id.reason2);
        reason3View = (TextView) findViewById(R.id.reason3);
        completeButton = (TextView) findViewById(R.id.complete_button);
        completeButton.setOnClickListener(this);
        exitButton = (TextView) findViewById(R.id.exit_button);
        exitButton.setOnClickListener(this);
        if (faceLocalError) {
            goToFailView();
        } else if (uploadVerifySuccess) {
            showSuccessView();
        } else {
            showFailView();
        }
    }

    /**
     * Failure screen for an unsuccessful upload. It shows the failure icon and a styled exit
     * button, then fills the reason lines. The complete button and the success icon are left
     * untouched.
     */
    private void showFailView() {
        a_2.a("FaceResultActivity", "showFailView");
        tipTypeView.setText(R.string.demo_verify_failed);
        verifyFailView.setVisibility(View.VISIBLE);
        exitButton.setText(R.string.demo_quit_verify);
        exitButton.setTextColor(getResources().getColor(R.color.wbcf_white));
        exitButton.setBackgroundResource(R.drawable.wbcf_demo_button_bg);
        exitButton.setVisibility(View.VISIBLE);
        showMsg(msg);
    }

    /**
     * Failure screen for a local error. It differs from showFailView only in the colour resource
     * applied to the exit button text.
     */
    private void goToFailView() {
        a_2.a("FaceResultActivity", "goToFailView");
        tipTypeView.setText(R.string.demo_verify_failed);
        verifyFailView.setVisibility(View.VISIBLE);
        exitButton.setText(R.string.demo_quit_verify);
        exitButton.setTextColor(getResources().getColor(R.color.wbcf_demo_white));
        exitButton.setBackgroundResource(R.drawable.wbcf_demo_button_bg);
        exitButton.setVisibility(View.VISIBLE);
        showMsg(msg);
    }

    /**
     * Hides the whole reason block rather than single lines, so showMsg is not needed. Only the
     * complete button is made visible; the exit button keeps whatever visibility the layout gives
     * it.
     */
    private void showSuccessView() {
        tipTypeView.setText(R.string.demo_verify_success);
        verifySuccessView.setVisibility(View.VISIBLE);
        reasonLayout.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Both buttons close the screen the same way; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.complete_button:
                finish();
                break;
            case R.id.exit_button:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Splits at the first semicolon, then at the first semicolon of the rest, and removes any
     * later semicolons from the remainder. For example, "a;b;c;d" gives "a", "b" and "cd". "a;b"
     * gives "a" and "b" and hides the third line. "a;" gives "a" and an empty second line. "a" or
     * null fills only the first line and hides the other two.
     */
    private void showMsg(String msg) {
        a_2.a("FaceResultActivity", "to show msg=" + msg);
        if (msg != null && msg.contains(";")) {
            int i = msg.indexOf(";");
            String reason = msg.substring(0, i);
            String temp = msg.substring(i + 1);
            a_2.a("FaceResultActivity", "i=" + i + " ;reason1=" + reason + " ;temp=" + temp);
            if (temp.contains(";")) {
                i = temp.indexOf(";");
                String reason2 = temp.substring(0, i);
                String temp2 = temp.substring(i + 1);
                a_2.a("FaceResultActivity", "i=" + i + " ;reason2=" + reason2 + " ;temp=" + temp2);
                // Later semicolons are removed, not used as split points, so everything after the
                // second one joins into the third line.
                String reason3 = temp2.replaceAll(";", "");
                a_2.a("FaceResultActivity", "i=" + i + " ;reason3=" + reason3);
                reasonView.setText(reason);
                reason2View.setText(reason2);
                reason3View.setText(reason3);
            } else {
                a_2.a("FaceResultActivity", "no more msg! reason2=" + temp);
                reasonView.setText(reason);
                reason2View.setText(temp);
                reason3View.setVisibility(View.GONE);
            }
        } else {
            // With no semicolon, the whole message goes on the first line, or empty text when msg
            // is null.
            reasonView.setText(msg);
            reason2View.setVisibility(View.GONE);
            reason3View.setVisibility(View.GONE);
        }
    }
}
