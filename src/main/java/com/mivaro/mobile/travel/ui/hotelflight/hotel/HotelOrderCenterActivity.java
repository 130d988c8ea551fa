/*
 * Shows the signed-in user's hotel orders in a list. The user token from the application
 * singleton, or an empty string when there is none, is combined with fixed values for status,
 * keyword and type to make the parameters of a HotelOrderCenterAdapter. replaceAdapter installs
 * the adapter as both list adapter and scroll listener after releasing any earlier one, and
 * onDestroy releases it.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;
import com.mivaro.mobile.travel.ui.hotelflight.order.HotelOrderCenterAdapter;

/**
 * 
 * 酒店订单列表
 * 
 */
public class HotelOrderCenterActivity extends SuningSlidingWrapperActivity {
    /**
     * The field initializer runs when the activity is constructed. A token set after that is not
     * seen by this instance.
     */
    private final String userId = SuningBusinessTravelApplication.getInstance().userToken !=
            null
            ? SuningBusinessTravelApplication.getInstance().userToken : "";
            
    private ListView listView;

    private RequestListAdapter currentAdapter;

    /**
     * Releasing the old adapter first keeps only one live at a time. loadPage(false) is called
     * once the new adapter is attached to the list.
     */
    private void replaceAdapter(RequestListAdapter newAdapter) {
        if (currentAdapter != null)
            currentAdapter.release();
        currentAdapter = newAdapter;
        listView.setAdapter(currentAdapter);
        listView.setOnScrollListener(currentAdapter);
        currentAdapter.loadPage(false);
    }

    private HotelOrderCenterAdapter orderAdapter;
    /**
     * These fixed values are passed to setParams for every request from this screen. The keyword
     * is always empty.
     */
    private final String orderStatus = "10";
    private final String keyword = "";
    private final String orderType = "2";

    /**
     * listView must already be found, because both the adapter constructor and replaceAdapter use
     * it.
     */
    private void initOrderList() {
        orderAdapter = new HotelOrderCenterAdapter(listView, this);
        orderAdapter.setParams(userId, orderStatus, keyword, orderType);
        replaceAdapter(orderAdapter);
    }

    private Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_list);
        setTitleFromResource(R.string.hotel_order_center_title_string);
        listView = (ListView) findViewById(R.id.hotel_order_listview);
        listView.setVisibility(View.VISIBLE);
        initOrderList();
        btnBack = (Button) findViewById(R.id.btnGroupDetailBack);
        btnBack.setOnClickListener(new OrderCenterBackClickListener(this));
    }

    /**
     * The adapter is released and cleared before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (currentAdapter != null) {
            currentAdapter.release();
            currentAdapter = null;
        }
        super.onDestroy();
    }
}
