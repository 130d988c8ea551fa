/*
 * Shows a flight ticket's change-date, upgrade, change and refund rules in four text views.
 * onCreate binds the views first, then loadRuleData chooses a source from the "mFlag" extra.
 * "OrderFillRule" submits the "ruleCode" extra to a FlightRuleCallback built with this activity's
 * handler and shows a loading message. "orderDetailRule" copies the rules straight from the intent
 * extras. Any other flag, or none, leaves the views untouched.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.flight.callback.FlightRuleCallback;

public class FlightRuleActivity extends SuningSlidingWrapperActivity {

    private FlightRuleCallback ruleRequest;
    /**
     * Created at construction, so it already exists when loadRuleData hands this same instance to
     * the FlightRuleCallback.
     */
    private final Handler handler = new FlightRuleHandler(this);
    TextView changeDateView;
    TextView upgradeRuleView;
    TextView changeRuleView;
    TextView refundRuleView;
    String changeDate;
    String refundRule;
    String changeRule;
    String upgradeRule;

    /**
     * Each of the four keys must be present, because Bundle.get returns null for an absent key and
     * calling toString on that throws; the values are stored in the fields before being shown.
     */
    private void fillRulesFromExtras(Bundle extras) {
        changeDate = extras.get("ticketChangeDate").toString();
        refundRule = extras.get("ticketRefund").toString();
        changeRule = extras.get("ticketChange").toString();
        upgradeRule = extras.get("ticketUpgrate").toString();
        changeDateView.setText(changeDate);
        upgradeRuleView.setText(upgradeRule);
        changeRuleView.setText(changeRule);
        refundRuleView.setText(refundRule);
    }

    final void setRuleText(String rule, TextView ruleView) {
        // A null or empty rule hides the view with INVISIBLE, which keeps its layout space and
        // leaves any earlier text set on it.
        if (rule == null || "".equals(rule)) {
            ruleView.setVisibility(View.INVISIBLE);
        } else {
            ruleView.setText(rule);
        }
    }

    private void bindViews() {
        changeDateView = ((TextView) findViewById(R.id.changeDateRule));
        upgradeRuleView = ((TextView) findViewById(R.id.upgrateRule));
        changeRuleView = ((TextView) findViewById(R.id.changeRule));
        refundRuleView = ((TextView) findViewById(R.id.refundRule));
    }

    private void loadRuleData() {
        ruleRequest = new FlightRuleCallback(this, handler);
        // getExtras returns null for an intent without extras, so this activity has to be started
        // with them.
        Bundle extras = getIntent().getExtras();
        String flag = extras.getString("mFlag");
        if ("OrderFillRule".equals(flag)) {
            String ruleCode = extras.getString("ruleCode");
            ruleRequest.submit(ruleCode);
            showErrorMessageRes(R.string.loading);
        } else if ("orderDetailRule".equals(flag)) {
            fillRulesFromExtras(extras);
        }
    }

    /**
     * Only stores the four values in the fields; no text view is updated here.
     */
    public void setRuleData(String changeDate, String refundRule, String changeRule, String upgradeRule) {
        this.changeDate = changeDate;
        this.refundRule = refundRule;
        this.changeRule = changeRule;
        this.upgradeRule = upgradeRule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_rule);
        setTitleFromResource(R.string.flight_return_or_change_ticket_rule_title);
        // Views must be bound before loadRuleData, because its orderDetailRule branch writes to
        // them at once.
        bindViews();
        loadRuleData();
    }
}
