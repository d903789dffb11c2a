/*
 * Shows search results in a RecyclerView and routes a tap to a detail screen chosen by the
 * result's type string. onCreateViewHolder inflates the row and records the parent's Context.
 * onBindViewHolder later uses that Context for Picasso and for starting activities, so binding
 * relies on a holder having been created first. Each bind fills title, description, thumbnail and
 * formatted time, then attaches a click listener. That listener reads the item stored on the
 * holder when the click happens. A type that matches no branch opens the item's URL in
 * VRWebviewActivity.
 */
package com.obnelia.cultural.services.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.obnelia.cultural.services.activitys.AppointmentInfoActivity;
import com.obnelia.cultural.services.activitys.CulturalInfoActivity;
import com.obnelia.cultural.services.activitys.DiscoveryInfoActivity;
import com.obnelia.cultural.services.activitys.GalleryInfoActivity;
import com.obnelia.cultural.services.activitys.VRWebviewActivity;
import com.obnelia.cultural.services.bean.SearchEntity;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.venue.VenueInfoActivity;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchViewHolder> {

    private final List<SearchEntity.Datate> items;
    /**
     * Assigned only in onCreateViewHolder; it stays null until the first holder is created.
     */
    private Context context;

    public SearchResultAdapter(List<SearchEntity.Datate> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final SearchViewHolder holder, int position) {
        // The item is kept on the holder so the click listener below reads the item the holder is
        // bound to when tapped, not a position captured at bind time.
        holder.item = items.get(position);
        holder.titleView.setText(holder.item.getTitle());
        holder.infoView.setText(holder.item.getDescription());
        // The thumbnail path is appended to UrlConfig.baseUrl, so getThumb is expected to return a
        // path relative to that base. Picasso's centerCrop needs a target size, which fit supplies
        // from the ImageView's measured bounds.
        RequestCreator request = Picasso.with(context).load(UrlConfig.baseUrl + holder.item.getThumb());
        request.centerCrop();
        request.fit();
        request.into(holder.thumbView);
        holder.timeView.setText(DateUtils.formatTime(holder.item.getInputtime()));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listed type string opens its own detail activity and passes the content id
                // as a String extra named "id". Comparing from the literal side means a null type
                // throws no exception and falls through to the final else.
                if ("activity".equals(holder.item.getType())) {
                    Intent intent = new Intent(context, CulturalInfoActivity.class);
                    intent.putExtra("id", String.valueOf(holder.item.getContentid()));
                    context.startActivity(intent);
                } else if ("notice".equals(holder.item.getType())) {
                    Intent intent = new Intent(context, DiscoveryInfoActivity.class);
                    intent.putExtra("id", String.valueOf(holder.item.getContentid()));
                    context.startActivity(intent);
                } else if ("room".equals(holder.item.getType())) {
                    Intent intent = new Intent(context, AppointmentInfoActivity.class);
                    intent.putExtra("id", String.valueOf(holder.item.getContentid()));
                    context.startActivity(intent);
                } else if ("facility".equals(holder.item.getType())) {
                    Intent intent = new Intent(context, VenueInfoActivity.class);
                    intent.putExtra("id", String.valueOf(holder.item.getContentid()));
                    context.startActivity(intent);
                } else if ("facility".equals(holder.item.getType())) {
                    Intent intent = new Intent(context, VRWebviewActivity.class);
                    intent.putExtra("url", String.valueOf(holder.item.getUrl()));
                    context.startActivity(intent);
                } else if ("gallery".equals(holder.item.getType())) {
                    Intent intent = new Intent(context, GalleryInfoActivity.class);
                    intent.putExtra("id", String.valueOf(holder.item.getContentid()));
                    context.startActivity(intent);
                } else {
                    String url = holder.item.getUrl();
                    if (!url.contains("http://") && !url.contains("https://")) {
                        url = UrlConfig.baseUrl + url;
                    }
                    Intent intent = new Intent(context, VRWebviewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public SearchViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Caches the Context for binding and clicks. Inflating with attachToRoot false applies the
        // parent's layout params but leaves adding the view to the RecyclerView.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_fragment_listview, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView thumbView;
        public final TextView infoView;
        public final TextView titleView;
        public final TextView timeView;
        /**
         * Public and reassigned on each bind, so it always reflects the latest binding of this
         * holder.
         */
        public SearchEntity.Datate item;

        public SearchViewHolder(View view) {
            super(view);
            rootView = view;
            thumbView = (ImageView) view.findViewById(R.id.img);
            titleView = (TextView) view.findViewById(R.id.text_title);
            infoView = (TextView) view.findViewById(R.id.text_info);
            timeView = (TextView) view.findViewById(R.id.text_time);
        }
    }
}
