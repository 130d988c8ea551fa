/*
 * Holds the order detail screen's views so OrderDetailHandler can fill them without repeated
 * lookups. The activity's layout must be set before bindViews runs, and bindViews must run before
 * the handler's fill message, since every field starts null. The fields are package-private so the
 * handler reads them directly.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

public class OrderDetailViewHolder {
	
	final HotelOrderDetailActivity activity;
	
	public OrderDetailViewHolder(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	TextView hotelNameView;
	RatingBar ratingBar;
	TextView addressView;
	TextView roomTypeView;
	TextView checkDateView;
	TextView roomCountView;
	TextView paymentTypeView;
	TextView dailyAvgPriceView;
	TextView totalPriceView;
	ListView guestsList;

	TextView earlyArrivalView;
	TextView lateArrivalView;
	TextView linkerNameView;
	TextView linkerMobileView;
	
	/**
	 * Every lookup goes through the owning activity, so an id missing from its layout leaves that
	 * field null for the handler.
	 */
	final void bindViews() {
		hotelNameView = (TextView) activity.findViewById(R.id.hotelName);
		ratingBar = (RatingBar) activity.findViewById(R.id.star);
		addressView = (TextView) activity.findViewById(R.id.hotelAddress);
		roomTypeView = (TextView) activity.findViewById(R.id.roomTypeName);
		checkDateView = (TextView) activity.findViewById(R.id.checkDate);
		roomCountView = (TextView) activity.findViewById(R.id.roomAmount);
		paymentTypeView = (TextView) activity.findViewById(R.id.paymentTypeStr);
		dailyAvgPriceView = (TextView) activity.findViewById(R.id.dailyAvgPrice);
		totalPriceView = (TextView) activity.findViewById(R.id.totalPrice);
		
		guestsList = (ListView) activity.findViewById(R.id.hotel_orderdetail_guests_list);

		earlyArrivalView = (TextView) activity.findViewById(R.id.arrivalEarlyTime);
		lateArrivalView = (TextView) activity.findViewById(R.id.arrivalLateTime);
		linkerNameView = (TextView) activity.findViewById(R.id.linkerName);
		linkerMobileView = (TextView) activity.findViewById(R.id.linkerMobile);
	}
	
}
