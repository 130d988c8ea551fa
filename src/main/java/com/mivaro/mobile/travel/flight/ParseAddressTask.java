/*
 * Runs on the Handler's thread, posted by AddressLoadCallback, and turns the response's resultList
 * into the FlightSelectionHolder's items with one combined address per entry. Any exception during
 * the pass sends 2434 through the owner's handler.
 */
package com.mivaro.mobile.travel.flight;

import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.Map;

class ParseAddressTask implements Runnable {

    final AddressLoadCallback owner;
    final Map data;

    ParseAddressTask(AddressLoadCallback owner, Map data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // items is replaced by the response list itself, so the entries edited below are the
            // ones the holder now holds.
            owner.flightHolder.items = ((JsonValue) data.get("resultList"))
                    .asList();
            int size = owner.flightHolder.items.size();
            for (int i = 0; i < size; i++) {
                // Joins proName, cityName, districtName and address with no separator: values "P",
                // "C", "D", "12 Road" give "PCD12 Road".
                StringBuffer addr = new StringBuffer()
                        .append(
                                ((JsonValue) ((Map) owner.flightHolder.items
                                        .get(i)).get("proName")).asString())
                        .append(
                                ((JsonValue) ((Map) owner.flightHolder.items
                                        .get(i)).get("cityName")).asString())
                        .append(
                                ((JsonValue) ((Map) owner.flightHolder.items
                                        .get(i)).get("districtName"))
                                .asString())
                        .append(
                                ((JsonValue) ((Map) owner.flightHolder.items
                                        .get(i)).get("address")).asString());
                // Writing back under "address" replaces the original, so a second pass over the
                // same maps would prefix the names again.
                JsonValue addrValue = new JsonValue(addr.toString());
                ((Map) owner.flightHolder.items.get(i)).put("address",
                        addrValue);
            }
        } catch (Exception e) {
            // Entries rewritten before the failure stay rewritten.
            owner.handler.sendEmptyMessage(2434);
        }

    }

}
