// Stand-in for SlideAndDragListView (com.yydcdut.sdlv.SlideAndDragListView), written from the app's
// callers: a ListView whose rows slide sideways to show their Menu buttons; a button tap asks the
// OnMenuItemClickListener what to do (close the row, or delete it through OnItemDeleteListener). Row
// clicks and long clicks are reported with the position. Reordering by drag is not offered (the drag
// listener is kept but never called).
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/** Slide-menu list. */
public class SlideAndDragListView<T> extends ListView {

    private List<Menu> menus;
    private List<T> dataList;
    private OnListItemClickListener itemClickListener;
    private OnListItemLongClickListener itemLongClickListener;
    private OnSlideListener slideListener;
    private OnMenuItemClickListener menuItemClickListener;
    private OnItemDeleteListener itemDeleteListener;
    private OnDragListener dragListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private SlideItem touchedItem;
    private int touchedPosition = INVALID_POSITION;
    private boolean sliding;
    private SlideItem openItem;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (closeOpenItem()) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onListItemClick(view, position);
                }
            }
        });
        super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onListItemLongClick(view, position);
                    return true;
                }
                return false;
            }
        });
    }

    /** Menus per adapter view type (Menu.getMenuViewType). */
    public void setMenu(List<Menu> menus) {
        this.menus = menus;
    }

    public void setMenu(Menu menu) {
        this.menus = java.util.Collections.singletonList(menu);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SlideAdapter(adapter));
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnListItemLongClickListener(OnListItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.itemDeleteListener = listener;
    }

    /** Kept for the caller; rows are not reordered by drag here. */
    public void setOnDragListener(OnDragListener listener, List<T> dataList) {
        this.dragListener = listener;
        this.dataList = dataList;
    }

    /** Closes the row whose menu is shown. */
    public void closeSlidedItem() {
        closeOpenItem();
    }

    private boolean closeOpenItem() {
        if (openItem == null) {
            return false;
        }
        SlideItem item = openItem;
        openItem = null;
        int direction = item.offset > 0 ? MenuItem.DIRECTION_LEFT : MenuItem.DIRECTION_RIGHT;
        item.slideTo(0);
        if (slideListener != null) {
            int position = getPositionForView(item);
            slideListener.onSlideClose(item.content, item, position, direction);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSlideStart(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (sliding || checkSlideStart(ev)) {
                    touchedItem.slideTo(touchedItem.startOffset + ev.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    endSlide();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        sliding = false;
        touchedPosition = pointToPosition((int) downX, (int) downY);
        View child = touchedPosition == INVALID_POSITION ? null : getChildAt(touchedPosition - getFirstVisiblePosition());
        touchedItem = child instanceof SlideItem ? (SlideItem) child : null;
        if (touchedItem != null) {
            touchedItem.startOffset = touchedItem.offset;
        }
        if (openItem != null && openItem != touchedItem) {
            closeOpenItem();
        }
    }

    private boolean checkSlideStart(MotionEvent ev) {
        if (touchedItem == null || sliding) {
            return sliding;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2 && touchedItem.hasMenu()) {
            sliding = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return sliding;
    }

    private void endSlide() {
        SlideItem item = touchedItem;
        float offset = item.offset;
        int direction = offset > 0 ? MenuItem.DIRECTION_LEFT : MenuItem.DIRECTION_RIGHT;
        int menuWidth = direction == MenuItem.DIRECTION_LEFT ? item.leftWidth : item.rightWidth;
        if (menuWidth > 0 && Math.abs(offset) > menuWidth / 2f) {
            item.slideTo(direction == MenuItem.DIRECTION_LEFT ? menuWidth : -menuWidth);
            if (openItem != item) {
                openItem = item;
                if (slideListener != null) {
                    slideListener.onSlideOpen(item.content, item, touchedPosition, direction);
                }
            }
        } else {
            if (openItem == item) {
                closeOpenItem();
            } else {
                item.slideTo(0);
            }
        }
    }

    private Menu menuFor(int viewType) {
        if (menus == null || menus.isEmpty()) {
            return null;
        }
        for (Menu menu : menus) {
            if (menu.getMenuViewType() == viewType) {
                return menu;
            }
        }
        return menus.get(0);
    }

    private void onMenuButton(SlideItem item, View button, int buttonPosition, int direction) {
        int position = getPositionForView(item);
        if (position == INVALID_POSITION) {
            return;
        }
        int action = menuItemClickListener == null ? MenuItem.ACTION_CLOSE
                : menuItemClickListener.onMenuItemClick(button, position, buttonPosition, direction);
        if (action == MenuItem.ACTION_DELETE) {
            openItem = null;
            item.slideTo(0);
            if (itemDeleteListener != null) {
                itemDeleteListener.onItemDelete(item.content, position);
            }
        } else if (action == MenuItem.ACTION_CLOSE) {
            closeOpenItem();
        }
    }

    /** A row: menu buttons behind, the adapter's view on top. */
    private static class SlideItem extends FrameLayout {
        final SlideAndDragListView<?> owner;
        final LinearLayout leftMenu;
        final LinearLayout rightMenu;
        View content;
        int leftWidth;
        int rightWidth;
        float offset;
        float startOffset;

        SlideItem(Context context, SlideAndDragListView<?> owner) {
            super(context);
            this.owner = owner;
            leftMenu = new LinearLayout(context);
            rightMenu = new LinearLayout(context);
            addView(leftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
            addView(rightMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        boolean hasMenu() {
            return leftWidth > 0 || rightWidth > 0;
        }

        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            slideTo(0);
        }

        void setMenu(Menu menu) {
            leftWidth = fill(leftMenu, menu, MenuItem.DIRECTION_LEFT);
            rightWidth = fill(rightMenu, menu, MenuItem.DIRECTION_RIGHT);
        }

        private int fill(LinearLayout bar, Menu menu, final int direction) {
            bar.removeAllViews();
            if (menu == null) {
                return 0;
            }
            int total = 0;
            List<MenuItem> items = menu.getItems(direction);
            for (int i = 0; i < items.size(); i++) {
                MenuItem menuItem = items.get(i);
                View button;
                if (menuItem.icon != null) {
                    ImageView image = new ImageView(getContext());
                    image.setImageDrawable(menuItem.icon);
                    image.setScaleType(ImageView.ScaleType.CENTER);
                    button = image;
                } else {
                    TextView text = new TextView(getContext());
                    text.setText(menuItem.text);
                    text.setTextSize(menuItem.textSize);
                    text.setTextColor(menuItem.textColor);
                    text.setGravity(Gravity.CENTER);
                    button = text;
                }
                if (menuItem.background != null) {
                    button.setBackground(menuItem.background.getConstantState() != null
                            ? menuItem.background.getConstantState().newDrawable() : menuItem.background);
                }
                final int buttonPosition = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        owner.onMenuButton(SlideItem.this, v, buttonPosition, direction);
                    }
                });
                bar.addView(button, new LinearLayout.LayoutParams(menuItem.width, LinearLayout.LayoutParams.MATCH_PARENT));
                total += menuItem.width;
            }
            return total;
        }

        void slideTo(float x) {
            float min = -rightWidth;
            float max = leftWidth;
            offset = Math.max(min, Math.min(max, x));
            if (content != null) {
                content.setTranslationX(offset);
            }
            leftMenu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            rightMenu.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    /** Wraps the caller's adapter so every row is a SlideItem. */
    private class SlideAdapter extends BaseAdapter {
        private final ListAdapter inner;

        SlideAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    openItem = null;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    openItem = null;
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SlideItem item = convertView instanceof SlideItem ? (SlideItem) convertView : new SlideItem(parent.getContext(), SlideAndDragListView.this);
            View content = inner.getView(position, item.content, item);
            item.setContent(content);
            item.setMenu(menuFor(inner.getItemViewType(position)));
            return item;
        }
    }

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    public interface OnListItemLongClickListener {
        void onListItemLongClick(View view, int position);
    }

    public interface OnSlideListener {
        void onSlideOpen(View view, View parentView, int position, int direction);

        void onSlideClose(View view, View parentView, int position, int direction);
    }

    public interface OnMenuItemClickListener {
        /** Returns MenuItem.ACTION_NONE, ACTION_CLOSE or ACTION_DELETE. */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    public interface OnDragListener {
        void onDragViewStart(int beginPosition);

        void onDragViewMoving(int position);

        void onDragViewDown(int finalPosition);
    }
}
