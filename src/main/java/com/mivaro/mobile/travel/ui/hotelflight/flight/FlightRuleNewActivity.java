/*
 * Shows a flight's refund and change rules in a single text view. onCreate binds the view, then
 * loadRules branches on the "mFlag" extra. "OrderFillRule" sends six identifying extras to a
 * RefundRuleCallback together with this activity's handler and shows a loading message.
 * "orderDetailRule" shows the "ticketRefund" extra, or a fixed fallback text when that extra is
 * missing or empty. Finally the back button is made visible and wired to
 * FlightRuleNewBackListener.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.flight.callback.RefundRuleCallback;

/**
 * 退改签规则
 */
public class FlightRuleNewActivity extends SuningSlidingWrapperActivity {

    /**
     * Built at construction so it exists by the time loadRules passes it to RefundRuleCallback.
     */
    private final Handler handler = new FlightRuleNewHandler(this);
    TextView refundRuleView;
    private String supplyId;//供应商ID
    private String ruleCode;//规则查询code
    private String company;//公司名称
    private String room;
    private String flightDate;//去程日期
    private String supplyPolicyId;
    private String ticketRefund;
    private Button backButton;

    /**
     * 加载规则政策
     */
    private void loadRules() {
        if ("OrderFillRule".equals(getIntent().getStringExtra("mFlag"))) {
            supplyId = getIntent().getStringExtra("supplyId");
            ruleCode = getIntent().getStringExtra("ruleCode");
            company = getIntent().getStringExtra("company");
            room = getIntent().getStringExtra("room");
            flightDate = getIntent().getStringExtra("fDate");
            supplyPolicyId = getIntent().getStringExtra("supplyPolicyId");
            // getStringExtra returns null for an absent key, so any missing extra is sent as null;
            // the six values are passed in the order shown.
            new RefundRuleCallback(this, this, handler).submitRefundRule(supplyId, ruleCode, company, room, flightDate, supplyPolicyId);
            showErrorMessageRes(R.string.loading);
        } else if ("orderDetailRule".equals(getIntent().getStringExtra("mFlag"))) {
            ticketRefund = getIntent().getStringExtra("ticketRefund");
            if (ticketRefund == null || "".equals(ticketRefund)) {
                // Fixed fallback text, used when no refund rule came with the intent.
                refundRuleView.setText("以实际退改签规则为准!");
            } else {
                refundRuleView.setText(ticketRefund);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_rule_new);
        setTitleText("退改签规则");

        // Bound before loadRules, whose orderDetailRule branch writes to it right away.
        refundRuleView = ((TextView) findViewById(R.id.refundRule));
        loadRules();

        backButton = (Button) findViewById(R.id.btnGroupDetailBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new FlightRuleNewBackListener(this));

    }

}
