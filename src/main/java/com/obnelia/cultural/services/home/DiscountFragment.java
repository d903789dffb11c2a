/*
 * Fragment that only inflates the fixed discount layout and shows it; it has no data or behaviour
 * of its own.
 */
package com.obnelia.cultural.services.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnelia.cultural.services.R;

public class DiscountFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout_ attributes are not applied
        // against the container.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_discount, null);

    }
}
