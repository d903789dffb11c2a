/*
 * An activity that shows video channels as a row of swipeable tabs above a ViewPager. onCreate
 * binds the views and starts an HTTP request for the channel list. parseChannels turns the JSON
 * reply into channels, with a leading 全部 entry, and then sizes the tabs, builds one radio button
 * per channel, attaches the pager adapter and wires the listeners. Tabs and pages stay in step
 * through matching indices, because each radio button's id is its channel position, and through
 * selectedIndex.
 */
package com.obnelia.cultural.services.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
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

import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.Channel;
import com.obnelia.cultural.services.home.fragment.VideoListFragment;
import com.obnelia.cultural.services.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频栏目
 */
@SuppressLint("HandlerLeak")
public class VideoFragment extends FragmentActivity implements View.OnClickListener {

	protected Map<String, String> params = new HashMap<>();

	/**
	 * 顶部指示ImageView
	 */
	private ImageView navIndicator;
	/**
	 * 单个nav item的宽度
	 */
	private int itemWidth;

	/**
	 * 顶部滑动指示RadioButton
	 */
	private RadioGroup navRadioGroup;
	/**
	 * 顶部滑动TAB 布局
	 */
	private RelativeLayout navLayout;
	/**
	 * 顶部滑动TAB 水平滑动控件
	 */
	private SyncHorizontalScrollView navScrollView;
	/**
	 * 顶部滑动TAB 左滑箭头
	 */
	private ImageView navLeftArrow;
	/**
	 * 顶部滑动TAB 右滑箭头
	 */
	private ImageView navRightArrow;
	/**
	 * 选页卡与页卡内容滑动Adapter
	 */
	public VideoFragment.ChannelPagerAdapter pagerAdapter;
	public List<Channel> channels;
	private ViewPager viewPager;// 页卡内容
	private TextView titleView;
	private LayoutInflater inflater;
	/**
	 * X position where the indicator last came to rest; the next slide animation starts from here.
	 */
	private int indicatorOffset = 0;// 动画图片偏移量
	private VideoFragment owner = this;
	private Bundle intentExtras;
	private ImageView backButton;
	private RelativeLayout tabLayout;// 顶部栏目TAB控件
	/**
	 * Position of the checked tab, shared by the tab builder, the scroll logic and
	 * getSelectedIndex.
	 */
	private int selectedIndex = 0;
	/**
	 * Handle of the pending channel request, kept so onDestroy can cancel it.
	 */
	private Callback.Cancelable channelRequest;

