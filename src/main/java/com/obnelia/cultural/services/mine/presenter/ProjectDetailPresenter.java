/*
 * Shows one volunteer project. attachView reads the project id from the "id" extra and loads the
 * details. On success it fills the text views, caches the bean and the consult phone, and works
 * out the recruitment status text from timestamps compared with DateUtils.currentTime(). It also
 * sets the submit button's text from signupStatus. signUp and callConsultPhone read the cached
 * data, so they depend on loadDetail having succeeded first.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.Button;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.VolunTeerDetailsBean;
import com.obnelia.cultural.services.bean.singUpResultBean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.RichTextHelper;
import com.obnelia.cultural.services.util.ToastUtil;

public class ProjectDetailPresenter extends BasePresenter2<ProjectDetailPresenter.ProjectDetailView> {

    private String projectId;
    /**
     * Stays null until loadDetail succeeds; signUp reads it directly.
     */
    VolunTeerDetailsBean detail;
    /**
     * Cached from the loaded details; callConsultPhone builds its tel: URI from it.
     */
    String consultPhone;


    private void loadDetail() {
        String url = "course/mobile/project/detail?proId=" + projectId;
        new RetrofitManager().createService(ApiService.class).getVolunteerDetails(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<VolunTeerDetailsBean>() {
                    @Override
                    public void onSuccess(final VolunTeerDetailsBean detail) {
                        ProjectDetailPresenter.this.detail = detail;
                        getView().getViewFinder().findTextView(R.id.title).setText(detail.getData().getName());
                        getView().getViewFinder().findTextView(R.id.num).setText(""+detail.getData().getPersonNum());
                        getView().getViewFinder().findTextView(R.id.starttime).setText(DateUtils.format(detail.getData().getStartDate(),true));
                        getView().getViewFinder().findTextView(R.id.address).setText(detail.getData().getServiceAddress());
                        getView().getViewFinder().findTextView(R.id.time).setText(DateUtils.format(detail.getData().getServeTimeStart(),true));
                        getView().getViewFinder().findTextView(R.id.address).setText(detail.getData().getServiceAddress());
                        getView().getViewFinder().findTextView(R.id.phone).setText(detail.getData().getConsultPhone());
                        consultPhone=detail.getData().getConsultPhone();

                        RichTextHelper.showRichText(getActivity(), detail.getData().getRecruitContent(), getView().getViewFinder().findTextView(R.id.content));

                        // The three status checks run in order, and a later match overwrites an
                        // earlier one. For example, if recruitment is open and service has already
                        // started, the text ends as in progress. If service has ended, it ends as
                        // finished. If nothing matches, the text keeps its earlier value.
                        long now = DateUtils.currentTime();
                        if(detail.getData().getEndDate() >= now && detail.getData().getStartDate()<now ){
                            getView().getViewFinder().findTextView(R.id.status).setText("招募状态：报名中");
                        }
                        if(detail.getData().getServeTimeStart()< now && detail.getData().getServeTimeEnd() > now){
                            getView().getViewFinder().findTextView(R.id.status).setText("招募状态：进行中");
                        }
                        if(detail.getData().getServeTimeEnd() <now ){
                            getView().getViewFinder().findTextView(R.id.status).setText("招募状态：已结束");
                        }

                        // Within the recruitment window the button text follows signupStatus: 10
                        // is sign up, 21 under review, 22 approved and 23 not approved. Any other
                        // code leaves the button unchanged. Outside the window the button is shown
                        // with empty text.
                        if(detail.getData().getEndDate() >= now && detail.getData().getStartDate()<now  ){
                            int signupStatus = detail.getData().getSignupStatus();
                            if( signupStatus== 10){
                                getView().getSubmitButton().setVisibility(View.VISIBLE);
                                getView().getSubmitButton().setText("我要报名");
                            }else if(signupStatus==21){
                                getView().getSubmitButton().setVisibility(View.VISIBLE);
                                getView().getSubmitButton().setText("审核中");
                            }else if(signupStatus==22){
                                getView().getSubmitButton().setVisibility(View.VISIBLE);
                                getView().getSubmitButton().setText("审核通过");
                            }else if(signupStatus==23){
                                getView().getSubmitButton().setVisibility(View.VISIBLE);
                                getView().getSubmitButton().setText("审核未通过");
                            }
                        }else{
                            getView().getSubmitButton().setVisibility(View.VISIBLE);
                            getView().getSubmitButton().setText("");
                        }

                    }

                    @Override
                    public void showError(String error) {

                    }
                });
    }

    /**
     * Rejects the request before the recruitment start and after its end. It then lets only
     * signupStatus 10 reach the request. For example, with startDate ≤ now ≤ endDate and status
     * 10, the sign-up URL is requested; status 21, 22 or 23 only shows a toast.
     */
    public void signUp(){
        long now = DateUtils.currentTime();
        if(detail.getData().getStartDate()>now){
            ToastUtil.createAndShow("活动招募还未开始");
            return;
        }
        if(detail.getData().getEndDate()<now ){
            ToastUtil.createAndShow("招募已经结束");
            return;
        }

        getView().getViewFinder().findTextView(R.id.status).setText("招募状态：报名中");
        //报名

        int signupStatus = detail.getData().getSignupStatus();
        if(signupStatus==21){
            ToastUtil.createAndShow("已报名 正在审核中");
            return;
        }else if(signupStatus==22){
            ToastUtil.createAndShow("报名已经审核通过,请前往我的志愿服务查看详细信息");
            return;
        }else if(signupStatus==23){
            ToastUtil.createAndShow("");
            return;
        }else if(signupStatus == 10){
            //报名

        }else{
            return;
        }
        String url = "course/project/signUp?projectId=" + projectId;
        new RetrofitManager().createService(ApiService.class).getSignUpResult(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<singUpResultBean>() {
                    @Override
                    public void onSuccess(final singUpResultBean bean) {
                        // Success is a server code equal to the string "200"; any other code shows
                        // the server's message.
                        if(bean.getCode().equals("200")){
                            //报名成功
                            ToastUtil.createAndShow("报名成功");
                        }else {
                            //提示错误信息
                            ToastUtil.createAndShow(bean.getMsg());
                        }

                    }

                    @Override
                    public void showError(String error) {
                        Logger.debug(""+error);

                    }
                });

    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer. From API 23 on,
     * CALL_PHONE is checked at runtime, and if it is not granted this asks for it under request
     * code 4097 instead of calling. Older versions call straight away.
     */
    public void callConsultPhone(){
        //注意这里需要动态检查权限
        if (Build.VERSION.SDK_INT >= 23) {
            Logger.debug("");
            int checkCallPhonePermission = PermissionChecker.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                Logger.debug("");
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CALL_PHONE},4097);
            }else {
                Logger.debug("");
                Uri uri = Uri.parse("tel:" + consultPhone);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                getActivity().startActivity(intent);

            }
        } else {
            Logger.debug("");
            Uri uri = Uri.parse("tel:" + consultPhone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            getActivity().startActivity(intent);
        }

    }




    /**
     * Reads the project id before loadDetail, because the detail URL is built from it.
     */
    @Override
    public void attachView(MVPActivity activity, ProjectDetailView view) {
        super.attachView(activity, view);
        projectId = getActivity().getIntent().getStringExtra("id");
        loadDetail();
    }

    public interface ProjectDetailView extends MvpView {
        Button getSubmitButton();
    }
}
