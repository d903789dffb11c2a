/*
 * Drives the comment screen: it reads the target id and type from the launching intent, lets the
 * user attach up to four photos through the BGA picker, and submits the comment. submit checks the
 * length, builds the shared params map, then either posts at once or uploads each photo separately
 * and posts after the last upload succeeds, adding the collected image ids. A progress dialog
 * covers the whole submission and each end path dismisses it. Picker and preview results return to
 * the activity under request codes 1 and 2.
 */
package com.obnelia.cultural.services.home.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.bean.CommentResultEntity;
import com.obnelia.cultural.services.bean.UploadImgResultEntity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.http.request.UploadRequest;
import com.obnelia.cultural.services.http.session.login.LoginDialog;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.cookie.DbCookieStore;

public class CommentPresenter extends BasePresenter2<CommentPresenter.CommentView> implements BGASortableNinePhotoLayout.Delegate {

    private String courseId;
    private String courseType;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog progressDialog;
    /**
     * Photo paths taken at submit time; uploadImages walks them and compares its success count
     * with their size.
     */
    List<String> imagePaths;
    /**
     * Request body built by submit and shared by both posting paths; the upload path adds
     * comment_image_ids.
     */
    HashMap<String, String> params;
    /**
     * Uploaded image ids, each followed by a comma, e.g. "7,9,".
     */
    private String imageIds = "";
    /**
     * Number of uploads that have succeeded in the current submission.
     */
    private int uploadedCount = 0;

