/*
 * Reacts to a tap on a price row under a flight group. It narrows the group's price list to the
 * chosen price and builds a new Intent on the activity that carries the flight segments, that
 * price and the trip type. For a round trip it adds the return date, the return flight list and
 * the outbound ticket, then opens the return-flight screen. For a one-way trip it starts a price
 * query whose reply goes to the activity's handler, which finishes the same Intent.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.mivaro.mobile.travel.model.intelnaFlight.IFlightTicketBean;
import com.mivaro.mobile.travel.model.intelnaFlight.SysAirPricesBean;
import com.mivaro.mobile.travel.flight.TicketPriceCallback;

import java.util.ArrayList;

class FlightChildClickListener
    implements android.widget.ExpandableListView.OnChildClickListener
{

    FlightChildClickListener(IntelnaFlightActivity intelnaflightactivity)
    {
        super();
        activity = intelnaflightactivity;
    }

    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l)
    {
        ArrayList arraylist = ((IFlightTicketBean)activity.flightAdapter.getGroup(i)).flightNoCombination;
        SysAirPricesBean sysairpricesbean = (SysAirPricesBean)activity.flightAdapter.getChild(i, j);
        IFlightTicketBean iflightticketbean = (IFlightTicketBean)activity.flightAdapter.getGroup(i);
        // This changes the adapter's own data: afterwards the group has a single child, and its
        // row shows the chosen price when next drawn, because getGroupView reads element 0.
        iflightticketbean.sysAirPrices.clear();
        iflightticketbean.sysAirPrices.add(sysairpricesbean);
        // The intent is stored on the activity, not kept locally, so the handler can add the
        // queried price and start the order screen for messages 2314 to 2316.
        activity.intent = new Intent();
        activity.intent.putParcelableArrayListExtra("FlightNoCombination", arraylist);
        activity.intent.putExtra("SysAirPrices", sysairpricesbean);
        activity.intent.putExtra("FlightWayStyle", activity.isRoundTrip);
        if(activity.isRoundTrip)
        {
            activity.intent.putExtra("returnDate", activity.endDate);
            activity.intent.putParcelableArrayListExtra("backFlightList", activity.returnFlightList);
            activity.intent.putExtra("goFlightInfo", iflightticketbean);
            activity.intent.setClass(activity, IntelnaFlightReturnActivity.class);
            activity.startActivity(activity.intent);
        } else
        {
            activity.flightQueryTask = new TicketPriceCallback(activity.handler);
            activity.flightQueryTask.setTickets(iflightticketbean, null, false);
            activity.flightQueryTask.queryPrice();
        }
        // Returning false reports the click as not consumed by this listener.
        return false;
    }

    final IntelnaFlightActivity activity;
}
