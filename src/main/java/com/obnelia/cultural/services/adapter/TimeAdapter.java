/*
 * Lists session time slots for sign-up and tracks one chosen slot in selectedPosition, which
 * callers read through getSelectedPosition. A slot with votes above zero and a start time still
 * ahead, according to DateUtils.diffFromNow, is bookable. Tapping it records its position, passes
 * timeView to the outer click listener and redraws every row. Other slots get a tap handler that
 * shows a hint dialog instead. While nothing is chosen, the first bookable row to bind becomes the
 * selection, and the backgrounds mark each row as unavailable, selected or available.
 */
package com.obnelia.cultural.services.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.CulturalBean;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.view.DialogHelper;

import java.util.List;

public class TimeAdapter
        extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {

    private final List<CulturalBean> items;
    private View.OnClickListener clickListener;
    private DialogHelper tipDialog;
    /**
     * -1 means no slot is chosen yet. It changes when a bookable row is tapped or, while still -1,
     * when a bookable row is bound.
     */
    private int selectedPosition = -1;

    public TimeAdapter(List<CulturalBean> items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Only this constructor creates tipDialog up front; otherwise it is created on first use.
     * Rows that cannot be booked use tipDialog when
     * tapped.
     */
    public TimeAdapter(List<CulturalBean> items, View.OnClickListener clickListener, Context context) {
        this.items = items;
        this.clickListener = clickListener;
        tipDialog = new DialogHelper(context);
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_cultural_sign_time_listview, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TimeViewHolder holder, final int position) {

        holder.item = items.get(position);

        // Status "1" shows the slot's name; any other status shows its date-time text.
        if("1".equals(items.get(position).getStatus())){
            holder.timeView.setText(items.get(position).getName());
        } else {
            holder.timeView.setText(items.get(position).getdateTime());
        }

        // Default tap handler. The else branch below replaces it for rows that can't be booked,
        // since a view keeps only its last click listener.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug("-------=================================-----------------111111111111111111111111");
                selectedPosition = position;
                if (clickListener != null) {
                    clickListener.onClick(holder.timeView);
                }
                // Redraws every row so the previously chosen row loses its highlight and the
                // tapped row gains it.
                notifyDataSetChanged();
            }
        });

        String startTime = items.get(position).getStartTime();

        // Bookable means votes above zero and a positive diffFromNow for the start time.
        if (items.get(position).getVotes() > 0 && DateUtils.diffFromNow(startTime) > 0) { //活动开始前可以选择场次
            Logger.debug("-------=================================-----------------3333333333333333333333333333333");
            holder.rootView.setClickable(true);
            // Auto-selection happens only while nothing is chosen, so a user's later tap is never
            // overridden by a rebind.
            if(selectedPosition < 0){
                selectedPosition = position;
            }
        } else { //活动开始后不可选能选择场次
            holder.rootView.setClickable(true);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.debug("-------=================================-----------------22222222222222222222222222222222");
                    // Created on first use when the two-argument constructor left tipDialog null,
                    // using the tapped view's context.
                    if (tipDialog == null) {
                        tipDialog = new DialogHelper(view.getContext());
                    }
                    // Zero votes shows the no-tickets message; otherwise the slot has already
                    // started and the sign-up-ended message is shown.
                    if (items.get(position).getVotes() == 0) {
                        tipDialog.showHintDialog("", "该场次余票为0！");
                    } else {
                        tipDialog.showHintDialog("", "该场次报名已结束！");
                    }
                }
            });
        }

        // Rows with no votes or a start time already past get the grey background whether or not
        // they are selected.
        if (items.get(position).getVotes() == 0 || DateUtils.diffFromNow(startTime) < 0) { //设置灰色
            holder.timeView.setBackgroundResource(R.mipmap.cultural_sign_time_text_3);
        } else { //可选场次
            // Compares against the current selection, which the notifyDataSetChanged in the tap
            // handler refreshes across all rows.
            if (position == selectedPosition) { //选中项
                holder.timeView.setBackgroundResource(R.mipmap.cultural_sign_time_text_2);
            } else {
                holder.timeView.setBackgroundResource(R.mipmap.cultural_sign_time_text_1);
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row view and its time view once per inflated layout.
     */
    public class TimeViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView timeView;
        public CulturalBean item;

        public TimeViewHolder(View view) {
            super(view);
            rootView = view;
            timeView = view.findViewById(R.id.time);
        }
    }
}
