/*
 * Edits a phone number and returns it to the calling activity. Attaching the view prefills the
 * field from the "phone" extra. submitPhone requires the field to be non-empty, then finishes with
 * RESULT_OK and the number in the "phone" extra.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.ToastUtil;

public class PhoneInputPresenter extends BasePresenter2<PhoneInputPresenter.PhoneInputView> {

    @Override
    public void attachView(MVPActivity activity, PhoneInputView view) {
        super.attachView(activity, view);
        fillPhoneFromIntent();
    }

    private void fillPhoneFromIntent() {
        Intent intent = getActivity().getIntent();
        String phone = intent.getStringExtra("phone");
        // Skips the prefill when the extra is empty or equals the placeholder text, so the
        // placeholder is never entered as a number.
        if (!TextUtils.isEmpty(phone) && !phone.equals("请输入")) {
            getView().getDialogHelper().getTextView(R.id.phone).setText(phone);
        }
    }

    public void submitPhone() {
        String phone =getView().getDialogHelper().getTextView(R.id.phone).getText().toString().trim();
        // Only emptiness is checked, after surrounding whitespace is trimmed.
        if (TextUtils.isEmpty(phone)){
            ToastUtil.createAndShow("请输入手机号");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public interface PhoneInputView extends MvpView{
    }
}
