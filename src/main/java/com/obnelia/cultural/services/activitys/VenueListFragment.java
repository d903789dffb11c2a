package com.obnelia.cultural.services.activitys;

import android.support.v4.app.Fragment;

import com.obnelia.cultural.services.bean.VenueBean;

/**
 * Venue list page of the older venue tab. It holds the row-click callback that VenueAdapter
 * reports taps through; nothing in the app hosts this page, so it adds no views of its own.
 */
public class VenueListFragment extends Fragment {

    /**
     * Told which venue row was tapped.
     */
    public interface VenueClickListener {
        void onVenueClick(VenueBean venue);
    }
}
