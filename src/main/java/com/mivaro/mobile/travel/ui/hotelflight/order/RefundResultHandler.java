/*
 * Reacts to refund result codes sent to it. Each handled code closes the progress dialog; code
 * 1543 then shows a one-button notice dialog, while 1544 and 1551 show a toast.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.DialogHelper;

class RefundResultHandler extends Handler {
   RefundResultHandler(GroupOrderRefundDialogActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
         case 1543:
            this.activity.dismissErrorDialog();
            DialogHelper.showDialogWithButtons(this.activity, this.activity.cancelDialog, this.activity.getResources().getString(R.string.app_name), "尊敬的用户,您的团购券已申请退款,退款预计3至10个工作日退还到您原支付账户,请注意查收！", "确定", "");
            break;
         case 1544:
            this.activity.dismissErrorDialog();
            this.activity.showToast("对不起,退款失败,请重试！");
            break;
         case 1551:
            this.activity.dismissErrorDialog();
            this.activity.showToast("网络异常！");
      }

   }

   final GroupOrderRefundDialogActivity activity;
}
