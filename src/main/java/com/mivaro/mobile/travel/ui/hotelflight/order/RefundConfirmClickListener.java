/*
 * Asks the user to confirm a refund with a two-button dialog. The dialog is titled with the app
 * name and wired to the activity's confirmDialog.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.DialogHelper;

class RefundConfirmClickListener implements View.OnClickListener {
   RefundConfirmClickListener(GroupOrderRefundDialogActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      DialogHelper.showDialogWithButtons(this.activity, this.activity.confirmDialog, this.activity.getResources().getString(R.string.app_name), "您确定要退款吗？", "确定", "取消");
   }

   final GroupOrderRefundDialogActivity activity;
}
