/*
 * Runs on the handler's thread to turn the response's "address" list into the holder's passengers
 * list. Each entry gets an added "address" value that joins province, city, district, town and
 * address content with no separator. Any failure, such as a missing key or an entry that is not a
 * map, is logged and reported as message 538.
 */
package com.mivaro.mobile.travel.flight.callback;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.Map;

class AddressParseTask implements Runnable {
	
	final AddressLoadCallback owner;
	final Map result;
	
	AddressParseTask(AddressLoadCallback caller, Map resultMap) {
		owner = caller;
		result = resultMap;
	}
	
	public void run() {
		try {
			final JsonValue addrList = (JsonValue) result.get("address");
			owner.detailView.passengers = addrList.getList();

			int no = owner.detailView.passengers.size();
			for (int i = 0; i < no; i++) {

				// Example: provinceName "A", cityName "B", districtName "C", townName "D" and
				// addressContent "12 Road" give "ABCD12 Road".
				StringBuffer fulAddrBf = new StringBuffer()
						.append(((JsonValue) ((Map) owner.detailView.passengers
								.get(i)).get("provinceName")).getString())
						.append(((JsonValue) ((Map) owner.detailView.passengers
								.get(i)).get("cityName")).getString())
						.append(((JsonValue) ((Map) owner.detailView.passengers
								.get(i)).get("districtName")).getString())
						.append(((JsonValue) ((Map) owner.detailView.passengers
								.get(i)).get("townName")).getString())
						.append(((JsonValue) ((Map) owner.detailView.passengers
								.get(i)).get("addressContent")).getString());
				JsonValue fulAddressV = new JsonValue(fulAddrBf.toString());
				((Map) owner.detailView.passengers.get(i)).put("address", fulAddressV);

			}
		} catch (Exception e) {
			Logger.error(this,e.getMessage());
			owner.handler.sendEmptyMessage(538);
			
		}
	}
	
}
