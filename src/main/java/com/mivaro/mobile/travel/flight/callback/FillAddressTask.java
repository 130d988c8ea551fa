/*
 * Runnable, posted to the handler after a successful address save, that copies eight string fields
 * from the reply map into the owner's address form. If copying fails, it sends 546 and logs the
 * exception message.
 */
package com.mivaro.mobile.travel.flight.callback;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.Map;

class FillAddressTask implements Runnable {

    final AddressSaveCallback2 owner;
    final Map response;

    FillAddressTask(AddressSaveCallback2 owner,
                    Map response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // Fields are copied in order, and any missing key throws a NullPointerException that the
        // catch turns into 546. For example, if "city" is absent, recipient through province are
        // already updated while city, district and town keep their old values.
        try {
            JsonValue json = (JsonValue) response.get("recipient");
            owner.addressForm.recipient = json.getString();

            json = (JsonValue) response.get("tel");
            owner.addressForm.tel = json.getString();

            json = (JsonValue) response.get("addressContent");
            owner.addressForm.addressContent = json.getString();

            json = (JsonValue) response.get("addressNo");
            owner.addressForm.addressNo = json.getString();

            json = (JsonValue) response.get("province");
            owner.addressForm.province = json.getString();

            json = (JsonValue) response.get("city");
            owner.addressForm.city = json.getString();

            json = (JsonValue) response.get("district");
            owner.addressForm.district = json.getString();

            json = (JsonValue) response.get("town");
            owner.addressForm.town = json.getString();
        } catch (Exception e) {
            owner.handler.sendEmptyMessage(546);
            Logger.error(this, e.getMessage());
        }
    }
}
