/*
 * Serves a prebuilt list of VideoListFragment pages and takes each tab title from the
 * VideoTypeBean at the same index, so the two lists must stay in matching order.
 */
package com.obnelia.cultural.services.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obnelia.cultural.services.bean.VideoTypeBean;
import com.obnelia.cultural.services.home.fragment.VideoListFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<VideoTypeBean> videoTypes;
    private List<VideoListFragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<VideoTypeBean> videoTypes, List<VideoListFragment> fragments) {
        super(fm);
        this.videoTypes = videoTypes;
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
        // The page count comes from fragments, so videoTypes needs at least as many entries or
        // this lookup throws.
        return videoTypes.get(position).getName();
    }
}
