/*
 * Lists videos in a RecyclerView showing name, add time, view count and a thumbnail. Tapping a row
 * opens VideoPlayerActivity with the video's id as the "id" extra. The Context stored in
 * onCreateViewHolder serves both Picasso and the activity launch, so binding must follow holder
 * creation.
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
import com.obnelia.cultural.services.bean.VideoBean;
import com.obnelia.cultural.services.home.VideoPlayerActivity;

import java.util.List;

public class VideoLikeAdapter extends RecyclerView.Adapter<VideoLikeAdapter.VideoLikeViewHolder> {

	private final List<VideoBean> items;
	/**
	 * Assigned in onCreateViewHolder; null until the first holder exists.
	 */
	private Context context;

	public VideoLikeAdapter(List<VideoBean> items) {
		this.items = items;
	}

	@Override
    public void onBindViewHolder(final VideoLikeViewHolder holder, final int position) {
		holder.item = items.get(position);
		holder.nameView.setText(items.get(position).getName());
		holder.timeView.setText(items.get(position).getAddTime());
		holder.countView.setText(items.get(position).getPageView());
		// A thumbnail string that is empty after trimming skips the load, and the ImageView is
		// left as it was, so a reused holder keeps whatever image it showed before. getImg must
		// not be null here, since trim is called on it.
		if (!items.get(position).getImg().trim().isEmpty()) {
			// The image string is used as a full URL, with no base prefix added.
			RequestCreator request = Picasso.with(context).load(items.get(position).getImg());
			request.centerCrop();
            request.fit();
            request.into(holder.imageView);
		}

		// The listener captures this bind's position, which is why the parameter is final. It then
		// looks the id up in items at that index when the tap happens.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VideoPlayerActivity.class);
				intent.putExtra("id", items.get(position).getId());
				context.startActivity(intent);
			}
		});
	}

	@Override
	public VideoLikeViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		context = parent.getContext();
		View view = LayoutInflater.from(parent.getContext())
        		.inflate(R.layout.video_like_r_layout, parent, false);
		return new VideoLikeViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public class VideoLikeViewHolder extends RecyclerView.ViewHolder {
		public final View rootView;
		public final ImageView imageView;
		public final TextView nameView;
		public final TextView timeView;
        public final TextView countView;
		public VideoBean item;
		public VideoLikeViewHolder(View view) {
			super(view);
            rootView = view;
			imageView = (ImageView) view.findViewById(R.id.img);
			nameView = (TextView) view.findViewById(R.id.text_name);
			timeView = (TextView) view.findViewById(R.id.text_time);
			countView = (TextView) view.findViewById(R.id.text_count);
		}
	}
}
