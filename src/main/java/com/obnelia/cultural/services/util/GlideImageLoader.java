/*
 * Loads banner images with Glide, joining the base URL and the given path and applying the
 * application's small rounded request options.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.youth.banner.loader.ImageLoader;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.UrlConfig;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Plain string concatenation, so path "/a.jpg" becomes baseUrl + "/a.jpg", and a null path
        // becomes baseUrl + "null".
        String url = UrlConfig.baseUrl+path;
        RequestManager requestManager = Glide.with(context);
        requestManager.applyDefaultRequestOptions(MyApplication.getSmallRoundedOptions());

        requestManager.load(url).into(imageView);
    }
}
