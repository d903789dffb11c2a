// Stand-in for Matisse (com.zhihu.matisse.internal.entity.CaptureStrategy), written from the app's callers.
package com.zhihu.matisse.internal.entity;

/** Where a photo taken from the picker would be stored (kept; this picker offers no camera). */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
