/*
 * Presenter for the profile editing screen. attachView creates the gender popup and calls
 * loadProfile, whose result fillProfile writes into the view, turning server codes into display
 * labels. saveProfile reads those fields back, turns labels into codes, and sends them. If the
 * view reports a new photo path, the data goes as a multipart upload. Otherwise it goes as a plain
 * form that repeats the stored photoName. Other methods open pickers, editors, a date dialog or
 * the Matisse gallery, and logout clears the saved session before ending the process.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activitys.UserSetPlaceActivity;
import com.obnelia.cultural.services.bean.EdiiUserInfoBean;
import com.obnelia.cultural.services.bean.UserInfoentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.http.request.UploadRequest;
import com.obnelia.cultural.services.mine.EditUserPhoneActivity;
import com.obnelia.cultural.services.mine.NameEditActivity;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.setting.ResetPassActivity;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.util.RegionHelper;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.util.matisse.GifSizeFilter;
import com.obnelia.cultural.services.util.matisse.GlideImageLoader;
import com.obnelia.cultural.services.view.CircleImageView;
import com.obnelia.cultural.services.view.LastInputEditText;
import com.obnelia.cultural.services.view.LoadingController;
import com.obnelia.cultural.services.view.SexPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.cookie.DbCookieStore;

public class ProfileFragment extends BasePresenter2<ProfileFragment.ProfileView> implements CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * gender, degree and personType hold the codes saveProfile sends. Each starts at "1" and keeps
     * its last value when the view's label matches none of the known texts.
     */
    private String gender = "1";
    private String degree = "1";
    private String personType = "1";
    /**
     * Text last confirmed in the gender popup, copied into the gender view.
     */
    private String pickedValue = "";
    /**
     * Built in attachView, so showGenderPopup must only be called after the view is attached.
     */
    private SexPopup genderPopup;
    /**
     * Photo file name from the last loadProfile. It is sent back unchanged when no new photo was
     * picked, and is null until the profile has loaded.
     */
    private String photoName;

    public void showGenderPopup() {
        // The popup is anchored to the gender view's window and shown at the bottom of the screen.
        genderPopup.showAtLocation(getView().getGenderView(), Gravity.BOTTOM, 0, 0);
    }

    public void logout() {
        // Clears the in-memory login values, every cookie in the xUtils DbCookieStore, and the
        // four saved login keys before leaving.
        MyApplication.setPhone("");
        MyApplication.setToken("");
        MyApplication.setUserId("");
        MyApplication.setAvatar("");
        DbCookieStore.INSTANCE.removeAll();
        SpHelper.removeKey("userid");
        SpHelper.removeKey("username");
        SpHelper.removeKey("islogin");
        SpHelper.removeKey("password");
        // Go back to the home screen, then end the process
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Each place picker opens UserSetPlaceActivity with a "code" extra equal to its request code:
     * province 1, district 2, city 3, work 4.
     */
    public void pickDist() {
        Intent intent = new Intent(getActivity(), UserSetPlaceActivity.class);
        intent.putExtra("code", 2);
        getActivity().startActivityForResult(intent, 2);
    }

    public void pickCity() {
        Intent intent = new Intent(getActivity(), UserSetPlaceActivity.class);
        intent.putExtra("code", 3);
        getActivity().startActivityForResult(intent, 3);
    }

    public void pickWork() {
        Intent intent = new Intent(getActivity(), UserSetPlaceActivity.class);
        intent.putExtra("code", 4);
        getActivity().startActivityForResult(intent, 4);
    }

    public void pickProvince() {
        Intent intent = new Intent(getActivity(), UserSetPlaceActivity.class);
        intent.putExtra("code", 1);
        getActivity().startActivityForResult(intent, 1);
    }

    public void openEditName() {
        Intent intent = new Intent(getActivity(), NameEditActivity.class);
        getActivity().startActivityForResult(intent, 3);
    }

    /**
     * Phone and password editors are started without a result request, so nothing returns to this
     * screen from them.
     */
    public void openEditPhone() {
        Intent intent = new Intent(getActivity(), EditUserPhoneActivity.class);
        getActivity().startActivity(intent);
    }

    public void openResetPassword() {
        Intent intent = new Intent(getActivity(), ResetPassActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * This presenter is the listener, so the chosen date arrives in onDateSet. The tag names the
     * dialog in the activity's support fragment manager.
     */
    public void showDatePicker() {
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();
        cdp.setThemeCustom(R.style.MyCustomBetterPickersDialogs);
        cdp.setOnDateSetListener(this);
        cdp.show(getActivity().getSupportFragmentManager(), "fragment_date_picker_name");

    }

    public void saveProfile() {
        // Username is validated before nickname. Each failure shows a toast and returns before any
        // parameters are built or a request is sent.
        String nikeName = getView().getNicknameView().getText().toString().trim();
        String username = getView().getUsernameView().getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.createAndShow("请填写用户名");
            return;
        }
        if (TextUtils.isEmpty(nikeName)) {
            ToastUtil.createAndShow("请填写昵称");
            return;
        }
        HashMap<String, String> params = new HashMap<>(16);
        params.put("username", username);
        params.put("nickname", nikeName);
        if (IdCardUtils.isMobile(getView().getMobileView().getText().toString().trim())) {
            params.put("mobile", getView().getMobileView().getText().toString().trim());
        } else {
            params.put("mobile", getView().getMobileView().getText().toString().trim());
        }
        if (IdCardUtils.isEmail(getView().getEmailView().getText().toString())) {
            params.put("email", getView().getEmailView().getText().toString());
        } else {
            params.put("email", getView().getEmailView().getText().toString());
        }
        // Gender label "男" maps to "1" and "女" maps to "2". Any other text keeps the previous
        // code.
        if (getView().getGenderView().getText().toString().equals("男")) {
            gender = "1";
        } else if (getView().getGenderView().getText().toString().equals("女")) {
            gender = "2";
        }
        params.put("gender", gender);
        // The birthday is sent only when the field has text, either in the yyyy-MM-dd form from
        // onDateSet or the server's value.
        String birthday = getView().getBirthdayView().getText().toString();
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        // Degree labels map to "1" through "4", the reverse of the switch in fillProfile.
        if (getView().getDegreeView().getText().toString().equals("专科")) {
            degree = "1";
        } else if (getView().getDegreeView().getText().toString().equals("本科")) {
            degree = "2";
        } else if (getView().getDegreeView().getText().toString().equals("研究生")) {
            degree = "3";
        } else if (getView().getDegreeView().getText().toString().equals("博士")) {
            degree = "4";
        }
        params.put("degrees", degree);
        // Province, city, district and work come from the view as stored codes. Empty ones are
        // left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(getView().getProvinceValue())) {
            params.put("province", getView().getProvinceValue());
        }
        if (!TextUtils.isEmpty(getView().getCityValue())) {
            params.put("city", getView().getCityValue());
        }
        if (!TextUtils.isEmpty(getView().getDistValue())) {
            params.put("dist", getView().getDistValue());
        }
        if (!TextUtils.isEmpty(getView().getWorkValue())) {
            params.put("work", getView().getWorkValue());
        }
        // Person-type labels map to "1", "2" and "3", the reverse of the checks at the end of
        // fillProfile.
        if (getView().getPersonTypeView().getText().equals("成人")) {
            personType = "1";
        } else if (getView().getPersonTypeView().getText().equals("儿童")) {
            personType = "2";
        } else if (getView().getPersonTypeView().getText().equals("老人")) {
            personType = "3";
        }
        params.put("type", personType);
        // A newly picked photo goes up as a multipart upload, otherwise the old photo name is sent
        if (!TextUtils.isEmpty(getView().getPhotoPath())) {
            uploadProfile(params);
        } else {
            params.put("photo", photoName);
            submitUpdate(params);
        }

    }

    public void loadProfile() {
        // The loading indicator is dismissed in onSuccess, before the fields are filled.
        getView().showLoading();
        RetrofitManager retrofitManager = new RetrofitManager();
        retrofitManager.createService(ApiService.class)
                .getPersonalData()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<UserInfoentity>() {
                    @Override
                    public void onSuccess(UserInfoentity data) {
                        getView().dismissLoading();
                        fillProfile(data);
                    }

                });
    }

    /**
     * Sends the form parameters. A status equal to UrlConfig.defaultType counts as success: the
     * message is shown and the activity closes. Any other status shows the server message and
     * keeps the screen open for changes.
     */
    public void submitUpdate(HashMap<String, String> params) {
        RetrofitManager retrofitManager = new RetrofitManager();
        retrofitManager.createService(ApiService.class)
                .submitProfile(params)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<EdiiUserInfoBean>() {
                    @Override
                    public void onSuccess(EdiiUserInfoBean data) {
                        if (UrlConfig.defaultType.equals(data.getStatus())) {
                            ToastUtil.createAndShow(data.getMsg());
                            getActivity().finish();
                        } else {
                            ToastUtil.createAndShow(data.getMsg());
                        }
                    }

                    @Override
                    public void showError(String message) {
                        // Request failures show the message passed to showError, and the screen
                        // stays open.
                        ToastUtil.createAndShow(message);
                    }
                });

    }


    @Override
    public void attachView(MVPActivity mvpActivity, ProfileFragment.ProfileView mvpView) {
        super.attachView(mvpActivity, mvpView);
        // popupClickListener is a field initializer, so it is already set when attachView runs.
        genderPopup = new SexPopup(getActivity(), popupClickListener);
        new LoadingController(getActivity());
        // The profile is requested as soon as the view is attached, so no separate call is needed
        // to fill the fields.
        loadProfile();
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the confirm control acts. It copies the popup's selectedText into the gender
            // view and closes the popup; other clicks do nothing.
            if (v.getId() == R.id.line_confirm) {
                pickedValue = genderPopup.selectedText;
                Log.i("TAG", "=============" + pickedValue);
                getView().getGenderView().setText(pickedValue);
                genderPopup.dismiss();
            }
        }
    };

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based
        String month = "";
        // The month is shifted to one-based and padded to two digits. For example, index 8 gives
        // "09" and index 9 gives "10".
        if (monthOfYear < 9) {
            month = "0" + (monthOfYear + 1);
        } else {
            month = "" + (monthOfYear + 1);
        }
        String day = "";
        // The day is padded the same way, so 5 becomes "05" and 15 stays "15".
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = "" + dayOfMonth;
        }
        // Produces year-MM-dd text, which saveProfile later sends as birthday.
        getView().getBirthdayView().setText(year + "-" + month + "-" + day);

    }

    public void pickPhoto() {
        // Opens the Matisse gallery for images only. It allows one selection and camera capture
        // through the app's FileProvider authority, with Glide thumbnails.
        SelectionCreator matisse = Matisse.from(getActivity()).choose(MimeType.ofImage(), false);
        matisse.countable(true);
        matisse.capture(true);
        matisse.theme(R.style.Matisse_Dracula);
        matisse.captureStrategy(new CaptureStrategy(true, "com.obnelia.cultural.services.fileprovider"));
        matisse.maxSelectable(1);
        matisse.addFilter(new GifSizeFilter(320, 320, 5242880));
        matisse.gridExpectedSize(getActivity().getResources().getDimensionPixelSize(R.dimen.grid_expected_size));
        matisse.restrictOrientation(1);
        matisse.thumbnailScale(0.85f);
        matisse.imageEngine(new GlideImageLoader());
        matisse.originalEnable(true);
        matisse.maxOriginalSize(10);
        // The chosen image comes back to the activity with request code 23. The activity must
        // match that code to obtain the photo path the view later reports.
        matisse.forResult(23);
    }

    public void fillProfile(UserInfoentity data) {
        getView().getUsernameView().setText(data.getUsername());
        // The nickname is also cached in SpHelper under "nickname", even when it is empty.
        SpHelper.putString2("nickname",data.getNickname());
        getView().getNicknameView().setText(TextUtils.isEmpty(data.getNickname()) ? "" : data.getNickname());
        getView().getMobileView().setText(data.getMobile());
        getView().getEmailView().setHint("请填写邮箱");
        getView().getEmailView().setText(TextUtils.isEmpty(data.getEmail()) ? "" : data.getEmail());
        // Gender "1" shows "男"; any other value shows "女".
        getView().getGenderView().setText(data.getGender().equals("1") ? "男" : "女");
        // The birthday is set only when present, and the literal text "null" is shown as blank.
        if (!TextUtils.isEmpty(data.getBirthday())) {
            getView().getBirthdayView().setHint("请选择");
            getView().getBirthdayView().setText(data.getBirthday().equals("null") ? "" : data.getBirthday());
        }
        // The avatar URL is baseUrl + "home/Upload/photo/" + photo name. For example, photo
        // "a.jpg" gives baseUrl + "home/Upload/photo/a.jpg".
        String url = UrlConfig.baseUrl + "home/Upload/photo/" + data.getPhoto();
        RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load(url);
        requestBuilder.apply(MyApplication.getSmallRoundedOptions());
        requestBuilder.into(getView().getAvatarView());
        // Kept so that saveProfile can resend the current photo when no new one is picked.
        photoName = data.getPhoto();
        // Degree codes "1" to "4" become labels. Any other code leaves the degree view as it was.
        switch (data.getDegrees()) {
            case "1":
                getView().getDegreeView().setText("专科");
                break;
            case "2":
                getView().getDegreeView().setText("本科");
                break;
            case "3":
                getView().getDegreeView().setText("研究生");
                break;
            case "4":
                getView().getDegreeView().setText("博士");
                break;
            default:
                break;

        }
        // Both tests accept null, so the non-short-circuit | evaluates each side without issue. A
        // flag is true for null, empty or the text "null".
        boolean provinceFlag = TextUtils.isEmpty(data.getProvince()) | "null".equals(data.getProvince());
        boolean cityFlag = TextUtils.isEmpty(data.getCity()) | "null".equals(data.getCity());
        boolean distFlag = TextUtils.isEmpty(data.getDist()) | "null".equals(data.getDist());
        // Empty or "null" province, city and district codes fall back to 1, 37 and 567 before the lookup.
        String address = RegionHelper.getRegionName(
                getActivity(),
                Integer.valueOf(provinceFlag ? "1" : data.getProvince()),
                Integer.valueOf(cityFlag ? "37" : data.getCity()),
                Integer.valueOf(distFlag ? "567" : data.getDist()));
        getView().getAddressView().setText(address);
        // Work is looked up by its code, with 0 for the other two arguments. An empty or "null"
        // code shows blank text instead of a lookup.
        boolean workFlag = TextUtils.isEmpty(data.getWork()) | "null".equals(data.getWork());
        String work = workFlag ? "" : RegionHelper.getJobName(
                getActivity(),
                0,
                Integer.valueOf(data.getWork()),
                0);
        getView().getWorkView().setText(work);
        // Type codes "1" to "3" become labels. Any other code leaves the view as the layout set
        // it.
        if(data.getType().equals("1")){
            getView().getPersonTypeView().setText("成人");
        }else if(data.getType().equals("2")) {
            getView().getPersonTypeView().setText("儿童");
        }else if(data.getType().equals("3")) {
            getView().getPersonTypeView().setText("老人");
        }
    }

    /**
     * Accessors the activity supplies. The *Value getters return codes chosen through the pickers,
     * and getPhotoPath returns a newly picked photo's path or empty text.
     */
    public interface ProfileView extends MvpView {

        CircleImageView getAvatarView();

        LastInputEditText getGenderView();

        String getPhotoPath();

        TextView getUsernameView();

        LastInputEditText getMobileView();

        LastInputEditText getEmailView();

        TextView getNicknameView();

        TextView getAddressView();

        LastInputEditText getBirthdayView();

        TextView getDegreeView();

        TextView getPersonTypeView();

        String getProvinceValue();

        String getCityValue();

        String getDistValue();

        TextView getWorkView();

        String getWorkValue();
    }


    /**
     * Sends the same parameters, plus one file part named "photo" taken from getPhotoPath, to the
     * submitProfile path. Success and failure are handled just as in submitUpdate.
     */
    public void uploadProfile(HashMap<String, String> params) {
        List<String> list = new ArrayList<>();
        list.add("photo");
        List<String> pathList = new ArrayList<>();
        pathList.add(getView().getPhotoPath());
        UploadRequest.uploadUserInfo("home/api/member/submitProfile", list, params, pathList)
                .subscribe(new LoadingObserver<EdiiUserInfoBean>() {
                    @Override
                    public void onSuccess(EdiiUserInfoBean data) {
                        if (UrlConfig.defaultType.equals(data.getStatus())) {
                            ToastUtil.createAndShow(data.getMsg());
                            getActivity().finish();
                        } else {
                            ToastUtil.createAndShow(data.getMsg());
                        }
                    }

                    @Override
                    public void showError(String message) {
                        ToastUtil.createAndShow(message);
                    }
                });

    }
}
