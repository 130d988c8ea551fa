/*
 * Holds the widgets of the hotel booking screen and wires their click listeners. initViews looks
 * up each widget in the HotelBookActivity passed to the constructor. It then hands this object to
 * five listeners, which reach the activity through its activity field. Most fields are
 * package-private, so the activity and the listeners in this package read or fill them directly.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

/**
 * Views and listeners of the hotel booking screen.
 */
public class HotelBookViews {
    /**
     * Owning booking activity; each of the five listeners built in initViews calls back into it
     * through this field.
     */
    final HotelBookActivity activity;
    private Button telphoneButton;
    ImageView logoImage;
    TextView typeText;
    TextView nameText;
    TextView houseNumText;
    TextView checkinDateText;
    TextView checkoutDateText;

    TextView[] personNameTexts; // [0]=hotel_person_name1, [1]=hotel_person_name2, etc.
    public Button earliestTimeButton;
    public Button latestTimeButton;
    TextView linkmanNameText;
    TextView linkmanTelText;
    TextView orderPriceText;
    CheckBox selectorCheck;
    private Button helpButton;
    private Button okButton;
    LinearLayout[] roomRows; // [0]=tableRowRoom2, [1]=tableRowRoom3, etc.

    public HotelBookViews(HotelBookActivity activity) {
        this.activity = activity;
    }

    /**
     * Must run after the activity's content view is set. Before that, findViewById returns null
     * and the setOnClickListener calls at the end would throw NullPointerException.
     */
    final void initViews() {
        telphoneButton = (Button) activity.findViewById(R.id.hotel_telphone);
        logoImage = (ImageView) activity.findViewById(R.id.hotel_logo);
        typeText = (TextView) activity.findViewById(R.id.hotel_type);
        nameText = (TextView) activity.findViewById(R.id.hotel_name);
        houseNumText = (TextView) activity.findViewById(R.id.hotel_house_num);
        checkinDateText = (TextView) activity.findViewById(R.id.hotel_checkin_date);
        checkoutDateText = (TextView) activity.findViewById(R.id.hotel_checkout_date);
        // Five guest name fields in a fixed order, so guest indexes 0 to 4 map to
        // hotel_person_name1 to hotel_person_name5.
        personNameTexts = new TextView[]{
                (TextView) activity.findViewById(R.id.hotel_person_name1),
                (TextView) activity.findViewById(R.id.hotel_person_name2),
                (TextView) activity.findViewById(R.id.hotel_person_name3),
                (TextView) activity.findViewById(R.id.hotel_person_name4),
                (TextView) activity.findViewById(R.id.hotel_person_name5)};
        earliestTimeButton = (Button) activity.findViewById(R.id.hotel_earliest_time);
        latestTimeButton = (Button) activity.findViewById(R.id.hotel_latest_time);
        linkmanNameText = (TextView) activity.findViewById(R.id.hotel_linkman_name);
        linkmanTelText = (TextView) activity.findViewById(R.id.hotel_linkman_telphone);
        orderPriceText = (TextView) activity.findViewById(R.id.hotel_order_price);
        selectorCheck = (CheckBox) activity.findViewById(R.id.hotel_selector);
        helpButton = (Button) activity.findViewById(R.id.hotel_help);
        okButton = (Button) activity.findViewById(R.id.hotel_ok);

        // There are four entries, for rooms two to five; room one has no row here, so valid
        // indexes run from 0 to 3.
        roomRows = new LinearLayout[]{
                (LinearLayout) activity.findViewById(R.id.tableRowRoom2),
                (LinearLayout) activity.findViewById(R.id.tableRowRoom3),
                (LinearLayout) activity.findViewById(R.id.tableRowRoom4),
                (LinearLayout) activity.findViewById(R.id.tableRowRoom5)};

        // Listeners are attached only after every lookup is done. Each listener receives this
        // object rather than the activity, so it reads the fields above as they are when clicked.
        houseNumText.setOnClickListener(new HotelBookHouseNumClickListener(this));
        telphoneButton.setOnClickListener(new HotelBookTelClickListener(this));
        earliestTimeButton.setOnClickListener(new HotelBookEarliestTimeClickListener(this));
        helpButton.setOnClickListener(new HotelBookRuleClickListener(this));
        okButton.setOnClickListener(new HotelBookOkClickListener(this));
    }
}
