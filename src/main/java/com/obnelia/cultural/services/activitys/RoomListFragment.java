/*
 * Shows a paged, pull-to-refresh list of rooms for one category, fetched as JSON and narrowed by
 * two filter values picked in a drop-down popup. loadRoomList builds the URL from the category id,
 * page, hotFilter and signFilter, and parseAppointments appends AppointmentBean rows to the shared
 * appointments list and notifies the adapter. A refresh or a filter change clears that list and
 * resets page to 1, while load-more increments page. The parent RoomFragment must call
 * initMenuButton to link its title menu to the popup, and tapping a row opens
 * AppointmentInfoActivity for that item.
 */
package com.obnelia.cultural.services.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.adapter.RoomListAdapter;
import com.obnelia.cultural.services.bean.AppointmentBean;
import com.obnelia.cultural.services.bean.SecondBean;
import com.obnelia.cultural.services.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RoomListFragment extends Fragment {
    /**
     * Inflated layout; initRecycler and initRefresh look up their views in it, so it must be set
     * before they run.
     */
    private View rootView;
    /**
     * Parent that supplies the category list, the title menu view and the Context for intents and
     * the divider.
     */
    private RoomFragment roomFragment;
    /**
     * Category whose id goes into every request URL; set by newInstance or recovered in
     * onCreateView.
     */
    private SecondBean category;
    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter; this fragment adds to or clears it and then calls
     * notifyDataSetChanged.
     */
    private List<AppointmentBean> appointments = new ArrayList<>();
    /**
     * 1-based page of the current request; load-more increments it first and onError steps it
     * back.
     */
    private int page = 1;
    /**
     * Page total from the last reply; once page reaches it, load-more is switched off.
     */
    private int pageCount = 1;
    private LinearLayout emptyTipLayout;
    private PopupWindow filterPopup;
    private MaterialRefreshLayout refreshLayout;
    private ImageView menuButton;
    /**
     * Value sent as the hot segment of the URL; 0 is the default, each of popup rows 1 to 6 stores
     * its own value, and applyFilter maps the value back to a check mark.
     */
    private int hotFilter = 0;
    /**
     * Value sent as the issign segment of the URL; rows 11 to 13 store 0, 1 or 2.
     */
    private int signFilter = 0;
    /**
     * The most recent request; callbacks from an older request compare unequal and return early,
     * so a slow earlier reply cannot add rows after a refresh or filter change.
     */
    private RequestParams currentRequest;
    /**
     * Opens the detail screen, passing the row's id under the key "id".
     */
    private OnAppointmentClickListener itemClickListener = new OnAppointmentClickListener() {
        @Override
        public void onAppointmentClick(AppointmentBean bean) {
            Intent intent = new Intent(roomFragment, AppointmentInfoActivity.class);
            intent.putExtra("id", bean.getId());
            startActivity(intent);
        }
    };
    /**
     * Shared by the title menu button and the nine popup rows. A row tap sets only its own filter,
     * so a hot choice and a sign choice combine; the popup is dismissed before applyFilter
     * reloads. The row cases rely on filterPopup existing, which holds because the rows get this
     * listener only inside showFilterPopup.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_menu:
                    showFilterPopup(v);
                    break;
                case R.id.line_search_1:
                    hotFilter = 0;
                    filterPopup.dismiss();
                    applyFilter();
                    break;
                case R.id.line_search_2:
                    hotFilter = 66;
                    filterPopup.dismiss();
                    applyFilter();
                    break;
                case R.id.line_search_3:
                    hotFilter = 67;
                    filterPopup.dismiss();
                    applyFilter();
                    break;
                case R.id.line_search_4:
                    hotFilter = 23;
                    filterPopup.dismiss();
                    applyFilter();
                    break;
                case R.id.line_search_5:
                    hotFilter = 65;
                    filterPopup.dismiss();
                    applyFilter();
                    break;
                case R.id.line_search_6:
                    hotFilter = 68;
                    filterPopup.dismiss();
                    applyFilter();
                    break;
                case R.id.line_search_11:
                    signFilter = 0;
                    filterPopup.dismiss();
                    applyFilter();
                    break;
                case R.id.line_search_12:
                    signFilter = 1;
                    filterPopup.dismiss();
                    applyFilter();
                    break;
                case R.id.line_search_13:
                    signFilter = 2;
                    filterPopup.dismiss();
                    applyFilter();
                    break;
            }
        }
    };

    /**
     * Fields are set directly and no arguments bundle is written, so after the system recreates
     * the fragment they are null and onCreateView rebuilds them from the activity.
     */
    public static RoomListFragment newInstance(RoomFragment parent, SecondBean current, String title, List<SecondBean> categories) {
        RoomListFragment fragment = new RoomListFragment();
        fragment.roomFragment = parent;
        fragment.category = current;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When roomFragment is null and getActivity() is a RoomFragment, it becomes the parent. The
        // category is then the saved entry, or else the entry at the parent's current index.
        if (roomFragment == null & getActivity() instanceof RoomFragment) {
            roomFragment = (RoomFragment) getActivity();
            // -1 means no saved index; onSaveInstanceState also stores -1 when category was not in
            // the list, so both cases fall back to the parent's current index.
            int index = savedInstanceState != null ? savedInstanceState.getInt("category_index", -1) : -1;
            category = roomFragment.categories.get(index >= 0 ? index : roomFragment.getCurrentIndex());
        }
        // Recycler setup must come first: the refresh setup ends with autoRefresh, whose listener
        // uses recyclerView and its adapter.
        rootView = inflater.inflate(R.layout.room_fragment_base, container, false);
        this.initRecycler();
        this.initRefresh();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (roomFragment != null) {
            // Stores the category's position in the parent's list so onCreateView can pick the
            // same entry after recreation.
            outState.putInt("category_index", roomFragment.categories.indexOf(category));
        }
    }

    private void loadRoomList() {
        // Example: category id 5, page 2, hotFilter 0, signFilter 1 requests
        // .../room/roomlist/typeid/5/p/2/hot/0/issign/1. params is final so the callbacks can
        // compare it with currentRequest.
        final RequestParams params = new RequestParams(UrlConfig.baseUrl + "/home/Api/room/roomlist/typeid/" + category.getId() + "/p/" + page + "/hot/" + hotFilter + "/issign/" + signFilter);
        // Recorded before sending, which makes any earlier request still in flight stale.
        currentRequest = params;
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (params != currentRequest) return;
                // An empty body or a bare "[]" means no rooms: the empty tip shows and nothing is
                // parsed.
                if (TextUtils.isEmpty(s) | "[]".equals(s)) {
                    emptyTipLayout.setVisibility(View.VISIBLE);
                } else {
                    parseAppointments(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (params != currentRequest) return;
                // Undoes the increment made by load-more, so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (page > 1) page--;
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (params != currentRequest) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh);
        // Load-more starts enabled; parseAppointments turns it off on the last page and a refresh
        // turns it back on.
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onfinish() {

            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Rows are cleared and redrawn empty before page is reset and the first page
                // fetched.
                appointments.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                page = 1;
                loadRoomList();
                // Re-enables load-more, which the last page of the previous listing may have
                // disabled; the reply to this fetch can still turn it off again.
                materialRefreshLayout.setLoadMore(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Page advances before the request; if the request fails, onError steps it back.
                page++;
                loadRoomList();
            }
        });
        // Starts a refresh on creation; the onRefresh handler above then loads page 1.
        refreshLayout.autoRefresh();
    }

    private void initRecycler() {
        emptyTipLayout = (LinearLayout) rootView.findViewById(R.id.line_tishi);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.vertical_listview);
        // The divider uses the parent as its Context, so roomFragment must be set before
        // onCreateView reaches this.
        recyclerView.addItemDecoration(new DividerItemDecoration(roomFragment, 0, 1, getResources().getColor(R.color.gray_back)));
        // The adapter gets the same list this fragment fills, and row taps come back through
        // itemClickListener.
        recyclerView.setAdapter(new RoomListAdapter(appointments, itemClickListener));
    }

    /**
     * Marks the chosen rows in the popup and reloads from page 1 with the new filters. Every check
     * mark in a group is hidden first, then the one matching the stored value is shown; a value
     * outside the listed cases leaves its group unmarked. Example: hotFilter 67 and signFilter 2
     * leave only img_3 and img_13 visible.
     */
    private void applyFilter() {
        ImageView img1 = (ImageView)filterPopup.getContentView().findViewById(R.id.img_1);
        img1.setVisibility(View.INVISIBLE);
        ImageView img2 = (ImageView)filterPopup.getContentView().findViewById(R.id.img_2);
        img2.setVisibility(View.INVISIBLE);
        ImageView img3 = (ImageView)filterPopup.getContentView().findViewById(R.id.img_3);
        img3.setVisibility(View.INVISIBLE);
        ImageView img4 = (ImageView)filterPopup.getContentView().findViewById(R.id.img_4);
        img4.setVisibility(View.INVISIBLE);
        ImageView img5 = (ImageView)filterPopup.getContentView().findViewById(R.id.img_5);
        img5.setVisibility(View.INVISIBLE);
        ImageView img6 = (ImageView)filterPopup.getContentView().findViewById(R.id.img_6);
        img6.setVisibility(View.INVISIBLE);
        switch (hotFilter) {
            case 0:
                img1.setVisibility(View.VISIBLE);
                break;
            case 66:
                img2.setVisibility(View.VISIBLE);
                break;
            case 67:
                img3.setVisibility(View.VISIBLE);
                break;
            case 23:
                img4.setVisibility(View.VISIBLE);
                break;
            case 65:
                img5.setVisibility(View.VISIBLE);
                break;
            case 68:
                img6.setVisibility(View.VISIBLE);
                break;
        }
        ImageView signImg1 = (ImageView)filterPopup.getContentView().findViewById(R.id.img_11);
        signImg1.setVisibility(View.INVISIBLE);
        ImageView signImg2 = (ImageView)filterPopup.getContentView().findViewById(R.id.img_12);
        signImg2.setVisibility(View.INVISIBLE);
        ImageView signImg3 = (ImageView)filterPopup.getContentView().findViewById(R.id.img_13);
        signImg3.setVisibility(View.INVISIBLE);
        switch (signFilter) {
            case 0:
                signImg1.setVisibility(View.VISIBLE);
                break;
            case 1:
                signImg2.setVisibility(View.VISIBLE);
                break;
            case 2:
                signImg3.setVisibility(View.VISIBLE);
                break;
        }
        // Same reset as a pull-to-refresh, but the request is sent directly rather than through
        // the refresh layout.
        appointments.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        page = 1;
        refreshLayout.setLoadMore(true);
        loadRoomList();
    }

    /**
     * Called from outside; needs roomFragment set and its layout holding the title_menu view.
     */
    public void initMenuButton() {
        menuButton = (ImageView) roomFragment.findViewById(R.id.title_menu);
        menuButton.setOnClickListener(filterClickListener);
    }

    /**
     * Reads pagecount and the data array, appending one AppointmentBean per element. A missing
     * pagecount reads as 0, which switches load-more off. Example: pagecount 3 with page 3
     * disables load-more, while page 2 keeps it.
     */
    public void parseAppointments(String json) {
        try {
            JSONObject object = new JSONObject(json);
            pageCount = object.optInt("pagecount");
            if (page >= pageCount) refreshLayout.setLoadMore(false);
            JSONArray array = object.optJSONArray("data");
            // A missing or empty data array shows the empty tip; rows already in the list stay.
            if (array != null && array.length() > 0) {
                emptyTipLayout.setVisibility(View.GONE);
                for (int i = 0; i < array.length(); i++) {
                    object = array.optJSONObject(i);
                    AppointmentBean bean = new AppointmentBean();
                    bean.setId(object.optString("contentid"));
                    bean.setName(object.optString("title"));
                    bean.setImg(object.optString("thumb"));
                    bean.setArea(object.optString("area"));
                    bean.setPersons(object.optString("persons"));
                    bean.setDevice(object.optString("device"));
                    bean.setAddress(object.optString("ptitle"));
                    bean.setIsorder(object.optString("isorder"));
                    // A timecount of 0, or a missing one since optInt then gives 0, forces isorder
                    // to "0" whatever the server sent.
                    if (object.optInt("timecount") == 0) {
                        bean.setIsorder("0");
                    }
                    appointments.add(bean);
                }
                // One notify after the whole page is appended.
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                emptyTipLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException ex) {
            // Only the JSONObject constructor throws here, before any row is added, so the list is
            // unchanged and the parser's message is toasted.
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the popup once and reuses it; later calls only show it again below the anchor,
     * keeping the earlier tab and check-mark state.
     */
    private void showFilterPopup(View parent) {
        if (filterPopup != null) {
            filterPopup.showAsDropDown(parent, 0, 0);
            return;
        }
        filterPopup = new PopupWindow(getActivity());
        filterPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        filterPopup.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.activity_room_pop_layout, null));
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        filterPopup.setOutsideTouchable(false);
        filterPopup.setFocusable(true);
        final LinearLayout line1 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_1);
        final LinearLayout line2 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_2);
        final LinearLayout lineTime = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_time);
        final LinearLayout lineOrder = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_order);
        // line1 and line2 act as two tabs: the tapped one gets a transparent background and the
        // other gets the shape drawable, and lineTime or lineOrder is shown to match.
        line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Padding is read before the background changes and set again on both tabs,
                // because assigning a background can replace a view's padding.
                int paddingLeft = line1.getPaddingLeft();
                int paddingRight = line1.getPaddingRight();
                int paddingTop = line1.getPaddingTop();
                int paddingBottom = line1.getPaddingBottom();
                line1.setBackgroundColor(0x00FFFFFF);
                line1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                line2.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                lineTime.setVisibility(View.VISIBLE);
                lineOrder.setVisibility(View.GONE);
            }
        });
        line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int paddingLeft = line2.getPaddingLeft();
                int paddingRight = line2.getPaddingRight();
                int paddingTop = line2.getPaddingTop();
                int paddingBottom = line2.getPaddingBottom();
                line2.setBackgroundColor(0x00FFFFFF);
                line2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                line1.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                lineTime.setVisibility(View.GONE);
                lineOrder.setVisibility(View.VISIBLE);
            }
        });
        // All nine filter rows, six hot rows and three sign rows, share filterClickListener; the
        // one variable is reused for each lookup.
        LinearLayout hotFilterBtn = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_1);
        hotFilterBtn.setOnClickListener(filterClickListener);
        hotFilterBtn = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_2);
        hotFilterBtn.setOnClickListener(filterClickListener);
        hotFilterBtn = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_3);
        hotFilterBtn.setOnClickListener(filterClickListener);
        hotFilterBtn = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_4);
        hotFilterBtn.setOnClickListener(filterClickListener);
        hotFilterBtn = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_5);
        hotFilterBtn.setOnClickListener(filterClickListener);
        hotFilterBtn = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_6);
        hotFilterBtn.setOnClickListener(filterClickListener);
        hotFilterBtn = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_11);
        hotFilterBtn.setOnClickListener(filterClickListener);
        hotFilterBtn = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_12);
        hotFilterBtn.setOnClickListener(filterClickListener);
        hotFilterBtn = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_13);
        hotFilterBtn.setOnClickListener(filterClickListener);
        // Shown at offset 0,0 under the anchor, which is the tapped title menu view.
        filterPopup.showAsDropDown(parent, 0, 0);
    }

    /**
     * Row-tap callback handed to RoomListAdapter; this fragment's implementation is
     * itemClickListener.
     */
    public interface OnAppointmentClickListener {
        void onAppointmentClick(AppointmentBean bean);
    }


}
