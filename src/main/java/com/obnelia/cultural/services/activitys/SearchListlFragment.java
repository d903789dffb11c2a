/*
 * Hosts a search screen whose results are split into category pages. A fixed list of seven
 * categories is built, and one SearchResultFragment is created per category with a search type
 * chosen by its id. A ViewPager shows those fragments behind a scrollable strip of radio-button
 * tabs. Setup runs as a chain (onCreate → initViews → initCategories → createFragments →
 * setupNavigation), and each step relies on fields set by the one before. selectedIndex keeps tabs
 * and pages in step: a swipe clicks the matching tab, and a tab check moves the pager, slides the
 * indicator and scrolls the strip. Each page selection also asks that page's fragment to
 * initSearchButton.
 */
package com.obnelia.cultural.services.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.SecondBean;
import com.obnelia.cultural.services.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class SearchListlFragment extends FragmentActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText searchInput;

    private RelativeLayout navLayout;
    private SyncHorizontalScrollView navScroll;
    private RadioGroup navGroup;
    private ImageView indicatorView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private LayoutInflater inflater;

    private ViewPager viewPager;

    /**
     * One fragment per entry in categories, in the same order, so a tab index, a page index and a
     * fragment index all refer to the same category.
     */
    private ArrayList<SearchResultFragment> fragments;

    /**
     * Created once in setupNavigation; the null check there keeps a repeat call from replacing the
     * adapter already set on the pager.
     */
    public CategoryPagerAdapter pagerAdapter;

    /**
     * Width in pixels of each tab and of the indicator, chosen in setupNavigation from the screen
     * width and the category count.
     */
    private int tabWidth;

    public List<SecondBean> categories;

    private RelativeLayout tabContainer;
    /**
     * Left edge in pixels where the indicator last came to rest; it becomes the start x of the
     * next slide animation.
     */
    private int indicatorOffset = 0;

    /**
     * The activity handed to each SearchResultFragment.newInstance call.
     */
    private SearchListlFragment self = this;

    /**
     * Serves the prebuilt fragments list by position and creates nothing itself, so the list must
     * be filled before this adapter is set on the pager.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * The strip and pager views are looked up before the set-up chain starts, because
     * setupNavigation and populateNav use every one of them.
     */
    private void initViews() {
        navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
        navScroll = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        navGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        indicatorView = (ImageView) findViewById(R.id.iv_nav_indicator);
        leftArrow = (ImageView) findViewById(R.id.iv_nav_left);
        rightArrow = (ImageView) findViewById(R.id.iv_nav_right);

        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        initCategories();
    }

    /**
     * Builds the seven categories in display order. The ids are not ascending: position 2 has id
     * 0x03 and position 3 has 0x02, and createFragments maps by id, not by position.
     */
    private void initCategories() {
        categories = new ArrayList<SecondBean>();

        SecondBean sb = new SecondBean();
        sb.setName("全部分类");
        sb.setId("0x00");
        categories.add(sb);

        SecondBean sb1 = new SecondBean();
        sb1.setName("文化活动");
        sb1.setId("0x01");
        categories.add(sb1);

        SecondBean sb2 = new SecondBean();
        sb2.setName("文化场馆");
        sb2.setId("0x03");
        categories.add(sb2);

        SecondBean sb3 = new SecondBean();
        sb3.setName("文化设施");
        sb3.setId("0x02");
        categories.add(sb3);
        SecondBean sb4 = new SecondBean();
        sb4.setName("文化资讯");
        sb4.setId("0x04");
        categories.add(sb4);

        SecondBean sb5 = new SecondBean();
        sb5.setName("文化图库");
        sb5.setId("0x05");
        categories.add(sb5);

        SecondBean sb6 = new SecondBean();
        sb6.setName("VR全景");
        sb6.setId("0x06");
        categories.add(sb6);
        createFragments();
    }

    /**
     * Maps each category id to a search type: 0x00 gives all, 0x01 activity, 0x02 facility, 0x03
     * room, 0x04 article, 0x05 gallery and 0x06 vr. Any other id falls back to all. With the order
     * built above, page 2 searches room and page 3 searches facility.
     */
    private void createFragments() {
        fragments = new ArrayList<SearchResultFragment>();

        for (SecondBean c : categories) {
            SearchResultFragment f;
            if (c.getId().equals("0x00")) {
                f = SearchResultFragment.newInstance(self, c, "all");
            } else {
                if (c.getId().equals("0x01")) {
                    f = SearchResultFragment.newInstance(self, c, "activity");
                } else if (c.getId().equals("0x02")) {
                    f = SearchResultFragment.newInstance(self, c, "facility");
                } else if (c.getId().equals("0x03")) {
                    f = SearchResultFragment.newInstance(self, c, "room");
                } else if (c.getId().equals("0x04")) {
                    f = SearchResultFragment.newInstance(self, c, "article");
                } else if (c.getId().equals("0x05")) {
                    f = SearchResultFragment.newInstance(self, c, "gallery");
                } else if (c.getId().equals("0x06")) {
                    f = SearchResultFragment.newInstance(self, c, "vr");
                } else {
                    f = SearchResultFragment.newInstance(self, c, "all");
                }
            }

            fragments.add(f);
        }

        setupNavigation();
    }

    /**
     * Rebuilds the tabs from scratch. Each RadioButton gets its index as its view id, which lets
     * onCheckedChanged use checkedId directly as a child index and a page index. inflater and
     * tabWidth must be set before this runs.
     */
    private void populateNav() {
        navGroup.removeAllViews();

        for (int i = 0; i < categories.size(); i++) {
            RadioButton tab = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
            tab.setId(i);

            tab.setText(categories.get(i).getName());
            tab.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));

            navGroup.addView(tab);

            // On the first pass bindListeners has not run yet, so checking the tab here fires no
            // change listener and the indicator is not animated for the initial tab.
            if (i == selectedIndex) {
                tab.setChecked(true);
            }
        }
    }

    /**
     * Index of the current tab and page. It is updated by onCheckedChanged and used to restore the
     * checked tab when the tabs are rebuilt.
     */
    private int selectedIndex = 0;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Hides the tab container for one category or fewer, then sizes the tabs. Eight or more tabs
     * fit six across the screen, four to seven fit four across, and three or two split the width
     * evenly. With the seven categories here on a 1080-pixel-wide screen, tabWidth is 1080 / 4 =
     * 270. Below two categories no branch applies, and tabWidth keeps its prior value.
     */
    private void setupNavigation() {
        if (categories.size() <= 1) {
            tabContainer.setVisibility(View.GONE);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (categories.size() >= 8) {
            tabWidth = dm.widthPixels / 6;
        } else if (categories.size() >= 4) {
            tabWidth = dm.widthPixels / 4;
        } else if (categories.size() == 3) {
            tabWidth = dm.widthPixels / 3;
        } else if (categories.size() == 2) {
            tabWidth = dm.widthPixels / 2;
        }

        ViewGroup.LayoutParams params = indicatorView.getLayoutParams();
        params.width = tabWidth;
        indicatorView.setLayoutParams(params);

        navScroll.init(navLayout, leftArrow, rightArrow, this);
        navScroll.updateArrows(categories.size());

        // Must be fetched before populateNav, which inflates each tab with it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (pagerAdapter == null){
            pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }

        populateNav();
        bindListeners();

        // A second page listener, separate from the one in bindListeners; this one only calls
        // loadFragment for the newly selected page.
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(selectedIndex);

        // Called directly because selecting the page the pager already shows reports no page
        // change, so the first page would otherwise never get initSearchButton.
        loadFragment(selectedIndex);

        // scroll the tab strip so that the selected tab is visible
        navScroll.post(new Runnable() {
            public void run() {
                int x;
                if (selectedIndex < 4) {
                    x = 0;
                } else {
                    x = ((RadioButton) navGroup.getChildAt(selectedIndex)).getLeft();
                }
                // Runs from post, after the pending layout, when the tabs' getLeft values are set.
                // Tabs 0 to 3 give a negative target, which scrolls the strip to its start. A
                // later tab ends up about two tab widths from the left edge. Example with tabWidth
                // 270 and selectedIndex 5, tabs laid side by side from 0: 1350 − 0 − 540 = 810.
                navScroll.smoothScrollTo(x - ((RadioButton) navGroup.getChildAt(0)).getLeft() - tabWidth * 2, 0);
            }
        });

    }

    /**
     * Links the pager and the tabs both ways. A swipe clicks the tab for the new page, and a tab
     * check calls setCurrentItem. When the pager is already on that page it reports no new
     * selection, so the two listeners do not loop.
     */
    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
                if (navGroup != null ) {
                    if (navGroup.getChildCount() > position) {
                        ((RadioButton) navGroup.getChildAt(position)).performClick();
                    }
                }
            }
        });

        navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the tab index assigned in populateNav; ids that match no child are
                // ignored.
                if (navGroup.getChildAt(checkedId) != null) {
                    navGroup.getChildAt(0).isClickable();
                    // Slides the indicator from its last resting x to the checked tab's left edge
                    // over 100 ms. setFillAfter keeps it there, and the new x is saved below so
                    // the next slide starts from it.
                    TranslateAnimation animation = new TranslateAnimation(indicatorOffset,
                            ((RadioButton) navGroup.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);

                    indicatorView.startAnimation(animation);
                    viewPager.setCurrentItem(checkedId);

                    indicatorOffset = ((RadioButton) navGroup.getChildAt(checkedId)).getLeft();
                    selectedIndex = checkedId;

                    int x;
                    if (selectedIndex < 4) {
                        x = 0;
                    } else {
                        x = ((RadioButton) navGroup.getChildAt(selectedIndex)).getLeft();
                    }
                    navScroll.smoothScrollTo(x - ((RadioButton) navGroup.getChildAt(0)).getLeft() - tabWidth * 2, 0);
                }
            }
        });
    }

    /**
     * Returns the current text of the search box, an empty string when nothing has been typed.
     */
    public String getKeyword() {
        return searchInput.getText().toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button is registered with this listener (in onCreate), and tapping it
        // closes the screen.
        if (id == R.id.title_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tabContainer and searchInput are looked up before initViews because setupNavigation,
        // reached from initViews, hides tabContainer when there is only one category.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_fragment);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        tabContainer = (RelativeLayout) findViewById(R.id.rl_tab);

        TextView searchButton = (TextView) findViewById(R.id.btn_serch);

        searchInput = (EditText) findViewById(R.id.edit_search);

        initViews();
    }

    /**
     * Asks the fragment for this page to initSearchButton. It is called for the first page from
     * setupNavigation and for every later selection from pageChangeListener.
     */
    private void loadFragment(int position) {
        SearchResultFragment resultFragment = fragments.get(position);

        resultFragment.initSearchButton();
    }


    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            loadFragment(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };

}
