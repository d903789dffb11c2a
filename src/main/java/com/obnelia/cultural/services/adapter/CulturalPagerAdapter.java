/*
 * Supplies the pages of a tabbed pager: each position returns the prepared fragment at the same
 * index, and the matching entity's type name becomes the tab title. The two lists are indexed
 * together, and the page count comes from fragments, so entities needs at least as many elements.
 */
package com.obnelia.cultural.services.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obnelia.cultural.services.bean.CulturalEntity;
import com.obnelia.cultural.services.home.CultureListFragment;

import java.util.List;

/**
 * 分类列表
 */

public class CulturalPagerAdapter extends FragmentPagerAdapter {

    private List<CulturalEntity> entities;
    private List<CultureListFragment> fragments;

    public CulturalPagerAdapter(FragmentManager fm, List<CulturalEntity> entities, List<CultureListFragment> fragments) {
        super(fm);
        this.entities = entities;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        // Only the fragment list decides how many pages and tabs there are.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return entities.get(position).getTypename();
    }
}
