/*
 * Receives results posted to the flight activity's handler and updates that activity. Every
 * message first hides the loading indicator, and then the message code picks the action. Code 2305
 * carries a list of one-way tickets, 2308 carries a map holding outbound and return lists, and
 * 2314 carries a price map. Each list is parsed into the activity's flight lists before the
 * adapter is bound again. Codes 2314 to 2316 finish the booking step with the Intent that the
 * child click listener left on the activity: the order-fill screen starts when requireLogon
 * returns true, and otherwise the intent is passed to LogonActivity.setTarget.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class IntelnaFlightHandler extends Handler
{

    IntelnaFlightHandler(IntelnaFlightActivity intelnaflightactivity)
    {
        super();
        activity = intelnaflightactivity;
    }

    public void handleMessage(Message message)
    {
        // Runs for every message, including codes no case handles.
        activity.hideLoading();
        switch (message.what)
        {
        case 2305:
            ArrayList arraylist = new ArrayList();
            arraylist = (ArrayList)message.obj;
            // Only a null list shows the empty view; a non-null empty list still shows the list
            // view.
            if(arraylist != null)
            {
                activity.flightListView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                // Fills only the outbound list; the return list is left as it was.
                activity.parseFlightTickets(arraylist, activity.goFlightList);
                activity.bindAdapter();
            } else
            {
                activity.flightListView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            break;

        case 2308:
            // Both keys must be present. If either is missing, the empty view is shown and neither
            // list is parsed. Their values must be JsonValue.
            if(((Map)message.obj).containsKey("goFlightInfoList") && ((Map)message.obj).containsKey("backFlightInfoList"))
            {
                activity.showEmptyView(false);
                ArrayList arraylist1 = (ArrayList)((JsonValue)((Map)message.obj).get("goFlightInfoList")).getList();
                ArrayList arraylist2 = (ArrayList)((JsonValue)((Map)message.obj).get("backFlightInfoList")).getList();
                activity.parseFlightTickets(arraylist1, activity.goFlightList);
                activity.parseFlightTickets(arraylist2, activity.returnFlightList);
                activity.bindAdapter();
            } else
            {
                activity.showEmptyView(true);
            }
            break;

        case 2314:
            // Reuses the key set by the child click listener, so the parsed price replaces the
            // earlier one. activity.intent must already exist, which holds only after a price row
            // was tapped.
            activity.intent.putExtra("SysAirPrices", activity.parseSysAirPrices((HashMap)message.obj));
            if(TravelConfig.requireLogon(activity)) {
	            activity.intent.setClass(activity, InternationalFlightOrderFillActivity.class);
	            activity.startActivity(activity.intent);
            } else {
	            LogonActivity.setTarget(activity.intent , InternationalFlightOrderFillActivity.class);
	        }
            break;

        // These codes reuse the intent unchanged, without adding a parsed price.
        case 2315:
        case 2316:
            if(TravelConfig.requireLogon(activity)) {	     
	            activity.intent.setClass(activity, InternationalFlightOrderFillActivity.class);
	            activity.startActivity(activity.intent);
            } else {
	            LogonActivity.setTarget(activity.intent , InternationalFlightOrderFillActivity.class);
            }
            break;
        }
    }

    final IntelnaFlightActivity activity;
}
