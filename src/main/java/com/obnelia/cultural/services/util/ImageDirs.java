package com.obnelia.cultural.services.util;

import com.obnelia.cultural.services.MyApplication;

import java.io.File;

/**
 * Where compressed copies of picked photos are written.
 */
public class ImageDirs {

    /**
     * The app's image cache directory (external cache if there is one), created if missing.
     */
    public static String getImageDir() {
        File base = MyApplication.getInstance().getExternalCacheDir();
        if (base == null) {
            base = MyApplication.getInstance().getCacheDir();
        }
        File dir = new File(base, "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
