package com.obnelia.cultural.services.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.Course;

import java.util.List;

/**
 * Episode numbers of a course (the older video player), in one row. The playing episode shows the
 * play icon instead of its number. Works like VideoNumberAdapter.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    private final List<Course> items;
    private View.OnClickListener listener;
    /**
     * Index of the highlighted episode. It starts at 0, the episode the player starts with.
     */
    private int selectedPosition = 0;

    public EpisodeAdapter(List<Course> items, View.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * The outer listener receives only the clicked view (R.id.line_main), so it reads the chosen
     * index here.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final EpisodeViewHolder holder, final int position) {
        holder.item = items.get(position);
        holder.lineMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before the outer listener runs, so getSelectedPosition
                // already returns the new episode there.
                selectedPosition = position;
                notifyDataSetChanged();
                if (null != listener) {
                    listener.onClick(v);
                }
            }
        });
        if (selectedPosition == position) {
            // Both branches reset text and background, because rows are recycled.
            holder.numberView.setText("");
            holder.numberView.setBackgroundResource(R.mipmap.vide_list_start);
        } else {
            // The episode's fileOrder is its number; without one the row shows its place (1, 2, ...).
            String number = holder.item.getFileOrder();
            holder.numberView.setText(TextUtils.isEmpty(number) ? String.valueOf(position + 1) : number);
            holder.numberView.setBackgroundColor(0x00ffffff);
        }
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_number_r_layout, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout lineMain;
        public final TextView numberView;
        public Course item;

        public EpisodeViewHolder(View view) {
            super(view);
            lineMain = (LinearLayout) view.findViewById(R.id.line_main);
            numberView = (TextView) view.findViewById(R.id.text_number);
        }
    }
}
