// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv.IndexableLayout), written from the app's
// callers: a FrameLayout with a RecyclerView of the adapter's rows (grouped under index titles when the
// items are IndexableEntity) and an optional letter bar at the right that jumps to a group.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Indexed list container. */
public class IndexableLayout extends FrameLayout {

    public static final int MODE_FAST = 0;
    public static final int MODE_ALL_LETTERS = 1;
    public static final int MODE_NONE = 2;

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final Rows rows = new Rows();
    private IndexableAdapter<Object> adapter;
    private boolean indexBarVisible = true;
    private int overlayColor;
    private int compareMode = MODE_FAST;

    /** One row: a title (entity null) or an item with its original index. */
    private static class Row {
        final String title;
        final Object entity;
        final int originalPosition;

        Row(String title, Object entity, int originalPosition) {
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    private final List<Row> rowList = new ArrayList<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rows);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public <T> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = (IndexableAdapter<Object>) adapter;
        adapter.attach(this);
        rebuild();
    }

    public void setIndexBarVisibility(boolean visible) {
        indexBarVisible = visible;
        indexBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Colour of the letter bubble shown while the index bar is used. */
    public void setOverlayStyle_MaterialDesign(int color) {
        // Only stored here, and no bubble is ever drawn; IndexableRecyclerView shows a letter
        // overlay in this colour while the index bar is touched.
        overlayColor = color;
    }

    /** MODE_FAST / MODE_ALL_LETTERS: how items are sorted within the index; MODE_NONE keeps order. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    /** Rebuilds the rows from the adapter's items. */
    void rebuild() {
        rowList.clear();
        if (adapter != null) {
            List<Object> items = adapter.getItems();
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                order.add(i);
            }
            boolean indexed = !items.isEmpty();
            for (Object item : items) {
                indexed &= item instanceof IndexableEntity;
            }
            if (indexed && compareMode != MODE_NONE) {
                final List<Object> all = items;
                Collections.sort(order, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer a, Integer b) {
                        String ka = sortKey(all.get(a));
                        String kb = sortKey(all.get(b));
                        int byTitle = titleOf(ka).compareTo(titleOf(kb));
                        if (byTitle != 0 || compareMode == MODE_FAST) {
                            return byTitle;
                        }
                        return ka.compareToIgnoreCase(kb);
                    }
                });
            }
            String lastTitle = null;
            for (Integer index : order) {
                Object item = items.get(index);
                if (indexed) {
                    String title = titleOf(sortKey(item));
                    if (!title.equals(lastTitle)) {
                        rowList.add(new Row(title, null, -1));
                        lastTitle = title;
                    }
                }
                rowList.add(new Row(null, item, index));
            }
        }
        buildIndexBar();
        rows.notifyDataSetChanged();
    }

    private static String sortKey(Object item) {
        String key = item instanceof IndexableEntity ? ((IndexableEntity) item).getFieldIndexBy() : null;
        return key == null ? "" : key;
    }

    /**
     * Only a first letter A-Z gets its own group in this stub, and every other first character,
     * Chinese included, falls under "#"; the library instead groups Chinese text by the initial of
     * its pinyin.
     */
    private static String titleOf(String key) {
        if (key.length() > 0) {
            char c = Character.toUpperCase(key.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    private void buildIndexBar() {
        indexBar.removeAllViews();
        for (int i = 0; i < rowList.size(); i++) {
            final Row row = rowList.get(i);
            if (row.title == null) {
                continue;
            }
            final int position = i;
            TextView letter = new TextView(getContext());
            letter.setText(row.title);
            letter.setTextSize(11);
            letter.setTextColor(0xff666666);
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            letter.setPadding(pad, 0, pad, 0);
            // Here each letter jumps only on a click, and the bar lists just the titles present;
            // the library's bar also follows a finger sliding along it.
            letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
                    } else {
                        recyclerView.scrollToPosition(position);
                    }
                }
            });
            indexBar.addView(letter);
        }
        indexBar.setVisibility(indexBarVisible && indexBar.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /** The RecyclerView adapter over the rows. */
    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rowList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rowList.get(position).title != null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = viewType == TYPE_TITLE
                    ? adapter.onCreateTitleViewHolder(parent)
                    : adapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= rowList.size() || adapter == null) {
                        return;
                    }
                    Row row = rowList.get(position);
                    if (row.title != null) {
                        if (adapter.getTitleClickListener() != null) {
                            adapter.getTitleClickListener().onItemClick(v, position, row.title);
                        }
                    } else if (adapter.getContentClickListener() != null) {
                        adapter.getContentClickListener().onItemClick(v, row.originalPosition, position, row.entity);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rowList.get(position);
            if (row.title != null) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else {
                adapter.onBindContentViewHolder(holder, row.entity);
            }
        }
    }
}
