/*
 * Shows culture-activity categories as a scrolling tab bar above a ViewPager, with one
 * CulturalActivityFragment page per category. onCreate reads the title and starting index from the
 * intent. initViews then binds the views and requestTypeList fetches the category map. Only when
 * that GET succeeds does parseTypeList build the sorted list and run buildFragments and then
 * setupNavigation. Tab, page and category share one index: tab ids are set to their positions, so
 * a checked id, a page number and a list index all name the same category. selectedIndex and
 * indicatorOffset carry the current tab between the tab and page listeners.
 */
package com.obnelia.cultural.services.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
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
public class CulturalFragment extends FragmentActivity implements View.OnClickListener {


    /**
     * Left edge, in pixels, of the tab the indicator last moved to; each new TranslateAnimation
     * starts from here.
     */
    private int indicatorOffset = 0;
    private String typeName;
    private ArrayList<CulturalActivityFragment> fragments;
    public PageAdapter pagerAdapter;
    private ImageView backButton;
    /**
     * Index of the chosen category, page and tab; starts from the intent's "index" extra and
     * changes whenever a tab is checked.
     */
    private int selectedIndex;
    private RelativeLayout tabLayout;
    private TextView titleView;
    private Bundle extras;
    private SyncHorizontalScrollView navScrollView;
    private RadioGroup navRadioGroup;
    private RelativeLayout navLayout;
    private ImageView navIndicator;
    private ImageView navLeft;
    private ImageView navRight;
    private ViewPager viewPager;
    /**
     * Width in pixels of each tab and of the indicator, set in setupNavigation from screen width
     * and category count; stays 0 with a single category.
     */
    private int itemWidth;
    private LayoutInflater inflater;
    public List<SecondBean> categories;
    private CulturalFragment activity = this;

