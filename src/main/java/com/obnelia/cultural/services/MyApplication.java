package com.obnelia.cultural.services;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.obnelia.cultural.services.http.HttpClientManager;
import com.obnelia.cultural.services.util.SpHelper;

import org.xutils.x;

/**
 * The application: sets up xUtils and holds the logged-in user's session (user id, phone, session
 * cookie ...) for the whole process, plus the shared Glide request options.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private static String userId = "";
    private static String phone = "";
    private static String userName = "";
    private static String nickname = "";
    private static String loginType = "";
    private static String photoUrl = "";
    /** Value of the JSESSIONID cookie; the token and the session id are this one value. */
    private static String token = "";
    private static String phpSessionId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        HttpClientManager.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    // ---- session ----

    /**
     * The logged-in user's id. Not named getUserId: a static getUserId() cannot hide the instance
     * method Context.getUserId() of the Android runtime the app is compiled against. After a restart
     * with a saved login it is the saved one.
     */
    public static String getLoginUserId() {
        return userId.isEmpty() && SpHelper.getBoolean2("islogin", false) ? SpHelper.getString3("userid", "") : userId;
    }

    public static void setUserId(String userId) {
        MyApplication.userId = userId;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        MyApplication.phone = phone;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        MyApplication.userName = userName;
    }

    public static void setUsername(String userName) {
        setUserName(userName);
    }

    /**
     * Also marks the third-party login in use ("2" QQ, "3" WeChat).
     */
    public static String getNickname() {
        return nickname;
    }

    public static void setNickname(String nickname) {
        MyApplication.nickname = nickname;
    }

    /**
     * "1" account, "2" QQ, "3" WeChat.
     */
    public static String getLoginType() {
        return loginType;
    }

    public static void setLoginType(String loginType) {
        MyApplication.loginType = loginType;
    }

    public static String getPhotoUrl() {
        return photoUrl;
    }

    public static void setPhotoUrl(String photoUrl) {
        MyApplication.photoUrl = photoUrl;
    }

    public static void setAvatar(String avatar) {
        setPhotoUrl(avatar);
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        MyApplication.token = token;
    }

    public static String getSessionId() {
        return token;
    }

    public static void setSessionId(String sessionId) {
        setToken(sessionId);
    }

    public static void setJsessionId(String sessionId) {
        setToken(sessionId);
    }

    public static void setJSessionId(String sessionId) {
        setToken(sessionId);
    }

    public static void setPhpSessionId(String phpSessionId) {
        MyApplication.phpSessionId = phpSessionId;
    }

    public static void setPhpSessId(String phpSessionId) {
        setPhpSessionId(phpSessionId);
    }

    // ---- Glide options ----

    /** Pictures with large rounded corners. */
    public static RequestOptions getRoundedOptions() {
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))
                .placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon);
    }

    /** Pictures with small rounded corners (banners, avatars). */
    public static RequestOptions getSmallRoundedOptions() {
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon);
    }

    /** Cropped pictures without corners. */
    public static RequestOptions getImageOptions() {
        return new RequestOptions().centerCrop()
                .placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon);
    }

    /** Volunteer recruiting pictures. */
    public static RequestOptions getRecruitImageOptions() {
        return getImageOptions();
    }

    /** Video covers. */
    public static RequestOptions getVideoImageOptions() {
        return getImageOptions();
    }

    /** List thumbnails, cached in every size. */
    public static RequestOptions getGlideOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon);
    }
}
