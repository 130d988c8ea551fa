/*
 * Loads the user's saved passenger list with PassengerListRequest and reports to a Handler.
 * returnCode "0" with a non-null resultList sends 2312 after giving the list to the
 * InternationalPassengerListActivity, or 2311 when the list is empty; returnCode "1" also sends
 * 2311, and a request error sends 2313 with the text in obj.
 */
package com.mivaro.mobile.travel.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.flight2.PassengerListRequest;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalPassengerListActivity;

import java.util.List;
import java.util.Map;

public class PassengerListLoader implements ResponseCallback {

	private Handler handler;
	private String userId;
	private HttpRequester requester;
	private InternationalPassengerListActivity activity;

	public PassengerListLoader(InternationalPassengerListActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Sends the request with userId, which is null until setUserId is called.
	 */
	public void load() {
		requester = new CallbackAdapter(this);
		PassengerListRequest req = new PassengerListRequest(requester);
        req.setUserId(userId);
		req.execute();
	}

	@Override
	public void onError(int errorType, String errorMessage) {
		Message msg = new Message();
		msg.obj = errorMessage;
		msg.what = 2313;
		handler.sendMessage(msg);
	}

	public void setUserId(String id){
		this.userId = id;
	}

	@Override
	public void onSuccess(Map data) {
		// A "0" code without a usable resultList falls to the else branch and, not being "1",
		// sends nothing; any code other than "0" or "1" also sends nothing.
		if (((JsonValue) data.get("returnCode")).asString().equals("0")&&data.containsKey("resultList")&&((JsonValue) data.get("resultList")).asList()!=null) {
			List passengers = ((JsonValue) data.get("resultList")).asList();
			if (passengers.size() == 0) {
				//没有常用旅客
				handler.sendEmptyMessage(2311);
			} else if (passengers.size() > 0) {
				//有常用旅客
				activity.setPassengerList(passengers);
				// The list is set on the activity before 2312 so the handler finds it there.
				handler.sendEmptyMessage(2312);
			}
		}else{if(((JsonValue) data.get("returnCode")).asString().equals("1")){
			handler.sendEmptyMessage(2311);
		}
		}
	}

}
