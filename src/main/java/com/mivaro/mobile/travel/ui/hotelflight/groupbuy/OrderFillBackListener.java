/*
 * A click listener that makes a tap behave like pressing back in GroupOrderFillActivity by calling
 * its onBackPressed.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;

class OrderFillBackListener implements View.OnClickListener {
    final GroupOrderFillActivity activity;

    OrderFillBackListener(GroupOrderFillActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