    private void initViews(){
        //获取控件
        navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
        navScrollView = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        navRadioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        navIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        navLeft = (ImageView) findViewById(R.id.iv_nav_left);
        navRight = (ImageView) findViewById(R.id.iv_nav_right);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        // The request is asynchronous, so everything that needs the categories is built in its
        // success path.
        requestTypeList();
    }
    /*
   从服务器端请求文化活动类别列表的数据
    */
    private void requestTypeList(){
        RequestParams params = new RequestParams(UrlConfig.baseUrl+"home/Api/Activity/gettypeList");
        // On success the raw body goes to parseTypeList; on error only a toast is shown, and the
        // tab bar and pager stay empty.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG","文化活动条目分类============" + result);
                parseTypeList(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {  }
        });
    }
    /*
    创建Fragment
     */
    private void buildFragments(){

        // One fragment per category in list order, so fragments.get(i) is the page for
        // categories.get(i); each also receives the full category list and typeName.
        fragments = new ArrayList<CulturalActivityFragment>();
        CulturalActivityFragment fragment = null;
        for(SecondBean type:categories){
            fragment=CulturalActivityFragment.newInstance(activity,type,typeName,categories);
            fragments.add(fragment);
        }
    }
    /**
     * 设置导航RadioButton的属性
     */
    private void populateNavItems(){
        // Cleared first so a repeated call does not append a second set of tabs.
        navRadioGroup.removeAllViews();
        RadioButton radioButton = null;
        for(int i = 0; i < categories.size(); i++) {
            radioButton = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
            // The id equals the position, which lets the checked-change listener use checkedId
            // directly as a page and list index.
            radioButton.setId(i);
            radioButton.setText(categories.get(i).getName());
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(itemWidth,ViewGroup.LayoutParams.MATCH_PARENT));
            navRadioGroup.addView(radioButton);
            // Checked before bindNavListeners installs its listener, so this triggers no animation
            // or page change; the posted runnable in setupNavigation checks it again.
            if(i==selectedIndex){
                radioButton.setChecked(true);
            }
        }
    }

    private void setupNavigation(){

        if(categories.size()<=1){tabLayout.setVisibility(View.GONE);}
        //获取手机分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        // Tab width follows the category count: 8 or more fit six per screen width, 4 to 7 fit
        // four, and 3 or 2 split the width evenly. On a 1080-pixel screen 10 categories give
        // 1080/6 = 180 pixels each; with one category no branch matches.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //计算item宽度
        if(categories.size()>=8){itemWidth=metrics.widthPixels/6;}
        else if(categories.size()>=4){itemWidth= metrics.widthPixels/4;}
        else if(categories.size()==3){itemWidth=metrics.widthPixels/3;}
        else if(categories.size()==2){itemWidth = metrics.widthPixels/2;}
        //设置导航条候选项标签长度
        ViewGroup.LayoutParams layoutParams = navIndicator.getLayoutParams();
        layoutParams.width = itemWidth;
        navIndicator.setLayoutParams(layoutParams);
        navScrollView.init(navLayout,navLeft,navRight,this);
        navScrollView.updateArrows(categories.size());
        // Must be set before populateNavItems, which inflates each tab with it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Created and attached only once; the adapter reads the fragments list, so buildFragments
        // must already have run.
        if (pagerAdapter==null){
            pagerAdapter=new PageAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }

        populateNavItems();
        bindNavListeners();
        // This listener only notifies the selected page's fragment; the one added in
        // bindNavListeners syncs the tab bar, so both run on each page change.
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(selectedIndex);
        // Called directly so the starting page's fragment also gets bindMenuButton on first
        // display.
        selectFragment(selectedIndex);

        navScrollView.post(new Runnable() {
               @Override
               public void run() {
                   // Runs through post because child positions are only known after layout. For
                   // index 4 or more the target is the tab's left, minus the first tab's left,
                   // minus two item widths. For example, 900 - 0 - 2*180 = 540, which leaves the
                   // tab two slots from the left edge. Below 4 the target is negative, and the
                   // scroll view clamps it to the start.
                   // The starting tab is checked again here, now that the listener exists and
                   // positions are known, so the indicator moves under it.
                   navRadioGroup.clearCheck();
                   navRadioGroup.check(selectedIndex);
                   navScrollView.smoothScrollTo((selectedIndex>=4? navRadioGroup.getChildAt(selectedIndex).getLeft():0)-navRadioGroup.getChildAt(0).getLeft()-(itemWidth*2),0);
               }
           }
        );

    }
    /**
     * 设置导航条的事件
     */
    private void bindNavListeners(){

        //导航条和ViewPager的滑动事件绑定
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Clicking the matching RadioButton checks it, which runs the checked-change
                // listener to move the indicator and scroll the bar; the count guard skips pages
                // without a tab.
                if (navRadioGroup != null && navRadioGroup.getChildCount() > i) {
                    navRadioGroup.getChildAt(i).performClick(); // 触发菜单选项的单击事件
                }
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {}
            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        //绑定导航条的点击事件
        navRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // getChildAt returns null for the -1 id sent by clearCheck and for ids past the
                // last tab, so those events do nothing.
                if (navRadioGroup.getChildAt(checkedId) != null) {
                    navRadioGroup.getChildAt(0).isClickable();
                    // Slides from the previous tab's left edge to the new one's, for example from
                    // 180 to 900 when going from tab 1 to tab 5 with 180-pixel tabs; fill-after
                    // keeps the indicator at the end point.
                    TranslateAnimation translateAnimation = new TranslateAnimation(indicatorOffset, navRadioGroup.getChildAt(checkedId).getLeft(), 0f, 0f);
                    translateAnimation.setInterpolator(new LinearInterpolator());
                    translateAnimation.setDuration(100);
                    translateAnimation.setFillAfter(true);
                    navIndicator.startAnimation(translateAnimation);
                    // For a tab tap this turns the pager to the matching page; after a swipe the
                    // pager is already there.
                    viewPager.setCurrentItem(checkedId);
                    // Stored only after the animation is built, because the animation needed the
                    // old value as its start.
                    indicatorOffset = navRadioGroup.getChildAt(checkedId).getLeft();
                    selectedIndex = checkedId;
                    // Same scroll rule as the posted runnable in setupNavigation, keeping a chosen
                    // tab at index 4 or above two slots from the left edge.
                    navScrollView.smoothScrollTo((selectedIndex>=4? navRadioGroup.getChildAt(selectedIndex).getLeft():0)-navRadioGroup.getChildAt(0).getLeft()-(itemWidth*2),0);
                }
            }
        });
    }

    /**
     * 返回选中的子类下标
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }


    /**
     *  监听Button
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cultural_fragment_main);

        backButton=(ImageView)findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        extras=getIntent().getExtras();
        titleView=(TextView)findViewById(R.id.title);
        // "title" fills the header and "index" picks the starting category; Bundle.getInt gives 0
        // when "index" is absent.
        titleView.setText(extras.getString("title"));
        selectedIndex = extras.getInt("index");

        tabLayout=(RelativeLayout)findViewById(R.id.rl_tab);
        initViews();

    }

    /**
     * 页面切换事件，选中页面改变时通知对应的Fragment
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int index) {
            // Forwards every page selection to the matching fragment.
            selectFragment(index);
        }

        @Override
        public void onPageScrollStateChanged(int index) {}
        @Override
        public void onPageScrolled(int index, float arg1, int arg2) {}
    };

    /**
     * Requires fragments to be built and index within 0 to size-1; control passes to the page's
     * fragment through bindMenuButton.
     */
    public void selectFragment(int index){
        CulturalActivityFragment fragment = fragments.get(index);
        fragment.bindMenuButton();
    }

    private class PageAdapter extends FragmentPagerAdapter{
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt fragment for the position instead of creating one, so page i
            // always shows categories.get(i).
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    /*
  解析服务端返回条目分类的数据
   */
    public void parseTypeList(String resultData){

        try {
            // The body is one JSON object whose keys are category ids and whose values are names.
            JSONObject json = new JSONObject(resultData);
            categories = new ArrayList<SecondBean>();
            // A first category named 全部 with id 0 is added before the server's entries.
            SecondBean firstType = new SecondBean();
            firstType.setName("全部");
            firstType.setId("0");
            categories.add(firstType);



            Iterator<String> iterator = json.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                SecondBean type = new SecondBean();
                type.setId(key);
                type.setName(json.optString(key));
                categories.add(type);
            }
            // JSONObject has no fixed key order, so the list is sorted by numeric id: keys "3" and
            // "1" turn 0, 3, 1 into 0, 1, 3, keeping the id-0 entry first when server ids are
            // positive. Ids go through Integer.valueOf, so they must be numeric.
            Collections.sort(categories, new Comparator<SecondBean>() {
                @Override
                public int compare(SecondBean lhs, SecondBean rhs) {
                    return Integer.valueOf(lhs.getId()).compareTo(Integer.valueOf(rhs.getId()));
                }
            });
            // Fragments must exist before setupNavigation, which attaches the adapter and selects
            // the starting fragment.
            buildFragments();
            setupNavigation();
        } catch (JSONException e) {
            // A malformed body only shows the parser's message; no tabs or pages are built.
            Toast.makeText(x.app(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

}
