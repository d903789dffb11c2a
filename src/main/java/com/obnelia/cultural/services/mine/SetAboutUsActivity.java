/*
 * Shows the app name with its version name and offers two throttled actions: checking for updates
 * and opening the explanation screen. Its presenter is an empty one, so the activity does all of
 * its work in initView.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.EmptyPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.update.UpdateChecker;
import com.obnelia.cultural.services.util.AppUtils;

import java.util.concurrent.TimeUnit;

public class SetAboutUsActivity extends BaseActivity<EmptyPresenter.EmptyView, EmptyPresenter> implements EmptyPresenter.EmptyView {
    @Override
    protected void initView() {

        String versionName = AppUtils.getVersionName(this);
        // The version name comes from AppUtils; for example, "1.2" would display as "示例应用 V1.2".
        getMvpView().getViewHolder().findTextView(R.id.text_info).setText("示例应用" + " V" + versionName);

        // A new UpdateChecker is built on each accepted click, and the throttle limits this to one
        // per 500 ms.
        RxView.clicks(getMvpView().getViewHolder().findTextView(R.id.btn_update)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((o) -> new UpdateChecker().checkUpdate(this));

        RxView.clicks(getMvpView().getViewHolder().findTextView(R.id.btn_explain)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((o) -> {
            Intent intent = new Intent(this, ExplainActivity.class);
            startActivity(intent);
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected EmptyPresenter.EmptyView getView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_about_us;
    }
}
