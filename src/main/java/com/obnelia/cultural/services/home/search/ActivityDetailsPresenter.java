/*
 * Fills an activity details screen from an ActivityDetailsEntity passed in the launching Intent,
 * and keeps the remaining-tickets text, the note text, the personal list's age and sex filter and
 * the submit button label in step with one screening. attachView loads the thumbnail with Glide,
 * sets title and description, and binds a two-column grid of screenings and a vertical list of
 * personal entries. It then walks the screenings and applies the values of each one that has votes
 * above zero and a positive DateUtils.timeUntil for its date and start time, so the last such
 * screening's values stay on screen. Tapping a screening repeats those updates for it alone and
 * marks it as the only checked row, or shows a hint dialog when it fails the same test. The fields
 * details, screenings, personalList and seatState are shared by attachView and both click
 * listeners.
 */
package com.obnelia.cultural.services.home.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.ActivityDetailsEntity;
import com.obnelia.cultural.services.home.adapter.PersonalAdapter;
import com.obnelia.cultural.services.home.adapter.ScheduleAdapter;
import com.obnelia.cultural.services.mine.AddContactsActivity;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.view.DialogHelper;

import java.util.List;

public class ActivityDetailsPresenter extends BasePresenter2<ActivityDetailsPresenter.ActivityDetailsView> {

    /**
     * Read from the "date" extra in attachView; a missing extra makes getSerializableExtra return
     * null, and the first getInfo() call then throws.
     */
    private ActivityDetailsEntity     details;
    /**
     * Holds is_seat of the screening applied last; it is parsed with Integer.valueOf, where 1
     * selects the seat-selection label.
     */
    private String                    seatState;

    private List<ActivityDetailsEntity.ScreenignsListBean> screenings;
    private List<ActivityDetailsEntity.PersonalListBean> personalList;
    /**
     * Created in attachView before the screening listener is registered, which uses it for the
     * sold-out and closed hints.
     */
    private DialogHelper    tipDialog;

    /**
     * The views this presenter writes to, supplied by the host activity.
     */
    public interface ActivityDetailsView extends MvpView {
        ImageView getThumbView();
        RecyclerView getScreeningsView();
        RecyclerView getPersonalView();
        ImageView getHeaderImageView();
        TextView getTitleView();
        TextView getVotesView();// 余票 ：
        TextView getNoteView();// 备注 ：
        TextView getSubmitButton();
        TextView getDescriptionView();
    }

    /**
     * Uses startActivity rather than a for-result launch, so nothing here rebinds the personal
     * list when that screen closes.
     */
    public void openAddContacts(){
        Intent intent = new Intent(getActivity(),AddContactsActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void attachView(MVPActivity view, ActivityDetailsView iView) {
        super.attachView(view, iView);
        tipDialog = new DialogHelper(getActivity());
        details = (ActivityDetailsEntity) getActivity().getIntent().getSerializableExtra("date");
        getActivity().getIntent().getLongExtra("time",0L);

        details.getInfo().getIsscreenings_name();

        screenings = details.getScreenignsList();// 活动场次

        // The image address is UrlConfig.baseUrl with the entity's thumb path appended, loaded
        // using the app's rounded options.
        RequestBuilder<Drawable> load = Glide.with(getActivity()).load(UrlConfig.baseUrl + details.getInfo().getThumb());
        load.apply(MyApplication.getRoundedOptions());
        load.into(getView().getThumbView());
        getView().getTitleView().setText(details.getInfo().getTitle());
        getView().getDescriptionView().setText(details.getInfo().getRemark());

        // The adapter shares the screenings list, so the setIschecked calls made later show up
        // after notifyDataSetChanged.
        ScheduleAdapter adapter = new ScheduleAdapter(R.layout.item_field, screenings);
        getView().getScreeningsView().setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Integer.valueOf throws NumberFormatException if isscreenings_name is not a decimal
        // number.
        adapter.setMode(Integer.valueOf(details.getInfo().getIsscreenings_name()));
        getView().getScreeningsView().setAdapter(adapter);

        // 个人信息
        personalList = details.getPersonalList();
        // Declared final so the anonymous listeners below can call notifyDataSetChanged and the
        // filter setters on it.
        final PersonalAdapter personalAdapter = new PersonalAdapter(R.layout.item_mails, personalList);
        getView().getPersonalView().setLayoutManager(new LinearLayoutManager(getActivity()));
        personalAdapter.setFilterType(details.getInfo().getIsrealname());
        getView().getPersonalView().setAdapter(personalAdapter);

        getView().getScreeningsView().setNestedScrollingEnabled(false);
        getView().getPersonalView().setNestedScrollingEnabled(false);

        // A row tap flips that entry's ischecked flag and rebinds the whole list so the change is
        // drawn.
        personalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                personalList.get(position).setIschecked(!personalList.get(position).isIschecked());
                personalAdapter.notifyDataSetChanged();
            }
        });

