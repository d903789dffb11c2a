/*
 * Keeps the right compound drawable given in the layout and shows it only while the field holds
 * text. A text watcher refreshes it on every change, and a touch released over the icon's strip at
 * the right edge empties the field, which in turn hides the icon through the same watcher.
 */
package com.obnelia.cultural.services.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that shows its right drawable (a clear icon, set in the layout) only while it holds text;
 * tapping the icon clears the text.
 */
public class CustomClearEdittext extends EditText {

    /**
     * The icon as set in the layout; it is kept here because the right slot is emptied whenever
     * the field is empty.
     */
    private Drawable clearDrawable;

    public CustomClearEdittext(Context context) {
        this(context, null);
    }

    public CustomClearEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomClearEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of getCompoundDrawables() is the right drawable; it is null when the layout sets
        // none, and then the clear feature stays off.
        clearDrawable = getCompoundDrawables()[2];
        // Applies the rule once for the initial text, since the watcher only reacts to later
        // changes.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = length() > 0 ? clearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged so that only the right slot
        // is switched.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon counts as hit when the finger is lifted inside the rightmost strip as wide as
        // the icon's bounds plus the right padding, and only while there is text to clear.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Emptying the text fires onTextChanged, which removes the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
