/*
 * Shows gallery items as RecyclerView rows with a title and a thumbnail. Picasso loads each
 * thumbnail from the base URL plus the item's thumb path, then centre-crops it, fits it and rounds
 * its corners. Taps are forwarded to the GalleryActivity listener along with the bean currently
 * bound to that row. The Context used for image loading is captured in onCreateViewHolder, which
 * RecyclerView always calls before it binds a holder.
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
import com.obnelia.cultural.services.activitys.GalleryActivity;
import com.obnelia.cultural.services.bean.GalleryBean;
import com.obnelia.cultural.services.view.RoundCornerTransformation;

import java.util.List;

public class GalleryAdapter
        extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private final List<GalleryBean> items;
    private final GalleryActivity.OnItemClickListener listener;
    /**
     * Assigned from the parent in onCreateViewHolder; null until the first holder is created.
     */
    private Context context;

    public GalleryAdapter(List<GalleryBean> items, GalleryActivity.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_gallery_item, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, final int position) {
        holder.item = items.get(position);
        holder.titleView.setText(holder.item.getTitle());
        // fit() waits until the ImageView has been measured and then sizes the request to its
        // bounds, and centerCrop fills those bounds.
        RequestCreator builder = Picasso.with(context).load(UrlConfig.baseUrl + items.get(position).getThumb());
        builder.centerCrop();
        builder.fit();
        builder.transform(new RoundCornerTransformation(context));
        builder.into(holder.imageView);

        // Reads holder.item when the tap happens, so a recycled holder reports the bean it is
        // bound to at that moment.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; taps are then ignored.
                if (null != listener) {
                    listener.onItemClick(holder.item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks each row view up once per inflated layout.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView contentView;
        public final ImageView imageView;
        public GalleryBean item;

        public GalleryViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.name);
            contentView = view.findViewById(R.id.content);
            imageView = view.findViewById(R.id.img);
        }

        /**
         * Adds the content view's text in quotes after the default holder description.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + contentView.getText() + "'";
        }
    }
}
