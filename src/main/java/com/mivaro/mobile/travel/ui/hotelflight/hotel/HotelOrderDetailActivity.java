/*
 * Shows the details of one hotel order, found by order id for the current user. The constructor
 * creates an OrderModel with an empty guest list, and each HotelOrderDetailLoader receives that
 * model to fill. onCreate binds the views through OrderDetailViewHolder, reads the id and the
 * source, and posts message 773 to OrderDetailHandler instead of loading inline. The back key
 * returns to HotelFlightActivity when the source is "bookSuccess" and otherwise acts as a normal
 * back press.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.hotel.detail.HotelOrderDetailLoader;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.model.OrderModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Activity - 酒店-详订单页
 * 
 */
public class HotelOrderDetailActivity extends SuningSlidingWrapperActivity {

    HotelOrderGuestAdapter detailHelper;
    public OrderDetailViewHolder detailLoader;
    /**
     * source keeps the default "from" unless the intent carries a "from" extra.
     */
    private String hotelOrderId, userId,
            source = "from";

    private HotelOrderDetailLoader orderPresenter;

    private final Handler handler = new OrderDetailHandler(this);
    /**
     * Created once in the constructor and given to every loader, so the same instance is filled in
     * place.
     */
    final OrderModel orderInfo;
    
    public HotelOrderDetailActivity() {
        super();
        orderInfo = new OrderModel();
        orderInfo.guests = new ArrayList();
    }

    /**
     * Parses with the deprecated Date(String) constructor, so dateTime must be in a form that
     * constructor accepts. The output uses the default locale and time zone. For example, the
     * pattern "yyyy-MM-dd" gives year, month and day joined by hyphens.
     */
    String formatDate(String dateTime, String pattern) {
        Date date = new Date(dateTime);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    
    /**
     * Each call builds a new loader from the current order id and user id. onCreate sets both
     * before it posts message 773.
     */
    final void loadOrder() {

        orderPresenter = new HotelOrderDetailLoader(handler, orderInfo,
                hotelOrderId, userId);
        orderPresenter.requestOrderDetail();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_orderdetails);
        setTitleFromResource(R.string.hotel_book_order_detail_title_string);
        detailLoader = new OrderDetailViewHolder(this);
        detailLoader.bindViews();
        Bundle b = getIntent().getExtras();
        hotelOrderId = b.containsKey("hotelOrderId") ? b
                .getString("hotelOrderId") : "";
        userId = SuningBusinessTravelApplication.getInstance().userToken !=
                null ?  SuningBusinessTravelApplication.getInstance().userToken : "";
        source = b.containsKey("from") ? b.getString("from") : source;
        // The message is queued on the main looper, so the handler deals with it only after
        // onCreate returns.
        handler.sendEmptyMessage(773);

    }

    /**
     * Only the first event of a held back key acts. Returning true stops the default back handling
     * from also running. From "bookSuccess", FLAG_ACTIVITY_CLEAR_TOP removes the activities above
     * an existing HotelFlightActivity in the task.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (source.equals("bookSuccess")) {
                Intent mIntent = new Intent();
                mIntent.setClass(this, HotelFlightActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);

            } else {
                HotelOrderDetailActivity.this.onBackPressed();
            }
            return true;
        }
        return false;
    }
}
