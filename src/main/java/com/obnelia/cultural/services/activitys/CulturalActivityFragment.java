/*
 * Shows one category's activities as a paged list fetched from the server, with pull-to-refresh,
 * load-more and a four-group filter popup. onCreateView resolves the host and category, initList
 * binds the adapter to the shared activities list, and initRefresh starts the first load.
 * loadActivities builds a request from the current page and the four filter codes. parseActivities
 * appends the parsed rows and may turn load-more off. The filter popup is built on the first menu
 * click; each choice changes one filter code and reloads from page 1, and bindMenuButton must be
 * called once the host's title bar exists.
 */
package com.obnelia.cultural.services.activitys;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.adapter.CulturalListAdapter;
import com.obnelia.cultural.services.bean.CulturalBean;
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

/**
 * The page counter, the four filter codes and the activities list are shared between the refresh
 * callbacks, the HTTP callbacks and the popup listeners.
 */
public class CulturalActivityFragment extends Fragment {
    private View rootView;
    private RecyclerView listView;
    private MaterialRefreshLayout refreshLayout;
    private ImageView menuButton;

    /**
     * Category whose id becomes the typeid path segment; loadActivities needs it to be non-null.
     */
    private SecondBean category;
    /**
     * Full category list, used only by typeIdsToNames to turn comma-separated ids into names.
     */
    private List<SecondBean> categories;
    /**
     * Host, cast from getActivity() in onCreateView, so it serves as the Context for the divider
     * and popup and as the root for findViewById.
     */
    private CulturalFragment culturalFragment;
    private LinearLayout tipLayout;
    /**
     * The adapter is built over this list, so it is changed in place with clear and add and never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    private List<CulturalBean> activities = new ArrayList<>();
    /**
     * 1-based page being requested: incremented for load-more, reset to 1 on refresh or filter
     * change, and stepped back on a failed request.
     */
    private int page = 1;
    /**
     * Page total from the last response, compared with page to decide whether more pages remain.
     */
    private int pageCount = 1;

    /**
     * Null until the first menu click; after that the same window and its listeners are reused.
     */
    private PopupWindow filterPopup;

    /**
     * The four filter codes go into the request URL unchanged, and 0 is the starting value in each
     * group. Values set by the popup: date 0–3, sign 0–4 or 6, people 0–3, process 0, 4 or 6.
     */
    private int dateFilter = 0;
    private int signFilter = 0;
    private int peopleFilter = 0;
    private int processFilter = 0;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When newInstance did not supply the parent, it and the category are taken from getActivity() if
        // that is a CulturalFragment. The category is the entry at the parent's selected index.
        if (culturalFragment == null & getActivity() instanceof CulturalFragment) {
            culturalFragment = (CulturalFragment) getActivity();
            categories = culturalFragment.categories;
            category = culturalFragment.categories.get(culturalFragment.getSelectedIndex());
        }

        // initList must run before initRefresh, because the auto-refresh started there reaches
        // loadActivities and parseActivities, which use listView's adapter and tipLayout.
        rootView = inflater.inflate(R.layout.fragment_cultural_base_info, container, false);
        initList();
        initRefresh();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Turns load-more on, clears any load-more indicator, installs the listener and then triggers
     * a refresh. No other path in this class requests the first page, so initial loading depends
     * on that refresh reaching onRefresh.
     */
    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Rows are cleared and page reset before the request, so page 1 replaces the list
                // instead of being appended to the old rows.
                activities.clear();
                listView.getAdapter().notifyDataSetChanged();
                page = 1;
                loadActivities();
                // parseActivities may have turned load-more off after the last page, so a refresh
                // turns it back on.
                materialRefreshLayout.setLoadMore(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page number is raised before the request; onError lowers it again so the
                // next attempt asks for the same page.
                page = page + 1;
                loadActivities();
            }

