/*
 * Renders one row per AppointmentBean with a name and a strip of hour slot views, and turns taps
 * on those slots into status changes stored in the beans. Binding first hides every slot, then
 * reveals the ones whose hour is a key in the bean's time-info JSON, then paints slots 9 through
 * 21 from their status strings and attaches click handlers. A tap only edits beans, through
 * selectItem and a status setter, and then asks for a full rebind. What is drawn is therefore
 * always rebuilt from the beans in the shared list, never kept in the views.
 */
package com.obnelia.cultural.services.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.AppointmentBean;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AppointmentTimeAdapter extends RecyclerView.Adapter<AppointmentTimeAdapter.TimeSlotHolder> {

    /**
     * Held by reference, not copied, so status changes made by taps are visible to whoever owns
     * the list.
     */
    private final List<AppointmentBean> appointments;

    public AppointmentTimeAdapter(List<AppointmentBean> items) {
        appointments = items;
    }

    /**
     * Caches the name view and one TextView per hour slot, looked up once from the inflated row so
     * binding does not search the view tree again.
     */
    public class TimeSlotHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView nameText;
        public final TextView time8;
        public final TextView time9;
        public final TextView time10;
        public final TextView time11;
        public final TextView time12;
        public final TextView time13;
        public final TextView time14;
        public final TextView time15;
        public final TextView time16;
        public final TextView time17;
        public final TextView time18;
        public final TextView time19;
        public final TextView time20;
        public final TextView time21;


        /**
         * The bean bound to this holder most recently; set at the start of every bind, so it
         * always matches the bean at the bound position.
         */
        public AppointmentBean appointment;

        public TimeSlotHolder(View view) {
            super(view);
            root = view;
            nameText = (TextView) view.findViewById(R.id.name);
            time8 = (TextView) view.findViewById(R.id.text_time8);
            time9 = (TextView) view.findViewById(R.id.text_time9);
            time10 = (TextView) view.findViewById(R.id.text_time10);
            time11 = (TextView) view.findViewById(R.id.text_time11);
            time12 = (TextView) view.findViewById(R.id.text_time12);
            time13 = (TextView) view.findViewById(R.id.text_time13);
            time14 = (TextView) view.findViewById(R.id.text_time14);
            time15 = (TextView) view.findViewById(R.id.text_time15);
            time16 = (TextView) view.findViewById(R.id.text_time16);
            time17 = (TextView) view.findViewById(R.id.text_time17);
            time18 = (TextView) view.findViewById(R.id.text_time18);
            time19 = (TextView) view.findViewById(R.id.text_time19);
            time20 = (TextView) view.findViewById(R.id.text_time20);
            time21 = (TextView) view.findViewById(R.id.text_time21);

        }


    }


    /**
     * Marks the entry at index with setCheckDayFalg(true) and calls initStatus on every other
     * entry; the chosen entry is not passed to initStatus, so its own slot statuses are left as
     * they are. Example with three entries and index 1: entry 0 gets initStatus, entry 1 is
     * flagged, entry 2 gets initStatus. An index outside 0..size-1 matches no entry, so every
     * entry gets initStatus and none is flagged. An empty list does nothing.
     */
    public void selectItem(int index) {

        for (int i = 0; i < appointments.size(); i++) {
            if (i == index) {
                appointments.get(index).setCheckDayFalg(true);

            } else {
                appointments.get(i).initStatus();
            }
        }


    }

    /**
     * Builds a row in three passes: slot visibility from the time-info keys, then each slot's
     * colour, text and click handler from its status string. Each slot uses the same status
     * mapping: "0" is shown grey with the label 不开放 ("not open"), "2" grey with 已预订 ("booked"),
     * "3" orange with no label, and any other value, including "1" or null, beige with no label.
     * The status comparisons put the literal first, so a null status never throws and simply falls
     * through to the last case.
     */
    @Override
    public void onBindViewHolder(final TimeSlotHolder holder, final int position) {
        // Keeps RecyclerView from placing this holder in its pool for reuse at other positions.
        holder.setIsRecyclable(false);
        holder.appointment = appointments.get(position);
        holder.nameText.setText(appointments.get(position).getName());

        appointments.get(position).getTimegroup();
        //处理时间组
        JSONObject timeInfo = appointments.get(position).getTimeInfo();
        // Every slot is hidden first so that only hours listed in timeInfo show afterwards;
        // without this, a slot revealed on an earlier bind of this holder would stay visible.
        holder.time8.setVisibility(View.GONE);
        holder.time9.setVisibility(View.GONE);
        holder.time10.setVisibility(View.GONE);
        holder.time11.setVisibility(View.GONE);
        holder.time12.setVisibility(View.GONE);
        holder.time13.setVisibility(View.GONE);
        holder.time14.setVisibility(View.GONE);
        holder.time15.setVisibility(View.GONE);
        holder.time16.setVisibility(View.GONE);
        holder.time17.setVisibility(View.GONE);
        holder.time18.setVisibility(View.GONE);
        holder.time19.setVisibility(View.GONE);
        holder.time20.setVisibility(View.GONE);
        holder.time21.setVisibility(View.GONE);
        // A null timeInfo leaves every slot hidden. The tests below are separate ifs, not an else
        // chain, so each key is compared with every hour; keys that match no hour are ignored.
        // Example: keys "9" and "14" reveal only time9 and time14.
        if (timeInfo != null) {
            Iterator<String> iterator = timeInfo.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if ("9".equals(key))
                    holder.time9.setVisibility(View.VISIBLE);
                if ("10".equals(key))
                    holder.time10.setVisibility(View.VISIBLE);
                if ("11".equals(key))
                    holder.time11.setVisibility(View.VISIBLE);
                if ("12".equals(key))
                    holder.time12.setVisibility(View.VISIBLE);
                if ("13".equals(key))
                    holder.time13.setVisibility(View.VISIBLE);
                if ("14".equals(key))
                    holder.time14.setVisibility(View.VISIBLE);
                if ("15".equals(key))
                    holder.time15.setVisibility(View.VISIBLE);
                if ("16".equals(key))
                    holder.time16.setVisibility(View.VISIBLE);
                if ("17".equals(key))
                    holder.time17.setVisibility(View.VISIBLE);
                if ("18".equals(key))
                    holder.time18.setVisibility(View.VISIBLE);
                if ("19".equals(key))
                    holder.time19.setVisibility(View.VISIBLE);
                if ("20".equals(key))
                    holder.time20.setVisibility(View.VISIBLE);
                if ("21".equals(key))
                    holder.time21.setVisibility(View.VISIBLE);

            }
        }


