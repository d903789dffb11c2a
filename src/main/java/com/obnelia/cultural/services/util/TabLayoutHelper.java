/*
 * Changes the spacing of a support-library TabLayout through reflection. It reads the private
 * LinearLayout that holds the tab views and resets each tab's padding. Each tab then gets an equal
 * share of the width, with left and right margins converted from dips. Only tabs that already
 * exist are changed, so call it after the tabs are added.
 */
package com.obnelia.cultural.services.util;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutHelper {

    /**
     * 反射修改TabLayout指示器的左右间距
     */
    public static void setTabMargins(TabLayout tabs, int leftDip, int rightDip) {
        // Relies on the support TabLayout (28) having a private LinearLayout field named
        // slidingTabIndicator (mTabStrip before 28) that holds the tab views.
        Class<?> toast = tabs.getClass();
        Field field = null;
        try {
            // If the field is absent, the trace is printed and field stays null, so setAccessible
            // below throws NullPointerException.
            field = toast.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        field.setAccessible(true);
        LinearLayout mTabStrip = null;
        try {
            mTabStrip = (LinearLayout) field.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Uses the system display metrics and truncates to int, so 5 dip at density 1.5 gives 7
        // px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);

            tabView.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip width equally, whatever their
            // text length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }

    }
}
