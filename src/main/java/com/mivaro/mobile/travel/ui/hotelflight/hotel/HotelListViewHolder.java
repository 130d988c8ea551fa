/*
 * Holds the photo, name, rating, address and price views of one hotel list row, so a recycled row
 * can skip findViewById.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 酒店列表页适配器 视图根节点 ViewHolder
 * 
 */
class HotelListViewHolder {

	ImageView photoView;
	TextView hotelNameView;
	RatingBar ratingBar;
	TextView addressView;
	TextView priceView;
}
