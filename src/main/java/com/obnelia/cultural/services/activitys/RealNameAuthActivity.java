/*
 * Lets the user view and submit real-name certification data for the current member. On create the
 * views are bound first, then getCardInfo is posted and fillCardInfo copies the reply into the
 * form, picks the type toggle, shows stored images and locks editing by card_status. One shared
 * click listener routes every tap. An image-slot tap sets isFrontSelected or isBackSelected, and a
 * date icon sets datePickerTarget, so the shared callbacks onActivityResult and onDateSet know
 * which field to fill. submitCertification validates the form, posts one multipart request and
 * hands the reply to handleSubmitResult.
 */
package com.obnelia.cultural.services.activitys;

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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter.CalendarDay;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.view.BottomPhonePopup;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.LastInputEditText;
import com.obnelia.cultural.services.view.LoadingController;
import com.obnelia.cultural.services.view.RoundedCornerTransformation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Real-name certification screen. It loads any existing card info on create and lets the user
 * choose certificate type "1" (ID card) or "2" (household register). Front and back images come
 * from the album or the camera, and everything is submitted as one multipart request. Implementing
 * CalendarDatePickerDialogFragment.OnDateSetListener makes the onDateSet(...) date callback below receive the picked date.
 */
public class RealNameAuthActivity extends AppCompatActivity implements CalendarDatePickerDialogFragment.OnDateSetListener {
    private LastInputEditText editCardNumber;
    private EditText editBirthDate;
    private EditText editStartDate;
    private EditText editEndDate;
    private LastInputEditText editTrueName;
    private TextView textIdCard;
    private TextView textHukouBook;
    private TextView textMale;
    private TextView textFemale;
    private ImageView imgFront;
    private ImageView imgBack;
    private ImageView imgDateEnd;
    private TextView tipText1;
    private TextView tipText2;
    private TextView cardStatusText;

    private Button submitButton;

    private BottomPhonePopup photoPopup;
    private DialogHelper messageDialog;
    private LoadingController loadingDialog;
    private TextView textView;
    private LinearLayout lineView;

    /**
     * Path of the most recent album pick or camera shot. takePhoto sets it before launching the
     * camera, and the capture branch of onActivityResult reads it back, so nothing may overwrite
     * it between those two steps.
     */
    private String photoPath = "";
    /**
     * Local files chosen in this session, uploaded as card_fimg and card_bimg. Empty means no new
     * image was picked for that side; validation then accepts the server-side image name instead.
     */
    private String frontImagePath = "";
    private String backImagePath = "";
    /**
     * Sent as "typeid". It is overwritten by a non-empty server value in fillCardInfo, which may be
     * something other than "1" or "2"; then neither type toggle is restyled.
     */
    private String certType = "1";

    /**
     * Which slot the next picked or captured image goes into. Each slot tap sets one flag and
     * clears the other, so at most one is true. Both start false, so a result arriving before any
     * slot tap fills neither slot.
     */
    private boolean isFrontSelected = false;
    private boolean isBackSelected = false;
    /**
     * Image file names reported by getCardInfo. They can hold the literal string "null", which
     * every check treats the same as empty.
     */
    private String frontImageUrl = "";
    private String backImageUrl = "";
    // 1: birth date, 2: start date, 3: end date
    private int datePickerTarget;

