/*
 * Receives a refund-rule result for FlightRuleNewActivity: code 0 puts the text from obj into the
 * refund rule view, and code 1 only closes the wait dialog.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;

class FlightRuleNewHandler extends Handler {
    final FlightRuleNewActivity activity;

    FlightRuleNewHandler(FlightRuleNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String message = msg.obj.toString();
                // An empty result is replaced by a fixed notice, so the view is not left blank.
                if (message == null || "".equals(message)) {
                    this.activity.refundRuleView.setText("以实际退改签规则为准!");
                } else {
                    this.activity.refundRuleView.setText(message);
                }
                this.activity.dismissErrorDialog();
                break;
            case 1:
                this.activity.dismissErrorDialog();
                break;
        }
    }
}
