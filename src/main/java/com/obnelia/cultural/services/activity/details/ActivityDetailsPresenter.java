/*
 * Drives an activity detail screen: it reads the activity id from the launching intent, loads the
 * details, then the activity's screens, and pages comments in at five per request as the scroll
 * view reaches its bottom. Pull to refresh reloads the details and, through them, the screens
 * list. The order popup needs activityDetails and screens to be loaded already. In the popup,
 * picking a screen sets screenId and reloads the people list. Submitting sends the ids of the
 * checked people. Like, collect, share, call and sign-up actions read the same activityDetails
 * object, and the like and collect actions flip their status locally after the server accepts.
 */
package com.obnelia.cultural.services.activity.details;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.account.LoginActivity;
import com.obnelia.cultural.services.activity.adapter.CommentAdapter;
import com.obnelia.cultural.services.activity.adapter.PeopleAdapter;
import com.obnelia.cultural.services.activity.adapter.TimeOrNameAdapter;
import com.obnelia.cultural.services.activitys.VRWebviewActivity;
import com.obnelia.cultural.services.bean.DetailsCommentBean;
import com.obnelia.cultural.services.bean.FabulousBean;
import com.obnelia.cultural.services.bean.FabulousEntity;
import com.obnelia.cultural.services.bean.ReaponsePeopleBean;
import com.obnelia.cultural.services.bean.ReponseActivityDetails;
import com.obnelia.cultural.services.bean.RequestOrderSubmit;
import com.obnelia.cultural.services.bean.ResponseOrderResult;
import com.obnelia.cultural.services.bean.ResponseScreen;
import com.obnelia.cultural.services.home.CommentActivity;
import com.obnelia.cultural.services.home.ReplyCommentActivity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.AddContactsActivity;
import com.obnelia.cultural.services.mine.activityorder.OrderListActivity;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.ShareHelper;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.util.ToastUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Holds the loaded data and the popup widgets between callbacks, so its methods depend on the
 * order the network responses arrive in.
 */
public class ActivityDetailsPresenter extends BasePresenter2<ActivityDetailsPresenter.ActivityDetailsView> {
    /**
     * Read once in attach; every details, screens, people, comment, like and order request uses
     * it.
     */
    private String activityId;
    /**
     * Null until the first loadDetails success, and replaced on each later success; share and
     * toggleCollect return early while it is null, while the popup, countdown, call and like paths
     * read it directly.
     */
    private ReponseActivityDetails.ResultDTO activityDetails;
    /**
     * A new popup is built on each showOrderPopup call; submitOrder dismisses it only if it is
     * still showing.
     */
    private PopupWindow orderPopup;
    private PeopleAdapter peopleAdapter;
    private RecyclerView activityRecycler;
    private RecyclerView mailsRecycler;
    private TimeOrNameAdapter timeSlotAdapter;
    private TextView submitButton;
    /**
     * Replaced by each loadScreens success; initScreenList and its click handler change the
     * checked flags on these objects in place.
     */
    List<ResponseScreen.ResultDTO> screens;
    /**
     * Replaced by each loadPeople success, so check flags set for one screen are lost when another
     * screen is chosen; submitOrder reads the flags from this list.
     */
    List<ReaponsePeopleBean.ResultDTO.PersonalListDTO> people;
    //开始倒计时时的系统时间
    private long countdownStartMillis;
    /**
     * Only one timer runs at a time: it is cancelled before a new one starts and when the popup is
     * dismissed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Found in showOrderPopup and written by loadPeople with the server's sign-up conditions, so
     * loadPeople must not return before the popup has been built.
     */
    TextView conditionsText;
    /**
     * Request code passed with the contacts screen launch in showOrderPopup.
     */
    private static int addContactsRequestCode = 90;
    private TextView votesText;
    /**
     * The screen picked in the popup; sent to getScreenPeople and as the order's venue id.
     */
    private String screenId;
    //获取评论列表相关代码
    private boolean canLoadMore = true;
    /**
     * The zero-based page, turned into a row offset of pageIndex * 5, so page 2 requests offset
     * 10.
     */
    private int pageIndex = 0;//页码
    /**
     * The same list object backs CommentAdapter, so it is cleared in place in initData rather than
     * reassigned.
     */
    private List<DetailsCommentBean> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;

