/*
 * Provides the screen for adding a new contact or editing an existing one; an "id" extra in the
 * launching Intent selects edit mode. In edit mode it fetches the contact record, fills the form
 * from the returned JSON and shows the real-name review status. In add mode it only reveals the
 * submit button. The choice fields (sex, place, type, job, education) open bottom popups that
 * share one click listener, and confirmSelection copies the chosen value back from whichever popup
 * is showing. Submitting validates the fields, maps display text to codes and posts one multipart
 * form with the two document photos, while delete posts to its own endpoint after a confirmation
 * dialog.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.util.RegionHelper;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.view.LastInputEditText;
import com.obnelia.cultural.services.view.BottomPhonePopup;
import com.obnelia.cultural.services.view.LoadingController;
import com.obnelia.cultural.services.view.RoundedCornerTransformation;
import com.obnelia.cultural.services.view.EducationPopup;
import com.obnelia.cultural.services.view.JobPopup;
import com.obnelia.cultural.services.view.InfoPopup;
import com.obnelia.cultural.services.view.SexPopup;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.TypePopup;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnDateSetListener so the date picker started by showDatePicker reports the chosen
 * date back through onDateSet.
 */
public class UserContactAddActivity extends AppCompatActivity implements CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Last selected or captured image path. capturePhoto sets it before the camera opens, and the
     * capture branch of onActivityResult rebuilds the file URI from it, so it must survive until
     * that result arrives.
     */
    private String photoPath = "";
    /**
     * Local file paths for the front and back document photos. They are attached to the submit
     * request only when set on this screen; empty or the literal "null" means no file part is
     * added.
     */
    private String positiveImagePath = "";
    private String reverseImagePath = "";
    /**
     * Tapping img_1 or img_2 sets exactly one of these flags to true. onActivityResult reads them
     * to decide which image slot and path a picked or captured photo fills.
     */
    private boolean pickingPositive = false;
    private boolean pickingReverse = false;
    private ImageView positiveImage, reverseImage;//证件正反面图片
    private TextView idCardTab, hukouTab, hintText1, hintText2;//选择证件类型
    /**
     * Its isLoading() check keeps the delete and submit taps from starting a second request while
     * one is in flight.
     */
    private LoadingController loadingDialog;
    private BottomPhonePopup photoPopup;
    private SexPopup sexPopup;
    private InfoPopup placePopup;
    private TypePopup typePopup;
    private JobPopup jobPopup;
    private EducationPopup educationPopup;
    private LastInputEditText nameEdit, mobileEdit, emailEdit, addressEdit, postcodeEdit, documentNumberEdit;//姓名，手，邮箱，通讯等等
    private EditText dateEdit, sexEdit, educationEdit, placeEdit, typeEdit, jobEdit;
    private TextView statusText;//实名认证审核结果
    private TextView submitButton;//提交按钮

    /**
     * place holds the place popup's names joined by spaces for display. The ids that are sent go
     * into province, city and district instead.
     */
    private String place = "", sex = "", education = "";//省市区
    /**
     * Sent as the "typeid" form field. It defaults to "1" so the ID-card tab counts as chosen when
     * the user never taps a tab, and fillContactInfo overwrites it with the server's value in edit
     * mode.
     */
    private String typeId = "1";// 添加联系人类型（1身份证 ，2户口本）
    /**
     * File names returned by the server. fillContactInfo appends them to the base URL plus
     * "home/Upload/Member/" to load the previews.
     */
    private String positiveImageUrl = "";
    private String reverseImageUrl = "";
    /**
     * Review status from the server as a string "0" to "3". It stays null in add mode, so the back
     * button always asks for confirmation there.
     */
    private String status;//状态
    private String viewStatus;//原因

    /**
     * Empty or null means add mode. A non-empty id switches the endpoint, adds the "id" form field
     * and shows the delete button.
     */
    private String contactId = "";//联系人的id
    /**
     * Server-side values for the contact. typeCode, degreesCode, province, city and district are
     * sent on submit as they stand, so in add mode they remain null until a popup or the
     * text-to-code mapping sets them.
     */
    private String userName, tel = "", email, typeCode, typeText, birthday, province, city, district, address = "", postcode = "", documentNumber = "", profession = "";
    private String degreesCode;



    private DialogHelper tipDialog;

    /**
     * 点击监听
     ***/
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InputMethodManager inputMethodManager;
            switch (view.getId()) {
                //选择证件类型:身份证
                case R.id.text_sfz:
                    // Switching tabs changes only typeId, the two upload hints and the tab
                    // colours. Photos already chosen stay in place and are still uploaded.
                    typeId = "1";
                    hintText1.setText("请上传身份证正面照片");
                    hintText2.setText("请上传身份证背面照片");
                    idCardTab.setTextColor(0xffffffff);
                    idCardTab.setBackgroundResource(R.drawable.contact_add_text_shape_org);
                    hukouTab.setTextColor(0xff9fa0a0);
                    hukouTab.setBackgroundResource(R.drawable.contact_add_text_shape_white);
                    break;
                //选择证件类型：户口簿
                case R.id.text_hkb:
                    typeId = "2";
                    hintText1.setText("请上传户口本户主页照片");
                    hintText2.setText("请上传户口本本人页照片");
                    hukouTab.setTextColor(0xffffffff);
                    hukouTab.setBackgroundResource(R.drawable.contact_add_text_shape_org);
                    idCardTab.setTextColor(0xff9fa0a0);
                    idCardTab.setBackgroundResource(R.drawable.contact_add_text_shape_white);
                    break;
                //返回
                case R.id.title_back:
                    // An approved contact ("1") has its submit button hidden, so back leaves at
                    // once. Otherwise a confirmation dialog opens with different text for edit and
                    // add, and the early return leaves any finishing to that dialog.
                    if ("1".equals(status)) {
                        UserContactAddActivity.this.finish();
                    } else {
                        if (!TextUtils.isEmpty(contactId)) {
                            tipDialog.showConfirmDialog("1", "确定放弃编辑联系人信息？");
                            return;
                        } else {
                            tipDialog.showConfirmDialog("1", "是否放弃添加联系人？");
                            return;
                        }
                    }
                    break;
                //点击删除
                case R.id.btn_del:
                    // Ignored while a request is loading, so a delete cannot be confirmed during a
                    // submit or another delete.
                    if (loadingDialog.isLoading()) {
                        return;
                    }
                    showConfirmDialog("", "是否删除联系人信息？");

                    break;
                //选择正面图片
                case R.id.img_1:
                    // The target slot is flagged before the photo popup opens, because the picker
                    // result comes back later through onActivityResult with only the request code.
                    // The soft keyboard is hidden first so the bottom popup is not shown behind
                    // it.
                    pickingPositive = true;
                    pickingReverse = false;
                    inputMethodManager = (InputMethodManager) UserContactAddActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    photoPopup.showAtLocation((View) findViewById(R.id.img_1), Gravity.BOTTOM, 0, 0);
                    break;
                //选择反面图片
                case R.id.img_2:
                    pickingPositive = false;
                    pickingReverse = true;
                    inputMethodManager = (InputMethodManager) UserContactAddActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    photoPopup.showAtLocation((View) findViewById(R.id.img_2), Gravity.BOTTOM, 0, 0);
                    break;
                //提交按钮
                case R.id.text_submit:
                    if (loadingDialog.isLoading()) {
                        return;
                    }
                    submitContact();
                    break;
                //弹窗：从相册选择图片
                case R.id.btn_album:
                    // The gallery intent is already sent when the popup is dismissed. The result
                    // arrives in onActivityResult with requestCodePick.
                    pickImageFromGallery();
                    photoPopup.dismiss();
                    break;
                //弹窗：拍照
                case R.id.take_phone:
                    capturePhoto();
                    photoPopup.dismiss();
                    break;
                //弹窗：取消
                case R.id.btn_cancel:
                    photoPopup.dismiss();
                    break;
                //弹窗：选择完毕
                case R.id.line_confirm:
                    // line_confirm is the shared confirm button of every choice popup, so
                    // confirmSelection has to work out which popup is open.
                    confirmSelection();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 完成选择
     **/
    private void confirmSelection() {
        // The popups are checked in a fixed order, and only the first one found showing is read
        // and dismissed.
        if (sexPopup != null && sexPopup.isShowing()) {//选择性别
            sex = sexPopup.selectedSex;
            sexEdit.setText(sex);
            sexPopup.dismiss();
        } else if (jobPopup != null && jobPopup.isShowing()) {//选择职业
            // Concatenating with "" turns the numeric job id into the string sent as "profession".
            // The job name only goes into the edit box.
            profession = "" + jobPopup.jobId;
            String my_job = jobPopup.jobName;

            jobEdit.setText(my_job);
            jobPopup.dismiss();
        } else if (educationPopup != null && educationPopup.isShowing()) {//学历
            education = educationPopup.selectedEducation;
            educationEdit.setText(education);

            educationPopup.dismiss();
        } else if (placePopup != null && placePopup.isShowing()) {//省市
            // For example, names "A", "B" and "C" give the display text "A B C". The ids are
            // stored separately and sent as province, city and dist.
            place = placePopup.provinceName + " " + placePopup.cityName + " " + placePopup.districtName;
            province = "" + placePopup.provinceId;
            city = "" + placePopup.cityId;
            district = "" + placePopup.districtId;

            placeEdit.setText(place);

            placePopup.dismiss();
        } else if (typePopup != null && typePopup.isShowing()) {//类型
            typeText = typePopup.selectedType;
            typeEdit.setText(typeText);

            typePopup.dismiss();
        }
    }

    /**
     * 提交
     **/
    private void submitContact() {

        // Validation runs in order: name, sex and mobile are required, while document number,
        // email and postcode are checked only when filled in. The first failure shows a hint and
        // returns, so no request is sent.
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            tipDialog.showHintDialog("", "姓名不能为空！");
            return;
        }
        String mSex = sexEdit.getText().toString();
        if (TextUtils.isEmpty(mSex)) {
            tipDialog.showHintDialog("", "性别不能为空！");
            return;
        } else if (mSex.equals("男")) {
            mSex = "1";
        } else if (mSex.equals("女")) {
            mSex = "2";
        }

        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            tipDialog.showHintDialog("", "手机号码不能为空！");
            return;
        } else if (!IdCardUtils.isMobile(mobile)) {
            tipDialog.showHintDialog("", "请输入正确的手机号码！");
            return;
        }
        String mNumber = documentNumberEdit.getText().toString();
        if (!TextUtils.isEmpty(mNumber)) {
            if (!IdCardUtils.isDocumentNumber(mNumber)) {
                tipDialog.showHintDialog("", "请输入正确的证件号码！");
                return;
            }
        }
        String mEmail = emailEdit.getText().toString();
        if (!TextUtils.isEmpty(mEmail)) {
            if (!IdCardUtils.isEmail(mEmail)) {
                tipDialog.showHintDialog("", "请输入正确的邮箱地址！");
                return;
            }
        }
        String mPostcode = postcodeEdit.getText().toString();
        if (!TextUtils.isEmpty(mPostcode)) {
            if (!IdCardUtils.isPostcode(mPostcode)) {
                tipDialog.showHintDialog("", "请输入正确的邮编号码！");
                return;
            }
        }
        //判断添加或者编辑
        String mUrl = UrlConfig.baseUrl + "home/api/member/addPersonal";
        if (!TextUtils.isEmpty(contactId)) {
            mUrl = UrlConfig.baseUrl + "home/api/member/editPersonal";
        }

        RequestParams params = new RequestParams(mUrl);
        // Multipart lets the two image files travel in the same request as the text fields.
        params.setMultipart(true);
        if (!TextUtils.isEmpty(contactId)) {//编辑与添加
            params.addBodyParameter("id", contactId, "multipart/form-data");
        }
        params.addBodyParameter("username", name, "multipart/form-data");    //添加表单
        params.addBodyParameter("sex", mSex, "multipart/form-data");    //添加表单
        params.addBodyParameter("tel", mobile, "multipart/form-data");    //添加表单
        params.addBodyParameter("birthday", dateEdit.getText().toString(), "multipart/form-data");    //添加表单

        //类型
        if (typeEdit.getText().toString().equals("成人")) {
            typeCode = "1";
        } else if (typeEdit.getText().toString().equals("儿童")) {
            typeCode = "2";
        } else if (typeEdit.getText().toString().equals("老人")) {
            typeCode = "3";
        }
        params.addBodyParameter("type", typeCode, "multipart/form-data");    //添加表单
        //职业
        params.addBodyParameter("profession", profession, "multipart/form-data");    //添加表单
        //学历
        if (educationEdit.getText().toString().equals("专科")) {
            degreesCode = "1";
        } else if (educationEdit.getText().toString().equals("本科")) {
            degreesCode = "2";
        } else if (educationEdit.getText().toString().equals("研究生")) {
            degreesCode = "3";
        } else if (educationEdit.getText().toString().equals("博士")) {
            degreesCode = "4";
        }
        params.addBodyParameter("degrees", degreesCode, "multipart/form-data");    //添加表单

        // These ids come from the place popup or, in edit mode, from fillContactInfo, where empty
        // or "null" values were already replaced by "0".
        params.addBodyParameter("province", province, "multipart/form-data");    //添加表单
        params.addBodyParameter("city", city, "multipart/form-data");    //添加表单
        params.addBodyParameter("dist", district, "multipart/form-data");    //添加表单
        params.addBodyParameter("typeid", typeId, "multipart/form-data");    //添加表单
        params.addBodyParameter("document_number", documentNumberEdit.getText().toString(), "multipart/form-data");    //添加表单
        // A file part is added only when a path was chosen on this screen. Both the empty string
        // and the literal "null" count as no file.
        if (!TextUtils.isEmpty(positiveImagePath) && !positiveImagePath.equals("null")) {
            params.addBodyParameter("img_positive", new File(positiveImagePath), "multipart/form-data");
        }
        if (!TextUtils.isEmpty(reverseImagePath) && !reverseImagePath.equals("null")) {
            params.addBodyParameter("img_reverse", new File(reverseImagePath), "multipart/form-data");
        }

        params.addBodyParameter("email", emailEdit.getText().toString(), "multipart/form-data");    //添加表单
        params.addBodyParameter("address", addressEdit.getText().toString(), "multipart/form-data");    //添加表单
        params.addBodyParameter("postcode", postcodeEdit.getText().toString(), "multipart/form-data");    //添加表单


        // The loading dialog opens before the post, and onFinished closes it after success, error
        // or cancellation alike.
        loadingDialog.showLoading("数据提交中.....");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                handleSubmitResult(result);

            }

            @Override
            public void onFinished() {

                loadingDialog.dismissLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every request failure is reported with the same timeout message, whatever its
                // cause.
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });

    }

    /**
     * 从相册选择图片
     ***/
    protected void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, UrlConfig.requestCodePick);
    }

    /**
     * 拍摄照片
     ***/
    protected void capturePhoto() {

        // The photo is written under UrlConfig.mediaDir, so capturing requires mounted external
        // storage; otherwise a toast asks for an SD card and nothing is launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //确保照片保存目录存在
            File dir = new File(UrlConfig.mediaDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A millisecond timestamp makes the file name unique, so earlier captures are not
            // overwritten.
            photoPath = UrlConfig.mediaDir + System.currentTimeMillis() + ".jpg";
            File file = new File(photoPath);
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(UserContactAddActivity.this,
                        "com.obnelia.cultural.services.fileprovider", file);
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(file);
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(captureIntent, UrlConfig.requestCodeCapture);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 点击日期框
     ***/
    public void showDatePicker() {
        // The result is delivered to onDateSet on this activity under the fragment tag given here.
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();
        cdp.setThemeCustom(R.style.MyCustomBetterPickersDialogs);
        cdp.setOnDateSetListener(UserContactAddActivity.this);
        cdp.show(getSupportFragmentManager(), "fragment_date_picker_name");
    }

    /**
     * 处理选择图片的结果
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(requestCode + ":", "" + resultCode);
        //成功被赋值的状态码为-1
        if (resultCode == Activity.RESULT_OK) {
            //图片地址
            Uri imageUri;
            //从相册加载图片
            if (requestCode == UrlConfig.requestCodePick) {
                //获取图片地址
                Uri u_resposne = data.getData();
                if (u_resposne != null) {

                    //Phoot图片地址
                    Cursor cursor = getContentResolver().query(u_resposne,
                            new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        // The DATA column of the first row is taken as the picked file's path, and
                        // that path is what gets uploaded. The preview below loads from the
                        // content URI instead.
                        if (cursor.moveToFirst()) {
                            photoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        } else {
                            photoPath = u_resposne.getPath();
                        }
                        cursor.close();
                    } else {
                        photoPath = u_resposne.getPath();
                    }
                    // The preview loads from the content URI through Picasso, while the resolved
                    // file path stored here is what submitContact uploads.
                    if (pickingPositive) {
                        positiveImagePath = photoPath;
                        //设置选择的图片
                        RequestCreator requestCreator = Picasso.with(UserContactAddActivity.this).load(u_resposne);

                        requestCreator.centerCrop();
                        requestCreator.fit();
                        //圆角图片
                        requestCreator.transform(new RoundedCornerTransformation(UserContactAddActivity.this));
                        requestCreator.into(positiveImage);
                    }
                    if (pickingReverse) {
                        reverseImagePath = photoPath;
                        RequestCreator requestCreator = Picasso.with(UserContactAddActivity.this).load(u_resposne);
                        requestCreator.centerCrop();
                        requestCreator.fit();
                        requestCreator.transform(new RoundedCornerTransformation(UserContactAddActivity.this));
                        requestCreator.into(reverseImage);
                    }

                }
            } else if (requestCode == UrlConfig.requestCodeCapture) {//拍摄照片
                // The camera writes to the EXTRA_OUTPUT location, so the URI is rebuilt from
                // photoPath in the same way capturePhoto built it, with FileProvider on API 24 and
                // above or a file URI below that.
                File file = new File(photoPath);
                if (Build.VERSION.SDK_INT >= 24) {//版本
                    imageUri = FileProvider.getUriForFile(UserContactAddActivity.this, "com.obnelia.cultural.services.fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }

                // Captured previews use a placeholder without the rounded-corner transform that
                // gallery previews get.
                if (imageUri != null) {
                    //设置选择的图片
                    if (pickingPositive) {
                        positiveImagePath = photoPath;
                        RequestCreator requestCreator = Picasso.with(UserContactAddActivity.this).load(imageUri);
                        requestCreator.placeholder(R.mipmap.contact_add_img);
                        requestCreator.centerCrop();
                        requestCreator.fit();
                        requestCreator.into(positiveImage);
                    }
                    if (pickingReverse) {
                        reverseImagePath = photoPath;
                        RequestCreator requestCreator = Picasso.with(UserContactAddActivity.this).load(imageUri);
                        requestCreator.placeholder(R.mipmap.contact_add_img);
                        requestCreator.centerCrop();
                        requestCreator.fit();
                        requestCreator.into(reverseImage);
                    }

                }
            } else if (requestCode == UrlConfig.requestCodeCrop) {//剪切图片
                File file = new File(photoPath);
                String path = photoPath;
                if (path != null) {
                    if (file.exists()) {

                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All view lookup, listener wiring and mode selection happen in initViews.
        initViews();
    }

    private void initViews() {

        setContentView(R.layout.activity_user_contact_add);
        ImageView backImg = (ImageView) findViewById(R.id.title_back);
        backImg.setOnClickListener(clickListener);

        submitButton = (TextView) findViewById(R.id.text_submit);
        submitButton.setOnClickListener(clickListener);
//        配置删除按钮
        Button deleBtn = (Button) findViewById(R.id.btn_del);
        deleBtn.setOnClickListener(clickListener);

        // Each choice popup is built once with the shared listener. Its EditText opens the popup
        // on ACTION_UP and returns true, which consumes the touch so the EditText's own touch
        // handling does not run, while other actions return false and pass through.
        sexPopup = new SexPopup(this, clickListener);
        sexEdit = (EditText) findViewById(R.id.edit_sex);
        sexEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    sexPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    return true;
                }
                return false;
            }
        });

        dateEdit = (EditText) findViewById(R.id.edit_date);
        dateEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The date box opens the picker instead of taking typed input. onDateSet then
                    // writes the formatted date back into it.
                    showDatePicker();
                    return true;
                }
                return false;
            }
        });




        placePopup = new InfoPopup(this, clickListener);
        placeEdit = (EditText) findViewById(R.id.text_place);
        placeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    placePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    return true;
                }
                return false;
            }
        });

        typePopup = new TypePopup(this, clickListener);
        typeEdit = (EditText) findViewById(R.id.text_type);
        typeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    typePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    return true;
                }
                return false;
            }
        });


        jobPopup = new JobPopup(this, clickListener);
        jobEdit = (EditText) findViewById(R.id.text_job);
        jobEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    jobPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    return true;
                }
                return false;
            }
        });



        educationPopup = new EducationPopup(this, clickListener);
        educationEdit = (EditText) findViewById(R.id.text_education);
        educationEdit.setOnClickListener(clickListener);
        educationEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    educationPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    return true;
                }
                return false;
            }
        });

//      姓名
        nameEdit = (LastInputEditText) findViewById(R.id.edit_user_name);
//        手机号
        mobileEdit = (LastInputEditText) findViewById(R.id.edit_mobile);
//        邮箱
        emailEdit = (LastInputEditText) findViewById(R.id.edit_email);
//        通讯地址
        addressEdit = (LastInputEditText) findViewById(R.id.edit_addr);
//        邮政编码
        postcodeEdit = (LastInputEditText) findViewById(R.id.edit_code);

        statusText = (TextView) findViewById(R.id.text_status);

//      证件照片
        idCardTab = (TextView) findViewById(R.id.text_sfz);
        idCardTab.setOnClickListener(clickListener);
        hukouTab = (TextView) findViewById(R.id.text_hkb);
        hukouTab.setOnClickListener(clickListener);
        positiveImage = (ImageView) findViewById(R.id.img_1);
        positiveImage.setOnClickListener(clickListener);
        reverseImage = (ImageView) findViewById(R.id.img_2);
        reverseImage.setOnClickListener(clickListener);
        hintText1 = (TextView) findViewById(R.id.tishi_1);
        hintText2 = (TextView) findViewById(R.id.tishi_2);
//        证件号码
        documentNumberEdit = (LastInputEditText) findViewById(R.id.edit_document_number);

//        选择图片弹窗
        photoPopup = new BottomPhonePopup(this, clickListener);

//        提示框
        tipDialog = new DialogHelper(this);

        Intent intent = getIntent();
        // RESULT_OK is set up front, so the calling screen receives it however this screen is
        // closed.
        setResult(RESULT_OK, new Intent());
        // 从Intent中获取传递的联系人id
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                contactId = bundle.getString("id");
            }
        }
        // Edit mode shows the delete button and loads the record, and fillContactInfo then decides
        // whether submit is visible from the status. Add mode shows submit straight away.
        if (!TextUtils.isEmpty(contactId)) {
            deleBtn.setVisibility(View.VISIBLE);

            loadContactInfo();
        } else {
            submitButton.setVisibility(View.VISIBLE);
        }


        // Created last. loadContactInfo, called just before, does not use it, and the click
        // handlers that check isLoading can only run after onCreate returns.
        loadingDialog = new LoadingController(this);
    }


    /**
     * Confirmation dialog used for deletion. The title text is always "提示" whatever is passed in,
     * and the OK button runs deleteContact before dismissing.
     */
    public void showConfirmDialog(String title, String message) {
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.My_Theme_Dialog_Alert).create();
        // The content view is replaced only after show(), because AlertDialog installs its own
        // layout the first time it is shown.
        dialog01.show();
        Window window = dialog01.getWindow();
        // A ColorDrawable with no colour set is transparent, so only the custom layout's own
        // background is visible.
        ColorDrawable dw = new ColorDrawable();
        window.setBackgroundDrawable(dw);
        window.setContentView(R.layout.dialog_cancle_info);

        TextView titleTextView = (TextView) window.findViewById(R.id.tv_dialog_title);
        titleTextView.setText("提示");

        TextView messageTextView = (TextView) window.findViewById(R.id.tv_dialog_message);
        messageTextView.setText(message);
        messageTextView.setTextColor(0xff434343);
        Button btn_confirm = (Button) window.findViewById(R.id.cancle_btn);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });

        Button dialogButton = (Button) window.findViewById(R.id.ok_btn);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteContact();
                dialog01.dismiss();
            }
        });
    }

    //联系人个人资料
    private void loadContactInfo() {

        // The contact id is appended to the URL path rather than sent as a body field. onFinished
        // is empty because no loading dialog is opened for this fetch.
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/api/member/getPersonalInfo/id/" + contactId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.i("TAG", "查看联系人个人信息=======================" + response);
                Log.i("TAG", "===============" + response);
                fillContactInfo(response);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    ///填充个人信息
    public void fillContactInfo(String response) {
        // On Android, optString returns "" for a missing key and the text "null" for a JSON null.
        // The form is filled only from values that are neither, which is why the literal "null" is
        // checked throughout.
        try {
            Log.i("TAG", "我的联系人===================" + response);
            // 创建JSONObject表示收到的jsonData
            JSONObject json = new JSONObject(response);
            //获取各个字段    判断是否为空
            userName = json.optString("username");
            tel = json.optString("tel");
            email = json.optString("email");
            sex = json.optString("sex");

            birthday = json.optString("birthday");
            positiveImageUrl = json.optString("img_positive");
            reverseImageUrl = json.optString("img_reverse");
            degreesCode = json.optString("degrees");
            province = json.optString("province");
            city = json.optString("city");
            district = json.optString("dist");
            typeCode = json.optString("type");
            address = json.optString("address");

            postcode = json.optString("postcode");
            documentNumber = json.optString("document_number");
            typeId = json.optString("typeid");
            profession = json.optString("profession");

            status = json.optString("status");
            viewStatus = json.optString("view");

            if (!TextUtils.isEmpty(userName) && !userName.equals("null")) {
                nameEdit.setText(userName);
            }
            if (!TextUtils.isEmpty(tel) && !tel.equals("null")) {
                mobileEdit.setText(tel);
            }
            if (!TextUtils.isEmpty(email) && !email.equals("null")) {
                emailEdit.setText(email);
            }

            if (!TextUtils.isEmpty(address) && !address.equals("null")) {
                addressEdit.setText(address);
            }
            if (!TextUtils.isEmpty(postcode) && !postcode.equals("null")) {
                postcodeEdit.setText(postcode);
            }


            if (!TextUtils.isEmpty(documentNumber) && !documentNumber.equals("null")) {
                documentNumberEdit.setText(documentNumber);
            }
            //typeid 默认身份证
            if ("1".equals(typeId)) {
                hintText1.setText("请上传身份证正面照片");
                hintText2.setText("请上传身份证背面照片");
                idCardTab.setTextColor(0xffffffff);
                idCardTab.setBackgroundResource(R.drawable.contact_add_text_shape_org);
                hukouTab.setTextColor(0xff9fa0a0);
                hukouTab.setBackgroundResource(R.drawable.contact_add_text_shape_white);
            } else if ("2".equals(typeId)) {
                hintText1.setText("请上传户口本户主页照片");
                hintText2.setText("请上传户口本本人页照片");
                hukouTab.setTextColor(0xffffffff);
                hukouTab.setBackgroundResource(R.drawable.contact_add_text_shape_org);
                idCardTab.setTextColor(0xff9fa0a0);
                idCardTab.setBackgroundResource(R.drawable.contact_add_text_shape_white);
            }

            //状态判断
            // status（认证状态）: 0认证申核中 1实名认证已通过 2实名认证未通过 3已删除
            if ("0".equals(status)) {
                // Submit stays visible for every status except approved ("1"), so pending,
                // rejected or deleted records can be resubmitted.
                statusText.setText("实名认证审核中");
                submitButton.setVisibility(View.VISIBLE);
            } else if ("1".equals(status)) {
                statusText.setText("实名认证已通过");
                submitButton.setVisibility(View.GONE);
            } else if ("2".equals(status)) {
                // For a rejection the server's "view" reason is appended after the label unless
                // that key holds JSON null.
                if (viewStatus == null || json.isNull("view")) {
                    statusText.setText("实名认证未通过 ");
                } else {
                    statusText.setText("实名认证未通过 " + viewStatus);
                }
                submitButton.setVisibility(View.VISIBLE);

            } else if ("3".equals(status)) {
                statusText.setText("已删除");
                submitButton.setVisibility(View.VISIBLE);
            }

            // This reverses the sex mapping in submitContact: "1" shows 男 and "2" shows 女.
            if (sex.equals("1")) {
                sexEdit.setText("男");
            } else if (sex.equals("2")) {
                sexEdit.setText("女");
            }

            if (!TextUtils.isEmpty(birthday) && !birthday.equals("null")) {
                dateEdit.setText(birthday);
            }


            //证件正面照 null状态判断
            if (!positiveImageUrl.equals("null")) {
                String posURl = UrlConfig.baseUrl + "home/Upload/Member/" + positiveImageUrl;
                RequestCreator requestCreator = Picasso.with(UserContactAddActivity.this).load(posURl);
                requestCreator
                        .placeholder(R.mipmap.contact_add_img);
                //圆角图片
                requestCreator.transform(new RoundedCornerTransformation(UserContactAddActivity.this));
                requestCreator.into(positiveImage);
            }
            //证件反面照 null状态判断
            if (!reverseImageUrl.equals("null")) {
                String revURl = UrlConfig.baseUrl + "home/Upload/Member/" + reverseImageUrl;
                RequestCreator requestCreator = Picasso.with(UserContactAddActivity.this).load(revURl);
                requestCreator
                        .placeholder(R.mipmap.contact_add_img);
                //圆角图片
                requestCreator.transform(new RoundedCornerTransformation(UserContactAddActivity.this));
                requestCreator.into(reverseImage);
            }

            //学历
            if (degreesCode.equals("1")) {
                educationEdit.setText("专科");
            } else if (degreesCode.equals("2")) {
                educationEdit.setText("本科");
            } else if (degreesCode.equals("3")) {
                educationEdit.setText("研究生");
            } else if (degreesCode.equals("4")) {
                educationEdit.setText("博士");
            }
            // 处理 province、city 和 dist 为 "null" 的情况
            if (TextUtils.isEmpty(province) | "null".equals(province)) {
                // Empty or "null" ids become "0" so Integer.valueOf can parse them for
                // RegionHelper. These "0" values are also what submitContact sends back unless the
                // place popup is used.
                province = "0";
            }
            if (TextUtils.isEmpty(city) | "null".equals(city)) {
                city = "0";
            }
            if (TextUtils.isEmpty(district) | "null".equals(district)) {
                district = "0";
            }

            String v_info = RegionHelper.getRegionName(this, Integer.valueOf(province), Integer.valueOf(city), Integer.valueOf(district));
            placeEdit.setText(v_info);

            // Profession gets the same "0" substitution, and only the middle argument of
            // getJobName carries the job id.
            if (TextUtils.isEmpty(profession) | "null".equals(profession)) {
                profession = "0";
            }

            String zhiyeName = RegionHelper.getJobName(this, 0, Integer.valueOf(profession), 0);
            jobEdit.setText(zhiyeName);


            // This reverses the type mapping, turning "1", "2" and "3" back into 成人, 儿童 and 老人.
            if (typeCode.equals("1")) {
                typeEdit.setText("成人");
            } else if (typeCode.equals("2")) {
                typeEdit.setText("儿童");
            } else if (typeCode.equals("3")) {
                typeEdit.setText("老人");
            }
        } catch (JSONException e) {
            // A JSONException here means the response was not a JSON object; its message is shown
            // as a toast and the form keeps whatever was filled so far.
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }


    //提交改资料
    public void handleSubmitResult(String response) {

        try {
            // 创建JSONObject表示收到的jsonData
            JSONObject json = new JSONObject(response);
            String status = json.optString("status");
            String msg = json.optString("msg");


            // Only the first argument passed to the hint dialog differs between a status of "1"
            // and any other status. The server's "msg" text is shown in both cases.
            if ("1".equals(status)) {
                tipDialog.showHintDialog("1", msg);
            } else {
                tipDialog.showHintDialog("", msg);
            }

        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 8 becomes "09" and 9 becomes "10". The day is padded below
        // 10, so day 5 gives "05", and month 0 with day 5 yields year + "-01-05".
        String month = (monthOfYear < 9) ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
        String day = (dayOfMonth < 10) ? "0" + (dayOfMonth) : "" + dayOfMonth;
        dateEdit.setText("" + year + "-" + month + "-" + day);
    }


    /**
     * 删除联系人
     ********/
    private void deleteContact() {
        // The loading dialog blocks further delete and submit taps until onFinished closes it.
        loadingDialog.showLoading("数据提交中.....");

        // As in loadContactInfo, the id travels in the URL path rather than as a body field.
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/api/member/delLinkman/id/" + contactId);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                handleDeleteResult(result);
            }

            @Override
            public void onFinished() {
                loadingDialog.dismissLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }


        });
    }

    /**
     * 处理删除结果
     **/
    public void handleDeleteResult(String result) {

        // Same handling as handleSubmitResult: a status of "1" passes "1" as the dialog's first
        // argument, and anything else passes "".
        try {
            // 创建JSONObject表示收到的jsonData
            JSONObject json = new JSONObject(result);
            String status = json.optString("status");
            String msg = json.optString("msg");


            if ("1".equals(status)) {
                tipDialog.showHintDialog("1", msg);
            } else {
                tipDialog.showHintDialog("", msg);

            }

        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
