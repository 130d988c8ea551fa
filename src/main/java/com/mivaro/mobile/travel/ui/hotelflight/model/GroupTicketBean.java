/*
 * A voucher record passed between screens as a Parcelable. All sixteen fields are Strings, even
 * the counts, and writeToParcel writes all of them in declaration order.
 */
package com.mivaro.mobile.travel.ui.hotelflight.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 团购券。单张券(voucherMap)带各状态的数量，券列表(voucherList)的每张券带状态和订单号。
 */
public class GroupTicketBean implements Parcelable {
	// 订单项ID，退款时提交
	public String ticketId;
	// 验证码
	public String code;
	// 密码
	public String password;
	public String sendCount;
	// 有效期开始时间
	public String startTime;
	// 有效期结束时间
	public String endTime;
	public String preused;
	// 未使用数量
	public String notUsedCount;
	// 超额使用数量
	public String overusedText;
	// 已使用数量
	public String usedText;
	// 作废数量
	public String obsoleteText;
	// 券状态
	public String status;
	public String voucherOrderId;
	public String spOrderId;
	public String idNumber;
	public String usedFlag;

	public static final Parcelable.Creator<GroupTicketBean> CREATOR = new GroupTicketBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as GroupTicketBeanCreator reads.
		dest.writeString(ticketId);
		dest.writeString(code);
		dest.writeString(password);
		dest.writeString(sendCount);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(preused);
		// The refund screen compares the first ticket's notUsedCount with the string "0". So zero
		// must arrive exactly as "0": a value such as "00" would not match and would let the
		// refund go ahead.
		dest.writeString(notUsedCount);
		dest.writeString(overusedText);
		dest.writeString(usedText);
		dest.writeString(obsoleteText);
		dest.writeString(status);
		dest.writeString(voucherOrderId);
		dest.writeString(spOrderId);
		dest.writeString(idNumber);
		// A new field needs a write here and a read at the same position in the creator. Otherwise
		// every later field is read into the wrong member.
		dest.writeString(usedFlag);
	}
}
