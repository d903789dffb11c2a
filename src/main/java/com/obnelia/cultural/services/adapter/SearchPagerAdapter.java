/*
 * Supplies a ViewPager with one SearchFragment per page and takes each tab title from the
 * SearchMainEntity at the same index. The page count comes from the fragments list alone. The two
 * lists must therefore stay index-aligned, and titles must hold at least as many entries as
 * fragments.
 */
package com.obnelia.cultural.services.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obnelia.cultural.services.bean.SearchMainEntity;
import com.obnelia.cultural.services.home.SearchFragment;

import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    private List<SearchMainEntity> titles;
    private List<SearchFragment> fragments;

    public SearchPagerAdapter(FragmentManager fm, List<SearchMainEntity> titles, List<SearchFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }

}
