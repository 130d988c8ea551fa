/*
 * Fetches the account balance and a status flag, stores both on the application singleton, and
 * then notifies a handler. onSuccess writes the reformatted balance into the singleton's token
 * field and the status into its channel field, then sends 2058. A failed reply sends 2052 for
 * error code 5015 and 2059 otherwise; network errors also send 2059.
 */
package com.mivaro.mobile.travel.hotel.request;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.goods.AppBalanceRequest;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.Map;

public final class BalanceLoader implements ResponseCallback {
    private Handler handler;
    private HttpRequester client;

    public BalanceLoader(Handler handler) {
        this.client = new CallbackAdapter(this);
        this.handler = handler;
    }

    public void requestBalance() {
        AppBalanceRequest appBalanceRequest = new AppBalanceRequest(this.client);
        appBalanceRequest.execute();
    }

    @Override
    public void onError(int arg0, String arg1) {
        this.handler.sendEmptyMessage(2059);
    }

    @Override
    public void onSuccess(Map<String, JsonValue> rsp) {
        // isSuccess must equal the string 1; any other value, including 0, takes the failure
        // branch.
        if ("1".equals(rsp.get("isSuccess").getString())) {
            String banlance = rsp.get("balance").getString();
            // An empty or null balance leaves the stored token unchanged.
            if (!TextUtils.isEmpty(banlance)) {
                banlance = banlance.trim();
                // Commas are stripped from the formatted result, so the stored value holds no
                // separator commas.
                banlance = TravelUtils.formatWithSeparator(banlance).replace(",", "");
                SuningBusinessTravelApplication.getInstance().token = banlance;
            }
            String eppStatus = rsp.get("eppStatus").getString();
            // Only 0 or 1 is kept. For example, a status of 2 or an empty status stores an empty
            // channel.
            if (TextUtils.isEmpty(eppStatus) || !(eppStatus.equals("0") || eppStatus.equals("1"))) {
                SuningBusinessTravelApplication.getInstance().channel = "";
            } else {
                SuningBusinessTravelApplication.getInstance().channel = eppStatus;
            }
            this.handler.sendEmptyMessage(2058);
        } else {
            String errorCode = rsp.get("errorCode").getString();
            // A failed reply must carry errorCode, since equals is called on the value read.
            if (errorCode.equals("5015")) {
                this.handler.sendEmptyMessage(2052);
            } else {
                this.handler.sendEmptyMessage(2059);
            }
        }
    }
}
