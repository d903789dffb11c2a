// Stand-in for Matisse (com.zhihu.matisse.filter.Filter), written from the app's callers.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/** A rule a picked item must pass; only items of constraintTypes() are checked. */
public abstract class Filter {

    /** The media types this filter checks. */
    protected abstract Set<MimeType> constraintTypes();

    /** null when the item is accepted, otherwise the reason it is refused. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Whether the item is of a type this filter checks. */
    protected boolean needFiltering(Context context, Item item) {
        MimeType type = MimeType.of(item.mimeType);
        return type != null && constraintTypes().contains(type);
    }
}
