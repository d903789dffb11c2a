/*
 * Drives the profile screen: it opens the various detail screens, shows two dialogs, and loads the
 * user's profile and real-name state into the attached MineView. Most navigation methods first
 * call isLoggedIn, which reads the stored "islogin" flag and sends the user to LoginActivity
 * instead when it is false. onResume applies a stored background image and calls
 * refreshLoginState, which either loads the profile or resets the view's user widgets to their
 * logged-out look. loadUserInfo treats a profile without a mobile number as a lost login: it
 * clears the flag and runs refreshLoginState again, which then takes the logged-out branch.
 */
package com.obnelia.cultural.services.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.activitys.SetCollectionActivity;
import com.obnelia.cultural.services.activitys.SetScoreActivity;
import com.obnelia.cultural.services.bean.UserInfoRealnameState;
import com.obnelia.cultural.services.bean.UserInfoentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.mine.activityorder.OrderListActivity;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.mvp.Presenter;
import com.obnelia.cultural.services.setting.AnswerActivity;
import com.obnelia.cultural.services.setting.CourSeActivity;
import com.obnelia.cultural.services.util.SpHelper;

/**
 * Typed to MineView, so every getView() call below reaches the screen through that interface.
 */
public class MinePresenter extends Presenter<MinePresenter.MineView> {


    //如果已登录，返回true.  否则进入登录页面,下同
    private boolean isLoggedIn() {
        // A flag that was never written reads as false, so a fresh install counts as logged out;
        // the caller then gets false and skips its own navigation.
        Boolean islogin = SpHelper.getBoolean2("islogin", false);
        if (!islogin) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // "bg" holds a drawable resource id; 0, which is also the default when nothing is stored,
        // keeps the image from the layout.
        int imageView = SpHelper.getInt2("bg", 0);
        if (imageView != 0) {
            getView().getDialogHelper().findImageView(R.id.imageView).setImageResource(imageView);
        }
        // Called from onResume, so returning from LoginActivity after signing in triggers a
        // profile load.
        refreshLoginState();
    }

    public void openAboutUs() {
        // No login check here, unlike most open methods; openAnswer is the same.
        Intent intent = new Intent(getActivity(), SetAboutUsActivity.class);
        getActivity().startActivity(intent);
    }

