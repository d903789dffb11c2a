/*
 * Feeds a ListView with one row per OrderItem using the convertView recycling pattern. getView
 * inflates a row only when no recycled view is offered and caches its TextViews in an
 * OrderViewHolder stored as the view's tag. It then writes name, add time, info and status on
 * every call. The constructor keeps the caller's list reference, so the adapter reads whatever
 * that list holds at the time of each call.
 */
package com.obnelia.cultural.services.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.OrderItem;

import java.util.List;

/**
 * 订单列表数据适配器，与订单列表项布局相关联，用于承载数据
 */
public class OrderListAdapter extends BaseAdapter {
	private List<OrderItem> orders;
	public LayoutInflater inflater;

	public OrderListAdapter(Context context, List<OrderItem> orders) {
		super();
		this.orders = orders;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView and getItem are then never asked for any
		// position.
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id matches the same order only while the list
		// order stays unchanged.
		return position;
	}

	/**
	 * 一个viewholder内部静态类，用于存放单个订单的item子控件
	 */
	static class OrderViewHolder {
		TextView nameView;
		TextView timeView;
		TextView addressView;
		TextView statusView;
	}

	@Override
	public int getViewTypeCount() {
		// All rows share one layout, so any recycled convertView can be reused for any position.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder viewHolder;
		// 创建Viewholder
		if (convertView == null) {
			// 载入item布局,并实例化viewholder
			convertView = inflater.inflate(
					R.layout.activity_order_listview, null);
			viewHolder = new OrderViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.time);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.address);
			viewHolder.statusView = (TextView) convertView
					.findViewById(R.id.text_status);
			LinearLayout item = (LinearLayout) convertView
					.findViewById(R.id.line_main);
			// Storing the holder as the tag lets the else branch recover the child views without
			// repeating the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			// 找到已用的viewholder
			viewHolder = (OrderViewHolder) convertView.getTag();
		}
		// Every field is written on every call, because a recycled row still shows the previous
		// order's values until they are overwritten.
		viewHolder.nameView.setText(orders.get(position).getName());

		String time = orders.get(position).getAddTime();
		viewHolder.timeView.setText(time);

		viewHolder.addressView.setText(orders.get(position).getInfo());
		String status = orders.get(position).getStatus();
		// An order whose status equals the literal 未使用 gets the highlighted style and the label
		// 查看二维码 instead of its raw status. Any other status shows its own text on the muted style.
		// Both branches set text colour, background and text, since a recycled row may still carry
		// the other style.
		if ("未使用".equals(status)) {
			viewHolder.statusView.setTextColor(Color.WHITE);
			viewHolder.statusView.setBackgroundColor(0xfffe936f);
			viewHolder.statusView.setText("查看二维码");
		} else {
			viewHolder.statusView.setTextColor(0xff9e9e9e);
			viewHolder.statusView.setBackgroundColor(0xffeeeeee);
			viewHolder.statusView.setText(status);
		}

		return convertView;
	}
}
