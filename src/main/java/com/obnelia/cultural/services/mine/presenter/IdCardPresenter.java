/*
 * Backs an ID-number entry screen. On attach it prefills ed_code from the launching intent's
 * "code" extra. submitIdCard() returns the trimmed number under "code" with RESULT_OK and
 * finishes, or shows a toast when the field is empty. No format check is made beyond emptiness.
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

public class IdCardPresenter extends BasePresenter2<IdCardPresenter.IdCardView> {
    @Override
    public void attachView(MVPActivity activity, IdCardView view) {
        super.attachView(activity, view);
        prefillIdCard();
    }

    private void prefillIdCard() {
        String id = getActivity().getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // An empty extra returned above, and the literal prompt string is not copied into the
        // field, so the input starts blank.
        if (!id.equals("请输入")){
            getView().getViewFinder().findTextView(R.id.ed_code).setText(id);
        }
    }

    public interface IdCardView extends MvpView {
    }

    public void submitIdCard() {
        String edCode = getView().getViewFinder().findTextView(R.id.ed_code).getText().toString().trim();
        // Only emptiness is checked; any non-blank text is returned as the code.
        if (TextUtils.isEmpty(edCode)) {
            ToastUtil.createAndShow("请输入身份证号码");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("code", edCode);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
