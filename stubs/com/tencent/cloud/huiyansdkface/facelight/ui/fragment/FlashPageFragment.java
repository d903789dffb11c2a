// Stand-in for the Tencent face-verification SDK (com.tencent.cloud.huiyansdkface.facelight.ui.fragment.FlashPageFragment),
// written from its users FlashDialogListener and ShowErrorDialogTask (same package). The vendor's face
// check is not part of this build: startFlash() reports the check as not done through onFlashFailed,
// which records the failure and closes the screen.
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;

import com.tencent.cloud.huiyansdkface.facelight.ui.widget.TipDialog;
import com.tencent.cloud.huiyansdkface.normal.tools.Logger;

/** The "flash" (light-reflection) step of the face check. */
public class FlashPageFragment extends Fragment {

    public static final String TAG = "FlashPageFragment";

    /** Code reported when the check cannot run in this build. */
    public static final String CODE_NOT_AVAILABLE = "-1";

    TipDialog errorDialog;
    Dialog progressDialog;
    Dialog loadingDialog;
    final Config config = new Config();
    final StateHolder stateHolder = new StateHolder();
    boolean retrying;

    private String failCode;
    private String failMessage;

    /** Starts the check; here it fails at once (not available). */
    void startFlash() {
        onFlashFailed(CODE_NOT_AVAILABLE, TAG, "face verification is not available in this build", null);
    }

    /** Records the failure and closes the screen. */
    void onFlashFailed(String code, String tag, String message, String extra) {
        failCode = code;
        failMessage = message;
        retrying = false;
        Logger.w(tag == null ? TAG : tag, "face check not done: " + code + " " + message);
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public String getFailCode() {
        return failCode;
    }

    public String getFailMessage() {
        return failMessage;
    }

    /** Texts of the SDK's dialogs. */
    static final class Config {
        private final Strings strings = new Strings();

        Strings getStrings() {
            return strings;
        }
    }

    /** Dialog texts. */
    static final class Strings {
        final String kyc_internet_error = "网络异常";
        final String kyc_try_again = "重试";
        final String kyc_no_more = "退出";
    }

    /** Step the check is in. */
    static final class StateHolder {
        private int state;

        void setState(int state) {
            this.state = state;
        }

        int getState() {
            return state;
        }
    }
}
