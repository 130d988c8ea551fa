/*
 * One rate plan of a hotel room type, made of plain public fields with no behaviour; price is an
 * int, unlike the String ids.
 */
package com.mivaro.mobile.travel.ui.hotelflight.model;

/**
 * 酒店房型下的一个价格计划。
 */
public class HotelRoomInfo {
	public String hotelId;
	public String roomTypeId;
	public String roomTypeName;
	// 床型等房间特色，以逗号分隔
	public String features;
	public String note;
	public String area;
	public String floor;
	public String ratePlanId;
	public String ratePlanName;
	// 日均价
	public int price;
	// 房态
	public String roomStatus;
}
