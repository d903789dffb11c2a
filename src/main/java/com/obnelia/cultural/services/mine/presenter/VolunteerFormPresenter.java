/*
 * Drives a volunteer registration and edit form: it loads pick-list options and any existing
 * volunteer record, fills the screen from that record, lets the user change fields through picker
 * dialogs and child activities, and submits the fields to the server. attach starts two
 * independent requests whose replies can arrive in either order, and it wires the top-bar submit
 * button. A successful record lookup switches the presenter into edit mode, which decides two
 * things: whether submit uploads a new avatar first, and whether the register or the update
 * endpoint is called. The cached ids, the edit flag and the load-failure flag are shared by the
 * network callbacks, the pickers and saveVolunteer.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.VolunTeerBean;
import com.obnelia.cultural.services.bean.VolunteerInfoBean;
import com.obnelia.cultural.services.bean.VolunteerResultBean;
import com.obnelia.cultural.services.mine.AddressActivity;
import com.obnelia.cultural.services.mine.ArtResumeActivity;
import com.obnelia.cultural.services.mine.IDCodeActivity;
import com.obnelia.cultural.services.mine.PhoneActivity;
import com.obnelia.cultural.services.mine.ResumeActivity;
import com.obnelia.cultural.services.mine.SelectSchoolActivity;
import com.obnelia.cultural.services.mine.VocationActivity;
import com.obnelia.cultural.services.mine.VolunTeerNameActivity;
import com.obnelia.cultural.services.mine.adapter.EducationAdapter;
import com.obnelia.cultural.services.mine.adapter.MajorAdapter;
import com.obnelia.cultural.services.mine.adapter.OrganizeAdapter;
import com.obnelia.cultural.services.mine.adapter.PoliticsAdapter;
import com.obnelia.cultural.services.mine.adapter.StringAdapter;
import com.obnelia.cultural.services.mine.adapter.StringListAdapter;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.http.request.UploadRequest;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.util.matisse.GifSizeFilter;
import com.obnelia.cultural.services.util.matisse.GlideImageLoader;
import com.obnelia.cultural.services.view.Topbar;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.view.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//志愿者注册和修改界面
public class VolunteerFormPresenter extends BasePresenter2<VolunteerFormPresenter.VolunteerFormView> {
    /**
     * These four lists are assigned only in loadEducationOptions' success callback and stay null
     * until then; the street, politics, major and education pickers hand them straight to their
     * adapters.
     */
    List<VolunTeerBean.DataBean.EducationBean> educations;//学历
    List<VolunTeerBean.DataBean.MajorBean> majors;//专业
    List<VolunTeerBean.DataBean.OrganizeBean> organizeList;//街道
    List<VolunTeerBean.DataBean.PoliticsBean> politicsList;//政治面貌
    /**
     * These are server ids for the current street, politics and major choices. fillForm sets them
     * from an existing record and picker taps overwrite them, and saveVolunteer sends them as
     * organization.id, politics.id and major. On a new registration they stay null until the user
     * picks a value.
     */
    private String organizationId,politicsId,majorId;
    /**
     * educationId works like the ids above. volunteerId is set only by fillForm and is sent as
     * "id" on update. picture keeps the server's stored avatar path, which an edit submit sends
     * back unchanged.
     */
    String educationId,volunteerId,picture;
    /**
     * Kept in a field so the dialog outlives selectDate; each call replaces it with a new
     * instance.
     */
    private DatePickerDialog datePicker;
    /**
     * Shown by selectNation as picker type 5; the tapped text is written verbatim into the nation
     * field and later sent as "nation".
     */
    String[] ethnicities = {"汉族", "壮族", "满族", "回族", "苗族", "维吾尔族", "土家族", "彝族", "蒙古族", "藏族",
            "布依族", "侗族", "瑶族", "朝鲜族", "白族", "哈尼族", "哈萨克族", "黎族", "傣族", "畲族", "傈僳族", "仡佬族",
            "东乡族", "高山族", "拉祜族", "水族", "佤族", "纳西族", "羌族", "土族", "仫佬族", "锡伯族", "柯尔克孜族",
            "达斡尔族", "景颇族", "毛南族", "撒拉族", "布朗族", "塔吉克族", "阿昌族", "普米族", "鄂温克族", "怒族", "京族",
            "基诺族", "德昂族", "保安族", "俄罗斯族", "裕固族", "乌孜别克族", "门巴族", "鄂伦春族", "独龙族", "塔塔尔族",
            "赫哲族", "珞巴族"};//民族
    /**
     * Every entry ends in the single character 年. saveVolunteer drops the last character to get
     * the number ("12年" becomes "12"), and fillForm appends 年 to the server value, so both
     * directions stay in step.
     */
    String[] serviceYearOptions = {"1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年", "11年", "12年", "13年", "14年", "15年", "16年", "17年", "18年", "19年", "20年", "21年"};//服务年限

    /**
     * super.attach runs first so that getView and getActivity are usable. Both requests are only
     * started here and finish later in any order, while the top bar is wired at once.
     */
    @Override
    public void attach(MVPActivity activity, VolunteerFormPresenter.VolunteerFormView view) {
        super.attach(activity, view);
        loadEducationOptions();
        loadVolunteerInfo();
        initTopbar();
    }
    //提交报名信息
    private boolean isEdit = false;//true编辑 ，false 新增
    /**
     * Set when the record lookup fails, so submit cannot run as a new registration while it is
     * unknown whether a record already exists.
     */
    private boolean infoLoadFailed = false;
    /**
     * Submit has two paths. In edit mode it saves straight away with the stored picture path.
     * Otherwise it requires a chosen image, uploads it, and saves with the URL the upload returns.
     */
    private void submit() {
        // Blocks submit and retries the lookup; the user must tap submit again after the retry
        // succeeds.
        if (infoLoadFailed) {
            ToastUtil.createAndShow("志愿者信息加载失败，正在重新加载");
            loadVolunteerInfo();
            return;
        }
        if(isEdit){
            getView().showLoading();
            // In this branch the image chosen through pickPhoto is not uploaded; only the
            // previously stored path is sent.
            saveVolunteer(picture);//更新图片picture为原来的图片url
        }else{
            final List<String> selectImages = getView().getSelectedImages();
            // Returns before showLoading, so no loading indicator is left showing when no image
            // has been chosen.
            if (selectImages.isEmpty()) {
                ToastUtil.createAndShow("请选择头像");
                return;
            }
            String url = "course/course/uploadImg";
            getView().showLoading();
            List<String> paths = new ArrayList<>();
            paths.add(" file");
            // uploadFiles takes a one-element list plus the selected image paths; the view is
            // asked for the images a second time here.
            UploadRequest.uploadFiles(url, paths, null, getView().getSelectedImages())
                    .subscribe(new LoadingObserver<String>() {
                    @Override
                    public void onSuccess(String imgUrl) {
                    Logger.debug("上传图片返回" + imgUrl);
                        saveVolunteer(imgUrl);
                    }

                    @Override
                    public void showError(String message) {
                        // Only the indicator is hidden; no state changes, so the user can simply
                        // submit again.
                        getView().hideLoading();
                    }
                });

        }
    }
    //加载志愿者信息
    private void loadVolunteerInfo(){
        new RetrofitManager()
                .createService(ApiService.class)
                .getVolunteerInfo("course/mobile/volunteerInfo")
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<VolunteerInfoBean>() {
                    @Override
                    public void onSuccess(VolunteerInfoBean volunteerInfoBean) {
                        Logger.debug("获取志愿者信息");
                        // Cleared on every success, so a retry started from submit unblocks later
                        // submits.
                        infoLoadFailed = false;
                        VolunteerInfoBean.DataBean data=volunteerInfoBean.getData();
                        if(data==null){
                            Logger.debug("当前暂无注册");
                        }else{
                            fillForm(volunteerInfoBean.getData());
                        }
                    }

                    @Override
                    public void showError(String message) {
                        infoLoadFailed = true;
                    }
                });
    }
    //加载学历、政治面貌、专业、所属街道的下拉列表
    private void loadEducationOptions() {
        // 加载学历等数据
        new RetrofitManager()
                .createService(ApiService.class)
                .getVolunteerOptions("course/mobile/pemo")
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<VolunTeerBean>() {
                    @Override
                    public void onSuccess(VolunTeerBean volunTeerBean) {
                        // getData() is dereferenced four times without a null check, so a response
                        // without data throws here.
                        educations = volunTeerBean.getData().getEducation();
                        majors=volunTeerBean.getData().getMajor();
                        organizeList=volunTeerBean.getData().getOrganize();
                        politicsList=volunTeerBean.getData().getPolitics();
                    }

                    @Override
                    public void showError(String message) {

                    }
                });

    }
    /**
     * The top bar's right-hand text becomes the form's submit button; its listener is the only
     * caller of submit shown.
     */
    private void initTopbar() {
        Topbar topbar = (Topbar) getView().getViewFinder().findView(R.id.topbar);
        topbar.setRightText("提交");
        topbar.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }
    /**
     * Opens the Matisse picker for at most one image, with camera capture through the given
     * file-provider authority. The result is delivered to the activity's onActivityResult under
     * request code 23; the view then reports the chosen paths through getSelectedImages.
     */
    public void pickPhoto() {
        Matisse.from(getActivity())
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .theme(R.style.Matisse_Dracula)
                .captureStrategy(new CaptureStrategy(true, "com.obnelia.cultural.services.fileprovider"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(getActivity().getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageLoader())
                .originalEnable(true)
                .maxOriginalSize(10)
                .forResult(23);
    }

    //选择住址
    public void selectAddress() {
        // Each child screen gets the field's current text as an extra so it can prefill, and its
        // own request code to tell replies apart: 24 name, 25 ID code, 26 phone, 27 art resume, 28
        // resume, 29 school, 30 vocation, 31 address.
        Intent intent = new Intent(getActivity(), AddressActivity.class);
        intent.putExtra("address", getView().getViewFinder().findTextView(R.id.address).getText().toString());
        getActivity().startActivityForResult(intent, 31);
    }

    //选择国籍
    public void selectCountry() {
        // A fixed two-item list for type 1, which writes the tapped text into the country field.
        List<String> country = new ArrayList<>();
        country.add("中国");
        country.add("外国");
        showPickerDialog(1, country,null,null,null,null);
    }


    //选所属街道
    public void selectStreet() {
        // Passes organizeList as it stands now, so the picker only has rows once the options
        // request has succeeded.
        showPickerDialog(3, null,organizeList,null,null,null);
    }

    //选择政治面貌
    public void selectPolitics() {
        showPickerDialog(4, null,null,politicsList,null,null);

    }

    //选择民族
    public void selectNation() {
        showPickerDialog(5, Arrays.asList(ethnicities),null,null,null,null);
    }

    //选择专业
    public void selectMajor() {
        showPickerDialog(6, null,null,null,majors,null);

    }

    //选择服务时长
    public void selectYears() {
        showPickerDialog(7, Arrays.asList(serviceYearOptions),null,null,null,null);

    }

    //选择学历
    public void selectEducation() {
        // Case 8 reads only its educations argument, so politicsList in the politics slot is
        // ignored there.
        showPickerDialog(8, null,null,politicsList,null,educations);
    }

    //选择服务时间
    public void selectTime() {
        // The third option here reads 所有时段, while fillForm writes 所有时间段; saveVolunteer maps both
        // to "3" because it only tests for the other two strings.
        List<String> time = new ArrayList<>();
        time.add("周末");
        time.add("工作日");
        time.add("所有时段");
        showPickerDialog(9, time,null,null,null,null);
    }

    //选择性别
    public void selectSex() {
        List<String> time = new ArrayList<>();
        time.add("男");
        time.add("女");
        showPickerDialog(2, time,null,null,null,null);

    }


    //选择出生日期
    public void selectDate() {
        // The selectable range runs from 1970-05-01 to the current moment, and the chosen
        // timestamp is written back as text through long2Str.
        long startTs = DateUtils.str2Long("1970-05-01", false);
        long endTs = System.currentTimeMillis();
        datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long ts) {
                String date = DateUtils.long2Str(ts, false);
                getView().getViewFinder().findTextView(R.id.date).setText(date);
            }
        }, startTs, endTs);
        datePicker.setCancelable(false);
        datePicker.setCanShowPreciseTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(false);
        // The field's current text is passed in so the dialog can open on the date already shown.
        datePicker.show(getView().getViewFinder().findTextView(R.id.date).getText().toString());
    }
    public void selectVocation() {
        Intent i = new Intent(getActivity(), VocationActivity.class);
        i.putExtra("vocation", getView().getViewFinder().findTextView(R.id.vocation).getText().toString().trim());
        getActivity().startActivityForResult(i, 30);
    }

    public void selectArtResume() {
        Intent i = new Intent(getActivity(), ArtResumeActivity.class);
        i.putExtra("art", getView().getViewFinder().findTextView(R.id.volunteer_art).getText().toString().trim());
        getActivity().startActivityForResult(i, 27);
    }

    public void selectSchool() {
        Intent i = new Intent(getActivity(), SelectSchoolActivity.class);
        i.putExtra("school", getView().getViewFinder().findTextView(R.id.school).getText().toString().trim());
        getActivity().startActivityForResult(i, 29);
    }

    public void selectResume() {
        Intent i = new Intent(getActivity(), ResumeActivity.class);
        i.putExtra("resume", getView().getViewFinder().findTextView(R.id.resume).getText().toString().trim());
        getActivity().startActivityForResult(i, 28);
    }

    //姓名
    public void selectUsername() {
        Intent i = new Intent(getActivity(), VolunTeerNameActivity.class);
        // Unlike the other screens, the name goes in untrimmed as a CharSequence through Intent's
        // CharSequence overload.
        i.putExtra("username", getView().getViewFinder().findTextView(R.id.username).getText());
        getActivity().startActivityForResult(i, 24);
    }

    public void selectIdCode() {
        Intent i = new Intent(getActivity(), IDCodeActivity.class);
        i.putExtra("code", getView().getViewFinder().findTextView(R.id.idcode).getText().toString().trim());
        getActivity().startActivityForResult(i, 25);
    }

    public void selectPhone() {
        Intent i = new Intent(getActivity(), PhoneActivity.class);
        i.putExtra("phone", getView().getViewFinder().findTextView(R.id.phone).getText().toString().trim());
        getActivity().startActivityForResult(i, 26);
    }
