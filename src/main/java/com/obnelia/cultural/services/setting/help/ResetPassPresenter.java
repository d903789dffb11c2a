/*
 * Completes password recovery using the "param" extra captured when the view attaches. That param
 * is sent with the new password and its confirmation to setNewPassword. Input is checked in this
 * order: both fields filled, both equal, 8 to 16 characters, then IdCardUtils.isValidPassword. The
 * first check that fails shows its toast and stops. Once the request succeeds, the new password is
 * stored under "password" and the user is sent to LoginActivity.
 */
package com.obnelia.cultural.services.setting.help;

import android.content.Intent;
import android.text.TextUtils;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.bean.EditPassBean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;

import java.util.HashMap;

public class ResetPassPresenter extends BasePresenter2<ResetPassPresenter.ResetPassView> {
    /**
     * Set in attachView; it is null if the launching intent carries no "param" extra.
     */
    private String resetParam;

    @Override
    public void attachView(MVPActivity activity, ResetPassView view) {
        super.attachView(activity, view);
        // Read after super.attachView so that getActivity() is available.
        resetParam = getActivity().getIntent().getStringExtra("param");
    }

    public void submitNewPass() {
        String newPass = getView().getDialogHelper().getEditText(R.id.edit_password).getText().toString();
        String newPassOk = getView().getDialogHelper().getEditText(R.id.edit_password_ok).getText().toString();
        if (TextUtils.isEmpty(newPass) || TextUtils.isEmpty(newPassOk)) {
            ToastUtil.createAndShow("输入得密码不能为空");
            return;
        }
        // Equality is checked before length, so a mismatch is reported even when both entries are
        // too short.
        if (!newPass.equals(newPassOk)) {
            ToastUtil.createAndShow("两次输入密码不一致");
            return;
        }

        // Unlike ChangePassPresenter, the length is measured on the untrimmed text.
        if (!(newPass.length() >= 8 && newPass.length() <= 16)) {
            ToastUtil.createAndShow("密码长度8-16个字符！");
            return;
        }

        // Checking newPassOk is the same as checking newPass, since the two were shown equal
        // above.
        if (IdCardUtils.isValidPassword(newPassOk)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("param", resetParam);
            // The passwords go out as typed, without the MD5 hashing used in ChangePassPresenter.
            params.put("password", newPass);
            params.put("repwd", newPassOk);
            new RetrofitManager()
                    .<ApiService>createService(ApiService.class)
                    .setNewPassword(params)
                    .compose(RetrofitManager.applySchedulers())
                    .subscribe(new LoadingObserver<EditPassBean>() {
                        @Override
                        public void onSuccess(EditPassBean bean) {
                            // The response's status is not inspected; any parsed response counts
                            // as success.
                            ToastUtil.createAndShow("密码修改成功");
                            SpHelper.putString2("password", newPass);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }

                        @Override
                        public void showError(String msg) {

                        }
                    });
        } else {
            ToastUtil.createAndShow("密码必须包含大小写字母,数字,特殊字符！");
        }

    }


    public interface ResetPassView extends MvpView {
    }
}
