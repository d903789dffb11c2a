/*
 * Shows each AppointmentBean in the given list as a row with its date-time text and a delete
 * control. Tapping the delete control stores the row position, hands the row's time TextView to
 * the optional listener from the constructor, removes that entry from the list and redraws every
 * row. The list is kept by reference, so the caller's list loses the entry as well.
 */
package com.obnelia.cultural.services.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.AppointmentBean;

import java.util.List;

public class AppointmentSignTimeAdapter extends RecyclerView.Adapter<AppointmentSignTimeAdapter.SignTimeViewHolder> {

    private final List<AppointmentBean> items;
    /**
     * Position of the row whose delete control was tapped last; it is written before the entry is
     * removed.
     */
    private int selectedPosition;
    private View.OnClickListener deleteListener;

    public AppointmentSignTimeAdapter(List<AppointmentBean> items, View.OnClickListener deleteListener) {
        this.items = items;
        this.deleteListener = deleteListener;
    }

    @Override
    public void onBindViewHolder(final SignTimeViewHolder holder, final int position) {

        holder.appointment = items.get(position);
        holder.timeText.setText(items.get(position).getdateTime());
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // The listener runs before the removal, so while it runs the entry is still at
                // this position in the list.
                if(deleteListener!=null) deleteListener.onClick(holder.timeText);
                items.remove(position);
                // A full redraw rebinds every shown row, and each row's new delete handler
                // captures the position it has after the shift.
                notifyDataSetChanged();


            }
        });


    }

    @Override
    public SignTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_appointment_sign_time_listview, parent, false);
        return new SignTimeViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SignTimeViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final LinearLayout deleteLayout;
        public AppointmentBean appointment;
        public SignTimeViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.time);
            deleteLayout=(LinearLayout)view.findViewById(R.id.line_del);

        }
    }
}
