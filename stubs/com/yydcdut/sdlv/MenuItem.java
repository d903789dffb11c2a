// Stand-in for SlideAndDragListView (com.yydcdut.sdlv.MenuItem), written from the app's callers.
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

/** One button of a row's slide menu. */
public final class MenuItem {

    /** Button on the left of the row (shown by sliding right). */
    public static final int DIRECTION_LEFT = 1;
    /** Button on the right of the row (shown by sliding left). */
    public static final int DIRECTION_RIGHT = -1;

    /** Values onMenuItemClick returns. */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_CLOSE = 1;
    public static final int ACTION_DELETE = 2;

    public final int width;
    public final String text;
    public final int textSize;
    public final int textColor;
    public final Drawable icon;
    public final Drawable background;
    public final int direction;

    private MenuItem(Builder b) {
        width = b.width;
        text = b.text;
        textSize = b.textSize;
        textColor = b.textColor;
        icon = b.icon;
        background = b.background;
        direction = b.direction;
    }

    /** Builds a MenuItem. */
    public static class Builder {
        private int width = 120;
        private String text;
        private int textSize = 14;
        private int textColor = 0xff000000;
        private Drawable icon;
        private Drawable background;
        private int direction = DIRECTION_RIGHT;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
