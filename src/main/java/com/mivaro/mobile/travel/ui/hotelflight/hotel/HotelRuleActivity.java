/*
 * Shows the booking terms from a string resource, with a phone help button handled by
 * HotelRuleClickListener.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

/**
 * Activity - 预定条款
 * 
 */
public class HotelRuleActivity extends SuningSlidingWrapperActivity {
    private TextView tvContent;
    private Button btnPhone;

    /**
     * The terms text is set once from a resource, and no intent extras are read. The help button's
     * listener receives this activity.
     */
    private void initViews() {
        tvContent = (TextView) findViewById(R.id.hotel_rule_content);
        tvContent.setText(R.string.hotelbook_treaty_content);
        btnPhone = (Button) findViewById(R.id.hotel_rule_phone_help);
        btnPhone.setOnClickListener(new HotelRuleClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_rule);
        setTitleFromResource(R.string.hotel_rule_title_string);
        initViews();
    }
}
