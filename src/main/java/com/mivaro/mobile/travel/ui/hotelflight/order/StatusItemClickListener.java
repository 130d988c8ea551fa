/*
 * Marks the clicked status row as pressed and posts its position to the adapter's Handler.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.os.Message;
import android.view.View;

import com.mivaro.mobile.travel.R;

class StatusItemClickListener implements View.OnClickListener {

	final StatusFilterAdapter adapter;
	final StatusViewHolder holder;
	final int position;
	
	StatusItemClickListener(StatusFilterAdapter adapter, StatusViewHolder holder,int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position=position;
	}
		
	@Override
	public void onClick(View v) {
		
		holder.statusButton.setBackgroundResource(R.drawable.order_status_button_pressed);
		   
		Message msg = new Message(); 
		// The receiving Handler must test for this what value, and obj carries the position boxed
		// as an Integer.
		msg.what=1552;
		msg.obj=position;
	    adapter.handler.sendMessage(msg);
	}
}
