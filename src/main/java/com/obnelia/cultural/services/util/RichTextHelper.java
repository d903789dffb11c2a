/*
 * Renders an HTML string into a TextView with the RichText library. Images are adjusted through a
 * RichTextImageCallback with autoFix and resetSize turned on, and tapping an image opens
 * ImagePreviewLauncher at that image. showRichTextPreview builds the same configuration, and
 * setRichText forwards to showRichText.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;
import android.widget.TextView;

import com.obnelia.cultural.services.compress.RichTextImageCallback;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.List;

public class RichTextHelper {
    /**
     * context is final because the anonymous click listener captures it and uses it after this
     * method returns.
     */
    public static void showRichText(final Context context, String text, TextView textView) {
        RichTextConfig.RichTextConfigBuild config = RichText.fromHtml(text);
        // The empty anonymous body keeps RichTextImageCallback's own behavior for each image.
        config.fix(new RichTextImageCallback() {});
        config.autoFix(true);
        config.resetSize(true);
        config.imageClick(new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrlList, int position) {
                        // position indexes into imageUrlList, so the preview opens on the image
                        // that was tapped within the full list of images.
                        ImagePreviewLauncher.launchPreview(context, imageUrlList, position);
                    }
                });
        // into binds the finished configuration to the view, so every setting is applied before
        // this call.
        config.into(textView);
    }
    /** Same as showRichText. */
    public static void setRichText(Context context, String text, TextView textView) {
        showRichText(context, text, textView);
    }

    public static void showRichTextPreview(final Context context, String text, TextView textView) {
        RichTextConfig.RichTextConfigBuild config = RichText.fromHtml(text);
        config.fix(new RichTextImageCallback() {});
        config.autoFix(true);
        config.resetSize(true);
        config.imageClick(new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrlList, int position) {
                        ImagePreviewLauncher.launchPreview(context, imageUrlList, position);
                    }
                });
        // Same binding as in showRichText; this method sets exactly the same options.
        config.into(textView);
    }
}
