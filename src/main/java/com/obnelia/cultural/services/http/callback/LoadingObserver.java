package com.obnelia.cultural.services.http.callback;

import android.app.Dialog;

import c.a.j;
import c.a.n.b_2;

import com.obnelia.cultural.services.http.exception.ExceptionMapper;
import com.obnelia.cultural.services.util.Logger;

public abstract class LoadingObserver<T> implements j<T> {

    private Dialog dialog;

    private String errorMessage;

    @Override
    public void a(b_2 d) {
    }

    @Override
    public void a(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
        hideDialog();
    }

    @Override
    public void onError(Throwable e) {
        hideDialog();
        Logger.debug("发生错误============"+e.getMessage());
        errorMessage = ExceptionMapper.map(e).getMessage();
        showError(errorMessage);
    }

    /**
     * 隐藏对话框
     */
    private void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 成功后的回调
     *
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * 失败或者错误方法
     * 统一处理
     *
     * @param msg
     */
    public abstract void showError(String msg);

}
