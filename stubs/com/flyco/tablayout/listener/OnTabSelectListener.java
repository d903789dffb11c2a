// Stand-in for FlycoTabLayout (com.flyco.tablayout.listener.OnTabSelectListener), written from the app's callers.
package com.flyco.tablayout.listener;

/** Tab selection of a tab bar. */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
