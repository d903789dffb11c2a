/*
 * Drives a feedback form made of a text input plus a sortable grid of up to four photos. The
 * presenter registers itself as the grid's delegate. Tapping the plus tile opens a photo picker
 * limited to the free slots, tapping a photo opens a preview, and the delete tile removes it.
 * submitFeedback() checks the text, then posts a plain form when there are no photos or a
 * multipart upload when there are, finishing the activity on success. callService() opens the
 * phone dialer.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.obnelia.cultural.services.bean.Feedbackentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.http.request.UploadRequest;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackPresenter extends BasePresenter2<FeedbackPresenter.FeedbackView> implements BGASortableNinePhotoLayout.Delegate {
    public interface FeedbackView extends MvpView {
        EditText getContentInput();

        BGASortableNinePhotoLayout getImageLayout();

        List<String> getImagePaths();
    }

    @Override
    public void attachView(MVPActivity activity, FeedbackView view) {
        super.attachView(activity, view);
        // Caps the grid at four photos and shows the plus tile; the delegate routes the grid's
        // clicks to the callbacks below.
        getView().getImageLayout().setMaxItemCount(4);
        getView().getImageLayout().setPlusEnable(true);
        getView().getImageLayout().setDelegate(this);

    }

    public void callService() {
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is used here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345678900"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        openPhotoPicker();
    }

    private void openPhotoPicker() {
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "wenhuahaidian");
        BGAPhotoPickerActivity.IntentBuilder photoPickerIntentBuilder = new BGAPhotoPickerActivity.IntentBuilder(getActivity());
        photoPickerIntentBuilder.cameraFileDir(takePhotoDir);
        // Allows only the free slots: with a maximum of 4 and 1 photo already present, the picker
        // may return at most 3.
        photoPickerIntentBuilder.maxChooseCount(getView().getImageLayout().getMaxItemCount() - getView().getImageLayout().getItemCount());
        photoPickerIntentBuilder.selectedPhotos((ArrayList<String>) null);
        photoPickerIntentBuilder.pauseOnScroll(false);
        Intent intent = photoPickerIntentBuilder.build();
        // Request codes 1 (picker) and 2 (preview) let the activity's result handling tell the two
        // results apart.
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        BGAPhotoPickerPreviewActivity.IntentBuilder photoPickerPreviewIntentBuilder = new BGAPhotoPickerPreviewActivity.IntentBuilder(getActivity());
        photoPickerPreviewIntentBuilder.previewPhotos(models);
        photoPickerPreviewIntentBuilder.selectedPhotos(models);
        // The preview gets the full maximum rather than the free slots, because the current photos
        // are passed in as already selected.
        photoPickerPreviewIntentBuilder.maxChooseCount(getView().getImageLayout().getMaxItemCount());
        photoPickerPreviewIntentBuilder.currentPosition(position);
        photoPickerPreviewIntentBuilder.isFromTakePhoto(false);
        Intent intent = photoPickerPreviewIntentBuilder.build();
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Deletion touches only the grid; getImagePaths() is what submitFeedback later reads.
        getView().getImageLayout().removeItem(position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    /**
     * 提交反馈
     */
    public void submitFeedback() {
        // The text is checked first, so a missing message blocks submission even when photos are
        // attached.
        String edFeed = getView().getContentInput().getText().toString().trim();
        List<String> pathList = getView().getImagePaths();
        if (TextUtils.isEmpty(edFeed)) {
            ToastUtil.createAndShow("请输入您的意见");
            return;
        }

        // No photos means a plain form post with only "content"; otherwise the multipart path
        // below is used.
        if (pathList.size() == 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("content", edFeed);
            new RetrofitManager().createService(ApiService.class)
                    .submitFeedback(params)
                    .compose(RetrofitManager.applySchedulers())
                    .subscribe(new ErrorLogObserver<Feedbackentity>() {
                        @Override
                        public void onSuccess(Feedbackentity feedbackentity) {
                            ToastUtil.createAndShow("提交成功，我们会尽快给出解决方案");
                            getActivity().finish();

                        }
                    });
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("content", edFeed);
            // Four part names, one for each of the grid's four possible photos. How names are
            // matched to paths is decided by UploadRequest.uploadFeedback.
            List<String> nameList = new ArrayList<>();
            nameList.add("card_fimg");
            nameList.add("card_bimg");
            nameList.add("card_fimg");
            nameList.add("card_bimg");
            UploadRequest.uploadFeedback("home/api/member/feedback", nameList, params, pathList)
                    .subscribe(new ErrorLogObserver<Feedbackentity>() {
                        @Override
                        public void onSuccess(Feedbackentity feedbackentity) {
                            Log.i("TAG", "===============" + feedbackentity.getMessage());
                            ToastUtil.createAndShow("提交成功，我们会尽快给出解决方案");
                            // Only a successful upload closes the screen; this observer overrides
                            // nothing for failures.
                            getActivity().finish();
                        }
                    });
        }

    }

}