//处理时间

        if ("0".equals(appointments.get(position).getTimeStatus9())) {
            // Status "0": plain grey background and a text label, with no click handler set in
            // this branch.
            holder.time9.setBackgroundColor(0xfff9f9f9);
            holder.time9.setText("不开放");
        } else if ("2".equals(appointments.get(position).getTimeStatus9())) {
            // Status "2": the same grey as "0", told apart from it only by the label.
            holder.time9.setBackgroundColor(0xfff9f9f9);
            holder.time9.setText("已预订");
        } else if ("3".equals(appointments.get(position).getTimeStatus9())) {
            holder.time9.setText("");
            // Status "3": the orange background, 0xffed6942, marks the slot as currently chosen.
            holder.time9.setBackgroundColor(0xffed6942);
            holder.time9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chosen slot sets its status back to "1", so the next bind paints
                    // it with the beige branch below.
                    appointments.get(position).setTimeStatus9("1");
                    // The status lives only in the bean; the view changes only when the rebind
                    // that this call requests runs.
                    notifyDataSetChanged();
                }
            });

        } else {
            // Every status other than "0", "2" and "3" lands here and is drawn as a selectable
            // slot.
            holder.time9.setText("");
            holder.time9.setBackgroundColor(0xfff7eee5);

            holder.time9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectItem runs first so that the other entries are reset before this one is
                    // marked. Because selectItem skips initStatus for this entry, the "3" set next
                    // is not undone. Trace: slot 9 of row 0 at "1" is tapped, selectItem(0) flags
                    // row 0 and resets rows 1 and up, the status becomes "3", and the rebind
                    // paints it orange.
                    selectItem(position);
                    appointments.get(position).setTimeStatus9("3");
                    // The whole list is redrawn rather than one item, because selectItem may have
                    // changed every other entry as well.
                    notifyDataSetChanged();
                }
            });

        }
        // Hours 10 through 21 repeat the pattern of hour 9. The "2" and "3" tests in several of
        // these blocks read holder.appointment, which is the same bean as
        // appointments.get(position) because it was assigned at the top of this method.
        if ("0".equals(appointments.get(position).getTimeStatus10())) {
            holder.time10.setBackgroundColor(0xfff9f9f9);
            holder.time10.setText("不开放");
        } else if ("2".equals(holder.appointment.getTimeStatus10())) {
            holder.time10.setBackgroundColor(0xfff9f9f9);
            holder.time10.setText("已预订");
        } else if ("3".equals(holder.appointment.getTimeStatus10())) {
            // The label is cleared because this holder may have shown 不开放 or 已预订 on an earlier
            // bind, when this slot had status "0" or "2".
            holder.time10.setText("");
            holder.time10.setBackgroundColor(0xffed6942);
            holder.time10.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The handler looks up the bean by the captured position when it is
                            // tapped, not when it is created; each rebind replaces it with a new
                            // handler.
                            appointments.get(position).setTimeStatus10("1");
                            notifyDataSetChanged();
                        }
                    }
            );
        } else {
            holder.time10.setText("");
            holder.time10.setBackgroundColor(0xfff7eee5);
            holder.time10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a slot here can change slots in other rows, since selectItem runs
                    // initStatus on every other entry.
                    selectItem(position);
                    appointments.get(position).setTimeStatus10("3");
                    notifyDataSetChanged();
                }
            });

        }
        if ("0".equals(appointments.get(position).getTimeStatus11())) {
            holder.time11.setBackgroundColor(0xfff9f9f9);
            holder.time11.setText("不开放");
        } else if ("2".equals(holder.appointment.getTimeStatus11())) {
            holder.time11.setBackgroundColor(0xfff9f9f9);
            holder.time11.setText("已预订");
        } else if ("3".equals(holder.appointment.getTimeStatus11())) {
            holder.time11.setText("");
            holder.time11.setBackgroundColor(0xffed6942);
            holder.time11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a chosen slot does not call selectItem, so the other entries
                            // and the day flag stay as they are.
                            appointments.get(position).setTimeStatus11("1");
                            notifyDataSetChanged();
                        }
                    }
            );
        } else {
            holder.time11.setText("");
            holder.time11.setBackgroundColor(0xfff7eee5);
            holder.time11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                    // Tapping a second free slot in the same row after a first one leaves both at
                    // "3", because this entry is excluded from initStatus.
                    appointments.get(position).setTimeStatus11("3");
                    notifyDataSetChanged();
                }
            });

        }
        if ("0".equals(appointments.get(position).getTimeStatus12())) {
            holder.time12.setBackgroundColor(0xfff9f9f9);
            holder.time12.setText("不开放");
        } else if ("2".equals(holder.appointment.getTimeStatus12())) {
            holder.time12.setBackgroundColor(0xfff9f9f9);
            holder.time12.setText("已预订");
        } else if ("3".equals(holder.appointment.getTimeStatus12())) {
            holder.time12.setText("");
            holder.time12.setBackgroundColor(0xffed6942);
            holder.time12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appointments.get(position).setTimeStatus12("1");
                            // After this update the rebind reads status "1", which falls through
                            // to the beige branch.
                            notifyDataSetChanged();
                        }
                    }
            );
        } else {
            holder.time12.setText("");
            holder.time12.setBackgroundColor(0xfff7eee5);
            holder.time12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectItem(position);

                    // Runs after selectItem, so the "3" set here survives for this entry.
                    appointments.get(position).setTimeStatus12("3");
                    notifyDataSetChanged();
                }
            });

        }
        // Visibility and status are independent: a slot hidden by the timeInfo pass is still
        // painted and given a handler here, it is just not shown.
        if ("0".equals(appointments.get(position).getTimeStatus13())) {
            holder.time13.setBackgroundColor(0xfff9f9f9);
            holder.time13.setText("不开放");
        } else if ("2".equals(holder.appointment.getTimeStatus13())) {
            holder.time13.setBackgroundColor(0xfff9f9f9);
            holder.time13.setText("已预订");
        } else if ("3".equals(holder.appointment.getTimeStatus13())) {
            holder.time13.setText("");
            holder.time13.setBackgroundColor(0xffed6942);
            holder.time13.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same return to "1" as the earlier hours; the setter used matches the
                            // slot's hour.
                            appointments.get(position).setTimeStatus13("1");
                            notifyDataSetChanged();
                        }
                    }
            );
        } else {
            holder.time13.setText("");
            holder.time13.setBackgroundColor(0xfff7eee5);
            holder.time13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With two rows, if row 1 holds a chosen slot and slot 13 of row 0 is tapped,
                    // row 1 is passed to initStatus before row 0's slot becomes "3".
                    selectItem(position);
                    appointments.get(position).setTimeStatus13("3");
                    notifyDataSetChanged();
                }
            });

        }
        if ("0".equals(appointments.get(position).getTimeStatus14())) {
            holder.time14.setBackgroundColor(0xfff9f9f9);
            holder.time14.setText("不开放");
        } else if ("2".equals(holder.appointment.getTimeStatus14())) {
            holder.time14.setBackgroundColor(0xfff9f9f9);
            holder.time14.setText("已预订");
        } else if ("3".equals(holder.appointment.getTimeStatus14())) {
            holder.time14.setText("");
            // 0xffed6942 and the colours below are ARGB ints with an alpha of ff, so each
            // background is fully opaque.
            holder.time14.setBackgroundColor(0xffed6942);
            holder.time14.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appointments.get(position).setTimeStatus14("1");
                            notifyDataSetChanged();
                        }
                    }
            );
        } else {
            holder.time14.setText("");
            holder.time14.setBackgroundColor(0xfff7eee5);
            holder.time14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectItem takes the row position, not the hour, and flags the whole entry.
                    selectItem(position);
                    appointments.get(position).setTimeStatus14("3");
                    notifyDataSetChanged();
                }
            });

        }
        if ("0".equals(appointments.get(position).getTimeStatus15())) {
            holder.time15.setBackgroundColor(0xfff9f9f9);
            holder.time15.setText("不开放");
        } else if ("2".equals(holder.appointment.getTimeStatus15())) {
            holder.time15.setBackgroundColor(0xfff9f9f9);
            holder.time15.setText("已预订");
        } else if ("3".equals(holder.appointment.getTimeStatus15())) {
            holder.time15.setText("");
            holder.time15.setBackgroundColor(0xffed6942);
            holder.time15.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deselecting rewrites only this slot's status; other slots of this
                            // entry keep theirs.
                            appointments.get(position).setTimeStatus15("1");
                            notifyDataSetChanged();
                        }
                    }
            );
        } else {
            holder.time15.setText("");
            holder.time15.setBackgroundColor(0xfff7eee5);
            holder.time15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                    // Every free slot's handler follows the same order: select the row, set "3",
                    // then redraw.
                    appointments.get(position).setTimeStatus15("3");
                    notifyDataSetChanged();
                }
            });

        }
        if ("0".equals(appointments.get(position).getTimeStatus16())) {
            holder.time16.setBackgroundColor(0xfff9f9f9);
            holder.time16.setText("不开放");
        } else if ("2".equals(holder.appointment.getTimeStatus16())) {
            holder.time16.setBackgroundColor(0xfff9f9f9);
            holder.time16.setText("已预订");
        } else if ("3".equals(holder.appointment.getTimeStatus16())) {
            holder.time16.setText("");
            holder.time16.setBackgroundColor(0xffed6942);
            holder.time16.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is redrawn, not just this row, matching the select path
                            // above.
                            appointments.get(position).setTimeStatus16("1");
                            notifyDataSetChanged();
                        }
                    }
            );
        } else {
            holder.time16.setText("");
            holder.time16.setBackgroundColor(0xfff7eee5);
            holder.time16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                    // The hour encoded in the setter name is the only difference between these
                    // handlers.
                    appointments.get(position).setTimeStatus16("3");
                    notifyDataSetChanged();
                }
            });

        }
        // Hour 17 keeps the mapping of the earlier hours: "0" and "2" are grey labelled states,
        // "3" is chosen.
        if ("0".equals(appointments.get(position).getTimeStatus17())) {
            holder.time17.setBackgroundColor(0xfff9f9f9);
            holder.time17.setText("不开放");
        } else if ("2".equals(holder.appointment.getTimeStatus17())) {
            holder.time17.setBackgroundColor(0xfff9f9f9);
            holder.time17.setText("已预订");
        } else if ("3".equals(holder.appointment.getTimeStatus17())) {
            holder.time17.setText("");
            holder.time17.setBackgroundColor(0xffed6942);
            holder.time17.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appointments.get(position).setTimeStatus17("1");
                            notifyDataSetChanged();
                        }
                    }
            );
        } else {
            holder.time17.setText("");
            holder.time17.setBackgroundColor(0xfff7eee5);
            holder.time17.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                    appointments.get(position).setTimeStatus17("3");
                    notifyDataSetChanged();
                }
            });

        }
        // From hour 18 on, every test reads the bean from the list by position again; the result
        // is the same as reading holder.appointment.
        if ("0".equals(appointments.get(position).getTimeStatus18())) {
            holder.time18.setBackgroundColor(0xfff9f9f9);
            holder.time18.setText("不开放");
        } else if ("2".equals(appointments.get(position).getTimeStatus18())) {
            holder.time18.setBackgroundColor(0xfff9f9f9);
            holder.time18.setText("已预订");
        } else if ("3".equals(appointments.get(position).getTimeStatus18())) {
            holder.time18.setText("");
            holder.time18.setBackgroundColor(0xffed6942);
            holder.time18.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns slot 18 to "1", so the next bind shows it as free again.
                    appointments.get(position).setTimeStatus18("1");
                    notifyDataSetChanged();
                }
            });

        } else {
            holder.time18.setText("");
            holder.time18.setBackgroundColor(0xfff7eee5);

            holder.time18.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                    // Marks slot 18 as chosen after the row is selected.
                    appointments.get(position).setTimeStatus18("3");
                    notifyDataSetChanged();
                }
            });

        }
        if ("0".equals(appointments.get(position).getTimeStatus19())) {
            holder.time19.setBackgroundColor(0xfff9f9f9);
            holder.time19.setText("不开放");
        } else if ("2".equals(appointments.get(position).getTimeStatus19())) {
            holder.time19.setBackgroundColor(0xfff9f9f9);
            holder.time19.setText("已预订");
        } else if ("3".equals(appointments.get(position).getTimeStatus19())) {
            holder.time19.setText("");
            holder.time19.setBackgroundColor(0xffed6942);
            holder.time19.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns slot 19 to "1", making it free again on the next bind.
                    appointments.get(position).setTimeStatus19("1");
                    notifyDataSetChanged();
                }
            });

        } else {
            holder.time19.setText("");
            holder.time19.setBackgroundColor(0xfff7eee5);

            holder.time19.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                    // Marks slot 19 as chosen once selectItem has reset the other rows.
                    appointments.get(position).setTimeStatus19("3");
                    notifyDataSetChanged();
                }
            });

        }
        if ("0".equals(appointments.get(position).getTimeStatus20())) {
            holder.time20.setBackgroundColor(0xfff9f9f9);
            holder.time20.setText("不开放");
        } else if ("2".equals(appointments.get(position).getTimeStatus20())) {
            holder.time20.setBackgroundColor(0xfff9f9f9);
            holder.time20.setText("已预订");
        } else if ("3".equals(appointments.get(position).getTimeStatus20())) {
            holder.time20.setText("");
            holder.time20.setBackgroundColor(0xffed6942);
            holder.time20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns slot 20 to "1"; the rebind repaints it beige.
                    appointments.get(position).setTimeStatus20("1");
                    notifyDataSetChanged();
                }
            });

        } else {
            holder.time20.setText("");
            holder.time20.setBackgroundColor(0xfff7eee5);

            holder.time20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                    // Marks slot 20 as chosen; the full redraw picks up changes in other rows too.
                    appointments.get(position).setTimeStatus20("3");
                    notifyDataSetChanged();
                }
            });

        }
        // Hour 21 is the last slot handled; its status mapping matches the others.
        if ("0".equals(appointments.get(position).getTimeStatus21())) {
            holder.time21.setBackgroundColor(0xfff9f9f9);
            holder.time21.setText("不开放");
        } else if ("2".equals(appointments.get(position).getTimeStatus21())) {
            holder.time21.setBackgroundColor(0xfff9f9f9);
            holder.time21.setText("已预订");
        } else if ("3".equals(appointments.get(position).getTimeStatus21())) {
            holder.time21.setText("");
            holder.time21.setBackgroundColor(0xffed6942);
            holder.time21.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appointments.get(position).setTimeStatus21("1");
                            notifyDataSetChanged();
                        }
                    }
            );
        } else {
            holder.time21.setText("");
            holder.time21.setBackgroundColor(0xfff7eee5);
            holder.time21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                    // Marks slot 21 as chosen after selectItem, the same order as every earlier
                    // hour.
                    appointments.get(position).setTimeStatus21("3");
                    notifyDataSetChanged();
                }
            });

        }
        holder.root.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View appointment) {

            }
        });
    }

    @Override
    public TimeSlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appointment_h_list_layout, parent, false);
        return new TimeSlotHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per bean; selecting and deselecting never change the list size, so this count is
        // stable across taps.
        return appointments.size();

    }


}
