/*
 * Presenter behind a tabbed facility screen: it fetches the facility categories and drives a popup
 * for switching tabs or filtering by bookability. attach starts the category request and fills a
 * fixed three-entry filter list. On success, a leading "全部" entry with id "0" is prepended, one
 * CultureListFragment is created per category with its id as argument, and both lists go to the
 * view's showTabs. showPopup shows either the category list or the filter list. Picking a category
 * moves the view pager to that tab; picking a filter posts a MessageEvent that the list fragments
 * handle.
 */
package com.obnelia.cultural.services.venue;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.CultureType;
import com.obnelia.cultural.services.bean.MessageEvent;
import com.obnelia.cultural.services.adapter.CultureTypeAdapter;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.view.CenterDialog;
import com.obnelia.cultural.services.view.Topbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A presenter rather than a fragment: it extends BasePresenter2 over FacilityTypeView and also
 * receives tab selection callbacks.
 */
public class FacilityTypeFragment extends BasePresenter2<FacilityTypeFragment.FacilityTypeView> implements com.flyco.tablayout.listener.OnTabSelectListener {

    /**
     * One fragment per entry of reserveTypes, in the same order, so a category's index is also its
     * tab and pager index.
     */
    private ArrayList<CultureListFragment> fragments;
    /**
     * The three fixed filter entries, with ids "0", "1" and "2", matching the messages
     * CultureListFragment acts on.
     */
    private List<CultureType> allTypes = new ArrayList<>();
    /**
     * Categories for the tabs and the popup; null until the first successful load.
     */
    private List<CultureType> reserveTypes;
    /**
     * True while the popup shows the filter list, so that an item click posts a filter instead of
     * switching tabs.
     */
    private boolean reserveMode = false;
    private CenterDialog popupWindow;
    private CultureTypeAdapter popAdapter;
    private Context context = getContext();

    /**
     * Implemented by the screen hosting the tabs. showTabs receives categories and fragments in
     * matching order, and getViewPager gives the pager that popup clicks drive.
     */
    public interface FacilityTypeView extends MvpView {
        void showTabs(List<CultureType> reserveTypes, List<CultureListFragment> fragments);

        ViewPager getViewPager();
    }

    public void loadTypes() {
        String url = UrlConfig.baseUrl + "home/api/Facility/getFacilitytype";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("更多  全部分类====" + result);

                reserveTypes = new ArrayList<>();

                // The leading entry has id "0", so the first tab's fragment requests category 0 as
                // its own list.
                reserveTypes.add(new CultureType("0", "全部"));

                // The body must be a JSON array of category objects; each element is mapped to a
                // CultureType and appended after the leading entry.
                JsonArray jsonArr = new JsonParser().parse(result).getAsJsonArray();
                CultureType type;
                Gson gson = new Gson();
                for (JsonElement e : jsonArr) {
                    type = gson.fromJson(e, CultureType.class);
                    reserveTypes.add(type);
                }

                fragments = new ArrayList<>();

                // For example, a response with two categories gives three entries and three
                // fragments: index 0 for "全部", and indexes 1 and 2 for the fetched categories.
                for (int i = 0; i < reserveTypes.size(); i++) {
                    CultureListFragment fragment = new CultureListFragment();

                    Bundle args = new Bundle();
                    args.putString("cultureid", reserveTypes.get(i).getCatid());
                    fragment.setArguments(args);
                    fragments.add(fragment);
                }
                getView().showTabs(reserveTypes, fragments);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！" + ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        Toast.makeText(context, "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabReselect(int position) {
        Toast.makeText(context, "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void attach(MVPActivity activity, FacilityTypeFragment.FacilityTypeView view) {
        super.attach(activity, view);
        // The request is asynchronous, so the tabs appear only after it succeeds; until then
        // showPopup returns without showing anything.
        loadTypes();

        // Only the ids matter here, since their catid is what a filter click posts.
        CultureType reserveType = new CultureType("0", "");
        CultureType reserveYes = new CultureType("1", "");
        CultureType reserveNo = new CultureType("2", "");
        allTypes.add(reserveType);
        allTypes.add(reserveYes);
        allTypes.add(reserveNo);
    }

    public void showPopup(Topbar toolbar) {
        // the type list is only set once loading has succeeded
        if (reserveTypes == null || reserveTypes.size() == 0) {
            return;
        }
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop, null);
        // Wires the two popup headers that swap the adapter between categories and filters.
        bindPopupClicks(popupView);

        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.pop_rv);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);

        // A new adapter is built on every call and starts on the category list.
        popAdapter = new CultureTypeAdapter(R.layout.item_pop, reserveTypes);
        recyclerView.setAdapter(popAdapter);

        CenterDialog.CenterDialogBuilder builder = new CenterDialog.CenterDialogBuilder(getContext());
        builder.setContentView(popupView);
        builder.setFocusable(true);
        builder.setDimAmount(0.5f);
        builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow = builder.build();
        // Shown under the toolbar, offset 10 pixels downward.
        popupWindow.showAsDropDown(toolbar, 0, 10);

        popAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes whichever list the adapter shows: allTypes in filter mode,
                // otherwise reserveTypes, whose order matches the pager's pages.
                popupWindow.dismiss();
                if (reserveMode) {
                    String reserve = allTypes.get(position).getCatid();
                    EventBus.getDefault().post(new MessageEvent(reserve));
                    // Filter mode ends after one pick, so the next category click switches tabs
                    // again.
                    reserveMode = false;
                } else {
                    getView().getViewPager().setCurrentItem(position);
                }
            }
        });
    }

    private void bindPopupClicks(View popupView) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_facilities_type:
                        reserveMode = false;
                        popAdapter.setNewData(reserveTypes);
                        break;
                    case R.id.pop_reserve:
                        reserveMode = true;
                        popAdapter.setNewData(allTypes);
                        break;
                }
            }
        };
        popupView.findViewById(R.id.pop_reserve).setOnClickListener(clickListener);
        popupView.findViewById(R.id.pop_facilities_type).setOnClickListener(clickListener);
    }
}
