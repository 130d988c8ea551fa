/*
 * Plain holder for a hotel order's details with no behaviour. Prices and room count are ints, star
 * is a float, and guests is a raw ArrayList, so readers have to cast its elements.
 */
package com.mivaro.mobile.travel.ui.hotelflight.model;

import java.util.ArrayList;

/**
 * 酒店订单详情，由HotelOrderDetailLoader填写。
 */
public class OrderModel {
	public String hotelName;
	// 酒店星级
	public float star;
	public String hotelAddress;
	public String roomTypeName;
	public String checkInDate;
	public String checkOutDate;
	public int roomAmount;
	// 付款方式
	public String paymentTypeStr;
	public int dailyAvgPrice;
	public int totalPrice;
	// 入住人姓名
	public ArrayList guests;
	public String arrivalEarlyTime;
	public String arrivalLateTime;
	// 联系人
	public String linkerName;
	public String linkerMobile;
}
