/*
 * Shows facility categories as swipeable tabs, one CultureListFragment per category. The activity
 * is the view for a FacilityTypeFragment, which it builds in createPresenter and uses as its
 * presenter, and getView hands the activity back to it. initView wires the top bar's right icon to
 * the presenter's popup and caches the pager and tab strip. The presenter later calls showTabs
 * with the category list and the matching fragments, which fills that pager and tab strip.
 */
package com.obnelia.cultural.services.venue.UI;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.CultureType;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.venue.CultureListFragment;
import com.obnelia.cultural.services.venue.FacilityTypeFragment;
import com.obnelia.cultural.services.view.Topbar;

import java.util.List;

public class FacilitiesActivity extends BaseActivity<FacilityTypeFragment.FacilityTypeView, FacilityTypeFragment> implements FacilityTypeFragment.FacilityTypeView {

    /**
     * Assigned in initView and null before then; showTabs depends on that order.
     */
    private ViewPager vp_coupon;
    private TabLayout tl_coupon;


    @Override
    public ViewPager getViewPager() {
        // Resolves the pager through the MVP view's view finder instead of returning the cached
        // vp_coupon field.
        return (ViewPager) getMvpView().getViewFinder()
                .findView(R.id.vp_coupon);
    }

    @Override
    public void showTabs(List<CultureType> titles, List<CultureListFragment> fragments) {

        // initView must run before this, because vp_coupon and tl_coupon are only assigned there.
        // The adapter reads titles and fragments by the same index, so both lists must match in
        // order, and titles must have at least as many entries as fragments.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),titles,fragments);
        vp_coupon.setAdapter(adapter);
        // Tab labels come from the adapter's getPageTitle, so each tab shows its CultureType's
        // catname.
        tl_coupon.setupWithViewPager(vp_coupon);
        tl_coupon.setTabsFromPagerAdapter(adapter);
    }

    @Override
    protected void initView() {
        Topbar topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setRightImageResource(R.mipmap.top_menu);
        topbar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top bar itself is passed to the presenter's showPopup.
                getPresenter().showPopup(topbar);
            }
        });

        vp_coupon = (ViewPager) findViewById(R.id.vp_coupon);
        tl_coupon = (TabLayout) findViewById(R.id.tl_coupon);
    }

    @Override
    protected FacilityTypeFragment createPresenter() {
        return new FacilityTypeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_facilities;
    }

    @Override
    protected FacilityTypeFragment.FacilityTypeView getView() {
        return this;
    }

    /**
     * Page i is fragments.get(i) and its title is cultureTypes.get(i). The count follows fragments
     * only, so extra titles are ignored and a shorter title list makes getPageTitle throw
     * IndexOutOfBoundsException. Being static, it keeps no reference to the activity.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private List<CultureType> cultureTypes;
        private List<CultureListFragment> fragments;
        public TabPagerAdapter(FragmentManager fm, List<CultureType> cultureTypes, List<CultureListFragment> fragments) {
            super(fm);
            this.cultureTypes=cultureTypes;
            this.fragments=fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // With 3 fragments and 5 titles the pager shows 3 pages, titled by the first 3
            // CultureTypes.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cultureTypes.get(position).getCatname();
        }
    }
}
