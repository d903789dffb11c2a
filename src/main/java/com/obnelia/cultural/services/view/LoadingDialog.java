/*
 * A title-less dialog built in code: a vertical layout with a spinner and a hidden message line on
 * a rounded dark background, in a window whose own background is made transparent. setMessage
 * shows the line only for non-empty text, and both the static factory and the Builder return a new
 * dialog.
 */
package com.obnelia.cultural.services.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    /**
     * Hidden (GONE) until setMessage gets non-empty text, so a dialog without a message shows only
     * the spinner.
     */
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // The platform requires window features to be requested before content is set, so this
        // comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels: at density 3, 20 dp is 60 px of padding
        // and the corner radius is 24 px.
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        // Half the panel padding separates the text from the spinner above it.
        messageView.setPadding(0, padding / 2, 0, 0);
        messageView.setVisibility(TextView.GONE);
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            // Without a transparent window background, the dialog's default frame would show
            // around the rounded panel.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context);
    }

    /** The text under the spinner; none when empty. */
    public void setMessage(String message) {
        messageView.setText(message);
        // TextUtils.isEmpty is true for null and "", so both hide the line instead of leaving an
        // empty gap.
        messageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }

    /**
     * Builds a LoadingDialog with a message.
     */
    public static class Builder {
        private final Context context;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            // A message never set stays null here, which keeps the line hidden.
            dialog.setMessage(message);
            return dialog;
        }

        /** Same as create. */
        public LoadingDialog build() {
            return create();
        }
    }
}
