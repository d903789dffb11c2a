package com.obnelia.cultural.services.util;

import android.content.Context;
import android.widget.TextView;

import com.obnelia.cultural.services.compress.RichTextImageCallback;
import com.zzhoujay.richtext.i.i_2;

import java.util.List;

public class RichTextHelper {
    public static void showRichText(final Context context, String text, TextView textView) {
        com.zzhoujay.richtext.e_2.b_2 config = com.zzhoujay.richtext.d_2.c(text);
        config.a(new RichTextImageCallback() {});
        config.a(true);
        config.b(true);
        config.a(new i_2() {
                    @Override
                    public void a(List<String> imageUrlList, int position) {
                        ImagePreviewLauncher.launchPreview(context, imageUrlList, position);
                    }
                });
        config.a(textView);
    }
    public static void showRichTextPreview(final Context context, String text, TextView textView) {
        com.zzhoujay.richtext.e_2.b_2 config = com.zzhoujay.richtext.d_2.c(text);
        config.a(new RichTextImageCallback() {});
        config.a(true);
        config.b(true);
        config.a(new i_2() {
                    @Override
                    public void a(List<String> imageUrlList, int position) {
                        ImagePreviewLauncher.launchPreview(context, imageUrlList, position);
                    }
                });
        config.a(textView);
    }
}
