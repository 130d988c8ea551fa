/*
 * Reacts to the order-detail query result codes. On 557 it hides the error dialog, shows the
 * scroll view, loads the order detail into the activity's fields, then copies those fields into
 * the widgets bound by OrderDetailViews, wires both rule buttons and builds the passenger adapter.
 * On 558 it toasts a fixed failure message; on 559 it toasts the text carried in msg.obj; other
 * codes are ignored.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.TravelUtils;

class OrderDetailHandler extends Handler {
	final InternationalFlightOrderDetailActivity activity;

	OrderDetailHandler(InternationalFlightOrderDetailActivity aThis) {
		this.activity = aThis;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 557:
			activity.dismissErrorDialog();
			activity.views.scrollView.setVisibility(View.VISIBLE);
			// Called before the order fields are read below.
			activity.loadOrderDetail();

			// The outbound button opens the rules with ticketRefund, the return button with
			// returnTicketRefund.
			activity.views.singleBackChangeButton
					.setOnClickListener(new OrderDetailRuleClickListener(this));
			activity.views.backChangeButton
					.setOnClickListener(new OrderDetailBackRuleClickListener(this));

			activity.views.orderNumber.setText(activity.orderId2);
			activity.views.orderPrices.setText("￥"
					+ activity.contactFlag);

			// createTime must have at least 10 characters laid out as yyyy-MM-dd: characters 0-3,
			// 5-6 and 8-9 give year, month and day, each followed by its localized suffix; a
			// shorter string throws StringIndexOutOfBoundsException.
			activity.views.orderTime
					.setText(activity.createTime.substring(0, 4)
							+ activity
									.getResources()
									.getString(
											R.string.flight_order_detail_year_prompt)
							+ activity.createTime.substring(5, 7)
							+ activity
									.getResources()
									.getString(
											R.string.flight_order_detail_month_prompt)
							+ activity.createTime.substring(8, 10)
							+ activity
									.getResources()
									.getString(
											R.string.flight_order_detail_day_prompt));
			activity.views.payment.setText(activity.paymentType);

			// tripType is matched against the localized one-way and round-trip names; if it
			// matches neither, no flight block is filled, yet the adapter below is still built.
			if (activity.tripType != null
					&& activity.tripType
							.equals(activity
									.getResources()
									.getString(
											R.string.flight_order_detail_one_way_name_promt))) {
				activity.views.singleFlightName.setText(activity
						.getResources().getString(
								R.string.flight_submit_order_one_way_prompt)
						+ activity.airlineComName + activity.flightNo);
				// Each time string gives characters 0-9 as the date and 11-15 as the HH:mm part,
				// so it needs at least 16 characters.
				activity.views.singleFlightDate
						.setText(activity.getResources().getString(
								R.string.flight_submit_order_flight_date_prompt)
								+ activity.startTime.substring(0, 10));
				activity.views.singleStartFlightTime
						.setText(activity.startTime.substring(11, 16)
								+ activity.separator);
				activity.views.singleLandingFlightTime
						.setText(activity.arriveTime.substring(11, 16)
								+ activity.separator);
				activity.views.singleStartFlightName
						.setText(activity.startAirport);
				activity.views.singleLandingFlightName
						.setText(activity.arriveAirport);

				// One-way uses the full-strip background and hides the return block.
				activity.views.singleDetailLayout
						.setBackgroundResource(R.drawable.stripbg);
				activity.views.relativeLayout1.setVisibility(View.GONE);
			} else if (activity.tripType != null
					&& activity.tripType
							.equals(activity
									.getResources()
									.getString(
											R.string.flight_order_detail_back_and_forth_name_promt))) {
				activity.views.singleFlightName.setText(activity
						.getResources().getString(
								R.string.flight_submit_order_forth_prompt)
						+ activity.airlineComName + activity.flightNo);
				activity.views.singleFlightDate
						.setText(activity.getResources().getString(
								R.string.flight_submit_order_flight_date_prompt)
								+ activity.startTime.substring(0, 10));
				activity.views.singleStartFlightTime
						.setText(activity.startTime.substring(11, 16)
								+ activity.separator);
				activity.views.singleLandingFlightTime
						.setText(activity.arriveTime.substring(11, 16)
								+ activity.separator);
				activity.views.singleStartFlightName
						.setText(activity.startAirport);
				activity.views.singleLandingFlightName
						.setText(activity.arriveAirport);

				activity.views.flightName.setText(activity
						.getResources().getString(
								R.string.flight_submit_order_back_prompt)
						+ activity.returnAirlineComName + activity.returnFlightNo);
				activity.views.flightDate
						.setText(activity.getResources().getString(
								R.string.flight_submit_order_flight_date_prompt)
								+ activity.returnStartTime.substring(0, 10));
				activity.views.startFlightTime
						.setText(activity.returnStartTime.substring(11, 16)
								+ activity.separator);
				activity.views.landingFlightTime
						.setText(activity.returnArriveTime.substring(11, 16)
								+ activity.separator);
				activity.views.startFlightName
						.setText(activity.returnStartAirport);
				activity.views.landingFlightName
						.setText(activity.returnArriveAirport);

				// A round trip keeps both blocks and styles them as a top and bottom pair.
				activity.views.singleDetailLayout
						.setBackgroundResource(R.drawable.strip_topbg);
				activity.views.relativeLayout1
						.setBackgroundResource(R.drawable.strip_bottombg_normal);

			}
			// orderList becomes the adapter's passenger rows and sets its row count; passengerList
			// is the per-row cardType source.
			activity.orderPresenter = new FlightOrderDetailAdapter(activity,
					activity.orderList, activity.passengerList);
			activity.views.customerDetailList
					.setAdapter(activity.orderPresenter);
			// Runs after setAdapter, so it sees the new adapter's rows.
			TravelUtils.setListViewHeightToContent(activity.views.customerDetailList);
			break;

		case 558:
			activity.showToastRes(R.string.flight_order_detail_query_fail_promt);
			activity.dismissErrorDialog();
			break;
		case 559:// 订单错误
			activity.dismissErrorDialog();

			// String.valueOf turns a null obj into the text null instead of throwing.
			activity.showToast(String.valueOf(msg.obj));

			break;
		default:
			break;
		}
	}

}
