package com.obnelia.cultural.services.view;

import android.app.Activity;

/**
 * Transformation used when a cropped avatar is shown: cuts it round like {@link CircleTransform}.
 */
public class ImageLoadListener extends CircleTransform {

    public ImageLoadListener(Activity activity) {
    }

    @Override
    public String key() {
        return "avatar-circle";
    }
}
