/*
 * Backs an address-entry screen. When attached, it copies the "address" extra from the launching
 * intent into the address field. submit() reads the trimmed field back, rejects empty input with a
 * toast, and otherwise returns the text under the same "address" key with RESULT_OK before closing
 * the activity.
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

public class AddressPresenter extends BasePresenter2<AddressPresenter.AddressView> {
    @Override
    public void attachView(MVPActivity activity, AddressView view) {
        super.attachView(activity, view);
        // Prefill runs after super.attachView because it reads the activity and view through
        // getActivity() and getView().
        prefillAddress();
    }

    public interface AddressView extends MvpView {
    }

    private void prefillAddress() {
        String address = getActivity().getIntent().getStringExtra("address");
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // A null or empty extra has already returned above. The literal prompt string is also
        // skipped, so the field stays blank instead of showing it as a value.
        if (!address.equals("请输入")) {
            getView().getViewFinder().findTextView(R.id.address).setText(address);
        }
    }

    public void submit() {
        String edAddress = getView().getViewFinder().findTextView(R.id.address).getText().toString().trim();
        if (TextUtils.isEmpty(edAddress)) {
            ToastUtil.createAndShow("请输入详细地址");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("address", edAddress);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
