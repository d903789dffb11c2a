// Stand-in for RichText (com.zzhoujay.richtext.callback.OnImageClickListener), written from the app's callers.
package com.zzhoujay.richtext.callback;

import java.util.List;

/** Click on an image of the rendered HTML. */
public interface OnImageClickListener {

    /** imageUrls: the img sources as written in the HTML, in order; position: the clicked one. */
    void imageClicked(List<String> imageUrls, int position);
}
