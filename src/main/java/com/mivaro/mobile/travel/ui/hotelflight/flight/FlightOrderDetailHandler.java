/*
 * Turns result codes from the order detail load into screen updates on the detail activity. For a
 * loaded order it reads the activity's order, flight and traveller fields, cuts dates and times
 * out of timestamp strings at fixed positions, fills the one-way or round-trip block chosen by
 * airlineType, and builds the passenger list adapter. Both failure codes dismiss the progress
 * dialog and show a toast. It writes only to views that FlightOrderDetailViews.bindViews has
 * already looked up.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.TravelUtils;

class FlightOrderDetailHandler extends Handler {

    final FlightOrderDetailActivity activity;

    FlightOrderDetailHandler(FlightOrderDetailActivity activity) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this object
        // must be created on the UI thread for handleMessage to touch views.
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // order detail loaded
            case 557:
                activity.dismissErrorDialog();

                activity.viewHolder.scrollView.setVisibility(View.VISIBLE);

                activity.loadOrderDetail();

                activity.viewHolder.orderNumber.setText(activity.ordersId);
                // Puts the fullwidth yen sign ￥ in front of sourceFrom, e.g. 1280 becomes "￥1280".
                activity.viewHolder.orderPrices.setText("\uFFE5" + activity.sourceFrom);

                // Expects createTime to start in the yyyy-MM-dd layout: characters 0-4, 5-7 and
                // 8-10 are year, month and day, each followed by its unit string; a string shorter
                // than ten characters throws StringIndexOutOfBoundsException.
                activity.viewHolder.orderTime.setText(
                        activity.createTime.substring(0, 4)
                                + activity.getResources().getString(
                                R.string.flight_order_detail_year_prompt)
                                + activity.createTime.substring(5, 7)
                                + activity.getResources().getString(
                                R.string.flight_order_detail_month_prompt)
                                + activity.createTime.substring(8, 10)
                                + activity.getResources().getString(
                                R.string.flight_order_detail_day_prompt));

                activity.viewHolder.payment.setText(activity.paymentTypeLabel);

                // The null check guards equals; an airlineType that matches neither resource
                // string leaves both flight blocks unfilled.
                if (activity.airlineType != null &&
                        activity.airlineType
                                .equals(activity
                                        .getResources()
                                        .getString(
                                                R.string.flight_order_detail_one_way_name_promt))) {

                    activity.viewHolder.singleFlightName
                            .setText(activity.airlineComName + activity.flightNo);
                    // startTime and arriveTime must have the "yyyy-MM-dd HH:mm" shape:
                    // substring(0, 10) is the date and substring(11, 16) is hour and minute, and
                    // each time gets a trailing space.
                    activity.viewHolder.singleFlightDate
                            .setText(activity.startTime.substring(0, 10));
                    activity.viewHolder.singleStartFlightTime
                            .setText(activity.startTime.substring(11, 16) + " ");
                    activity.viewHolder.singleLandingFlightTime
                            .setText(activity.arriveTime.substring(11, 16) + " ");
                    activity.viewHolder.singleStartFlightName
                            .setText(activity.startAirport);
                    activity.viewHolder.singleLandingFlightName
                            .setText(activity.arriveAirport);
                    // One-way orders hide relativeLayout1; the round-trip branch leaves its
                    // visibility as it is.
                    activity.viewHolder.relativeLayout1
                            .setVisibility(View.GONE);

                } else if (activity.airlineType != null &&
                        activity.airlineType.equals(activity.getResources().getString(
                                R.string.flight_order_detail_back_and_forth_name_promt))) {

                    activity.viewHolder.singleFlightName
                            .setText(activity.airlineComName + activity.flightNo);
                    activity.viewHolder.singleFlightDate
                            .setText(activity.startTime.substring(0, 10));
                    activity.viewHolder.singleStartFlightTime
                            .setText(activity.startTime.substring(11, 16) + " ");
                    activity.viewHolder.singleLandingFlightTime
                            .setText(activity.arriveTime.substring(11, 16) + " ");
                    activity.viewHolder.singleStartFlightName
                            .setText(activity.startAirport);
                    activity.viewHolder.singleLandingFlightName
                            .setText(activity.arriveAirport);

                    // The return leg fills the second set of views, with label strings from
                    // resources in front and the same fixed cuts applied to returnDepartTime and
                    // returnArrivalTime.
                    activity.viewHolder.flightName.setText(
                            activity.getResources()
                                    .getString(
                                            R.string.flight_submit_order_back_prompt)
                                    + activity.returnAirlineComName + activity.returnFlightNo);

                    activity.viewHolder.flightDate.setText(activity.getResources()
                            .getString(R.string.flight_submit_order_flight_date_prompt)
                            + activity.returnDepartTime.substring(0, 10));
                    activity.viewHolder.startFlightTime
                            .setText(activity.returnDepartTime.substring(11, 16) + " ");
                    activity.viewHolder.landingFlightTime
                            .setText(activity.returnArrivalTime.substring(11, 16) + " ");
                    activity.viewHolder.startFlightName
                            .setText(activity.returnDepartAirport);
                    activity.viewHolder.landingFlightName
                            .setText(activity.returnArrivalAirport);
                }

                // A new adapter is built on every loaded message from the activity's current
                // traveller and related lists; relatedList supplies the per-row card types.
                activity.presenter = new FlightPassengerAdapter(activity,
                        activity, activity.travellerList, activity.relatedList);

                activity.viewHolder.customerDetailList.setAdapter(activity.presenter);

                // Called after setAdapter so it works on the list with the new rows in place.
                TravelUtils.setListViewHeightToContent(activity.viewHolder.customerDetailList);

                break;

            // query failed
            case 558:

                activity.showToastRes(R.string.flight_order_detail_query_fail_promt);
                activity.dismissErrorDialog();
                break;
            // error text carried in msg.obj
            case 559:

                activity.dismissErrorDialog();
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                activity.showToast(String.valueOf(msg.obj));
                break;

            default:
                break;
        }

    }
}
