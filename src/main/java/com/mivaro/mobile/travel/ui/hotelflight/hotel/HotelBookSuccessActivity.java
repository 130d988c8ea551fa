/*
 * Shows the booking confirmation screen. onCreate reads the order id from the intent extras and
 * wires the home, detail and phone buttons to listener classes that each get this activity. The
 * back key does not close the screen: it starts HotelSearchActivity with FLAG_ACTIVITY_CLEAR_TOP,
 * so if that screen is already in the task, every screen above it is removed.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

public class HotelBookSuccessActivity extends SuningSlidingWrapperActivity
{
    private Button        homeButton;
    private Button        detailButton;
    private Button        telButton;
                        
    String                orderId;
    private Bundle        extras;

    private void initViews()
    {
        homeButton = (Button) findViewById(R.id.hotel_go_home);
        detailButton = (Button) findViewById(R.id.hotel_order_detail);
        telButton = (Button) findViewById(R.id.hotel_telphone);
        telButton.setOnClickListener(new HotelBookSuccessTelClickListener(this));
        homeButton.setOnClickListener(new HotelBookSuccessSearchClickListener(this));
        detailButton.setOnClickListener(new HotelBookSuccessDetailClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_hotel_book_success);
        setTitleFromResource(R.string.hotel_book_success_title_string);
        
        extras = getIntent().getExtras();
        // A missing hotelOrderId key leaves orderId null.
        orderId = extras.getString("hotelOrderId");
        initViews();
        
    }

    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)    
    {  
        boolean ret = false;
        // Only the first back event counts. Key repeats and every other key return false without
        // calling the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))    
        {  
            Intent intent = new Intent();
            intent.setClass(HotelBookSuccessActivity.this, HotelSearchActivity.class);            
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Returning true consumes the key, so the default back handling does not finish this
            // activity.
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }  
}
