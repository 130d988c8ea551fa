/*
 * Looks up and holds the views of the order detail screen so the detail handler can write to them
 * through public fields. The constructor only stores the activity. bindViews must run after the
 * activity has set its content view, because findViewById returns null for ids not in the current
 * layout, and every field stays null until bindViews runs.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

public class FlightOrderDetailViews {

    /**
     * The activity whose layout every lookup in bindViews searches.
     */
    final FlightOrderDetailActivity activity;
    /**
     * 单程的航班名称(只有单程显示)，航班时间，开始机场，结束机场
     */
    public TextView singleFlightName;
    public TextView singleFlightDate;
    public TextView singleStartFlightName;
    public TextView singleLandingFlightName;
    public RelativeLayout singleDetailLayout;
    public TextView singleStartFlightTime;
    public TextView singleLandingFlightTime;

    /**
     * The detail handler sets this to GONE for one-way orders.
     */
    public RelativeLayout relativeLayout1;
    /**
     * 往返的航班名称(只有往返显示)，航班时间，开始机场，结束机场
     */
    public TextView flightName;
    public TextView flightDate;
    public TextView startFlightName;
    public TextView landingFlightName;
    public TextView startFlightTime;
    public TextView landingFlightTime;
    /**
     * 航班的乘客信息的显示
     */
    public ListView customerDetailList;
    /**
     * 显示订单号、订单金额、订单时间、支付方式、
     */
    public TextView orderNumber;
    public TextView orderPrices;
    public TextView orderTime;
    public TextView payment;
    /**
     * 预订人信息
     */
    public TextView bookCustomer;
    public TextView bookCustomerCel;
    /**
     * 机票配送信息
     */
    public TextView sendType;
    public TextView sendCustomer;
    public TextView sendAddress;
    public LinearLayout sendInfoLayout;

    public LinearLayout orderFillLayout;


    /**
     * The detail handler makes this visible when the order detail message arrives.
     */
    public ScrollView scrollView;

    public FlightOrderDetailViews(FlightOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Each cast assumes the id names a view of that class; a mismatch throws ClassCastException
     * here. Calling it again reads every view afresh from the current layout.
     */
    public void bindViews() {
        orderNumber = (TextView) activity
                .findViewById(R.id.flight_order_number);
        orderPrices = (TextView) activity
                .findViewById(R.id.flight_order_prices);
        orderTime = (TextView) activity
                .findViewById(R.id.flight_order_time_show);
        payment = (TextView) activity.findViewById(R.id.flight_payment);
        singleFlightName = (TextView) activity.findViewById(R.id.singleFlightName);
        singleFlightDate = (TextView) activity.findViewById(R.id.single_flight_Date);
        singleStartFlightName = (TextView) activity
                .findViewById(R.id.single_startFlightName);
        singleLandingFlightName = (TextView) activity
                .findViewById(R.id.single_landingFlightName);
        singleDetailLayout = (RelativeLayout) activity.findViewById(R.id.singleDetailRelativeLayout);
        singleStartFlightTime = (TextView) activity
                .findViewById(R.id.single_startFlightTime);
        singleLandingFlightTime = (TextView) activity
                .findViewById(R.id.single_landingFlightTime);
        relativeLayout1 = (RelativeLayout) activity
                .findViewById(R.id.relativeLayout1);
        flightName = (TextView) activity.findViewById(R.id.flightName);
        flightDate = (TextView) activity.findViewById(R.id.flightDate);
        startFlightName = (TextView) activity.findViewById(R.id.startFlightName);
        landingFlightName = (TextView) activity.findViewById(R.id.landingFlightName);
        startFlightTime = (TextView) activity.findViewById(R.id.startFlightTime);
        landingFlightTime = (TextView) activity.findViewById(R.id.landingFlightTime);
        customerDetailList = (ListView) activity
                .findViewById(R.id.customer_detailInfo_list);
        bookCustomer = (TextView) activity.findViewById(R.id.bookCustomer);
        bookCustomerCel = (TextView) activity
                .findViewById(R.id.bookCustomerCel);
        sendType = (TextView) activity
                .findViewById(R.id.sendType);
        sendCustomer = (TextView) activity
                .findViewById(R.id.send_customer);
        sendAddress = (TextView) activity
                .findViewById(R.id.send_address);
        sendInfoLayout = (LinearLayout) activity.findViewById(R.id.send_info);


        orderFillLayout = (LinearLayout) activity.findViewById(R.id.order_fill_linearlayout);

        scrollView = (ScrollView) activity.findViewById(R.id.scrollView);
    }

}
