/*
 * Each upload method builds a multipart form from text fields plus files named by path, then sends
 * its parts through a newly created RetrofitManager service and applies RetrofitManager's shared
 * scheduler transformer. The methods differ only in the ApiService call and the response type.
 * uploadText parses the response as a plain String, and uploadFiles simply forwards to it. Files
 * are paired with part names by index, so mImageKeys needs at least as many entries as mImgs.
 */
package com.obnelia.cultural.services.http.request;

import io.reactivex.Observable;

import com.obnelia.cultural.services.bean.EdiiUserInfoBean;
import com.obnelia.cultural.services.bean.Feedbackentity;
import com.obnelia.cultural.services.bean.RealEntity;
import com.obnelia.cultural.services.bean.UploadImgResultEntity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UploadRequest {
    /**
     * Returns the reply parsed as EdiiUserInfoBean from uploadUserInfoImage. mImgs must not be
     * null, but mParams may be, in which case no text fields are added.
     */
    public static Observable<EdiiUserInfoBean> uploadUserInfo(String url,
                                                       List<String> mImageKeys,
                                                       Map<String, String> mParams,
                                                       List<String> mImgs) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType( MultipartBody.FORM);

        //处理请求参数
        if (mParams != null) {
            // Field parts follow the map's keySet order. With a HashMap that order is not the
            // insertion order.
            for (String key : mParams.keySet()) {
                builder.addFormDataPart(key, mParams.get(key));
            }
        }
        //处理图片参数
        for (int i = 0; i < mImgs.size(); i++) {
            // Only the path is wrapped here. OkHttp reads the file when the request body is
            // written, so a missing file fails during the request, not in this method.
            File file = new File(mImgs.get(i));
            // Example: mImageKeys ["avatar"] and mImgs ["/sdcard/a.jpg"] give a part named
            // "avatar" with filename "a.jpg" and media type multipart/form-data.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //参数分别为,请求key ,文件名称 , RequestBody
            builder.addFormDataPart(mImageKeys.get(i), file.getName(), imageBody);
        }
        // 生成最终的body
        List<MultipartBody.Part> parts = builder.build().parts();

        // Only the part list goes on to the service; the MultipartBody built just above is
        // discarded once its parts are taken.
        return new RetrofitManager()
                .createService(ApiService.class)
                .uploadUserInfoImage(url,parts)
                .compose(RetrofitManager.applySchedulers());
    }
    /**
     * Same form building as uploadUserInfo; the reply is parsed as Feedbackentity from
     * uploadFeedbackImage.
     */
    public static Observable<Feedbackentity> uploadFeedback(String url,
                                                       List<String> mImageKeys,
                                                       Map<String, String> mParams,
                                                       List<String> mImgs) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType( MultipartBody.FORM);

        //处理请求参数
        if (mParams != null) {
            for (String key : mParams.keySet()) {
                builder.addFormDataPart(key, mParams.get(key));
            }
        }
        //处理图片参数
        for (int i = 0; i < mImgs.size(); i++) {
            File file = new File(mImgs.get(i));
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //参数分别为,请求key ,文件名称 , RequestBody
            builder.addFormDataPart(mImageKeys.get(i), file.getName(), imageBody);
        }
        // 生成最终的body
        List<MultipartBody.Part> parts = builder.build().parts();

        return new RetrofitManager()
                .createService(ApiService.class)
                .uploadFeedbackImage(url,parts)
                .compose(RetrofitManager.applySchedulers());
    }
    /**
     * Uses createStringService rather than createService, so the response body reaches the
     * subscriber as a raw String, for example through a StringObserver.
     */
    public static Observable<String> uploadText(String url,
                                               List<String> mImageKeys,
                                               Map<String, String> mParams,
                                               List<String> mImgs) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType( MultipartBody.FORM);

        //处理请求参数
        if (mParams != null) {
            for (String key : mParams.keySet()) {
                builder.addFormDataPart(key, mParams.get(key));
            }
        }
        //处理图片参数
        for (int i = 0; i < mImgs.size(); i++) {
            File file = new File(mImgs.get(i));
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //参数分别为,请求key ,文件名称 , RequestBody
            builder.addFormDataPart(mImageKeys.get(i), file.getName(), imageBody);
        }
        // 生成最终的body
        List<MultipartBody.Part> parts = builder.build().parts();

        return new RetrofitManager()
                .createStringService(ApiService.class)
                .uploadFile(url,parts)
                .compose(RetrofitManager.applySchedulers());
    }

    /** Same as uploadText. */
    public static Observable<String> uploadFiles(String url,
                                                 List<String> mImageKeys,
                                                 Map<String, String> mParams,
                                                 List<String> mImgs) {
        // Kept as a second name for uploadText, so both share one implementation.
        return uploadText(url, mImageKeys, mParams, mImgs);
    }

    /**
     * Same form building; the reply is parsed as UploadImgResultEntity from uploadImage.
     */
    public static Observable<UploadImgResultEntity> uploadImgResult(String url,
                                                    List<String> mImageKeys,
                                                    Map<String, String> mParams,
                                                    List<String> mImgs) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType( MultipartBody.FORM);

        //处理请求参数
        if (mParams != null) {
            for (String key : mParams.keySet()) {
                builder.addFormDataPart(key, mParams.get(key));
            }
        }
        //处理图片参数
        for (int i = 0; i < mImgs.size(); i++) {
            File file = new File(mImgs.get(i));
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //参数分别为,请求key ,文件名称 , RequestBody
            builder.addFormDataPart(mImageKeys.get(i), file.getName(), imageBody);
        }
        // 生成最终的body
        List<MultipartBody.Part> parts = builder.build().parts();

        return new RetrofitManager()
                .createService(ApiService.class)
                .uploadImage(url,parts)
                .compose(RetrofitManager.applySchedulers());
    }

    /**
     * Same form building; the reply is parsed as RealEntity from uploadRealNameImage.
     */
    public static Observable<RealEntity> uploadRealInfo(String url,
                                                              List<String> mImageKeys,
                                                              Map<String, String> mParams,
                                                              List<String> mImgs) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType( MultipartBody.FORM);

        //处理请求参数
        if (mParams != null) {
            for (String key : mParams.keySet()) {
                builder.addFormDataPart(key, mParams.get(key));
            }
        }
        //处理图片参数
        for (int i = 0; i < mImgs.size(); i++) {
            File file = new File(mImgs.get(i));
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //参数分别为,请求key ,文件名称 , RequestBody
            builder.addFormDataPart(mImageKeys.get(i), file.getName(), imageBody);
        }
        // 生成最终的body
        List<MultipartBody.Part> parts = builder.build().parts();

        return new RetrofitManager()
                .createService(ApiService.class)
                .uploadRealNameImage(url,parts)
                .compose(RetrofitManager.applySchedulers());
    }
}
