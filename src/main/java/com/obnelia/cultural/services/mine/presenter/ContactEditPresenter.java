/*
 * Drives a screen that creates or edits one contact person. attachView reads the "id" and "type"
 * extras from the launching intent. When an id is present it shows a loading state and fetches the
 * person's details, copying sex, type, profession, degrees, region ids and typeid into fields.
 * save() checks the name and phone from the view, then posts those fields with the typed inputs
 * either as a plain form or, when the view reports a photo path, as an upload. pickContact sets
 * pickerMode before asking for permissions, so the grant callback knows which picker to open.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.SettingDialog;
import com.zhihu.matisse.SelectionCreator;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ContactDetailsEntity;
import com.obnelia.cultural.services.bean.Occupation;
import com.obnelia.cultural.services.bean.RealEntity;
import com.obnelia.cultural.services.bean.ResultBean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.http.request.UploadRequest;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.PermissionList;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.util.matisse.GifSizeFilter;
import com.obnelia.cultural.services.util.matisse.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactEditPresenter extends BasePresenter2<ContactEditPresenter.ContactEditView> {
    private List<String> genders = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    private List<Occupation> occupations = new ArrayList<>();
    private List<String> certificateTypes = new ArrayList<>();
    private int pickerMode = 0; //0为没有选择任何模式 1为选择图片模式 2为选择联系人
    /**
     * sex and typeId start at "1" and memberType, degrees and profession start empty, so a new
     * contact is posted with these defaults unless loadPersonalInfo overwrites them.
     */
    private String sex = "1";
    private String typeId= "1";
    private String memberType = "";
    private String degrees = "";
    private String profession = "";
    /**
     * The three region ids stay 0 unless loaded details carry a province; save then sends them as
     * the string "0".
     */
    private int provinceId;
    private int cityId;
    private int districtId;
    /**
     * Comes from the intent's "id" extra; an empty value selects create mode, otherwise it is
     * appended to the detail, delete and edit URLs.
     */
    private String personId;
    /**
     * Comes from the intent's "type" extra; when it equals "1", a successful save sets RESULT_OK
     * before finishing.
     */
    private String entryType;

    /**
     * Both are built in attachView, and save shows the dialog, so save must not run before
     * attachView.
     */
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog progressDialog;

    /**
     * One request code links pickContact's permission request to the two annotated callbacks
     * below; AndPermission delivers the result to the method whose annotation carries the same
     * code.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 65536;

    /**
     * Runs when the requested permissions are refused; it shows AndPermission's default settings
     * dialog (request code 500) so the user can grant them in system settings.
     */
    @PermissionNo(PERMISSION_CAMERA_REQUEST_CODE)
    private void getPermissionNo(List<String> grantedPermissions) {
        SettingDialog i = AndPermission.defaultSettingDialog(getActivity(), 500);
        i.setTitle("");
        i.setMessage("您拒绝了我们必须需要的权限 去开启权限");
        i.setPositiveButton("");
        i.show();
    }

    /**
     * Runs when the permissions are granted and branches on pickerMode: mode 1 opens the Matisse
     * media picker and mode 2 opens the system contacts list; mode 0 does nothing.
     */
    @PermissionYes(PERMISSION_CAMERA_REQUEST_CODE)
    private void getPermissionYes(List<String> grantedPermissions) {
        if (pickerMode == 1) {
            SelectionCreator matisse = com.zhihu.matisse.Matisse.from(getActivity())
                    .choose(com.zhihu.matisse.MimeType.ofAll(), false);
            matisse.countable(true);
            matisse.capture(true);
            matisse.theme(R.style.Matisse_Dracula);
            // Photos taken with the camera are written through the app's file provider under this
            // authority string.
            matisse.captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.obnelia.cultural.services.fileprovider"));
            // Only one item may be picked, which matches save uploading a single image.
            matisse.maxSelectable(1);
            matisse.addFilter(new GifSizeFilter(320, 320, 5242880));
            matisse.gridExpectedSize(getActivity().getResources().getDimensionPixelSize(R.dimen.grid_expected_size));
            matisse.restrictOrientation(1);
            matisse.thumbnailScale(0.85f);
            matisse.imageEngine(new GlideImageLoader());
            matisse.originalEnable(true);
            matisse.maxOriginalSize(10);
            matisse.forResult(23);
        } else if (pickerMode == 2) {
            Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            getActivity().startActivityForResult(intent1, 1);
        }
    }

    /**
     * Posts to the personal-info URL for personId. On success it hides the loading view and lets
     * the view display the entity. It then copies the editable values into fields so that a later
     * save sends them back unless they are changed.
     */
    private void loadPersonalInfo(){
        String url = "home/api/member/getPersonalInfo/id/" + personId;
        new RetrofitManager().createService(ApiService.class).postContactDetails(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<ContactDetailsEntity>() {
                    @Override
                    public void onSuccess(ContactDetailsEntity entity) {
                        getView().dismissLoading();
                        getView().showDetails(entity);
                        sex = entity.getSex();
                        memberType = entity.getType();
                        profession = entity.getProfession();
                        degrees = entity.getDegrees();
                        String province = entity.getProvince();
                        // Region ids are parsed only when the province is non-empty and is not the
                        // literal text "null"; city and dist are parsed under the same check, so
                        // they are expected to be numeric whenever province is.
                        if (!TextUtils.isEmpty(province) && !province.equals("null")) {
                            provinceId = Integer.valueOf(entity.getProvince());
                            cityId = Integer.valueOf(entity.getCity());
                            districtId = Integer.valueOf(entity.getDist());
                        }
                        typeId=entity.getTypeid();
                    }
                });
    }

    /**
     * Fills the in-memory choice lists with two genders, three types, 38 occupations with ids "1"
     * to "38", and four certificate types. It appends without clearing, so each call adds another
     * full set.
     */
    private void initOptions() {
        genders.add("");
        genders.add("");

        types.add("");
        types.add("");
        types.add("");

        occupations.add(new Occupation("1", ""));
        occupations.add(new Occupation("2", ""));
        occupations.add(new Occupation("3", ""));
        occupations.add(new Occupation("4", ""));
        occupations.add(new Occupation("5", ""));
        occupations.add(new Occupation("6", ""));
        occupations.add(new Occupation("7", ""));
        occupations.add(new Occupation("8", ""));
        occupations.add(new Occupation("9", ""));
        occupations.add(new Occupation("10", ""));
        occupations.add(new Occupation("11", ""));
        occupations.add(new Occupation("12", ""));
        occupations.add(new Occupation("13", ""));
        occupations.add(new Occupation("14", ""));
        occupations.add(new Occupation("15", ""));
        occupations.add(new Occupation("16", ""));
        occupations.add(new Occupation("17", ""));
        occupations.add(new Occupation("18", ""));
        occupations.add(new Occupation("19", ""));
        occupations.add(new Occupation("20", ""));
        occupations.add(new Occupation("21", ""));
        occupations.add(new Occupation("22", ""));
        occupations.add(new Occupation("23", ""));
        occupations.add(new Occupation("24", ""));
        occupations.add(new Occupation("25", ""));
        occupations.add(new Occupation("26", ""));
        occupations.add(new Occupation("27", ""));
        occupations.add(new Occupation("28", "硕士/博士研究生"));
        occupations.add(new Occupation("29", ""));
        occupations.add(new Occupation("30", ""));
        occupations.add(new Occupation("31", ""));
        occupations.add(new Occupation("32", ""));
        occupations.add(new Occupation("33", ""));
        occupations.add(new Occupation("34", ""));
        occupations.add(new Occupation("35", ""));
        occupations.add(new Occupation("36", "餐饮/服务/出行"));
        occupations.add(new Occupation("37", ""));
        occupations.add(new Occupation("38", ""));

        certificateTypes.add("");
        certificateTypes.add("");
        certificateTypes.add("");
        certificateTypes.add("");
    }

    /**
     * Deletes the contact with the current personId. The screen shows the server message and
     * closes only when the status is "1"; any other status, or an error, leaves the screen open.
     */
    public void deleteContact(){
        String url = "home/api/member/delLinkman/id/" + personId;
        new RetrofitManager().createService(ApiService.class).postResult(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean entity) {
                        if("1".equals(entity.getStatus())) {
                            ToastUtil.createAndShow(entity.getMsg());
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void showError(String error) {

                    }
                });
    }

    /**
     * pickerMode must be set before start(), because the grant callback reads it to choose the
     * contacts picker. callback(this) lets AndPermission find the annotated methods on this
     * presenter.
     */
    public void pickContact(){
        pickerMode = 2;
        Request rationale = AndPermission.with(getActivity());

        rationale.requestCode(PERMISSION_CAMERA_REQUEST_CODE);
        rationale.permission(PermissionList.REQUIRED);
        rationale.callback(this);
        rationale.start();
    }

    /**
     * status 1 creates a contact through addPersonal with no id. Any other value edits the contact
     * through editPersonal and adds personId as "id".
     */
    public void save(int status) {
        String username = getView().getNameInput().getText().toString().trim();
        String phone = getView().getPhoneInput().getText().toString().trim();
        String document = getView().getDocumentInput().getText().toString().trim();
        // After trimming, a name must have at least two characters: "A" is rejected, while " Al "
        // becomes "Al" and passes.
        if (TextUtils.isEmpty(username) || username.length() == 1) {
            ToastUtil.createAndShow("请输入正确的姓名");
            return;
        }
        // Only the length is checked: after trimming, the phone must be exactly 11 characters, so
        // a 10-digit entry is rejected and letters are not caught.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.createAndShow("请输入正确的手机号码");
            return;
        }
        String imagePath = getView().getPhotoPath();

        List<String> imagePaths = new ArrayList<>();
        // The list holds the path even when it is empty, but only the upload branch below reads
        // it.
        imagePaths.add(imagePath);

        String path;
        // The dialog is shown only after both checks pass, so an early return never leaves it
        // open; every callback below dismisses it.
        progressDialog.show();
        HashMap<String,String> params;
        params = new HashMap<>();
        if(status == 1){
            path = "home/api/member/addPersonal";
        } else {
            params.put("id",personId);
            path = "home/api/member/editPersonal";
        }
        params.put("username", username);
        params.put("sex", sex);
        params.put("tel", phone);
        params.put("type", memberType);
        params.put("profession", profession);
        params.put("degrees", degrees);
        params.put("province", String.valueOf(provinceId));
        params.put("city", String.valueOf(cityId));
        params.put("dist", String.valueOf(districtId));
        params.put("typeid",typeId);
        params.put("document_number", document);

        // Keys pair by position with imagePaths, so the one image is sent under "img_positive".
        List<String> keys = new ArrayList<>();
        keys.add("img_positive");
        // With no photo path the fields go as a plain form post; otherwise UploadRequest sends
        // them together with the image file.
        if (TextUtils.isEmpty(imagePath)) {
            new RetrofitManager().createService(ApiService.class).postRealName(path, params)
                    .compose(RetrofitManager.applySchedulers())
                    .subscribe(new LoadingObserver<RealEntity>() {
                        @Override
                        public void onSuccess(RealEntity entity) {
                            progressDialog.dismiss();
                            ToastUtil.createAndShow(entity.getMsg());
                            // When entryType is "1", RESULT_OK with an empty intent tells the
                            // caller that a save happened; both branches then finish the screen.
                            if(entryType.equals("1")){
                                Intent intent = new Intent();
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            } else {
                                getActivity().finish();
                            }

                        }

                        @Override
                        public void showError(String error) {
                            progressDialog.dismiss();
                            ToastUtil.createAndShow("");
                        }
                    });
        } else {
            UploadRequest.uploadRealInfo(path, keys, params, imagePaths)
                    .subscribe(new LoadingObserver<RealEntity>() {
                        @Override
                        public void onSuccess(RealEntity entity) {
                            progressDialog.dismiss();
                            ToastUtil.createAndShow(entity.getMsg());
                            if(entryType.equals("1")){
                                getActivity().setResult(Activity.RESULT_OK, new Intent());
                            }
                            getActivity().finish();
                        }

                        @Override
                        public void showError(String error) {
                            progressDialog.dismiss();
                            ToastUtil.createAndShow("");
                        }
                    });
        }
    }

    /**
     * Builds the upload dialog, which touches outside it do not dismiss, then reads the intent
     * extras; getExtras() expects the intent to carry a bundle.
     */
    @Override
    public void attachView(MVPActivity activity, ContactEditView view) {
        super.attachView(activity, view);
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage("上传中。。。。");
        progressDialog = dialogBuilder.create();
        progressDialog.setCanceledOnTouchOutside(false);

        personId = getActivity().getIntent().getExtras().getString("id");
        entryType = getActivity().getIntent().getStringExtra("type");
        // An empty id means a new contact, so only the option lists are built; otherwise the
        // loading view is shown and the details are fetched.
        if(TextUtils.isEmpty(personId)) {
            initOptions();
        } else {
            getView().getLoadingView().setVisibility(View.VISIBLE);
            getView().showLoading();
            initOptions();
            loadPersonalInfo();
        }
    }

    /**
     * save reads the three inputs and getPhotoPath from this view; an empty photo path selects the
     * post without an image.
     */
    public interface ContactEditView extends MvpView {
        TextView getLoadingView();

        TextView getTipView();

        void showDetails(ContactDetailsEntity entity);

        EditText getNameInput();

        EditText getPhoneInput();

        EditText getDocumentInput();

        String getPhotoPath();

        TextView getFooterView();
    }
}
