// Stand-in for RichText (com.zzhoujay.richtext.RichText), written from the app's callers: renders HTML
// into a TextView with Html.fromHtml, loads the <img> images with Glide through the ImageFixCallback
// steps, and reports image clicks with the list of sources.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zzhoujay.richtext.callback.ImageFixCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** One rendering of HTML into a TextView. */
public class RichText {

    private static File cacheDir;

    private final RichTextConfig config;
    private final TextView textView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> imageSources = new ArrayList<>();

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    /** Starts a rendering of the HTML; finish with into(TextView). */
    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Sets the folder for cached images (the app's cache folder). */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The folder is only stored and never read in this stub, since images load through Glide
        // and its own cache, unlike the library, which keeps its downloaded images in this folder.
        cacheDir = dir;
    }

    public static void initCacheDir(File dir) {
        cacheDir = dir;
    }

    void render() {
        String html = config.source == null ? "" : config.source;
        Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return loadImage(source);
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        for (int i = 0; i < images.length; i++) {
            final int index = i;
            int start = text.getSpanStart(images[i]);
            int end = text.getSpanEnd(images[i]);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (config.onImageClickListener != null) {
                        config.onImageClickListener.imageClicked(new ArrayList<>(imageSources), index);
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Creates the placeholder of one image and starts loading it. */
    private Drawable loadImage(String source) {
        final ImageHolder holder = new ImageHolder(source, imageSources.size());
        imageSources.add(source);
        final UrlDrawable drawable = new UrlDrawable();
        final ImageFixCallback callback = config.imageFixCallback;
        if (callback != null) {
            callback.onInit(holder);
            callback.onLoading(holder);
        }
        drawable.setBounds(0, 0, Math.max(holder.getWidth(), 1), Math.max(holder.getHeight(), 1));
        final String url = holder.getSource();
        if (url == null || url.length() == 0) {
            fail(holder, new IllegalArgumentException("image without source"));
            return drawable;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.with(textView.getContext().getApplicationContext()).asBitmap().load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    showImage(holder, drawable, bitmap);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    fail(holder, new Exception("image load failed: " + url));
                                }
                            });
                } catch (RuntimeException e) {
                    fail(holder, e);
                }
            }
        });
        return drawable;
    }

    private void fail(ImageHolder holder, Exception e) {
        if (config.imageFixCallback != null) {
            config.imageFixCallback.onFailure(holder, e);
        }
    }

    private void showImage(ImageHolder holder, UrlDrawable drawable, Bitmap bitmap) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        ImageHolder.SizeHolder sizeHolder = new ImageHolder.SizeHolder(imageWidth, imageHeight);
        if (config.imageFixCallback != null) {
            config.imageFixCallback.onSizeReady(holder, imageWidth, imageHeight, sizeHolder);
        }
        int width = sizeHolder.getWidth();
        int height = sizeHolder.getHeight();
        if (config.resetSize && holder.getWidth() > 0 && holder.getHeight() > 0) {
            width = holder.getWidth();
            height = holder.getHeight();
        }
        int viewWidth = textView.getWidth() > 0 ? textView.getWidth()
                : textView.getResources().getDisplayMetrics().widthPixels;
        int available = viewWidth - textView.getPaddingLeft() - textView.getPaddingRight();
        if (available > 0 && (config.autoFix || width > available)) {
            // fit the text width, keeping the picture's own proportions
            height = imageWidth > 0 ? (int) ((long) available * imageHeight / imageWidth) : height;
            width = available;
        }
        drawable.setInner(new BitmapDrawable(textView.getResources(), bitmap), width, height);
        textView.setText(textView.getText());
        if (config.imageFixCallback != null) {
            config.imageFixCallback.onImageReady(holder, width, height);
        }
    }

    /** Placeholder that shows the loaded picture once it is there. */
    private static class UrlDrawable extends Drawable {
        private Drawable inner;

        void setInner(Drawable drawable, int width, int height) {
            inner = drawable;
            inner.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
