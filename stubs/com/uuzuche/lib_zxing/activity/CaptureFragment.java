// Stand-in for zxing-library (com.uuzuche.lib_zxing.activity.CaptureFragment), written from the app's
// callers: shows the scan screen layout given through CodeUtils.setFragmentArgs. The camera QR decoder is
// not part of this build, so when the screen first shows it reports the scan as failed through the
// AnalyzeCallback (the app's own failure path).
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Scan screen fragment. */
public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean reported;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? 0 : args.getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            try {
                return inflater.inflate(layoutId, container, false);
            } catch (RuntimeException ignored) {
                // falls back to the plain screen
            }
        }
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("扫码不可用");
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!reported) {
            reported = true;
            View view = getView();
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (analyzeCallback != null && isAdded()) {
                            analyzeCallback.onAnalyzeFailed();
                        }
                    }
                });
            }
        }
    }
}
