package com.obnelia.cultural.services.http.callback;

import android.app.Dialog;
import android.util.Log;

import c.a.j;
import c.a.n.b_2;

import com.obnelia.cultural.services.http.exception.ExceptionMapper;

public abstract class ErrorLogObserver<T> implements j<T> {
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
        errorMessage = ExceptionMapper.map(e).getMessage();
        logError(errorMessage);
    }
    public void logError(String msg) {
        Log.i("TAG", "==============================发生错误"+msg);
    }

    private void hideDialog() {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * 成功后的回调
     *
     * @param t
     */
    public abstract void onSuccess(T t);

}
