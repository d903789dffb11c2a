/*
 * Runs the splash sequence. attachView triggers loadTransitionInfo, which fetches the start page,
 * keeps it in response and fades its image in over starttime milliseconds. When the fade reaches
 * full opacity, or the fetch fails, checkLoginState picks the route. With auto-login on and stored
 * credentials it calls login and then loginRemote; with auto-login on but credentials missing it
 * runs checkUserInfo; otherwise it opens HomeActivity at once. Every one of these routes ends by
 * starting HomeActivity and finishing this screen, while a tap on the image can instead leave
 * through openTarget.
 */
package com.obnelia.cultural.services.transition.presenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnelia.cultural.services.HomeActivity;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;
import com.obnelia.cultural.services.bean.LoginResultEntity;
import com.obnelia.cultural.services.bean.Loginentity;
import com.obnelia.cultural.services.bean.TrasntionResponse;
import com.obnelia.cultural.services.bean.UserInfoentity;
import com.obnelia.cultural.services.constant.ResultCode;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.news.NewsDetailsActivity;
import com.obnelia.cultural.services.util.AesCipher;
import com.obnelia.cultural.services.util.Md5Util;
import com.obnelia.cultural.services.util.SpHelper;

import java.util.HashMap;

public class TransitionPresenter extends BasePresenter2<TransitionPresenter.TransitionView> {
    /**
     * Null until the start page loads; openTarget and showThumbAnimated both read it.
     */
    TrasntionResponse response;
    /**
     * Holds the next screen's intent for the login callbacks.
     */
    Intent intent;

