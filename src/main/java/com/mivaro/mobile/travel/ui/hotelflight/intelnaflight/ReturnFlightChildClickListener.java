/*
 * When a fare row of the return-flight list is tapped, stores the chosen flight combination and
 * fare on the activity, then starts a price query whose result goes to the activity's handler.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;
import android.widget.ExpandableListView;

import com.mivaro.mobile.travel.model.intelnaFlight.IFlightTicketBean;
import com.mivaro.mobile.travel.model.intelnaFlight.SysAirPricesBean;
import com.mivaro.mobile.travel.flight.TicketPriceCallback;

class ReturnFlightChildClickListener implements
		ExpandableListView.OnChildClickListener {
	final IntelnaFlightReturnActivity activity;

	ReturnFlightChildClickListener(IntelnaFlightReturnActivity aThis) {
		this.activity = aThis;

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// resultList and goSysPrice are set before the query starts, because ReturnFlightHandler
		// reads them when it handles 2314.
		activity.resultList = ((IFlightTicketBean) activity.flightAdapter.getGroup(groupPosition)).flightNoCombination;

		activity.goSysPrice = (SysAirPricesBean) activity.flightAdapter.getChild(groupPosition, childPosition);

		// A new query object is made for each tap and stored on the activity, replacing any
		// earlier one.
		activity.flightQueryTask = new TicketPriceCallback(activity.handler);

		activity.flightQueryTask.setTickets(activity.goFlightInfo,
				(IFlightTicketBean) activity.flightAdapter.getGroup(groupPosition), true);

		activity.flightQueryTask.queryPrice();

		// Returning false leaves the click unconsumed, so the list's default child-click handling
		// still runs.
		return false;
	}

}
