package com.obnelia.cultural.services.util;

import android.content.Context;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewLauncher {
    static cc.shinichi.library.b.a_2 currentItem;
    /**
     * This list is shared across calls and cleared on each launch, so only the latest call's
     * images remain.
     */
    static final List<cc.shinichi.library.b.a_2> imageList = new ArrayList<>();

    public static void launchPreview(Context context, List<String> list,
                                     int position){
        List<String> urlList = new ArrayList<>();
        imageList.clear();
        for(int i=0;i<list.size();i++){
            // Each entry is relative and is prefixed with UrlConfig.baseUrl.
            String url = UrlConfig.baseUrl + list.get(i);
            urlList.add(url);
        }
        for (String url : urlList) {
            currentItem = new cc.shinichi.library.b.a_2();
            currentItem.a(url);
            // Appends a suffix to the URL. Example: "/img/a.jpg" becomes "/img/a.jpg-1200".
            currentItem.b(url.concat("-1200"));
            imageList.add(currentItem);
        }

        cc.shinichi.library.a_2 preview = cc.shinichi.library.a_2.z();
        preview.a(context);
        // position indexes the input list, so it must lie within list.size().
        preview.d(position);
        preview.a(imageList);
        preview.a(true);
        preview.a(cc.shinichi.library.a_2.b_2.AlwaysOrigin);
        preview.a("WenHuaHaiDian");
        preview.a(1, 3, 8);
        preview.e(300);
        preview.b(R.drawable.ic_action_close);
        preview.c(R.drawable.icon_download_new);
        preview.y();

    }
}
