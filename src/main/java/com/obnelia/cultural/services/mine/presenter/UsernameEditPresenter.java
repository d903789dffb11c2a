/*
 * Edits one username: attachView prefills the field from the "username" intent extra, and
 * submitUsername returns the trimmed text to the caller as the "username" extra with RESULT_OK,
 * then closes the screen.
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

public class UsernameEditPresenter extends BasePresenter2<UsernameEditPresenter.UsernameEditView> {


    private void prefillUsername() {
        String username = getActivity().getIntent().getStringExtra("username");
        // A null or empty extra leaves the field as laid out.
        if (!TextUtils.isEmpty(username) && !username.equals("")) {
            getView().getViewFinder().findEditText(R.id.ed_username).setText(username);
        }
    }

    public void submitUsername() {
        String username = getView().getViewFinder().findEditText(R.id.ed_username).getText().toString().trim();

        // Text that is blank after trimming, such as "   ", is rejected with a toast and nothing
        // is returned to the caller.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.createAndShow("姓名不能为空");
            return;
        }
        Intent i = new Intent();
        i.putExtra("username", username);
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    @Override
    public void attachView(MVPActivity activity, UsernameEditView view) {
        super.attachView(activity, view);
        prefillUsername();
    }

    public interface UsernameEditView extends MvpView {
    }
}
