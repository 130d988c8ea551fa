/*
 * Order-entry screen for a flight booking. Field initialisers and the constructor build the
 * handler, the address section, the order-detail component, the callbacks and four dialogs before
 * onCreate runs. onCreate then inflates the layout, binds the components' views, builds default
 * request parameters and requests insurance data. Results from other screens arrive in
 * onActivityResult: address choices fill the delivery fields, while a passenger list (result code
 * 20) updates the insurance labels and cost, recomputes totalPrice through calculateTotal and
 * rebuilds the request parameters. navigateToPay hands the order id and amount to the payment-mode
 * screen.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.flight.callback.AddressLoadCallback;
import com.mivaro.mobile.travel.flight.callback.FlightOrderFormCallback;
import com.mivaro.mobile.travel.flight.callback.InsuranceCallback;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述：机票填写订单界面
 * 
 */
public class FlightOrderFormActivity extends SuningSlidingWrapperActivity {
    // 配送信息 ,配送地址
    public String contactName, contactPhone, addressId, address, cityCode,
            addressNo, province, district, town;
    /**
     * Private preferences file holding the last delivery address picked with request code 30. It
     * is written with commit, so the write completes before onActivityResult continues.
     */
    private final SharedPreferences historyPrefs;

    /**
     * Replaced by the passenger picker's checkFlag on result code 20.
     */
    public String checkFlag = "no";
    private InsuranceCallback formPresenter;

    public ArrayList positionList;

    /**
     * Field initialisers run before the constructor body, so handler and formViews already exist
     * when the constructor passes them on.
     */
    public Handler handler = new FlightOrderFormHandler(this);
    public CustomerAddressSection formViews = new CustomerAddressSection(this);
    /**
     * Final, so it is assigned exactly once, in the constructor. Its trip flag, fares and
     * insurance settings drive the price calculation.
     */
    final OrderFillDetailComponent orderFillDetail;

    // 增加订单时需要参数
    public int ordersId;
    public String userId;
    /**
     * Set from passengerList.size() on result code 20; calculateTotal reads that many entries.
     */
    public int passengerCount;
    /**
     * Set on result code 20: 1 for one-way and 2 for round trip.
     */
    public int passengerType;// 客票类型
    public ArrayList passengerList;
    public PassengerListAdapter passengerAdapter;

    /**
     * Reset to false when an address arrives with request code 60.
     */
    public boolean addressChanged = false;

    /**
     * Reset to "0" when a request-code-30 result carries no "from" extra.
     */
    public String sourceFrom = "0";

    // 点击变更报价价格总和临时存储
    private double unitPrice;
    /**
     * Insurance cost, truncated to an int.
     */
    int totalFare;
    /**
     * Ticket total written by calculateTotal.
     */
    int totalPrice;

    // 修改人，联系方式
    String contactNameValue, contactPhoneValue;

    private Button backButton;

    public FlightOrderFormCallback addressPresenter;
    final DialogDelegate passengerPresenter;
    final DialogDelegate contactPresenter;
    final DialogDelegate insurancePresenter;
    final DialogDelegate couponPresenter;

    /**
     * Everything here runs before onCreate, when no views exist yet. Components may keep
     * references now, but they can touch views only after bindViews and initViews. Dialog pairing:
     * passenger and contact use the remain listener; insurance uses the price listener; coupon
     * uses the order-list listener with a no-op cancel.
     */
    public FlightOrderFormActivity() {
        // The callback is built here without keeping a reference to it.
        new AddressLoadCallback(handler, formViews, this);
        historyPrefs = SuningBusinessTravelApplication.getInstance().getSharedPreferences("history_address_record", Context.MODE_PRIVATE);

        orderFillDetail = new OrderFillDetailComponent(this, formViews);

        addressPresenter = new FlightOrderFormCallback(this, handler);

        FlightOrderFormPriceClickListener priceClickListener = new FlightOrderFormPriceClickListener(this);
        FlightOrderFormRemainClickListener remainClickListener = new FlightOrderFormRemainClickListener(this);
        CancelOrderClickListener cancelClickListener = new CancelOrderClickListener(this);
        OrderListClickListener orderListClickListener = new OrderListClickListener(this);
        NoOpClickListener noOpClickListener = new NoOpClickListener(this);

        passengerPresenter = DialogHelper.createCustomDialog(this, remainClickListener, cancelClickListener, null);
        contactPresenter = DialogHelper.createCustomDialog(this, remainClickListener, cancelClickListener, null);
        insurancePresenter = DialogHelper.createCustomDialog(this, priceClickListener, cancelClickListener, null);
        couponPresenter = DialogHelper.createCustomDialog(this, orderListClickListener, noOpClickListener, null);
    }

