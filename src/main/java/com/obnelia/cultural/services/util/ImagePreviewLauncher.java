/*
 * Opens the image preview library over a list of relative image paths, starting at the given
 * position. Each path gets the base URL prefix. The result is used both as the thumbnail URL and,
 * with "-1200" appended, as the origin URL. The static imageList is cleared and refilled on each
 * call and handed to the shared ImagePreview instance.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewLauncher {
    static ImageInfo currentItem;
    /**
     * A single list reused across calls; clearing it also empties the list given to the preview by
     * the previous call.
     */
    static final List<ImageInfo> imageList = new ArrayList<>();

    public static void launchPreview(Context context, List<String> list,
                                     int position){
        List<String> urlList = new ArrayList<>();
        imageList.clear();
        for(int i=0;i<list.size();i++){
            String url = UrlConfig.baseUrl + list.get(i);
            urlList.add(url);
        }
        for (String url : urlList) {
            currentItem = new ImageInfo();
            currentItem.setThumbnailUrl(url);
            // For example, baseUrl + "p/a.jpg" gives origin URL baseUrl + "p/a.jpg-1200".
            currentItem.setOriginUrl(url.concat("-1200"));
            imageList.add(currentItem);
        }

        // position is an index into the list built above, so it must fall within 0 to list.size()
        // - 1 of the caller's list.
        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(context);
        preview.setIndex(position);
        preview.setImageInfoList(imageList);
        preview.setShowDownButton(true);
        preview.setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin);
        preview.setFolderName("WenHuaHaiDian");
        preview.setScaleLevel(1, 3, 8);
        preview.setZoomTransitionDuration(300);
        preview.setCloseIconResId(R.drawable.ic_action_close);
        preview.setDownIconResId(R.drawable.icon_download_new);
        preview.start();

    }
}
