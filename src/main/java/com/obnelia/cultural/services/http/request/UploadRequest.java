package com.obnelia.cultural.services.http.request;

import c.a.g_2;

import com.obnelia.cultural.services.bean.EdiiUserInfoBean;
import com.obnelia.cultural.services.bean.Feedbackentity;
import com.obnelia.cultural.services.bean.RealEntity;
import com.obnelia.cultural.services.bean.UploadImgResultEntity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;

import e.b0;
import e.v;
import e.w;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UploadRequest {
    public static g_2<EdiiUserInfoBean> uploadUserInfo(String url,
                                                       List<String> mImageKeys,
                                                       Map<String, String> mParams,
                                                       List<String> mImgs) {
        w.a_2 builder = new w.a_2();
        builder.a( w.f_4);

        //处理请求参数
        if (mParams != null) {
            for (String key : mParams.keySet()) {
                builder.a(key, mParams.get(key));
            }
        }
        //处理图片参数
        for (int i = 0; i < mImgs.size(); i++) {
            File file = new File(mImgs.get(i));
            b0 imageBody = b0.a(v.a("multipart/form-data"), file);
            //参数分别为,请求key ,文件名称 , RequestBody
            builder.a(mImageKeys.get(i), file.getName(), imageBody);
        }
        // 生成最终的body
        List<w.b_2> parts = builder.a().c();

        return new RetrofitManager()
                .createService(ApiService.class)
                .uploadUserInfo(url,parts)
                .a(RetrofitManager.applySchedulers());
    }
    public static g_2<Feedbackentity> uploadFeedback(String url,
                                                       List<String> mImageKeys,
                                                       Map<String, String> mParams,
                                                       List<String> mImgs) {
        w.a_2 builder = new w.a_2();
        builder.a( w.f_4);

        //处理请求参数
        if (mParams != null) {
            for (String key : mParams.keySet()) {
                builder.a(key, mParams.get(key));
            }
        }
        //处理图片参数
        for (int i = 0; i < mImgs.size(); i++) {
            File file = new File(mImgs.get(i));
            b0 imageBody = b0.a(v.a("multipart/form-data"), file);
            //参数分别为,请求key ,文件名称 , RequestBody
            builder.a(mImageKeys.get(i), file.getName(), imageBody);
        }
        // 生成最终的body
        List<w.b_2> parts = builder.a().c();

        return new RetrofitManager()
                .createService(ApiService.class)
                .uploadFeedback(url,parts)
                .a(RetrofitManager.applySchedulers());
    }
    public static g_2<String> uploadText(String url,
                                               List<String> mImageKeys,
                                               Map<String, String> mParams,
                                               List<String> mImgs) {
        w.a_2 builder = new w.a_2();
        builder.a( w.f_4);

        //处理请求参数
        if (mParams != null) {
            for (String key : mParams.keySet()) {
                builder.a(key, mParams.get(key));
            }
        }
        //处理图片参数
        for (int i = 0; i < mImgs.size(); i++) {
            File file = new File(mImgs.get(i));
            b0 imageBody = b0.a(v.a("multipart/form-data"), file);
            //参数分别为,请求key ,文件名称 , RequestBody
            builder.a(mImageKeys.get(i), file.getName(), imageBody);
        }
        // 生成最终的body
        List<w.b_2> parts = builder.a().c();

        return new RetrofitManager()
                .createStringService(ApiService.class)
                .uploadText(url,parts)
                .a(RetrofitManager.applySchedulers());
    }

    public static g_2<UploadImgResultEntity> uploadImgResult(String url,
                                                    List<String> mImageKeys,
                                                    Map<String, String> mParams,
                                                    List<String> mImgs) {
        w.a_2 builder = new w.a_2();
        builder.a( w.f_4);

        //处理请求参数
        if (mParams != null) {
            for (String key : mParams.keySet()) {
                builder.a(key, mParams.get(key));
            }
        }
        //处理图片参数
        for (int i = 0; i < mImgs.size(); i++) {
            File file = new File(mImgs.get(i));
            b0 imageBody = b0.a(v.a("multipart/form-data"), file);
            //参数分别为,请求key ,文件名称 , RequestBody
            builder.a(mImageKeys.get(i), file.getName(), imageBody);
        }
        // 生成最终的body
        List<w.b_2> parts = builder.a().c();

        return new RetrofitManager()
                .createService(ApiService.class)
                .uploadImage(url,parts)
                .a(RetrofitManager.applySchedulers());
    }

    public static g_2<RealEntity> uploadRealInfo(String url,
                                                              List<String> mImageKeys,
                                                              Map<String, String> mParams,
                                                              List<String> mImgs) {
        w.a_2 builder = new w.a_2();
        builder.a( w.f_4);

        //处理请求参数
        if (mParams != null) {
            for (String key : mParams.keySet()) {
                builder.a(key, mParams.get(key));
            }
        }
        //处理图片参数
        for (int i = 0; i < mImgs.size(); i++) {
            File file = new File(mImgs.get(i));
            b0 imageBody = b0.a(v.a("multipart/form-data"), file);
            //参数分别为,请求key ,文件名称 , RequestBody
            builder.a(mImageKeys.get(i), file.getName(), imageBody);
        }
        // 生成最终的body
        List<w.b_2> parts = builder.a().c();

        return new RetrofitManager()
                .createService(ApiService.class)
                .uploadRealInfo(url,parts)
                .a(RetrofitManager.applySchedulers());
    }
}