    /**
     * Creates the insurance callback with the detail component and starts the insurance request;
     * onCreate calls it after the views are bound.
     */
    private void initFormPresenter() {
        formPresenter = new InsuranceCallback(this, handler, orderFillDetail);
        formPresenter.requestInsurance();
    }

    /**
     * Opens FlightTrackActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task
     * is brought forward and the activities above it are closed.
     */
    final void openTrackPage() {
        Intent intent = new Intent();
        intent.setClass(this, FlightTrackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The amount goes under the extra key "totleAmount" as spelled, and the receiving screen must
     * read that same key. finish() removes the form, so going back from the payment screen does
     * not return to it.
     */
    public void navigateToPay(double realTotalAmount) {
        Intent intent = new Intent();
        intent.setClass(this, FlightSelectPayModeActivity.class);
        intent.putExtra("ordersId", ordersId);
        intent.putExtra("totleAmount", realTotalAmount);
        startActivity(intent);
        finish();
    }

    /**
     * @param contactNameValues
     * @param contactPhoneValues
     *            设置联系方式
     */
    public void setTravelInfo(String contactNameValues, String contactPhoneValues) {
        this.contactNameValue = contactNameValues;
        this.contactPhoneValue = contactPhoneValues;
    }

    /**
     * @param insuranceFee
     *            计算所有价格 机票、保险、快递费
     */
    public void calculateTotal(int insuranceFee) {
        int childType = 0;
        int adultType = 0;

        // 计算成人与儿童总数
        for (int i = 0; i < passengerCount; i++) {
            // Each passenger map stores its type under a key suffixed with its own list index; for
            // example, the third passenger's type is under "travellerType2". Only "2" counts as a
            // child.
            String travellerTypeValue = ((HashMap) passengerList.get(i)).get("travellerType" + i).toString();
            if (travellerTypeValue != null) {

                if ("2".equals(travellerTypeValue)) {
                    childType++;
                }
            }
        }
        // Every passenger not counted as a child is treated as an adult.
        adultType = passengerCount - childType;
        // One-way ("1") charges one fare per person, and round trip ("0") adds the return-leg
        // fare; any other flag leaves totalPrice unchanged. A per-person fare is base + airport
        // fee + fuel fee + retPrice - offPrice. Example, one-way: an adult fare of 500+50+20+0-10
        // = 560, a child fare of 250+0+10+0-0 = 260, 2 adults, 1 child and insuranceFee 40 give
        // 2×560 + 260 + 40 = 1420. Message 12 is then posted to the handler in every case.
        if (orderFillDetail.tripFlag.equals("1")) {
            // 机票总价格
            totalPrice =
                    // 成人数量
                    adultType
                    * (orderFillDetail.sysPrice + orderFillDetail.airportFeeA + orderFillDetail.oilFeeA + orderFillDetail.retPrice - orderFillDetail.offPrice)
                    // 儿童
                    + (orderFillDetail.sysPriceC + orderFillDetail.airportFeeC + orderFillDetail.oilFeeC + orderFillDetail.retPriceC - orderFillDetail.offPriceC)
                    //儿童数量
                    * childType
                    // 保险
                    + insuranceFee;
        } else if (orderFillDetail.tripFlag.equals("0")) {
            // 机票总价格
            totalPrice =

                    // 儿童去程
                    (orderFillDetail.sysPriceC
                            + orderFillDetail.airportFeeC + orderFillDetail.oilFeeC
                            + orderFillDetail.retPriceC
                            - orderFillDetail.offPriceC)
                            // 儿童数量
                            * childType
                            // 儿童返程
                            + (orderFillDetail.returnSysPriceC + orderFillDetail.returnAirportFeeC + orderFillDetail.returnOilFeeC + orderFillDetail.returnRetPriceC - orderFillDetail.returnOffPriceC)
                            //儿童
                            * childType
                            // 成人去程
                            + (orderFillDetail.sysPrice
                            + orderFillDetail.airportFeeA + orderFillDetail.oilFeeA
                            + orderFillDetail.retPrice
                            - orderFillDetail.offPrice)
                            //成人数量
                            * adultType
                            // 成人返程
                            + (orderFillDetail.returnSysPrice + orderFillDetail.returnAirportFeeA + orderFillDetail.returnOilFeeA + orderFillDetail.returnRetPrice - orderFillDetail.returnOffPrice)
                            // 成人
                            * adultType
                            // 保险
                            + insuranceFee;
        }
        // 设置成人与儿童数量，交通信息，价格
        handler.sendEmptyMessage(12);
    }

    public void setOrdersId(int ordersId) {
        this.ordersId = ordersId;
    }

    /**
     * The outer switch is on resultCode. RESULT_OK branches on requestCode for address results,
     * while 20 is the passenger picker's own result code, whatever the request code was. data must
     * be non-null in both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                Bundle extras = data.getExtras();
                // Address picked with request code 30: fills the delivery views and fields, then
                // saves the name, phone, address, user token, address id and city code to
                // historyPrefs.
                if (30 == requestCode) {
                    contactName = extras.getString("name");
                    formViews.sendCustomerView.setText(contactName);
                    contactPhone = extras.getString("phonenumber");
                    formViews.postalCodeView.setText(contactPhone);
                    address = extras.getString("address");
                    sourceFrom = extras.containsKey("from") ? extras.getString("from") : "0";
                    formViews.sendAddressView.setText(address);
                    addressId = extras.getString("addressId");
                    cityCode = extras.getString("cityCode");
                    province = extras.getString("province");
                    district = extras.getString("district");
                    town = extras.getString("town");

                    formViews.customerInfoView.setText("更改配送地址");
                    formViews.customerAddressLayout
                            .setVisibility(View.VISIBLE);
                    // addressNo mirrors addressId after each address result.
                    addressNo = addressId;
                    SharedPreferences.Editor shared = historyPrefs.edit();
                    shared.putString("name", contactName);
                    shared.putString("phonenumber", contactPhone);
                    shared.putString("address", address);
                    shared.putString("userId", SuningBusinessTravelApplication
                            .getInstance().userToken);
                    shared.putString("addressId", addressId);
                    shared.putString("cityCode", cityCode);
                    shared.commit();
                }
                if (1 == requestCode) {
                    Bundle bundle = data.getExtras();
                    bundle.getString("provinceCode");
                    bundle.getString("cityCode");
                    bundle.getString("districtCode");
                    bundle.getString("streetCode");
                }
                // Address result that reads the id from "addressNo" rather than "addressId".
                // Unlike request code 30, it does not touch sourceFrom or the saved history.
                if (60 == requestCode) {
                    contactName = data.getStringExtra("name");
                    formViews.sendCustomerView.setText(contactName);
                    contactPhone = data.getStringExtra("phonenumber");
                    formViews.postalCodeView.setText(contactPhone);
                    address = data.getStringExtra("address");
                    formViews.sendAddressView.setText(address);
                    addressId = data.getStringExtra("addressNo");
                    cityCode = data.getStringExtra("cityCode");
                    // province, district and town come from the same extras bundle that backs the
                    // getStringExtra calls.
                    province = extras.getString("province");
                    district = extras.getString("district");
                    town = extras.getString("town");
                    addressNo = addressId;
                    addressChanged = false;
                    formViews.customerInfoView.setText("更改配送地址");
                    formViews.customerAddressLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 20:
                Bundle bundle = data.getExtras();
                // The list is replaced rather than merged, and a new adapter is built for it.
                passengerList = (ArrayList) bundle.get("passengerList");
                checkFlag = bundle.getString("checkFlag");
                positionList = bundle.getStringArrayList("positionList");
                passengerAdapter = new PassengerListAdapter(this,
                        passengerList);
                orderFillDetail.customerInfoList.setAdapter(passengerAdapter);
                // 根据内容重放置listview高度
                TravelUtils.setListViewHeightToContent(orderFillDetail.customerInfoList);
                passengerCount = passengerList.size();
                // These labels are overwritten further down whenever the trip flag is "1" or "0".
                if (passengerCount == 0) {
                    orderFillDetail.insuranceRadioOne.setText(" 0  ");
                    orderFillDetail.insuranceRadioTwo.setText(" 0  ");
                } else {

                    orderFillDetail.insuranceRadioOne.setText(" 1  ");
                    orderFillDetail.insuranceRadioTwo.setText(" 2  ");
                }

                // Insurance is charged per passenger only while the insurance layout is visible;
                // otherwise the count stays 0 and the insurance cost is 0.
                int insurancePassengerCount = 0;
                // 是否含有保险金额，如果含有的话，需要*保险金额
                if (orderFillDetail.insuranceLayout.getVisibility() == View.VISIBLE) {
                    insurancePassengerCount = passengerCount;
                }

                // Swaps relativeLayout5 for relativeLayout6 once passengers are chosen.
                findViewById(R.id.relativeLayout5).setVisibility(View.GONE);
                findViewById(R.id.relativeLayout6).setVisibility(View.VISIBLE);

                // One-way: the labels show passengerCount and twice that for double cover.
                if (orderFillDetail.tripFlag.equals("1")) {
                    // 单程
                    passengerType = 1;
                    orderFillDetail.insuranceRadioOne.setText("  "
                            + passengerCount + "  ");
                    orderFillDetail.insuranceRadioTwo.setText("  " + passengerCount
                            * 2 + "(双险)  ");
                    if (orderFillDetail.insuranceChoice == "2") {
                        insurancePassengerCount = 2 * insurancePassengerCount;
                    }
                } else if (orderFillDetail.tripFlag.equals("0")) {
                    // 往返
                    passengerType = 2;
                    // Round trip: the labels show 2 and 4 policies per passenger, and the insured
                    // count is doubled for the two legs. Example: 3 passengers with insurance
                    // shown and single cover give a count of 3, then 6.
                    orderFillDetail.insuranceRadioOne.setText("  " + passengerCount
                            * 2 + "  ");
                    orderFillDetail.insuranceRadioTwo.setText("  " + passengerCount
                            * 4 + "(双险)  ");
                    // 往返时，保险金额*2
                    insurancePassengerCount = 2 * insurancePassengerCount;
                    if (orderFillDetail.insuranceChoice == "2") {
                        insurancePassengerCount = 2 * insurancePassengerCount;
                    }
                }
                // The unitPrice field is replaced only when the component's text is non-empty;
                // otherwise the previous value (0.0 at first) is reused.
                if (orderFillDetail.unitPrice != null
                        && !"".equals(orderFillDetail.unitPrice)) {
                    unitPrice = Double.valueOf(orderFillDetail.unitPrice);
                }

                // Example: unitPrice 20 and 6 insured give totalFare 120. The cast drops any
                // fraction, so 12.5 × 3 = 37.5 becomes 37.
                totalFare = (int) (unitPrice * insurancePassengerCount);
                // 机票总价格
                calculateTotal(totalFare);
                // Parameters are rebuilt with the current delivery type once the totals change.
                orderFillDetail.buildRequestParams(orderFillDetail.deliveryType);


                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_order_form);

        setTitleText("订单填写");

        // bindViews and initViews must run before buildRequestParams(1) and the insurance request,
        // because the components work with views only after binding.
        orderFillDetail.bindViews();
        formViews.initViews();
        // 1 is the delivery type for the first parameter build; later rebuilds use
        // orderFillDetail.deliveryType.
        orderFillDetail.buildRequestParams(1);
        initFormPresenter();
        // userId is the signed-in user's token from the application singleton.
        userId = SuningBusinessTravelApplication.getInstance().userToken;
        backButton = (Button) findViewById(R.id.btnGroupDetailBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new OrderFormBackListener(this));
    }
}
