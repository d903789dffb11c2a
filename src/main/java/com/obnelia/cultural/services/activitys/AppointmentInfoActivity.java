/*
 * Shows one room's details, its seven-day booking grid, its rating and a paged comment list, and
 * lets the user like, collect, share, phone about, comment on and reserve the room. onCreate reads
 * the room id and wires the views. loadRoomDetail (Retrofit) fetches member info and team names.
 * onResume and pull-to-refresh clear the shared appointments and comments lists, then refreshData
 * and loadComments (xUtils) refill them. parseRoomDetail fills the header and passes
 * timegroup/timeinfo to showTimeSlots, which builds one AppointmentBean per day through
 * fillTimeStatus. signUp turns the days checked in the horizontal list into selectedAppointments
 * and opens a popup form, and submitReserve posts that form.
 */
package com.obnelia.cultural.services.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.adapter.AppointmentSignTimeAdapter;
import com.obnelia.cultural.services.adapter.AppointmentTimeAdapter;
import com.obnelia.cultural.services.adapter.CommentAdapter;
import com.obnelia.cultural.services.bean.AppointmentBean;
import com.obnelia.cultural.services.bean.CommentBean;
import com.obnelia.cultural.services.bean.ReplyBean;
import com.obnelia.cultural.services.bean.RoomDetaoilsBean;
import com.obnelia.cultural.services.bean.RoomreserveBean;
import com.obnelia.cultural.services.bean.Teamgroup;
import com.obnelia.cultural.services.home.CommentActivity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.IdCardUtils;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.mine.ActivityOrderActivity;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.DividerItemDecoration;
import com.obnelia.cultural.services.view.LoadingController;
import com.obnelia.cultural.services.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppointmentInfoActivity extends Activity {

    private RecyclerView commentList;
    private RecyclerView horizonList;
    NestedScrollView scrollView;
    private ImageView shareImg;
    private ImageView collectionImg, zanImg;
    /**
     * Like state as returned by the room detail: "1" means liked. toggleZan flips it locally after
     * a successful post.
     */
    private String zanStatus;
    /**
     * collectStatus works like zanStatus for the collection star. phone is the room's "tel" value
     * and is shown by callPhone's dialog.
     */
    private String collectStatus, phone;
    private String allCount, starNum;
    private LinearLayout vrInfoLayout;
    /**
     * Backing list for the comment adapter. It is only appended to by parseComments, so callers
     * must clear it before reloading page 0.
     */
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * One entry per day of the seven-day window, built by showTimeSlots. The horizontal adapter
     * holds this same list, so it must be cleared before refreshData or days would be duplicated.
     */
    private List<AppointmentBean> appointments = new ArrayList<>();
    private RelativeLayout toolbar;
    private PopupWindow popupWindow;
    private DialogHelper messageDialog;
    private MaterialRefreshLayout refreshLayout;
    private TextView signUpText, emptyText;
    private LoadingDialog loadingDialog;

    /**
     * Member fields copied from loadRoomDetail when the room is orderable. trueName and mobile
     * prefill the popup form. maxY is the room's "maxy" value and is checked by the map click.
     */
    private String teamName, trueName, userName, mobile, memberStatus, maxY, vrUrl;
    private EditText editTrueName, editMobile, editExplain, editRemark;
    private TextView titleText, addressText, timeText, workText, areaText, personsText, gradeText, totalCountText;
    private RatingBar ratingBar;
    private String roomId, title, subtitle;
    /**
     * Last slot label built in signUp, in the form "date (lunar) H:00 - H+1:00".
     */
    private String selectedDateTime = "";
    private LoadingController waitDialog;
    /**
     * These four DateUtils lists each cover 7 days and share one index, so entry i of every list
     * describes the same day. signUp and showTimeSlots rely on that alignment.
     */
    private ArrayList<String> weekNames = DateUtils.getWeekNames(7);
    private ArrayList<String> dates = DateUtils.getDates(7);
    private ArrayList<String> lunarDates = DateUtils.getLunarDates(7);
    private ArrayList<String> weekKeys = DateUtils.getWeekKeys(7);
    private LinearLayout reserveTimeLayout;
    /**
     * Slots chosen for the current reservation: one bean per hour flagged on a checked day. The
     * popup's vertical list displays it and submitReserve serializes it.
     */
    private List<AppointmentBean> selectedAppointments = new ArrayList<>();

    /**
     * Zero-based comment page. loadComments sends pageIndex * 5 as the offset, so page 2 starts at
     * offset 10.
     */
    private int pageIndex = 0;
    /**
     * Blocks a second submit while a reservation request is in flight. Both the success and error
     * callbacks reset it.
     */
    private boolean isSubmit = false;
    /**
     * Team name picked in the popup spinner and sent as the "user" parameter. It stays empty when
     * the account has no teams, and submitReserve then refuses to submit.
     */
    private String selectedTeam = "";
    /**
     * Team names taken from the room detail's teamList, rebuilt only for logged-in users. The
     * popup spinner is shown only when this list is non-empty.
     */
    private List<String> teamNames = new ArrayList<>();
    private LinearLayout signUpLayout;

    /**
     * Room image URLs keyed "0", "1", and so on. They are filled once in parseRoomDetail, and key
     * "0" feeds the share image and the popup thumbnail.
     */
    private HashMap<String, String> imageUrls = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The immersion bar colours the status bar with the primary colour after the layout is
        // set.
        setContentView(R.layout.activity_appointment_info);
        ImmersionBar barHelper = ImmersionBar.with(this);
        barHelper.statusBarColor(R.color.colorPrimary);
        barHelper.init();

        // Assumes the launching intent carries extras with an "id" string. getExtras() returning
        // null would crash here.
        roomId = getIntent().getExtras().getString("id");

        LoadingDialog.Builder loadBuilder = new LoadingDialog.Builder(this);
        loadBuilder.setMessage("");
        loadingDialog = loadBuilder.create();
        loadingDialog.setCanceledOnTouchOutside(false);

        // initHorizontalList and initCommentList must run here, before onResume, because onResume
        // calls getAdapter() on both lists.
        initViews();
        initHorizontalList();
        initCommentList();
        initRefresh();
        initScrollListener();

        // Only fetches member info and team names. The visible room fields come from refreshData,
        // which onResume triggers.
        loadRoomDetail();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4097 is the request code used in callPhone. Any other result, including a denied grant,
        // falls through to the hint dialog.
        if (requestCode == 4097 && PermissionChecker.checkSelfPermission(AppointmentInfoActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            messageDialog.showPhoneDialog("", phone);
        } else {
            messageDialog.showHintDialog("", "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears both lists and resets paging before reloading, so returning from the comment
        // screens shows fresh data without duplicates.
        appointments.clear();
        horizonList.getAdapter().notifyDataSetChanged();
        refreshData();
        comments.clear();
        commentList.getAdapter().notifyDataSetChanged();
        pageIndex = 0;
        loadComments();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Looks up the header views and attaches the shared clickListener. The sign-up row is not
     * wired here; it only becomes clickable once a detail response says the room is orderable.
     */
    private void initViews() {
        toolbar = (RelativeLayout) findViewById(R.id.view_toolbar);
        scrollView = (NestedScrollView) findViewById(R.id.sv_base_view);
        (((ImageView) findViewById(R.id.title_back))).setOnClickListener(clickListener);
        (((LinearLayout) findViewById(R.id.line_score))).setOnClickListener(clickListener);
        (((LinearLayout) findViewById(R.id.line_map))).setOnClickListener(clickListener);
        (((LinearLayout) findViewById(R.id.line_comment))).setOnClickListener(clickListener);
        (((LinearLayout) findViewById(R.id.line_zan))).setOnClickListener(clickListener);
        zanImg = (((ImageView) findViewById(R.id.img_zan)));
        shareImg = (((ImageView) findViewById(R.id.img_share)));
        shareImg.setOnClickListener(clickListener);
        (((LinearLayout) findViewById(R.id.line_take_phone))).setOnClickListener(clickListener);
        signUpLayout = (LinearLayout) findViewById(R.id.line_sigup);
        signUpText = (TextView) findViewById(R.id.text_Sigup);
        messageDialog = new DialogHelper(this);
        emptyText = (TextView)findViewById(R.id.text_empty);
        titleText = (TextView) findViewById(R.id.text_title);
        addressText = (TextView) findViewById(R.id.text_address);
        timeText = (TextView) findViewById(R.id.text_time);
        workText = (TextView) findViewById(R.id.text_work);
        areaText = (TextView) findViewById(R.id.text_area);
        personsText = (TextView) findViewById(R.id.text_persons);
        gradeText = (TextView) findViewById(R.id.text_grader);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        totalCountText = (TextView) findViewById(R.id.text_total_count);
        (collectionImg = (ImageView) findViewById(R.id.img_collection)).setOnClickListener(clickListener);
        (vrInfoLayout = (LinearLayout) findViewById(R.id.line_vr_info)).setOnClickListener(clickListener);

        waitDialog = new LoadingController(this);

        reserveTimeLayout = (LinearLayout) findViewById(R.id.reserve_time);

        LinearLayout signUpLayout = (LinearLayout) findViewById(R.id.line_bottom);
    }

    /**
     * A single listener shared by the activity views, the popup's exit and submit buttons, and
     * AppointmentSignTimeAdapter. It dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back: {
                    AppointmentInfoActivity.this.finish();
                    break;
                }
                case R.id.line_take_phone: {
                    callPhone();
                    break;
                }
                case R.id.btn_submit: {
                    submitReserve();
                    break;
                }
                case R.id.line_zan: {
                    toggleZan();
                    break;
                }
                case R.id.line_sigup: {
                    signUp();
                    break;
                }
                case R.id.img_share: {
                    showShare();
                    break;
                }
                case R.id.img_collection: {
                    // Collecting needs a logged-in user id; without one the user is sent to
                    // LoginActivity instead.
                    if(TextUtils.isEmpty(MyApplication.getLoginUserId())){
                        Intent intent = new Intent(AppointmentInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else {
                        toggleCollect();
                    }
                    break;
                }
                case R.id.line_score: {
                    if(TextUtils.isEmpty(MyApplication.getLoginUserId())){
                        Intent intent = new Intent(AppointmentInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else {
                        // Type "2" is the same comment type that loadComments queries, so a new
                        // comment shows up when onResume reloads the list.
                        Intent intent = new Intent(AppointmentInfoActivity.this, CommentAddActivity.class);
                        intent.putExtra("courseId", roomId);
                        intent.putExtra("type", "2");
                        intent.putExtra("hideImg", false);
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.line_map: {
                    if(maxY != null && !TextUtils.isEmpty(maxY)) {
                    }
                    break;
                }
                case R.id.line_vr_info: {
                    //VR跳转
                    Intent intent = new Intent(AppointmentInfoActivity.this, VRWebviewActivity.class);
                    intent.putExtra("url", vrUrl);
                    startActivity(intent);
                    break;
                }
                case R.id.line_comment: {
                    if(TextUtils.isEmpty(MyApplication.getLoginUserId())){
                        Intent intent = new Intent(AppointmentInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(AppointmentInfoActivity.this, CommentActivity.class);
                        intent.putExtra("courseId", roomId);
                        intent.putExtra("type", "2");
                        intent.putExtra("hideImg", false);
                        startActivity(intent);
                    }
                    break;
                }
                // The exit icon lives inside the popup. The window alpha is restored before
                // dismissing, and the dismiss listener also restores it.
                case R.id.img_exit: {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        setWindowAlpha(1.0f);
                        popupWindow.dismiss();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Validates the popup form in order (slots, team, person name, mobile, purpose, remark
     * length), then posts the reservation. Each failed check shows a message and returns with
     * isSubmit still false. It reads the EditText fields bound by showPopupWindow, so the popup
     * must have been created first.
     */
    private void submitReserve() {

        if (isSubmit) {
            return;
        }

        // Reaching the submit button means the popup exists, so popupWindow is non-null on this
        // path.
        if (selectedAppointments.size() == 0) {
            messageDialog.showHintDialog("", "");
            setWindowAlpha(1.0f);
            popupWindow.dismiss();
            return;
        }

        if(TextUtils.isEmpty(selectedTeam)){
            messageDialog.showHintDialog("", "\u5f53\u524d\u8d26\u6237\u6ca1\u6709\u56e2\u4f53\uff01");
            return;
        }

        String persons = editTrueName.getText().toString();
        if (TextUtils.isEmpty(persons)) {
            messageDialog.showHintDialog("", "");
            return;
        }

        String mobile = editMobile.getText().toString();
        if (!IdCardUtils.isMobile(mobile)) {
            messageDialog.showHintDialog("", "\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801!");
            return;
        }

        String explain = editExplain.getText().toString();
        if (TextUtils.isEmpty(explain)) {
            messageDialog.showHintDialog("", "\u8bf7\u586b\u5199\u6d3b\u52a8\u5ba4\u4f7f\u7528\u7528\u9014\uff01");
            return;
        }

        String remark = editRemark.getText().toString();
        // Remarks longer than 20 characters are rejected before any request is made.
        if(remark.length() > 20){
            ToastUtil.createAndShow("\u5907\u6ce8\u4e0d\u80fd\u8d85\u8fc720\u5b57");
            return;
        }
        String selectDay = "";
        // Serializes each slot as "week, ,day,hour" and joins slots with "|". For example, week
        // key w, day d and hours 14 and 15 give "w, ,d,14|w, ,d,15".
        for (int i = 0; i < selectedAppointments.size(); i++) {

            String weekInt = selectedAppointments.get(i).getWeekInt();
            String day = selectedAppointments.get(i).getAddTime();
            String hoursInt = selectedAppointments.get(i).getHoursInt();
            if (TextUtils.isEmpty(selectDay)) {
                selectDay = weekInt + ", ," + day + "," + hoursInt;
            } else {
                selectDay = selectDay + "|" + weekInt + ", ," + day + "," + hoursInt;
            }
        }

        // The popup closes before the loading indicator appears, and its dismiss listener restores
        // full window alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Set only after every check passes, so an invalid form never locks the button.
        isSubmit = true;
        waitDialog.showLoading("");

        Logger.debug(""+selectedTeam);
        HashMap<String, String> params = new HashMap<>();
        params.put("selectDay", selectDay);
        params.put("roomid", roomId);
        // The chosen team name is sent under "user" and the true-name field is sent under
        // "people".
        params.put("user",selectedTeam);
        params.put("people", persons);
        params.put("mobile", mobile);
        params.put("explain", explain);
        params.put("remark", remark);
        new RetrofitManager().create(ApiService.class).reserveRoom(params)
                .compose(RetrofitManager.applySchedulers())
        .subscribe(new LoadingObserver<RoomreserveBean>() {
            @Override
            public void onSuccess(RoomreserveBean roomreserveBean) {
                waitDialog.dismissLoading();
                isSubmit = false;
                // A status of "1" means success and opens the order list. Either way the server's
                // msg is shown as a toast.
                if ("1".equals(roomreserveBean.getStatus())) {
                    ToastUtil.createAndShow(roomreserveBean.getMsg());
                    Intent intent = new Intent(AppointmentInfoActivity.this, ActivityOrderActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.createAndShow(roomreserveBean.getMsg());
                }
            }

            @Override
            public void showError(String msg) {
                waitDialog.dismissLoading();
                isSubmit = false;
                ToastUtil.createAndShow(msg);
            }
        });

    }

    /**
     * 收藏房间
     */
    private void toggleCollect() {
        // Posts a multipart form to the collect endpoint with the room id and type "5". The
        // success handler flips collectStatus and the star icon only when the server returns
        // status "1".
        String url = UrlConfig.baseUrl + "home/Api/Collect/Index";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("", roomId, "multipart/form-data");
        if ("1".equals(collectStatus)) {
            params.addBodyParameter("action", "", "multipart/form-data");
        } else {
            params.addBodyParameter("action", "", "multipart/form-data");
        }
        params.addBodyParameter("type", "5", "multipart/form-data");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    String collect_num = jsonObject.optString("collect_num");
                    if (status.equals("1")) {
                        // The icon and flag follow the state from before the request: a room that
                        // was collected becomes uncollected, and the reverse.
                        if ("1".equals(collectStatus)) {
                            collectionImg.setImageResource(R.mipmap.sc_star);
                            messageDialog.showHintDialog("", "");
                            collectStatus = "0";
                        } else {
                            collectionImg.setImageResource(R.mipmap.sc_star_on);
                            messageDialog.showHintDialog("", "");
                            collectStatus = "1";
                        }
                    } else {
                        messageDialog.showHintDialog("", msg);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON shows the parser's message instead of changing
                    // state.
                    Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff01", Toast.LENGTH_LONG).show();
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
     * 点赞房间
     */
    private void toggleZan() {
        // Same flow as toggleCollect, aimed at the like endpoint. On status "1" it flips zanStatus
        // and swaps the thumb icon between laud_1 and laud_on.
        String url = UrlConfig.baseUrl + "home/Api/Collect/clickZan";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("", roomId, "multipart/form-data");
        if ("1".equals(zanStatus)) {
            params.addBodyParameter("action", "", "multipart/form-data");
        } else {
            params.addBodyParameter("action", "", "multipart/form-data");
        }
        params.addBodyParameter("type", "5", "multipart/form-data");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    String collect_num = jsonObject.optString("collect_num");
                    if (status.equals("1")) {
                        if ("1".equals(zanStatus)) {
                            zanImg.setImageResource(R.mipmap.laud_1);
                            messageDialog.showHintDialog("", "");
                            zanStatus = "0";
                        } else {
                            zanImg.setImageResource(R.mipmap.laud_on);
                            messageDialog.showHintDialog("", "");
                            zanStatus = "1";
                        }
                    } else {
                        messageDialog.showHintDialog("", msg);
                    }
                } catch (JSONException e) {
                    Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff01", Toast.LENGTH_LONG).show();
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
     * 分享房间
     */
    private void showShare() {
        // Each platform gets its own parameters through the customize callback: the WeChat pair
        // gets a link share, and the QQ pair also gets a title URL.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if(Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())){
                    shareParams.setShareType(4);
                    // The shared link is the room's web detail page, built from baseUrl and
                    // roomId.
                    shareParams.setUrl(UrlConfig.baseUrl + "home/Touch/Room/roomDetail/roomid/" + roomId);
                    shareParams.setText(subtitle);
                    shareParams.setTitle(title);
                    // The image is only set when parseRoomDetail has stored at least one URL under
                    // key "0".
                    if (imageUrls != null && imageUrls.size() > 0) {
                        shareParams.setImageUrl(imageUrls.get("0"));
                    }
                }
                if(QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())){
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(UrlConfig.baseUrl + "home/Touch/Room/roomDetail/roomid/" + roomId);
                    shareParams.setText(subtitle);
                    shareParams.setUrl(UrlConfig.baseUrl + "home/Touch/Room/roomDetail/roomid/" + roomId);
                    if (imageUrls != null && imageUrls.size() > 0) {
                        shareParams.setImageUrl(imageUrls.get("0"));
                    }
                }
            }
        });
        oks.show(this);
    }

    /**
     * 显示 预约 弹窗
     */
    private void showPopupWindow() {
        // A full-screen, focusable popup with a transparent background. A new window and view tree
        // are built on every call, so the form fields are re-bound each time.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_appointment_popupwindow, null));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        ((ImageView) popupWindow.getContentView().findViewById(R.id.img_exit)).setOnClickListener(clickListener);
        ImageView imgSmall = (ImageView) popupWindow.getContentView().findViewById(R.id.img_small);
        // The thumbnail is loaded with centerCrop and fit, so Picasso scales it to the ImageView's
        // measured size.
        if (imageUrls.size() > 0) {
            RequestCreator smallCreator = Picasso.with(this).load(imageUrls.get("0"));
            smallCreator.centerCrop();
            smallCreator.fit();
            smallCreator.into(imgSmall);
        }
        TextView t_title = (TextView) popupWindow.getContentView().findViewById(R.id.title);
        t_title.setText(title);
        TextView pt_title = (TextView) popupWindow.getContentView().findViewById(R.id.ptitle);
        pt_title.setText(subtitle);

        // The spinner is wired only when the account has teams; otherwise selectedTeam keeps its
        // previous value and submitReserve may stop on the empty-team check.
        if(teamNames.size() != 0){
            Spinner spinner = (Spinner)popupWindow.getContentView().findViewById(R.id.team_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,teamNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    // Android's Spinner normally reports its initial selection, so the first team
                    // is usually chosen once the popup lays out.
                    selectedTeam = teamNames.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        editTrueName = (EditText) popupWindow.getContentView().findViewById(R.id.edit_true_name);
        // The name and mobile fields are prefilled from the member info that loadRoomDetail
        // stored; they stay empty when the room was not orderable or no member info came back.
        editTrueName.setText(trueName);
        editMobile = (EditText) popupWindow.getContentView().findViewById(R.id.edit_mobile);
        editMobile.setText(mobile);
        editExplain = (EditText) popupWindow.getContentView().findViewById(R.id.edit_explain);
        editRemark= (EditText) popupWindow.getContentView().findViewById(R.id.edit_remark);
        ((Button) popupWindow.getContentView().findViewById(R.id.btn_submit)).setOnClickListener(clickListener);

        RecyclerView verticalList = (RecyclerView) popupWindow.getContentView().findViewById(R.id.vertical_listview_time);
        verticalList.setNestedScrollingEnabled(false);
        verticalList.setLayoutManager(new GridLayoutManager(this, 1));
        // Lists the slots gathered by signUp. The shared clickListener is passed in for the
        // adapter's item views.
        verticalList.setAdapter(new AppointmentSignTimeAdapter(selectedAppointments, clickListener));
        verticalList.getAdapter().notifyDataSetChanged();

        // Dims the activity while the popup is up. The dismiss listener below undoes this however
        // the popup closes.
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 用户预约
     */
    private void signUp() {

        if (!checkLogin()) {
            return;
        }
        // Cleared first so slots from an earlier attempt never reach the new popup.
        selectedAppointments.clear();
        boolean isSelect = false;
        for (int i = 0; i < appointments.size(); i++) {
            if (appointments.get(i).getCheckDayFalg()) {
                int selectHours = appointments.get(i).getHours();
                if (selectHours == 0) {
                    messageDialog.showHintDialog("", "\u8bf7\u9009\u62e9\u9884\u8ba2\u65f6\u95f4\uff01");
                } else if (1 == selectHours) {
                    messageDialog.showHintDialog("", "\u6700\u591a\u53ef\u9884\u8ba2\u4e8c\u4e2a\u5c0f\u65f6\uff01");
                } else if (2 == selectHours) {
                    messageDialog.showHintDialog("", "\u8bf7\u9009\u62e9\u8fde\u7eed\u7684\u65f6\u95f4\u6bb5\uff01");
                } else {
                    ArrayList<Integer> arrayList = appointments.get(i).getHoursFlagLists();
                    // Each flagged hour h becomes the range "h:00 - h+1:00"; flags 14 and 15 give
                    // "14:00 - 15:00" and "15:00 - 16:00".
                    for (int k = 0; k < arrayList.size(); k++) {
                        String hour = arrayList.get(k) + ":00 - " + (arrayList.get(k) + 1) + ":00";
                        selectedDateTime = dates.get(i) + " (" + lunarDates.get(i) + ") " + hour;
                        AppointmentBean appointmentBean = new AppointmentBean();
                        appointmentBean.setDateTime(selectedDateTime);
                        // The addTime value drops the date's Chinese markers, so "Y年M月D日" becomes
                        // "Y-M-D" for the serialized selectDay.
                        appointmentBean.setAddTime(dates.get(i).replace("年", "-").replace("月", "-").replace("日", ""));
                        appointmentBean.setWeekInt(weekKeys.get(i));
                        appointmentBean.setHoursInt(arrayList.get(k) + "");
                        selectedAppointments.add(appointmentBean);
                    }
                    // Runs once for each accepted day, after that day's slots have been appended.
                    showPopupWindow();
                }
                // Set for any checked day, even one rejected by a hint, so the final hint only
                // appears when no day was checked at all.
                isSelect = true;
            }

        }
        if (!isSelect) {
            messageDialog.showHintDialog("", "\u8bf7\u9009\u62e9\u9884\u8ba2\u65f6\u95f4\uff01");
        }
    }

    /**
     * 呼叫中心
     */
    private void callPhone() {
        // CALL_PHONE is a runtime permission from Android M onward. If it is not yet granted, the
        // request result comes back through onRequestPermissionsResult with code 4097.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(AppointmentInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AppointmentInfoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 4097);
            } else {
                messageDialog.showPhoneDialog("", phone);
            }
        } else {
            messageDialog.showPhoneDialog("", phone);
        }
    }

    /**
     * 用户登录判断
     */
    private boolean checkLogin() {
        // Reads the same "islogin" preference as isLoggedIn. On false it also opens LoginActivity,
        // and the caller must stop.
        if (SpHelper.getBoolean2("islogin",false)) {
            return true;
        } else {
            startActivity(new Intent(AppointmentInfoActivity.this, LoginActivity.class));
        }
        return false;
    }


    /**
     * 获取评论
     */
    private void loadComments() {
        // Loads one page of type "2" comments for this room and sends the session id as a
        // JSESSIONID cookie. Results are appended by parseComments.
        RequestParams params = new RequestParams(UrlConfig.commentListUrl);
        params.addParameter("courseId", roomId);
        params.addParameter("type", "2");
        // The offset advances in steps of 5, which matches the page size this request assumes.
        params.addParameter("pager.offset", pageIndex * 5);
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getSessionId());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(""+result);
                parseComments(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back the increment made by onRefreshLoadMore so the failed page is
                // requested again next time; page 0 is never decremented below zero.
                if (pageIndex > 0) pageIndex--;
                Toast.makeText(x.app(), "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff01", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Stops the load-more spinner whether the request succeeded or failed.
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * Uses Retrofit with a relative path to the same room-detail endpoint that refreshData posts
     * to. This call only stores member info and team names and enables sign-up; the screen fields
     * come from refreshData.
     */
    private void loadRoomDetail(){
        String url = "home/Api/Room/roomDetail/roomid/" + roomId;
        new RetrofitManager().create(ApiService.class)
                .getRoomDetail(url)
                .compose(RetrofitManager.applySchedulers())
        .subscribe(new LoadingObserver<RoomDetaoilsBean>() {
            @Override
            public void onSuccess(RoomDetaoilsBean roomDetaoilsBean) {

                // When the room is orderable, sign-up is coloured and wired here as well as in
                // parseRoomDetail, so whichever response arrives first enables it.
                if("1".equals(roomDetaoilsBean.getInfo().getIsorder())){
                    signUpText.setBackgroundColor(0xFFED6942);
                    signUpLayout.setOnClickListener(clickListener);
                    RoomDetaoilsBean.MemberInfoBean memberInfo=roomDetaoilsBean.getMemberInfo();
                    if(memberInfo!=null){
                        teamName=memberInfo.getTeam_name();
                        trueName= memberInfo.getTruename();
                        userName=memberInfo.getUsername();
                        mobile=memberInfo.getMobile();
                        memberStatus=memberInfo.getStatus();
                    }
                }
                // Team names are refreshed only for logged-in users, so a guest keeps an empty
                // list and no spinner.
                if (isLoggedIn()){
                    List<Teamgroup> teamList=roomDetaoilsBean.getTeamList();
                    teamNames.clear();
                    for(int i=0; i<teamList.size(); i++){
                        Teamgroup team = teamList.get(i);
                        String teamId = team.getTeamid();
                        String teamName = team.getTeam_name();
                        teamNames.add(teamName);
                    }

                }

            }

            @Override
            public void showError(String msg) {

            }
        });

    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Shows the blocking dialog until the detail response or error arrives. onFinished then
        // ends the pull-to-refresh animation.
        loadingDialog.show();
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Room/roomDetail/roomid/" + roomId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                Log.i("TAG", UrlConfig.baseUrl + "home/Api/Room/roomDetail/roomid/" + roomId + "================" + result);
                parseRoomDetail(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                Toast.makeText(x.app(), "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff01", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 初始化评论列表
     */
    private void initCommentList() {
        commentList = (RecyclerView) findViewById(R.id.comment_listview);
        commentList.setNestedScrollingEnabled(false);
        // Items are separated by a 1-pixel gray divider.
        commentList.addItemDecoration(new DividerItemDecoration(this, 0, 1, getResources().getColor(R.color.gray_back)));
        commentList.setAdapter(new CommentAdapter(comments));
    }

    /**
     * 初始化时间表
     */
    private void initHorizontalList() {
        horizonList = (RecyclerView) findViewById(R.id.horizon_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizonList.setLayoutManager(layoutManager);
        // The adapter shares the appointments list, so showTimeSlots only needs
        // notifyDataSetChanged after appending.
        horizonList.setAdapter(new AppointmentTimeAdapter(appointments));
    }

    /**
     * 初始化滚动监听
     */
    private void initScrollListener() {

        // Looks up the toolbar and scroll view again and attaches a scroll listener that currently
        // does nothing with the offsets.
        toolbar = (RelativeLayout) findViewById(R.id.view_toolbar);
        scrollView = (NestedScrollView) findViewById(R.id.sv_base_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }


    /**
     * 初始化上下拉刷新控件
     */
    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        // Load-more is enabled at start. parseComments switches it off when a page comes back
        // empty, and onRefresh switches it back on.
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A full refresh clears both lists and resets to page 0 before reloading, which
                // keeps refreshData and parseComments from appending duplicates.
                appointments.clear();
                comments.clear();
                horizonList.getAdapter().notifyDataSetChanged();
                commentList.getAdapter().notifyDataSetChanged();
                pageIndex = 0;
                refreshData();
                loadComments();
                materialRefreshLayout.setLoadMore(true);
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Advances to the next page; loadComments' error handler undoes this if the
                // request fails.
                pageIndex++;
                loadComments();
            }

            @Override
            public void onfinish() {
            }
        });
    }

    /**
     * Without any time groups, the room is shown as unavailable and sign-up is disabled,
     * overriding the enabled state parseRoomDetail just set. Otherwise the reservation area is
     * shown. Each listed "H:00" string from 9:00 to 22:00 reveals its hour label. Nothing here
     * hides a label again.
     */
    private void showTimeSlots(JSONArray timegroup, JSONObject timeInfo) {

        if (timegroup == null || timegroup.length() == 0) {
            //没有工作时间
            findViewById(R.id.room_tishi).setVisibility(View.VISIBLE);
            reserveTimeLayout.setVisibility(View.GONE);
            signUpText.setBackgroundColor(0xffcccccc);
            signUpLayout.setOnClickListener(null);
        } else {
            reserveTimeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.room_tishi).setVisibility(View.GONE);
        }

        for (int i = 0; timegroup != null && i < timegroup.length(); i++) {
            if ("9:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_9).setVisibility(View.VISIBLE);
            }
            if ("10:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_10).setVisibility(View.VISIBLE);
            }
            if ("11:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_11).setVisibility(View.VISIBLE);
            }
            if ("12:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_12).setVisibility(View.VISIBLE);
            }
            if ("13:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_13).setVisibility(View.VISIBLE);
            }
            if ("14:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_14).setVisibility(View.VISIBLE);
            }
            if ("15:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_15).setVisibility(View.VISIBLE);
            }
            if ("16:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_16).setVisibility(View.VISIBLE);
            }
            if ("17:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_17).setVisibility(View.VISIBLE);
            }
            if ("18:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_18).setVisibility(View.VISIBLE);
            }
            if ("19:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_19).setVisibility(View.VISIBLE);
            }
            if ("20:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_20).setVisibility(View.VISIBLE);
            }
            if ("21:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_21).setVisibility(View.VISIBLE);
            }
            if ("22:00".equals(timegroup.optString(i))) {
                findViewById(R.id.text_time_22).setVisibility(View.VISIBLE);
            }
        }
        // Builds one AppointmentBean per entry in weekNames, which is 7 days. Each bean is named
        // "weekName(lunarDate)" and gets per-hour status from fillTimeStatus. When timeInfo is
        // null, no days are added.
        if (timeInfo != null) {
            for (int i = 0; i < weekNames.size(); i++) {
                AppointmentBean appointment = new AppointmentBean();
                appointment.setTimegroup(timegroup);
                appointment.setTimeInfo(timeInfo);
                appointment.setName(weekNames.get(i) + "(" + lunarDates.get(i) + ")");
                appointment.setWeekInt(weekKeys.get(i));
                fillTimeStatus(timeInfo, i, appointment);
                appointments.add(appointment);
            }
        }
        horizonList.getAdapter().notifyDataSetChanged();
    }

    /**
     * 解析房间详情
     */
    private void parseRoomDetail(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            collectStatus = jsonObject.optString("collectStatus");
            zanStatus = jsonObject.optString("zanStatus");
            // Icons are only switched to the "on" state here. The "off" images are set by the
            // toggle methods or come from the layout.
            if ("1".equals(collectStatus)) {
                collectionImg.setImageResource(R.mipmap.sc_star_on);
            }
            if ("1".equals(zanStatus)) {
                zanImg.setImageResource(R.mipmap.laud_on);
            }

            JSONObject dataObject = jsonObject.optJSONObject("startData");
            allCount = dataObject.optString("all_count");
            starNum = dataObject.optString("star_num");
            String star_count = dataObject.optString("star_count");
            gradeText.setText(starNum);
            // The score is halved for the rating bar, so a star_num of "8" shows 4 stars; an empty
            // value shows 0.
            ratingBar.setRating(TextUtils.isEmpty(starNum) ? 0 : Float.valueOf(starNum) / 2f);
            // A total of "0" clears the count text instead of showing zero.
            if ("0".equals(allCount)) {
                totalCountText.setText("");
            } else {
                totalCountText.setText(allCount + "");
            }
            JSONObject infoObject = jsonObject.optJSONObject("info");

            phone = infoObject.optString("tel");
            title = infoObject.optString("title");
            subtitle = infoObject.optString("ptitle");
            // optString returns the text "null" for a JSON null, so that value is mapped to an
            // empty subtitle.
            subtitle = subtitle.equals("null") ? "" : subtitle;
            titleText.setText(title + "\u2014\u2014" + subtitle);

            String paddress = infoObject.optString("paddress");
            paddress = paddress.equals("null") ? "" : paddress;
            addressText.setText(paddress);
            String popentime = infoObject.optString("popentime");
            popentime = popentime.equals("null") ? "" : popentime;
            timeText.setText(popentime);
            String work_show = infoObject.optString("work_show").replace("", " ");
            workText.setText("" + work_show);
            String area = infoObject.optString("area");
            areaText.setText("" + area + "");
            String persons = infoObject.optString("persons");
            personsText.setText("" + persons + "");
            maxY = infoObject.optString("maxy");
            String thumb = infoObject.optString("thumb");
            String isorder = infoObject.optString("isorder");
            vrUrl = infoObject.optString("vr_url");
            // The VR entry row is only visible when the detail gives a non-empty vr_url.
            if (!TextUtils.isEmpty(vrUrl)) {
                vrInfoLayout.setVisibility(View.VISIBLE);
            } else {
                vrInfoLayout.setVisibility(View.GONE);
            }
            JSONArray imglist = jsonObject.optJSONArray("imglist");
            // Image URLs are collected only on the first successful load, so refreshes do not add
            // duplicates. Files from imglist are placed under /uploadfile/. If none are present,
            // the thumb path fills key "0".
            if (imageUrls.size() == 0) {
                for (int i = 0; i < imglist.length(); i++) {
                    JSONObject itemObject = imglist.optJSONObject(i);
                    String file = itemObject.optString("filepath");
                    imageUrls.put(i + "", UrlConfig.baseUrl + "/uploadfile/" + file);

                }
                if (imageUrls.size() == 0 && !TextUtils.isEmpty(thumb)) {
                    imageUrls.put("0", UrlConfig.baseUrl + thumb);
                }
                imageUrls.size();
            }

            // An isorder of "1" enables sign-up and builds the time grid. Any other value shows
            // the unavailable notice and detaches the sign-up click.
            if ("1".equals(isorder)) {
                signUpText.setBackgroundColor(0xFFED6942);
                signUpLayout.setOnClickListener(clickListener);
                JSONArray timegroupArr = jsonObject.optJSONArray("timegroup");
                JSONObject timeinfoObj = jsonObject.optJSONObject("timeinfo");
                showTimeSlots(timegroupArr, timeinfoObj);
            } else {
                findViewById(R.id.room_tishi).setVisibility(View.VISIBLE);
                reserveTimeLayout.setVisibility(View.GONE);
                signUpText.setBackgroundColor(0xffcccccc);
                signUpLayout.setOnClickListener(null);
            }

        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 分析时间
     */
    private void fillTimeStatus(JSONObject timeinfo, int i, AppointmentBean appointment) {
        JSONObject h9 = timeinfo.optJSONObject("9");
        JSONObject h9Obj;
        if (h9 != null) {
            // weekKeys index i must match the day index used by showTimeSlots so each bean reads
            // its own day's column.
            h9Obj = h9.optJSONObject(weekKeys.get(i));
            String h9Status = h9Obj.optString("status");
            String h9Select = h9Obj.optString("select");
            if ("2".equals(h9Status)) {
                appointment.setTimeStatus9("0");
            } else if ("1".equals(h9Status) && "0".equals(h9Select)) {
                appointment.setTimeStatus9("1");
            } else {
                appointment.setTimeStatus9("2");
            }
        }

        JSONObject h10 = timeinfo.optJSONObject("10");
        JSONObject h10Obj;
        if (h10 != null) {
            h10Obj = h10.optJSONObject(weekKeys.get(i));
            String h10Status = h10Obj.optString("status");
            String h10Select = h10Obj.optString("select");
            if ("2".equals(h10Status)) {
                appointment.setTimeStatus10("0");
            } else if ("1".equals(h10Status) && "0".equals(h10Select)) {
                appointment.setTimeStatus10("1");
            } else {
                appointment.setTimeStatus10("2");
            }
        }

        JSONObject h11 = timeinfo.optJSONObject("11");
        JSONObject h11Obj;
        if (h11 != null) {
            h11Obj = h11.optJSONObject(weekKeys.get(i));
            String h11Status = h11Obj.optString("status");
            String h11Select = h11Obj.optString("select");
            if ("2".equals(h11Status)) {
                appointment.setTimeStatus11("0");
            } else if ("1".equals(h11Status) && "0".equals(h11Select)) {
                appointment.setTimeStatus11("1");
            } else {
                appointment.setTimeStatus11("2");
            }
        }

        JSONObject h12 = timeinfo.optJSONObject("12");
        JSONObject h12Obj;
        if (h12 != null) {
            h12Obj = h12.optJSONObject(weekKeys.get(i));
            String h12Status = h12Obj.optString("status");
            String h12Select = h12Obj.optString("select");
            if ("2".equals(h12Status)) {
                appointment.setTimeStatus12("0");
            } else if ("1".equals(h12Status) && "0".equals(h12Select)) {
                appointment.setTimeStatus12("1");
            } else {
                appointment.setTimeStatus12("2");
            }
        }

        JSONObject h13 = timeinfo.optJSONObject("13");
        JSONObject h13Obj;
        if (h13 != null) {
            h13Obj = h13.optJSONObject(weekKeys.get(i));
            String h13Status = h13Obj.optString("status");
            String h13Select = h13Obj.optString("select");
            if ("2".equals(h13Status)) {
                appointment.setTimeStatus13("0");
            } else if ("1".equals(h13Status) && "0".equals(h13Select)) {
                appointment.setTimeStatus13("1");
            } else {
                appointment.setTimeStatus13("2");
            }
        }

        JSONObject h14 = timeinfo.optJSONObject("14");
        JSONObject h14Obj;
        if (h14 != null) {
            h14Obj = h14.optJSONObject(weekKeys.get(i));
            String h14Status = h14Obj.optString("status");
            String h14Select = h14Obj.optString("select");
            if ("2".equals(h14Status)) {
                appointment.setTimeStatus14("0");
            } else if ("1".equals(h14Status) && "0".equals(h14Select)) {
                appointment.setTimeStatus14("1");
            } else {
                appointment.setTimeStatus14("2");
            }
        }

        JSONObject h15 = timeinfo.optJSONObject("15");
        JSONObject h15Obj;
        if (h15 != null) {
            h15Obj = h15.optJSONObject(weekKeys.get(i));
            String h15Status = h15Obj.optString("status");
            String h15Select = h15Obj.optString("select");
            if ("2".equals(h15Status)) {
                appointment.setTimeStatus15("0");
            } else if ("1".equals(h15Status) && "0".equals(h15Select)) {
                appointment.setTimeStatus15("1");
            } else {
                appointment.setTimeStatus15("2");
            }
        }

        JSONObject h16 = timeinfo.optJSONObject("16");
        JSONObject h16Obj;
        if (h16 != null) {
            h16Obj = h16.optJSONObject(weekKeys.get(i));
            String h16Status = h16Obj.optString("status");
            String h16Select = h16Obj.optString("select");
            if ("2".equals(h16Status)) {
                appointment.setTimeStatus16("0");
            } else if ("1".equals(h16Status) && "0".equals(h16Select)) {
                appointment.setTimeStatus16("1");
            } else {
                appointment.setTimeStatus16("2");
            }
        }

        JSONObject h17 = timeinfo.optJSONObject("17");
        JSONObject h17Obj;
        if (h17 != null) {
            h17Obj = h17.optJSONObject(weekKeys.get(i));
            String h17Status = h17Obj.optString("status");
            String h17Select = h17Obj.optString("select");
            if ("2".equals(h17Status)) {
                appointment.setTimeStatus17("0");
            } else if ("1".equals(h17Status) && "0".equals(h17Select)) {
                appointment.setTimeStatus17("1");
            } else {
                appointment.setTimeStatus17("2");
            }
        }

        JSONObject h18 = timeinfo.optJSONObject("18");
        JSONObject h18Obj;
        if (h18 != null) {
            h18Obj = h18.optJSONObject(weekKeys.get(i));
            String h18Status = h18Obj.optString("status");
            String h18Select = h18Obj.optString("select");
            if ("2".equals(h18Status)) {
                appointment.setTimeStatus18("0");
            } else if ("1".equals(h18Status) && "0".equals(h18Select)) {
                appointment.setTimeStatus18("1");
            } else {
                appointment.setTimeStatus18("2");
            }
        }

        JSONObject h19 = timeinfo.optJSONObject("19");
        JSONObject h19Obj;
        if (h19 != null) {
            h19Obj = h19.optJSONObject(weekKeys.get(i));
            String h19Status = h19Obj.optString("status");
            String h19Select = h19Obj.optString("select");
            if ("2".equals(h19Status)) {
                appointment.setTimeStatus19("0");
            } else if ("1".equals(h19Status) && "0".equals(h19Select)) {
                appointment.setTimeStatus19("1");
            } else {
                appointment.setTimeStatus19("2");
            }
        }

        JSONObject h20 = timeinfo.optJSONObject("20");
        JSONObject h20Obj;
        if (h20 != null) {
            h20Obj = h20.optJSONObject(weekKeys.get(i));
            String h20Status = h20Obj.optString("status");
            String h20Select = h20Obj.optString("select");
            if ("2".equals(h20Status)) {
                appointment.setTimeStatus20("0");
            } else if ("1".equals(h20Status) && "0".equals(h20Select)) {
                appointment.setTimeStatus20("1");
            } else {
                appointment.setTimeStatus20("2");
            }
        }

        JSONObject h21 = timeinfo.optJSONObject("21");
        JSONObject h21Obj;
        if (h21 != null) {
            h21Obj = h21.optJSONObject(weekKeys.get(i));
            String h21Status = h21Obj.optString("status");
            String h21Select = h21Obj.optString("select");
            if ("2".equals(h21Status)) {
                appointment.setTimeStatus21("0");
            } else if ("1".equals(h21Status) && "0".equals(h21Select)) {
                appointment.setTimeStatus21("1");
            } else {
                appointment.setTimeStatus21("2");
            }
        }
    }

    /**
     * 解析 评论列表
     */
    public void parseComments(String result) {
        try {
            JSONArray array = new JSONArray(result);
            if (array.length() > 0) {
                emptyText.setVisibility(View.GONE);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject commentObject = array.optJSONObject(i).optJSONObject("courseComment");
                    CommentBean commentBean = new CommentBean();
                    commentBean.setId(commentObject.optString("id"));
                    commentBean.setType(commentObject.optString("type"));
                    commentBean.setCId(commentObject.optString("courseId"));
                    commentBean.setInfo(commentObject.optString("content"));
                    commentBean.setAddTime(commentObject.optString("addtime"));
                    commentBean.setLikeNumber(commentObject.optInt("likeNum"));
                    commentBean.setLikeFlag(commentObject.optBoolean("likeFlag"));
                    commentBean.setReplyNumber(commentObject.optInt("replyNum"));
                    commentBean.setName(commentObject.optJSONObject("userInfo").optString("username"));
                    commentBean.setPhoto(commentObject.optJSONObject("userInfo").optString("photo"));
                    commentBean.setStarNum((float) commentObject.optDouble("starNum"));

                    JSONArray imagesArray = commentObject.optJSONArray("commentImages");
                    if (imagesArray != null && imagesArray.length() > 0) {
                        String[] imgs = new String[imagesArray.length()];
                        for (int j = 0; j < imagesArray.length(); j++) {
                            // Image paths containing "course_files" are appended straight to
                            // baseUrl; any other path is resolved under home/Upload/comment/.
                            if (imagesArray.optJSONObject(j).optString("imgPath").contains("course_files")) {
                                imgs[j] = UrlConfig.baseUrl + imagesArray.optJSONObject(j).optString("imgPath");
                            } else {
                                imgs[j] = UrlConfig.baseUrl + "home/Upload/comment/" + imagesArray.optJSONObject(j).optString("imgPath");
                            }
                        }

                        commentBean.setImgs(imgs);
                    }
                    JSONArray replyArray = array.optJSONObject(i).optJSONArray("courseCommentList");
                    // Every comment gets a reply list, which is empty when the element has no
                    // replies.
                    List<ReplyBean> replyList = new ArrayList<>();
                    if (replyArray != null && replyArray.length() > 0) {
                        for (int j = 0; j < replyArray.length(); j++) {
                            JSONObject replyObject = replyArray.optJSONObject(j);
                            ReplyBean replyBean = new ReplyBean();
                            replyBean.setId(replyObject.optString("id"));
                            replyBean.setCId(replyObject.optString("courseId"));
                            replyBean.setInfo(replyObject.optString("content"));
                            replyBean.setAddTime(replyObject.optString("addtime"));
                            replyBean.setName(replyObject.optJSONObject("userInfo").optString("username"));
                            replyBean.setPhoto(replyObject.optJSONObject("userInfo").optString("photo"));
                            replyList.add(replyBean);
                        }
                    }
                    commentBean.setReplyList(replyList);
                    comments.add(commentBean);
                }
                commentList.getAdapter().notifyDataSetChanged();
            } else {
                refreshLayout.setLoadMore(false);
            }

        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the same "islogin" flag as checkLogin, without redirecting, so loadRoomDetail can
     * decide quietly whether to load teams.
     */
    private boolean isLoggedIn() {
        return SpHelper.getBoolean2("islogin",false);
    }

    /**
     * Sets the whole activity window's alpha and dim flag. showPopupWindow passes 0.5 to dim
     * behind the form, and every dismiss path passes 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

}
