// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout), written
// from the app's callers: a 3-column grid of the chosen photo paths with a delete mark on each, a "+" cell
// while more may be added, drag to reorder, and a Delegate told about every tap.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** Editable grid of up to getMaxItemCount() photos. */
public class BGASortableNinePhotoLayout extends RecyclerView {

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_PLUS = 1;

    private final ArrayList<String> photos = new ArrayList<>();
    private final PhotoAdapter photoAdapter = new PhotoAdapter();
    private Delegate delegate;
    private boolean plusEnable = true;
    private boolean editable = true;
    private int maxItemCount = 9;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, 3));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(photoAdapter);
        enableDragSort();
    }

    /** Long-press drag reorders the photos (left off when the RecyclerView resources are missing). */
    private void enableDragSort() {
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                if (!editable || viewHolder.getItemViewType() == TYPE_PLUS) {
                    return 0;
                }
                return super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                if (to.getItemViewType() == TYPE_PLUS) {
                    return false;
                }
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                if (fromPosition < 0 || toPosition < 0) {
                    return false;
                }
                Collections.swap(photos, fromPosition, toPosition);
                photoAdapter.notifyItemMoved(fromPosition, toPosition);
                if (delegate != null) {
                    delegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, fromPosition, toPosition, getData());
                }
                return true;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }
        });
        try {
            helper.attachToRecyclerView(this);
        } catch (RuntimeException e) {
            // ItemTouchHelper reads dimensions of the RecyclerView library's resources
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Whether the "+" cell is shown while fewer than getMaxItemCount() photos are in. */
    public void setPlusEnable(boolean plusEnable) {
        this.plusEnable = plusEnable;
        photoAdapter.notifyDataSetChanged();
    }

    public boolean isPlusEnable() {
        return plusEnable;
    }

    /** Whether photos can be deleted and reordered. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        photoAdapter.notifyDataSetChanged();
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        photoAdapter.notifyDataSetChanged();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    /** Number of photos (the "+" cell not counted). */
    public int getItemCount() {
        return photos.size();
    }

    /** Replaces the photos. */
    public void setData(ArrayList<String> data) {
        photos.clear();
        if (data != null) {
            photos.addAll(data);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /** Appends photos (up to the maximum). */
    public void addMoreData(ArrayList<String> data) {
        if (data != null) {
            for (String photo : data) {
                if (photos.size() >= maxItemCount) {
                    break;
                }
                photos.add(photo);
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < photos.size()) {
            photos.remove(position);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /** A copy of the photo paths in their order. */
    public ArrayList<String> getData() {
        return new ArrayList<>(photos);
    }

    private boolean showsPlus() {
        return plusEnable && editable && photos.size() < maxItemCount;
    }

    /** Taps on the grid. */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    /** A cell as tall as it is wide. */
    private static class SquareCell extends FrameLayout {
        SquareCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private static class Cell extends ViewHolder {
        final ImageView image;
        final TextView delete;

        Cell(View itemView, ImageView image, TextView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }

    private class PhotoAdapter extends Adapter<Cell> {

        @Override
        public int getItemCount() {
            return photos.size() + (showsPlus() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < photos.size() ? TYPE_PHOTO : TYPE_PLUS;
        }

        @Override
        public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
            SquareCell cell = new SquareCell(context);
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView delete = null;
            if (viewType == TYPE_PLUS) {
                TextView plus = new TextView(context);
                plus.setText("+");
                plus.setTextSize(32);
                plus.setTextColor(Color.GRAY);
                plus.setGravity(Gravity.CENTER);
                plus.setBackgroundColor(0xffeeeeee);
                cell.addView(plus, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                delete = new TextView(context);
                delete.setText("×");
                delete.setTextColor(Color.WHITE);
                delete.setGravity(Gravity.CENTER);
                delete.setBackgroundColor(0x99000000);
                int size = pad * 5;
                cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
            return new Cell(cell, image, delete);
        }

        @Override
        public void onBindViewHolder(final Cell holder, int position) {
            if (getItemViewType(position) == TYPE_PLUS) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, holder.getAdapterPosition(), getData());
                        }
                    }
                });
                return;
            }
            String photo = photos.get(position);
            if (photo != null && photo.startsWith("/")) {
                Glide.with(getContext()).load(new File(photo)).into(holder.image);
            } else {
                Glide.with(getContext()).load(photo).into(holder.image);
            }
            holder.delete.setVisibility(editable ? VISIBLE : GONE);
            holder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (delegate != null && at >= 0 && at < photos.size()) {
                        delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, at, photos.get(at), getData());
                    }
                }
            });
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (delegate != null && at >= 0 && at < photos.size()) {
                        delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, at, photos.get(at), getData());
                    }
                }
            });
        }
    }
}
