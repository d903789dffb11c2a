/*
 * A FragmentActivity that shows rooms by category in a ViewPager with a scrollable strip of
 * radio-button tabs. onCreate reads the title and start index from the intent, then initViews
 * fires a GET for the type list. onTypeListLoaded builds the sorted categories, one
 * RoomListFragment per category, and the navigation. Pages and tabs are kept in step through the
 * shared index and indicatorLeft fields: choosing a page clicks its tab, and checking a tab moves
 * the pager, slides the indicator and scrolls the strip.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.SecondBean;
import com.obnelia.cultural.services.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressLint("HandlerLeak")
public class RoomFragment extends FragmentActivity implements View.OnClickListener {

	private Bundle extras;
	private RadioGroup rg_nav_content;
	private TextView titleText;

	private RelativeLayout rl_tab;
	private ViewPager vp;

	private SyncHorizontalScrollView mHsv;
	private RelativeLayout rl_nav;

	private ImageView iv_nav_indicator;
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;

	private LayoutInflater mInflater;
	private String title;

	/**
	 * Tab width in pixels, chosen in setupNavigation from the category count and used for each
	 * tab, the indicator and the scroll offset.
	 */
	private int w;

	private RoomFragment self = RoomFragment.this;
	/**
	 * Null until the type list arrives; position 0 is always the synthetic "all" entry with id
	 * "0".
	 */
	public List<SecondBean> categories;

	/**
	 * Selected tab and page position. It starts from the intent extra and is updated on each tab
	 * check.
	 */
	private int index = 0;

	public PagerAdapter pagerAdapter;
	private ImageView backButton;


	/**
	 * Parallel to categories: the fragment at position i shows category i.
	 */
	private ArrayList<RoomListFragment> fragments;

	private void initViews() {
		rl_nav = findViewById(R.id.rl_nav);
		mHsv = findViewById(R.id.mHsv);
		rg_nav_content = findViewById(R.id.rg_nav_content);
		iv_nav_indicator = findViewById(R.id.iv_nav_indicator);
		iv_nav_left = findViewById(R.id.iv_nav_left);
		iv_nav_right = findViewById(R.id.iv_nav_right);

		vp = findViewById(R.id.mViewPager);

		// Navigation is not built here; it waits for the type list callback, which also sets
		// mInflater and w before the tabs are inflated.
		loadTypeList();
	}


	private void loadTypeList()
	{
		RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Room/getTypeList");
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				onTypeListLoaded(result);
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


	}

	private void buildFragments()
	{
		fragments = new ArrayList<RoomListFragment>();

		for (SecondBean second: categories) {
			// Each fragment gets this activity, its own category, the screen title and the full
			// category list.
			RoomListFragment f = RoomListFragment.newInstance(self, second, title, categories);
			fragments.add(f);
		}

	}


	/**
	 * Rebuilds the tabs from scratch. Each tab's view id is its position, so a checked id in the
	 * listener can be used directly as a page index.
	 */
	private void buildNavItems() {

		rg_nav_content.removeAllViews();
		for (int i = 0; i < categories.size(); i++) {
			RadioButton itemButton = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			itemButton.setId(i);
			itemButton.setText(categories.get(i).getName());
			itemButton.setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
			rg_nav_content.addView(itemButton);

			if (i == index) {
				itemButton.setChecked(true);
			}
		}
	}

	/**
	 * Left edge where the indicator last stopped, used as the start of the next slide animation.
	 */
	private int indicatorLeft = 0;
	private void setupNavigation()
	{
		// With only the "all" entry, e.g. an empty JSON object, the tab bar is hidden.
		if (categories.size() <= 1) {
			rl_tab.setVisibility(View.GONE);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Example on a 1080 px screen: 8 or more categories give 180, 4 to 7 give 270, 3 give 360,
		// 2 give 540. With one category w stays 0, and the bar is already hidden.
		if (categories.size() >= 8) {
			w =dm.widthPixels / 6;
		} else if (categories.size() >= 4) {
			w =dm.widthPixels / 4;
		} else if (categories.size() == 3) {
			w =dm.widthPixels / 3;
		} else if (categories.size() == 2) {
			w =dm.widthPixels / 2;
		}

		ViewGroup.LayoutParams lp = iv_nav_indicator.getLayoutParams();
		lp.width = w;
		iv_nav_indicator.setLayoutParams(lp);

		mHsv.init(rl_nav, iv_nav_left, iv_nav_right, this);
		mHsv.updateArrows(categories.size());
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The adapter is made once. A later call keeps the existing one, while the page listeners
		// below are added again.
		if (pagerAdapter == null) {
			pagerAdapter = new PagerAdapter(getSupportFragmentManager());
			vp.setAdapter(pagerAdapter);
		}
		buildNavItems();

		bindNavListeners();
		// Separate from the tab-sync listener in bindNavListeners; this one lets the selected
		// fragment set up its menu.
		vp.addOnPageChangeListener(pageChangeListener);
		vp.setCurrentItem(index);

		// Sets up the first page's menu directly, without waiting for a page-selected event.
		showFragment(index);

		// Posted so tab positions are measured before use. Tabs before the fifth scroll the strip
		// to 0; later ones scroll to their left minus the first tab's left minus 2w. For example,
		// w 270 with tab 5 at left 1350 gives 810. clearCheck followed by check makes the check
		// listener fire even if the tab was already checked, so the indicator moves to it.
		mHsv.post(new Runnable() {// 布局完成后把选中的标签滚动到可见位置
			@Override
			public void run() {
				int left = index >= 4 ? ((RadioButton) rg_nav_content.getChildAt(index)).getLeft() : 0;
				mHsv.smoothScrollTo(left - ((RadioButton) rg_nav_content.getChildAt(0)).getLeft() - w * 2, 0);
				rg_nav_content.clearCheck();
				rg_nav_content.check(index);
			}
		});
	}

	private void bindNavListeners()
	{

		// Page to tab: performClick checks the matching radio button, which runs the check
		// listener and moves the indicator and strip.
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
					((RadioButton) rg_nav_content.getChildAt(position)).performClick();
				}
			}
		});

		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck reports -1, and getChildAt(-1) returns null, so that call exits here.
				if (rg_nav_content.getChildAt(checkedId) == null)
					return;
				rg_nav_content.getChildAt(0).isClickable();
				// Slides from the previous left edge to the new tab's left edge in 100 ms;
				// fillAfter leaves the indicator at the end point.
				TranslateAnimation animation = new TranslateAnimation(indicatorLeft,
						((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);

				animation.setInterpolator(new LinearInterpolator());
				animation.setDuration(100);
				animation.setFillAfter(true);
				iv_nav_indicator.startAnimation(animation);
				// Tab to page. The page-selected event this causes clicks the same, already
				// checked tab, and a checked radio button stays checked, so no second change
				// fires.
				vp.setCurrentItem(checkedId);

				indicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
				index = checkedId;

				mHsv.smoothScrollTo(
						(index >= 4 ? ((RadioButton) rg_nav_content.getChildAt(index)).getLeft() : 0)
								- ((RadioButton) rg_nav_content.getChildAt(0)).getLeft() - w * 2, 0);
			}

		});
	}


	/**
	 * Serves the prebuilt fragments by position; the count is the fragments list size.
	 */
	private class PagerAdapter extends FragmentPagerAdapter {
		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	public int getCurrentIndex() {
		return index;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_fragment);

		ImmersionBar barConfig =  ImmersionBar.with(this);
		barConfig.statusBarColor(R.color.colorPrimary);
		barConfig.init();

		backButton = findViewById(R.id.title_back);
		backButton.setOnClickListener(this);
		extras = getIntent().getExtras();

        titleText = findViewById(R.id.title);
		// Needs the launching intent to carry extras with "title"; a missing "index" reads as 0.
		title = extras.getString("title");
		titleText.setText(title);
		index = extras.getInt("index");

		rl_tab = (RelativeLayout) findViewById(R.id.rl_tab);

		initViews();

	}

	/**
	 * Runs each selected fragment's menu setup through showFragment.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int position) {

			showFragment(position);
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}

	};

	/**
	 * Valid only after buildFragments, with a position below the category count.
	 */
	public void showFragment(int position) {
		fragments.get(position).initMenuButton();
	}


	/**
	 * Expects a JSON object mapping numeric id strings to names. Example:
	 * {"3":"Hall","1":"Studio"} becomes all(0), Studio(1), Hall(3) after the numeric sort. A parse
	 * failure shows a toast, and no fragments or tabs are built.
	 */
	public void onTypeListLoaded(String response)
	{
		try {
			JSONObject json = new JSONObject(response);

			categories = new ArrayList<SecondBean>();

			SecondBean all = new SecondBean();
			all.setName("全部");
			all.setId("0");

			categories.add(all);

			Iterator<String> it = json.keys();
			while(it.hasNext())
			{
				String key = it.next();

				SecondBean item = new SecondBean();
				item.setId(key);
				item.setName(json.optString(key));
				categories.add(item);
			}

			Collections.sort(categories, new Comparator<SecondBean>() {
				public int compare(SecondBean arg0, SecondBean arg1) {
					// Compares ids as integers, so "10" sorts after "9"; every key must be a
					// numeric string.
					return Integer.valueOf(arg0.getId()).compareTo(Integer.valueOf(arg1.getId()));
				}
			});

			buildFragments();
			setupNavigation();

		} catch (JSONException e) {
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}



}
