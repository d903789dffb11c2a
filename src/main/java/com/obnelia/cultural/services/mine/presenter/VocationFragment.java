/*
 * Presenter for editing the user's vocation. attachView fills the field from the starting intent's
 * "vocation" extra. submitVocation returns the trimmed entry to the caller as RESULT_OK under the
 * same key, then closes the screen.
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

public class VocationFragment extends BasePresenter2<VocationFragment.VocationView> {

    private void restoreVocation(){
        String vocation = getActivity().getIntent().getStringExtra("vocation");
        // Empty text, or the "请输入" placeholder sent by the caller, leaves the field as the layout
        // has it.
        if(!TextUtils.isEmpty(vocation)&&!vocation.equals("请输入")){
            getView().getViewFinder().findTextView(R.id.vocation).setText(vocation);
        }
    }
    public void submitVocation(){
        String vocation = getView().getViewFinder().findEditText(R.id.vocation).getText().toString().trim();
         // A blank entry shows a toast and keeps the screen open without setting a result.
         if (TextUtils.isEmpty(vocation)){
            ToastUtil.createAndShow("请输入您的职业");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("vocation",vocation);
        // The caller reads the entry from the "vocation" extra of this result.
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    @Override
    public void attachView(MVPActivity mvpActivity, VocationFragment.VocationView mvpView) {
        super.attachView(mvpActivity, mvpView);
        restoreVocation();
    }

    public interface VocationView extends MvpView {
    }

}
