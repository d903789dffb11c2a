/*
 * Shows the member profile form: it fetches the profile from the server, fills the form, lets the
 * user edit it, and posts the form back as a multipart request when the title back button is
 * tapped. The string fields hold the server's codes for gender, degree, region, work and type.
 * fillProfile seeds them, picker results overwrite some of them, and submitProfile turns some
 * displayed labels back into codes before sending. The camera and album flows set photoPath; if it
 * is non-empty, submitProfile uploads that file, and otherwise it resends the stored photo name.
 * onCreate binds every view before calling loadProfile, because the response handler writes into
 * those views.
 */
package com.obnelia.cultural.services.activitys;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.RegionHelper;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.view.LastInputEditText;
import com.obnelia.cultural.services.view.ImageLoadListener;
import com.obnelia.cultural.services.view.SexPopup;
import com.obnelia.cultural.services.view.BottomPhonePopup;
import com.obnelia.cultural.services.view.LoadingController;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.CircleTransform;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * Implements the date-set callback so that showDatePicker can register this activity with the
 * picker, and onDateSet can write the formatted date into dateEdit.
 */
public class UserSetActivity extends AppCompatActivity implements CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Profile values as last read from the personalData response. The code fields keep the
     * server's string codes until a picker or submitProfile replaces them.
     */
    private String userName;
    private String mobile;
    private String email;
    private String gender;
    private String birthday;
    private String photoUrl;
    private String degreeCode;
    private String workId;
    private String userTypeCode;

    /**
     * An empty photoPath means no new photo was chosen, so submitProfile sends photoUrl instead.
     * cameraPath is the file the latest camera capture was asked to write to.
     */
    private String photoPath = "";
    private String cameraPath = "";

    private LastInputEditText mobileEdit;
    private LastInputEditText emailEdit;

    /**
     * Tracks whether the extra-info panel is open; each click on line_more flips it and swaps
     * which frames are visible.
     */
    private boolean moreExpanded = false;
    private LinearLayout moreInfoLayout;//更多信息布局
    private LinearLayout moreButtonLayout;
    private FrameLayout genderFrame;        //更多信息下方布局
    private FrameLayout socialFrame;
    private LinearLayout resetPassLayout;//重置密码
    private LoadingController loadingDialog;
    private LastInputEditText userNameEdit;
    private LastInputEditText sexEdit;
    private LastInputEditText dateEdit;

    private BottomPhonePopup photoPickerPopup;
    private SexPopup sexPopup;
    private ImageView avatarView;
    /**
     * Region ids start empty. fillProfile or the place picker result sets them, and submitProfile
     * sends them as province, city and dist.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";

    /**
     * Names returned by the place picker; they are used only to build the placeText label.
     */
    private String nation = "";   //地区
    private String place = "";
    /**
     * Copied from the sex popup when its confirm row is tapped.
     */
    private String selectedSex = "";
    private String job = "";
    private String education = "";
    private String district = "";
    private String userType;

    private TextView typeText;
    private TextView placeText;
    private TextView jobText;
    private TextView educationText;
    private DialogHelper confirmDialog;

    // 点击监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 重置密码
                case R.id.line_reset_pass: {
                    Intent intent = new Intent(UserSetActivity.this, ResetPassActivity.class);
                    startActivity(intent);
                }
                break;
                // 提交数据，完成填写
                case R.id.title_back: {
                    // The title back button saves instead of just closing; the activity finishes
                    // only in the success callback of the submit request.
                    submitProfile();
                }
                break;
                // 展开/收起更多信息面板
                case R.id.line_more: {
                    // When collapsed, the panel opens by hiding the gender frame and showing the
                    // social frame and the extra info; when expanded, the same three views are set
                    // back the other way.
                    if (!moreExpanded) {
                        moreExpanded = !moreExpanded ? true : false;
                        genderFrame.setVisibility(View.GONE);
                        socialFrame.setVisibility(View.VISIBLE);
                        moreInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        moreExpanded = moreExpanded ? false : true;
                        socialFrame.setVisibility(View.GONE);
                        genderFrame.setVisibility(View.VISIBLE);
                        moreInfoLayout.setVisibility(View.GONE);
                    }

                }
                break;
                //更改头像
                case R.id.img_user: {
                    photoPickerPopup.showAtLocation((View) findViewById(R.id.img_user), Gravity.BOTTOM, 0, 0);
                    // Closes the soft keyboard so that it does not overlap the photo-source popup
                    // shown at the bottom.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
                //选择地点
                case R.id.text_place: {
                    Intent intent = new Intent(UserSetActivity.this, UserSetPlaceActivity.class);
                    // The "code" extra selects which list UserSetPlaceActivity shows, and the
                    // request code mirrors it so onActivityResult can branch on 1 to 4. These
                    // values must not collide with UrlConfig.REQUEST_ALBUM or REQUEST_CAMERA.
                    intent.putExtra("code", 1);
                    startActivityForResult(intent, 1);
                }
                break;
                //就业状态
                case R.id.text_job: {
                    Intent intent = new Intent(UserSetActivity.this, UserSetPlaceActivity.class);
                    intent.putExtra("code", 2);
                    startActivityForResult(intent, 2);
                }
                break;
                //最高学历
                case R.id.text_education: {
                    Intent intent = new Intent(UserSetActivity.this, UserSetPlaceActivity.class);
                    intent.putExtra("code", 3);
                    startActivityForResult(intent, 3);
                }
                break;
                //用户分类
                case R.id.text_type: {
                    Intent intent = new Intent(UserSetActivity.this, UserSetPlaceActivity.class);
                    intent.putExtra("code", 4);
                    startActivityForResult(intent, 4);
                }
                break;
                // 选择日期
                case R.id.edit_date: {
                    showDatePicker();
                }
                break;
                // 选择性别
                case R.id.edit_sex: {
                    sexPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
                //确定性别
                case R.id.line_confirm: {
                    // Reads the popup's current choice and shows it. The choice becomes a gender
                    // code only later, when submitProfile maps the displayed text.
                    selectedSex = sexPopup.selectedSex;
                    sexEdit.setText(selectedSex);
                    sexPopup.dismiss();
                }
                break;
                // 照片来源选择
                case R.id.take_phone: {
                    // Acts only while the popup is showing, which ignores clicks that arrive after
                    // it has closed. The camera is launched before the popup is dismissed.
                    if (photoPickerPopup != null && photoPickerPopup.isShowing()) {
                        openCamera();
                        photoPickerPopup.dismiss();
                    }
                }
                break;
                case R.id.btn_album: {
                    if (photoPickerPopup != null && photoPickerPopup.isShowing()) {
                        openAlbum();
                        photoPickerPopup.dismiss();
                    }
                }
                break;
                // 取消
                case R.id.btn_cancel: {
                    if (photoPickerPopup != null && photoPickerPopup.isShowing()) {
                        photoPickerPopup.dismiss();
                    }
                }
                break;
                // Clears the stored token, user name, id and phone, every cookie in the xUtils
                // cookie store and the saved password, then closes without submitting the form.
                case R.id.btn_exit: {
                    MyApplication.setToken("");
                    MyApplication.setUserName("");
                    MyApplication.setUserId("");
                    MyApplication.setPhone("");
                    DbCookieStore.INSTANCE.removeAll();
                    SpHelper.putString("password", "");
                    finish();
                }
                break;
                default:
                    break;
            }

        }
    };


    // 加载用户资料
    private void loadProfile() {
        // Posts to personalData with no body parameters; the JSON reply is handed to fillProfile.
        RequestParams params = new RequestParams(UrlConfig.BASE_URL + "home/api/member/personalData");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply of "[]" means there is no profile to show, so the form keeps the values
                // set in onCreate.
                if (!"[]".equals(result)) {
                    fillProfile(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure it only shows a toast; the form stays as built in onCreate.
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    // 提交资料
    private void submitProfile() {
        // Every field goes into one multipart body; the server field names are the first argument
        // of each addBodyParameter call.
        RequestParams params = new RequestParams(UrlConfig.BASE_URL + "home/api/member/submitProfile");
        params.setMultipart(true);
        //用户名
        params.addBodyParameter("username", userNameEdit.getText().toString(), "multipart/form-data");
        //手机号
        if (IdCardUtils.isMobile(mobileEdit.getText().toString())) {
            params.addBodyParameter("mobile", mobileEdit.getText().toString(), "multipart/form-data");
        } else {
            params.addBodyParameter("mobile", mobile, "multipart/form-data");
        }
        //邮箱
        if (IdCardUtils.isEmail(emailEdit.getText().toString())) {
            params.addBodyParameter("email", emailEdit.getText().toString(), "multipart/form-data");
        } else {
            params.addBodyParameter("email", email, "multipart/form-data");
        }
        //性别
        if (sexEdit.getText().toString().equals("男")) {
            gender = "1";
        } else if (sexEdit.getText().toString().equals("女")) {
            gender = "2";
        }
        params.addBodyParameter("gender", gender, "multipart/form-data");
        //出生年月日
        params.addBodyParameter("birthday", dateEdit.getText().toString(), "multipart/form-data");
        //最高学历
        if (educationText.getText().toString().equals("专科")) {
            degreeCode = "1";
        } else if (educationText.getText().toString().equals("本科")) {
            degreeCode = "2";
        } else if (educationText.getText().toString().equals("研究生")) {
            degreeCode = "3";
        } else if (educationText.getText().toString().equals("博士")) {
            degreeCode = "4";
        }
        params.addBodyParameter("degrees", degreeCode, "multipart/form-data");
        //省
        params.addBodyParameter("province", provinceId, "multipart/form-data");
        //市
        params.addBodyParameter("city", cityId, "multipart/form-data");
        //区
        params.addBodyParameter("dist", districtId, "multipart/form-data");
        //工作信息
        params.addBodyParameter("work", workId, "multipart/form-data");
        //分类
        if (typeText.getText().equals("成人")) {
            userTypeCode = "1";
        } else if (typeText.getText().equals("儿童")) {
            userTypeCode = "2";
        } else if (typeText.getText().equals("老人")) {
            userTypeCode = "3";
        }
        params.addBodyParameter("type", userTypeCode, "multipart/form-data");
        // A newly chosen photo is uploaded as a file part; otherwise the previously stored photo
        // name is sent as plain text.
        if (!TextUtils.isEmpty(photoPath)) {
            File file = new File(photoPath);
            params.addBodyParameter("photo", file, "multipart/form-data");
        } else {
            params.addBodyParameter("photo", photoUrl, "multipart/form-data");
        }
        // The loading dialog opens before the request, and onFinished closes it on success, error
        // and cancel alike.
        loadingDialog.showLoading("数据提交中.....");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any successful reply closes the screen; the response body is not inspected.
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loadingDialog.dismissLoading();
            }
        });
    }

    public void showDatePicker() {
        // Uses the activity's fragment manager, so the picker dialog is tied to this screen; the
        // chosen date comes back through onDateSet.
        CalendarDatePickerDialogFragment dp = new CalendarDatePickerDialogFragment();
        dp.setThemeCustom(R.style.MyCustomBetterPickersDialogs).setOnDateSetListener(this).
                show(getSupportFragmentManager(), "fragment_date_picker_name");
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        String month;
        // monthOfYear is zero-based, so 0 becomes "01", 8 becomes "09" and 9 becomes "10". Days
        // are padded the same way, so 5 becomes "05", giving a year-MM-dd string.
        month = monthOfYear < 9 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
        String day;
        day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
        dateEdit.setText(year + "-" + month + "-" + day);
    }

    /**
     * Copies each optString value into the fields, then renders them. The code checks for both
     * empty text and the literal text "null" before using a value.
     */
    public void fillProfile(String jsonstr) {
        try {
            JSONObject data = new JSONObject(jsonstr);
            if (data instanceof JSONObject) {
                userName = data.optString("username");
                mobile = data.optString("mobile");
                email = data.optString("email");
                gender = data.optString("gender");
                birthday = data.optString("birthday");
                photoUrl = data.optString("photo");
                degreeCode = data.optString("degrees");
                provinceId = data.optString("province");
                cityId = data.optString("city");
                districtId = data.optString("dist");
                workId = data.optString("work");
                userTypeCode = data.optString("type");

                mobileEdit.setText(mobile);
                emailEdit.setText(email);
                // Gender codes "1" and "2" choose the label; any other code leaves the sex field
                // as it was.
                if (gender.equals("1")) {
                    sexEdit.setText("男");
                } else if (gender.equals("2")) {
                    sexEdit.setText("女");
                }
                if (!birthday.equals("null")) {
                    dateEdit.setText(birthday);
                }
                // The avatar is loaded from the upload folder under BASE_URL, then fitted,
                // centre-cropped and clipped by CircleTransform.
                if (!TextUtils.isEmpty(photoUrl) && !photoUrl.equals("null")) {
                    com.squareup.picasso.Picasso.with(UserSetActivity.this).load(UrlConfig.BASE_URL + "home/Upload/Member/" + photoUrl).fit().centerCrop().transform(new CircleTransform()).into(avatarView);
                }
                // Degree codes "1" to "4" are the reverse of the mapping in submitProfile; other
                // codes leave the label unchanged.
                if (degreeCode.equals("1")) {
                    educationText.setText("专科");
                } else if (degreeCode.equals("2")) {
                    educationText.setText("本科");
                } else if (degreeCode.equals("3")) {
                    educationText.setText("研究生");
                } else if (degreeCode.equals("4")) {
                    educationText.setText("博士");
                }

                // Empty or "null" ids become "0" before Integer.valueOf. For example, province
                // "12" with an empty city gives city "0" for the region lookup. The
                // non-short-circuit | gives the same result, because neither operand has side
                // effects.
                if (TextUtils.isEmpty(provinceId) | "null".equals(provinceId)) {
                    provinceId = "0";
                }
                if (TextUtils.isEmpty(cityId) | "null".equals(cityId)) {
                    cityId = "0";
                }
                if (TextUtils.isEmpty(districtId) | "null".equals(districtId)) {
                    districtId = "0";
                }
                // RegionHelper turns the three numeric ids into the text shown in placeText.
                String place = RegionHelper.getRegionName(this, Integer.valueOf(provinceId), Integer.valueOf(cityId), Integer.valueOf(districtId));
                placeText.setText(place);

                // The same "0" default for work as for the region ids.
                if (TextUtils.isEmpty(workId) | "null".equals(workId)) {
                    workId = "0";
                }
                // The work id is passed as the middle argument, with zeros for the other two.
                String job = RegionHelper.getJobName(this, 0, Integer.valueOf(workId), 0);
                jobText.setText(job);
                if (userTypeCode.equals("1")) {
                    typeText.setText("成人");
                } else if (userTypeCode.equals("2")) {
                    typeText.setText("儿童");
                } else if (userTypeCode.equals("3")) {
                    typeText.setText("老人");
                }
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Asks any image picker for one image; the result returns under UrlConfig.REQUEST_ALBUM.
     */
    protected void openAlbum() {
        Intent picture = new Intent(Intent.ACTION_PICK);
        picture.setType("image/*");
        startActivityForResult(picture, UrlConfig.REQUEST_ALBUM);

    }


    /**
     * Asks the camera app to write the photo to a new file under UrlConfig.PHOTO_DIR; the result
     * returns under UrlConfig.REQUEST_CAMERA.
     */
    protected void openCamera() {
        String path;
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Runs only when external storage is mounted, creating the photo directory if needed;
        // otherwise it shows a toast and starts no camera.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = UrlConfig.PHOTO_DIR;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // cameraPath is set before the camera starts because the result handler rebuilds the
            // image URI from this path. The millisecond timestamp keeps each capture's file name
            // distinct.
            cameraPath = UrlConfig.PHOTO_DIR + System.currentTimeMillis() + ".jpg";
            File file = new File(cameraPath);
            Uri fileUri;
            // On API 24 and above, the file is shared as a FileProvider content URI with a read
            // grant; older versions get a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(this, "com.obnelia.cultural.services.fileprovider", file);
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(file);
            }
            camera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(camera, UrlConfig.REQUEST_CAMERA);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据返回结果处理图片，路径
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//data里封装了返回来的数据
        // Handles results from both the picker activity and the photo sources; the result data is
        // used only when resultCode is RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(requestCode + ":", resultCode + "");
        if (resultCode == RESULT_OK) {

            // Request codes 1 to 4 match the ones clickListener passes when it starts
            // UserSetPlaceActivity.
            if (requestCode == 1) {
                // The place result replaces all three region ids. The label is rebuilt only when
                // both the nation and place names came back.
                Bundle extras = data.getExtras();
                nation = extras.getString("nation");
                place = extras.getString("place");
                district = extras.getString("district");
                provinceId = extras.getString("nationId");
                cityId = extras.getString("placeId");
                districtId = extras.getString("districtId");
                if (nation != null && place != null) {
                    placeText.setText(nation + " " + place + " " + district);
                }
            } else if (requestCode == 2) {
                // The job result updates both the label and the workId that submitProfile sends.
                Bundle extras = data.getExtras();
                job = extras.getString("job");
                workId = extras.getString("jobid");
                jobText.setText(job);
            } else if (requestCode == 3) {
                // Only the label is set here; submitProfile derives degreeCode from it.
                education = data.getExtras().getString("education");
                educationText.setText(education);
            } else if (requestCode == 4) {
                // Only the label is set; submitProfile maps it to userTypeCode.
                userType = data.getExtras().getString("userType");
                typeText.setText(userType);
            }


            // This chain is checked separately from the picker chain above; the album and camera
            // branches use the UrlConfig request codes.
            if (requestCode == UrlConfig.REQUEST_ALBUM) {     //对照相和相册分别处理
                Uri uri = data.getData();
                if (uri != null) {
                    // Looks up the file path of the picked image through the media store's data
                    // column.
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null,
                            null, null);

                    if (cursor != null) {
                        cursor.moveToFirst();
                        // Reads the data column of the first row as the file path. When the query returns
                        // no cursor, the URI's own path is used instead.
                        photoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));   //图片文件路径
                        cursor.close();
                    } else {
                        photoPath = uri.getPath();
                    }
                    // The preview loads from the content URI itself, not from photoPath.
                    com.squareup.picasso.Picasso.with(UserSetActivity.this).load(uri).fit().centerCrop().transform(new CircleTransform()).into(avatarView);


                }
            } else if (requestCode == UrlConfig.REQUEST_CAMERA) {
                // The camera result carries no data, so the photo is taken from cameraPath, which
                // openCamera set. The URI is rebuilt the same way openCamera built it.
                photoPath = cameraPath;
                final File file = new File(photoPath);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(UserSetActivity.this, "com.obnelia.cultural.services.fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                if (uri != null) {
                    // The camera preview uses ImageLoadListener as its transform, where the album
                    // preview uses CircleTransform.
                    com.squareup.picasso.Picasso.with(UserSetActivity.this).load(uri).fit().centerCrop().transform(new ImageLoadListener(UserSetActivity.this)).into(avatarView);
                }
            } else if (requestCode == UrlConfig.REQUEST_PHOTO_FILE) {
                final File file = new File(photoPath);
                if (photoPath != null && file.exists()) {
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views are bound and listeners attached first, the popups are built
        // with the shared listener, and loadProfile runs last because its handler writes into
        // these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        // 返回
        ((ImageView) findViewById(R.id.title_back)).setOnClickListener(clickListener);

        // 更换头像
        avatarView = (ImageView) findViewById(R.id.img_user);
        avatarView.setOnClickListener(clickListener);

        // 展开/收起更多信息面板
        moreInfoLayout = (LinearLayout) findViewById(R.id.line_more_info);
        moreButtonLayout = (LinearLayout) findViewById(R.id.line_more);
        moreButtonLayout.setOnClickListener(clickListener);
        genderFrame = (FrameLayout) findViewById(R.id.frame_gd);
        socialFrame = (FrameLayout) findViewById(R.id.frame_sq);

        // 重置密码
        resetPassLayout = (LinearLayout) findViewById(R.id.line_reset_pass);
        resetPassLayout.setOnClickListener(clickListener);

        // 用户名
        userNameEdit = (LastInputEditText) findViewById(R.id.edit_user_name);
        // The user name field is filled from MyApplication; fillProfile reads username from the
        // reply but does not write it into this view.
        userNameEdit.setText(MyApplication.getUserName());
        // 性别选择
        sexEdit = (LastInputEditText) findViewById(R.id.edit_sex);
        sexEdit.setOnClickListener(clickListener);

        // 生日选择
        dateEdit = (LastInputEditText) findViewById(R.id.edit_date);
        dateEdit.setOnClickListener(clickListener);

        // 用户类型
        typeText = (TextView) findViewById(R.id.text_type);
        typeText.setOnClickListener(clickListener);

        // 地点
        placeText = (TextView) findViewById(R.id.text_place);
        placeText.setOnClickListener(clickListener);

        //就业状态
        jobText = (TextView) findViewById(R.id.text_job);
        jobText.setOnClickListener(clickListener);

        //受教育程度
        educationText = (TextView) findViewById(R.id.text_education);
        educationText.setOnClickListener(clickListener);

        // 手机号
        mobileEdit = (LastInputEditText) findViewById(R.id.edit_mobile);
        // 邮箱
        emailEdit = (LastInputEditText) findViewById(R.id.edit_email);

        ((Button) findViewById(R.id.btn_exit)).setOnClickListener(clickListener);

        // 性别选择Popup
        sexPopup = new SexPopup(this, clickListener);
        // 照片来源Popup
        photoPickerPopup = new BottomPhonePopup(this, clickListener);

        confirmDialog = new DialogHelper(this);

        // Created before loadProfile runs; submitProfile shows and hides it around the submit
        // request.
        loadingDialog = new LoadingController(this);

        loadProfile();
    }

}