//从服务器获取数据，填充到对应的字段中
    private void fillForm(VolunteerInfoBean.DataBean resultBean){
        isEdit = true;
        volunteerId=String.valueOf(resultBean.getId());
        politicsId=String.valueOf(resultBean.getPolitics().getId());
        educationId=String.valueOf(resultBean.getEducation().getId());
        // The major id comes straight from getMajor(), while the other three ids go through a
        // nested getId().
        majorId=String.valueOf(resultBean.getMajor());
        organizationId=String.valueOf(resultBean.getOrganization().getId());
        picture=resultBean.getPicture();

        // The avatar is loaded from baseUrl plus the stored relative path, and the path itself is
        // kept unprefixed in picture for resubmission.
        RequestBuilder<Drawable> builder = Glide.with(getActivity()).load(UrlConfig.baseUrl+resultBean.getPicture());
        builder.apply(MyApplication.getImageOptions());
        builder.into(getView().getViewFinder().findImageView(R.id.image));//头像

        getView().getViewFinder().findTextView(R.id.username).setText(resultBean.getRealName());
        getView().getViewFinder().findTextView(R.id.idcode).setText(resultBean.getIdCard());
        getView().getViewFinder().findTextView(R.id.country).setText(resultBean.getCountry());
        // The birthday arrives as a timestamp and is shown in the same text format that selectDate
        // writes and saveVolunteer sends.
        getView().getViewFinder().findTextView(R.id.date).setText(DateUtils.long2Str(resultBean.getBirthday(),false));//出生日期
        getView().getViewFinder().findTextView(R.id.sex).setText(resultBean.getGender());
        getView().getViewFinder().findTextView(R.id.Street).setText(resultBean.getOrganization().getName());
        getView().getViewFinder().findTextView(R.id.Political).setText(resultBean.getPolitics().getName());
        getView().getViewFinder().findTextView(R.id.school).setText(resultBean.getGraduateSchool());
        getView().getViewFinder().findTextView(R.id.education).setText(resultBean.getEducation().getName());
        getView().getViewFinder().findTextView(R.id.nation).setText(resultBean.getNation());
        getView().getViewFinder().findTextView(R.id.phone).setText(resultBean.getPhone());
        getView().getViewFinder().findTextView(R.id.address).setText(resultBean.getAddress());
        getView().getViewFinder().findTextView(R.id.vocation).setText(resultBean.getProfessionName());
        getView().getViewFinder().findTextView(R.id.major).setText(resultBean.getMajorStr());

            // serviceFlag is mapped as 1 to 周末, 2 to 工作日 and any other value to 所有时间段;
            // saveVolunteer reverses this to "1", "2" and "3". A null serviceFlag throws here.
            if(resultBean.getServiceFlag().equals("1")){
                getView().getViewFinder().findTextView(R.id.time).setText("周末");
            }else if(resultBean.getServiceFlag().equals("2")){
                getView().getViewFinder().findTextView(R.id.time).setText("工作日");
            }else {
                getView().getViewFinder().findTextView(R.id.time).setText("所有时间段");
            }

        // A duration of 3 is shown as "3年", matching the picker entries that saveVolunteer strips.
        getView().getViewFinder().findTextView(R.id.years).setText(resultBean.getServiceDuration()+"年");
        getView().getViewFinder().findTextView(R.id.volunteer_art).setText(resultBean.getArtResume());
        getView().getViewFinder().findTextView(R.id.resume).setText(resultBean.getVolunteerResume());

        // Status 0 is under review, 1 is approved and 2 is rejected; any other value leaves the
        // status text unchanged. Only the approved case locks the form by making the text fields
        // unclickable, and the avatar and the top-bar submit button stay active.
        if(resultBean.getLastStatus()==0){
            getView().getViewFinder().findTextView(R.id.status).setText("审核状态:审核中");
        }else if(resultBean.getLastStatus()==1){
            getView().getViewFinder().findTextView(R.id.username).setClickable(false);
            getView().getViewFinder().findTextView(R.id.idcode).setClickable(false);
            getView().getViewFinder().findTextView(R.id.country).setClickable(false);
            getView().getViewFinder().findTextView(R.id.date).setClickable(false);
            getView().getViewFinder().findTextView(R.id.sex).setClickable(false);
            getView().getViewFinder().findTextView(R.id.Street).setClickable(false);
            getView().getViewFinder().findTextView(R.id.Political).setClickable(false);
            getView().getViewFinder().findTextView(R.id.school).setClickable(false);
            getView().getViewFinder().findTextView(R.id.education).setClickable(false);
            getView().getViewFinder().findTextView(R.id.nation).setClickable(false);
            getView().getViewFinder().findTextView(R.id.phone).setClickable(false);
            getView().getViewFinder().findTextView(R.id.address).setClickable(false);
            getView().getViewFinder().findTextView(R.id.vocation).setClickable(false);
            getView().getViewFinder().findTextView(R.id.major).setClickable(false);
            getView().getViewFinder().findTextView(R.id.time).setClickable(false);
            getView().getViewFinder().findTextView(R.id.years).setClickable(false);
            getView().getViewFinder().findTextView(R.id.volunteer_art).setClickable(false);
            getView().getViewFinder().findTextView(R.id.resume).setClickable(false);

            getView().getViewFinder().findTextView(R.id.status).setText("审核状态:审核通过");
        }else if(resultBean.getLastStatus()==2){
            getView().getViewFinder().findTextView(R.id.status).setText("审核状态:未通过");
        }
        }

