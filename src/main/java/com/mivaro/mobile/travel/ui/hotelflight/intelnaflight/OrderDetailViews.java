/*
 * Looks up and holds the widgets of the order-detail screen so that OrderDetailHandler can fill
 * them. bindViews resolves each field by id on the activity, so it must run after the activity's
 * content view is set and before the handler touches any field; until then every field is null.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

public class OrderDetailViews {
	public TextView sendAddress;
	public LinearLayout orderFillLayout;
	/**
	 * The handler makes it visible only once the detail has loaded.
	 */
	public ScrollView scrollView;
	/**
	 * Return-leg block: hidden for one-way trips, given the bottom-strip background for round
	 * trips.
	 */
	public RelativeLayout relativeLayout1;
	/**
	 * Outbound block, whose background changes with the trip type.
	 */
	public RelativeLayout singleDetailLayout;
	public TextView orderNumber;
	public TextView orderPrices;
	public TextView orderTime;
	public TextView payment;
	/**
	 * Fields prefixed single belong to the outbound leg; the matching unprefixed fields belong to
	 * the return leg.
	 */
	public TextView singleFlightName;
	public TextView singleFlightDate;
	public TextView singleStartFlightName;
	public TextView singleLandingFlightName;
	public TextView flightName;
	public TextView flightDate;
	public TextView startFlightName;
	public TextView landingFlightName;
	public TextView singleStartFlightTime;
	public TextView singleLandingFlightTime;
	public TextView startFlightTime;
	public TextView landingFlightTime;
	/**
	 * Opens the fare rules with ticketRefund; backChangeButton uses returnTicketRefund.
	 */
	public Button singleBackChangeButton;
	public Button backChangeButton;
	/**
	 * Shows the passenger rows from FlightOrderDetailAdapter.
	 */
	public ListView customerDetailList;
	public TextView bookCustomer;
	public TextView bookCustomerCel;
	public LinearLayout sendInfoLayout;
	public TextView sendType;
	public TextView sendCustomer;
	final InternationalFlightOrderDetailActivity activity;

	public OrderDetailViews(InternationalFlightOrderDetailActivity aThis) {
		this.activity = aThis;

	}

	/**
	 * Each cast assumes the widget with that id has that type; an id absent from the current
	 * layout leaves its field null, because findViewById returns null.
	 */
	public void bindViews() {
		orderNumber = ((TextView) activity
				.findViewById(R.id.flight_order_number));
		orderPrices = ((TextView) activity
				.findViewById(R.id.flight_order_prices));
		orderTime = ((TextView) activity
				.findViewById(R.id.flight_order_time_show));
		payment = ((TextView) activity.findViewById(R.id.flight_payment));

		singleFlightName = ((TextView) activity
				.findViewById(R.id.singleFlightName));
		singleFlightDate = ((TextView) activity
				.findViewById(R.id.single_flight_Date));
		singleBackChangeButton = ((Button) activity
				.findViewById(R.id.single_back_change));
		singleStartFlightName = ((TextView) activity
				.findViewById(R.id.single_startFlightName));
		singleLandingFlightName = ((TextView) activity
				.findViewById(R.id.single_landingFlightName));

		singleDetailLayout = ((RelativeLayout) activity
				.findViewById(R.id.singleDetailRelativeLayout));

		singleStartFlightTime = ((TextView) activity
				.findViewById(R.id.single_startFlightTime));
		singleLandingFlightTime = ((TextView) activity
				.findViewById(R.id.single_landingFlightTime));

		relativeLayout1 = ((RelativeLayout) activity
				.findViewById(R.id.relativeLayout1));
		flightName = ((TextView) activity.findViewById(R.id.flightName));
		backChangeButton = ((Button) activity.findViewById(R.id.back_change));
		flightDate = ((TextView) activity.findViewById(R.id.flightDate));

		startFlightName = ((TextView) activity
				.findViewById(R.id.startFlightName));
		landingFlightName = ((TextView) activity
				.findViewById(R.id.landingFlightName));
		startFlightTime = ((TextView) activity
				.findViewById(R.id.startFlightTime));
		landingFlightTime = ((TextView) activity
				.findViewById(R.id.landingFlightTime));

		customerDetailList = ((ListView) activity
				.findViewById(R.id.customer_detailInfo_list));
		bookCustomer = ((TextView) activity.findViewById(R.id.bookCustomer));
		bookCustomerCel = ((TextView) activity
				.findViewById(R.id.bookCustomerCel));

		sendType = ((TextView) activity.findViewById(R.id.sendType));
		sendCustomer = ((TextView) activity.findViewById(R.id.send_customer));
		sendAddress = ((TextView) activity.findViewById(R.id.send_address));
		sendInfoLayout = ((LinearLayout) activity.findViewById(R.id.send_info));
		orderFillLayout = ((LinearLayout) activity
				.findViewById(R.id.order_fill_linearlayout));
		scrollView = (ScrollView) activity.findViewById(R.id.scrollView);

	}
}
