/*
 * Dispatches startup messages to the initial activity. Code 1 calls autoLogon. Code 269 opens the
 * hotel and flight screen with a success toast. Codes 266, 267, 270, 286 and 287 open the same
 * screen with a failure toast. Other codes are ignored.
 */
package com.mivaro.mobile.travel.ui.initial;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;

/**
 * 初始化Handler
 */
class InitialHandler extends Handler {
    final InitialActivty activity;
    InitialHandler(final InitialActivty initialActivty) {
        this.activity = initialActivty;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.autoLogon();
                break;
            case 269:
                DeviceInfo.launchActivity(activity, HotelFlightActivity. class);
                activity.showToastRes(R.string.autoLogin_success);
                activity.finish();
                break;
            case 266:
            case 267:
            case 270:
            case 286:
            case 287:
                // A failed logon still moves on to the hotel and flight screen and finishes
                // startup, so the user is not left on the startup screen.
                DeviceInfo.launchActivity(activity, HotelFlightActivity.class);
                activity.showToastRes(R.string.autoLogin_failure);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
