/*
 * Shows orders split by status into pages behind a strip of radio-button tabs. onCreate reads the
 * intent extras and sets the title, then initViews looks up the views. loadStatuses builds three
 * statuses and calls setupNavigation, but only when the order_info extra equals "order_info";
 * otherwise no tabs or pages are set up. Each page is an OrderBaseInfoFragment made for its status
 * and for the order type from the type extra. selectedIndex links tabs and pages: a swipe clicks
 * the matching tab, and a tab check moves the pager and slides the indicator.
 */
package com.obnelia.cultural.services.activitys;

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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.SecondBean;
import com.obnelia.cultural.services.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetOrderListActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView backButton;

    private RelativeLayout navLayout;
    private SyncHorizontalScrollView navScroll;
    private RadioGroup navGroup;
    private ImageView indicatorView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private LayoutInflater inflater;

    private ViewPager viewPager;

    /**
     * Stays null until loadStatuses accepts the extras; the adapter and the tabs read it by index.
     */
    public List<SecondBean> orderStatuses;

    public OrderPagerAdapter pagerAdapter;

    private int tabWidth;


    private RelativeLayout tabContainer;
    /**
     * Order type from the type extra, or "1" when that extra is absent; it is passed to every page
     * fragment.
     */
    private String orderType;
    /**
     * Read in onCreate before initViews, because loadStatuses checks it.
     */
    private Bundle extras;
    /**
     * Left x where the indicator last stopped; it is the start of the next slide.
     */
    private int indicatorOffset = 0;

    private SetOrderListActivity self = this;

    /**
     * Builds a new fragment from the status at each position when getItem is called. Both branches
     * make the same call, so the 0x00 status gets no special handling. No list of fragments is
     * kept here.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            SecondBean so = (SecondBean) orderStatuses.get(position);
            OrderBaseInfoFragment f;
            if (orderStatuses.get(position).getId().equals("0x00")) {
                f = OrderBaseInfoFragment.newInstance(self, so, orderType);
            } else {
                f = OrderBaseInfoFragment.newInstance(self, so, orderType);
            }
            return f;
        }

        @Override
        public int getCount() {
            return orderStatuses.size();
        }
    }


    private HashMap<String, OrderBaseInfoFragment> allFragments = new HashMap<>();

    private void initViews() {
        navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
        navScroll = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        navGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        indicatorView = (ImageView) findViewById(R.id.iv_nav_indicator);
        leftArrow = (ImageView) findViewById(R.id.iv_nav_left);
        rightArrow = (ImageView) findViewById(R.id.iv_nav_right);

        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        loadStatuses();
    }

    private void loadStatuses() {
        // Unless the order_info extra equals "order_info", orderStatuses stays null and
        // setupNavigation never runs.
        if (extras.getString("order_info") != null && extras.getString("order_info").equals("order_info")) {
            orderType = extras.getString("type");
            if (orderType == null) {
                orderType = "1";
            }
            orderStatuses = new ArrayList<SecondBean>();

            SecondBean sb = new SecondBean();
            sb.setName("全部");
            sb.setId("0x00");
            orderStatuses.add(sb);

            SecondBean sb1 = new SecondBean();
            sb1.setName("未使用");
            sb1.setId("0x01");
            orderStatuses.add(sb1);

            SecondBean sb2 = new SecondBean();
            sb2.setName("已退订");
            sb2.setId("0x02");
            orderStatuses.add(sb2);

            setupNavigation();
        }
    }

    private int selectedIndex = 0;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Rebuilds the tabs, giving each its index as view id so checkedId doubles as a page index. It
     * needs inflater and tabWidth from setupNavigation.
     */
    private void populateNav() {
        navGroup.removeAllViews();

        for (int i = 0; i < orderStatuses.size(); i++) {
            RadioButton tab = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
            tab.setId(i);
            tab.setText(orderStatuses.get(i).getName());
            tab.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));

            navGroup.addView(tab);

            if (i == selectedIndex) {
                tab.setChecked(true);
            }
        }
    }

    /**
     * Three statuses get (widthPixels − 96) / 3 each, for example (1080 − 96) / 3 = 328 on a
     * 1080-pixel screen. Four or more get a quarter of the width and two get half. The tab
     * container is hidden for one status or fewer, and then no width branch applies.
     */
    private void setupNavigation() {
        if (orderStatuses.size() <= 1) {
            tabContainer.setVisibility(View.GONE);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (orderStatuses.size() >= 4) {
            tabWidth = dm.widthPixels / 4;
        } else if (orderStatuses.size() == 3) {
            tabWidth = (dm.widthPixels - 96) / 3;
        } else if (orderStatuses.size() == 2) {
            tabWidth = dm.widthPixels / 2;
        }

        ViewGroup.LayoutParams params = indicatorView.getLayoutParams();
        params.width = tabWidth;
        indicatorView.setLayoutParams(params);

        navScroll.init(navLayout, leftArrow, rightArrow, this);
        navScroll.updateArrows(orderStatuses.size());

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        populateNav();

        // The null check keeps an adapter that is already set on the pager.
        if (pagerAdapter == null) {
            pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }

        bindListeners();
    }


    /**
     * setOnPageChangeListener replaces any earlier page listener rather than adding one. A swipe
     * clicks the tab for the new page, and a tab check moves the pager, which reports no new
     * selection when it is already there, so the two do not loop. The tab strip is not scrolled to
     * the checked tab here.
     */
    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
                if (navGroup != null) {
                    if (navGroup.getChildCount() > position) {
                        ((RadioButton) navGroup.getChildAt(position)).performClick();
                    }
                }
            }
        });

        navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (navGroup.getChildAt(checkedId) != null) {
                    navGroup.getChildAt(0).isClickable();
                    // Slides the indicator from its last x to the checked tab's left edge over 100
                    // ms and keeps it there; the new x is then stored for the next slide.
                    TranslateAnimation animation = new TranslateAnimation(indicatorOffset,
                            ((RadioButton) navGroup.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);

                    indicatorView.startAnimation(animation);
                    viewPager.setCurrentItem(checkedId);
                    indicatorOffset = ((RadioButton) navGroup.getChildAt(checkedId)).getLeft();
                    selectedIndex = checkedId;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button is registered with this listener, and tapping it closes the screen.
        if (id == R.id.title_back) {
            finish();
        }
    }

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The back button, extras, title and tabContainer are all set before initViews, which may
        // reach setupNavigation and use them; the title text comes from the title extra.
        setContentView(R.layout.activity_set_order_list);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        extras = getIntent().getExtras();
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(extras.getString("title"));
        tabContainer = (RelativeLayout) findViewById(R.id.rl_tab);
        initViews();
        super.onCreate(savedInstanceState);
    }
}
