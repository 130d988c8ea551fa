/*
 * Submits an order with DoubleFlightRequest using the contact details stored by setOrderParams,
 * and reports to a Handler: returnCode "0" sends 2308 with the whole response map in obj, and
 * anything else sends a bare message with what 0.
 */
package com.mivaro.mobile.travel.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.flight2.DoubleFlightRequest;

import java.util.Map;

public class OrderSubmitCallback implements ResponseCallback {

	private Handler handler;
	//联系人名
	private String contactName;
	//联系人电话
    private String contactPhone;
    //邮箱地址
    private String email;
    //证件号码
    private String idNumber;
    //订单备注信息
    private String remark;

	public OrderSubmitCallback(Handler handler) {
		this.handler = handler;
	}

	/**
	 * setOrderParams must come first; any field it has not set is sent as null.
	 */
	public void submit() {
		DoubleFlightRequest request = new DoubleFlightRequest(new CallbackAdapter(
				this));
		request.setParams(contactName,contactPhone,email,idNumber,remark);
		request.execute();
	}

	@Override
	public void onError(int errorType, String errorMessage) {
		// Report the failure the same way as a non-"0" return code: what 0, no obj.
		handler.sendMessage(handler.obtainMessage());
	}

	public void setOrderParams(String contactName,String contactPhone,String email,String idNumber,String remark) {
		this.contactName = contactName;
		this.contactPhone = contactPhone;
		this.email = email;
		this.idNumber = idNumber;
		this.remark = remark;
	}

	@Override
	public void onSuccess(final Map data) {
		// The response must carry returnCode; without it this line throws.
		String returnCode = ((JsonValue) data.get("returnCode")).asString();
		Message message = handler.obtainMessage();
		if (returnCode.equals("0")) {
			// obj is the raw response map, not a parsed part of it, so the handler reads its own
			// keys from it.
			message.obj = data;
			message.what = 2308;
		}
		handler.sendMessage(message);
	}

}
