/*
 * Shows a list of store entries that arrive in the launch intent as a parcelable ArrayList under
 * "StoreInfo", handed to StoreAddrAdapter with this activity passed as both of its first two
 * arguments.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

import java.util.ArrayList;

/**
 * 团购门市信息页
 * 
 */
public class HotelGroupStoreInfoActivity extends SuningSlidingWrapperActivity {

    private ListView storeInfoList;
    private StoreAddrAdapter storeInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_store_addr_info);
        storeInfoList = (ListView) findViewById(R.id.lvStoreInfo);

        Intent intent = getIntent();
        // The key must match the sender's. If the extra is missing, this returns null, and that
        // null is what the adapter receives.
        ArrayList store = intent.getParcelableArrayListExtra("StoreInfo");
        storeInfoAdapter = new StoreAddrAdapter(this, this, store);
        storeInfoList.setAdapter(storeInfoAdapter);
    }

}
