/*
 * Passes the position of each refund-reason selection to the activity's mapReasonCode. When the
 * selection is cleared nothing happens, so the last code stays.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;
import android.widget.AdapterView;

class RefundSpinnerListener implements AdapterView.OnItemSelectedListener {
   RefundSpinnerListener(GroupOrderRefundDialogActivity activity) {
      this.activity = activity;
   }

   public void onItemSelected(AdapterView parent, View view, int position, long id) {
      this.activity.mapReasonCode(position);
   }

   public void onNothingSelected(AdapterView parent) {
   }

   final GroupOrderRefundDialogActivity activity;
}
