package com.obnelia.cultural.services.mine.presenter;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnelia.cultural.services.bean.RealEntity;
import com.obnelia.cultural.services.bean.UserInfoRealnameState;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.util.ToastUtil;

import java.util.HashMap;

/**
 * Presenter of the real-name screen. On attach it labels the two inputs and loads the current
 * certification (name, ID number, status, reviewer's note); submitInfo checks the name and the ID
 * number and sends them to the same endpoint activitys.RealNameAuthActivity uses, as an ID card
 * (typeid "1").
 */
public class RealNameAuthPresenter extends BasePresenter2<RealNameAuthPresenter.RealNameAuthView> {

    @Override
    public void attachView(MVPActivity activity, RealNameAuthView view) {
        super.attachView(activity, view);
        // setLabel colours the first character, the "*" that marks a required field.
        getView().setLabel(getView().getNameLabel(), "*真实姓名");
        getView().setLabel(getView().getIdLabel(), "*身份证号");
        loadCardInfo();
    }

    private void loadCardInfo() {
        new RetrofitManager().createService(ApiService.class)
                .getCardInfo()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<UserInfoRealnameState>() {
                    @Override
                    public void onSuccess(UserInfoRealnameState state) {
                        showCardInfo(state);
                    }
                });
    }

    /**
     * A missing status counts as "0" (not submitted). The server sends the text "null" for an
     * empty field, so such values are not copied into the inputs.
     */
    private void showCardInfo(UserInfoRealnameState state) {
        if (!TextUtils.isEmpty(state.getTruename()) && !"null".equals(state.getTruename())) {
            getView().getNameInput().setText(state.getTruename());
        }
        if (!TextUtils.isEmpty(state.getCard_number()) && !"null".equals(state.getCard_number())) {
            getView().getIdInput().setText(state.getCard_number());
        }
        String status = TextUtils.isEmpty(state.getCard_status()) ? "0" : state.getCard_status();
        String explain = "null".equals(state.getView()) ? "" : state.getView();
        getView().showStatus(getView().getStatusText(), "认证状态: ", status, explain);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, ID number present,
     * ID number valid.
     */
    public void submitInfo() {
        String truename = getView().getNameInput().getText().toString().trim();
        if (TextUtils.isEmpty(truename)) {
            ToastUtil.createAndShow("姓名不能为空！");
            return;
        }
        String cardNumber = getView().getIdInput().getText().toString().trim();
        if (TextUtils.isEmpty(cardNumber)) {
            ToastUtil.createAndShow("证件号码不能为空！");
            return;
        }
        if (!IdCardUtils.isIdCard(cardNumber)) {
            ToastUtil.createAndShow("请输入正确的身份证号！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("truename", truename);
        params.put("card_number", cardNumber);
        params.put("typeid", "1");
        // The button stays disabled while the request runs, so a second tap cannot send it twice.
        getView().getSubmitButton().setEnabled(false);
        new RetrofitManager().createService(ApiService.class)
                .postRealName("home/api/member/certification", params)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<RealEntity>() {
                    @Override
                    public void onSuccess(RealEntity entity) {
                        getView().getSubmitButton().setEnabled(true);
                        ToastUtil.createAndShow(entity.getMsg());
                        loadCardInfo();
                    }

                    @Override
                    public void showError(String msg) {
                        getView().getSubmitButton().setEnabled(true);
                        ToastUtil.createAndShow(msg);
                    }
                });
    }

    public interface RealNameAuthView extends MvpView {
        TextView getStatusText();

        EditText getNameInput();

        TextView getNameLabel();

        Button getSubmitButton();

        EditText getIdInput();

        TextView getIdLabel();

        TextView getHintText();

        void setLabel(TextView textView, String text);

        void showStatus(TextView statusText, String labelString, String status, String explainString);
    }
}
