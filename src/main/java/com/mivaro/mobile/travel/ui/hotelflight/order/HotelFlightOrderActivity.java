/*
 * Acts as the order-centre menu. It shows entries for hotel, flight and group-buy orders plus a
 * back button, and binds a click listener to each.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

public class HotelFlightOrderActivity extends SuningSlidingWrapperActivity {
    protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_hotel_flight);
		setTitleText("我的商旅");
		this.hotelOrderLayout = (RelativeLayout) this.findViewById(R.id.hotel_order_layout);
		this.flightOrderLayout = (RelativeLayout) this.findViewById(R.id.flight_order_layout);
		this.groupBuyOrderLayout = (RelativeLayout) this.findViewById(R.id.groupbuy_order_layout);		
		this.backButton = (Button) this.findViewById(R.id.btnGroupDetailBack);
		this.backButton.setVisibility(Button.VISIBLE);
		// Listeners are bound last because bindClickListeners uses the four views looked up above.
		// Calling it earlier would throw a NullPointerException.
		this.bindClickListeners();
    }
    
    public void bindClickListeners() {
    	this.backButton.setOnClickListener(new OrderCenterBackClickListener(this));
		this.hotelOrderLayout.setOnClickListener(new OrderCenterClickListener(this));
		this.flightOrderLayout.setOnClickListener(new FlightOrderListClickListener(this));
		this.groupBuyOrderLayout.setOnClickListener(new GroupOrderListClickListener(this));
	}
    
	private RelativeLayout hotelOrderLayout;
	private RelativeLayout flightOrderLayout;
	private RelativeLayout groupBuyOrderLayout;
    private Button backButton;
}
