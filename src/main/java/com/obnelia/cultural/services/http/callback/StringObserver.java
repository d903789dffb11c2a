package com.obnelia.cultural.services.http.callback;

import android.app.Dialog;

import c.a.j;
import c.a.n.b_2;

import com.obnelia.cultural.services.http.exception.ExceptionMapper;

public abstract class StringObserver implements j<String> {

    private Dialog dialog;

    private String errorMessage;

    @Override
    public void a(b_2 d)
    {
    }

    @Override
    public void a(String s)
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