	/**
	 * 注册监听器
	 */
	private void setupListeners() {
		// A swipe to another page clicks the matching radio button, so page changes run through
		// the same checked handler as taps; the size check skips positions that have no button.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				if (navRadioGroup != null && navRadioGroup.getChildCount() > arg0) {
					((RadioButton) navRadioGroup.getChildAt(arg0)).performClick();
				}
			}
		});

		navRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Because button ids equal positions, checkedId serves as both the child index and
				// the page index.
				if (navRadioGroup.getChildAt(checkedId) != null) {
					navRadioGroup.getChildAt(0).isClickable();
					// Slides the indicator from its last resting x to the left edge of the checked
					// button; setFillAfter keeps it there once the 100 ms animation ends.
					TranslateAnimation animation = new TranslateAnimation(indicatorOffset,
							((RadioButton) navRadioGroup.getChildAt(checkedId)).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					navIndicator.startAnimation(animation);
					// When this change came from a swipe the pager is already on this page, so the
					// round trip between pager and tabs stops here.
					viewPager.setCurrentItem(checkedId);
					indicatorOffset = ((RadioButton) navRadioGroup.getChildAt(checkedId)).getLeft();
					selectedIndex = checkedId;
					// 从第4个栏目起滚动导航栏，使选中项保持可见
					int left;
					if (selectedIndex >= 3) {
						left = ((RadioButton) navRadioGroup.getChildAt(selectedIndex)).getLeft();
					} else {
						left = 0;
					}
					// Targets a scroll that keeps two tab widths visible to the left of the
					// checked tab. Example: itemWidth 200, first tab at 0 and fifth tab (index 4)
					// at 800 give 800 - 0 - 400 = 400. For the first three tabs the target starts
					// from 0 and comes out negative, toward the start.
					left = left - ((RadioButton) navRadioGroup.getChildAt(0)).getLeft() - itemWidth * 2;

					navScrollView.smoothScrollTo(left, 0);
				}
			}
		});
	}

	private void setupNavigation() {
		// A single channel needs no tab strip.
		if (channels.size() <= 1) {
			tabLayout.setVisibility(View.GONE);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// With four or more channels, four tabs share the screen width after 96 px are taken off;
		// fewer channels split the full width. Example: 1080 px wide with six channels gives (1080
		// - 96) / 4 = 246.
		if (channels.size() >= 4) {
			itemWidth = (dm.widthPixels - 48 * 2) / 4;
		} else if (channels.size() == 3) {
			itemWidth = dm.widthPixels / 3;
		} else if (channels.size() == 2) {
			itemWidth = dm.widthPixels / 2;
		}
		ViewGroup.LayoutParams layoutParams = navIndicator.getLayoutParams();
		layoutParams.width = itemWidth;
		navIndicator.setLayoutParams(layoutParams);
		navScrollView.setNavViews(navLayout, navLeftArrow, navRightArrow, this);
		navScrollView.setItemCount(channels.size());

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		populateNavButtons();
		// The adapter is created only once; a later call keeps it, and it reads the current
		// channels field through getCount.
		if (pagerAdapter == null) {
			pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
		}
		setupListeners();
	}

	private void populateNavButtons() {
		// Cleared first so that a repeated call does not duplicate the buttons.
		navRadioGroup.removeAllViews();
		for (int i = 0; i < channels.size(); ++i) {
			RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
			// The id is the channel position, which the checked listener relies on as an index.
			radioButton.setId(i);
			radioButton.setText(channels.get(i).getName());
			radioButton.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			navRadioGroup.addView(radioButton);
			// On the first build the checked listener is not attached yet, so this only marks the
			// button.
			if (i == selectedIndex) {
				radioButton.setChecked(true);
			}
		}
	}

	private void bindViews() {
		navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
		navScrollView = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		navRadioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
		navIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		navLeftArrow = (ImageView) findViewById(R.id.iv_nav_left);
		navRightArrow = (ImageView) findViewById(R.id.iv_nav_right);
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		// The views must be bound before the request, because its success path uses them.
		loadChannels();

	}

	private void loadChannels() {
		RequestParams requestParams = new RequestParams(UrlConfig.VIDEO_CHANNEL_URL);
		channelRequest = x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// Every request failure is reported with the same timeout text.
				Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				parseChannels(result);
			}
		});
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void parseChannels(String result) {

		try {
			JSONArray rootArray = new JSONArray(result);
			// Replaces the list on each call, always with a synthetic 全部 tab (id all) at position
			// 0 ahead of the server's channels.
			this.channels = new ArrayList<Channel>();
			Channel allTabItem = new Channel();
			allTabItem.setName("全部");
			allTabItem.setId("all");
			channels.add(allTabItem);
			// With an empty array the navigation is never set up, so no tabs or pages appear;
			// missing name or id fields become empty strings through optString.
			if (rootArray != null && rootArray.length() > 0) {
				for (int i = 0; i < rootArray.length(); i++) {
					JSONObject jo = rootArray.optJSONObject(i);
					Channel channel = new Channel();
					channel.setName(jo.optString("name"));
					channel.setId(jo.optString("id"));
					channels.add(channel);
				}
				this.setupNavigation();
			}
		} catch (JSONException e) {
			// JSON that cannot be parsed shows the parser's message instead.
			Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Supplies one VideoListFragment per channel, at the same index as its tab.
	 */
	private class ChannelPagerAdapter extends FragmentStatePagerAdapter {

		public ChannelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return channels.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			final Channel channel = channels.get(arg0);
			if (channels.get(arg0).getId().equals("0x00")) {
				return VideoListFragment.newInstance(owner, channel, channel.getId());
			} else {
				return VideoListFragment.newInstance(owner, channel, channel.getId());
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Only the title back button is handled, and it closes the activity.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.video_fragment_main);
		backButton = (ImageView) findViewById(R.id.title_back);
		backButton.setOnClickListener(this);
		intentExtras = getIntent().getExtras();
		titleView = (TextView) findViewById(R.id.title);
		// The launching intent must carry extras that hold a title string.
		titleView.setText(intentExtras.getString("title"));
		tabLayout = (RelativeLayout) findViewById(R.id.rl_tab);
		bindViews();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cancels the channel request started in loadChannels, so that a late reply is not handled
		// after destroy.
		if (channelRequest != null) {
			channelRequest.cancel();
		}
		super.onDestroy();
	}
}