//提交报名信息
    private void saveVolunteer(String picture) {
        Map<String, String> maps = new HashMap<>();
        maps.put("realName", getView().getViewFinder().findTextView(R.id.username).getText().toString().trim());
        maps.put("idCard", getView().getViewFinder().findTextView(R.id.idcode).getText().toString().trim());
        // The date is sent as display text, in the format long2Str produced.
        maps.put("birthday", getView().getViewFinder().findTextView(R.id.date).getText().toString().trim());
        maps.put("country", getView().getViewFinder().findTextView(R.id.country).getText().toString().trim());
        maps.put("nation", getView().getViewFinder().findTextView(R.id.nation).getText().toString().trim());
        maps.put("politics.id",politicsId);
        maps.put("phone", getView().getViewFinder().findTextView(R.id.phone).getText().toString().trim());
        maps.put("gender", getView().getViewFinder().findTextView(R.id.sex).getText().toString().trim());
        maps.put("graduateSchool", getView().getViewFinder().findTextView(R.id.school).getText().toString().trim());
        maps.put("education.id", educationId);
        maps.put("professionName", getView().getViewFinder().findTextView(R.id.vocation).getText().toString().trim());
        maps.put("picture", picture);
        maps.put("address", getView().getViewFinder().findTextView(R.id.address).getText().toString().trim());
        maps.put("major", majorId);
        maps.put("majorStr", getView().getViewFinder().findTextView(R.id.major).getText().toString().trim());
        maps.put("artResume", getView().getViewFinder().findTextView(R.id.volunteer_art).getText().toString().trim());
        maps.put("volunteerResume", getView().getViewFinder().findTextView(R.id.resume).getText().toString().trim());
        maps.put("organization.id", organizationId);

        String time = getView().getViewFinder().findTextView(R.id.time).getText().toString().trim();
        // The "1" default is always overwritten by one of the three branches below.
        String timeParam = "1";
        if (time.equals("周末")) {
            timeParam = "1";
        } else if (time.equals("工作日")) {
            timeParam = "2";
        } else {
            timeParam = "3";
        }
        maps.put("serviceFlag", timeParam);

        String years = getView().getViewFinder().findTextView(R.id.years).getText().toString().trim();
        // The guard keeps an untouched empty field as "", which avoids substring(0, -1); otherwise
        // the trailing 年 is removed.
        if (!years.isEmpty()) {
            years = years.substring(0, years.length() - 1);
        }
        maps.put("serviceDuration", years);
        // Only the update request carries the id, and the endpoint choice follows isEdit as set by
        // fillForm.
        if (isEdit) {
            maps.put("id", volunteerId);
            new RetrofitManager()
                    .createService(ApiService.class)
                    .updateVolunteer(maps)
                    .compose(RetrofitManager.applySchedulers())
                    .subscribe(new LoadingObserver<VolunteerResultBean>() {
                        @Override
                        public void onSuccess(VolunteerResultBean response) {
                            getView().hideLoading();
                            // Only a "success" result closes the screen. Any other result just
                            // hides loading with no message, leaving the form open.
                            if (response.getResult().equals("success")) {
                                ToastUtil.createAndShow("修改成功成功");
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void showError(String message) {
                            getView().hideLoading();
                        }

                    });


        } else {
            new RetrofitManager()
                    .createService(ApiService.class)
                    .registerVolunteer( maps)
                    .compose(RetrofitManager.applySchedulers())
                    .subscribe(new LoadingObserver<VolunteerResultBean>() {
                        @Override
                        public void onSuccess(VolunteerResultBean response) {
                            getView().hideLoading();
                            if (response.getResult().equals("success")) {
                                ToastUtil.createAndShow("注册成功");
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void showError(String message) {
                            getView().hideLoading();
                        }

                    });

        }
    }
    /**
     * Builds a full-width bottom sheet 40% of the display high (a 1920-pixel display gives 768)
     * and fills its list according to type: 1 country, 2 sex, 3 street, 4 politics, 5 nation, 6
     * major, 7 service years, 8 education, 9 service time. Each case reads only its own list
     * argument, so the others may be null. A tap writes the text into the matching field, updates
     * the cached id for id-based types, and dismisses the dialog. Any other type builds the dialog
     * but never shows it.
     */
    public void showPickerDialog(int type,List<String> options ,List<VolunTeerBean.DataBean.OrganizeBean> organizes, List<VolunTeerBean.DataBean.PoliticsBean> politics, List<VolunTeerBean.DataBean.MajorBean> majors, List<VolunTeerBean.DataBean.EducationBean> educations) {
        final Dialog dialog = new Dialog(getActivity());
        // Android requires requestFeature before setContentView, so this must stay ahead of the
        // layout call.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.layout_dialog_volunteer);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        layoutParams.width = display.getWidth();
        layoutParams.height = (int) (display.getHeight() * 0.4);
        layoutParams.gravity = Gravity.BOTTOM;
        // The changed attributes take effect only once they are set back on the window.
        dialog.getWindow().setAttributes(layoutParams);
        RecyclerView recyclerView = (RecyclerView) dialog.getWindow().findViewById(R.id.dialog_rv);
       switch (type){
           case 1:
               BaseQuickAdapter<String, BaseViewHolder> adapter = new StringAdapter(R.layout.item_dialog_volunteer, options);
               recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
               recyclerView.setAdapter(adapter);
               adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                       // options is read from the inner class, so it has to be effectively final;
                       // this is why the list is passed in rather than rebuilt here.
                       String country=(String)options.get(position);
                       getView().getViewFinder().findTextView(R.id.country).setText(country);
                       dialog.dismiss();
                   }
               });

               dialog.show();
               break;
           case 2:
               BaseQuickAdapter<String, BaseViewHolder> adapter2 = new StringAdapter(R.layout.item_dialog_volunteer, options);
               recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
               recyclerView.setAdapter(adapter2);
               adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                       String sex=(String)options.get(position);
                       getView().getViewFinder().findTextView(R.id.sex).setText(sex);
                       dialog.dismiss();
                   }
               });

               dialog.show();
               break;
           case 3:
               BaseQuickAdapter<VolunTeerBean.DataBean.OrganizeBean, BaseViewHolder> adapter3 = new OrganizeAdapter(R.layout.item_dialog_volunteer, organizes);
               recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
               recyclerView.setAdapter(adapter3);
               adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                       String name=organizes.get(position).getName();
                       // Unlike the politics, major and education ids, the organize id is stored
                       // without String.valueOf.
                       organizationId=organizes.get(position).getId();
                       getView().getViewFinder().findTextView(R.id.Street).setText(name);
                       dialog.dismiss();
                   }
               });
               dialog.show();
               break;
           case 4:
               BaseQuickAdapter<VolunTeerBean.DataBean.PoliticsBean, BaseViewHolder> adapter4 = new PoliticsAdapter(R.layout.item_dialog_volunteer, politics);
               recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
               recyclerView.setAdapter(adapter4);
               adapter4.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                       String name=politics.get(position).getName();
                       politicsId=String.valueOf(politics.get(position).getId());
                       getView().getViewFinder().findTextView(R.id.Political).setText(name);
                       dialog.dismiss();
                   }
               });
               dialog.show();
               break;
           case 5:
               BaseQuickAdapter<String, BaseViewHolder> adapter5 = new StringAdapter(R.layout.item_dialog_volunteer, options);
               recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
               recyclerView.setAdapter(adapter5);
               adapter5.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                       String name=(String)options.get(position);
                       // The chosen nation is also echoed in a toast before being written to the
                       // field.
                       ToastUtil.createAndShow(name);
                       getView().getViewFinder().findTextView(R.id.nation).setText(name);
                       dialog.dismiss();
                   }
               });
               dialog.show();
               break;
           case 6:
               BaseQuickAdapter<VolunTeerBean.DataBean.MajorBean, BaseViewHolder> adapter6 = new MajorAdapter(R.layout.item_dialog_volunteer, majors);
               recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
               recyclerView.setAdapter(adapter6);
               adapter6.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                       String name=majors.get(position).getName();
                       majorId=String.valueOf(majors.get(position).getId());
                       getView().getViewFinder().findTextView(R.id.major).setText(name);
                       dialog.dismiss();
                   }
               });

               dialog.show();
               break;
           case 7:
               BaseQuickAdapter<String, BaseViewHolder> adapter7= new StringListAdapter(R.layout.item_dialog_volunteer, options);
               recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
               recyclerView.setAdapter(adapter7);
               adapter7.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                       // The text keeps its 年 suffix here; saveVolunteer strips it when sending.
                       String name=(String)options.get(position);
                       getView().getViewFinder().findTextView(R.id.years).setText(name);
                       dialog.dismiss();
                   }
               });
               dialog.show();
               break;
           case 8:
               BaseQuickAdapter<VolunTeerBean.DataBean.EducationBean, BaseViewHolder> adapter8 = new EducationAdapter(R.layout.item_dialog_volunteer, educations);
               recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
               recyclerView.setAdapter(adapter8);
               adapter8.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                       String name=educations.get(position).getName();
                       // Replaces any id loaded by fillForm, so the next save sends the newly
                       // chosen education.
                       educationId=String.valueOf(educations.get(position).getId());
                       getView().getViewFinder().findTextView(R.id.education).setText(name);
                        dialog.dismiss();
                   }
               });

               dialog.show();
               break;
           case 9:
               BaseQuickAdapter<String, BaseViewHolder> adapter9 = new StringAdapter(R.layout.item_dialog_volunteer, options);
               recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
               recyclerView.setAdapter(adapter9);
               adapter9.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                       String name=(String)options.get(position);
                       getView().getViewFinder().findTextView(R.id.time).setText(name);
                       dialog.dismiss();
                   }
               });
               dialog.show();
               break;
       }

}
    /**
     * The only addition to MvpView: getSelectedImages returns the image paths the screen holds.
     * submit treats an empty list as "no avatar chosen" and passes the list to the upload.
     */
    public interface VolunteerFormView extends MvpView {
        List<String> getSelectedImages();
    }
}
