// Stand-in for RichText (com.zzhoujay.richtext.callback.ImageFixCallback), written from the app's callers.
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

/** Lets the caller adjust each image of the rendered HTML (source, size) while it loads. */
public interface ImageFixCallback {

    /** The image was found in the HTML; its source may still be changed here. */
    void onInit(ImageHolder holder);

    /** Loading of the image starts. */
    void onLoading(ImageHolder holder);

    /** The image's own size is known; the holder's size may be set now. */
    void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder);

    /** The image is shown. */
    void onImageReady(ImageHolder holder, int width, int height);

    /** The image could not be loaded. */
    void onFailure(ImageHolder holder, Exception e);
}
