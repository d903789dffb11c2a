/*
 * Changes the logged-in user's password from values typed on this screen. The old and new
 * passwords must both be present, the new one must be 8 to 16 characters and it must pass
 * IdCardUtils.isValidPassword; only then are MD5 hashes of both posted to submitPwd. A status of 1
 * closes the screen and stores the new plaintext password under "password". Any other status, or a
 * request error, only shows a toast.
 */
package com.obnelia.cultural.services.setting.help;

import android.text.TextUtils;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.BaseMessBean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.Md5Util;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;

import java.util.HashMap;

public class ChangePassPresenter extends BasePresenter2<ChangePassPresenter.ChangePassView> {
    public void submitChangePass() {
        String oldPass = getView().getDialogHelper().getEditText(R.id.edit_old_pass).getText().toString().trim();
        String newPass = getView().getDialogHelper().getEditText(R.id.edit_new_pass).getText().toString().trim();
        // Length is measured after trim, so a field holding " abcdefg " (7 characters once
        // trimmed) is rejected even though it holds 9.
        if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || !(newPass.length()>=8&&newPass.length()<=16)) {
            ToastUtil.createAndShow("输入得内容不能为空 密码长度8-16个字符！");
            return;
        }
        // The character-class rule is checked only after the emptiness and length checks have
        // passed.
        if(IdCardUtils.isValidPassword(newPass)){
            getView().showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("oldpwd", Md5Util.md5(oldPass));
            params.put("newpwd", Md5Util.md5(newPass));
            // respwd repeats the new password's hash because this form has no separate
            // confirmation field.
            params.put("respwd", Md5Util.md5(newPass));
            params.put("type", "1");
            new RetrofitManager()
                    .<ApiService>createService(ApiService.class)
                    .submitPwd(params)
                    .compose(RetrofitManager.applySchedulers())
                    .subscribe(new LoadingObserver<BaseMessBean>() {
                        @Override
                        public void onSuccess(BaseMessBean entities) {
                            getView().dismissLoading();
                            // Only status 1 counts as success.
                            if (entities.getStatus() == 1) {
                                ToastUtil.createAndShow("密码修改成功");
                                getActivity().finish();
                                SpHelper.putString2("password", newPass);
                            } else {
                                ToastUtil.createAndShow("");
                            }
                        }

                        @Override
                        public void showError(String msg) {
                            // Both callbacks dismiss the loading indicator before showing their
                            // toast, so it never stays on screen after a response.
                            getView().dismissLoading();
                            ToastUtil.createAndShow("网络请求超时,请重试");
                        }
                    });
        } else {
            ToastUtil.createAndShow("密码必须包含大小写字母,数字,特殊字符！");
        }

    }


    public interface ChangePassView extends MvpView {
    }
}
