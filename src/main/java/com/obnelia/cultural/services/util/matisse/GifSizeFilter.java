/*
 * Matisse filter for GIF items that rejects any GIF narrower or shorter than the minimums, or
 * larger than a byte limit.
 */
package com.obnelia.cultural.services.util.matisse;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.obnelia.cultural.services.R;

import java.util.HashSet;
import java.util.Set;

public class GifSizeFilter extends Filter {
    private int minWidth;
    private int minHeight;
    /**
     * Limit in bytes, compared against item.size.
     */
    private int maxSize;


    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // Declares GIF as the only type this filter constrains.
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // When needFiltering is false, the item is accepted without measuring.
        if (!needFiltering(context, item)) {
            return null;
        }
        // Measures the bitmap bounds; all three limits must then hold. For example, with 320x320
        // minimums and a 5000000 byte limit, a 400x300 GIF of 1000000 bytes fails on height.
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // 尺寸和大小都满足要求时不拦截
        if (size.x >= this.minWidth && size.y >= this.minHeight && item.size <= this.maxSize) {
            return null;
        }
        // The rejection message is built from minWidth and the byte limit converted to megabytes,
        // with form value 1.
        return new IncapableCause(1, context.getString(R.string.error_file_type, Integer.valueOf(this.minWidth), String.valueOf(PhotoMetadataUtils.getSizeInMB(this.maxSize))));
    }
}
