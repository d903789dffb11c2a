/*
 * PagerAdapter over two parallel lists, titles and pre-built views. The page count comes from
 * titles, so both lists must be the same length and in matching order, or views.get fails for a
 * missing index.
 */
package com.obnelia.cultural.services.account.e;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {
    private List<String> titles;
    private List<View> views;

    public TabPagerAdapter(List<String> titles, List<View> views) {
        this.titles = titles;
        this.views = views;

    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Adds the stored view to the pager and returns that same view as the page key.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }
    /**
     * Removes the view from the pager but keeps it in the list, so a later instantiateItem for
     * this position re-adds the same instance.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }
}
