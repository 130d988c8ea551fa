/*
 * Runs on the handler's thread after an address save succeeds and copies the saved address fields
 * from the response map into the owner's FlightAddressForm. If the response has no addressNo, or
 * an empty one, it sends message 544 through the owner's handler instead. It also sends 544 if any
 * cast or lookup throws.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.text.TextUtils;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.Map;

class AddressFieldFiller implements Runnable {

	final AddressSaveCallback owner;

	final Map result;

	AddressFieldFiller(AddressSaveCallback caller, Map resultMap) {
		owner = caller;
		result = resultMap;
	}

	@SuppressWarnings({ "unchecked" })
	public void run() {

		try {

			// Only a non-empty addressNo counts as a saved record. The copy below then needs every
			// key to be present, because a missing key makes get return null and the getString
			// call throws into the catch. When isEditMode is false, a valid response is ignored
			// and no message is sent.
			if (result.containsKey("addressNo")&& !TextUtils.isEmpty(((JsonValue) result.get("addressNo")).getString())) {
				if (owner.isEditMode) {

					owner.addressView.recipient = ((JsonValue) result
							.get("recipient")).getString();

					owner.addressView.tel = ((JsonValue) result.get("tel")).getString();

					owner.addressView.addressContent = ((JsonValue) result
							.get("addressContent")).getString();

					owner.addressView.addressNo = ((JsonValue) result
							.get("addressNo")).getString();

					owner.addressView.city = ((JsonValue) result.get("city"))
							.getString();

					owner.addressView.province = ((JsonValue) result.get("province"))
							.getString();

					owner.addressView.district = ((JsonValue) result.get("district"))
							.getString();

					owner.addressView.town = ((JsonValue) result.get("town"))
							.getString();

				}
			}else{
				owner.handler.sendEmptyMessage(544);
			}

		} catch (Exception e) {
			owner.handler.sendEmptyMessage(544);
			Logger.error(this,e.getMessage());
		}

	}

}