    @Override
    public void attachView(MVPActivity mvpActivity, CommentView mvpView) {
        super.attachView(mvpActivity, mvpView);

        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();
        // Expects the extras set by the caller, e.g. courseId and type "4" from
        // ActivityDetailPresenter.
        courseId = extras.getString("courseId");
        courseType = extras.getString("type");
        extras.getBoolean("hideImg");
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage("提交中。。。。");
        progressDialog = dialogBuilder.create();
        // Outside touches do not close the dialog; the request callbacks dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);


        // 最多添加 4 张图片
        getView().getPhotoLayout().setMaxItemCount(4);
        getView().getPhotoLayout().setPlusEnable(true);
        // The photo grid reports add, delete, preview and reorder clicks to this presenter.
        getView().getPhotoLayout().setDelegate(this);
    }




    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        openPicker();
    }

    /**
     * Starts the picker for request code 1 and limits choices to the free slots, e.g. a maximum of
     * 4 with 1 photo already added allows 3. Photos taken with the camera are saved in a folder on
     * external storage.
     */
    private void openPicker() {
        // 拍照后照片的存放目录
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "wenhuahaidian");

        BGAPhotoPickerActivity.IntentBuilder photoPickerIntentBuilder = new BGAPhotoPickerActivity.IntentBuilder(getActivity());

        photoPickerIntentBuilder.cameraFileDir(takePhotoDir) // 保存图片的目录
                .maxChooseCount(getView().getPhotoLayout().getMaxItemCount() - getView().getPhotoLayout().getItemCount()) // 还可选择的图片张数
                .selectedPhotos(null)
                .pauseOnScroll(false);

        Intent photoPickerIntent = photoPickerIntentBuilder.build();
        getActivity().startActivityForResult(photoPickerIntent, 1);

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        getView().getPhotoLayout().removeItem(position);
    }

    /**
     * Opens the preview for request code 2 with every current photo selected, starting at the one
     * clicked.
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

        BGAPhotoPickerPreviewActivity.IntentBuilder photoPickerPreviewIntentBuilder = new BGAPhotoPickerPreviewActivity.IntentBuilder(getActivity());
        photoPickerPreviewIntentBuilder.previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(getView().getPhotoLayout().getMaxItemCount())
                .currentPosition(position) // 当前点击的图片位置
                .isFromTakePhoto(false);

        Intent photoPickerPreviewIntent = photoPickerPreviewIntentBuilder.build();
        getActivity().startActivityForResult(photoPickerPreviewIntent, 2);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Rejects text under 10 characters after trimming, e.g. "  nice one " trims to 8 and only
     * shows a toast. Otherwise it fixes status 1, parent id 0 and five stars, then picks the path
     * by photo count.
     */
    public void submit() {
        String content = getView().getCommentEditText().getText().toString().trim();
        if (content.length() < 10) {
            ToastUtil.createAndShow("评论最少十个字");
            return;
        }

        progressDialog.show();
        imagePaths = getView().getPhotoPaths();
        params = new HashMap<>();
        params.put("content", content);
        params.put("status", "1");
        params.put("pid", "0");
        params.put("courseId", courseId);
        params.put("type", courseType);
        params.put("starNum", "5");

        // With no photos the comment posts at once; with photos the post waits for the uploads.
        if (imagePaths.size() == 0) {
            submitComment();
        } else {
            uploadImages();
        }

    }

    /**
     * Posts params once. Any result other than "success" is treated as an expired login and opens
     * the login screen, leaving this screen open; a network error only shows a toast.
     */
    public void submitComment() {
        new RetrofitManager()
                .createService(ApiService.class)
                .saveComment(params)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<CommentResultEntity>() {
                    @Override
                    public void onSuccess(CommentResultEntity commentResultEntity) {
                        if ("success".equals(commentResultEntity.getResult())) {
                            progressDialog.dismiss();
                            ToastUtil.createAndShow("评论成功");
                            getActivity().finish();
                        } else {
                            progressDialog.dismiss();
                            ToastUtil.createAndShow("登录过期,需重新登录");
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        progressDialog.dismiss();
                        ToastUtil.createAndShow("网络连接异常,请稍后在试");
                    }
                });
    }

    /**
     * Starts one upload per photo, each sending a single file under the key "file", without
     * waiting for the one before. Each success adds one to the count, and the callback that brings
     * the count to the list size posts the comment. Example: three photos whose ids come back 7, 9
     * and 12 in that order give comment_image_ids "7,9,12,".
     */
    public void uploadImages() {
        // Reset so that a new submission starts from zero and an empty id string.
        uploadedCount = 0;
        imageIds = "";
        List<String> imgKeys;
        List<String> imgPaths = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            imgPaths.clear();
            imgKeys = new ArrayList<>();
            imgKeys.add("file");
            imgPaths.add(imagePaths.get(i));
            UploadRequest.uploadImgResult("course/course/uploadCommentImage", imgKeys, null, imgPaths)
                    .subscribe(new LoadingObserver<UploadImgResultEntity>() {

                        @Override
                        public void onSuccess(UploadImgResultEntity uploadImgResultEntity) {
                            uploadedCount++;
                            // Each id gets a trailing comma, the last one included.
                            imageIds = imageIds + uploadImgResultEntity.getId() + ",";
                            // 所有图片上传完成后再提交评论
                            if (uploadedCount == imagePaths.size()) {
                                // Stored in the shared params so the post carries every collected
                                // id.
                                params.put("comment_image_ids", imageIds);
                                new RetrofitManager()
                                        .createService(ApiService.class)
                                        .saveComment(params)
                                        .compose(RetrofitManager.applySchedulers())
                                        .subscribe(new ErrorLogObserver<CommentResultEntity>() {
                                    @Override
                                    public void onSuccess(CommentResultEntity commentResultEntity) {
                                        if ("success".equals(commentResultEntity.getResult())) {
                                            progressDialog.dismiss();
                                            ToastUtil.createAndShow("评论成功");
                                            getActivity().finish();
                                        } else {
                                            // A non-success result here also clears stored cookies
                                            // and resets the login dialog before opening the login
                                            // screen.
                                            imageIds = "";
                                            progressDialog.dismiss();
                                            ToastUtil.createAndShow("登录过期,需重新登录");
                                            DbCookieStore.INSTANCE.removeAll();
                                            new LoginDialog(getActivity()).reset();
                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                            getActivity().startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        imageIds = "";
                                        progressDialog.dismiss();
                                        ToastUtil.createAndShow("网络连接异常,请稍后在试");
                                    }

                                });
                            }
                        }


                        // A failed upload closes the dialog, and because it is never counted,
                        // uploadedCount cannot reach the list size, so the comment is not posted.
                        @Override
                        public void showError(String msg) {
                            progressDialog.dismiss();
                            ToastUtil.createAndShow("网络连接异常,请稍后在试");
                        }

                    });
        }


    }

    /**
     * getPhotoPaths supplies the paths to upload and is read once per submit.
     */
    public interface CommentView extends MvpView {
        BGASortableNinePhotoLayout getPhotoLayout();

        List<String> getPhotoPaths();

        EditText getCommentEditText();
    }
}
