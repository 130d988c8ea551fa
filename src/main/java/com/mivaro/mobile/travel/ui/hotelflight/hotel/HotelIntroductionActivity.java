/*
 * Shows a hotel's name, address, star rating, introduction text and an optional picture, all read
 * from the extras of the launching intent. onCreate binds the views before readArguments fills
 * them. The help button opens the service hotline dialog only after the phone-state check passes.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.utils.TravelUtils;

/** 
 * @Description: 酒店简介 
 */


public class HotelIntroductionActivity extends SuningSlidingWrapperActivity implements View.OnClickListener {
    private TextView tvHotelName,tvHotelAddress,tvIntro;
    private Button btnHelp;
    private RatingBar ratingBar;
    private ImageView imgIntro;

    private void initViews() {
        btnHelp = (Button) findViewById(R.id.hotel_introduction_btn_help);
        btnHelp.setOnClickListener(this);
        tvHotelName = (TextView) findViewById(R.id.hotel_introduction_hotelname);
        tvHotelAddress = (TextView) findViewById(R.id.hotel_introduction_hotel_address);
        ratingBar = (RatingBar) findViewById(R.id.hotel_introduction_ratingbar);
        tvIntro = (TextView) findViewById(R.id.hotel_introduction_tv);
        imgIntro = (ImageView) findViewById(R.id.hotel_introduction_img);
    }
    
    /**
     * Unlike the facility screen, this method reads the string extras without checking that their
     * keys exist. The star value arrives as a string and is parsed to a float for the rating bar,
     * so "4" gives 4.0 stars. A bitmap extra is shown when present; otherwise the product_loading
     * drawable fills the image view.
     */
    @SuppressWarnings("deprecation")
    private void readArguments() {
        Bundle b = getIntent().getExtras();
        String hotelName = b.getString("hotelName");
        String hotelAddress = b.getString("hotelAddress");
        String hotelStars = b.getString("hotelStars");
        String introEditor = b.getString("introEditor");
        Bitmap bitmap = null;
        if (b.containsKey("bitmap")) {
            bitmap = (Bitmap) b.get("bitmap");
        }
        setTitleText( hotelName);
        tvHotelName.setText(hotelName);
        tvHotelAddress.setText(hotelAddress);
        ratingBar.setRating(Float.parseFloat(String.valueOf(hotelStars)));
        tvIntro.setText(introEditor);
        if(bitmap != null){
            imgIntro.setImageBitmap(bitmap);
        }else{
            imgIntro.setImageResource(R.drawable.product_loading);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hotel_introduction_btn_help) {
            if(TravelUtils.checkPhoneState(this)) {
                TravelUtils.showServiceHotlineDialog(this);
            }
        }
    }

    /**
     * initViews must run before readArguments, which writes into the views it caches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_introduction);
        initViews();
        readArguments();
    }

}
