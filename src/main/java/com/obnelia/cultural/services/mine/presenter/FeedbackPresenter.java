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

public class FeedbackPresenter extends BasePresenter2<FeedbackPresenter.FeedbackView> implements BGASortableNinePhotoLayout.b_2 {
    public interface FeedbackView extends MvpView {
        EditText getContentInput();

        BGASortableNinePhotoLayout getImageLayout();

        List<String> getImagePaths();
    }

    @Override
    public void attachView(MVPActivity activity, FeedbackView view) {
        super.attachView(activity, view);
        getView().getImageLayout().setMaxItemCount(4);
        getView().getImageLayout().setPlusEnable(true);
        getView().getImageLayout().setDelegate(this);

    }

    public void callService() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345678900"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void a(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        openPhotoPicker();
    }

    private void openPhotoPicker() {
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "wenhuahaidian");
        BGAPhotoPickerActivity.d_2 photoPickerIntentBuilder = new BGAPhotoPickerActivity.d_2(getActivity());
        photoPickerIntentBuilder.a(takePhotoDir);
        photoPickerIntentBuilder.a(getView().getImageLayout().getMaxItemCount() - getView().getImageLayout().getItemCount());
        photoPickerIntentBuilder.a((ArrayList<String>) null);
        photoPickerIntentBuilder.a(false);
        Intent intent = photoPickerIntentBuilder.a();
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void a(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        BGAPhotoPickerPreviewActivity.g_2 photoPickerPreviewIntentBuilder = new BGAPhotoPickerPreviewActivity.g_2(getActivity());
        photoPickerPreviewIntentBuilder.a(models);
        photoPickerPreviewIntentBuilder.b(models);
        photoPickerPreviewIntentBuilder.b(getView().getImageLayout().getMaxItemCount());
        photoPickerPreviewIntentBuilder.a(position);
        photoPickerPreviewIntentBuilder.a(false);
        Intent intent = photoPickerPreviewIntentBuilder.a();
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void b(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        getView().getImageLayout().j(position);
    }

    @Override
    public void a(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    /**
     * 提交反馈
     */
    public void submitFeedback() {
        String edFeed = getView().getContentInput().getText().toString().trim();
        List<String> pathList = getView().getImagePaths();
        if (TextUtils.isEmpty(edFeed)) {
            ToastUtil.createAndShow("请输入您的意见");
            return;
        }

        if (pathList.size() == 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("content", edFeed);
            new RetrofitManager().createService(ApiService.class)
                    .submitFeedback(params)
                    .a(RetrofitManager.applySchedulers())
                    .a(new ErrorLogObserver<Feedbackentity>() {
                        @Override
                        public void onSuccess(Feedbackentity feedbackentity) {
                            ToastUtil.createAndShow("提交成功，我们会尽快给出解决方案");
                            getActivity().finish();

                        }
                    });
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("content", edFeed);
            List<String> nameList = new ArrayList<>();
            nameList.add("card_fimg");
            nameList.add("card_bimg");
            nameList.add("card_fimg");
            nameList.add("card_bimg");
            UploadRequest.uploadFeedback("home/api/member/feedback", nameList, params, pathList)
                    .a(new ErrorLogObserver<Feedbackentity>() {
                        @Override
                        public void onSuccess(Feedbackentity feedbackentity) {
                            Log.i("TAG", "===============" + feedbackentity.getMessage());
                            ToastUtil.createAndShow("提交成功，我们会尽快给出解决方案");
                            getActivity().finish();
                        }
                    });
        }

    }

}
