/*
 * Lists GalleryBean entries in a RecyclerView with a title and a rounded-corner thumbnail, and
 * reports row taps to a VrClickListener given by the caller. Thumbnail paths are relative and get
 * UrlConfig.baseUrl prefixed before loading. The Context used by Picasso is captured in
 * onCreateViewHolder, so each holder must be created before it is bound.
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
import com.obnelia.cultural.services.activitys.VirtualRealityListActivity;
import com.obnelia.cultural.services.bean.GalleryBean;
import com.obnelia.cultural.services.view.RoundCornerTransformation;

import java.util.List;

/**
 * VR列表适配器
 */
public class VirtualRealityAdapter extends RecyclerView.Adapter<VirtualRealityAdapter.VirtualRealityViewHolder> {

	private final List<GalleryBean> items;
	/**
	 * May be null, in which case row taps are ignored.
	 */
	private final VirtualRealityListActivity.VrClickListener listener;
	private Context context;

	public VirtualRealityAdapter(List<GalleryBean> items, VirtualRealityListActivity.VrClickListener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
    public void onBindViewHolder(final VirtualRealityViewHolder holder, int position) {
		// Stored on the holder so a later tap reports the item currently bound to it.
		holder.item = items.get(position);
		holder.titleView.setText(holder.item.getTitle());
		// fit sizes the request to the ImageView so that centerCrop has target dimensions, and
		// RoundCornerTransformation then rounds the cropped bitmap.
		RequestCreator request = Picasso.with(context).load(UrlConfig.baseUrl + items.get(position).getThumb());
		request.centerCrop();
		request.fit();
		request.transform(new RoundCornerTransformation(context));
		request.into(holder.imageView);
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Passes the holder's current item, not one captured by position at bind time.
					listener.onVrClick(holder.item);
				}
			}
		});
	}

	@Override
	public VirtualRealityViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		context = parent.getContext();
		View view = LayoutInflater.from(parent.getContext())
        		.inflate(R.layout.virtual_reality_item, parent, false);
		return new VirtualRealityViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public class VirtualRealityViewHolder extends RecyclerView.ViewHolder {
		public final View rootView;
		public final TextView titleView;
		public final TextView contentView;
		public final ImageView imageView;
		public GalleryBean item;
		public VirtualRealityViewHolder(View view) {
			super(view);
            rootView = view;
			titleView = (TextView) view.findViewById(R.id.name);
			contentView = (TextView) view.findViewById(R.id.content);
			imageView = (ImageView) view.findViewById(R.id.img);
		}

		@Override
		public String toString() {
			// Appends the content view's current text in quotes to the default holder description.
			return super.toString() + " '" + contentView.getText() + "'";
		}
	}
}
