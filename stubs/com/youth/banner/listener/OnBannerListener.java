// Stand-in for Banner 1.4 (com.youth.banner.listener.OnBannerListener), written from the app's callers.
package com.youth.banner.listener;

/** Click on a banner page. */
public interface OnBannerListener {

    /** The page at this position (0-based, in the order of setImages) was clicked. */
    void OnBannerClick(int position);
}