    @Override
    public void attach(MVPActivity mvpactivity, ActivityDetailsView mvpView) {
        // The base attach runs first so getActivity and getView work for the intent read and the
        // refresh setup below.
        super.attach(mvpactivity, mvpView);
        activityId = getActivity().getIntent().getStringExtra("id");
        initSwipeRefresh();
    }
    /**
     * Builds a full-screen popup below the top bar, fills it from activityDetails, and starts
     * either an enabled submit button or a countdown to the sign-up time.
     */
    private void showOrderPopup() {
        orderPopup = new PopupWindow(getActivity());
        orderPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        orderPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_pop_order_submit, null);
        orderPopup.setContentView(contentView);

        // 禁用 popupWindow 外围的半透明阴影背景
        orderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable and not outside-touchable, so the popup takes key input and closes only
        // through its own buttons, a successful order, or the back key.
        orderPopup.setOutsideTouchable(false);
        orderPopup.setFocusable(true); // 设置为 true 以允许 PopupWindow 获得输入焦点

        //调暗背景窗口
        setWindowAlpha(0.5f);
        ImageView popImg = (ImageView) orderPopup.getContentView().findViewById(R.id.pop_iv);
        // The thumb field is a path relative to UrlConfig.baseUrl; the image is loaded with the
        // app's rounded options.
        RequestBuilder<Drawable> glideRequestBuilder = Glide.with(getActivity())
                .load(UrlConfig.baseUrl + activityDetails.getThumb());
        glideRequestBuilder.apply(MyApplication.getRoundedOptions());
        glideRequestBuilder.into(popImg);
        TextView titleTv = (TextView) orderPopup.getContentView().findViewById(R.id.pop_title);
        titleTv.setText(activityDetails.getTitle());
        TextView placeTv = (TextView) orderPopup.getContentView().findViewById(R.id.pop_explain);
        placeTv.setText(activityDetails.getRoomname());
        TextView remarkTv = (TextView) orderPopup.getContentView().findViewById(R.id.pop_remarks);
        votesText = (TextView) orderPopup.getContentView().findViewById(R.id.pop_votes);
        submitButton = (TextView) orderPopup.getContentView().findViewById(R.id.pop_submit);
        //设置添加人员按钮
        ImageView addMails = (ImageView) orderPopup.getContentView().findViewById(R.id.pop_add_mails);
        //设置退出按钮
        ImageView closeButton = (ImageView) orderPopup.getContentView().findViewById(R.id.exit_pop);
        //设置选择人员界面的提示
        conditionsText = (TextView) orderPopup.getContentView().findViewById(R.id.pop_select_mails_remark);

