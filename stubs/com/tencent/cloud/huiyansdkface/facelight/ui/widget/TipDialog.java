// Stand-in for the Tencent face-verification SDK (com.tencent.cloud.huiyansdkface.facelight.ui.widget.TipDialog),
// written from its users in facelight/ui/fragment: a dialog with title, message and "retry"/"quit" buttons.
package com.tencent.cloud.huiyansdkface.facelight.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Error dialog offering retry or quit. */
public class TipDialog extends Dialog {

    /** Button presses. */
    public interface TipDialogListener {
        void onRetry();

        void onQuit();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button retryButton;
    private final Button quitButton;
    private TipDialogListener listener;

    public TipDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        LinearLayout buttons = new LinearLayout(context);
        quitButton = new Button(context);
        retryButton = new Button(context);
        buttons.addView(quitButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(retryButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
        setCancelable(false);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onQuit();
                }
            }
        });
    }

    public TipDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public TipDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public TipDialog setRetryText(String text) {
        retryButton.setText(text);
        return this;
    }

    public TipDialog setQuitText(String text) {
        quitButton.setText(text);
        return this;
    }

    public TipDialog setListener(TipDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
