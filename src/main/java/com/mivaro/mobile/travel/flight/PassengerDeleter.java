/*
 * Deletes passengers with DeletePassengerRequest using the type, lists and keyword stored by
 * setParams, and reports to a Handler as 2317 on success or 2318 otherwise. On each failure path
 * the InternationalPassengerListActivity's pending message is set before 2318 is sent, so the
 * handler can read it there.
 */
package com.mivaro.mobile.travel.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.flight2.DeletePassengerRequest;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalPassengerListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PassengerDeleter implements ResponseCallback{

	private Handler handler;
	private int type;
	/**
	 * Empty lists until setParams swaps in the caller's lists, which are held by reference, not
	 * copied.
	 */
	private List passengers = new ArrayList();
	private List selected = new ArrayList();
	private String keyword;
	private HttpRequester requester;
	private InternationalPassengerListActivity activity;

	public PassengerDeleter(InternationalPassengerListActivity activity, Handler handler){
		this.activity = activity;
		this.handler = handler;
	}

	public void delete() {
		requester = new CallbackAdapter(this);

		DeletePassengerRequest req = new DeletePassengerRequest(requester);
		req.setParams(type, passengers, selected, keyword);
		req.execute();
	}


	@Override
	public void onError(int errorType, String errorMessage) {
		// A request error clears the pending message, and the error text travels in obj instead.
		activity.setPendingMessage("");
		Message msg = new Message();
		msg.what = 2318;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}

	public void setParams(int type, List passengers, List selected, String keyword) {
		this.type = type;
		this.passengers = passengers;
		this.selected = selected;
		this.keyword = keyword;
	}

	@Override
	public void onSuccess(Map data) {
		// Success needs opResult present, non-null and equal to "0", and sends 2317. onError
		// sends 2318, with the error text in obj.
		if(data.containsKey("opResult")&&((JsonValue) data.get("opResult")).asString()!=null&&"0".equals(((JsonValue) data.get("opResult")).asString()))
		{handler.sendEmptyMessage(2317);}else
		{	//编辑出错
			// If opResult is present and non-null but not "0", its errorMsg is passed on, or null
			// when that key is absent; with no usable opResult, an empty string is stored.
			if(data.containsKey("opResult")&&((JsonValue) data.get("opResult")).asString()!=null)
			{
				String errorMsg = data.get("errorMsg") == null ? null : ((JsonValue) data.get("errorMsg")).asString();
				activity.setPendingMessage(errorMsg);}
			else{
				activity.setPendingMessage("");	
			}
			handler.sendEmptyMessage(2318);}
	}

}
