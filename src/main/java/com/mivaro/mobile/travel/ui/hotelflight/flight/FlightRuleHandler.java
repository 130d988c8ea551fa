/*
 * Applies the outcome of a ticket-rule request to FlightRuleActivity on the looper thread this
 * Handler was created on. Code 516 fills the four rule views from the activity's fields, 517 shows
 * a fixed failure string and 518 shows the text carried in obj. Each of the three cases first
 * dismisses the activity's error dialog, and any other code is ignored.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;

class FlightRuleHandler extends Handler {
    final FlightRuleActivity activity;

    FlightRuleHandler(FlightRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 516:
                this.activity.dismissErrorDialog();
                // The four rule strings must already be stored on the activity when 516 arrives;
                // each is paired with its own view.
                this.activity.setRuleText(this.activity.changeDate, this.activity.changeDateView);
                this.activity.setRuleText(this.activity.upgradeRule, this.activity.upgradeRuleView);
                this.activity.setRuleText(this.activity.changeRule, this.activity.changeRuleView);
                this.activity.setRuleText(this.activity.refundRule, this.activity.refundRuleView);
                break;
            case 517:
                this.activity.dismissErrorDialog();
                this.activity.showToastRes(R.string.flight_get_return_or_change_ticket_rule_fail_prompt);
                break;
            case 518:
                this.activity.dismissErrorDialog();
                // String.valueOf turns a null obj into the text "null" rather than throwing.
                String errorMessage = String.valueOf(msg.obj);
                this.activity.showToast(errorMessage);
                break;
        }
    }
}
