/*
 * Holds one group-buy order as mostly string fields, an int return type and lists of shops and
 * tickets, and carries it between activities as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and GroupOrderBeanCreator reads them back in that same order, so the two must
 * change together. Three getters are aliases that read other fields: getOrderStatus reads
 * orderState, getState reads groupType and getProductType reads refundRule. getTicketIds joins the
 * ticket ids into one comma-terminated string.
 */
package com.mivaro.mobile.travel.ui.hotelflight.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupOrderBean implements Parcelable{
	String orderId;
	String orderTime;
	String productName;
	String productId;
	String count;
	String orderState;
	String price;
	String userInfo;
	String remark;
	/**
	 * The refund screens read this value. With 1 they list only tickets whose status is "2" and
	 * fix the refund count. With 2 they list every ticket and let the user type the count.
	 */
	int returnType;
	String groupType;
	String storeName;
	String refundRule;
	/**
	 * Both lists start empty rather than null because the creator fills them in place with
	 * Parcel.readList. The setters replace the list object itself.
	 */
	ArrayList<GroupShopBean> shopList = new ArrayList<GroupShopBean>();
	ArrayList<GroupTicketBean> ticketList = new ArrayList<GroupTicketBean>();

	String memo;
	String address;



	/**
	 * 商品类型
	 * @return 商品类型
	 */
	public String getGroupType() {
		return groupType;
	}
	public void setReturnType(int returnType) {
		this.returnType = returnType;
	}
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
	public void setTicketList(ArrayList<GroupTicketBean> ticketList) {
		this.ticketList = ticketList;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setShopList(ArrayList<GroupShopBean> shopList) {
		this.shopList = shopList;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}
	public String getRemark() {
		return remark;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public int getReturnType() {
		return returnType;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRefundRule() {
		return refundRule;
	}
	public void setRefundRule(String refundRule) {
		this.refundRule = refundRule;
	}
	public ArrayList<GroupTicketBean> getTicketList(){
		return ticketList;
	}
	public ArrayList<GroupShopBean> getShopList() {
		return shopList;
	}
	/**
	 * 订单状态，同getOrderState
	 */
	public String getOrderStatus() {
		return orderState;
	}
	/**
	 * 团购类型("0"/"1")，同getGroupType
	 */
	public String getState() {
		return groupType;
	}
	/**
	 * 券的服务商来源(spSrc)，由setRefundRule写入
	 */
	public String getProductType() {
		return refundRule;
	}
	/**
	 * 各券的ticketId，每个后跟一个逗号；没有ticketId的券不计入
	 */
	public String getTicketIds() {
		StringBuffer buffer = new StringBuffer();
		for (GroupTicketBean ticket : ticketList) {
			// Tickets with a null ticketId are skipped, so ids "A1", null and "B2" give "A1,B2,".
			if (ticket.ticketId != null) {
				buffer.append(ticket.ticketId).append(",");
			}
		}
		return buffer.toString();
	}

	public static final Parcelable.Creator<GroupOrderBean> CREATOR = new GroupOrderBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order in GroupOrderBeanCreator.readGroupOrderBean.
		// Moving, adding or dropping a field on one side only shifts every value after it.
		dest.writeString(groupType);
		dest.writeString(orderId);
		dest.writeString(orderTime);
		dest.writeString(productName);
		dest.writeString(productId);
		dest.writeString(count);
		dest.writeString(orderState);
		dest.writeString(price);
		dest.writeString(userInfo);
		dest.writeString(memo);
		dest.writeString(address);
		dest.writeString(remark);
		dest.writeInt(returnType);
		dest.writeString(storeName);
		dest.writeString(refundRule);
		// writeList writes each element through Parcel.writeValue. The creator reads them back
		// using the GroupShopBean and GroupTicketBean class loaders.
		dest.writeList(shopList);
		dest.writeList(ticketList);
	}
}
