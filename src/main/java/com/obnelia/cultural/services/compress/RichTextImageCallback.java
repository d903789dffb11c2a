package com.obnelia.cultural.services.compress;

import com.obnelia.cultural.services.UrlConfig;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.callback.ImageFixCallback;

/**
 * Base for rich-text image callbacks. Subclasses get relative image paths resolved and a fixed
 * size. The other events do nothing here.
 */
public abstract class RichTextImageCallback implements ImageFixCallback {
    @Override
    public void onLoading(ImageHolder imageHolder) {

    }

    @Override
    public void onInit(ImageHolder imageHolder) {
        // Prefixes UrlConfig.baseUrl to the holder's getSource() value. That value must therefore be a
        // path relative to the base URL.
        imageHolder.setSource(UrlConfig.baseUrl + imageHolder.getSource());
    }

    @Override
    public void onFailure(ImageHolder imageHolder, Exception e) {

    }

    @Override
    public void onSizeReady(ImageHolder imageHolder, int width, int height, ImageHolder.SizeHolder sizeHolder) {
        // Applies a fixed 1000 x 1000 whatever width and height were reported.
        imageHolder.setSize(1000, 1000);
    }

    @Override
    public void onImageReady(ImageHolder imageHolder, int width, int height) {

    }
}
