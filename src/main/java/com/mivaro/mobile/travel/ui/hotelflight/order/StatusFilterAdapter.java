/*
 * Supplies rows for the order-status filter list. Each row shows one label and gets a click
 * listener that reports its position through the shared Handler. The row whose position equals
 * GroupOrderListActivity.tabIndex is drawn with the pressed button background.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

import java.util.List;

public class StatusFilterAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Package-visible so StatusItemClickListener can post the selected position to it.
	 */
	Handler handler;
	private List items;

	public StatusFilterAdapter(Context context,Handler handler,List items) {
		inflater=LayoutInflater.from(context);	
		this.handler=handler;
		this.items=items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		String statusName =((String) items.get(position)).toString();		
		StatusViewHolder viewHolder = new StatusViewHolder(this);		
		// A new row is inflated on every call and convertView is replaced, so a row never keeps a
		// pressed background set for another position.
		convertView=inflater.inflate(R.layout.list_order_item_layout, null);
		viewHolder.statusText=(TextView) convertView.findViewById(R.id.order_status);
		viewHolder.statusButton=(ImageButton) convertView.findViewById(R.id.order_status_imagebutton);
		convertView.setTag(viewHolder);		
		viewHolder.statusText.setText(statusName);
		if (position == GroupOrderListActivity.tabIndex)
			viewHolder.statusButton.setBackgroundResource(R.drawable.order_status_button_pressed);
		convertView.setOnClickListener(new StatusItemClickListener(this,viewHolder,position));
		return convertView;
	}
}