            @Override
            public void onfinish() {

            }
        });
        // autoRefresh is expected to end in onRefresh, which performs the first load through
        // loadActivities.
        refreshLayout.autoRefresh();
    }

    private void initList() {
        tipLayout = (LinearLayout) rootView.findViewById(R.id.line_tishi);
        listView = (RecyclerView) rootView.findViewById(R.id.vertical_listview);

        // culturalFragment must already be set by newInstance or by the host check in
        // onCreateView, because it is the divider's Context.
        listView.addItemDecoration(new DividerItemDecoration(culturalFragment, 0, 1,
                getResources().getColor(R.color.gray_back)));

        listView.setAdapter(new CulturalListAdapter(activities));
    }

    private void loadActivities() {
        // Every parameter is a path segment. For category id "5", page 2 and all filters at 0 the
        // path ends in /typeid/5/p/2/dateid/0/issign/0/people/0/process/0.
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "/home/Api/Activity/getList/typeid/" + category.getId()
                + "/p/" + page + "/dateid/" + dateFilter + "/issign/" + signFilter + "/people/" + peopleFilter + "/process/" + processFilter);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("TAG","文化活动列表=================="+s);
                // An empty body or a literal "[]" counts as no results. The tip is shown, but rows
                // already loaded and the load-more state are left as they were.
                if (TextUtils.isEmpty(s) | "[]".equals(s)) {
                    tipLayout.setVisibility(View.VISIBLE);
                } else {
                    parseActivities(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The page is stepped back only above 1, so it never drops below 1.
                if (page > 1) {
                    page = page - 1;
                }
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so both the refresh spinner and the load-more
                // spinner are stopped whatever the outcome.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * Expects an object holding "pagecount" and an "html" array of rows. If pagecount is missing,
     * optInt returns 0, page >= 0 holds, and load-more is turned off. For example, page 3 with
     * pagecount 3 turns it off, while page 2 of 3 keeps it on.
     */
    public void parseActivities(String json) {
        try {
            JSONObject rootObj = new JSONObject(json);
            pageCount = rootObj.optInt("pagecount");
            if (page >= pageCount) {
                refreshLayout.setLoadMore(false);
            }

            // An absent or empty array shows the tip without removing rows from earlier pages.
            JSONArray array = rootObj.optJSONArray("html");
            if (array != null && array.length() > 0) {
                tipLayout.setVisibility(View.GONE);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.optJSONObject(i);
                    CulturalBean activity = new CulturalBean();
                    activity.setId(data.optString("contentid"));
                    activity.setName(data.optString("title"));
                    activity.setImg(data.optString("thumb"));
                    // "type" holds comma-separated category ids; the bean keeps both the raw ids
                    // and the names built from them.
                    activity.setTypeName(typeIdsToNames(data.optString("type")));
                    activity.setType(data.optString("type"));
                    activity.setAddress(data.optString("address"));
                    activity.setDate(data.optString("date"));
                    activity.setEndDate(data.optString("end_date"));
                    // optInt and optString fall back to 0 and "" for missing keys, so a missing
                    // field does not throw.
                    activity.setIntegral(data.optInt("integral"));
                    activity.setIssign(data.optString("issign"));
                    activity.setCost(data.optString("cost"));
                    activity.setTitle(data.optString("ftitle"));
                    activity.setTotalVotes(data.optInt("totalvotes"));
                    activity.setVotes(data.optInt("votes"));

                    activities.add(activity);
                }
                listView.getAdapter().notifyDataSetChanged();
            } else {
                tipLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Values are kept in plain fields, not in an arguments bundle. If culturalFragment is null,
     * onCreateView takes these values from the host activity.
     */
    public static CulturalActivityFragment newInstance(CulturalFragment culturalFragment, SecondBean category, String categories, List<SecondBean> list) {
        CulturalActivityFragment fragment = new CulturalActivityFragment();
        fragment.culturalFragment = culturalFragment;
        fragment.category = category;
        fragment.categories = list;
        return fragment;
    }

    /**
     * Looks up the menu icon in the host's layout, so the host must call this after its own layout
     * is set. Clicks reach the shared listener's title_menu case.
     */
    public void bindMenuButton() {
        menuButton = (ImageView) culturalFragment.findViewById(R.id.title_menu);
        menuButton.setOnClickListener(filterClickListener);
    }

    /**
     * One listener serves both the menu icon and every popup option. Each option sets a single
     * filter field and leaves the other three as they are, so choices in different groups combine.
     * It then dismisses the popup and reloads.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_menu:
                    showFilterPopup(v);
                    break;
                // These cases are reachable only from views inside the popup, so filterPopup is
                // never null here.
                case R.id.line_search_1:
                    filterPopup.dismiss();
                    dateFilter = 0;
                    applyFilters();
                    break;
                case R.id.line_search_2:
                    dateFilter = 1;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_3:
                    dateFilter = 2;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_4:
                    dateFilter = 3;
                    filterPopup.dismiss();
                    applyFilters();
                    break;

                case R.id.line_search_11:
                    signFilter = 0;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_12:
                    signFilter = 1;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_13:
                    signFilter = 2;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_14:
                    signFilter = 3;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_15:
                    signFilter = 4;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                // Code 6 has no check image in applyFilters, so choosing it hides all five sign
                // markers.
                case R.id.line_search_27:
                    signFilter = 6;
                    filterPopup.dismiss();
                    applyFilters();
                    break;

                case R.id.line_search_21:
                    peopleFilter = 0;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_22:
                    peopleFilter = 1;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_23:
                    peopleFilter = 2;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_24:
                    peopleFilter = 3;
                    filterPopup.dismiss();
                    applyFilters();
                    break;

                // Process codes are 0, 4 and 6, not consecutive numbers; applyFilters maps them to
                // img_25, img_26 and img_28.
                case R.id.line_search_25:
                    processFilter = 0;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_26:
                    processFilter = 4;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
                case R.id.line_search_28:
                    processFilter = 6;
                    filterPopup.dismiss();
                    applyFilters();
                    break;
            }
        }
    };

    /**
     * Later calls only show the window again, so the tab and option listeners are attached once.
     */
    private void showFilterPopup(View anchor) {
        if (filterPopup != null) {
            filterPopup.showAsDropDown(anchor, 0, 0);
            return;
        }

        filterPopup = new PopupWindow(culturalFragment);
        filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(culturalFragment);
        View menuView = inflater.inflate(R.layout.activity_cultural_pop_layout, null);

        filterPopup.setContentView(menuView);
        // Gives the window a fully transparent background drawable; the popup's look comes from
        // its content layout.
        filterPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        filterPopup.setOutsideTouchable(false);
        filterPopup.setFocusable(true);
        // line1–line4 are tab headers and lineTime, lineOrder, linePeople and lineProcess are
        // their panels. Each tab's handler highlights that tab, resets the other three, and shows
        // only its own panel.
        final LinearLayout line1 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_1);
        final LinearLayout line2 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_2);
        final LinearLayout line3 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_3);
        final LinearLayout line4 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_4);

        final LinearLayout lineTime = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_time);
        final LinearLayout lineOrder = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_order);
        final LinearLayout linePeople = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_people);
        final LinearLayout lineProcess = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_process);

        line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Padding is read before the background change and set again afterwards, because
                // changing a background can replace a view's padding with the drawable's. The
                // clicked tab's padding is also applied to the other three, so all four end up
                // with the same padding.
                int pL = line1.getPaddingLeft();
                int pR = line1.getPaddingRight();
                int pT = line1.getPaddingTop();
                int pB = line1.getPaddingBottom();
                line1.setBackgroundColor(0xffffff);
                line1.setPadding(pL, pT, pR, pB);
                line2.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line2.setPadding(pL, pT, pR, pB);
                line3.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line3.setPadding(pL, pT, pR, pB);
                line4.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line4.setPadding(pL, pT, pR, pB);

                lineTime.setVisibility(View.VISIBLE);
                lineOrder.setVisibility(View.GONE);
                linePeople.setVisibility(View.GONE);
                lineProcess.setVisibility(View.GONE);
            }
        });
        line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pL = line2.getPaddingLeft();
                int pR = line2.getPaddingRight();
                int pT = line2.getPaddingTop();
                int pB = line2.getPaddingBottom();
                line2.setBackgroundColor(0xffffff);
                line2.setPadding(pL, pT, pR, pB);

                line1.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line1.setPadding(pL, pT, pR, pB);
                line3.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line3.setPadding(pL, pT, pR, pB);
                line4.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line4.setPadding(pL, pT, pR, pB);

                lineTime.setVisibility(View.GONE);
                lineOrder.setVisibility(View.VISIBLE);
                linePeople.setVisibility(View.GONE);
                lineProcess.setVisibility(View.GONE);
            }
        });
        line3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pL = line3.getPaddingLeft();
                int pR = line3.getPaddingRight();
                int pT = line3.getPaddingTop();
                int pB = line3.getPaddingBottom();
                line3.setBackgroundColor(0xffffff);
                line3.setPadding(pL, pT, pR, pB);
                line1.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line1.setPadding(pL, pT, pR, pB);
                line2.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line2.setPadding(pL, pT, pR, pB);
                line4.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line4.setPadding(pL, pT, pR, pB);

                lineTime.setVisibility(View.GONE);
                lineOrder.setVisibility(View.GONE);
                linePeople.setVisibility(View.VISIBLE);
                lineProcess.setVisibility(View.GONE);
            }
        });
        line4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pL = line4.getPaddingLeft();
                int pR = line4.getPaddingRight();
                int pT = line4.getPaddingTop();
                int pB = line4.getPaddingBottom();
                line4.setBackgroundColor(0xffffff);
                line4.setPadding(pL, pT, pR, pB);
                line1.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line1.setPadding(pL, pT, pR, pB);
                line2.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line2.setPadding(pL, pT, pR, pB);
                line3.setBackgroundResource(R.drawable.cultural_pop_back_shapes);
                line3.setPadding(pL, pT, pR, pB);

                lineTime.setVisibility(View.GONE);
                lineOrder.setVisibility(View.GONE);
                linePeople.setVisibility(View.GONE);
                lineProcess.setVisibility(View.VISIBLE);
            }
        });

        // Each option row id matches a case in filterClickListener; a row without a matching case
        // would only receive the click and do nothing.
        LinearLayout lineSearch1 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_1);
        lineSearch1.setOnClickListener(filterClickListener);
        LinearLayout lineSearch2 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_2);
        lineSearch2.setOnClickListener(filterClickListener);
        LinearLayout lineSearch3 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_3);
        lineSearch3.setOnClickListener(filterClickListener);
        LinearLayout lineSearch4 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_4);
        lineSearch4.setOnClickListener(filterClickListener);

        LinearLayout lineSearch11 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_11);
        lineSearch11.setOnClickListener(filterClickListener);
        LinearLayout lineSearch12 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_12);
        lineSearch12.setOnClickListener(filterClickListener);
        LinearLayout lineSearch13 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_13);
        lineSearch13.setOnClickListener(filterClickListener);
        LinearLayout lineSearch14 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_14);
        lineSearch14.setOnClickListener(filterClickListener);
        LinearLayout lineSearch15 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_15);
        lineSearch15.setOnClickListener(filterClickListener);
        LinearLayout lineSearch27 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_27);
        lineSearch27.setOnClickListener(filterClickListener);

        LinearLayout lineSearch21 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_21);
        lineSearch21.setOnClickListener(filterClickListener);
        LinearLayout lineSearch22 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_22);
        lineSearch22.setOnClickListener(filterClickListener);
        LinearLayout lineSearch23 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_23);
        lineSearch23.setOnClickListener(filterClickListener);
        LinearLayout lineSearch24 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_24);
        lineSearch24.setOnClickListener(filterClickListener);

        LinearLayout lineSearch25 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_25);
        lineSearch25.setOnClickListener(filterClickListener);
        LinearLayout lineSearch26 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_26);
        lineSearch26.setOnClickListener(filterClickListener);
        LinearLayout lineSearch28 = (LinearLayout) filterPopup.getContentView().findViewById(R.id.line_search_28);
        lineSearch28.setOnClickListener(filterClickListener);

        filterPopup.showAsDropDown(anchor, 0, 0);
    }

    /**
     * In each group every check image is hidden, then the one matching the current code is shown;
     * a code with no image leaves the whole group unmarked. After that the list is cleared and
     * page 1 is requested with the new filters, as in onRefresh.
     */
    private void applyFilters() {
        ImageView img1 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_1);
        img1.setVisibility(View.INVISIBLE);
        ImageView img2 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_2);
        img2.setVisibility(View.INVISIBLE);
        ImageView img3 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_3);
        img3.setVisibility(View.INVISIBLE);
        ImageView img4 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_4);
        img4.setVisibility(View.INVISIBLE);
        if (dateFilter == 0) {
            img1.setVisibility(View.VISIBLE);
        } else if (dateFilter == 1) {
            img2.setVisibility(View.VISIBLE);
        } else if (dateFilter == 2) {
            img3.setVisibility(View.VISIBLE);
        } else if (dateFilter == 3) {
            img4.setVisibility(View.VISIBLE);
        }

        ImageView img11 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_11);
        img11.setVisibility(View.INVISIBLE);
        ImageView img12 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_12);
        img12.setVisibility(View.INVISIBLE);
        ImageView img13 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_13);
        img13.setVisibility(View.INVISIBLE);
        ImageView img14 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_14);
        img14.setVisibility(View.INVISIBLE);
        ImageView img15 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_15);
        img15.setVisibility(View.INVISIBLE);
        if (signFilter == 0) {
            img11.setVisibility(View.VISIBLE);
        } else if (signFilter == 1) {
            img12.setVisibility(View.VISIBLE);
        } else if (signFilter == 2) {
            img13.setVisibility(View.VISIBLE);
        } else if (signFilter == 3) {
            img14.setVisibility(View.VISIBLE);
        } else if (signFilter == 4) {
            img15.setVisibility(View.VISIBLE);
        }

        ImageView img21 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_21);
        img21.setVisibility(View.INVISIBLE);
        ImageView img22 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_22);
        img22.setVisibility(View.INVISIBLE);
        ImageView img23 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_23);
        img23.setVisibility(View.INVISIBLE);
        ImageView img24 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_24);
        img24.setVisibility(View.INVISIBLE);
        if (peopleFilter == 0) {
            img21.setVisibility(View.VISIBLE);
        } else if (peopleFilter == 1) {
            img22.setVisibility(View.VISIBLE);
        } else if (peopleFilter == 2) {
            img23.setVisibility(View.VISIBLE);
        } else if (peopleFilter == 3) {
            img24.setVisibility(View.VISIBLE);
        }

        ImageView img25 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_25);
        img25.setVisibility(View.INVISIBLE);
        ImageView img26 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_26);
        img26.setVisibility(View.INVISIBLE);
        ImageView img28 = (ImageView) filterPopup.getContentView().findViewById(R.id.img_28);
        img28.setVisibility(View.INVISIBLE);
        if (processFilter == 0) {
            img25.setVisibility(View.VISIBLE);
        } else if (processFilter == 4) {
            img26.setVisibility(View.VISIBLE);
        } else if (processFilter == 6) {
            img28.setVisibility(View.VISIBLE);
        }

        // Clearing before the reload keeps rows from the old filter out of the new results.
        activities.clear();
        listView.getAdapter().notifyDataSetChanged();
        page = 1;
        loadActivities();
    }

    /**
     * Splits the ids on commas and, for each id in order, appends the name of every category with
     * that id. For example, "3,7" with categories 3 "Music" and 7 "Film" gives "Music,Film". Ids
     * with no match add nothing.
     */
    private String typeIdsToNames(String strIds) {
        String[] ids = strIds.split(",");
        String result = "";
        for (int i = 0; i < ids.length; i++) {
            for (int j = 0; j < categories.size(); j++) {
                if (ids[i].equals(categories.get(j).getId())) {
                    // The first match becomes the result; later matches are appended after a
                    // comma.
                    if (TextUtils.isEmpty(result)) {
                        result = categories.get(j).getName();
                    } else {
                        result = result + "," + categories.get(j).getName();
                    }
                }
            }
        }

        return result;
    }
}
