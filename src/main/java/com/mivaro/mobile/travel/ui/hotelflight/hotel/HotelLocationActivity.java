/*
 * Shows landmark lists for a city and switches between a commerce list and a government list with
 * two tab buttons. onCreate reads the city name, binds the views and starts a HotelLocationLoader
 * request, and shows a loading message in the meantime. The loaded lists are stored through
 * setCommerceList and setGovernmentList, and showList puts the chosen one into the single
 * HotelLocationAdapter. Until a list is stored, tapping its tab changes only the button
 * backgrounds.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.hotel.detail.HotelLocationLoader;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.List;

/**
 * Activity - 酒店位置搜索
 * 
 */
public class HotelLocationActivity extends SuningSlidingWrapperActivity
        implements View.OnClickListener {

    private Button btnCommerce, btnGovernment, btnHelp, btnBack;
    private HotelLocationLoader presenter;
    private HotelLocationAdapter adapter;
    private ListView listView;

    /**
     * These setters only store a list. Nothing appears on screen until showList receives it.
     */
    public void setGovernmentList(List governmentList) {
        this.governmentList = governmentList;
    }

    public void setCommerceList(List commerceList) {
        this.commerceList = commerceList;
    }

    private List governmentList;
    List commerceList;

    /**
     * A null or empty list is ignored, so whatever list was shown before stays on screen. The same
     * adapter gets the new list, is set on the list view again and is notified of the change.
     */
    void showList(List locations) {
        if (locations == null || locations.size() <= 0) {
            return;
        }
        adapter.setLocations(locations);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        btnCommerce = (Button) findViewById(R.id.hotel_location_commerce);
        btnCommerce.setOnClickListener(this);
        btnGovernment = (Button) findViewById(R.id.hotel_location_government);
        btnGovernment.setOnClickListener(this);
        btnHelp = (Button) findViewById(R.id.hotel_location_btn_help);
        btnHelp.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.hotel_location_listview);
        // The adapter is created once here and reused for both tabs. showList only swaps its data.
        adapter = new HotelLocationAdapter(this, this);
        btnBack = (Button) findViewById(R.id.btnGroupDetailBack);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new HotelLocationBackClickListener(this));
    }

    private String cityName;

    private final Handler handler = new HotelLocationHandler(this);

    /**
     * The request goes out with the stored city name, and the loader also receives the handler.
     * The loading message is shown right after the request starts.
     */
    private void loadData() {
        presenter = new HotelLocationLoader(this, handler);
        presenter.requestLocations(cityName);
        showErrorMessageRes(R.string.loading);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.hotel_location_btn_help:
            if (TravelUtils.checkPhoneState(this)) {
                TravelUtils.showServiceHotlineDialog(this);
            }
            break;
        // The tapped tab gets the highlight drawable, and the other tab goes back to a flat
        // background color. Then the matching list is shown.
        case R.id.hotel_location_commerce:
            btnCommerce.setBackgroundResource(R.drawable.btn_click_tab_bg);
            btnGovernment.setBackgroundColor(0xffeeeeee);
            showList(commerceList);
            break;
        case R.id.hotel_location_government:
            btnGovernment.setBackgroundResource(R.drawable.btn_click_tab_bg);
            btnCommerce.setBackgroundColor(0xffeeeeee);
            showList(governmentList);
            break;
        default:
            break;
        }

    }
    
    /**
     * cityName must be read before loadData, which sends it with the request. initViews must also
     * come first so the adapter and list view exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_location);
        setTitleFromResource(R.string.hotel_normalsearch_hotel_location);
        Bundle b = getIntent().getExtras();
        cityName = b.getString("cityName");
        initViews();
        loadData();
    }

}
