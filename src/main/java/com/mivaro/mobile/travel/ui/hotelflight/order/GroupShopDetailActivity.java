/*
 * Shows the shops of a parcelled order in a list. onCreate takes orderBean from the intent extras
 * and hands its shop list to a GroupHotelAdapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.os.Bundle;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupOrderBean;

import java.util.ArrayList;

public class GroupShopDetailActivity extends SuningSlidingWrapperActivity {
    private ListView shopListView;
    private GroupHotelAdapter shopAdapter;
    /**
     * onCreate replaces this empty bean with the one from the intent before anything reads it.
     */
    private GroupOrderBean orderBean = new GroupOrderBean();
    private ArrayList shops;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_hotel_detail);
        setTitleText("商家信息");
        shopListView = (ListView) findViewById(R.id.group_hotel_listview);
        Bundle bundle = getIntent().getExtras();
        orderBean = (GroupOrderBean)bundle.getParcelable("orderBean");
        shops = orderBean.getShopList();
        shopAdapter = new GroupHotelAdapter(this, this, shops);
        shopListView.setAdapter(shopAdapter);
    }
}
