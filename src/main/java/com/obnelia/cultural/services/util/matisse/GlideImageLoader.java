/*
 * Implements Matisse's image engine with Glide, so the picker's grid and previews load through it.
 * Full images and GIFs are resized to the requested size at high priority and fitted inside the
 * view. Thumbnails are square and center-cropped, and show the given placeholder until they load.
 */
package com.obnelia.cultural.services.util.matisse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {


    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif makes Glide decode the uri as an animated GifDrawable.
        RequestBuilder<GifDrawable> reqeust = Glide.with(context)
                .asGif();
        reqeust.load(uri);
        reqeust.apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter());
        // into starts the load into the view once the uri and options are set.
        reqeust.into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(uri);
        request.apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter());
        request.into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes a still bitmap for the thumbnail cell.
        RequestBuilder<Bitmap> reqeust = Glide.with(context)
                .asBitmap();
        reqeust.load(uri);
        reqeust.apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop());
        reqeust.into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Loading a GIF as a bitmap yields a still frame, so GIF thumbnails do not animate.
        RequestBuilder<Bitmap> reqeust = Glide.with(context)
                .asBitmap();
        reqeust.load(uri);
        reqeust.apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop());
        reqeust.into(imageView);
    }

}
