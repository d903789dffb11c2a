// Stand-in for Matisse (com.zhihu.matisse.MimeType), written from the app's callers.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Media types a selection may be limited to. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    /** All image types. */
    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }

    /** All types this picker offers (images only). */
    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    /** The type named by a MIME string (e.g. "image/gif"), or null. */
    public static MimeType of(String mimeTypeName) {
        if (mimeTypeName != null) {
            for (MimeType type : values()) {
                if (type.mimeTypeName.equalsIgnoreCase(mimeTypeName)) {
                    return type;
                }
            }
            if ("image/jpg".equalsIgnoreCase(mimeTypeName)) {
                return JPEG;
            }
            if ("image/bmp".equalsIgnoreCase(mimeTypeName)) {
                return BMP;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
