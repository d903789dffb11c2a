// Stand-in for Matisse (com.zhihu.matisse.SelectionCreator), written from the app's callers: collects the
// selection settings and starts the picker. Settings about the library's own grid UI are kept only.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Builder of one image selection. */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private final List<Filter> filters = new ArrayList<>();
    private int maxSelectable = 1;
    private boolean countable;
    private boolean capture;
    private int themeId;
    private CaptureStrategy captureStrategy;
    private int gridExpectedSize;
    private int orientation;
    private float thumbnailScale = 0.5f;
    private ImageEngine imageEngine;
    private boolean originalable;
    private int originalMaxSize = Integer.MAX_VALUE;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /** How many images may be chosen. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        // Values below 1 become 1 here, where the library's maxSelectable throws
        // IllegalArgumentException instead.
        this.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    /** A rule every chosen image must pass (refused ones are dropped with a message). */
    public SelectionCreator addFilter(Filter filter) {
        if (filter != null) {
            filters.add(filter);
        }
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        this.originalable = enable;
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        this.originalMaxSize = size;
        return this;
    }

    /** Opens the picker; the result comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        // Only maxSelectable and the filters reach the picker screen; countable, capture, theme,
        // capture strategy, grid size, orientation, thumbnail scale, image engine and the
        // original-size settings are stored but never read, unlike the library, which applies them
        // to its own picker grid.
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        MatisseActivity.setPendingFilters(filters);
        Intent intent = new Intent(activity, MatisseActivity.class);
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable);
        Fragment fragment = matisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
