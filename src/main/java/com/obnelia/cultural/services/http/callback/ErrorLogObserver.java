/*
 * Lets subclasses handle only onSuccess, which gets each item from onNext. Completion or error
 * dismisses the dialog field when it is non-null. On error, ExceptionMapper maps the throwable and
 * logError writes the resulting message to the log, so a subclass sees failures only if it
 * overrides logError.
 */
package com.obnelia.cultural.services.http.callback;

import android.app.Dialog;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.obnelia.cultural.services.http.exception.ExceptionMapper;

public abstract class ErrorLogObserver<T> implements Observer<T> {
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
        // Under the Observer contract onError replaces onComplete, so the dialog has to be
        // dismissed on this path too.
        hideDialog();
        errorMessage = ExceptionMapper.map(e).getMessage();
        logError(errorMessage);
    }
    public void logError(String msg) {
        // Default handling logs at info level under the tag "TAG"; this method is public and not
        // final, so a subclass can override it.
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
