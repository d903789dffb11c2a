// Stand-in for Banner 1.4 (com.youth.banner.loader.ImageLoader), written from the app's callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (URL, resource id, ... as given to setImages) into a page's ImageView. */
public abstract class ImageLoader {

    /** The view of one page. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
