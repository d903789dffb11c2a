// Stand-in for Matisse (com.zhihu.matisse.internal.entity.Item), written from the app's callers.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/** One picked media item. */
public class Item {

    public final Uri uri;
    public final String mimeType;
    /** Size in bytes (0 when unknown). */
    public final long size;

    public Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    public Uri getContentUri() {
        return uri;
    }
}
