/*
 * Shows a list of seats as one text row per SeatBean, giving its row and column numbers.
 */
package com.obnelia.cultural.services.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.SeatBean;

import java.util.List;

/**
 * 座位显示
 */

public class SeatListAdapter extends RecyclerView.Adapter<SeatListAdapter.SeatViewHolder> {

    /**
     * Held by reference; the count and each binding read from this list on every call.
     */
    private final List<SeatBean> seats;

    public SeatListAdapter(List<SeatBean> seats) {
        this.seats = seats;
    }

    @Override
    public void onBindViewHolder(final SeatViewHolder holder, final int position) {
        holder.seat = seats.get(position);
        // For example, row 3 and column 12 give "3排12号". String.format uses the default locale to
        // print the numbers.
        holder.seatText.setText(String.format("%d排%d号", holder.seat.getRow(), holder.seat.getColumn()));
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    @Override
    public SeatListAdapter.SeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_cultural_seat_listview, parent, false);
        // The holder looks up its single text view once, when it is created.
        return new SeatViewHolder(view);
    }

    public class SeatViewHolder extends RecyclerView.ViewHolder {

        public final TextView seatText;
        /**
         * Reassigned on each bind to the seat the row currently shows.
         */
        public SeatBean seat;

        public SeatViewHolder(View view) {
            super(view);
            seatText = (TextView) view.findViewById(R.id.seat);
        }
    }
}
