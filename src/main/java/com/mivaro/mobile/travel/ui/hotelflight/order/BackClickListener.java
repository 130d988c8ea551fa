/*
 * Treats any click on the attached view as a back press on the group refund dialog activity, by
 * calling its onBackPressed.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {
   BackClickListener(GroupOrderRefundDialogActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.onBackPressed();
   }

   final GroupOrderRefundDialogActivity activity;
}
