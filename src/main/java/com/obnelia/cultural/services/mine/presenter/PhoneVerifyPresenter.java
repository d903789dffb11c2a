/*
 * Handles the SMS-verified phone change. requestVerifyCode() checks the number's length, stores
 * it, and asks the server to send a code, starting the countdown unless the reply status is "-1".
 * verifyAndLogin() rereads both inputs, checks their lengths, and submits them. On status "1" it
 * closes the home and current screens, clears the stored "islogin" flag and opens the login screen
 * so the user signs in again. Failures in both requests are ignored silently.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.obnelia.cultural.services.HomeActivity;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.bean.CodeEntity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.view.CountDownTextView;

import java.util.HashMap;

//短信验证
public class PhoneVerifyPresenter extends BasePresenter2<PhoneVerifyPresenter.PhoneVerifyView> {
    /**
     * Set by requestVerifyCode just before sendVerifyCode reads it, so sendVerifyCode must only be
     * reached through that method.
     */
    private String phone;


    public interface PhoneVerifyView extends MvpView {
        EditText getCodeInput();

        EditText getPhoneInput();

        CountDownTextView getCountDownView();

        TextView getHintView();
    }

    private void sendVerifyCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        new RetrofitManager().createService(ApiService.class)
                .getMsgCode(params).compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<CodeEntity>() {
                    @Override
                    public void onSuccess(CodeEntity codeEntity) {
                        // Any status except "-1" starts the resend countdown; the server message
                        // is toasted in every case.
                        if (!codeEntity.getStatus().equals("-1")) {
                            getView().getCountDownView().start();
                        }
                        String msg = codeEntity.getMsg();
                        Logger.debug("================" + codeEntity.getStatus() + "=================" + codeEntity.getMsg());
                        ToastUtil.createAndShow(msg);
                    }

                    @Override
                    public void showError(String message) {

                    }
                });
    }

    public void requestVerifyCode() {
        phone = getView().getPhoneInput().getText().toString().trim();

        // Only the length is checked: any 11-character string passes, digits or not.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.createAndShow("请输入正确手机号");
        } else {
            sendVerifyCode();
        }
    }

    public void verifyAndLogin() {
        // Local variable that shadows the field, so the number is read fresh here and edits made
        // after requesting the code are what get verified.
        String phone = getView().getPhoneInput().getText().toString().trim();
        String code = getView().getCodeInput().getText().toString().trim();
        // Requires exactly 11 characters for the phone and exactly 6 for the code; for example, a
        // 5-digit code is rejected here without any request.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)
                || phone.length() != 11 || code.length() != 6) {
            ToastUtil.createAndShow("请检查手机号和验证码格式是否准确");
            return;
        } else {
            //发去后台验证
            HashMap<String, String> param = new HashMap<>();
            param.put("mobile", phone);
            param.put("msgcode", code);
            new RetrofitManager().createService(ApiService.class)
                    .editMobileCode(param)
                    .compose(RetrofitManager.applySchedulers())
                    .subscribe(new LoadingObserver<CodeEntity>() {
                        @Override
                        public void onSuccess(CodeEntity codeEntity) {
                            // Only status "1" counts as success; every other status just toasts
                            // the server message and leaves the screen open.
                            if ("1".equals(codeEntity.getStatus())) {
                                ToastUtil.createAndShow(codeEntity.getMsg());
                                HomeActivity.getInstance().finish();
                                getActivity().finish();
                                // Removing "islogin" drops the stored signed-in flag before
                                // LoginActivity is opened, so the user has to log in again.
                                SpHelper.removeKey("islogin");
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                getActivity().startActivity(intent);
                            } else {
                                ToastUtil.createAndShow(codeEntity.getMsg());
                            }


                        }

                        @Override
                        public void showError(String message) {

                        }
                    });

        }
    }
}
