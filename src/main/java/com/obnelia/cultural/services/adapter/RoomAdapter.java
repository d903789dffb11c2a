package com.obnelia.cultural.services.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.AppointmentInfoActivity;
import com.obnelia.cultural.services.bean.RoomItem;

import java.util.List;

/**
 * Rooms of a venue (the older venue screen): image, name, area, capacity and a label chosen by the
 * isorder flag, as in RoomListAdapter. A tap opens the room's booking screen with its id.
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {

    /**
     * The caller's own list: it is refilled in place and then notified, so it is kept, not copied.
     */
    private final List<RoomItem> items;
    /**
     * Taken from the parent in onCreateViewHolder, which runs before the first bind.
     */
    private Context context;

    public RoomAdapter(List<RoomItem> items) {
        this.items = items;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_fragment_list, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RoomViewHolder holder, int position) {
        holder.room = items.get(position);
        holder.nameText.setText(holder.room.getTitle());
        // Area and capacity arrive as display text ("面积120平方", "可容纳50人").
        holder.areaText.setText(holder.room.getArea());
        holder.capacityText.setText(holder.room.getCapacity());
        // The thumb is a whole URL (the venue screen prefixes the base URL).
        if (!TextUtils.isEmpty(holder.room.getThumb())) {
            Picasso.with(context).load(holder.room.getThumb()).into(holder.image);
        } else {
            holder.image.setImageResource(R.mipmap.default_icon);
        }
        // Only the exact string "1" gets the free-booking label, as in RoomListAdapter.
        if ("1".equals(holder.room.getIsOrder())) {
            holder.orderText.setText("免费预定");
        } else {
            holder.orderText.setText("查看详情");
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads holder.room at tap time, so a recycled row opens the room it shows now.
                Intent intent = new Intent(context, AppointmentInfoActivity.class);
                intent.putExtra("id", holder.room.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView nameText;
        public final ImageView image;
        public final TextView areaText;
        public final TextView capacityText;
        public final TextView orderText;

        public RoomItem room;

        public RoomViewHolder(View root) {
            super(root);
            this.root = root;
            nameText = (TextView) root.findViewById(R.id.name);
            image = (ImageView) root.findViewById(R.id.img);
            areaText = (TextView) root.findViewById(R.id.home_number);
            capacityText = (TextView) root.findViewById(R.id.people_number);
            orderText = (TextView) root.findViewById(R.id.text_order);
            // The row has an address line; a room of the venue being shown needs none.
            root.findViewById(R.id.address).setVisibility(View.GONE);
        }
    }
}
