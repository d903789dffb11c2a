/*
 * Draws a divider strip after each visible RecyclerView child and reserves matching space under
 * every item. Both constructors take the theme's list divider drawable. The four-argument one also
 * sets a thickness and a fill paint. onDraw then paints whichever of the two is present.
 */
package com.obnelia.cultural.services.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间添加分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    //系统drawable
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    //显示方向
    private int orientation;
    //分割线drawable
    private Drawable divider;
    //自定义颜色的画笔
    private Paint paint;
    //分割线默认高度
    private int dividerHeight = 2;

    /**
     * Any orientation other than the two LinearLayoutManager constants throws, so the rest of the
     * class only sees VERTICAL or HORIZONTAL.
     */
    public DividerItemDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // Reads android:listDivider from the context's theme; if the theme defines none, divider
        // is null and only the paint, when set, gets drawn.
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        // Recycling hands the TypedArray back to the framework, so it must not be read after this
        // point.
        typedArray.recycle();
    }

    /**
     * Keeps the theme drawable set by the two-argument constructor and adds a solid fill, so with
     * both present the colored rectangle is painted over the drawable in the same bounds.
     * dividerHeight is in pixels, since it goes straight into item offsets and draw bounds.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 添加底部分割线
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight pixels below every item, the last one included, and nothing on
        // the other three sides; with the default of 2 each row gets a 2px gap.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Both accepted values are routed to drawVertical, matching the bottom offset set in
        // getItemOffsets.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * The strip spans the list's width inside its left and right padding and starts below the
     * child's bottom margin. Example: a child whose bottom is 100 with a bottom margin of 8 and
     * dividerHeight 2 gets a strip from y 108 to 110.
     */
    private void drawVertical(Canvas canvas, RecyclerView recyclerView) {
        final int left = recyclerView.getPaddingLeft();
        final int right = recyclerView.getMeasuredWidth() - recyclerView.getPaddingRight();
        final int childcount = recyclerView.getChildCount();
        for (int i = 0; i < childcount; i++) {
            final View childview = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childview.getLayoutParams();
            final int top = childview.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Mirror of drawVertical for side-by-side items: a dividerHeight-wide strip right of each
     * child and its right margin, spanning the padded height. Example: right edge 300, margin 0,
     * height 2 gives a strip from x 300 to 302.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
        final int top = recyclerView.getPaddingTop();
        final int bottom = recyclerView.getMeasuredHeight() - recyclerView.getPaddingBottom();
        final int childcount = recyclerView.getChildCount();
        for (int i = 0; i < childcount; i++) {
            final View childview = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childview.getLayoutParams();
            final int left = childview.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
