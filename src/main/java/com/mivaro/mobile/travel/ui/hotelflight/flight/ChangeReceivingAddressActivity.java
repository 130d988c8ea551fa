/*
 * Shows the user's saved receiving addresses in a list and returns the chosen one to the calling
 * screen. On create it empties the address holder and asks the loader, which shares this
 * activity's handler, to fetch the addresses, and a wait message is shown. Each address is a map
 * from field names to JsonValue, and the list adapter keeps one checked flag per row.
 * getSelectedIndex reads those flags to pick the map that buildResultIntent copies into the
 * result. Results from the edit screen (request 10) rewrite the row at editIndex in place, and
 * results from the new-address screen (request 60) append a row and rebuild the adapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.flight.callback.AddressLoadCallback;
import com.mivaro.mobile.travel.flight.callback.CommitResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ChangeReceivingAddressActivity extends SuningSlidingWrapperActivity {
    private TextView modifyAddressButton;
    private TextView newAddressButton;
    private TextView confirmAddressTextView;
    private TextView deleteAddressTextView;
    LinearLayout buttonViewLayout;
    LinearLayout confirmAndDeleteLayout;
    TextView noAddressTextView;
    ListView addressListView;

    /**
     * The handler and click listener are created during field initialisation with a reference to
     * this activity, so the callbacks below can be given the same handler.
     */
    private final Handler handler = new AddressHandler(this);
    private final View.OnClickListener clickListener = new ReceivingAddressClickListener(this);

    String addressId;
    String productCityCode;
    /** 保存默认地址的索引号 */
    int defaultIndex = 0;
    /**
     * Last value computed by getSelectedIndex; it stays 0 when no row is checked.
     */
    int selectedIndex = 0;

    /** 表示点击back键时是否返回第一条记录 */
    boolean returnFirstOnBack = false;
    /**
     * onActivityResult overwrites the map at this index for request 10, so it has to name the row
     * that was opened for editing.
     */
    int editIndex = 0;
    /**
     * The addressNo of each address added through request 60 is appended here, in step with the
     * rows appended to addressData.
     */
    List addressNumbers;

    AddressListAdapter addressAdapter;
    final CommitResultCallback addressPresenter = new CommitResultCallback(handler);

    /**
     * Holds the loaded address maps; the loader writes into it, and the adapter and the result
     * builders read its passengers list.
     */
    final PassengerListHolder addressData = new PassengerListHolder();
    private final AddressLoadCallback addressLoader = new AddressLoadCallback(handler, addressData, this);

    SuningBusinessTravelApplication application;

    /**
     * Walks every row and keeps the last index whose checked flag is true. With flags [false,
     * true, true] it returns 2, and with no flag set it returns 0. The flags come from a static
     * list on the adapter, which needs at least as many entries as there are addresses.
     */
    final int getSelectedIndex() {

        selectedIndex = 0;
        for (int i = 0, length = addressData.passengers.size(); i < length; i++) {
            if ((Boolean) AddressListAdapter.getCheckedStates().get(i))
                selectedIndex = i;
        }

        return selectedIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changeaddress);
        setTitleFromResource(R.string.change_receive_address);
        // Starts from an empty passenger list before the load request fills it.
        addressData.resetPassengers();
        initViews();

        // Either extra may be absent, which leaves the field null.
        productCityCode = getIntent().getStringExtra("productCityCode");
        addressId = getIntent().getStringExtra("addressId");

        defaultIndex = 0;
        addressLoader.requestAddresses();
        showErrorMessageRes(R.string.message_wait);
    }

    public void initViews() {

        deleteAddressTextView = (TextView) findViewById(R.id.deleteAddressTextView);
        buttonViewLayout = (LinearLayout) findViewById(R.id.button_view_id);
        confirmAndDeleteLayout = (LinearLayout) findViewById(R.id.confirmAndDeleteView);
        noAddressTextView = (TextView) findViewById(R.id.no_address_content_textview);
        application = (SuningBusinessTravelApplication) getApplication();
        addressListView = (ListView) findViewById(R.id.order_listview);

        confirmAddressTextView = (TextView) findViewById(R.id.confirmAddressTextView);
        modifyAddressButton = (TextView) findViewById(R.id.modifyAddressButton);
        newAddressButton = (TextView) findViewById(R.id.newAddressButton);

        newAddressButton.setOnClickListener(clickListener);
        modifyAddressButton.setOnClickListener(clickListener);

        confirmAddressTextView.setOnClickListener(clickListener);
        deleteAddressTextView.setOnClickListener(clickListener);

        addressListView.setOnItemClickListener(new ChangeReceivingAddressItemClickListener(this));

    }

    // 返回值: 区域 详细地址 联系人 联系电话
    public Intent buildResultIntent() {
        // Copies the checked address into a result intent and renames keys on the way: recipient
        // becomes name, tel becomes phonenumber, addressNo becomes addressId and city becomes
        // cityCode. These match the extras that EditReceivingAddressActivity reads. Each looked-up
        // key has to exist in the map, because getString is called directly on the value.
        Intent intent = new Intent();
        Map<String, JsonValue> passenger = (Map<String, JsonValue>) addressData.passengers.get(getSelectedIndex());
        intent.putExtra("name", passenger.get("recipient").getString());
        intent.putExtra("phonenumber", passenger.get("tel").getString());

        intent.putExtra("address", passenger.get("address").getString());
        intent.putExtra("addressContent", passenger.get("addressContent").getString());
        intent.putExtra("addressId", passenger.get("addressNo").getString());

        intent.putExtra("cityCode", passenger.get("city").getString());
        intent.putExtra("province", passenger.get("province").getString());
        intent.putExtra("district", passenger.get("district").getString());
        intent.putExtra("town", passenger.get("town").getString());

        intent.putExtra("provinceName", passenger.get("provinceName").getString());
        intent.putExtra("cityName", passenger.get("cityName").getString());
        intent.putExtra("districtName", passenger.get("districtName").getString());
        intent.putExtra("townName", passenger.get("townName").getString());

        // Marks the result as coming from this screen with the value "1".
        intent.putExtra("from", "1");

        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled, so a cancelled sub-screen leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Request 10 returns an edited address. Each field of the row at editIndex is replaced
            // in place, reversing the renaming done in buildResultIntent (name back to recipient,
            // cityCode back to city). usedByEasilyBuy is also taken from the result.
            if (requestCode == 10) {
                try {
                    ((Map) addressData.passengers.get(editIndex)).put("recipient", new JsonValue(data.getStringExtra("name")));
                    ((Map) addressData.passengers.get(editIndex)).put("tel", new JsonValue(data.getStringExtra("phonenumber")));

                    ((Map) addressData.passengers.get(editIndex)).put("address", new JsonValue(data.getStringExtra("address")));
                    ((Map) addressData.passengers.get(editIndex)).put("addressContent", new JsonValue(data.getStringExtra("addressContent")));
                    ((Map) addressData.passengers.get(editIndex)).put("addressNo", new JsonValue(data.getStringExtra("addressNo")));

                    ((Map) addressData.passengers.get(editIndex)).put("province", new JsonValue(data.getStringExtra("province")));
                    ((Map) addressData.passengers.get(editIndex)).put("city", new JsonValue(data.getStringExtra("cityCode")));
                    ((Map) addressData.passengers.get(editIndex)).put("district", new JsonValue(data.getStringExtra("district")));
                    ((Map) addressData.passengers.get(editIndex)).put("town", new JsonValue(data.getStringExtra("town")));

                    ((Map) addressData.passengers.get(editIndex)).put("provinceName", new JsonValue(data.getStringExtra("provinceName")));
                    ((Map) addressData.passengers.get(editIndex)).put("cityName", new JsonValue(data.getStringExtra("cityName")));
                    ((Map) addressData.passengers.get(editIndex)).put("districtName", new JsonValue(data.getStringExtra("districtName")));
                    ((Map) addressData.passengers.get(editIndex)).put("townName", new JsonValue(data.getStringExtra("townName")));

                    ((Map) addressData.passengers.get(editIndex)).put("usedByEasilyBuy", new JsonValue(data.getStringExtra("usedByEasilyBuy")));
                } catch (JSONException e) {
                    // If building a JsonValue throws, the fields written before it keep their new
                    // values and the rest keep their old ones. The adapter is still refreshed
                    // below.
                    Logger.error(this, "JSONException catched");
                }

                // Refreshing the existing adapter is enough here, because the row map itself was
                // changed.
                addressAdapter.notifyDataSetChanged();
            }
            // Request 60 returns a newly created address. A fresh map is appended with
            // usedByEasilyBuy fixed to "0" instead of being read from the result.
            if (requestCode == 60) {
                try {
                    Map<String, JsonValue> map = new HashMap<String, JsonValue>();

                    map.put("recipient", new JsonValue(data.getStringExtra("name")));
                    map.put("tel", new JsonValue(data.getStringExtra("phonenumber")));

                    map.put("address", new JsonValue(data.getStringExtra("address")));
                    map.put("addressContent", new JsonValue(data.getStringExtra("addressContent")));
                    map.put("addressNo", new JsonValue(data.getStringExtra("addressNo")));

                    map.put("province", new JsonValue(data.getStringExtra("province")));
                    map.put("city", new JsonValue(data.getStringExtra("cityCode")));
                    map.put("district", new JsonValue(data.getStringExtra("district")));
                    map.put("town", new JsonValue(data.getStringExtra("town")));

                    map.put("provinceName", new JsonValue(data.getStringExtra("provinceName")));
                    map.put("cityName", new JsonValue(data.getStringExtra("cityName")));
                    map.put("districtName", new JsonValue(data.getStringExtra("districtName")));
                    map.put("townName", new JsonValue(data.getStringExtra("townName")));
                    map.put("usedByEasilyBuy", new JsonValue("0"));
                    addressData.passengers.add(map);
                    addressNumbers.add(data.getStringExtra("addressNo"));

                } catch (JSONException e) {
                    Logger.error(this, "JSONException catched");
                }

                // Once an address exists, the empty-list message is hidden and the list is shown.
                // A new adapter is set so the appended row is displayed even if no adapter existed
                // yet.
                noAddressTextView.setVisibility(View.INVISIBLE);
                addressListView.setVisibility(View.VISIBLE);
                addressAdapter = new AddressListAdapter(this, addressData.passengers, false);
                addressListView.setAdapter(addressAdapter);

                addressAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the application-wide runMode to 1, the value EditReceivingAddressActivity treats
        // as edit mode.
        SuningBusinessTravelApplication.getInstance().runMode = 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back-key event is handled and key repeats are ignored. Both branches
        // return true, so the press is not handled a second time.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            // When returnFirstOnBack is set and at least one address exists, the first row is
            // returned, not the checked one. It uses the same keys as buildResultIntent, except
            // that "from" is not added.
            if (returnFirstOnBack && (addressData.passengers != null) && addressData.passengers.size() > 0) {
                final Intent intent = new Intent();
                intent.putExtra("name", ((JsonValue) ((Map) addressData.passengers.get(0)).get("recipient")).getString());
                intent.putExtra("phonenumber", ((JsonValue) ((Map) addressData.passengers.get(0)).get("tel")).getString());

                intent.putExtra("address", ((JsonValue) ((Map) addressData.passengers.get(0)).get("address")).getString());
                intent.putExtra("addressContent", ((JsonValue) ((Map) addressData.passengers.get(0)).get("addressContent")).getString());
                intent.putExtra("addressId", ((JsonValue) ((Map) addressData.passengers.get(0)).get("addressNo")).getString());

                intent.putExtra("cityCode", ((JsonValue) ((Map) addressData.passengers.get(0)).get("city")).getString());
                intent.putExtra("province", ((JsonValue) ((Map) addressData.passengers.get(0)).get("province")).getString());
                intent.putExtra("district", ((JsonValue) ((Map) addressData.passengers.get(0)).get("district")).getString());
                intent.putExtra("town", ((JsonValue) ((Map) addressData.passengers.get(0)).get("town")).getString());

                intent.putExtra("provinceName", ((JsonValue) ((Map) addressData.passengers.get(0)).get("provinceName")).getString());
                intent.putExtra("cityName", ((JsonValue) ((Map) addressData.passengers.get(0)).get("cityName")).getString());
                intent.putExtra("districtName", ((JsonValue) ((Map) addressData.passengers.get(0)).get("districtName")).getString());
                intent.putExtra("townName", ((JsonValue) ((Map) addressData.passengers.get(0)).get("townName")).getString());

                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Otherwise the default back behaviour runs.
                onBackPressed();
            }
            return true;
        }

        // Returning false leaves every other key to the normal key handling.
        return false;
    }
}
