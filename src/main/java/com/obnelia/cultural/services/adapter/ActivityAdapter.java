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
import com.obnelia.cultural.services.activitys.CulturalInfoActivity;
import com.obnelia.cultural.services.bean.ActivityItem;

import java.util.List;

/**
 * Activities of a venue (the older venue screen): image, title, date range and type. A tap opens
 * the activity's detail screen with its id.
 */
public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {

    /**
     * The caller's own list: it is refilled in place and then notified, so it is kept, not copied.
     */
    private final List<ActivityItem> items;
    /**
     * Taken from the parent in onCreateViewHolder, which runs before the first bind.
     */
    private Context context;

    public ActivityAdapter(List<ActivityItem> items) {
        this.items = items;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_culture, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ActivityViewHolder holder, int position) {
        holder.item = items.get(position);
        holder.titleView.setText(holder.item.getTitle());
        // The date is already "start 至 end", as the venue screen builds it.
        holder.dateView.setText(holder.item.getDate());
        holder.typeView.setText(holder.item.getType());
        // The thumb is a whole URL (the venue screen prefixes the base URL). A missing thumb keeps
        // the layout's default image.
        if (!TextUtils.isEmpty(holder.item.getThumb())) {
            Picasso.with(context).load(holder.item.getThumb()).into(holder.imageView);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.mipmap.default_icon);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads holder.item at tap time, so a recycled row opens the activity it shows now.
                Intent intent = new Intent(context, CulturalInfoActivity.class);
                intent.putExtra("id", holder.item.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView dateView;
        public final TextView typeView;
        public ActivityItem item;

        public ActivityViewHolder(View view) {
            super(view);
            rootView = view;
            imageView = (ImageView) view.findViewById(R.id.item_culture_iv);
            titleView = (TextView) view.findViewById(R.id.item_culture_name);
            dateView = (TextView) view.findViewById(R.id.item_culture_time);
            typeView = (TextView) view.findViewById(R.id.item_culture_status);
            // The row has an address line, which an activity of a venue does not need.
            view.findViewById(R.id.item_culture_address).setVisibility(View.GONE);
        }
    }
}
