// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv.IndexableAdapter), written from the app's
// callers: holds the items of an IndexableLayout, creates and binds their rows, and reports clicks.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of an IndexableLayout. Items that implement IndexableEntity are grouped under the first
 * letter of getFieldIndexBy() ("#" for anything else) with a title row per group; other items are
 * shown in their own order without titles.
 */
public abstract class IndexableAdapter<T> {

    private final List<T> datas = new ArrayList<>();
    private OnItemContentClickListener<T> contentClickListener;
    private OnItemTitleClickListener titleClickListener;
    private IndexableLayout layout;

    /** Row view of one item. */
    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Row view of a group title (a plain TextView unless overridden). */
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        TextView title = new TextView(parent.getContext());
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        title.setPadding(pad * 2, pad / 2, pad, pad / 2);
        title.setBackgroundColor(0xfff0f0f0);
        title.setTextColor(0xff666666);
        title.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(title) {
        };
    }

    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(indexTitle);
        }
    }

    /** Replaces the items (the list is copied) and refreshes the layout. */
    public void setDatas(List<T> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return datas;
    }

    /** Rebuilds the rows from the items. */
    public void notifyDataSetChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.contentClickListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    OnItemContentClickListener<T> getContentClickListener() {
        return contentClickListener;
    }

    OnItemTitleClickListener getTitleClickListener() {
        return titleClickListener;
    }

    void attach(IndexableLayout layout) {
        this.layout = layout;
    }

    /** Click on an item row. originalPosition: index in setDatas' list; currentPosition: row. */
    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    /** Click on a group title row. */
    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }
}
