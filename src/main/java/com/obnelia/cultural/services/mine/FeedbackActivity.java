/*
 * Feedback screen acting as the view half of an MVP pair with FeedbackPresenter. It exposes the
 * text input, the nine-photo layout and the current image paths for the presenter to read. The top
 * bar's right action asks the presenter to submit, and the phone text asks it to call the service
 * line. Photo picker and preview results arrive through onActivityResult, update the photo layout,
 * and then imagePaths is reread from that layout so both stay in step.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.FeedbackPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.Topbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter.FeedbackView, FeedbackPresenter> implements FeedbackPresenter.FeedbackView {

    /**
     * Starts empty rather than null, so getImagePaths() is usable before any photo is picked. Each
     * picker or preview result refreshes it from the photos shown in the image layout.
     */
    private List<String> imagePaths = new ArrayList<>();
    @Override
    public List<String> getImagePaths() {
        return imagePaths;
    }

    @Override
    public EditText getContentInput() {
        // Looked up through the view finder on every call rather than cached, so each call returns
        // whatever view the layout currently holds under this id.
        return getMvpView().getViewFinder().findView(R.id.feed_back_ed_content);
    }

    @Override
    protected void initView() {
        Topbar topbar = getMvpView().getViewFinder().findView(R.id.topbar);
        topbar.setRightText("提交");
        topbar.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().submitFeedback();
            }
        });

        // throttleFirst passes only the first click in each 500 ms window. A quick double tap
        // therefore starts one call, not two.
        RxView.clicks(getMvpView().getViewFinder().findView(R.id.feedback_tv_phone)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                getPresenter().callService();
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: photos picked, 2: returned from the photo preview
        if (resultCode == RESULT_OK && requestCode == 1) {
            // addMoreData appends the newly picked photos to those already shown, so repeated
            // picks accumulate.
            getMvpView().getImageLayout().addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
            // imagePaths is replaced with the layout's own data list after each change, so
            // getImagePaths reports what the layout shows.
            imagePaths = getMvpView().getImageLayout().getData();
        } else if (requestCode == 2) {
            // setData replaces the whole photo set with the list the preview returns, unlike the
            // append done for the picker result.
            getMvpView().getImageLayout().setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            imagePaths = getMvpView().getImageLayout().getData();
        }
    }


    @Override
    public BGASortableNinePhotoLayout getImageLayout() {
        return getMvpView().getViewFinder().findView(R.id.snpl_moment_add_photos);
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_feedback;
    }

    @Override
    protected FeedbackPresenter.FeedbackView getView() {
        return this;
    }
}
