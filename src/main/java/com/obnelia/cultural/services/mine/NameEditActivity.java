/*
 * Nickname editor. It prefills the field from the "nickname" value kept through SpHelper and, on
 * the top bar's save action, returns the trimmed text to the caller and closes. It does not write
 * the stored value itself, so the caller must handle the result.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;
import android.view.View;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.EmptyPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.view.Topbar;

public class NameEditActivity extends BaseActivity<EmptyPresenter.EmptyView, EmptyPresenter> implements EmptyPresenter.EmptyView {

    @Override
    protected void initView() {
        // The empty default leaves the field blank when no nickname is stored yet.
        String nickname = SpHelper.getString("nickname", "");
        getMvpView().getViewFinder().findEditText(R.id.edit_user_name).setText(nickname);
        Topbar topbar = getMvpView().getViewFinder().findView(R.id.topbar);
        topbar.setRightText("保存");
        topbar.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before returning, so an input of only spaces comes back as an empty
                // string.
                String trim = getMvpView().getViewFinder().findEditText(R.id.edit_user_name).getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("nickname",trim);
                // Result code 3 is used instead of RESULT_OK, so the caller must check for 3 to
                // read the "nickname" extra.
                setResult(3, intent);
                finish();
            }
        });
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_edit;
    }

    @Override
    protected EmptyPresenter.EmptyView getView() {
        return this;
    }
}
