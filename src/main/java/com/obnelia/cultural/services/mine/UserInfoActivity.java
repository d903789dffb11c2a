/*
 * Profile editing screen whose presenter opens pickers for each field. Most results come back here
 * through onActivityResult, keyed by request code. The returned labels are written into the views,
 * and the matching ids are kept in fields the presenter reads through the get…Value methods. An
 * avatar tap first asks for camera and storage permissions through AndPermission under request
 * code 1024. If they are granted, pickPhoto runs; the chosen image returns under code 23 and its
 * path is kept in avatarPath. If they are refused, a dialog either closes the screen or sends the
 * user to the app's system settings.
 */
package com.obnelia.cultural.services.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Request;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.ProfileFragment;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.CircleImageView;
import com.obnelia.cultural.services.view.LastInputEditText;
import com.obnelia.cultural.services.view.Topbar;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserInfoActivity extends BaseActivity<ProfileFragment.ProfileView, ProfileFragment> implements ProfileFragment.ProfileView {
    /**
     * The three names and three ids are filled together from the request code 1 result. The names
     * are only displayed, while the ids are returned by getProvinceValue, getCityValue and
     * getDistValue.
     */
    private String nation = "";
    private String place = "";
    private String district = "";
    private String nationId = "";
    private String placeId = "";
    private String districtId = "";

    /**
     * Null until an image is picked, so getPhotoPath returns null when the avatar was not changed.
     */
    private String avatarPath;
    /**
     * Kept so that showPermissionDialog does not stack a second dialog on one already showing.
     */
    private AlertDialog permissionDialog;

    /**
     * Set only by the request code 2 result and read through getWorkValue. It stays null until
     * that picker returns.
     */
    private String jobId;

    /**
     * AndPermission calls this for request code 1024 on denial. The dialog appears only if at
     * least one of the three permissions is still missing.
     */
    @PermissionNo(1024)
    private void getPermissionNo(List<String> grantedPermissions) {
        if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionDialog();

        }
    }

    /**
     * Called on a granted request 1024. The three permissions are rechecked, and only when all are
     * held does the presenter open the photo picker.
     */
    @PermissionYes(1024)
    private void getPermissionYes(List<String> grantedPermissions) {
        if (AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            getPresenter().pickPhoto();
        } else {
            showPermissionDialog();
        }
    }

    private void requestPermissions() {
        Request hRequest = AndPermission.with(this);
        hRequest.requestCode(1024);
        hRequest.permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hRequest.callback(this);
        hRequest.start();
    }

    private void showPermissionDialog() {
        // A new dialog is built if none exists yet or the previous one has been dismissed.
        if (permissionDialog == null || !permissionDialog.isShowing()) {

            permissionDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog)
                    //     设置对话框标题
                    .setTitle(" 请允许打开您的权限")
                    //         设置描述内容
                    .setMessage("因修改头像需要获取你本机照片和打开摄像头相关权限，请允许打开相关权限，我们会保证您的数据安全")
                    //         设置点击事件是否消失对话框
                    .setCancelable(false)
                    //         取消选项按钮
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog cannot be cancelled, so refusing is the only alternative
                            // to the settings button, and it closes the whole profile screen.
                            finish();

                        }
                    })
                    //         确定按钮
                    .setPositiveButton("打开权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings();

                        }
                    })
                    //    显示
                    .show();
        }
    }


    /**
     * Opens this app's details page in system settings with a package: URI. If no activity can
     * handle that intent, a toast tells the user to enable the permissions manually.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        if (isIntentAvailable(this, intent)) {
            // Request code 30 has no branch in onActivityResult, so returning from settings
            // changes nothing until the avatar is tapped again.
            startActivityForResult(intent, 30);
        } else {
            Toast.makeText(this, "请去设置开启权限", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public TextView getNicknameView() {
        return (TextView) getMvpView().getViewHolder().findView(R.id.edit_user_name);
    }

    /**
     * Returns the id stored from the request code 2 result, not the text shown in text_job.
     */
    @Override
    public String getWorkValue() {
        return this.jobId;
    }

    @Override
    public TextView getWorkView() {
        return (TextView) getMvpView().getViewHolder().findView(R.id.text_job);
    }

    @Override
    public String getDistValue() {
        return this.districtId;
    }

    @Override
    public TextView getUsernameView() {
        return (TextView) getMvpView().getViewHolder().findView(R.id.user_info_usernamae);
    }

    @Override
    public String getPhotoPath() {
        return this.avatarPath;
    }

    @Override
    public TextView getDegreeView() {
        return (TextView) getMvpView().getViewHolder().findView(R.id.text_education);
    }

    @Override
    public LastInputEditText getEmailView() {
        return (LastInputEditText) getMvpView().getViewHolder().findView(R.id.edit_email);
    }


    @Override
    public String getProvinceValue() {
        return nationId;
    }

    @Override
    public LastInputEditText getMobileView() {
        return (LastInputEditText) getMvpView().getViewHolder().findView(R.id.edit_mobile);
    }

    @Override
    public TextView getPersonTypeView() {
        return (TextView) getMvpView().getViewHolder().findView(R.id.text_type);
    }

    @Override
    public LastInputEditText getGenderView() {
        return (LastInputEditText) getMvpView().getViewHolder().findView(R.id.edit_sex);
    }

    @Override
    public CircleImageView getAvatarView() {
        return (CircleImageView) getMvpView().getViewHolder().findView(R.id.user_info_img);
    }

    @Override
    public TextView getAddressView() {
        return (TextView) getMvpView().getViewHolder().findView(R.id.text_place);
    }

    /**
     * Each row is throttled to one click per 500 ms. The commented field names follow the view
     * ids, and each presenter method opens the matching editor or picker.
     */
    @Override
    protected void initView() {
        //修改头像
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.user_info_img)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> requestPermissions());
        //昵称
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.edit_user_name)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().openEditName());
        //性别
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.edit_sex)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().showGenderPopup());
        //出生日期
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.edit_date)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().showDatePicker());
        //居住地
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.text_place)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().pickProvince());
        //工作类型
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.text_type)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().pickWork());
        //职业分类
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.text_job)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().pickDist());
        //教育程度
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.text_education)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().pickCity());
        //手机号码
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.edit_mobile)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().openEditPhone());
        //邮箱
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.edit_email)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {

        });
        //修改密码
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.line_reset_pass)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().openResetPassword());
        //退出登录
        com.jakewharton.rxbinding2.view.RxView.clicks(getMvpView().getViewHolder().findView(R.id.btn_exit)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().logout());
        //保存
        Topbar topbar = (Topbar) getMvpView().getViewHolder().findView(R.id.topbar);
        topbar.setRightText("保存");
        topbar.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().saveProfile();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 23 is the image picker's result, which reaches this method after pickPhoto.
        if (requestCode == 23 && resultCode == RESULT_OK) {         // 图片选择
            //这是一个uri路径
            List<Uri> mSelectedUris;
            mSelectedUris = com.zhihu.matisse.Matisse.obtainResult(data);
            List<String> mSelectedPaths;
            mSelectedPaths = com.zhihu.matisse.Matisse.obtainPathResult(data);
            //这里将图片的地址记录下来

            String s = mSelectedPaths.get(0);
            // Only the first selection is used: its file path is stored for upload and its URI is
            // loaded into the avatar view with Glide.
            this.avatarPath = s;
            Uri uri = mSelectedUris.get(0);
            Glide.with(this).load(uri).into(getMvpView().getAvatarView());

        }

        // This branch is keyed on the result code, not the request code. Any screen that finishes
        // with result code 3 supplies the "nickname" extra.
        if (resultCode == 3) {

            getMvpView().getNicknameView().setText(data.getStringExtra("nickname"));
        }
        // For request codes 1 to 4 with RESULT_OK, each picker's extras fill one field; other
        // codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Bundle extras = data.getExtras();
                nation = extras.getString("nation");
                place = extras.getString("place");
                district = extras.getString("district");
                nationId = extras.getString("nationId");
                placeId = extras.getString("placeId");
                districtId = extras.getString("districtId");
                // The address is shown only when both nation and place came back. For example, a
                // nation "A", place "B" and district "C" display as "A B C".
                if (nation != null && place != null) {

                    getMvpView().getAddressView().setText(nation + " " + place + " " + district);
                }
            } else if (requestCode == 4) {
                // The chosen user type is shown as text only and is not kept in a field.
                String userType = data.getExtras().getString("userType");
                getMvpView().getPersonTypeView().setText(userType);
            } else if (requestCode == 2) {
                Bundle extras = data.getExtras();

                String job = extras.getString("job");
                String jobid = extras.getString("jobid");
                // The label goes to text_job and the id to jobId, so getWorkValue returns the id
                // that matches the visible job.
                this.jobId = jobid;
                getMvpView().getWorkView().setText(job);
            } else if (requestCode == 3) {
                // Education is stored only in the view's text, so the presenter has to read it
                // back from getDegreeView.
                String education = data.getExtras().getString("education");
                getMvpView().getDegreeView().setText(education);
            }
        }

    }

    @Override
    public LastInputEditText getBirthdayView() {
        return (LastInputEditText) getMvpView().getViewHolder().findView(R.id.edit_date);
    }

    @Override
    public String getCityValue() {
        return placeId;
    }


    @Override
    protected ProfileFragment createPresenter() {
        return new ProfileFragment();
    }

    @Override
    protected ProfileFragment.ProfileView getView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Returns false for a null intent. Otherwise it returns true when at least one activity
     * matches the intent with the default category.
     */
    private static boolean isIntentAvailable(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0
        ;
    }

}
