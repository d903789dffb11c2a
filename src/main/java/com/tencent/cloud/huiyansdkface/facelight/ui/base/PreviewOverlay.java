/*
 * Extends FaceProvider with conversion of a Rect into preview coordinates, the preview rectangle,
 * and showing messages or errors.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.base;

import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.cloud.huiyansdkface.facelight.provider.FaceProvider;

public interface PreviewOverlay extends FaceProvider {

    RectF toPreviewRect(Rect rect);

    void showMessage(String message);

    void showError(String message);

    RectF getPreviewRect();

}
