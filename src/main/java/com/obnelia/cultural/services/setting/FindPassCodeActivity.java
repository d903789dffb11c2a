/*
 * First step of password recovery. The "text_check" view reads the typed mobile number and checks
 * it. If it passes, the presenter starts the countdown and requests a message code for it.
 * "btn_next" then calls submitMobile. Both click streams are throttled to one click per 500 ms.
 */
package com.obnelia.cultural.services.setting;

import android.text.TextUtils;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.setting.help.FindPassMobilePresenter;
import com.obnelia.cultural.services.util.ToastUtil;

import java.util.concurrent.TimeUnit;

public class FindPassCodeActivity extends BaseActivity<FindPassMobilePresenter.FindPassView, FindPassMobilePresenter> implements FindPassMobilePresenter.FindPassView {

    /**
     * Holds the last trimmed number read on a check click, even one that then fails the check.
     */
    private String phone;

    @Override
    protected void initView() {

        RxView.clicks(getMvpView().getDialogHelper().getTextView(R.id.text_check)).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(view -> {
            phone = getMvpView().getDialogHelper().getEditText(R.id.edit_mobile).getText().toString().trim();
            // Only the length is tested: "12345678901" passes, while a 10-character entry shows
            // the toast and neither starts the countdown nor sends a request.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtil.createAndShow("输入正确得手机号码");
                return;
            }
            // The countdown starts before the request is made, regardless of how the request turns
            // out.
            getPresenter().startCountdown();
            getPresenter().requestMsgCode(phone);
        });
        // No number is passed from here to submitMobile.
        RxView.clicks(getMvpView().getDialogHelper().getTextView(R.id.btn_next)).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(view ->
                getPresenter().submitMobile());
    }

    @Override
    protected FindPassMobilePresenter createPresenter() {
        return new FindPassMobilePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pass_code;
    }

    @Override
    protected FindPassMobilePresenter.FindPassView getView() {
        return this;
    }

}
