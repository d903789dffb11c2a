/*
 * A vertical wheel that draws the adapter's texts in rows of fixed height around the current item,
 * which sits in the middle between two lines. Dragging adds up a pixel offset; each time it passes
 * half a row, the current item steps by one and the offset drops by a row, so the text follows the
 * finger. setCurrentItem is the single place that clamps the index and tells the listeners, both
 * for calls from outside and for steps made while dragging. Lifting the finger puts the offset
 * back to zero.
 */
package com.obnelia.cultural.services.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obnelia.cultural.services.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows a few items around the current one, which sits in the middle.
 * Dragging moves the current item; each change is reported to the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    /**
     * Null until setViewAdapter; drawing and touch do nothing without it.
     */
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Kept within 0..count-1 by setCurrentItem; with no items it keeps whatever value it had.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels, 2.2 times the 16 sp text size: at density 2 the text is 32 px and a
     * row is 70 px.
     */
    private final int itemHeight;
    /** Distance dragged since the last item change, in pixels. */
    private float scrollOffset;
    /**
     * Y of the previous touch event, so each move adds only the distance since then.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        itemHeight = (int) (textSize * 2.2f);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // The offset of a drag on the old items no longer applies.
        scrollOffset = 0;
        // Clamps the current index to the new item count and reports a change, for example index 9
        // becomes 4 when the new adapter has five items.
        setCurrentItem(currentItem);
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the item current (clamped to the items there are) and tells the listeners if it
     * changed.
     */
    public void setCurrentItem(int index) {
        // With no adapter or no items the call returns at once, without a listener call or a
        // redraw.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int newItem = Math.max(0, Math.min(index, count - 1));
        // Listeners hear only real changes, so a clamped index equal to the current one is silent.
        if (newItem != currentItem) {
            int old = currentItem;
            currentItem = newItem;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, newItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wished height is one row per visible item plus padding, e.g. 5 x 70 = 350 px before
        // padding; resolveSize lets the parent's limit win.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // One row more than half is drawn on each side: for 5 visible items, half is 3 and rows
        // -3..3 are drawn, so a row sliding in during a drag already shows.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            // getItemText returns null outside the array, so rows before the first or after the
            // last item are skipped.
            CharSequence text = adapter.getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            // Rows move with the drag offset, so at offset +20 every text sits 20 px lower.
            float y = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of (descent + ascent) centres the text vertically on y, since
            // ascent is negative.
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, 0, text.length(), centerX, baseline, textPaint);
        }
        // The two lines mark the current item's row, half a row above and below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to pick, the touch is not consumed, so it can go to other views.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking the drag over once it has started on the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // dragging down shows earlier items, dragging up later ones
                while (scrollOffset > itemHeight / 2f && currentItem > 0) {
                    scrollOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (scrollOffset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling snaps the rows back into place; the current item stays
                // where the drag left it.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
