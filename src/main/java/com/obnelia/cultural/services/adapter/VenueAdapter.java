/*
 * Binds VenueBean entries to venue rows in a RecyclerView and hands row taps back to a
 * VenueClickListener supplied by the caller instead of navigating itself. Each bind fills name,
 * opening time and address, plus a line combining the activity and room counts. It also loads an
 * image from UrlConfig.baseUrl plus the venue's image path. The Context used by Picasso comes from
 * the parent in onCreateViewHolder, so a holder must be created before it is bound.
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
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activitys.VenueListFragment;
import com.obnelia.cultural.services.bean.VenueBean;

import java.util.List;

/**
 * 场馆列表适配器
 */
public class VenueAdapter extends RecyclerView.Adapter<VenueAdapter.VenueViewHolder> {

    private final List<VenueBean> items;
    /**
     * May be null, in which case row taps do nothing.
     */
    private final VenueListFragment.VenueClickListener listener;
    private Context context;

    public VenueAdapter(List<VenueBean> items, VenueListFragment.VenueClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final VenueViewHolder holder, int position) {
        // Stored on the holder so the click handler reports the venue bound at the time of the tap
        // rather than a captured index.
        holder.item = items.get(position);
        holder.nameView.setText(items.get(position).getName());
        holder.openTimeView.setText(items.get(position).getdateTime());
        holder.addressView.setText(items.get(position).getAddress());
        // Both counts are joined into one label; for example an activity count of 3 and a room
        // count of 2 give "3个线上活动,2个活动室".
        holder.infoView.setText(items.get(position).getActivitycount() + "个线上活动,"
                + items.get(position).getRoomcount() + "个活动室");
        String url  = UrlConfig.baseUrl + items.get(position).getImg();
        // The image path is relative, so it is prefixed with UrlConfig.baseUrl before loading into
        // the row's ImageView.
        RequestCreator request = Picasso.with(context).load(UrlConfig.baseUrl + items.get(position).getImg());
        request.centerCrop();
        request.into(holder.imageView);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter be built without a listener.
                if (null != listener) {
                    listener.onVenueClick(holder.item);
                }
            }
        });
    }

    @Override
    public VenueViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_venue, parent, false);
        return new VenueViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VenueViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameView;
        public final TextView openTimeView;
        public final TextView addressView;
        public final TextView infoView;
        public final ImageView imageView;
        public VenueBean item;

        public VenueViewHolder(View view) {
            super(view);
            rootView = view;
            nameView = (TextView) view.findViewById(R.id.name);
            openTimeView = (TextView) view.findViewById(R.id.text_opentime);
            addressView = (TextView) view.findViewById(R.id.text_address);
            infoView = (TextView) view.findViewById(R.id.text_info);
            imageView = (ImageView) view.findViewById(R.id.img);
        }

        @Override
        public String toString() {
            // Appends the venue name in quotes to the default holder description.
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }
}
