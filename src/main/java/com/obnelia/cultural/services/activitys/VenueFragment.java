/*
 * Shows the venue tab as a fragment. createView and createPresenter pair it with a
 * FacilityTypeFragment presenter, and it fills that presenter's view interface through
 * getViewPager and showTabs. showTabs puts the type pages into FacilitiesActivity's
 * TabPagerAdapter and links the TabLayout to the pager. onViewReady hides the top bar's back text
 * and makes its right menu icon open the presenter's popup, anchored on the bar.
 */
package com.obnelia.cultural.services.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.CultureType;
import com.obnelia.cultural.services.mvp.base.BaseMvpFragment;
import com.obnelia.cultural.services.venue.CultureListFragment;
import com.obnelia.cultural.services.venue.FacilityTypeFragment;
import com.obnelia.cultural.services.venue.UI.FacilitiesActivity;
import com.obnelia.cultural.services.view.Topbar;

import java.util.List;

/**
 * The venue tab of HomeActivity: FacilitiesActivity's venue list (type tabs over
 * venue.CultureListFragment pages, presented by FacilityTypeFragment) as a fragment.
 */
public class VenueFragment extends BaseMvpFragment<FacilityTypeFragment.FacilityTypeView, FacilityTypeFragment>
        implements FacilityTypeFragment.FacilityTypeView {

    @Override
    public ViewPager getViewPager() {
        // The pager is looked up again on each call rather than kept in a field.
        return getViewFinder().findView(R.id.vp_coupon);
    }

    @Override
    public void showTabs(List<CultureType> titles, List<CultureListFragment> fragments) {
        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        FacilitiesActivity.TabPagerAdapter adapter =
                new FacilitiesActivity.TabPagerAdapter(getChildFragmentManager(), titles, fragments);
        getViewPager().setAdapter(adapter);
        TabLayout tabs = getViewFinder().findView(R.id.tl_coupon);
        // setupWithViewPager reads the tab titles from the adapter, so it must follow setAdapter.
        tabs.setupWithViewPager(getViewPager());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        Topbar topbar = getViewFinder().findView(R.id.topbar);
        // An empty text with false hides the back control, since this screen is a tab of the main
        // screen.
        topbar.setBackTextAndVisibility("", false);
        topbar.setRightImageResource(R.mipmap.top_menu);
        topbar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().showPopup(topbar);
            }
        });
    }

    @Override
    protected FacilityTypeFragment.FacilityTypeView createView() {
        return this;
    }

    @Override
    protected FacilityTypeFragment createPresenter() {
        return new FacilityTypeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_facilities;
    }
}
