/*
 * Collects passenger, contact, insurance and delivery data for an international flight order, then
 * hands off to payment. The constructor wires the shared handler and CustomerAddressSection into
 * the address loader, the order-fill callback, the fill helper and four dialogs. onCreate inflates
 * the layout, initializes the helpers' views and then starts InsuranceCallback loading. A result
 * from the address picker fills the delivery section, and jumpToPay opens
 * FlightSelectPayModeActivity with ordersId and the amount.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.flight.callback.AddressLoadCallback;
import com.mivaro.mobile.travel.flight.InsuranceCallback;
import com.mivaro.mobile.travel.flight.OrderFillCallback;
import com.mivaro.mobile.travel.ui.hotelflight.flight.CustomerAddressSection;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightSelectPayModeActivity;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;
import com.mivaro.mobile.travel.utils.TravelUtils;

/**
 * 国际机票订单填写
 */
public class InternationalFlightOrderFillActivity extends SuningBusinessTravelActivity {

    /** 用户ID */
    public String userId;
    private InsuranceCallback orderLoader;
    public Handler handler = new OrderFillHandler(this);
    /** 订单ID */
    public int ordersId;
    /**
     * Shared by AddressLoadCallback, InternationalFlightOrderFiller and onActivityResult, so all
     * of them write into the same delivery views.
     */
    public CustomerAddressSection payModeHelper = new CustomerAddressSection(this);
    int passengerCount;
    String contactInfo;
    public int passengerType;
    int insuranceCount;
    /**
     * The amount and amount-cancel dialogs are built with the same confirm and cancel listeners.
     */
    private final DialogDelegate differenceDialog, amountDialog, amountCancelDialog, listDialog; // 提示框
    private final SharedPreferences preferences;
    private final InternationalFlightOrderFiller historyAddressHelper;
    private final OrderFillCallback contactLoader;

    /**
     * Field initializers run before this body, so handler and payModeHelper are already set when
     * passed to the callbacks and helpers created here.
     */
    public InternationalFlightOrderFillActivity() {
        new AddressLoadCallback(handler, payModeHelper, this);
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = SuningBusinessTravelApplication.getInstance().getSharedPreferences("history_address_record", 0);
        historyAddressHelper = new InternationalFlightOrderFiller(this, payModeHelper);
        contactLoader = new OrderFillCallback(this, handler);
        OrderFillDifferenceClickListener differenceListener = new OrderFillDifferenceClickListener(this);
        OrderFillAmountClickListener amountListener = new OrderFillAmountClickListener(this);
        OrderFillCancelClickListener cancelListener = new OrderFillCancelClickListener(this);
        OrderFillListClickListener listListener = new OrderFillListClickListener(this);
        OrderFillNoOpClickListener listCancelListener = new OrderFillNoOpClickListener(this);
        differenceDialog = DialogHelper.createCustomDialog(this, differenceListener, cancelListener, null);
        amountDialog = DialogHelper.createCustomDialog(this, amountListener, cancelListener, null);
        amountCancelDialog = DialogHelper.createCustomDialog(this, amountListener, cancelListener, null);
        listDialog = DialogHelper.createCustomDialog(this, listListener, listCancelListener, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_order_fill);
        setTitleText("订单填写");
        // The layout must be set first so that initView and initViews can find their views.
        TravelUtils.setRepeatBackground(this, findViewById(R.id.order_fill_linearlayout));
        historyAddressHelper.initView();
        payModeHelper.initViews();
        historyAddressHelper.buildOrderParams(1);
        initOrderLoader();
        // userId is assigned only after the insurance load has been started.
        userId = SuningBusinessTravelApplication.getInstance().userId;
    }

    private void initOrderLoader() {
        orderLoader = new InsuranceCallback(this, handler, historyAddressHelper);
        orderLoader.load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 30: the address picked on ChangeReceivingAddressActivity goes into the delivery section.
        if (requestCode == 30 && resultCode == RESULT_OK) {
            // The "phonenumber" extra is written into postalCodeView. Results with other request
            // codes, or a cancelled pick, leave the section unchanged.
            payModeHelper.sendCustomerView.setText(data.getStringExtra("name"));
            payModeHelper.postalCodeView.setText(data.getStringExtra("phonenumber"));
            payModeHelper.sendAddressView.setText(data.getStringExtra("address"));
            payModeHelper.customerInfoView.setText("更改配送地址");
            payModeHelper.customerAddressLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 跳转到支付方式选择页面
     * 
     * @param totleAmount
     *            订单总金额
     */
    public void jumpToPay(double totleAmount) {
        // ordersId is sent as it stands and stays 0 if it was never assigned. finish() removes the
        // fill screen, so going back from payment does not return here.
        Intent intent = new Intent();
        intent.setClass(this, FlightSelectPayModeActivity.class);
        intent.putExtra("ordersId", ordersId);
        intent.putExtra("totleAmount", totleAmount);
        startActivity(intent);
        finish();
    }

}
