// Stand-in for BigImageViewer (cc.shinichi.library.ImagePreview), written from the app's callers: collects
// the images and settings of a preview and opens view.ImagePreviewActivity with them.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.ImagePreviewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Full-screen image preview, configured through the shared instance and opened with start(). */
public class ImagePreview {

    /** Which URL of each ImageInfo is shown. */
    public enum LoadStrategy {
        Default, AlwaysOrigin, AlwaysThumb, NetworkAuto
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private WeakReference<Context> context = new WeakReference<>(null);
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private int index;
    private boolean showDownButton = true;
    private LoadStrategy loadStrategy = LoadStrategy.Default;
    private String folderName = "";
    private int minScale = 1;
    private int mediumScale = 3;
    private int maxScale = 5;
    private int zoomTransitionDuration = 200;
    private int closeIconResId;
    private int downIconResId;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = new WeakReference<>(context);
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList == null ? new ArrayList<ImageInfo>() : imageInfoList;
        return this;
    }

    /** Image shown first. */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    /** Folder (under the pictures folder) that downloads are saved to. */
    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    /**
     * Scale levels and zoom duration are stored but never passed to the preview screen, so they
     * have no effect in this stub, unlike BigImageViewer, which applies them to its zoomable view.
     */
    public ImagePreview setScaleLevel(int min, int medium, int max) {
        this.minScale = min;
        this.mediumScale = medium;
        this.maxScale = max;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setCloseIconResId(int closeIconResId) {
        this.closeIconResId = closeIconResId;
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    /** Opens the preview. */
    public void start() {
        Context ctx = context.get();
        // A null context or an empty list returns silently in this stub; BigImageViewer's start()
        // throws IllegalArgumentException instead.
        if (ctx == null || imageInfoList.isEmpty()) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> fallbacks = new ArrayList<>();
        for (ImageInfo info : imageInfoList) {
            String thumb = info.getThumbnailUrl();
            String origin = info.getOriginUrl();
            if (loadStrategy == LoadStrategy.AlwaysThumb) {
                urls.add(thumb != null ? thumb : origin);
                fallbacks.add(origin);
            } else {
                urls.add(origin != null ? origin : thumb);
                fallbacks.add(thumb);
            }
        }
        Intent intent = new Intent(ctx, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS, urls);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_FALLBACK_URLS, fallbacks);
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, Math.max(0, Math.min(index, urls.size() - 1)));
        intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_DOWN, showDownButton);
        intent.putExtra(ImagePreviewActivity.EXTRA_FOLDER, folderName);
        intent.putExtra(ImagePreviewActivity.EXTRA_CLOSE_ICON, closeIconResId);
        intent.putExtra(ImagePreviewActivity.EXTRA_DOWN_ICON, downIconResId);
        // A non-Activity context is started in a new task here, whereas BigImageViewer rejects it
        // with an exception.
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
