/*
 * Shows a strip of number cells and tracks which one is selected. A tap records the cell's
 * position and rebinds every row through notifyDataSetChanged. That reverts the old selection to
 * its number and shows the vide_list_start image with blank text on the new one. The click is then
 * forwarded to the caller's listener, which can read getSelectedPosition. Position 0 counts as
 * selected until a cell is tapped.
 */
package com.obnelia.cultural.services.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.VideoBean;

import java.util.List;

public class VideoNumberAdapter extends RecyclerView.Adapter<VideoNumberAdapter.VideoNumberViewHolder> {

    private final List<VideoBean> items;
    /**
     * Optional outer listener; a null value means taps only change the selection.
     */
    private View.OnClickListener listener;
    /**
     * Index of the highlighted item; starts at 0 and is changed only by a tap on a cell.
     */
    private int selectedPosition = 0;

    public VideoNumberAdapter(List<VideoBean> items, View.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final VideoNumberViewHolder holder, final int position) {
        holder.item = items.get(position);
        holder.lineMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before notifying and before the outer listener runs, so
                // that listener already sees the new value from getSelectedPosition.
                selectedPosition = position;
                notifyDataSetChanged();
                if (null != listener) {
                    listener.onClick(v);
                }
            }
        });
        // Both branches reset text and background because holders are recycled. For example, after
        // tapping position 2, position 0 rebinds with its number and a background colour whose
        // alpha is zero, while position 2 shows the image.
        if (selectedPosition == position) {
            holder.numberView.setText("");
            holder.numberView.setBackgroundResource(R.mipmap.vide_list_start);
        } else {
            holder.numberView.setText(items.get(position).getNumber());
            holder.numberView.setBackgroundColor(0x00ffffff);
        }

    }

    @Override
    public VideoNumberViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_number_r_layout, parent, false);
        return new VideoNumberViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VideoNumberViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout lineMain;
        public final TextView numberView;
        public VideoBean item;

        public VideoNumberViewHolder(View view) {
            super(view);
            lineMain = (LinearLayout) view.findViewById(R.id.line_main);
            numberView = (TextView) view.findViewById(R.id.text_number);
        }
    }
}
