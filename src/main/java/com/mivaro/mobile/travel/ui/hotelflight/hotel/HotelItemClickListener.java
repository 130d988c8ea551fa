/*
 * Opens the hotel detail screen when a hotel list row is tapped. It passes that row's id, image
 * URL and star rating, plus the adapter's current stay dates and night count, as intent extras.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 酒店列表页 列表项点击监听器 跳转酒店详情
 * 
 */
class HotelItemClickListener implements View.OnClickListener {

	final String hotelId;
	final String imgUrl;
	final String starRating;
	final HotelListAdapter adapter;

	/**
	 * 构造
	 * 
	 * @param adapter1
	 * @param hotelId
	 * @param url
	 * @param star
	 */
	HotelItemClickListener(HotelListAdapter adapter1, String hotelId, String url, String star) {
		this.hotelId = hotelId;
		this.imgUrl = url;
		this.starRating = star;
		this.adapter = adapter1;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, HotelDetailActivity.class);
		// 传递参数
		intent.putExtra("hotelId", hotelId);
		intent.putExtra("checkInDate", adapter.checkInDate);
		intent.putExtra("checkOutDate", adapter.checkOutDate);
		intent.putExtra("imgUrl", imgUrl);
		// The star rating goes under the key snstar. The night count comes from the adapter, which
		// got it in its constructor.
		intent.putExtra("snstar", starRating);
		intent.putExtra("daysNum", adapter.daysNum);
		adapter.activity.startActivity(intent);			
	}
}
