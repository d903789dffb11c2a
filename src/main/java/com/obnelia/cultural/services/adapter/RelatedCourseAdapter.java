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
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.VideoPlayerActivity;
import com.obnelia.cultural.services.activitys.WebPlayerActivity;
import com.obnelia.cultural.services.bean.Course;

import java.util.List;

/**
 * Courses related to the one playing (the older video player): picture, name, duration and views.
 * Works like VideoLikeAdapter; a tap opens the course in the player of its type.
 */
public class RelatedCourseAdapter extends RecyclerView.Adapter<RelatedCourseAdapter.CourseViewHolder> {

    private final List<Course> items;
    private Context context;

    public RelatedCourseAdapter(List<Course> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final CourseViewHolder holder, int position) {
        holder.item = items.get(position);
        holder.nameView.setText(holder.item.getName());
        holder.timeView.setText(holder.item.getTotalDuration());
        holder.countView.setText(holder.item.getPageView());
        // The picture is a whole URL, or null when the course has none; then the layout's default
        // image is shown.
        if (!TextUtils.isEmpty(holder.item.getPicture())) {
            RequestCreator request = Picasso.with(context).load(holder.item.getPicture());
            request.centerCrop();
            request.fit();
            request.into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.mipmap.default_icon);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Course type "3" is a web course and opens the web player, as in the video list;
                // any other type opens this player again. Both read the id under "id".
                Intent intent;
                if ("3".equals(holder.item.getCourseType())) {
                    intent = new Intent(context, WebPlayerActivity.class);
                } else {
                    intent = new Intent(context, VideoPlayerActivity.class);
                }
                intent.putExtra("id", holder.item.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public CourseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_like_r_layout, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView imageView;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView countView;
        public Course item;

        public CourseViewHolder(View view) {
            super(view);
            rootView = view;
            imageView = (ImageView) view.findViewById(R.id.img);
            nameView = (TextView) view.findViewById(R.id.text_name);
            timeView = (TextView) view.findViewById(R.id.text_time);
            countView = (TextView) view.findViewById(R.id.text_count);
        }
    }
}
