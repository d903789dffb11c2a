// Stand-in for the Tencent face-verification SDK (com.tencent.cloud.huiyansdkface.facelight.provider.FaceProvider),
// written from its only user, facelight/ui/base/PreviewOverlay, which extends it and adds its own methods.
package com.tencent.cloud.huiyansdkface.facelight.provider;

/** Marker of the face preview providers. */
public interface FaceProvider {
}