    public void loadTransitionInfo() {
        RetrofitManager retrofitManager = new RetrofitManager();
        retrofitManager.<ApiService>createService(ApiService.class)
                .getStartPage()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<TrasntionResponse>() {
                    @Override
                    public void onSuccess(TrasntionResponse transitionResponse) {
                        // Stored before the animation starts because showThumbAnimated reads
                        // starttime from it.
                        response = transitionResponse;
                        String url = response.getThumb();
                        showThumbAnimated(url);
                    }

                    @Override
                    public void showError(String msg) {
                        // A failed fetch skips the image and goes straight to the login check.
                        checkLoginState();
                    }
                });
    }

    public void checkLoginState() {
        // "islogin" marks auto-login mode; when it is absent, the default of false sends the user
        // straight home.
        if (SpHelper.getBoolean2("islogin", false)) {
            //如果为自动登陆模式 判断一下是否能够成功登陆
            String name = SpHelper.getString3("username", "");
            String pass = SpHelper.getString3("password", "");
            // With auto-login on but either credential missing, the profile request decides
            // whether auto-login stays enabled.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
                checkUserInfo();
            } else {
                login(name, pass);
            }

        } else {
            //进入首页
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    public void checkUserInfo() {
        new RetrofitManager()
                .<ApiService>createService(ApiService.class)
                .getPersonalData()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<UserInfoentity>() {
                    @Override
                    public void onSuccess(UserInfoentity infoentities) {
                        // A profile with no mobile number counts as logged out; clearing "islogin"
                        // makes the next launch skip auto-login, and home opens either way.
                        if (infoentities.getMobile() == null) {
//                    重新登陆
                            SpHelper.removeKey("islogin");
                        }
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void logError(String msg) {
                        // The base logging runs first, then home still opens so the splash cannot
                        // stall on a failed profile request.
                        super.logError(msg);
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                });
    }

    public void login(String name, String pass) {
        RetrofitManager retrofitManager = new RetrofitManager();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", name);
        // The stored plaintext password is hashed with MD5 before sending, and type "1" matches
        // the value ChangePassPresenter sends.
        params.put("pwd", Md5Util.md5(pass));
        params.put("type", "1");
        retrofitManager.<ApiService>createService(ApiService.class)
                .loginIndex(params)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<Loginentity>() {
                    @Override
                    public void onSuccess(Loginentity loginentity) {
                        // A response without a username means the saved credentials were rejected,
                        // so all three keys are cleared and the sequence stops here; otherwise the
                        // same credentials go on to loginRemote.
                        if (loginentity.getUsername() == null) {
//                    重新登陆
                            SpHelper.removeKey("username");
                            SpHelper.removeKey("password");
                            SpHelper.removeKey("islogin");
                            intent = new Intent(getActivity(), HomeActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                            return;
                        }
                        loginRemote(name, pass);
                    }

                    @Override
                    public void showError(String msg) {
                        // A request error clears username and password but leaves "islogin" set,
                        // so the next launch runs checkUserInfo instead of login.
                        SpHelper.removeKey("username");
                        SpHelper.removeKey("password");
                        intent = new Intent(getActivity(), HomeActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                });
    }

    public void loginRemote(String name, String pass) {
        // The name is percent-encoded except for characters in the allow list ":/-![].,?" (so "a
        // b" becomes "a%20b" while "a.b" stays), and the password is sent as its MD5 digest.
        String url = "course/basicLogin?username=" + Uri.encode(name, ":/-![].,?")
                + "&pwd="
                + Md5Util.md5(pass)
                + "&version=v2";
        RetrofitManager loginHelper = new RetrofitManager();
        loginHelper.<ApiService>createService(ApiService.class)
                .getQuickLogin(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<LoginResultEntity>() {
                    @Override
                    public void onSuccess(LoginResultEntity entity) {
                        // The result entity is not inspected; reaching onSuccess is enough to go
                        // home.
                        intent = new Intent(getActivity(), HomeActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void showError(String msg) {
                        // Unlike the error path in login, this one also clears "islogin", turning
                        // auto-login off entirely.
                        SpHelper.removeKey("username");
                        SpHelper.removeKey("password");
                        SpHelper.removeKey("islogin");
                        intent = new Intent(getActivity(), HomeActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                });
    }


    public void openTarget() {
        // the start page may not have loaded yet
        if (response == null || TextUtils.isEmpty(response.getApp_url())) {
            return;
        }
        // A typeid equal to ResultCode.SUCCESS's code opens a news detail page; any other typeid
        // opens an activity detail page with the same id.
        if (response.getTypeid().equals(ResultCode.SUCCESS.getCode())) {
            Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
            intent.putExtra("id", response.getApp_url());
            getActivity().startActivity(intent);
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
            intent.putExtra("id", response.getApp_url());
            // An activitytype equal to ResultCode.SUCCESS's value maps to the type extra 0, and
            // anything else maps to 1.
            if (response.getActivitytype().equals(ResultCode.SUCCESS.getValue())) {
                intent.putExtra("type", 0);
            } else {
                intent.putExtra("type", 1);
            }
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    public void showThumbAnimated(String url) {
        // The fade from 40% to full opacity is set up before Glide starts loading, so the fade
        // does not wait for the image to arrive.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(getView().getTransitionImage(), "alpha", 0.4f, 1.0f);
        Glide.with(getActivity()).load(UrlConfig.baseUrl + url).into(getView().getTransitionImage());
        // starttime is a string of milliseconds, so "3000" gives a three-second fade; a
        // non-numeric value makes parseInt throw NumberFormatException.
        alpha.setDuration(Integer.parseInt(response.getStarttime()));
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener fires on every frame, but checkLoginState runs only on the frame
                // where the value reaches 1.0, so it runs once per fade.
                Float value = (Float) animation.getAnimatedValue();
                // A tap on the image may have opened its page and closed this screen already.
                if (value == 1.0 && !getActivity().isFinishing()) {
                    checkLoginState();
                }
            }
        });
        alpha.start();
    }

    @Override
    public void attachView(MVPActivity activity, TransitionView view) {
        super.attachView(activity, view);
        try {
            Log.d("==============","" + AesCipher.encrypt(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Loading starts as soon as the view attaches, so the activity never has to call it.
        loadTransitionInfo();
    }

    public interface TransitionView extends MvpView {
        /**
         * Lets the presenter fade and load into the activity's image without depending on the
         * activity class.
         */
        ImageView getTransitionImage();
    }
}
