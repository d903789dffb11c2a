// Stand-in for BigImageViewer (cc.shinichi.library.bean.ImageInfo), written from the app's callers.
package cc.shinichi.library.bean;

import java.io.Serializable;

/** One image of a preview: a thumbnail URL and the full-size (origin) URL. */
public class ImageInfo implements Serializable {

    private String thumbnailUrl;
    private String originUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