        // A child-view tap flips the same flag but does not call notifyDataSetChanged, so the row
        // is not rebound here.
        personalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                personalList.get(position).setIschecked(!personalList.get(position).isIschecked());
            }
        });

        // Each screening that passes the test overwrites the same views; with screenings A (votes
        // "3") and B (votes "5") both passing, the text shows 5 and the filters come from B.
        for (ActivityDetailsEntity.ScreenignsListBean bean : screenings) {
            if (Integer.valueOf(bean.getVotes()) > 0 && DateUtils.timeUntil(bean.getDate() + " " + bean.getStart_time()) > 0) {
                if (Integer.valueOf(bean.getVotes()) >= 1) {
                    getView().getVotesView().setText("余票:" + bean.getVotes());
                } else {
                    getView().getVotesView().setText("余票 :  该场次余票为0");
                }

                // A note is shown if either remark is non-empty; a null remark is written as
                // empty text.
                if (!TextUtils.isEmpty(details.getInfo().getIsrealname_remark()) || !TextUtils.isEmpty(bean.getRemark())) {
                    // With isrealname_remark "X" and a null screening remark, this writes the
                    // prefix, "X" and a trailing space.
                    getView().getNoteView().setText(String.format("备注:%s %s", details.getInfo().getIsrealname_remark() == null ? "" : details.getInfo().getIsrealname_remark(), bean.getRemark() == null ? "" : bean.getRemark()));
                } else {
                    getView().getNoteView().setText("");
                }

                // Min age, max age and sex arrive as strings; any non-numeric value throws
                // NumberFormatException here.
                int minage = Integer.valueOf(bean.getMinage());
                int maxage = Integer.valueOf(bean.getMaxage());
                int sex = Integer.valueOf(bean.getSex());
                personalAdapter.setMinAge(minage);
                personalAdapter.setMaxAge(maxage);
                personalAdapter.setSex(sex);
                personalAdapter.notifyDataSetChanged();
                seatState = bean.getIs_seat();


                // When compareDate of qptime and datetime is anything but -1, reloadSeats runs and
                // the button text is left unchanged; only on -1 does seatState choose the label.
                if (-1 != DateUtils.compareDate(details.getInfo().getQptime(), details.getDatetime())){
                    reloadSeats();
                } else {
                    if (1 == Integer.valueOf(seatState)) {
                        getView().getSubmitButton().setText("在线选座");
                    } else {
                        getView().getSubmitButton().setText("提交订单");
                    }
                }
            }
        }
        // Selecting a screening by tap reapplies the loop's updates for that position only.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view1, int position) {

                String acTime = screenings.get(position).getDate();
                String acPlace = screenings.get(position).getStart_time();
                // Joins date, a space and start time into the form the loop above also passes to
                // DateUtils.timeUntil.
                String jhData = acTime + " " + acPlace;
                // Same test as the loop: votes above zero and a positive timeUntil.
                if(Integer.valueOf(screenings.get(position).getVotes()) > 0 && DateUtils.timeUntil(jhData) > 0) {
                    // Radio-style selection: the tapped index is checked and every other screening
                    // is unchecked.
                    for (int i = 0; i < screenings.size(); i++) {
                        if (position == i) {
                            screenings.get(i).setIschecked(true);
                        } else {
                            screenings.get(i).setIschecked(false);
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    String votes = screenings.get(position).getVotes();
                    if ("0".equals(votes)) {
                        getView().getVotesView().setText("该场次余票为0");
                        ToastUtil.createAndShow("余票:0");
                    } else {
                        getView().getVotesView().setText("余票:" + votes);
                    }

                    if (TextUtils.isEmpty(details.getInfo().getIsrealname_remark()) && TextUtils.isEmpty(screenings.get(position).getRemark())) {
                        getView().getNoteView().setText("");
                    } else {
                        // Unlike the loop, the prefix has no colon and no space between remarks,
                        // so "A" and "B" give the prefix followed by "AB".
                        getView().getNoteView().setText("备注" + (details.getInfo().getIsrealname_remark() == null ? "" : details.getInfo().getIsrealname_remark()) + (screenings.get(position).getRemark() == null ? "" : screenings.get(position).getRemark()));
                    }
                    int sex = Integer.valueOf(screenings.get(position).getSex());
                    int minage = Integer.valueOf(screenings.get(position).getMinage());
                    int maxage = Integer.valueOf(screenings.get(position).getMaxage());
                    personalAdapter.setMinAge(minage);
                    personalAdapter.setMaxAge(maxage);
                    personalAdapter.setSex(sex);
                    personalAdapter.notifyDataSetChanged();
                    seatState = screenings.get(position).getIs_seat();
                    if (-1 != DateUtils.compareDate(details.getInfo().getQptime(), details.getDatetime())) {
                        reloadSeats();
                    } else {
                        if (1 == Integer.valueOf(seatState)) {
                            getView().getSubmitButton().setText("在线选座");
                        } else {
                            // This path labels the non-seat case with a confirm text, not the
                            // order text the loop uses.
                            getView().getSubmitButton().setText("确定");
                        }
                    }
                } else {
                    // Only a votes string exactly "0" gets the sold-out hint; any other failure,
                    // such as votes "4" with timeUntil at or below zero, gets the
                    // registration-closed hint.
                    if ("0".equals(screenings.get(position).getVotes())) {
                        tipDialog.showHintDialog("", "该场次余票为0！");
                    } else {
                        tipDialog.showHintDialog("","该场次报名已结束！");
                    }
                }

            }
        });
    }

    private void reloadSeats(){

    }




}
