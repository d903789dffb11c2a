/*
 * Gives the ViewPager one fragment per position from the fragments list and takes each tab title
 * from the CultureType at the same index. The page count comes from fragments alone, so titles
 * must have at least as many entries as fragments, or getPageTitle fails.
 */
package com.obnelia.cultural.services.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obnelia.cultural.services.bean.CultureType;
import com.obnelia.cultural.services.news.NewsChildFragment;

import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    private List<CultureType> titles;
    private List<NewsChildFragment> fragments;

    public NewsPagerAdapter(FragmentManager fm,List<CultureType> titles,List<NewsChildFragment> fragments) {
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
        return titles.get(position).getCatname();
    }
}
