/*
 * Lists ShakeBean entries in a RecyclerView showing name, info text and a rounded-corner image.
 * Tapping either the row or its shake icon opens ShakeActivity. The Context captured in
 * onCreateViewHolder is reused during binding for Picasso and for starting the activity, so a
 * holder must be created before it is bound.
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
import com.obnelia.cultural.services.activitys.ShakeActivity;
import com.obnelia.cultural.services.bean.ShakeBean;
import com.obnelia.cultural.services.view.RoundCornerTransformation;

import java.util.List;

/**
 * shake链接适配器
 */
public class ShakeAdapter extends RecyclerView.Adapter<ShakeAdapter.ShakeViewHolder> {

	private final List<ShakeBean> items;
	/**
	 * Assigned each time a holder is created, from the parent RecyclerView; null before the first
	 * creation.
	 */
	private Context context;

	public ShakeAdapter(List<ShakeBean> items) {
		this.items = items;
	}

	@Override
    public void onBindViewHolder(final ShakeViewHolder holder, int position) {
		// The item is stored on the holder, though the click handlers below do not read it.
		holder.item = items.get(position);
		holder.nameView.setText(items.get(position).getName());
		holder.contentView.setText(items.get(position).getInfo());
		// The image string is loaded as given, with no base URL prefixed, and
		// RoundCornerTransformation reshapes the decoded bitmap before it is shown.
		RequestCreator request = Picasso.with(context).load(items.get(position).getImg());
		request.transform(new RoundCornerTransformation(context));
		request.into(holder.imageView);

		// Both listeners start the same activity with no extras, so which row was tapped does not
		// change what opens.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShakeActivity.class);
				context.startActivity(intent);
			}
		});
		holder.shakeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShakeActivity.class);
				context.startActivity(intent);
			}
		});
	}

	@Override
	public ShakeViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		context = parent.getContext();
		View view = LayoutInflater.from(parent.getContext())
        		.inflate(R.layout.fragment_shakelist, parent, false);
		return new ShakeViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public class ShakeViewHolder extends RecyclerView.ViewHolder {
		public final View rootView;
		public final TextView nameView;
		public final TextView contentView;
		public final ImageView imageView;
        public final ImageView shakeImageView;
		public ShakeBean item;
		public ShakeViewHolder(View view) {
			super(view);
            rootView = view;
			nameView = (TextView) view.findViewById(R.id.name);
			contentView = (TextView) view.findViewById(R.id.content);
			imageView = (ImageView) view.findViewById(R.id.img);
			shakeImageView = (ImageView) view.findViewById(R.id.img_shake);
		}

		@Override
		public String toString() {
			// Appends the current content text in quotes to the default holder description.
			return super.toString() + " '" + contentView.getText() + "'";
		}
	}
}