        // 监听 PopupWindow 的关闭事件
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复背景窗口
                setWindowAlpha(1f);
                // Stops the countdown so its ticks no longer rewrite the submit button of a closed
                // popup.
                if (countDownTimer != null) countDownTimer.cancel();
            }
        });
        // Taps within 1500 ms of an accepted tap are dropped, which keeps a quick double tap from
        // sending two orders.
        RxView.clicks(submitButton).throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    //提交订单到服务器
                    submitOrder();
                });
        //处理添加人员按钮
        RxView.clicks(addMails).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Opens the contacts screen with an empty id and type "1"; the popup is
                    // closed, so the user must reopen it to see new contacts.
                    Intent intent = new Intent(getActivity(), AddContactsActivity.class);
                    intent.putExtra("id", "");
                    intent.putExtra("type", "1");
                    getActivity().startActivityForResult(intent, addContactsRequestCode);
                    orderPopup.dismiss();
                });
        RxView.clicks(closeButton).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Restoring the alpha here repeats what the dismiss listener already does.
                    orderPopup.dismiss();
                    setWindowAlpha(1f);
                });


        //在顶部标题栏下方显示
        View parentView = getView().getViewFinder().findView(R.id.topbar);

        // 显示 PopupWindow
        orderPopup.showAsDropDown(parentView, 0, 0);
        // Found before initScreenList, because that call's loadPeople passes this field to
        // initMailsList when the response arrives.
        mailsRecycler = (RecyclerView) orderPopup.getContentView().findViewById(R.id.pop_rv_mails);
        //上层recyclerView 场次和座位的显示视图
        activityRecycler = (RecyclerView) orderPopup.getContentView().findViewById(R.id.pop_rv_activity);
        // votesText and conditionsText are found above this call, because initScreenList and its
        // loadPeople response write to them.
        initScreenList(activityRecycler);

        //判断这时候的时间是否已经过了报名开始时间，是的话就提交按钮置为可提交状态，否则开启计时器
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The sign-up time must match the pattern "yyyy-MM-dd HH:mm:ss" or parse throws
        // DateTimeParseException.
        LocalDateTime qptime = LocalDateTime.parse(activityDetails.getQptime(), formatter);
        LocalDateTime now = LocalDateTime.now();
        // Past the sign-up time, the button just reads as submit; otherwise startCountdown keeps
        // it unclickable until the timer ends.
        if (now.isAfter(qptime))
            submitButton.setText("提交订单");
        else
            startCountdown();

    }

    /**
     * @param orderatyleRecycler 初始化寻场次和座位的列表
     */
    public void initScreenList(RecyclerView orderatyleRecycler) {
        //去掉所有场次的选择
        for (ResponseScreen.ResultDTO dto : screens) {
            // Clears all checked flags, then checks the first screen whose status is "yes", shows
            // its votes and takes its id as screenId.
            dto.setIschecked(false);
        }
        //默认选择第一个可选场次
        int index = 0;
        for (; index < screens.size(); ++index) {
            if (screens.get(index).getScreenStatus().equals("yes")) {
                votesText.setText("余票: " + screens.get(index).getVotes());
                screens.get(index).setIschecked(true);
                screenId = screens.get(index).getId();
                break;
            }
        }
        //如果所有场次均不可选，默认选择第一场
        if (index == screens.size() && !screens.isEmpty()) {
            votesText.setText("余票: " + screens.get(0).getVotes());
            screenId = screens.get(0).getId();
        }
        timeSlotAdapter = new TimeOrNameAdapter(R.layout.item_activitry_details_pop_timeor_name, screens);
        orderatyleRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        orderatyleRecycler.setAdapter(timeSlotAdapter);
        // A tap on a "no" screen or one with zero votes only shows a toast; any other tap moves
        // the check mark, updates the votes and screenId, and reloads people for that screen.
        timeSlotAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ResponseScreen.ResultDTO dto = screens.get(position);
            //选中的场次是无效的
            if (dto.getScreenStatus().equals("no")) {//不可选择的情况
                ToastUtil.createAndShow("当前场次已过期");
            } else if (dto.getVotes() == 0)//余票为0
                ToastUtil.createAndShow("当前场次余票为0");
            else { //当用户更换此选项后，代表某一场次的按钮应当更换颜色，且展示数据重新赋值
                for (ResponseScreen.ResultDTO it : screens) {//先把所有选项置为未被选择
                    it.setIschecked(false);
                }
                dto.setIschecked(true); //更换选择的场次
                votesText.setText("余票: " + dto.getVotes());
                timeSlotAdapter.notifyDataSetChanged();    //更新视图
                screenId = dto.getId(); //更新场次
                loadPeople();           //加载相应场次的人员
            }
        });
        // Loads the people for the screen chosen by default above.
        loadPeople();

    }

    public void initMailsList(RecyclerView mailsRecycler) {
        // A new adapter is built on each people response, so it always wraps the list that was
        // just loaded.
        peopleAdapter = new PeopleAdapter(R.layout.item_activiity_details_pop_mails, people);
        mailsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mailsRecycler.setAdapter(peopleAdapter);
        peopleAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ReaponsePeopleBean.ResultDTO.PersonalListDTO dto = people.get(position);
            //人员不满足报名条件
            if (!dto.getCheckStatus().equals("yes")) {
                ToastUtil.createAndShow("当前人员" + dto.getUsername() + "不符合报名资格");
            }
            //人员满足条件时
            else {
                // The flag is copied from the row's checkbox after the tap, so it follows whatever
                // state the checkbox now shows.
                boolean isCheck = ((CheckBox) peopleAdapter.getViewByPosition(mailsRecycler, position, R.id.item_pop_ck)).isChecked();
                people.get(position).setIschked(isCheck);
                Log.d("==", "SubmitOrder:==== " + people.toString());

            }
        });
    }


    //设置窗口的透明度
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind the popup and 1
        // restores it; FLAG_DIM_BEHIND is added on every call.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getActivity().getWindow().setAttributes(layoutParams);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Sets up the comment list inside the page's NestedScrollView, loads the first page, and pages
     * by scroll position instead of through the adapter's own load-more.
     */
    private void initCommentList() {
        commentAdapter = new CommentAdapter(R.layout.item_activiity_details_comment, comments);
        getView().getCommentRecycler().setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getCommentRecycler().setAdapter(commentAdapter);
        // Nested scrolling is off, so the list scrolls with the outer scroll view and the bottom
        // check below sees its full height.
        getView().getCommentRecycler().setNestedScrollingEnabled(false);
        getView().getCommentRecycler().setFocusableInTouchMode(false);
        loadComments();
        getView().getScrollView().setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The bottom is reached when scrollY equals the child's height minus the viewport's;
            // with a 3000 px child in a 1800 px view, that is at exactly 1200.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑动到底部时加载下一页
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (canLoadMore) {
                        getView().getLoadingView().setVisibility(View.VISIBLE);
                        Logger.debug("滑动到底部=================");
                        // The page moves forward before the request; loadComments' error handler
                        // steps it back so the same page is retried.
                        pageIndex++;
                            loadComments();
                    }
                }

            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The like icon likes the comment; any other clickable child opens its reply
                // screen. A phone number stored in MyApplication counts as logged in here, while
                // openComment checks a stored "islogin" flag instead.
                if (id == R.id.item_comment_zan_iv) {
                    likeComment(position);
                } else {
                    //点击评论去评论详情的时候需要先检查登陆状态
                    if (TextUtils.isEmpty(MyApplication.getPhone())) {
                        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(loginIntent);
                    } else {
                        Intent intent = new Intent(getActivity(), ReplyCommentActivity.class);
                        intent.putExtra("courseId", (comments.get(position).getCourseComment().getCourseId()) + "");
                        intent.putExtra("type", (comments.get(position).getCourseComment().getType()) + "");
                        intent.putExtra("commentId", (comments.get(position).getCourseComment().getId()) + "");
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
    }

    //点赞评论
    private void likeComment(int position) {
        // Sends the comment id; on success the flag is set and the count goes up by one locally,
        // without reading the response body.
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", (comments.get(position).getCourseComment().getId()) + "");
        new RetrofitManager().createService(ApiService.class)
                .post("course/course/commentLike", map)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<FabulousEntity>() {
                    @Override
                    public void onSuccess(FabulousEntity reaponseBean) {
                        comments.get(position).getCourseComment().setLikeFlag(true);
                        comments.get(position).getCourseComment().setLikeNum(comments.get(position).getCourseComment().getLikeNum() + 1);
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void showError(String msg) {
                        // On error the liked flag and the count are left unchanged.
                        commentAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initSwipeRefresh() {
        // A pull reloads only the details, and through them the screens; comments are not
        // reloaded.
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.color_ec6941);
        getView().getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetails();
            }
        });
    }

    //报名倒计时, 展示!!
    private void startCountdown() {
        // Works out the time left until the sign-up time and runs a one-second timer that writes
        // the remaining time on the button and keeps it unclickable until the timer ends.
        countdownStartMillis = System.currentTimeMillis();
        activityDetails.getQptime();
        activityDetails.getDatetime();

        //获取当前时间
        LocalDateTime currentTime = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The current time is formatted in the same pattern as the sign-up time so that both
        // strings can be passed to DateUtils.diffMillis.
        String now = currentTime.format(formatter);
        //计算剩余时间
        long diff = DateUtils.diffMillis(activityDetails.getQptime(), now, 0L);

        // Any timer from an earlier popup is cancelled before it is replaced.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(diff, 1000) {
            @Override
            public void onFinish() {
                // At zero the button becomes clickable again and shows the submit text.
                submitButton.setClickable(true); // 启用按钮
                submitButton.setText("提交订单");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //显示天数

                long days = millisUntilFinished / (24 * 60 * 60 * 1000);
                // Splits the remaining milliseconds into units by subtracting the larger ones. For
                // example, 90061000 ms gives 1 day, 25 - 24 = 1 hour, 1501 - 1440 - 60 = 1 minute
                // and 90061 - 86400 - 3600 - 60 = 1 second. Zero days, hours or minutes are left
                // out; seconds are always shown.
                StringBuilder timeText = new StringBuilder("距离开始报名还有\r\n");
                if (days > 0)
                    timeText.append(days).append("天");

                //显示小时
                long hours = millisUntilFinished / (60 * 60 * 1000) - days * 24;
                if (hours > 0)
                    timeText.append(hours).append("时");

                //显示分钟
                long minutes = millisUntilFinished / (60 * 1000) - days * 24 * 60 - 60 * hours;
                if (minutes > 0)
                    timeText.append(minutes).append("分");

                //显示秒
                long second = millisUntilFinished / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
                timeText.append(second).append("秒");

                submitButton.setText(timeText.toString());
                // Set on every tick so the button stays unclickable for the whole countdown.
                submitButton.setClickable(false); // 禁用按钮
            }
        }.start();
    }

    /**
     * Loads the details and resets comment paging; pageIndex must be zero before initCommentList,
     * whose loadComments reads it.
     */
    @Override
    public void initData() {
        super.initData();
        loadDetails();
        //初次加载评论列表时页码置为0
        pageIndex = 0;
        comments.clear();
        initCommentList();
    }


    /**
     * On success it stores and shows the details, then loads the screens, so the screens are only
     * fetched after the details arrive. On failure it only clears the loading and refresh
     * indicators, leaving activityDetails as it was.
     */
    public void loadDetails() {
        new RetrofitManager().createService(ApiService.class)
                .getActivityDetails(activityId)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<ReponseActivityDetails>() {
                    @Override
                    public void onSuccess(ReponseActivityDetails reponseActivityDetails) {
                        getView().hideLoading();
                        getView().getSwipeRefreshLayout().setRefreshing(false);
                        activityDetails = reponseActivityDetails.getResult();
                        getView().showActivityDetails(activityDetails);
                        loadScreens(activityId);
                    }

                    @Override
                    public void showError(String msg) {
                        getView().hideLoading();
                        getView().getSwipeRefreshLayout().setRefreshing(false);
                    }
                });
    }


    /**
     * Fetches the eligible people for the current screenId, then replaces people, shows the
     * sign-up conditions, and rebuilds the list in mailsRecycler.
     */
    public void loadPeople() {
        RetrofitManager requestManager = new RetrofitManager();
        requestManager.createService(ApiService.class)
                .getScreenPeople(screenId, activityId)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<ReaponsePeopleBean>() {
                    @Override
                    public void onSuccess(ReaponsePeopleBean reaponsePeopleBean) {
                        //报名所需的群众列表
                        people = reaponsePeopleBean.getResult().getPersonalList();
                        //选择人员界面的提示
                        conditionsText.setText(reaponsePeopleBean.getResult().getConditions());;
                        initMailsList(mailsRecycler);
                    }
                });
    }

    public void openComment() {
        //需要先判断是否已经登录、是的话则可直接去评论，否则跳登陆界面
        //判断是否已经登录
        Boolean islogin = SpHelper.getBoolean2("islogin", false);
        if (!islogin) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(loginIntent);
        } else {
            Intent intent = new Intent(getActivity(), CommentActivity.class);
            // The comment screen gets the activity id as courseId, with type "4", the same type
            // loadComments requests.
            intent.putExtra("courseId", activityId);
            intent.putExtra("type", "4");
            intent.putExtra("hideImg", false);
            getActivity().startActivity(intent);
        }
    }

    public void makeCall() {
        // With no phone number it shows a notice with an empty code; otherwise it passes the
        // number with the "6" code.
        if (TextUtils.isEmpty(activityDetails.getTel())) {
            getView().showMessage("", "当前暂无电话联系方式");
        } else {
            getView().showMessage("6", activityDetails.getTel());
        }
    }

    /**
     * Sends "cl" when the stored like status is "1" and "ck" otherwise, with type "3"; only a
     * response status of "1" flips the local status and the icon.
     */
    public void toggleLike() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", activityId);
        String action;
        if ("1".equals(activityDetails.getZanStatus())) {
            action = "cl";
        } else {
            action = "ck";
        }
        map.put("action", action);
        map.put("type", "3");
        new RetrofitManager().createService(ApiService.class)
                .like(map)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<FabulousBean>() {

                    @Override
                    public void onSuccess(FabulousBean fabulousBean) {
                        // For any other status nothing changes and no message is shown.
                        if (fabulousBean.getStatus().equals("1")) {
                            //点的是已赞的，就是取消
                            if ("1".equals(activityDetails.getZanStatus())) {
                                getView().getViewFinder().findImageView(R.id.Fabulous_iv).setImageResource(R.mipmap.laud_1);
                                getView().showMessage("", "取消成功！");
                                activityDetails.setZanStatus("0");
                            }
                            //点的是未赞的，就是点赞
                            else {
                                getView().getViewFinder().findImageView(R.id.Fabulous_iv).setImageResource(R.mipmap.laud_on);
                                getView().showMessage("", "点赞成功！");
                                activityDetails.setZanStatus("1");
                            }
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        getView().showMessage("", "点赞失败");
                    }
                });
    }

    public void share() {
        if (activityDetails == null) {
            return;
        }
        // The shared link is baseUrl plus a fixed details path ending in the activity id; the
        // thumb path is joined to baseUrl the same way as in the popup.
        String url = UrlConfig.baseUrl + "home/index.php/touch/Activity1/getDetails/contentid/" + activityId;
        ShareHelper.share(getActivity(), url, activityDetails.getContent(), activityDetails.getTitle(), UrlConfig.baseUrl + activityDetails.getThumb());
    }

    /**
     * Works like toggleLike but on the collect status and the collect endpoint; errors are dropped
     * without a message.
     */
    public void toggleCollect() {
        if (activityDetails == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", activityId);
        String action;
        if (activityDetails.getCollectStatus().equals("1")) {
            action = "cl";
        } else {
            action = "ck";
        }
        map.put("action", action);
        map.put("type", "3");
        new RetrofitManager().createService(ApiService.class)
                .collect(map)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<FabulousBean>() {
                    @Override
                    public void onSuccess(FabulousBean fabulousBean) {
                        if (fabulousBean.getStatus().equals("1")) {
                            //点的是已收藏的，就是取消
                            if (activityDetails.getCollectStatus().equals("1")) {
                                getView().getCollectIcon().setImageResource(R.mipmap.sc_star);
                                getView().showMessage("", "取消成功!");
                                activityDetails.setCollectStatus("0");
                            }
                            //点的是未收藏的，就是收藏
                            else {
                                getView().getCollectIcon().setImageResource(R.mipmap.sc_star_on);
                                getView().showMessage("", "收藏成功");
                                activityDetails.setCollectStatus("1");
                            }
                        }
                    }

                    @Override
                    public void showError(String msg) {
                    }
                });
    }

    //提交订单
    public void submitOrder() {
        // Builds the order from activityId, screenId and the checked people, and only sends it if
        // at least one person is checked.
        Log.d("TAG====", "SubmitOrder: ==============================");
        RequestOrderSubmit request = new RequestOrderSubmit();
        request.setActivityId(activityId);
        request.setVenueId(screenId);
        request.setSource("a");
        // Checked ids are only gathered on API level N (24) and above, where streams exist.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For example, checked ids 12 and 15 are joined into "12,15", which gives a ticket
            // count of 2.
            String participants =
                    people.stream()
                            .filter(perid -> perid.isIschked())
                            .map(perid -> perid.getId())
                            .collect(Collectors.joining(","));
            Log.d("==================", "SubmitOrder: ==========" + participants);
            // With no one checked the joined string is empty, and "".split(",") still has one
            // element, so the count is 1; the empty-id check below stops that order from being
            // sent.
            request.setTicketNum(participants.split(",").length);
            request.setPerid(participants);
        }
        Log.d("============", "SubmitOrder:============= " + request.toString());
        if (request.getPerid().equals("")) {
            ToastUtil.createAndShow("请选择人员");//不选人员，不能提交
        } else {
            getView().showLoading();
            new RetrofitManager().createService(ApiService.class)
                    .submitOrder(request)
                    .compose(RetrofitManager.applySchedulers())
                    .subscribe(new LoadingObserver<ResponseOrderResult>() {
                        @Override
                        public void onSuccess(ResponseOrderResult reaponseBean) {
                            // On success it opens the order list and closes the popup; on a
                            // rejected order it only shows the server message and the popup stays
                            // open.
                            if (reaponseBean.isSuccess()) {
                                ToastUtil.createAndShow(reaponseBean.getMessage());
                                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                                getActivity().startActivity(intent);
                                getView().hideLoading();
                                if(orderPopup!=null&&orderPopup.isShowing()){
                                    setWindowAlpha(1f);
                                    orderPopup.dismiss();
                                }
                            } else {
                                getView().hideLoading();
                                ToastUtil.createAndShow(reaponseBean.getMessage());
                            }
                        }

                        @Override
                        public void showError(String msg) {
                            getView().hideLoading();
                        }
                    });

        }
    }

    //加载评论列表，每页5条
    public void loadComments() {
        // Requests five rows starting at offset pageIndex * 5 for type "4" comments on this
        // activity.
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", activityId);
        map.put("type", "4");
        map.put("pager.offset", String.valueOf(pageIndex * 5));
        new RetrofitManager().createService(ApiService.class)
                .getComments(map)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<DetailsCommentBean>>() {
                    @Override
                    public void onSuccess(List<DetailsCommentBean> commentList) {
                        // A short page tells the adapter that no more rows are coming; the scroll
                        // listener, however, only checks canLoadMore.
                        if (commentList.size() < 5) {
                            commentAdapter.loadMoreEnd();
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                        getView().getViewFinder().findView(R.id.nodata_tv).setVisibility(View.GONE);
                        //第一页就没有数据时显示空提示，并停止加载更多
                        if (pageIndex == 0 && commentList.size() == 0) {
                            // Only an empty first page stops paging and shows the empty hint; an
                            // empty later page leaves canLoadMore true.
                            canLoadMore = false;
                            getView().getViewFinder().findView(R.id.nodata_tv).setVisibility(View.VISIBLE);
                        }
                        // New rows are appended to the shared comments list through the adapter.
                        commentAdapter.addData(commentList);
                        getView().getLoadingView().setVisibility(View.GONE);
                    }

                    @Override
                    public void showError(String msg) {
                        commentAdapter.loadMoreFail();
                        // The page is stepped back, but never below zero, so the next scroll to
                        // the bottom asks for the same offset again.
                        if (pageIndex > 0) pageIndex--;
                        getView().getLoadingView().setVisibility(View.GONE);
                    }
                });
    }

    //加载活动的场次列表
    public void loadScreens(String id) {
        // Only stores the result; the popup reads it when it is opened, so opening it before this
        // returns finds the previous list or null.
        new RetrofitManager().createService(ApiService.class)
                .getScreens(id)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<ResponseScreen>() {
                    @Override
                    public void onSuccess(ResponseScreen responseScreen) {
                        screens = responseScreen.getResult();
                    }
                });
    }

    /**
     * Type "1" opens the order popup, "2" and "3" only show notices, and "4" opens signUrl in the
     * web view, or shows the phone notice if it is empty. Other values do nothing, and signType
     * must not be null, because a switch on a null string throws.
     */
    public void handleSignUp(String signType, String signUrl) {

        switch (signType) {
            case "1"://弹出订单窗口
                showOrderPopup();
                break;
            case "2"://无需报名，直接参与
                getView().showMessage("", "无需报名，直接前往参与活动");
                break;
            case "3"://电话咨询
                getView().showMessage("", "请电话咨询具体报名方式");
                break;
            case "4"://在线报名
                //填写标签不为空，跳转至填写网址
                if (TextUtils.isEmpty(signUrl)) {
                    getView().showMessage("", "请电话咨询具体报名方式");
                } else {
                    Intent intent1 = new Intent(getActivity(), VRWebviewActivity.class);
                    intent1.putExtra("url", signUrl);
                    getActivity().startActivity(intent1);
                }
                break;
        }
    }

    /**
     * The widgets and display callback the presenter needs from the detail screen.
     */
    public interface ActivityDetailsView extends MvpView {
        void showActivityDetails(ReponseActivityDetails.ResultDTO dto);

        TextView getLoadingView();

        SwipeRefreshLayout getSwipeRefreshLayout();

        RecyclerView getCommentRecycler();

        NestedScrollView getScrollView();

        ImageView getCollectIcon();
    }
}
