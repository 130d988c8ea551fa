/*
 * Lists hotels that match search criteria from the launching intent and lets the user switch
 * between three sort modes. onCreate binds the views, reads the criteria, wires the listeners and
 * loads with sort key "0" and order "1". Each load builds a new HotelListAdapter from the stored
 * criteria and the chosen sort. replaceAdapter releases the previous adapter before it installs
 * the new one. onDestroy releases the current adapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;
import com.mivaro.mobile.travel.utils.TravelUtils;

/**
 * Activity - 酒店列表
 * 
 */
public class HotelListActivity extends SuningSlidingWrapperActivity implements
        View.OnClickListener {

    /**
     * These are the three sort tabs. onClick gives the tapped tab a highlight background and the
     * selected state, and clears both from the other two.
     */
    private LinearLayout btnLeft, btnMiddle, btnRight;
    /**
     * The selected state of each arrow holds the current direction for price or time sorting. Each
     * tap on the matching tab flips it.
     */
    private ImageView imgSortPrice, imgSortTime;
    private ListView listView;
    private Button btnHelp;
    private RequestListAdapter adapter;
    /**
     * Given to each HotelListAdapter, which is built with this handler and the activity.
     */
    private final Handler handler = new HotelListHandler(this);

    /**
     * Releasing the old adapter first keeps only one live at a time. The new adapter also becomes
     * the list's scroll listener, so it receives scroll events, and loadPage(false) is then called
     * on it.
     */
    private void replaceAdapter(RequestListAdapter newAdapter) {
        if (adapter != null)
            adapter.release();
        adapter = newAdapter;
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        adapter.loadPage(false);
    }

    /**
     * These hold the last sort key and order passed to loadList, and they are forwarded to the
     * loader.
     */
    private String sortKey;
    private String sortOrder;
    HotelListAdapter loader;

    /**
     * Each call builds a new loader instead of reusing the old one. The criteria fields must
     * already be set by readArguments. daysNum goes to the constructor, and the other criteria go
     * through setSearchParams.
     */
    private void loadList(String sortKey, String sortOrder) {
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
        loader = new HotelListAdapter(listView, this, handler, daysNum);
        loader.setSearchParams(liveCity, hotelLocation, hotelName, liveDate,
                leaveDate, priceRange, hotelStars, this.sortKey, this.sortOrder);
        replaceAdapter(loader);
    }

    private void initViews() {
        btnLeft = (LinearLayout) findViewById(R.id.hotel_search_list_btn_left);
        btnMiddle = (LinearLayout) findViewById(R.id.hotel_search_list_btn_middle);
        btnRight = (LinearLayout) findViewById(R.id.hotel_search_list_btn_right);
        listView = (ListView) findViewById(R.id.hotel_search_list_listview);
        btnHelp = (Button) findViewById(R.id.hotel_normalsearch_list_btn_help);
        imgSortPrice = (ImageView) findViewById(R.id.sort_by_price_flight);
        imgSortTime = (ImageView) findViewById(R.id.sort_by_time_img);
        imgSortPrice.setSelected(false);
        imgSortTime.setSelected(false);
        btnBack = (Button) findViewById(R.id.btnGroupDetailBack);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new HotelListBackClickListener(this));
    }


    private Bundle extras;
    private String liveCity, hotelLocation, hotelName, liveDate, leaveDate,
            priceRange, hotelStars,daysNum;

    /**
     * liveCity must be present, because toString is called on the value. The other extras are
     * stored as returned, and null is allowed. They are read only when loadList runs.
     */
    private void readArguments() {
        extras = getIntent().getExtras();
        liveCity = extras.getString("liveCity").toString();
        hotelLocation = extras.getString("hotelLocation");
        hotelName = extras.getString("hotelName");
        liveDate = extras.getString("liveDate");
        leaveDate = extras.getString("leaveDate");
        priceRange = extras.getString("priceRange");
        hotelStars = extras.getString("hotelStars");
        daysNum = extras.getString("daysNum");
    }

    private void bindListeners() {
        btnLeft.setOnClickListener(this);
        btnMiddle.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
    }

    private Button btnBack;

    /**
     * Example: the first tap on the price tab finds the arrow unselected, so it selects the arrow
     * and loads ("1","1"). A second tap deselects the arrow and loads ("1","0"). The default tab
     * always loads ("0","1") and leaves both arrows unchanged.
     */
    @Override
    public void onClick(View view) {
        boolean priceSelected;
        boolean TimeSelected;

        switch (view.getId()) {

        case R.id.hotel_normalsearch_list_btn_help:
            if (TravelUtils.checkPhoneState(this)) {
                TravelUtils.showServiceHotlineDialog(this);
            }
            break;
        case R.id.hotel_search_list_btn_left:
            // 默认排序
            btnLeft.setBackgroundColor(0xaa117eb9);
            btnMiddle.setBackgroundColor(0x0);
            btnRight.setBackgroundColor(0x0);
            loadList("0", "1");
            btnLeft.setSelected(true);
            btnMiddle.setSelected(false);
            btnRight.setSelected(false);
            break;
        case R.id.hotel_search_list_btn_middle:
            // 按价格
            btnMiddle.setBackgroundColor(0xaa117eb9);
            btnRight.setBackgroundColor(0x0);
            btnLeft.setBackgroundColor(0x0);

            if (imgSortPrice.isSelected()) {
                priceSelected = false;
                imgSortPrice.setSelected(priceSelected);
                loadList("1", "0");
            } else {
                priceSelected = true;
                imgSortPrice.setSelected(priceSelected);
                loadList("1", "1");
            }
            btnLeft.setSelected(false);
            btnMiddle.setSelected(true);
            btnRight.setSelected(false);
            break;
        case R.id.hotel_search_list_btn_right:
            // 按时间
            btnRight.setBackgroundColor(0xaa117eb9);
            btnMiddle.setBackgroundColor(0x0);
            btnLeft.setBackgroundColor(0x0);

            if (imgSortTime.isSelected()) {
                TimeSelected = false;
                imgSortTime.setSelected(TimeSelected);
                loadList("2", "0");
            } else {
                TimeSelected = true;
                imgSortTime.setSelected(TimeSelected);
                loadList("2", "1");
            }
            btnLeft.setSelected(false);
            btnMiddle.setSelected(false);
            btnRight.setSelected(true);
            break;
        default:
            break;
        }

    }
    
    /**
     * loadList comes last because it needs listView from initViews and the criteria from
     * readArguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_normalsearch_list);
        setTitleFromResource(R.string.hotel_list_title);
        initViews();
        readArguments();
        bindListeners();
        loadList("0", "1");
    }

    /**
     * The adapter is released before the superclass teardown. The field is then set to null so
     * that nothing calls release on it again.
     */
    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        super.onDestroy();
    }
}
