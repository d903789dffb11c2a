/*
 * Lists hobby names as toggleable chips. Tapping a row flips the hobby's flag and redraws the
 * whole list, and each bind picks a highlighted or plain background from that flag. The flags live
 * in the beans of the caller's list, so the caller reads the selections back from that same list.
 */
package com.obnelia.cultural.services.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.HobbyBean;

import java.util.List;

public class HobbyAdapter
        extends RecyclerView.Adapter<HobbyAdapter.HobbyViewHolder> {

    private final List<HobbyBean> items;

    public HobbyAdapter(List<HobbyBean> items) {
        this.items = items;
    }

    @Override
    public HobbyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_hobby_list, parent, false);
        return new HobbyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HobbyViewHolder holder, final int position) {

        // Keeps the bound hobby on the holder.
        holder.hobby = items.get(position);
        holder.nameView.setText(items.get(position).getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag of the bean at the position captured when the row was bound.
                // notifyDataSetChanged rebinds every row, so the background below shows the new
                // flag.
                items.get(position).setFlag(!items.get(position).getFlag());
                notifyDataSetChanged();
            }
        });

        // Both branches set a background because holders are reused between rows with different
        // flags.
        if (items.get(position).getFlag()) {
            holder.nameView.setBackgroundResource(R.drawable.honey_text_color_shape);
        } else {
            holder.nameView.setBackgroundResource(R.drawable.honey_text_shape);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row view and its name view once per inflated layout.
     */
    public class HobbyViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameView;
        public HobbyBean hobby;

        public HobbyViewHolder(View view) {
            super(view);
            rootView = view;
            nameView = view.findViewById(R.id.name);
        }

        @Override
        public String toString() {
            return super.toString() + "'";
        }
    }
}
