// Stand-in for SeatTable (com.qfdqc.views.seattable.SeatTable), written from the app's callers: a View
// that draws the screen name and a grid of seats, asks its SeatChecker which seats exist and are free,
// toggles seats on tap (reporting them to the checker) and keeps at most setMaxSelected seats selected.
// The app implements a 7-method SeatChecker whose method names are kept as the app calls them (see
// libraries.md section 2); their meaning as used here is written on each method.
package com.qfdqc.views.seattable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.LinkedHashSet;
import java.util.Set;

/** Seat map view. Rows and columns are 0-based table indices. */
public class SeatTable extends View {

    /** The app's answers about the seats. */
    public interface SeatChecker {
        /** Whether the seat at row/column can be chosen (false: taken or not for sale). */
        boolean c(int row, int column);

        /** Whether the row belongs to the front block (a wider gap is drawn where the blocks meet). */
        boolean b(int row);

        /** The seat was selected. */
        void d(int row, int column);

        /** The seat was deselected. */
        void b(int row, int column);

        /** Number of seats in the row. */
        int a(int row);

        /** Text drawn on a selected seat (null: none). */
        String[] e(int row, int column);

        /** Whether a row of this length starts at the left edge (false: the row is centred). */
        boolean a(int row, int length);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<Long> selected = new LinkedHashSet<>();
    private final RectF rect = new RectF();
    private final float density;
    private SeatChecker checker;
    private String screenName = "";
    private int maxSelected = Integer.MAX_VALUE;
    private int rowCount;
    private int columnCount;

    public SeatTable(Context context) {
        this(context, null);
    }

    public SeatTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName == null ? "" : screenName;
        invalidate();
    }

    /** At most this many seats can be selected (0 or less: none). */
    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public void setSeatChecker(SeatChecker seatChecker) {
        this.checker = seatChecker;
        invalidate();
    }

    /** Sets the grid size and clears the selection. */
    public void setData(int row, int column) {
        rowCount = Math.max(0, row);
        columnCount = Math.max(0, column);
        selected.clear();
        requestLayout();
        invalidate();
    }

    /** Same as setData(row, column) (the name the app calls). */
    public void a(int row, int column) {
        setData(row, column);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    private float headerHeight() {
        return 40 * density;
    }

    /** Side of one seat cell: fits the columns into the width and, once laid out, the rows into the height. */
    private float cellSize() {
        float width = getWidth() > 0 ? getWidth() : 360 * density;
        if (columnCount == 0 || rowCount == 0) {
            return 0;
        }
        float cell = Math.min(36 * density, width / (columnCount + 2));
        if (getHeight() > 0) {
            cell = Math.min(cell, (getHeight() - headerHeight()) / (rowCount + 1.5f));
        }
        return Math.max(cell, 0);
    }

    private float blockGap() {
        return cellSize() / 2;
    }

    private int seatsIn(int row) {
        int n = checker == null ? columnCount : checker.a(row);
        return Math.max(0, Math.min(n, columnCount));
    }

    private float rowTop(int row) {
        float top = headerHeight() + row * cellSize();
        if (checker != null) {
            for (int r = 1; r <= row; r++) {
                if (checker.b(r - 1) != checker.b(r)) {
                    top += blockGap();
                }
            }
        }
        return top;
    }

    private float seatLeft(int row, int column) {
        float cell = cellSize();
        float gridLeft = (getWidth() - columnCount * cell) / 2f;
        int n = seatsIn(row);
        boolean fromLeft = checker == null || checker.a(row, n);
        float offset = fromLeft ? 0 : (columnCount - n) * cell / 2f;
        return gridLeft + offset + column * cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            width = (int) (360 * density);
        }
        float cell = columnCount == 0 ? 0 : Math.min(36 * density, width / (float) (columnCount + 2));
        int height = (int) (headerHeight() + rowCount * cell + 2 * cell);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffdddddd);
        rect.set(getWidth() * 0.2f, 6 * density, getWidth() * 0.8f, 26 * density);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(screenName, getWidth() / 2f, 21 * density, paint);
        if (cell <= 0) {
            return;
        }
        float pad = cell * 0.12f;
        for (int row = 0; row < rowCount; row++) {
            float top = rowTop(row);
            int n = seatsIn(row);
            for (int column = 0; column < n; column++) {
                float left = seatLeft(row, column);
                rect.set(left + pad, top + pad, left + cell - pad, top + cell - pad);
                boolean isSelected = selected.contains(key(row, column));
                boolean free = checker == null || checker.c(row, column);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(isSelected ? 0xff2ecc71 : free ? Color.WHITE : 0xffbbbbbb);
                canvas.drawRoundRect(rect, pad, pad, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xff999999);
                canvas.drawRoundRect(rect, pad, pad, paint);
                if (isSelected && checker != null) {
                    String[] text = checker.e(row, column);
                    if (text != null && text.length > 0) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(cell * 0.28f);
                        for (int i = 0; i < text.length; i++) {
                            canvas.drawText(text[i] == null ? "" : text[i], rect.centerX(),
                                    rect.top + (i + 1) * rect.height() / (text.length + 1), paint);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float cell = cellSize();
        if (cell <= 0) {
            return true;
        }
        for (int row = 0; row < rowCount; row++) {
            float top = rowTop(row);
            if (event.getY() < top || event.getY() >= top + cell) {
                continue;
            }
            int n = seatsIn(row);
            for (int column = 0; column < n; column++) {
                float left = seatLeft(row, column);
                if (event.getX() >= left && event.getX() < left + cell) {
                    toggle(row, column);
                    performClick();
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void toggle(int row, int column) {
        if (checker != null && !checker.c(row, column)) {
            return;
        }
        long key = key(row, column);
        if (selected.remove(key)) {
            if (checker != null) {
                checker.b(row, column);
            }
        } else {
            if (selected.size() >= maxSelected) {
                Toast.makeText(getContext(), "最多只能选择" + Math.max(0, maxSelected) + "个座位", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(key);
            if (checker != null) {
                checker.d(row, column);
            }
        }
        invalidate();
    }

    private static long key(int row, int column) {
        return ((long) row << 32) | (column & 0xffffffffL);
    }
}
