package com.obnelia.cultural.services.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.ToastUtil;

/**
 * Presenter of the resume edit screen. It works like ArtPresenter: the text passed in "resume"
 * fills ed_resume, and submitResume hands the edited text back under "resume".
 */
public class ResumeEditPresenter extends BasePresenter2<ResumeEditPresenter.ResumeEditView> {
    @Override
    public void attachView(MVPActivity activity, ResumeEditView view) {
        super.attachView(activity, view);
        prefillResume();
    }

    /**
     * "请输入" is the form's placeholder text, so it is not copied into the input.
     */
    private void prefillResume() {
        String resume = getActivity().getIntent().getStringExtra("resume");
        if (TextUtils.isEmpty(resume)) {
            return;
        }
        if (!resume.equals("请输入")) {
            getView().getViewHolder().findTextView(R.id.ed_resume).setText(resume);
        }
    }

    public interface ResumeEditView extends MvpView {
    }

    public void submitResume() {
        String edResume = getView().getViewHolder().findTextView(R.id.ed_resume).getText().toString().trim();
        if (TextUtils.isEmpty(edResume)) {
            ToastUtil.createAndShow("请输入内容");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("resume", edResume);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
