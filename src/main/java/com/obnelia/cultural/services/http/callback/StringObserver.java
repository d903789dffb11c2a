/*
 * A String-typed form of the same observer pattern: each string from onNext goes to onSuccess,
 * completion or error dismisses the dialog field when it is non-null, and errors are mapped by
 * ExceptionMapper before the message reaches showError. onSubscribe keeps no reference to the
 * Disposable.
 */
package com.obnelia.cultural.services.http.callback;

import android.app.Dialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.obnelia.cultural.services.http.exception.ExceptionMapper;

public abstract class StringObserver implements Observer<String> {

    private Dialog dialog;

    private String errorMessage;

    @Override
    public void onSubscribe(Disposable d)
    {
    }

    @Override
    public void onNext(String s)
    {
        onSuccess(s);
    }

    @Override
    public void onComplete()
    {
        hideDialog();
    }

    @Override
    public void onError(Throwable e)
    {
        // onError arrives instead of onComplete rather than after it, so the dialog is dismissed
        // on both paths.
        hideDialog();
        errorMessage = ExceptionMapper.map(e).getMessage();
        showError(errorMessage);
    }

    private void hideDialog() {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * 成功后的回调
     *
     * @param s
     */
    public abstract void onSuccess(String s);

    /**
     * 失败或者错误方法
     * 统一处理
     *
     * @param msg
     */
    public abstract void showError(String msg);

}