    /**
     * Posts to getCardInfo with no body parameters and passes the raw reply string to
     * fillCardInfo. On a network failure a toast is shown and the form keeps its empty defaults.
     */
    private void loadCardInfo() {
        RequestParams requestParams = new RequestParams(UrlConfig.baseUrl + "home/api/member/getCardInfo");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                fillCardInfo(result);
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

    /**
     * Must run before loadCardInfo, because fillCardInfo writes into the views bound here.
     * setContentView comes first so that each findViewById call can resolve its id.
     */
    private void initViews() {
        setContentView(R.layout.activity_real_name_auth);
        ImageView back = (ImageView) findViewById(R.id.title_back);
        back.setOnClickListener(clickListener);

        this.submitButton = (Button) findViewById(R.id.btn_submit);
        this.submitButton.setOnClickListener(clickListener);

        this.cardStatusText = (TextView) findViewById(R.id.text_card_status);

        this.lineView = (LinearLayout) findViewById(R.id.line_view);
        this.textView = (TextView) findViewById(R.id.text_view);

        this.editTrueName = (LastInputEditText) findViewById(R.id.edit_truename);
        this.editCardNumber = (LastInputEditText) findViewById(R.id.edit_card_number);
        this.textIdCard = (TextView) findViewById(R.id.text_sfz);
        this.textIdCard.setOnClickListener(clickListener);

        this.textHukouBook = (TextView) findViewById(R.id.text_hkb);
        this.textHukouBook.setOnClickListener(clickListener);

        this.textFemale = (TextView) findViewById(R.id.text_f);
        this.textFemale.setOnClickListener(clickListener);

        this.textMale = (TextView) findViewById(R.id.text_m);

        this.textMale.setOnClickListener(clickListener);

        this.imgFront = (ImageView) findViewById(R.id.img_1);
        this.imgFront.setOnClickListener(clickListener);

        this.imgBack = (ImageView) findViewById(R.id.img_2);
        this.imgBack.setOnClickListener(clickListener);

        this.tipText1 = (TextView) findViewById(R.id.tishi_1);
        this.tipText2 = (TextView) findViewById(R.id.tishi_2);

        ImageView imgBirthDate = (ImageView) findViewById(R.id.img_date_csrq);
        imgBirthDate.setOnClickListener(clickListener);

        this.editBirthDate = (EditText) findViewById(R.id.edit_date_csrq);

        ImageView imgStartDate = (ImageView) findViewById(R.id.img_date_start);
        imgStartDate.setOnClickListener(clickListener);

        this.editStartDate = (EditText) findViewById(R.id.edit_date_start);

        this.imgDateEnd = (ImageView) findViewById(R.id.img_date_end);
        this.imgDateEnd.setOnClickListener(clickListener);

        this.editEndDate = (EditText) findViewById(R.id.edit_date_end);

        // The popup gets the same listener, which is why the switch below also handles btn_album,
        // take_phone and btn_cancel.
        this.photoPopup = new BottomPhonePopup(this, clickListener);

        this.messageDialog = new DialogHelper(this);

        this.loadingDialog = new LoadingController(this);

    }

    /**
     * Initialised as a field, so it already exists when onCreate calls initViews and attaches it
     * to each view. Every id routed here is dispatched through this single switch; an unlisted id
     * does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_album:
                    RealNameAuthActivity.this.pickFromAlbum();
                    RealNameAuthActivity.this.photoPopup.dismiss();
                    break;
                case R.id.btn_cancel:
                    RealNameAuthActivity.this.photoPopup.dismiss();
                    break;
                case R.id.btn_submit:
                    // Ignores a second tap while a request is running. The loading dialog is shown
                    // just before the post in submitCertification and dismissed in onFinished, so
                    // it marks an in-flight submit.
                    if (RealNameAuthActivity.this.loadingDialog.isShowing()) {
                        return;
                    }
                    RealNameAuthActivity.this.submitCertification();
                    break;
                case R.id.img_1:
                    // Sets the flags that tell onActivityResult to fill the front slot. The
                    // keyboard is hidden before the photo popup is shown.
                    RealNameAuthActivity.this.isFrontSelected = true;
                    RealNameAuthActivity.this.isBackSelected = false;
                    ((InputMethodManager) RealNameAuthActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    RealNameAuthActivity.this.photoPopup.showAtLocation((View) RealNameAuthActivity.this.findViewById(R.id.img_1), 80, 0, 0);
                    break;
                case R.id.img_2:
                    RealNameAuthActivity.this.isFrontSelected = false;
                    RealNameAuthActivity.this.isBackSelected = true;
                    ((InputMethodManager) RealNameAuthActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    RealNameAuthActivity.this.photoPopup.showAtLocation((View) RealNameAuthActivity.this.findViewById(R.id.img_2), 80, 0, 0);
                    break;
                case R.id.img_date_csrq:
                    // The target must be set before the picker opens, because all three pickers
                    // report to the same onDateSet.
                    RealNameAuthActivity.this.datePickerTarget = 1;
                    RealNameAuthActivity.this.showBirthDatePicker();
                    break;
                case R.id.img_date_end:
                    RealNameAuthActivity.this.datePickerTarget = 3;
                    RealNameAuthActivity.this.showEndDatePicker();
                    break;
                case R.id.img_date_start:
                    RealNameAuthActivity.this.datePickerTarget = 2;
                    RealNameAuthActivity.this.showStartDatePicker();
                    break;
                case R.id.take_phone:
                    RealNameAuthActivity.this.takePhoto();
                    RealNameAuthActivity.this.photoPopup.dismiss();
                    break;
                case R.id.text_f:
                    // Gives the tapped toggle the selected text colour and background and the
                    // other toggle the unselected pair. The choice lives only in these styles.
                    RealNameAuthActivity.this.textFemale.setTextColor(-1);
                    RealNameAuthActivity.this.textFemale.setBackgroundResource(R.drawable.contact_add_text_shape_org);
                    RealNameAuthActivity.this.textMale.setTextColor(-6315872);
                    RealNameAuthActivity.this.textMale.setBackgroundResource(R.drawable.contact_add_text_shape_white);
                    break;
                case R.id.text_hkb:
                    // Switches the type sent as typeid and rewords both upload prompts. Images
                    // already chosen for either slot are kept.
                    RealNameAuthActivity.this.certType = "2";
                    RealNameAuthActivity.this.tipText1.setText("请上传户口本户主页照片");
                    RealNameAuthActivity.this.tipText2.setText("请上传户口本本人页照片");
                    RealNameAuthActivity.this.textHukouBook.setTextColor(-1);
                    RealNameAuthActivity.this.textHukouBook.setBackgroundResource(R.drawable.contact_add_text_shape_org);
                    RealNameAuthActivity.this.textIdCard.setTextColor(-6315872);
                    RealNameAuthActivity.this.textIdCard.setBackgroundResource(R.drawable.contact_add_text_shape_white);
                    break;
                case R.id.text_m:
                    RealNameAuthActivity.this.textMale.setTextColor(-1);
                    RealNameAuthActivity.this.textMale.setBackgroundResource(R.drawable.contact_add_text_shape_org);
                    RealNameAuthActivity.this.textFemale.setTextColor(-6315872);
                    RealNameAuthActivity.this.textFemale.setBackgroundResource(R.drawable.contact_add_text_shape_white);
                    break;
                case R.id.text_sfz:
                    RealNameAuthActivity.this.certType = "1";
                    RealNameAuthActivity.this.tipText1.setText("请上传身份证正面照片");
                    RealNameAuthActivity.this.tipText2.setText("请上传身份证背面照片");
                    RealNameAuthActivity.this.textIdCard.setTextColor(-1);
                    RealNameAuthActivity.this.textIdCard.setBackgroundResource(R.drawable.contact_add_text_shape_org);
                    RealNameAuthActivity.this.textHukouBook.setTextColor(-6315872);
                    RealNameAuthActivity.this.textHukouBook.setBackgroundResource(R.drawable.contact_add_text_shape_white);
                    break;
                case R.id.title_back:
                    RealNameAuthActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Checks run in a fixed order, and the first failure shows a dialog and stops. The card number
     * must pass IdCardUtils.isIdCard whatever certType is.
     */
    private void submitCertification() {
        String truename = this.editTrueName.getText().toString();
        if (TextUtils.isEmpty(truename)) {
            this.messageDialog.showMessage("", "姓名不能为空！");
            return;
        }

        String cardNumber = this.editCardNumber.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            this.messageDialog.showMessage("", "证件号码不能为空！");
            return;
        } else if (!IdCardUtils.isIdCard(cardNumber)) {
            this.messageDialog.showMessage("", "请输入正确的身份证号！");
            return;
        }

        // A side counts as supplied when either a server image name or a new local path exists.
        // For example, frontImageUrl "a.jpg" with an empty frontImagePath passes. "null" with an
        // empty path fails.
        if ((TextUtils.isEmpty(this.frontImageUrl) || "null".equals(this.frontImageUrl)) && TextUtils.isEmpty(this.frontImagePath)) {
            this.messageDialog.showMessage("", "请上传证件正面照！");
            return;
        } else if ((TextUtils.isEmpty(this.backImageUrl) || "null".equals(this.backImageUrl)) && TextUtils.isEmpty(this.backImagePath)) {
            this.messageDialog.showMessage("", "请上传证件反面照！");
            return;
        }

        RequestParams requestParams = new RequestParams(UrlConfig.baseUrl + "home/api/member/certification");
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("truename", truename, "multipart/form-data");
        requestParams.addBodyParameter("card_number", cardNumber, "multipart/form-data");
        requestParams.addBodyParameter("typeid", this.certType, "multipart/form-data");
        // card_date is taken from the end-date field, which can be empty when no end date was set
        // or loaded.
        requestParams.addBodyParameter("card_date", this.editEndDate.getText().toString(), "multipart/form-data");
        // Image parts are added only for sides that have a newly picked local file; otherwise no
        // part is sent for that side.
        if (!TextUtils.isEmpty(this.frontImagePath)) {
            requestParams.addBodyParameter("card_fimg", new File(this.frontImagePath), "multipart/form-data");
        }

        if (!TextUtils.isEmpty(this.backImagePath)) {
            requestParams.addBodyParameter("card_bimg", new File(this.backImagePath), "multipart/form-data");
        }

        // Shown before the post so the submit guard in clickListener sees it. xUtils calls
        // onFinished after success, error or cancel, so it is dismissed in every case.
        this.loadingDialog.show("数据提交中.....");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleSubmitResult(result);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

        });
    }


    /**
     * Asks any gallery app for one image. The result comes back to onActivityResult under
     * requestCodePick.
     */
    protected void pickFromAlbum() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        startActivityForResult(intent, UrlConfig.requestCodePick);
    }

    protected void takePhoto() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Without mounted external storage no
        // capture is started and a toast is shown instead.
        if (Environment.getExternalStorageState().equals("mounted")) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File temDir = new File(UrlConfig.mediaDir);
            if (!temDir.exists()) {
                temDir.mkdirs();
            }
            // A millisecond timestamp gives each shot a fresh name, for example mediaDir followed
            // by 1234567890123.jpg. The path is kept so the capture result can rebuild the same
            // URI.
            this.photoPath = UrlConfig.mediaDir + System.currentTimeMillis() + ".jpg";
            File cache = new File(this.photoPath);
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(this, "com.obnelia.cultural.services.fileprovider", cache);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(cache);
            }
            // "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the full-size
            // image to the file at photoPath.
            intent.putExtra("output", imageUri);
            startActivityForResult(intent, UrlConfig.requestCodeCapture);
            return;
        }
        Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the picker with no date range. The chosen date arrives in onDateSet and goes to the
     * birth-date field because datePickerTarget was set to 1.
     */
    public void showBirthDatePicker() {
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();
        cdp.setThemeCustom(R.style.MyCustomBetterPickersDialogs);
        cdp.setOnDateSetListener((CalendarDatePickerDialogFragment.OnDateSetListener) this);
        cdp.show(getSupportFragmentManager(), "fragment_date_picker_name");

    }

    public void showEndDatePicker() {
        // The range starts at a CalendarDay made with no arguments and has no upper bound, since
        // null is passed as the end.
        CalendarDay builder = new CalendarDay();
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();
        cdp.setThemeCustom(R.style.MyCustomBetterPickersDialogs);
        cdp.setDateRange(builder, null);
        cdp.setOnDateSetListener((CalendarDatePickerDialogFragment.OnDateSetListener) this);
        cdp.show(getSupportFragmentManager(), "fragment_date_picker_name");


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(requestCode + ":", "" + resultCode);
        // A cancelled or failed result leaves all paths and previews unchanged.
        if (resultCode == RESULT_OK) {
            // Album result: resolves a file path for upload and shows a preview of the picked
            // image in the selected slot.
            if (requestCode == UrlConfig.requestCodePick) {
                Uri uri = data.getData();
                if (uri != null) {
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        // Takes the data column of the first row as the file path. Without a cursor
                        // or that column it falls back to the URI path. The preview is loaded from
                        // the URI, while the upload later uses this path.
                        cursor.moveToFirst();
                        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        this.photoPath = dataIndex >= 0 ? cursor.getString(dataIndex) : uri.getPath();
                        cursor.close();
                    } else {
                        this.photoPath = uri.getPath();
                    }

                    // Only the slot flagged by the last slot tap takes the path. Album previews
                    // get the rounded-corner transformation; camera previews below do not.
                    if (this.isFrontSelected) {
                        this.frontImagePath = this.photoPath;
                        RequestCreator requestCreator = Picasso.with(this).load(uri);
                        requestCreator.centerCrop();
                        requestCreator.fit();
                        requestCreator.transform(new RoundedCornerTransformation(this));
                        requestCreator.into(this.imgFront);
                    }

                    if (this.isBackSelected) {
                        this.backImagePath = this.photoPath;
                        RequestCreator requestCreator = Picasso.with(this).load(uri);
                        requestCreator.centerCrop();
                        requestCreator.fit();
                        requestCreator.transform(new RoundedCornerTransformation(this));
                        requestCreator.into(this.imgBack);
                    }
                }
            } else if (requestCode == UrlConfig.requestCodeCapture) {
                // Rebuilds the URI the camera wrote to from the photoPath saved in takePhoto,
                // using the same API-level rule, so the preview reads that same file.
                File cache = new File(this.photoPath);
                Uri imageUri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(this, "com.obnelia.cultural.services.fileprovider", cache);
                } else {
                    imageUri = Uri.fromFile(cache);
                }

                if (imageUri != null) {
                    if (this.isFrontSelected) {
                        this.frontImagePath = this.photoPath;
                        RequestCreator requestCreator = Picasso.with(this).load(imageUri);
                        requestCreator.centerCrop();
                        requestCreator.fit();
                        requestCreator.into(this.imgFront);
                    }

                    if (this.isBackSelected) {
                        this.backImagePath = this.photoPath;
                        RequestCreator requestCreator = Picasso.with(this).load(imageUri);
                        requestCreator.centerCrop();
                        requestCreator.fit();
                        requestCreator.into(this.imgBack);
                    }
                }

            } else if (requestCode == UrlConfig.requestCodeCrop) {

                File cache = new File(this.photoPath);
                if (this.photoPath != null) {
                    cache.exists();
                }
            }
        }

    }

    /**
     * initViews must precede loadCardInfo so that the reply handler finds its views bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadCardInfo();
    }

    /**
     * Same as the birth-date picker with no range; datePickerTarget 2 sends the result to the
     * start-date field.
     */
    public void showStartDatePicker() {
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();
        cdp.setThemeCustom(R.style.MyCustomBetterPickersDialogs);
        cdp.setOnDateSetListener((CalendarDatePickerDialogFragment.OnDateSetListener) this);
        cdp.show(getSupportFragmentManager(), "fragment_date_picker_name");


    }

    /**
     * optString returns "" for a missing key, and for a JSON null it returns the string "null",
     * hence the paired checks below. Text fields are filled unconditionally, so missing keys clear
     * them to "".
     */
    public void fillCardInfo(String resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            String cardStatus = jsonObject.optString("card_status");
            String truename = jsonObject.optString("truename");
            String cardNumber = jsonObject.optString("card_number");
            String endDate = jsonObject.optString("card_date");
            this.frontImageUrl = jsonObject.optString("card_fimg");
            this.backImageUrl = jsonObject.optString("card_bimg");
            String tipMessage = jsonObject.optString("view");

            this.editTrueName.setText(truename);
            this.editCardNumber.setText(cardNumber);
            this.editEndDate.setText(endDate);

            // A usable typeid replaces the default "1". The styling below then follows whichever
            // type is now set.
            String typeId = jsonObject.optString("typeid");
            if (!TextUtils.isEmpty(typeId) && !"null".equals(typeId)) {
                this.certType = typeId;
            }

            if ("1".equals(this.certType)) {
                this.tipText1.setText("请上传身份证正面照片");
                this.tipText2.setText("请上传身份证背面照片");
                this.textIdCard.setTextColor(-1);
                this.textIdCard.setBackgroundResource(R.drawable.contact_add_text_shape_org);
                this.textHukouBook.setTextColor(-6315872);
                this.textHukouBook.setBackgroundResource(R.drawable.contact_add_text_shape_white);
            } else if ("2".equals(this.certType)) {
                this.tipText1.setText("请上传户口本户主页照片");
                this.tipText2.setText("请上传户口本本人页照片");
                this.textHukouBook.setTextColor(-1);
                this.textHukouBook.setBackgroundResource(R.drawable.contact_add_text_shape_org);
                this.textIdCard.setTextColor(-6315872);
                this.textIdCard.setBackgroundResource(R.drawable.contact_add_text_shape_white);
            }

            // Server images load only when a real file name was returned; otherwise the slot keeps
            // its layout image.
            if (!TextUtils.isEmpty(this.frontImageUrl) && !this.frontImageUrl.equals("null")) {
                // The image name from the server is appended to baseUrl plus the upload folder.
                // The placeholder set by placeholder(...) is what the view shows until the load completes.
                RequestCreator requestCreator = Picasso.with(this).load(UrlConfig.baseUrl + "/home/Upload/Member/" + this.frontImageUrl);
                requestCreator.placeholder(R.mipmap.contact_add_img);
                requestCreator.centerCrop();
                requestCreator.fit();
                requestCreator.into(this.imgFront);
            }
            // Same loading rule for the back image, which goes into the second slot.
            if (!TextUtils.isEmpty(this.backImageUrl) && !this.backImageUrl.equals("null")) {
                RequestCreator requestCreator = Picasso.with(this).load(UrlConfig.baseUrl + "/home/Upload/Member/" + this.backImageUrl);
                requestCreator.placeholder(R.mipmap.contact_add_img);
                requestCreator.centerCrop();
                requestCreator.fit();
                requestCreator.into(this.imgBack);
            }


            // cardStatus comes from optString, so it is never null and equals() is safe. The
            // submit button is made visible only for "0" (not submitted) and "3" (rejected). Any
            // other value, including "", leaves the status text and controls unchanged.
            if (cardStatus.equals("0")) {
                cardStatusText.setText("未提交认证");
                submitButton.setVisibility(View.VISIBLE);
            } else if (cardStatus.equals("1")) {
                cardStatusText.setText("认证审核中");
                // Under review: the name and number fields are disabled, and removing the
                // listeners stops both image slots and the end-date icon from opening pickers.
                editTrueName.setEnabled(false);
                editCardNumber.setEnabled(false);
                imgFront.setOnClickListener(null);
                imgBack.setOnClickListener(null);
                imgDateEnd.setOnClickListener(null);
            } else if (cardStatus.equals("2")) {
                cardStatusText.setText("认证审核通过");
                // Approved: locks the same controls as under review.
                editTrueName.setEnabled(false);
                editCardNumber.setEnabled(false);
                imgFront.setOnClickListener(null);
                imgBack.setOnClickListener(null);
                imgDateEnd.setOnClickListener(null);
            } else if (cardStatus.equals("3")) {
                submitButton.setVisibility(View.VISIBLE);
                cardStatusText.setText("认证审核未通过");
            }

            // The optional server note in "view" is shown only when present, by making its
            // container visible.
            if (!TextUtils.isEmpty(tipMessage) && !"null".equals(tipMessage)) {
                lineView.setVisibility(View.VISIBLE);
                textView.setText(tipMessage);
            }


        } catch (JSONException exception) {
            // Malformed JSON shows the parser message; fields already set before the failure stay
            // as they are.
            Toast.makeText(x.app(), exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Status "1" is passed to the dialog as its first argument, and any other status, including a
     * missing one, is passed as "". The server's msg text is shown either way.
     */
    public void handleSubmitResult(String resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            String status = jsonObject.optString("status");
            String msg = jsonObject.optString("msg");
            if ("1".equals(status)) {
                this.messageDialog.showMessage("1", msg);
            } else {
                this.messageDialog.showMessage("", msg);
            }

        } catch (JSONException exception) {
            Toast.makeText(x.app(), exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * monthOfYear is zero-based, so one is added and then padded to two digits. For example, 8
     * gives "09" and 9 gives "10", and day 5 becomes "05", producing year-MM-dd text.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        String mon, days;
        if (monthOfYear < 9) {
            mon = "0" + (monthOfYear + 1);
        } else {
            mon = "" + (monthOfYear + 1);
        }
        if (dayOfMonth < 10) {
            days = "0" + dayOfMonth;
        } else {
            days = "" + dayOfMonth;
        }
        // datePickerTarget, set by the icon that opened the picker, picks which field receives the
        // formatted text.
        if (this.datePickerTarget == 1) {
            this.editBirthDate.setText(year + "-" + mon + "-" + days);
        } else if (this.datePickerTarget == 2) {
            CalendarDay builder = new CalendarDay(year, monthOfYear, dayOfMonth);
            this.editStartDate.setText(year + "-" + mon + "-" + days);
        } else if (this.datePickerTarget == 3) {
            this.editEndDate.setText(year + "-" + mon + "-" + days);
        }
    }

}
