/*
 * Shows a hotel's facility and service details, which come from the extras of the launching
 * intent. onCreate inflates the layout, then initViews caches the hotel-name label and six pairs
 * of content label and section layout, then readArguments fills each label or hides its section.
 * The views must be found before readArguments runs, because it writes into them. The help button
 * opens the service hotline dialog only when the phone-state check passes.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.utils.TravelUtils;

/** 
 * @Description: 酒店--设施服务
 */


public class HotelDeviceServiceActivity extends SuningSlidingWrapperActivity implements View.OnClickListener {
    /**
     * Each layout wraps the content label of the same name below. readArguments sets a layout to
     * GONE when its text is empty, so a blank section takes up no space.
     */
    private LinearLayout layoutOne,layoutRoom,layoutTwo,layoutThree,layoutFour,layoutFive;
    private Button btnHelp;
    private TextView tvHotelName,contentOne,contentRoom,contentTwo,contentThree,contentFour,contentFive;


    /**
     * Caches every view by id. Only the help button gets a click listener, because the content
     * sections only display text.
     */
    private void initViews() {

        btnHelp = (Button) findViewById(R.id.hotel_device_service_btn_help);
        btnHelp.setOnClickListener(this);
        tvHotelName = (TextView) findViewById(R.id.hotel_device_service_hotelname);
        contentOne = (TextView) findViewById(R.id.hotel_device_service_one_content);
        contentRoom = (TextView) findViewById(R.id.hotel_room_device_content);
        contentTwo = (TextView) findViewById(R.id.hotel_device_service_two_content);
        contentThree = (TextView) findViewById(R.id.hotel_device_service_three_content);
        contentFour = (TextView) findViewById(R.id.hotel_device_service_four_content);
        contentFive = (TextView) findViewById(R.id.hotel_device_service_five_content);

        layoutOne = (LinearLayout) findViewById(R.id.hotel_device_service_layout_one);
        layoutRoom = (LinearLayout) findViewById(R.id.hotel_room_device_layout);
        layoutTwo = (LinearLayout) findViewById(R.id.hotel_device_service_layout_two);
        layoutThree = (LinearLayout) findViewById(R.id.hotel_device_service_layout_three);
        layoutFour = (LinearLayout) findViewById(R.id.hotel_device_service_layout_four);
        layoutFive = (LinearLayout) findViewById(R.id.hotel_device_service_layout_five);

    }
    
    /**
     * Each of the seven values starts as the empty string and is replaced only when its key is
     * present. A missing key therefore hides its section the same way an empty string does. The
     * hotel name is shown both in the title bar and in the label on the page.
     */
    private void readArguments() {
        Bundle b = getIntent().getExtras();
        String service = "";
        String room = "";
        String dining = "";
        String recreation = "";
        String conference = "";
        String ccAccepted = "";
        String hotelName = "";
        if (b.containsKey("service")) {
            service = b.getString("service");
        }
        if (b.containsKey("room")) {
            room = b.getString("room");
        }
        if (b.containsKey("dining")) {
            dining = b.getString("dining");
        }
        if (b.containsKey("recreation")) {
            recreation = b.getString("recreation");
        }
        if (b.containsKey("conference")) {
            conference = b.getString("conference");
        }
        if (b.containsKey("ccAccepted")) {
            ccAccepted = b.getString("ccAccepted");
        }
        if (b.containsKey("hotelName")) {
            hotelName = b.getString("hotelName");
        }
        setTitleText( hotelName);
        // Example: extras with service set to "Free Wi-Fi" and no dining key leave layoutOne
        // showing that text and set layoutTwo to GONE. The other sections follow the same rule.
        if(!"".equals(service)) {
            contentOne.setText(service);
        } else {
            layoutOne.setVisibility(View.GONE);
        }
        
        if(!"".equals(room)) {
            contentRoom.setText(room);
        } else {
            layoutRoom.setVisibility(View.GONE);
        }
        if(!"".equals(dining)) {
            contentTwo.setText(dining);
        } else {
            layoutTwo.setVisibility(View.GONE);
        }
        if(!"".equals(recreation)) {
            contentThree.setText(recreation);
        } else {
            layoutThree.setVisibility(View.GONE);
        }
        
        if(!"".equals(conference)) {
            contentFour.setText(conference);
        } else {
            layoutFour.setVisibility(View.GONE);
        }
        if(!"".equals(ccAccepted)) {
            contentFive.setText(ccAccepted);
        } else {
            layoutFive.setVisibility(View.GONE);
        }
        
        tvHotelName.setText(hotelName);
    }

    /**
     * The view id is checked even though only the help button is registered. The hotline dialog
     * opens only when TravelUtils.checkPhoneState returns true.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.hotel_device_service_btn_help) {
            if(TravelUtils.checkPhoneState(this)) {
                TravelUtils.showServiceHotlineDialog(this);
            }

        }

    }

    /**
     * The order is layout, then views, then arguments. Running readArguments before initViews
     * would make it write to fields that are still unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_device_service);
        initViews();
        readArguments();
    }

    
}
