/*
 * Shows notices in a RecyclerView, one row per message bean with its name as title, its add time
 * formatted by DateUtils.formatTime, and its info text. Each holder looks up its three text views
 * once, and binding only copies values from the bean at that position.
 */
package com.obnelia.cultural.services.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.MessageBean;
import com.obnelia.cultural.services.util.DateUtils;

import java.util.List;

public class MessageAdapter
        extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * The caller's list, read by position on every bind.
     */
    private final List<MessageBean> items;

    public MessageAdapter(List<MessageBean> items) {
        this.items = items;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_set_message_notice_listview, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, final int position) {
        // Keeps the bound message on the holder so later reads in this bind use the same bean.
        holder.message = items.get(position);
        holder.titleView.setText(holder.message.getName());
        // The raw add time is passed to DateUtils.formatTime, which produces the text shown.
        holder.timeView.setText(DateUtils.formatTime(holder.message.getAddTime()));
        holder.contentView.setText(holder.message.getInfo());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row view and its three text views once per inflated layout.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView timeView;
        public final TextView contentView;
        public MessageBean message;

        public MessageViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.text_title);
            timeView = view.findViewById(R.id.text_time);
            contentView = view.findViewById(R.id.text_message);
        }
    }
}
