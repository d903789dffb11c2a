/*
 * Drives the culture listing screen. On attach it asks the server for activity types, turns each
 * one into a tab backed by a CultureListFragment, and fills five groups of filter options.
 * showScreenPopup opens a dialog listing those groups. Each tap makes a single choice within a
 * group and stores its condition id in one of five shared fields. Once types have loaded, it also
 * posts a ScreenMessage on EventBus carrying all five ids plus the id of the tab on screen. The
 * option lists and ids live on the presenter, so choices survive closing and reopening the dialog.
 */
package com.obnelia.cultural.services.home.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.CulturalEntity;
import com.obnelia.cultural.services.bean.Screen;
import com.obnelia.cultural.services.bean.ScreenMessage;
import com.obnelia.cultural.services.home.CultureListFragment;
import com.obnelia.cultural.services.home.adapter2.ScreenAdapter;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.StringObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.view.CenterDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CulturePresenter extends BasePresenter2<CulturePresenter.CultureView> {

    /**
     * Holds the "all" entry at index 0 followed by the server types. Its indices line up with
     * cultureFragments and with the ViewPager pages, which the click handlers rely on to turn the
     * current page into a keyid.
     */
    private List<CulturalEntity> cultureTypes = new ArrayList<>();
    /**
     * One fragment per cultureTypes entry, in the same order, each given that type's keyid under
     * the "cultureid" argument.
     */
    private List<CultureListFragment> cultureFragments = new ArrayList<>();

    /**
     * 筛选条件
     */
    private String dateId = "0",issignId = "0",peopleId = "0",processId = "0",hotId = "0";
    /**
     * Option lists for the five filter groups, built by initScreenData. A Screen's flag marks the
     * chosen option, and its condition id is copied into dateId, issignId, peopleId, processId or
     * hotId respectively. In each group "0" is the first, unrestricted option.
     */
    private List<Screen> timeScreens,modeScreens,peopleScreens,processScreens,activityScreens;
    /**
     * Dialog from the latest showScreenPopup call; the confirm button dismisses whichever instance
     * is stored here.
     */
    private CenterDialog popup;
    /**
     * Contract the hosting screen fulfils: it renders the tabs and exposes the pager, the tab
     * strip and the image the filter dialog drops down from.
     */
    public interface CultureView extends MvpView {
        void showCultureTabs(List<CulturalEntity> cultureTypes, List<CultureListFragment> cultureFragments);

        ViewPager getViewPager();

        TabLayout getTabLayout();

        ImageView getAnchorView();
    }


    /**
     * Expects a flat JSON object whose keys are type ids and whose values are display names.
     * Example: a body of {"1":"Music","2":"Dance"} yields entries 0, 1 and 2 and three fragments
     * with cultureid 0, 1 and 2. Load failures reach showError, which does nothing, so the screen
     * gets no tabs.
     */
    private void loadCultureTypes() {
        RetrofitManager manager = new RetrofitManager();
        manager.createGsonService(ApiService.class)
                .getActivityTypes()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // The "all" entry with id "0" is added before parsing. If the JSON is
                            // malformed it stays in the list, while no fragments are built and the
                            // view is never told.
                            cultureTypes.add(new CulturalEntity("0", "全部"));
                            JSONObject jsonObject = new JSONObject(json);
                            // Entries follow the order of the JSONObject key iterator; values are
                            // read with optString, so non-string values arrive as text.
                            Iterator<String> it = jsonObject.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = jsonObject.optString(key);
                                cultureTypes.add(new CulturalEntity(key, value));
                            }

                            // Fragments are built only after the list is complete, so fragment i
                            // always matches cultureTypes entry i.
                            for (int i = 0; i < cultureTypes.size(); i++) {
                                CultureListFragment fragment = new CultureListFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("cultureid", cultureTypes.get(i).getKeyid());
                                fragment.setArguments(bundle);
                                cultureFragments.add(fragment);
                            }

                            getMvpView().showCultureTabs(cultureTypes, cultureFragments);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void showError(String msg) {

                    }
                });
    }

    /**
     * 展开筛选
     */
    public void showScreenPopup() {
        // Each call inflates a fresh dialog view with fresh adapters, but they wrap the same
        // option lists, so earlier choices show as selected again.
        View popView = LayoutInflater.from(getMvpActivity()).inflate(R.layout.pop_layout_screen, null);

        //初始化筛选列表
        setupScreenLists(popView);
        //创建对话框
        int screenWidth = getMvpActivity().getResources().getDisplayMetrics().widthPixels;
        CenterDialog.CenterDialogBuilder builder = new CenterDialog.CenterDialogBuilder(getMvpActivity());
        builder.setView(popView);
        builder.setFocusable(true);
        builder.setBackgroundAlpha(0.5f);
        // Width is 80% of the screen width, truncated to int: a 1080 px wide screen gives an 864
        // px dialog. The height argument is -1.
        builder.setSize((int) (0.8 * screenWidth), -1);
        popup = builder.create();

        // Drops down beneath the view's anchor image, offset by 10 vertically.
        popup.showAsDropDown(getMvpView().getAnchorView(), 0, 10);
    }

    /**
     * Builds all five option lists anew and resets the five ids to "0", so every group starts with
     * nothing flagged. Adapters created earlier keep pointing at the old lists; the next
     * showScreenPopup picks up the new ones. No message is posted here.
     */
    public void initScreenData() {
        timeScreens=new ArrayList<>();
        modeScreens=new ArrayList<>();
        peopleScreens=new ArrayList<>();
        processScreens=new ArrayList<>();
        activityScreens=new ArrayList<>();

        timeScreens.clear();
        modeScreens.clear();
        peopleScreens.clear();
        processScreens.clear();

        dateId = "0";
        issignId = "0";
        peopleId = "0";
        processId = "0";
        hotId = "0";
        // In every group the first option has condition "0", matching the default ids set above.
        // The other conditions need not follow positions; mode, for instance, goes 3, then 6, then
        // 4.
        timeScreens.add(new Screen("0", "全部时间", false));
        timeScreens.add(new Screen("1", "今天", false));
        timeScreens.add(new Screen("2", "明天", false));
        timeScreens.add(new Screen("3", "一周内", false));

        modeScreens.add(new Screen("0", "全部", false));
        modeScreens.add(new Screen("1", "在线报名", false));
        modeScreens.add(new Screen("2", "直接前往", false));
        modeScreens.add(new Screen("3", "线下报名", false));
        modeScreens.add(new Screen("6", "在线购票", false));
        modeScreens.add(new Screen("4", "外部购票", false));

        peopleScreens.add(new Screen("0", "不限", false));
        peopleScreens.add(new Screen("1", "白领", false));
        peopleScreens.add(new Screen("2", "老人", false));
        peopleScreens.add(new Screen("3", "青少年", false));

        processScreens.add(new Screen("0","全部",false));
        processScreens.add(new Screen("4","正在报名",false));
        processScreens.add(new Screen("6","报名结束",false));

        // Venue options, whose conditions end up in hotId.
        activityScreens.add(new Screen("0","全部",false));
        activityScreens.add(new Screen("23","海淀区文化馆",false));
        activityScreens.add(new Screen("65","海淀区图书馆",false));
        activityScreens.add(new Screen("66","海淀区文化馆（北馆）",false));
        activityScreens.add(new Screen("67","海淀区图书馆（北馆）",false));
        activityScreens.add(new Screen("58","海淀区博物馆",false));
        activityScreens.add(new Screen("190130170839003","北京海淀美术馆（北馆）",false));
        activityScreens.add(new Screen("22","海淀剧院",false));
    }


    @Override
    public void attachView(MVPActivity mvpActivity, CultureView mvpView) {
        // loadCultureTypes only subscribes to the request and its result arrives later through the
        // observer callback. initScreenData fills the filter lists synchronously, right after.
        super.attachView(mvpActivity, mvpView);
        loadCultureTypes();
        initScreenData();
    }

    /**
     * Binds each of the five RecyclerViews in the dialog to its option list, wires single-choice
     * taps, and hooks up the reset and confirm buttons.
     */
    private void setupScreenLists(View popView) {
        RecyclerView timeList = (RecyclerView) popView.findViewById(R.id.culture_time_list);
        RecyclerView modeList = (RecyclerView) popView.findViewById(R.id.culture_mode_list);
        RecyclerView peopleList = (RecyclerView) popView.findViewById(R.id.culture_obj_list);
        RecyclerView processList = (RecyclerView) popView.findViewById(R.id.culture_process_list);
        RecyclerView activityList = (RecyclerView) popView.findViewById(R.id.culture_activity_list);


        // Three columns for four groups and two for venues; the six mode options fill two rows of
        // three, the eight venues four rows of two.
        GridLayoutManager timeManager = new GridLayoutManager(getMvpActivity(), 3);
        GridLayoutManager modeMager = new GridLayoutManager(getMvpActivity(), 3);
        GridLayoutManager peopleManager = new GridLayoutManager(getMvpActivity(), 3);
        GridLayoutManager processManager = new GridLayoutManager(getMvpActivity(), 3);
        GridLayoutManager activityMager = new GridLayoutManager(getMvpActivity(), 2);

        timeList.setLayoutManager(timeManager);
        modeList.setLayoutManager(modeMager);
        peopleList.setLayoutManager(peopleManager);
        processList.setLayoutManager(processManager);
        activityList.setLayoutManager(activityMager);

        ScreenAdapter timeAdapter = new ScreenAdapter(R.layout.item_pop_screen, timeScreens);
        ScreenAdapter modeAdapter = new ScreenAdapter(R.layout.item_pop_screen, modeScreens);
        ScreenAdapter peopleAdapter = new ScreenAdapter(R.layout.item_pop_screen, peopleScreens);
        ScreenAdapter processAdapter = new ScreenAdapter(R.layout.item_pop_screen, processScreens);
        ScreenAdapter activityAdapter = new ScreenAdapter(R.layout.item_pop_screen, activityScreens);

        timeList.setAdapter(timeAdapter);
        modeList.setAdapter(modeAdapter);
        peopleList.setAdapter(peopleAdapter);
        processList.setAdapter(processAdapter);
        activityList.setAdapter(activityAdapter);

        // Single choice within the time group: every flag is cleared, the tapped one is set, and
        // its condition is stored as dateId. Tapping position 3, for example, sets dateId to "3".
        timeAdapter.setOnItemClickListener((BaseQuickAdapter baseQuickAdapter, View view, int position) -> {

            for (int i=0;i<timeScreens.size();i++){
                Screen timeScreen=this.timeScreens.get(i);
                timeScreen.setFlag(false);
            }
            this.timeScreens.get(position).setFlag(true);
            dateId = this.timeScreens.get(position).getCondtion();
            timeAdapter.notifyDataSetChanged();
            // Before types have loaded there is no tab to target, so the choice is only kept
            // locally; the stored id still goes out with any later message.
            if (cultureTypes.isEmpty()) return;

            //封装并发送事件
            ScreenMessage message=new ScreenMessage();
            // The message carries all five current ids, not only the changed one, so each message
            // describes the whole filter state.
            message.setDateid(dateId);
            message.setIssign(issignId);
            message.setPeople(peopleId);
            message.setProcess(processId);
            message.setHot(hotId);
            // The pager's current page indexes cultureTypes directly. This holds because the pages
            // were built from that list in order.
            int currentItem = getMvpView().getViewPager().getCurrentItem();
            message.setKeyid(cultureTypes.get(currentItem).getKeyid());

            // Posted to the default EventBus instance for any ScreenMessage subscriber.
            EventBus.getDefault().post(message);
        });

        // Same single-choice pattern for the mode group, storing into issignId. Positions and
        // conditions differ: tapping position 5 sets issignId to "4".
        modeAdapter.setOnItemClickListener((BaseQuickAdapter baseQuickAdapter, View view, int position) -> {

            for (int i=0;i<modeScreens.size();i++){
                Screen modeScreen=this.modeScreens.get(i);
                modeScreen.setFlag(false);
            }
            this.modeScreens.get(position).setFlag(true);
            issignId = this.modeScreens.get(position).getCondtion();
            modeAdapter.notifyDataSetChanged();
            if (cultureTypes.isEmpty()) return;

            //封装并发送事件
            ScreenMessage message=new ScreenMessage();
            message.setDateid(dateId);
            message.setIssign(issignId);
            message.setPeople(peopleId);
            message.setProcess(processId);
            message.setHot(hotId);
            int currentItem = getMvpView().getViewPager().getCurrentItem();
            message.setKeyid(cultureTypes.get(currentItem).getKeyid());

            EventBus.getDefault().post(message);
        });

        // People group, stored into peopleId; otherwise the same steps as the time handler.
        peopleAdapter.setOnItemClickListener((BaseQuickAdapter baseQuickAdapter, View view, int position) -> {

            for (int i=0;i<peopleScreens.size();i++){
                Screen peopleScreen=this.peopleScreens.get(i);
                peopleScreen.setFlag(false);
            }
            this.peopleScreens.get(position).setFlag(true);
            peopleId = this.peopleScreens.get(position).getCondtion();
            peopleAdapter.notifyDataSetChanged();
            if (cultureTypes.isEmpty()) return;

            //封装并发送事件
            ScreenMessage message=new ScreenMessage();
            message.setDateid(dateId);
            message.setIssign(issignId);
            message.setPeople(peopleId);
            message.setProcess(processId);
            message.setHot(hotId);
            int currentItem = getMvpView().getViewPager().getCurrentItem();
            message.setKeyid(cultureTypes.get(currentItem).getKeyid());

            EventBus.getDefault().post(message);
        });

        // Process group, stored into processId: position 1 gives "4" and position 2 gives "6".
        processAdapter.setOnItemClickListener((BaseQuickAdapter baseQuickAdapter, View view, int position) -> {

            for (int i=0;i<processScreens.size();i++){
                Screen processScreen=this.processScreens.get(i);
                processScreen.setFlag(false);
            }
            this.processScreens.get(position).setFlag(true);
            processId = this.processScreens.get(position).getCondtion();
            processAdapter.notifyDataSetChanged();
            if (cultureTypes.isEmpty()) return;

            //封装并发送事件
            ScreenMessage message=new ScreenMessage();
            message.setDateid(dateId);
            message.setIssign(issignId);
            message.setPeople(peopleId);
            message.setProcess(processId);
            message.setHot(hotId);
            int currentItem = getMvpView().getViewPager().getCurrentItem();
            message.setKeyid(cultureTypes.get(currentItem).getKeyid());

            EventBus.getDefault().post(message);
        });

        // Venue group, stored into hotId. Its condition ids are not positions; position 1, for
        // example, gives "23".
        activityAdapter.setOnItemClickListener((BaseQuickAdapter baseQuickAdapter, View view, int position) -> {

            for (int i=0;i<activityScreens.size();i++){
                Screen activityScreen=this.activityScreens.get(i);
                activityScreen.setFlag(false);
            }
            this.activityScreens.get(position).setFlag(true);
            hotId = this.activityScreens.get(position).getCondtion();
            activityAdapter.notifyDataSetChanged();
            if (cultureTypes.isEmpty()) return;

            //封装并发送事件
            ScreenMessage message=new ScreenMessage();
            message.setDateid(dateId);
            message.setIssign(issignId);
            message.setPeople(peopleId);
            message.setProcess(processId);
            message.setHot(hotId);
            int currentItem = getMvpView().getViewPager().getCurrentItem();
            message.setKeyid(cultureTypes.get(currentItem).getKeyid());

            EventBus.getDefault().post(message);
        });





        TextView reset = popView.findViewById(R.id.culture_reset);
        TextView success = popView.findViewById(R.id.culture_success);

        // Clears every flag and id, the venue choice too, and sends the cleared filter to the
        // current tab's list.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0;i<timeScreens.size();i++){
                    Screen timeScreen=timeScreens.get(i);
                    timeScreen.setFlag(false);
                }
                for (int i=0;i<modeScreens.size();i++){
                    Screen modeScreen=modeScreens.get(i);
                    modeScreen.setFlag(false);
                }
                for (int i=0;i<peopleScreens.size();i++){
                    Screen peopleScreen=peopleScreens.get(i);
                    peopleScreen.setFlag(false);
                }
                for (int i=0;i<processScreens.size();i++){
                    Screen processScreen=processScreens.get(i);
                    processScreen.setFlag(false);
                }
                for (int i=0;i<activityScreens.size();i++){
                    Screen activityScreen=activityScreens.get(i);
                    activityScreen.setFlag(false);
                }
                dateId = "0";
                issignId = "0";
                peopleId = "0";
                processId = "0";
                hotId = "0";

                timeAdapter.notifyDataSetChanged();
                modeAdapter.notifyDataSetChanged();
                peopleAdapter.notifyDataSetChanged();
                processAdapter.notifyDataSetChanged();
                activityAdapter.notifyDataSetChanged();
                // As in the tap handlers, the cleared state is posted only once types exist.
                if (cultureTypes.isEmpty()) return;

                //封装并发送事件
                ScreenMessage message=new ScreenMessage();
                message.setDateid(dateId);
                message.setIssign(issignId);
                message.setPeople(peopleId);
                message.setProcess(processId);
                message.setHot(hotId);
                int currentItem = getMvpView().getViewPager().getCurrentItem();
                message.setKeyid(cultureTypes.get(currentItem).getKeyid());

                EventBus.getDefault().post(message);
            }
        });

        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only closes the dialog. Filters were already posted on each tap, so it
                // sends nothing.
                popup.dismiss();
            }
        });
    }


}
