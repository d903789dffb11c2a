/*
 * Shows one cultural activity's details and comments, plus a full-screen sign-up popup that either
 * submits an order or hands the chosen session and contacts to a seat picker. onResume starts
 * loadDetails and loadComments. parseDetails copies the detail JSON into fields, rebuilds the
 * session and contact lists, and then bindDetails paints the views from those fields. The popup
 * reads the same sessions and contacts lists through TimeAdapter and ContactAdapter. A single
 * clickListener routes taps from the screen, the popup and both adapters by view id. The collect
 * and like requests change their local status fields and icons only after the server answers
 * status 1.
 */
package com.obnelia.cultural.services.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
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
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.adapter.CommentAdapter;
import com.obnelia.cultural.services.adapter.ContactAdapter;
import com.obnelia.cultural.services.adapter.TimeAdapter;
import com.obnelia.cultural.services.bean.CommentBean;
import com.obnelia.cultural.services.bean.CulturalBean;
import com.obnelia.cultural.services.bean.ReplyBean;
import com.obnelia.cultural.services.bean.UserContactEntity;
import com.obnelia.cultural.services.home.CommentActivity;
import com.obnelia.cultural.services.mine.AddContactsActivity;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.HtmlUtils;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.DividerItemDecoration;
import com.obnelia.cultural.services.view.LoadingDialog;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Expects an "id" extra in the launching intent. initViews and initRefresh must run before any
 * request, because the callbacks use tipDialog, the recycler views and refreshLayout that those
 * methods assign.
 */
public class CulturalInfoActivity extends AppCompatActivity {

    /**
     * Created in initViews; every hint, phone and error dialog on this screen goes through it.
     */
    private DialogHelper tipDialog;
    private String activityId;
    private TextView titleText;
    private LinearLayout typeContainer;
    private TextView votesText;
    private TextView totalText;
    private TextView integralText;
    private TextView costText;
    private TextView dateText;
    private TextView roomText;
    private TextView addressText;
    private TextView emptyText;
    private TextView totalCountText;
    private TextView peopleText;
    /**
     * Remaining ticket count from info.votes; bindDetails and the sign-up click both use it to
     * decide whether signing up is offered.
     */
    private int votes;
    private TextView statusText;

    private LinearLayout signLayout;
    private TextView signText;
    private ImageView coverImage;
    private String thumb;
    private String vrUrl;
    /**
     * Rows shared with CommentAdapter. parseComments appends to it page by page, and onResume and
     * pull-to-refresh clear it.
     */
    private List<CommentBean> comments = new ArrayList<CommentBean>();
    private RecyclerView commentRecycler;
    private String title;
    private String totalVotes;
    private String content;
    private String address;
    private String roomName;
    private String cost;
    private String date;
    private String endDate;
    private String dateTime;
    private String callNumber;
    /**
     * typeMap maps each id string in typeIds to a name through optString, while typeNames is
     * indexed by the numbers listed in peopleIds.
     */
    private JSONObject typeMap;
    private JSONArray typeNames;
    private String typeIds;
    private String integral;
    private String peopleIds;
    private String signStatus;
    private String featureTitle;
    private String collectStatus;
    private String zanStatus;
    private ImageView collectImage;
    private ImageView shareImage;
    private ImageView zanImage;
    private PopupWindow popup;
    /**
     * Session list shared with TimeAdapter; loadScreenings rebuilds it from screeningsArray.
     */
    private List<CulturalBean> sessions = new ArrayList<CulturalBean>();
    private TimeAdapter timeAdapter;
    /**
     * Contact list shared with ContactAdapter. searchWatcher sets each contact's status to "0" or
     * "1", and both submit paths read the checked flags.
     */
    private List<UserContactEntity> contacts = new ArrayList<UserContactEntity>();
    private ContactAdapter contactAdapter;
    private RecyclerView peopleRecycler;
    private RelativeLayout toolbar;
    /**
     * Zero-based comment page; loadComments sends page * 5 as the offset.
     */
    private int page = 0;
    private MaterialRefreshLayout refreshLayout;
    /**
     * Set just before the order request and cleared in onFinished, so repeated taps cannot start a
     * second order while one is in flight.
     */
    private boolean submitting = false;
    /**
     * Filters the popup's contacts as the search text changes: it sets each contact's status, then
     * redraws peopleRecycler's adapter. It is attached only in showSignUpPopup, and peopleRecycler
     * is assigned there too.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            System.err.println(s);
            String key = s.toString().trim();

            // The text is trimmed first, so input of only spaces counts as empty and resets every
            // contact to status "0".
            if (key.length() == 0 || "".equals(key.toString().trim())) {
                for (UserContactEntity contact : contacts) {
                    contact.setStatus("0");
                }   //没有则重新输入
                // This is the ContactAdapter built in showSignUpPopup over the same contacts list.
                RecyclerView.Adapter adapter = peopleRecycler.getAdapter();
                adapter.notifyDataSetChanged();
            } else {

                // A case-sensitive substring match on the nick: with key "b", the nick "abc" gets
                // "0" and "xyz" gets "1".
                for (UserContactEntity contact : contacts) {
                    if (contact.getNick().contains(key)) {
                        contact.setStatus("0");   //好友包含
                    } else {
                        contact.setStatus("1");
                    }
                }//找的到怎显示找到的

                RecyclerView.Adapter adapter = peopleRecycler.getAdapter();
                adapter.notifyDataSetChanged();
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private String mark;
    private String qpTime;
    /**
     * Votes of the session that showSignUpPopup seeded the popup with; submitVote refuses to go on
     * while it is 0.
     */
    private int popupVotes;
    private TextView markText;
    private String realNameStatus;


    /**
     * Request code for AddContactsActivity, matched in onActivityResult.
     */
    private static int REQUEST_ADD_CONTACTS = 90; //请求码

    private LoadingDialog loadingDialog;
    private RatingBar ratingBar;
    private String starNum;
    private String allCount;
    private TextView graderText;
    private String screeningsName;
    /**
     * Seat flag of the chosen session. A value of 1 sends the submit button to submitVote (seat
     * picking); any other value sends it to submitOrder.
     */
    private int seatStatus = 0;
    private String remark = "";
    private String realNameRemark = "";
    private String expiredStatus = "";


    /**
     * Raw session and contact arrays from the last details response, turned into beans by
     * loadScreenings and loadPersonList.
     */
    private JSONArray screeningsArray;
    private JSONArray personArray;

