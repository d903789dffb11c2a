// Stand-in for SlideAndDragListView (com.yydcdut.sdlv.Menu), written from the app's callers.
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

/** The slide menu of the rows of one adapter view type. */
public final class Menu {

    private final boolean wannaOver;
    private final boolean wannaTransparentWhileDragging;
    private final int menuViewType;
    private final List<MenuItem> leftItems = new ArrayList<>();
    private final List<MenuItem> rightItems = new ArrayList<>();

    /**
     * @param wannaOver  whether the row may slide past the menu width
     * @param wannaTransparentWhileDragging whether a dragged row turns transparent
     * @param viewType   the adapter view type this menu is for
     */
    public Menu(boolean wannaOver, boolean wannaTransparentWhileDragging, int viewType) {
        this.wannaOver = wannaOver;
        this.wannaTransparentWhileDragging = wannaTransparentWhileDragging;
        this.menuViewType = viewType;
    }

    public Menu(boolean wannaOver, int viewType) {
        this(wannaOver, true, viewType);
    }

    public void addItem(MenuItem menuItem) {
        if (menuItem.direction == MenuItem.DIRECTION_LEFT) {
            leftItems.add(menuItem);
        } else {
            rightItems.add(menuItem);
        }
    }

    public int getMenuViewType() {
        return menuViewType;
    }

    public boolean isWannaOver() {
        return wannaOver;
    }

    List<MenuItem> getItems(int direction) {
        return direction == MenuItem.DIRECTION_LEFT ? leftItems : rightItems;
    }
}
