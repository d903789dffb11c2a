package com.obnelia.cultural.services.mine;

import android.content.Intent;

import com.jakewharton.rxbinding2.a.a_2;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.PlaceholderPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.update.UpdateChecker;
import com.obnelia.cultural.services.util.AppUtils;

import java.util.concurrent.TimeUnit;

/**
 * About screen. It shows the app version and links to the update check and the explanation page.
 */
public class SetAboutUsActivity extends BaseActivity<PlaceholderPresenter.PlaceholderView, PlaceholderPresenter> implements PlaceholderPresenter.PlaceholderView {
    @Override
    protected void initListeners() {

        String versionName = AppUtils.getVersionName(this);
        // Label is the app name plus " V" plus the version name. For example, version name "1.2"
        // gives "示例应用 V1.2".
        getMvpView().getViewHolder().findTextView(R.id.text_info).setText("示例应用" + " V" + versionName);

        // A new UpdateChecker is created on each accepted tap.
        a_2.a(getMvpView().getViewHolder().findTextView(R.id.btn_update)).a(500, TimeUnit.MILLISECONDS).c((o) -> new UpdateChecker().checkUpdate(this));

        a_2.a(getMvpView().getViewHolder().findTextView(R.id.btn_explain)).a(500, TimeUnit.MILLISECONDS).c((o) -> {
            Intent intent = new Intent(this, ExplainActivity.class);
            startActivity(intent);
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter();
    }

    @Override
    protected PlaceholderPresenter.PlaceholderView getView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_about_us;
    }
}