    /**
     * Validates the popup's selection and posts the order. It is reached only from the popup's
     * submit button, so timeAdapter exists by then. The checks run in this order: sessions
     * present, a session selected, contacts present, at least one checked, and no more checked
     * than maxNum.
     */
    private void submitOrder() {
        if (submitting) return;
        String timeId;



        if (sessions == null || sessions.size() == 0) {
            tipDialog.showHintDialog("", "暂无活动场次！");
            return;
        }

        if (timeAdapter.getSelectedPosition() < 0) {
            tipDialog.showHintDialog("", "暂无有效活动场次！");
            return;
        } else {
            // The selected position indexes sessions, the list TimeAdapter was built over.
            timeId = sessions.get(timeAdapter.getSelectedPosition()).getId();
        }
        if (contacts == null || contacts.size() == 0) {
            tipDialog.showHintDialog("", "请添加联系人！");
            return;
        }

        String userId = "";

        // Joins the checked contact ids with commas and counts them: ids 5 and 9 checked with 7
        // unchecked give "5,9" and a count of 2.
        int count = 0;
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getChecked()) {
                if (TextUtils.isEmpty(userId)) {
                    userId = contacts.get(i).getId();
                } else {
                    userId = userId + "," + contacts.get(i).getId();
                }
                count++;
            }
        }
        if (TextUtils.isEmpty(userId)) {
            tipDialog.showHintDialog("", "请选择联系人！");
            return;
        }
        // maxNum comes from the details response's maxnum field; the hint shows that number.
        if (count > maxNum) {
            Logger.debug("=============走的这里吗？=========================");
            tipDialog.showHintDialog("", maxNum + "");
            return;
        }
        // getVersionCode returns 0 when the package lookup fails, and that 0 is still sent.
        int versionCode = getVersionCode(CulturalInfoActivity.this);

        // Set only after every check has passed, so a failed check never leaves the flag raised.
        submitting = true;

        final String id = timeId;
        final String ustr = userId;

        Logger.debug(activityId + "======" + userId);
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Activity/orderAdd");
        params.addBodyParameter("aid", activityId, "multipart/form-data");
        params.addBodyParameter("orderid", "", "multipart/form-data");
        params.addBodyParameter("sid", id, "multipart/form-data");
        params.addBodyParameter("username", "", "multipart/form-data");
        // The whole comma-joined id string goes into a single perid[] field.
        params.addBodyParameter("perid[]", ustr, "multipart/form-data");
        params.addBodyParameter("version", versionCode, "multipart/form-data");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // An empty body is ignored, so the popup stays open and no hint appears.
                if (!TextUtils.isEmpty(result))
                    handleOrderResult(result);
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
                // Runs after success, error or cancel, which makes submitOrder usable again in
                // each case.
                submitting = false;
            }
        });
    }

    /**
     * From API level M on, the CALL_PHONE runtime permission is requested first, and
     * onRequestPermissionsResult shows the phone dialog once it is granted. Earlier levels grant
     * the permission at install, so the dialog opens directly with callNumber from the details.
     */
    private void callPhone() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                ActivityCompat.requestPermissions(CulturalInfoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 4097);
            } else {
                tipDialog.showPhoneDialog("", callNumber);
            }
        } else {
            tipDialog.showPhoneDialog("", callNumber);
        }


    }


    /**
     * Fetches one page of comments, sending the session cookie from MyApplication. Both the
     * success and error callbacks dismiss the loading dialog that loadDetails shows.
     */
    private void loadComments() {
        Logger.debug(activityId + "===================" + MyApplication.getSessionId());
        RequestParams params = new RequestParams(UrlConfig.commentListUrl);
        params.addParameter("courseId", activityId);
        params.addParameter("type", "4");
        // Offset is page * 5; for example, page 2 requests offset 10.
        params.addParameter("pager.offset", page * 5);
        params.addHeader("Cookie", "JSESSIONID=" + MyApplication.getSessionId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Dismissing here rather than in loadDetails means the dialog closes when the
                // comment request returns.
                loadingDialog.dismiss();
                Logger.debug("" + result);
                parseComments(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                // Undoes the increment from onRefreshLoadMore, so the next load-more asks for the
                // same page again.
                if (page > 0) page--;
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Ends the load-more spinner after success and failure alike.
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }


    /**
     * Loads the activity details, with the id as part of the URL path. The loading dialog shown
     * here is dismissed by loadComments' callbacks, not by this request's.
     */
    private void loadDetails() {
        loadingDialog.show();
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Activity/getDetails/contentid/" + activityId);
        Log.i("TAG", "活动详情请求地址========" + UrlConfig.baseUrl + "home/Api/Activity/getDetails/contentid/" + activityId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("" + result);
                // parseDetails fills the fields, rebuilds the lists and rebinds the views.
                parseDetails(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh spinner.
                refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Wires pull-to-refresh and load-more. It must run after initViews, because onRefresh uses
     * commentRecycler.
     */
    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);

        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onfinish() {

            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Clearing before the reload stops parseComments' appends from duplicating rows.
                comments.clear();
                commentRecycler.getAdapter().notifyDataSetChanged();
                page = 0;

                loadDetails();
                loadComments();

                // parseComments switches load-more off after an empty page, so a refresh switches
                // it back on.
                materialRefreshLayout.setLoadMore(true);
            }


            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Moves to the next page; loadComments rolls this back on a network error.
                page++;
                loadComments();
            }
        });
    }

    /**
     * Finds the views and sets the click handlers. It also creates tipDialog and the comment
     * adapter over the comments list, which the rest of the class relies on.
     */
    private void initViews() {
        tipDialog = new DialogHelper(this);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        toolbar = (RelativeLayout) findViewById(R.id.view_toolbar);

        ImageView back = (ImageView) findViewById(R.id.title_back);
        back.setOnClickListener(clickListener);

        LinearLayout comment = (LinearLayout) findViewById(R.id.line_comment);
        comment.setOnClickListener(clickListener);

        signLayout = (LinearLayout) findViewById(R.id.line_sigup);
        signText = (TextView) findViewById(R.id.text_sigup);

        coverImage = (ImageView) findViewById(R.id.img);

        titleText = (TextView) findViewById(R.id.title);
        typeContainer = (LinearLayout) findViewById(R.id.line_type);
        votesText = (TextView) findViewById(R.id.text_votes);
        totalText = (TextView) findViewById(R.id.text_total);
        integralText = (TextView) findViewById(R.id.text_integral);
        costText = (TextView) findViewById(R.id.text_cost);
        statusText = (TextView) findViewById(R.id.text_status);
        dateText = (TextView) findViewById(R.id.text_date);
        roomText = (TextView) findViewById(R.id.text_room);
        addressText = (TextView) findViewById(R.id.text_address);
        peopleText = (TextView) findViewById(R.id.text_people);

        companyText = (TextView) findViewById(R.id.details_company);
        groupText = (TextView) findViewById(R.id.details_group);
        undertakeText = (TextView) findViewById(R.id.details_undertake);
        companyLayout = (LinearLayout) findViewById(R.id.ll_company);
        groupLayout = (LinearLayout) findViewById(R.id.ll_group);
        undertakeLayout = (LinearLayout) findViewById(R.id.ll_undertake);
        htmlText = (TextView) findViewById(R.id.tv_html);

        commentRecycler = (RecyclerView) findViewById(R.id.vertical_listview);
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.addItemDecoration(new DividerItemDecoration(this, 0, 1, getResources().getColor(R.color.gray_back)));
        // The adapter holds the comments list itself, so later appends need only a
        // notifyDataSetChanged.
        commentRecycler.setAdapter(new CommentAdapter(comments));

        LinearLayout score = (LinearLayout) findViewById(R.id.line_score);
        score.setOnClickListener(clickListener);

        LinearLayout phone = (LinearLayout) findViewById(R.id.line_take_phone);
        phone.setOnClickListener(clickListener);

        LinearLayout zan = (LinearLayout) findViewById(R.id.line_zan);
        zan.setOnClickListener(clickListener);

        LinearLayout map = (LinearLayout) findViewById(R.id.line_map);
        map.setOnClickListener(clickListener);


        zanImage = (ImageView) findViewById(R.id.img_zan);
        collectImage = (ImageView) findViewById(R.id.img_collection);
        collectImage.setOnClickListener(clickListener);
        shareImage = (ImageView) findViewById(R.id.img_share);
        shareImage.setOnClickListener(clickListener);

        emptyText = (TextView) findViewById(R.id.text_empty);

        graderText = (TextView) findViewById(R.id.text_grader);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        totalCountText = (TextView) findViewById(R.id.text_total_count);

        markText = (TextView) findViewById(R.id.text_mark);
    }

    /**
     * Paints the fields set by parseDetails into the views. It also decides the sign-up button's
     * label, colour and click handler from signStatus, votes and endDate.
     */
    private void bindDetails() {

        Picasso.with(this).load(UrlConfig.baseUrl + thumb).into(coverImage);//图片加载框架
        // Only status "1" changes an icon here; any other value keeps the icon from the layout.
        if ("1".equals(collectStatus))
            collectImage.setImageResource(R.mipmap.sc_star_on);
        if ("1".equals(zanStatus))
            zanImage.setImageResource(R.mipmap.laud_on);

        titleText.setText(title);
        votesText.setText(votes + "");
        totalText.setText(totalVotes + "");
        integralText.setText(integral + "");
        costText.setText(cost);
        statusText.setText("");
        graderText.setText(starNum);
        // The score is halved for the bar: star_num "8" gives 4 stars, and an empty value gives 0.
        ratingBar.setRating(TextUtils.isEmpty(starNum) ? 0 : Float.valueOf(starNum)/2);
        if ("0".equals(allCount)) {
            totalCountText.setText("");
        } else {
            totalCountText.setText(allCount + "");
        }

        dateText.setText(String.format("", date, endDate, dateTime));
        // The room line is hidden when featureTitle is empty or the literal text null; its text is
        // still set to featureTitle followed by roomName.
        if (!TextUtils.isEmpty(featureTitle) && !"null".equals(featureTitle)) {
            roomText.setVisibility(View.VISIBLE);
        } else {
            roomText.setVisibility(View.GONE);
        }
        roomText.setText(featureTitle + roomName);
        addressText.setText(address);
        // Each organizer row is hidden when its value is empty.
        if(TextUtils.isEmpty(teamName)){
            groupLayout.setVisibility(View.GONE);
        }else{
            groupText.setText(teamName);
        }
        if(TextUtils.isEmpty(sponsor)){
            companyLayout.setVisibility(View.GONE);
        }else{
            companyText.setText(sponsor);
        }
        if(TextUtils.isEmpty(organizer)){
            undertakeLayout.setVisibility(View.GONE);
        }else{
            undertakeText.setText(organizer);
        }

        // Each comma-separated number in peopleIds indexes typeNames: "0,2" joins entries 0 and 2,
        // each followed by two spaces.
        String peopleString = "";
        if (!TextUtils.isEmpty(peopleIds)) {
            String[] typeArray = peopleIds.split(",");
            for (int i = 0; i < typeArray.length; i++) {
                int index = Integer.valueOf(typeArray[i]);
                String name = typeNames.optString(index);
                peopleString = peopleString + name + "  ";
            }
        }
        peopleText.setText(peopleString);

        // Clears earlier tags so a reload does not stack them. Each id in typeIds is then looked
        // up in typeMap and inflated as one TextView.
        typeContainer.removeAllViewsInLayout();
        if (!TextUtils.isEmpty(typeIds)) {
            String[] typeArray = typeIds.split(",");
            for (int i = 0; i < typeArray.length; i++) {
                String name = typeMap.optString(typeArray[i]);
                TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.activity_cultural_type_info, null);
                text.setText(name);
                typeContainer.addView(text);
            }
        }


        Logger.debug(signStatus + "");

        // Statuses 2, 3 and 4 each install their own click handler; status 4 opens
        // VRWebviewActivity with vrUrl when vrUrl is not empty.
        if ("1".equals(signStatus)) {
            signText.setText("");
            signText.setBackgroundColor(0xffed6942);
        } else if ("2".equals(signStatus)) {
            signText.setText("");
            signText.setBackgroundColor(0xffed6942);
            signLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.showHintDialog("", "无需报名，直接前往参与活动");
                }
            });
        } else if ("3".equals(signStatus)) {
            signText.setText("");
            signText.setBackgroundColor(0xffed6942);
            signLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.showHintDialog("", "");
                }
            });
        } else if ("4".equals(signStatus)) {
            signText.setText("");
            signText.setBackgroundColor(0xffed6942);
            signLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(vrUrl)) {
                        tipDialog.showHintDialog("", "");
                    } else {
                        Intent webIntent = new Intent(CulturalInfoActivity.this, VRWebviewActivity.class);
                        webIntent.putExtra("url", vrUrl);
                        startActivity(webIntent);
                    }
                }
            });
        }


        // For status 1 the button works only while tickets remain. Votes of 0 grey it out and
        // remove the handler; votes above 0 wire clickListener, whose line_sigup case opens the
        // popup.
        if ("1".equals(signStatus) && votes == 0) {
            signText.setText("");
            signText.setBackgroundColor(0xffcccccc);
            signLayout.setOnClickListener(null);
        } else if ("1".equals(signStatus) && votes > 0) {
            Logger.debug("");
            statusText.setVisibility(View.VISIBLE);
            signLayout.setOnClickListener(clickListener);
        }

        // Runs last, so an ended activity is greyed out and unclickable whatever signStatus set
        // above.
        if (-1 == DateUtils.compareDate(endDate)) {
            signText.setText("");
            signText.setBackgroundColor(0xffcccccc);
            signLayout.setOnClickListener(null);
        }

        // The resized HTML replaces content, which shareActivity later reduces to plain text.
        this.content = HtmlUtils.resizeImages(content);
        showRichText(this.content);//内容加载框架

        if (TextUtils.isEmpty(mark)) {
            markText.setText("");
        } else {
            markText.setText(mark);
        }

    }

    /**
     * One handler, chosen by view id, serves the screen, the popup and the adapters that are given
     * it. Several cases first send users without a login id to LoginActivity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.line_comment:
                    if (TextUtils.isEmpty(MyApplication.getLoginUserId())) {
                        Intent loginIntent = new Intent(CulturalInfoActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        Intent intent = new Intent(CulturalInfoActivity.this, CommentActivity.class);
                        intent.putExtra("courseId", activityId);
                        intent.putExtra("type", "4");
                        intent.putExtra("hideImg", false);
                        startActivity(intent);
                    }
                    break;
                case R.id.line_sigup:
                    // Ignores taps while the popup is already showing, so a second one is not
                    // stacked on it.
                    if (popup != null && popup.isShowing()) {
                        return;
                    }
                    if (TextUtils.isEmpty(MyApplication.getLoginUserId())) {
                        Intent loginIntent = new Intent(CulturalInfoActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        // An expired_status of "-1" sends the user to log in again, and "-2" shows
                        // the booking-ban hint. Any other value opens the popup only when there is
                        // at least one session and votes is above 0.
                        if ("-1".equals(expiredStatus)) {
                            Intent loginIntent = new Intent(CulturalInfoActivity.this, LoginActivity.class);
                            startActivity(loginIntent);

                        } else if ("-2".equals(expiredStatus)) {
                            tipDialog.showHintDialog("", "您全年未入场次数累计达2次,已被取消当年预订资格！");

                        } else {
                            if (screeningsArray.length() > 0 && votes > 0) {
                                showSignUpPopup();
                            }
                        }

                    }   //未登陆跳转到登陆界面


                    break;
                case R.id.img_exit:
                    if (popup != null && popup.isShowing()) {
                        // Restores the alpha directly, as well as through the popup's dismiss
                        // listener.
                        setWindowAlpha(1);
                        popup.dismiss();
                    }
                    break;
                case R.id.img_share:
                    shareActivity();
                    break;
                case R.id.img_add_connect:

                    Intent intent = new Intent(CulturalInfoActivity.this, AddContactsActivity.class);
                    intent.putExtra("id", "");
                    intent.putExtra("type", "1");
                    // The result returns through onActivityResult, which reloads the details and,
                    // with them, the contact list.
                    startActivityForResult(intent, REQUEST_ADD_CONTACTS);//添加界面
                    break;
                case R.id.btn_submit:

                    // seatStatus was set from the chosen session in showSignUpPopup or
                    // showSessionPopup.
                    if (1 == seatStatus) {
                        submitVote();
                    } else {
                        submitOrder();
                    }


                    break;
                // R.id.time clicks come from TimeAdapter, which receives this listener; the popup
                // then updates for the newly selected session.
                case R.id.time:
                    showSessionPopup();
                    break;
                case R.id.line_take_phone:
                    callPhone();
                    break;
                case R.id.line_zan:
                    toggleZan();
                    break;
                case R.id.line_map:
                    ToastUtil.createAndShow("地图功能修复中");
                    break;
                case R.id.line_score:
                    if (TextUtils.isEmpty(MyApplication.getLoginUserId())) {
                        Intent loginIntent = new Intent(CulturalInfoActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        Intent intentTo = new Intent(CulturalInfoActivity.this, CommentActivity.class);
                        intentTo.putExtra("courseId", activityId);
                        intentTo.putExtra("type", "4");
                        intentTo.putExtra("hideImg", false);
                        startActivity(intentTo);
                    }
                    break;
                case R.id.img_collection:
                    if (TextUtils.isEmpty(MyApplication.getLoginUserId())) {
                        Intent loginIntent = new Intent(CulturalInfoActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        toggleCollect();    //收藏
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Updates the open popup for the session TimeAdapter reports as selected: remaining votes,
     * remarks, the age and sex limits passed to ContactAdapter, seatStatus and the submit button.
     * It needs the popup and timeAdapter from showSignUpPopup and a selected position of 0 or
     * more.
     */
    private void showSessionPopup() {
        Logger.debug("");

        TextView votesText = (TextView) popup.getContentView().findViewById(R.id.pop_votes);
        Button button = (Button) popup.getContentView().findViewById(R.id.btn_submit);

        // This local votes is the session's count and shadows the activity-wide field.
        int votes = sessions.get(timeAdapter.getSelectedPosition()).getVotes();
        if (votes >= 1) {
            votesText.setText(votes + "");
        } else {
            votesText.setText("余票 : 该场次余票为0");
        }
        if (votes == 0) {
            Toast.makeText(this, String.format("", votes), Toast.LENGTH_LONG).show();
        }

        TextView markInfo = (TextView) popup.getContentView().findViewById(R.id.pop_mark_info);
        String remark = sessions.get(timeAdapter.getSelectedPosition()).getTimeRemark();

        // The remark line stays blank only when neither the real-name remark nor the session
        // remark has text.
        if (TextUtils.isEmpty(realNameRemark) && TextUtils.isEmpty(remark)) {
            markInfo.setText("");
        } else {
            markInfo.setText(String.format("", realNameRemark, remark));
        }

        int sex = sessions.get(timeAdapter.getSelectedPosition()).getSex();
        int minAge = sessions.get(timeAdapter.getSelectedPosition()).getMinage();
        int maxAge = sessions.get(timeAdapter.getSelectedPosition()).getMaxage();

        // ContactAdapter receives the session's limits and is redrawn with them.
        contactAdapter.setMinAge(minAge);
        contactAdapter.setMaxAge(maxAge);
        contactAdapter.setSex(sex);

        contactAdapter.notifyDataSetChanged();

        // Picks which submit path the button will take for this session.
        seatStatus = sessions.get(timeAdapter.getSelectedPosition()).getIs_seat();

        // Compares qpTime with the server timestamp from the details response. Only when the
        // result is -1 is the button labelled and given clickListener here.
        if (-1 != DateUtils.compareDate(qpTime, serverTime)) {
            refreshSignState();
        } else {
            if (1 == seatStatus) {
                button.setText("");
            } else {
                button.setText("");
            }
            button.setOnClickListener(clickListener);
        }


    }


    /**
     * Adds or removes the favourite depending on collectStatus. The flag and icon change only
     * after the server answers status 1.
     */
    private void toggleCollect() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Collect/Index");
        params.addBodyParameter("", activityId, "multipart/form-data");
        // The action sent depends on whether the item is currently collected.
        if ("1".equals(collectStatus)) {
            params.addBodyParameter("action", "", "multipart/form-data");
        } else {
            params.addBodyParameter("action", "", "multipart/form-data");
        }
        params.addBodyParameter("type", "3", "multipart/form-data");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.optString("status");
                    String msg = json.optString("msg");
                    String collectionCount = json.optString("collect_num");

                    if (status.equals("1")) {
                        if ("1".equals(collectStatus)) {
                            collectImage.setImageResource(R.mipmap.sc_star);
                            tipDialog.showHintDialog("", "");
                            // This local flag is the only record of the new state until the next
                            // details reload.
                            collectStatus = "0";
                        } else {
                            collectImage.setImageResource(R.mipmap.sc_star_on);
                            tipDialog.showHintDialog("", "");
                            collectStatus = "1";
                        }


                    } else {
                        tipDialog.showHintDialog("", msg);
                    }
                } catch (JSONException ex) {
                    Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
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

            }
        });
    }    //点赞请求地址

    /**
     * Same flow as toggleCollect, applied to the like state with zanStatus and its icon.
     */
    private void toggleZan() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Collect/clickZan");
        params.addBodyParameter("", activityId, "multipart/form-data");
        if ("1".equals(zanStatus)) {
            params.addBodyParameter("action", "", "multipart/form-data");
        } else {
            params.addBodyParameter("action", "", "multipart/form-data");
        }
        params.addBodyParameter("type", "3", "multipart/form-data");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.optString("status");
                    String msg = json.optString("msg");
                    String collectionCount = json.optString("collect_num");

                    // Any status other than "1" leaves zanStatus as it was and shows the server's
                    // msg.
                    if (status.equals("1")) {
                        if ("1".equals(zanStatus)) {
                            zanImage.setImageResource(R.mipmap.laud_1);
                            tipDialog.showHintDialog("", "");
                            zanStatus = "0";
                        } else {
                            zanImage.setImageResource(R.mipmap.laud_on);
                            tipDialog.showHintDialog("", "");
                            zanStatus = "1";
                        }


                    } else {
                        tipDialog.showHintDialog("", msg);
                    }
                } catch (JSONException ex) {
                    Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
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

            }
        });
    }    //分享

    /**
     * Opens the share panel. The callback fills in per-platform content at share time, so title,
     * content and thumb must already hold the loaded details.
     */
    private void shareActivity() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //判断是否是微信
                if (Wechat.NAME.equals(platform.getName())
                        || WechatMoments.NAME.equals(platform.getName())) {
                    // The Wechat platforms get a web page share that links to the touch detail
                    // page; the QQ platforms below also receive a titleUrl.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(UrlConfig.baseUrl + "home/touch/Activity/getDetails/contentid/" + activityId);
                    paramsToShare.setText(HtmlUtils.extractText(content));
                    paramsToShare.setTitle(title);
                    paramsToShare.setImageUrl(UrlConfig.baseUrl + thumb);
                }
                //判断是否是QQ
                if (QQ.NAME.equals(platform.getName())
                        || QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(title);
                    paramsToShare.setTitleUrl(UrlConfig.baseUrl + "home/touch/Activity/getDetails/contentid/" + activityId);
                    paramsToShare.setText(HtmlUtils.extractText(content));
                    paramsToShare.setUrl(UrlConfig.baseUrl + "home/touch/Activity/getDetails/contentid/" + activityId);
                    paramsToShare.setImageUrl(UrlConfig.baseUrl + thumb);
                }

            }
        });
        // The callback builds nothing for platforms other than the four checked.
        oks.show(this);
    }  //popupwindow

    /**
     * Builds a new full-screen popup on every open, binds the activity's header fields, and
     * creates TimeAdapter and ContactAdapter over the shared lists. It then dims the window and
     * seeds the popup from the first session that has tickets and a start time parsing to a
     * positive value.
     */
    private void showSignUpPopup() {
        popup = new PopupWindow(this);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_cultural_popupwindow, null));
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);


        ImageView exit = (ImageView) popup.getContentView().findViewById(R.id.img_exit);
        exit.setOnClickListener(clickListener);
        ImageView small = (ImageView) popup.getContentView().findViewById(R.id.img_small);
        Picasso.with(this).load(UrlConfig.baseUrl + thumb).into(small);
        TextView name = (TextView) popup.getContentView().findViewById(R.id.pop_title);
        name.setText(title);
        TextView markText = (TextView) popup.getContentView().findViewById(R.id.pop_mark);
        markText.setText(remark + "");
        TextView markInfo = (TextView) popup.getContentView().findViewById(R.id.pop_mark_info);

        TextView location = (TextView) popup.getContentView().findViewById(R.id.pop_room);
        location.setText(roomName);

        TextView votesText = (TextView) popup.getContentView().findViewById(R.id.pop_votes);

        ImageView add = (ImageView) popup.getContentView().findViewById(R.id.img_add_connect);
        add.setOnClickListener(clickListener);

        // Kept in a field so the seeding loop below can label and wire it.
        signButton = (Button) popup.getContentView().findViewById(R.id.btn_submit);

        EditText search = (EditText) popup.getContentView().findViewById(R.id.edit_search);
        // The watcher reads peopleRecycler, which is assigned a few lines below; it fires only on
        // typing, after the popup is shown.
        search.addTextChangedListener(searchWatcher);

        RecyclerView recycler = (RecyclerView) popup.getContentView().findViewById(R.id.vertical_listview_time);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // A new TimeAdapter replaces the old one, so the selection from a previous popup is not
        // carried over.
        timeAdapter = new TimeAdapter(sessions, clickListener, this);
        recycler.setAdapter(timeAdapter);

        peopleRecycler = (RecyclerView) popup.getContentView().findViewById(R.id.vertical_listview_people);
        peopleRecycler.setNestedScrollingEnabled(false);
        peopleRecycler.addItemDecoration(new DividerItemDecoration(this, 0, 0, getResources().getColor(R.color.gray_back)));
        // Gives contact rows the shared clickListener, so R.id.img_add_connect and other ids route
        // through onClick.
        contactAdapter = new ContactAdapter(contacts, clickListener);
        peopleRecycler.setAdapter(contactAdapter);

        peopleEmptyText = (TextView) popup.getContentView().findViewById(R.id.text_people_empty);

        // The 0.5 dimming is undone by the dismiss listener, however the popup closes.
        setWindowAlpha(0.5f);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });


        popup.showAsDropDown(toolbar, 0, 0);
        // Shows the empty-contacts text when no contact came back in personalList.
        if (contacts.size() >0) {
            peopleEmptyText.setVisibility(View.GONE);
        }else{
            peopleEmptyText.setVisibility(View.VISIBLE);
        }

        // Skips sessions with no votes or whose start time parses to 0 or less. The first
        // remaining session sets the votes text, remarks, contact limits, seatStatus and
        // popupVotes, and then the loop stops. If no session qualifies, popupVotes and seatStatus
        // keep their earlier values.
        for (CulturalBean bean : sessions) {   //场次判断
            if (bean.getVotes() <= 0 || DateUtils.parseMillis(bean.getStartTime()) <= 0) {
                continue;
            }

            int votes = bean.getVotes();
            if (votes >= 1) {
                votesText.setText(votes + "");
            } else {
                votesText.setText("余票 :  该场次余票为0");
            }
            popupVotes = votes;

            String remark = bean.getTimeRemark();

            if (TextUtils.isEmpty(realNameRemark) && TextUtils.isEmpty(remark)) {
                markInfo.setText("");
            } else {
                markInfo.setText(String.format("", realNameRemark, remark));
            }

            int minAge = bean.getMinage();
            int maxAge = bean.getMaxage();
            int sex = bean.getSex();


            contactAdapter.setMinAge(minAge);
            contactAdapter.setMaxAge(maxAge);
            contactAdapter.setSex(sex);

            contactAdapter.notifyDataSetChanged();
            seatStatus = bean.getIs_seat();


            // Same rule as showSessionPopup: the button is labelled and given clickListener here
            // only when compareDate returns -1.
            if (-1 != DateUtils.compareDate(qpTime, serverTime)) {
                refreshSignState();
            } else {
                if (1 == seatStatus) {
                    signButton.setText("");
                } else {
                    signButton.setText("");
                }
                signButton.setOnClickListener(clickListener);
            }
            break;
        }


    }

    /**
     * Seat path of the submit button. It runs the same checks as submitOrder, plus popupVotes
     * above 0, then opens CulturalSeatActivity with the activity id, session id, comma-joined
     * contact ids and the checked count as the seat limit. No request is sent here, and submitting
     * is neither read nor set.
     */
    private void submitVote() {
        String timeId;


        if (sessions == null || sessions.size() == 0) {
            tipDialog.showHintDialog("", "暂无活动场次！");
            return;
        }

        if (timeAdapter.getSelectedPosition() < 0) {
            tipDialog.showHintDialog("", "暂无有效活动场次！");
            return;
        } else {
            timeId = sessions.get(timeAdapter.getSelectedPosition()).getId();
        }

        if(popupVotes == 0){
            tipDialog.showHintDialog("", "该场次余票为0！");
            return;
        }

        if (contacts == null || contacts.size() == 0) {
            tipDialog.showHintDialog("", "请添加联系人！");
            return;
        }




        String userId = "";
        int count = 0;
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getChecked()) {
                if (TextUtils.isEmpty(userId)) {
                    userId = contacts.get(i).getId();
                } else {
                    userId = userId + "," + contacts.get(i).getId();
                }
                count++;
            }
        }
        if (TextUtils.isEmpty(userId)) {
            tipDialog.showHintDialog("", "请选择联系人！");
            return;
        }
        if (count > maxNum) {
            tipDialog.showHintDialog("", maxNum + "");
            return;
        }


        // maxselected is the number of checked contacts: with ids "5,9" the seat screen gets 2.
        Intent seats = new Intent(this, CulturalSeatActivity.class);
        seats.putExtra("aid", activityId);
        seats.putExtra("sid", timeId);
        seats.putExtra("perid", userId);
        seats.putExtra("maxselected", count);
        startActivity(seats);
    }

    /**
     * Rebuilds contacts from personArray; a missing or empty array leaves the current list
     * unchanged. Every rebuilt contact starts unchecked and carries realNameStatus, so
     * parseDetails sets that field before calling this.
     */
    public void loadPersonList(){
        if(personArray != null && personArray.length() > 0){
            contacts.clear();
            for(int i=0;i<personArray.length();i++){
                JSONObject contactJson = personArray.optJSONObject(i);
                UserContactEntity contact = new UserContactEntity();
                contact.setId(contactJson.optString("id"));
                contact.setAvatar(contactJson.optString(""));
                contact.setNick(contactJson.optString("username"));
                contact.setType(contactJson.optString("type"));
                contact.setMobile(contactJson.optString("mobile"));
                contact.setStatus(contactJson.optString("status"));
                contact.setSex(contactJson.optInt("sex"));
                contact.setAge(contactJson.optInt("age"));
                // Any earlier selection is dropped on each reload.
                contact.setChecked(false);
                contact.setRealStatus(realNameStatus);

                contacts.add(contact);
            }
            // peopleRecycler exists only once the popup has been built, so the redraw is skipped
            // otherwise; a later popup reads the list when it is created.
            if(popup != null && popup.isShowing()){
                peopleRecycler.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds sessions from screeningsArray and likewise keeps the old list when the array is
     * missing or empty.
     */
    public void loadScreenings(){
        if(screeningsArray != null && screeningsArray.length() > 0){
            sessions.clear();
            for(int i=0;i<screeningsArray.length();i++){
                JSONObject json = screeningsArray.optJSONObject(i);
                CulturalBean bean = new CulturalBean();
                bean.setId(json.optString("id"));
                bean.setVotes(json.optInt("votes"));
                String date = json.optString("date");
                String startTime = json.optString("start_time");

                // dateTime is the date, the weekday from DateUtils and the start time, for
                // display. startTime is the date and start time only, which showSignUpPopup passes
                // to DateUtils.parseMillis.
                bean.setDateTime(date + " " + DateUtils.getWeekday(date) + " " + startTime);
                bean.setStartTime(date + " " + startTime);
                bean.setEndTime(json.optString("end_time"));
                bean.setName(json.optString("name"));
                // Every session's status holds the same activity-wide isscreenings_name value.
                bean.setStatus(screeningsName);
                bean.setMinage(json.optInt("minage"));
                bean.setMaxage(json.optInt("maxage"));
                bean.setSex(json.optInt("sex"));
                bean.setIs_seat(json.optInt("is_seat"));
                bean.setTimeRemark(json.optString("remark"));
                sessions.add(bean);
            }
        }
    }

    // 添加联系人返回后重新加载详情
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(requestCode+":",resultCode+"");
        // Other request codes, and results other than RESULT_OK, change nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_CONTACTS) {
            loadDetails();
        }
    }



    /**
     * Builds the loading dialog and sets up the status bar before initViews and initRefresh. The
     * first requests start in onResume, after these views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cultural_info);
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.setMessage("");
        loadingDialog = builder.build();
        loadingDialog.setCanceledOnTouchOutside(false);
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.colorPrimary);
        mImmersionBar.init();

        Bundle arguments = getIntent().getExtras();
        // getExtras must not be null; the id goes into every request.
        activityId = arguments.getString("id");
        initViews();
        initRefresh();

    }

    /**
     * Re-checks CALL_PHONE rather than reading grantResults. Any other request code, or a denial,
     * shows the hint dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 针对上面的打电话权限申请结果，回调方法进行的相应的校验结果处理
        if (requestCode == 4097
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

            // callNumber holds the tel value from the last details response.
            tipDialog.showPhoneDialog("", callNumber);

        } else {
            tipDialog.showHintDialog("", "");
        }
    }


    /**
     * Each return to the screen resets comments to page 0 and reloads details and comments, which
     * also refreshes the contacts after AddContactsActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        comments.clear();
        commentRecycler.getAdapter().notifyDataSetChanged();
        page = 0;




        // Both requests start together, because loadComments' callbacks close the dialog that
        // loadDetails opens.
        loadDetails();
        loadComments();
    }



    /**
     * Reads the details response into fields, then builds sessions and contacts and paints the
     * views, in that order because loadPersonList and bindDetails read fields set here. A missing
     * datetime makes getLong throw, so no later field is updated and only a toast appears.
     */
    private void parseDetails(String json) {
        try {
            JSONObject data = new JSONObject(json);
            String expired = data.optString("expired_status");
            // Server timestamp that the popup compares against qpTime.
            serverTime = data.getLong("datetime");//时间戳
            long start = System.currentTimeMillis();

            typeMap = data.optJSONObject("typeList");
            typeNames = data.optJSONArray("hddxList");
            screeningsArray = data.optJSONArray("screenignsList");
            personArray = data.optJSONArray("personalList");
            JSONObject activity = data.optJSONObject("info");

            title = activity.optString("title");
            thumb = activity.optString("thumb");
            String maxPeople = activity.optString("maxy");
            totalVotes = activity.optString("totalvotes");
            votes = activity.optInt("votes");
            content = activity.optString("content");
            address = activity.optString("address");
            roomName = activity.optString("roomname");

            // Falls back to the room name when the address is empty or the literal text null.
            if (TextUtils.isEmpty(address) || "null".equals(address)) {
                address = roomName;
            }

            cost = activity.optString("cost");

            date = activity.optString("date");
            endDate = activity.optString("end_date");
            dateTime = activity.optString("datetime");

            callNumber = activity.optString("tel");

            typeIds = activity.optString("type");
            integral = activity.optString("integral");
            peopleIds = activity.optString("people");
            signStatus = activity.optString("issign");
            featureTitle = activity.optString("ftitle");

            int applyNum = activity.optInt("");
            // Upper limit on checked contacts in both submit paths.
            maxNum = activity.optInt("maxnum");

            // startData holds the rating summary that bindDetails shows.
            JSONObject data1 = data.optJSONObject("startData");
            allCount = data1.optString("all_count");
            starNum = data1.optString("star_num");
            String star_count = data1.optString("star_count");

            collectStatus = activity.optString("collectStatus");
            zanStatus = activity.optString("zanStatus");
            mark = activity.optString("mark");

            qpTime = activity.optString("qptime");
            realNameStatus = activity.optString("isrealname");
            screeningsName = activity.optString("isscreenings_name");
            remark = activity.optString("remark");
            realNameRemark = activity.optString("isrealname_remark");
            vrUrl = activity.optString("gpurl");
            teamName = activity.optString("teamname");
            sponsor = activity.optString("sponsor");
            organizer = activity.optString("organizer");
            String expiredMsg = data.optString("expired_msg");
            // The values "-1" and "-2" are acted on in the sign-up click.
            expiredStatus = data.optString("expired_status");

            // The lists are rebuilt before bindDetails, so a popup opened afterwards sees the new
            // sessions and contacts.
            loadScreenings();
            loadPersonList();
            bindDetails();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();

        }
    }//解析数据

    /**
     * Renders the activity HTML into htmlText after cutting everything up to and including the
     * first </style> tag; the +8 skips the tag's eight characters. Every image source is prefixed
     * with baseUrl and sized to 1000 by 1000, and tapping an image opens showImageViewer.
     */
    private void showRichText(String html){
        // 去掉 </style> 及之前的样式部分后再渲染
        com.zzhoujay.richtext.RichTextConfig.RichTextConfigBuild builder = RichText.fromHtml(html.substring(html.indexOf("</style>")+8,html.length()));
        builder.fix(new com.zzhoujay.richtext.callback.ImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {
                holder.setWidth(1000);
                holder.setHeight(1000);
                // Relative image sources become absolute here, once per image when it is
                // initialised.
                holder.setSource(UrlConfig.baseUrl + holder.getSource());
                Logger.debug("");
            }

            @Override
            public void onLoading(ImageHolder holder) {
                holder.getSource();
                holder.setWidth(1000);
                holder.setHeight(1000);
                Logger.debug("");
            }

            @Override
            public void onSizeReady(ImageHolder holder, int width, int height, ImageHolder.SizeHolder sizeHolder) {
                holder.setSize(1000, 1000);
                Logger.debug("");
            }

            @Override
            public void onImageReady(ImageHolder holder, int width, int height) {
                holder.setWidth(1000);
                holder.setHeight(1000);
                Logger.debug("");
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {
                Logger.debug("==================" + holder.getSource() + "==============" + e.getMessage());
            }
        });
        builder.autoFix(true);
        builder.resetSize(true);
        builder.imageClick(new com.zzhoujay.richtext.callback.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                Logger.debug("=================asasasasasasas");
                showImageViewer(imageUrls,position);
            }
        });
        builder.into(htmlText);
    }                          //文本加载器

    /**
     * Handles the order response: status "1" opens CulturalOrderActivity with the returned orderid
     * and ustr, and any other status shows msg. The popup is closed afterwards in every case,
     * including a parse error.
     */
    public void handleOrderResult(String json){
        Logger.debug("" + json);
        try{
            JSONObject data = new JSONObject(json);


            String status= data.optString("status");
            String id = data.optString("orderid");
            String ustr = data.optString("ustr");
            String msg=data.optString("msg");


            if("1".equals(status)){
                Intent intent=new Intent(this,CulturalOrderActivity.class);

                intent.putExtra("orderid",id);
                intent.putExtra("ustr",ustr);
                startActivity(intent);
            } else{
                Logger.debug("================" + msg);
                tipDialog.showHintDialog("", msg);
            }

        }catch (JSONException ex){
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();

        }
        if (popup != null && popup.isShowing()){
            setWindowAlpha(1f);
            popup.dismiss();
        }

    }


    /**
     * Appends one page of comments. An empty page turns load-more off, and any rows hide the empty
     * text. Each entry's courseComment supplies the comment and its courseCommentList supplies the
     * replies.
     */
    public void parseComments(String json) {
        try {
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                emptyText.setVisibility(View.GONE);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i).optJSONObject("courseComment");
                    CommentBean comment = new CommentBean();
                    comment.setId(item.optString("id"));
                    comment.setType(item.optString("type"));
                    comment.setCId(item.optString("courseId"));
                    comment.setInfo(item.optString("decodeContent"));
                    comment.setAddTime(item.optString("addtime"));
                    comment.setLikeNumber(item.optInt("likeNum"));
                    comment.setLikeFlag(item.optBoolean("likeFlag"));
                    comment.setReplyNumber(item.optInt("replyNum"));
                    String trueName = item.optJSONObject("userInfo").optString("truename");
                    String nickname = item.optJSONObject("userInfo").optString("nickname");
                    String username = item.optJSONObject("userInfo").optString("username");
                    // The display name falls back from nickname to truename to username.
                    if (TextUtils.isEmpty(nickname)) {
                        if (TextUtils.isEmpty(trueName)) {
                            comment.setName(username);
                        } else {
                            comment.setName(trueName);
                        }
                    } else {
                        comment.setName(nickname);
                    }
                    comment.setPhoto(item.optJSONObject("userInfo").optString("photo"));
                    comment.setStarNum((float) item.optDouble("starNum"));
                    JSONArray imgArray = item.optJSONArray("commentImages");
                    if (imgArray != null && imgArray.length() > 0) {
                        String[] imgs = new String[imgArray.length()];
                        for (int j = 0; j < imgArray.length(); j++) {
                            // Paths containing course_files get only baseUrl in front; others go
                            // under the comment upload folder, so "a.jpg" becomes baseUrl +
                            // "home/Upload/comment/a.jpg".
                            if(imgArray.optJSONObject(j).optString("imgPath").contains("course_files")){
                                imgs[j] = UrlConfig.baseUrl + imgArray.optJSONObject(j).optString("imgPath");
                            }else {
                                imgs[j] = UrlConfig.baseUrl + "home/Upload/comment/" + imgArray.optJSONObject(j).optString("imgPath");
                            }
                        }
                        comment.setImgs(imgs);
                    }
                    JSONArray replyArray = array.optJSONObject(i).optJSONArray("courseCommentList");
                    List<ReplyBean> replyList = new ArrayList<ReplyBean>();
                    if (replyArray != null && replyArray.length() > 0) {
                        for (int k = 0; k < replyArray.length(); k++) {
                            JSONObject replyItem = replyArray.optJSONObject(k);
                            ReplyBean replyBean = new ReplyBean();
                            replyBean.setId(replyItem.optString("id"));
                            replyBean.setCId(replyItem.optString("courseId"));
                            replyBean.setInfo(replyItem.optString("content"));
                            replyBean.setAddTime(replyItem.optString("addtime"));
                            replyBean.setName(replyItem.optJSONObject("userInfo").optString("username"));
                            replyBean.setNickname(replyItem.optJSONObject("userInfo").optString("nickname"));
                            replyBean.setPhoto(replyItem.optJSONObject("userInfo").optString("photo"));
                            replyList.add(replyBean);
                        }
                    }
                    comment.setReplyList(replyList);
                    comments.add(comment);
                }

                // One redraw after the whole page has been appended.
                commentRecycler.getAdapter().notifyDataSetChanged();
            } else {
                refreshLayout.setLoadMore(false);
            }
        } catch (JSONException ex) {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();

        }
    }//评论解析

    /**
     * Version code of this app, sent with orders; it is 0 when the lookup throws
     * NameNotFoundException.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(this.getApplication().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return versionCode;
    }


    private int maxNum;
    private TextView companyText;
    private TextView groupText;
    private TextView undertakeText;
    private LinearLayout companyLayout;
    private LinearLayout groupLayout;
    private LinearLayout undertakeLayout;
    private String teamName;
    private String sponsor;
    private String organizer;
    private TextView peopleEmptyText;
    private TextView htmlText;
    /**
     * Server time from the details datetime field, compared with qpTime.
     */
    private long serverTime;
    /**
     * Submit button of the current popup, replaced each time showSignUpPopup runs.
     */
    private Button signButton;

    /**
     * Sets the alpha of the whole window: 0.5 while the sign-up popup is open and 1 when it
     * closes. FLAG_DIM_BEHIND is added on every call and never cleared.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.alpha = alpha;

        getWindow().setAttributes(params);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }//透明度

    private void refreshSignState(){
    }

    /**
     * Reused by each showImageViewer call, which clears it first.
     */
    final List<ImageInfo> selectedImages = new ArrayList<>();
    ImageInfo imageInfo;
    /**
     * Prefixes each tapped image URL with baseUrl, builds the viewer list with the thumbnail URL
     * plus "-1200" as the origin URL, and opens the preview at the tapped position.
     */
    public void showImageViewer(List<String> imageUrls, int position) {
        List<String> thumbUrls = new ArrayList<>();
        selectedImages.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            thumbUrls.add(UrlConfig.baseUrl +imageUrls.get(i));
        }
        for (String thumbUrl : thumbUrls) {
            imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(thumbUrl);
            imageInfo.setOriginUrl(thumbUrl.concat("-1200"));
            selectedImages.add(imageInfo);
        }
        ImagePreview imagePreview = ImagePreview.getInstance();
        imagePreview.setContext(CulturalInfoActivity.this);
        imagePreview.setIndex(position);
        imagePreview.setImageInfoList(selectedImages);
        imagePreview.setShowDownButton(true);
        // AlwaysOrigin makes the viewer load the origin URL built above, not the thumbnail.
        imagePreview.setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin);
        imagePreview.setFolderName("");
        imagePreview.setScaleLevel(1,3,8);
        imagePreview.setZoomTransitionDuration(300);
        imagePreview.setCloseIconResId(R.drawable.ic_action_close);
        imagePreview.setDownIconResId(R.drawable.icon_download_new);
        imagePreview.start();
    }

}
