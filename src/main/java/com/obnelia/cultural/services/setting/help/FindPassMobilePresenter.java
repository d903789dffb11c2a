/*
 * Handles the phone-verification step of password recovery. When the view attaches, the phone
 * field is pre-filled from the saved "usermobil" value. requestMsgCode asks the server to send a
 * code, and startCountdown locks the code button for 60 seconds. submitMobile sends the phone and
 * code to getPassword and, on status "1", passes the returned param on to FindPassActivity and
 * closes this screen. The timer field is shared by startCountdown and onDestroy, which cancels it
 * so ticks stop updating the view after teardown.
 */
package com.obnelia.cultural.services.setting.help;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.EditPassBean;
import com.obnelia.cultural.services.bean.PopularBean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.setting.FindPassActivity;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;

import java.util.HashMap;

public class FindPassMobilePresenter extends BasePresenter2<FindPassMobilePresenter.FindPassView> {
    /**
     * Holds the countdown started last, which is the one onDestroy cancels.
     */
    private CountDownTimer timer;

    @Override
    public void onDestroy() {
        // Still null if startCountdown was never called.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startCountdown() {
        getView().getDialogHelper().getTextView(R.id.text_check).setEnabled(false);
        // Runs 60000 ms with 1000 ms ticks; the label shows the remaining whole seconds, because
        // integer division drops the fraction (59998 ms left shows "59").
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getView().getDialogHelper().getTextView(R.id.text_check).setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button so another code can be requested.
                getView().getDialogHelper().getTextView(R.id.text_check).setText("获取验证码");
                getView().getDialogHelper().getTextView(R.id.text_check).setEnabled(true);
            }
        };
        timer.start();
    }

    public void submitMobile() {
        // Neither value is trimmed, so a field holding only spaces passes the emptiness check and
        // is sent as typed.
        String mobile = getView().getDialogHelper().getTextView(R.id.edit_mobile).getText().toString();
        String code = getView().getDialogHelper().getEditText(R.id.edit_msgcode).getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            ToastUtil.createAndShow("手机号和验证码不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("msgcode", code);
        RetrofitManager retrofitManager = new RetrofitManager();
        retrofitManager.<ApiService>createService(ApiService.class)
                .getPassword(params)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<EditPassBean>() {
                    @Override
                    public void onSuccess(EditPassBean bean) {
                        // Status is compared as a string: "1" proceeds, "-1" reports an
                        // unregistered number, and anything else shows the server's own message.
                        if (bean.getStatus().equals("1")) {
                            Intent intent = new Intent(getActivity(), FindPassActivity.class);
                            // The server's param travels on as the "param" extra, the same key
                            // ResetPassPresenter reads from its activity's intent and sends back
                            // with the new password.
                            intent.putExtra("param", bean.getParam());
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        } else if (bean.getStatus().equals("-1")) {
                            ToastUtil.createAndShow("该手机号未注册");
                        } else {
                            ToastUtil.createAndShow(bean.getMsg());
                        }
                    }

                    @Override
                    public void showError(String msg) {

                    }
                });
    }

    @Override
    public void attachView(MVPActivity activity, FindPassView view) {
        // super.attachView runs first so getView() is ready when fillSavedMobile writes to the
        // phone field.
        super.attachView(activity, view);
        fillSavedMobile();
    }

    /**
     * 设置本地保存的手机号
     */
    private void fillSavedMobile() {
        // Falls back to an empty string when nothing is saved, which leaves the field blank.
        String localMobile = SpHelper.getString3("usermobil", "");
        getView().getDialogHelper().getTextView(R.id.edit_mobile).setText(localMobile);
    }

    /**
     * 接口请求验证码
     */
    public void requestMsgCode(String mobile) {
        // The phone number is appended to the path as-is and sent through the generic
        // getPopularList call; neither callback examines the result.
        String url = "home/Api/Regist/getMsgcode/type/getpwd/mobile/" + mobile;
        RetrofitManager retrofitManager = new RetrofitManager();
        retrofitManager.<ApiService>createService(ApiService.class)
                .getPopularList(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<PopularBean>() {
                    @Override
                    public void onSuccess(PopularBean entities) {

                    }

                    @Override
                    public void showError(String msg) {

                    }
                });
    }

    public interface FindPassView extends MvpView {
    }
}
