/*
 * Opens HotelOrderDetailActivity for one hotel order, passing its ID under the "hotelOrderId" key
 * and starting it from the adapter's context.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.travel.ui.hotelflight.hotel.HotelOrderDetailActivity;

class HotelOrderItemClickListener implements View.OnClickListener  {

	final HotelOrderCenterAdapter adapter;
	final String hotelOrderId;
	
	HotelOrderItemClickListener(HotelOrderCenterAdapter adapter,String hotelOrderId) {
		this.adapter = adapter;
		this.hotelOrderId=hotelOrderId;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(); 		
		intent.setClass(adapter.context,HotelOrderDetailActivity.class); 			
		Bundle bundle=new Bundle();
		// The ID is captured when the row is bound, so a click opens the order the row showed at
		// that bind.
		bundle.putString("hotelOrderId",hotelOrderId);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);		
	}
}
