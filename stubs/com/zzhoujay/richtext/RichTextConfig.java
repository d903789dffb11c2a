// Stand-in for RichText (com.zzhoujay.richtext.RichTextConfig), written from the app's callers.
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

/** Settings of one rendering. */
public class RichTextConfig {

    final String source;
    ImageFixCallback imageFixCallback;
    OnImageClickListener onImageClickListener;
    boolean autoFix = true;
    boolean resetSize = false;

    RichTextConfig(String source) {
        this.source = source;
    }

    /** Collects the settings; into(TextView) renders. */
    public static class RichTextConfigBuild {

        private final RichTextConfig config;

        RichTextConfigBuild(String source) {
            config = new RichTextConfig(source);
        }

        public RichTextConfigBuild fix(ImageFixCallback callback) {
            config.imageFixCallback = callback;
            return this;
        }

        /** true: images are scaled to the text width keeping their proportions. */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            config.autoFix = autoFix;
            return this;
        }

        /** true: the size set on the ImageHolder by the callbacks is used. */
        public RichTextConfigBuild resetSize(boolean resetSize) {
            config.resetSize = resetSize;
            return this;
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            config.onImageClickListener = listener;
            return this;
        }

        /** Renders the HTML into the TextView (images load in the background). */
        public RichText into(TextView textView) {
            RichText richText = new RichText(config, textView);
            richText.render();
            return richText;
        }
    }
}