    public void openFeedback() {
        if (isLoggedIn()) {
            Intent intent = new Intent(getActivity(), FeedbackActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void openContact() {
        if (isLoggedIn()) {
            Intent intent = new Intent(getActivity(), UserContactActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void openRealName() {
        if (isLoggedIn()) {
            Intent intent = new Intent(getActivity(), RealNameActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void openInvitation() {
        if (isLoggedIn()) {
            Intent intent = new Intent(getActivity(), InvitationActivity.class);
            // The path and the current login user id are appended to the base that
            // UrlConfig.server returns; a user id of 42 ends the URL with
            // "invitationCode/userid/42".
            String url = UrlConfig.server("http://www.culture-portal.example/") + "home/Touch/Member/invitationCode/userid/" + MyApplication.getLoginUserId();
            intent.putExtra("url", url);
            getActivity().startActivity(intent);
        }
    }

    public void openUserInfo() {
        if (isLoggedIn()) {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void openScore() {
        if (isLoggedIn()) {
            Intent intent = new Intent(getActivity(), SetScoreActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void openCollection() {
        if (isLoggedIn()) {
            Intent intent = new Intent(getActivity(), SetCollectionActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void openMessage() {
        if (isLoggedIn()) {
            Intent intent = new Intent(getActivity(), MineMessageActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void openActivityOrder() {
        if (isLoggedIn()) {
            Intent intent = new Intent(getActivity(), ActivityOrderActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void openOrderList() {
        if (isLoggedIn()) {
            Intent intent = new Intent(getActivity(), OrderListActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void showPhotoDialog() {
        // Uses the custom_dialog style, sized to full width and wrapped height by params.
        Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_pic, null);
        dialog.setContentView(v, params);
        // Only the photo_tv entry is wired here; the dialog closes before ImgaeSwitchActivity
        // starts.
        RxView.clicks((TextView) v.findViewById(R.id.photo_tv))
                .subscribe(v1 -> {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), ImgaeSwitchActivity.class);
                    getActivity().startActivity(intent);
                });
        dialog.show();
    }


    public void loadRealnameState() {
        RetrofitManager retrofitManager = new RetrofitManager();
        ApiService apiService = retrofitManager.createService(ApiService.class);
        apiService
                .getCardInfo()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<UserInfoRealnameState>() {
                    @Override
                    public void onSuccess(UserInfoRealnameState infoentity) {
                        getView().showRealnameState(infoentity);
                    }
                });
    }

    public void loadUserInfo() {
        RetrofitManager retrofitManager = new RetrofitManager();
        ApiService apiService = retrofitManager.createService(ApiService.class);
        apiService
                .getPersonalData()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<UserInfoentity>() {
                    @Override
                    public void onSuccess(UserInfoentity infoentity) {
                        // A null mobile is taken as a lost session: the flag is cleared and
                        // refreshLoginState resets the view. Because the flag is now false, that
                        // call does not lead back here.
                        if (infoentity.getMobile() == null) {
                            SpHelper.putBoolean2("islogin", false);
                            refreshLoginState();
                            return;
                        }
                        // The mobile number is cached under "usermobil" before the view is filled.
                        SpHelper.putString2("usermobil", infoentity.getMobile());
                        getView().showUserInfo(infoentity);
                    }
                });

    }

    public void refreshLoginState() {
        Boolean islogin = SpHelper.getBoolean2("islogin", false);
        // When logged in, the widgets are filled later by showUserInfo once the request returns,
        // not in this method.
        if (islogin) {
            loadUserInfo();
        } else {
            //没有登录的情况,恢复默认ui
            getView().getUserNameView().setVisibility(View.GONE);
            getView().getRealnameStateView().setVisibility(View.GONE);
            getView().getUserImageView().setImageResource(R.mipmap.img_head_off);
            getView().getMsgNumView().setVisibility(View.GONE);
            getView().getUserTypeView().setVisibility(View.GONE);

        }

    }

    public void openAnswer() {
        Intent intent = new Intent(getActivity(), AnswerActivity.class);
        getActivity().startActivity(intent);
    }

    public void showCourseDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
        // Not cancelable, so back and outside taps do nothing; the two buttons are the way to
        // close it.
        dialog.setCancelable(false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_app_course, null);
        Button btnCancle = (Button) view.findViewById(R.id.course_cancel);
        Button btnOK = (Button) view.findViewById(R.id.course_ok);
        RxView.clicks(btnCancle)
                .subscribe(v -> dialog.dismiss());
        RxView.clicks(btnOK)
                .subscribe(v -> {
                    Intent intent = new Intent(getActivity(), CourSeActivity.class);
                    getActivity().startActivity(intent);
                    dialog.dismiss();
                });
        dialog.setContentView(view, params);
        dialog.show();
    }

    @Override
    public void attachView(MVPActivity activity, MineView view) {
        super.attachView(activity, view);
    }

    /**
     * Contract the hosting screen implements. The getters hand the presenter its widgets so it can
     * change them directly, and the two show methods receive the loaded real-name state and
     * profile.
     */
    public interface MineView extends MvpView {

        TextView getUserNameView();

        TextView getRealnameStateView();

        ImageView getUserImageView();
        TextView getMsgNumView();

        TextView getUserTypeView();

        void showRealnameState(UserInfoRealnameState infoentity);

        TextView getIntegralView();

        TextView getLikeView();

        void showUserInfo(UserInfoentity infoentity);

        TextView getInfoView();

        TextView getMsgView();

        TextView getOrderView();

        TextView getRealnameView();

        TextView getFriendsView();

        TextView getTestView();

        TextView getFeedbackView();

        TextView getAboutsView();

        TextView getMaillistView();
        TextView getVenueOrderView();
    }

}
