/*
 * Shows a static rules screen: it sets the layout and title, then fills three text views from
 * string resources, with no input and no result.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

public class PassengerNameRuleActivity extends SuningSlidingWrapperActivity{
	private TextView nameRuleText;
	private TextView titleText;
	private TextView contentText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_passenger_name_rule);
		setTitleFromResource(R.string.flight_passenger_name_rule_title);
		bindViews();
	}
	
	/**
	 * Must run after setContentView in onCreate, because findViewById only searches the layout
	 * that is already set.
	 */
	private void bindViews(){
		nameRuleText = (TextView)findViewById(R.id.flight_passenger_name_rule_textview);
		titleText = (TextView)findViewById(R.id.flight_certificate_fill_rule_title);
		contentText = (TextView)findViewById(R.id.flight_certificate_fill_rule_content);
		
		nameRuleText.setText(R.string.flight_passenger_name_fill_rule);
		titleText.setText(R.string.flight_certificate_fill_rule_title_string);
		contentText.setText(R.string.flight_certificate_fill_rule_content_string);
	}
}
