// Stand-in for the resource class of the Tencent face-verification SDK (com.tencent.cloud.huiyansdkface.facelivesdk.R),
// written from its users facelight/ui/base/BaseFragment and facelight/ui/fragment/ShowErrorDialogTask. The
// SDK's own resources are not part of this build: the colour points at a framework colour; the layout and
// id have no resource (0), so BaseFragment, which nothing in the app subclasses, cannot be shown.
package com.tencent.cloud.huiyansdkface.facelivesdk;

/** Resource ids of the face SDK. */
public final class R {

    private R() {
    }

    public static final class layout {
        public static final int wbcf_base_fragment_layout = 0;

        private layout() {
        }
    }

    public static final class id {
        public static final int wbcf_contain = 0;

        private id() {
        }
    }

    public static final class color {
        public static final int wbcf_translucent_background = android.R.color.transparent;

        private color() {
        }
    }
}
