package com.obnelia.cultural.services.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup holding a given view, built by {@link CenterDialogBuilder}. While it shows, the screen
 * behind it can be dimmed.
 */
public class CenterDialog extends PopupWindow {

    private final Context context;
    /** Alpha of the screen behind while showing; 1 means no dimming. */
    private final float backgroundAlpha;

    private CenterDialog(CenterDialogBuilder builder) {
        super(builder.view, builder.width, builder.height, builder.focusable);
        context = builder.context;
        backgroundAlpha = builder.backgroundAlpha;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.cancelable);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setScreenAlpha(1f);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setScreenAlpha(backgroundAlpha);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setScreenAlpha(backgroundAlpha);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Shows the popup in the middle of the parent's window, moved by x and y.
     */
    public void showAtLocation(View parent, int x, int y) {
        showAtLocation(parent, Gravity.CENTER, x, y);
    }

    private void setScreenAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    /**
     * Collects the content and the look of a CenterDialog.
     */
    public static class CenterDialogBuilder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable;
        private boolean cancelable = true;
        private boolean dimEnabled;
        private float dimAmount = 0.5f;
        private float backgroundAlpha = 1f;

        public CenterDialogBuilder(Context context) {
            this.context = context;
        }

        public CenterDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public CenterDialogBuilder setContentView(View view) {
            return setView(view);
        }

        /** Width and height in pixels, or a ViewGroup.LayoutParams constant. */
        public CenterDialogBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CenterDialogBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** Whether a touch outside closes the popup. */
        public CenterDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Dims the screen behind by the given amount (0 none, 1 black). */
        public CenterDialogBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            this.dimEnabled = true;
            return this;
        }

        public CenterDialogBuilder setDimEnabled(boolean dimEnabled) {
            this.dimEnabled = dimEnabled;
            return this;
        }

        /** Alpha of the screen behind (1 unchanged). */
        public CenterDialogBuilder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public CenterDialog build() {
            if (dimEnabled) {
                backgroundAlpha = 1f - dimAmount;
            }
            return new CenterDialog(this);
        }

        /** Same as build. */
        public CenterDialog create() {
            return build();
        }
    }
}
