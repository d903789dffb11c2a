/*
 * Lets subclasses supply onSuccess for each item from onNext and showError for failures. Both
 * completion and error dismiss the dialog field when it is non-null. On error the raw message is
 * logged first, then the throwable is mapped by ExceptionMapper and the mapped message is passed
 * to showError.
 */
package com.obnelia.cultural.services.http.callback;

import android.app.Dialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.obnelia.cultural.services.http.exception.ExceptionMapper;
import com.obnelia.cultural.services.util.Logger;

public abstract class LoadingObserver<T> implements Observer<T> {

    private Dialog dialog;

    private String errorMessage;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
        hideDialog();
    }

    @Override
    public void onError(Throwable e) {
        hideDialog();
        // This logs the unmapped text. If getMessage returns null, string concatenation prints
        // "null".
        Logger.debug("发生错误============"+e.getMessage());
        // The mapped message is kept in errorMessage, and each later error overwrites it.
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
