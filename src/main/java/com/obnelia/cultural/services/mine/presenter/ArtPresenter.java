/*
 * Backs a free-text entry screen keyed "art". On attach it prefills the ed_art field from the
 * launching intent's "art" extra. submitArt() returns the trimmed, non-empty text under the same
 * key with RESULT_OK and finishes, or shows a toast when the text is empty.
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

public class ArtPresenter extends BasePresenter2<ArtPresenter.ArtView> {
    @Override
    public void attachView(MVPActivity activity, ArtView view) {
        super.attachView(activity, view);
        prefillArt();
    }

    private void prefillArt() {
        String art = getActivity().getIntent().getStringExtra("art");
        if (TextUtils.isEmpty(art)) {
            return;
        }
        // Same rule as the other entry screens: an empty extra returned above, and the literal
        // prompt string is not copied into the field.
        if (!art.equals("请输入")) {
            getView().getViewFinder().findTextView(R.id.ed_art).setText(art);
        }
    }

    public interface ArtView extends MvpView {

    }

    public void submitArt() {
        String edArt = getView().getViewFinder().findTextView(R.id.ed_art).getText().toString().trim();
        if (TextUtils.isEmpty(edArt)) {
            ToastUtil.createAndShow("请输入内容");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("art", edArt);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
