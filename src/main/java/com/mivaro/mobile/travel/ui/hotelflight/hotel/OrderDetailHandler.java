/*
 * Runs the hotel order detail screen's loading steps on the handler's thread. 773 shows a waiting
 * message and starts loadOrder. 774 closes the dialog and copies activity.orderInfo into the views
 * held by activity.detailLoader, and 775 shows the failure text from the "why" extra as a toast.
 * orderInfo must be filled, and detailLoader's views bound, before 774 arrives.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.TravelUtils;

class OrderDetailHandler extends Handler {
	
	final HotelOrderDetailActivity activity;
	
	OrderDetailHandler(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 773:
			activity.showErrorMessageRes(R.string.waitforloading);
			activity.loadOrder();
			break;
		case 774:
			activity.dismissErrorDialog();
			
			activity.detailLoader.hotelNameView.setText(activity.orderInfo.hotelName);
			activity.detailLoader.ratingBar.setRating(activity.orderInfo.star);
			activity.detailLoader.addressView.setText(activity.orderInfo.hotelAddress);
			activity.detailLoader.roomTypeView.setText(activity.orderInfo.roomTypeName);
			// Dates render as year-month-day joined by the localized "to" string; the arrival
			// window below uses the same formatDate with hour:minute.
			String checkInDate = activity.formatDate(activity.orderInfo.checkInDate, "yyyy-MM-dd");
			String checkOutDate = activity.formatDate(activity.orderInfo.checkOutDate, "yyyy-MM-dd");
			activity.detailLoader.checkDateView.setText(checkInDate 
					+ activity.getString(R.string.hotel_order_detail_to_string) + checkOutDate);
			activity.detailLoader.roomCountView.setText(Integer.toString(activity.orderInfo.roomAmount));
			activity.detailLoader.paymentTypeView.setText(activity.orderInfo.paymentTypeStr);
			// Prices are shown as whole numbers after the ￥ sign.
			activity.detailLoader.dailyAvgPriceView.setText("￥" + Integer.toString(activity.orderInfo.dailyAvgPrice));
			activity.detailLoader.totalPriceView.setText("￥" + Integer.toString(activity.orderInfo.totalPrice));
			activity.detailLoader.earlyArrivalView.setText(activity.formatDate(activity.orderInfo.arrivalEarlyTime, "HH:mm"));
			activity.detailLoader.lateArrivalView.setText(activity.formatDate(activity.orderInfo.arrivalLateTime, "HH:mm"));
			activity.detailLoader.linkerNameView.setText(activity.orderInfo.linkerName);
			activity.detailLoader.linkerMobileView.setText(activity.orderInfo.linkerMobile);
			
			// Each 774 message builds a new guest adapter and replaces the one stored on the
			// activity.
			activity.detailHelper = new HotelOrderGuestAdapter(activity, activity, activity.orderInfo.guests);
			activity.detailLoader.guestsList.setAdapter(activity.detailHelper);
			
			// Runs after setAdapter, so it works on the new guest rows.
			TravelUtils.setListViewHeightToContent(activity.detailLoader.guestsList);
			
			break;
		case 775:
			Bundle bundle = msg.getData();
			activity.showToast(bundle.getString("why"));
			break;
		}
	}
}
