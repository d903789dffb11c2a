package com.obnelia.cultural.services.util;

import android.content.Context;

/**
 * Unit conversion for sizes.
 */
public class DensityUtil {

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
