/*
 * Handles a click by calling the refund dialog activity's onBackPressed, so the view acts like a
 * back press.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
   CloseClickListener(GroupOrderRefundDialogActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.onBackPressed();
   }

   final GroupOrderRefundDialogActivity activity;
}
