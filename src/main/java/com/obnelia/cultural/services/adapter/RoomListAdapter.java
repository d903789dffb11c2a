/*
 * Binds a list of AppointmentBean rooms into cards showing name, image, address, area, capacity
 * and an action label. The context saved while a holder is created is used by Picasso when later
 * binds load each image from the base URL plus the bean's image path. Tapping a card passes the
 * bean bound to that card to the fragment's listener, if one was given.
 */
package com.obnelia.cultural.services.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activitys.RoomListFragment;
import com.obnelia.cultural.services.bean.AppointmentBean;

import java.util.List;

public class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.RoomViewHolder> {

    private final List<AppointmentBean> items;
    private final RoomListFragment.OnAppointmentClickListener listener;
    /**
     * Set in onCreateViewHolder, which RecyclerView calls before any bind, so it is set by the
     * time the image load reads it.
     */
    private Context context;

    public RoomListAdapter(List<AppointmentBean> items, RoomListFragment.OnAppointmentClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RoomViewHolder holder, int position) {
        holder.room = items.get(position);
        holder.nameText.setText(items.get(position).getName());
        // The image address is built by joining UrlConfig.baseUrl and the bean's image path;
        // Picasso then loads it into the image view.
        Picasso.with(context).load(UrlConfig.baseUrl + items.get(position).getImg()).into(holder.image);
        holder.addressText.setText(items.get(position).getAddress());
        // Example: an area of "120" shows 面积120㎡ ("area 120 ㎡"), and 50 persons shows 可容纳50人
        // ("holds 50 people").
        holder.homeNumberText.setText("面积" + items.get(position).getArea() + "㎡");
        holder.peopleNumberText.setText("可容纳" + items.get(position).getPersons() + "人");

        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Passes holder.room, set at the top of each bind, so the listener always gets
                    // the bean currently shown on this card.
                    listener.onAppointmentClick(holder.room);
                }
            }
        });
        // Only the string "1" shows 免费预定 ("free booking"); any other value, including null, shows
        // 查看详情 ("view details").
        if ("1".equals(items.get(position).getIsorder())) {
            holder.orderText.setText("免费预定");
        } else {
            holder.orderText.setText("查看详情");
        }

    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_fragment_list, parent, false);

        return new RoomViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView nameText;
        public final ImageView image;

        public final TextView addressText;
        public final TextView homeNumberText;
        public final TextView peopleNumberText;
        public final TextView orderText;

        public AppointmentBean room;

        public RoomViewHolder(View root) {
            super(root);
            this.root = root;
            nameText = (TextView) root.findViewById(R.id.name);
            image = (ImageView) root.findViewById(R.id.img);
            addressText = (TextView) root.findViewById(R.id.address);
            homeNumberText = (TextView) root.findViewById(R.id.home_number);
            peopleNumberText = (TextView) root.findViewById(R.id.people_number);
            orderText = (TextView) root.findViewById(R.id.text_order);
        }

        @Override
        public String toString() {
            // Adds a single quote to the default holder description.
            return super.toString() + "'";
        }
    }
}
