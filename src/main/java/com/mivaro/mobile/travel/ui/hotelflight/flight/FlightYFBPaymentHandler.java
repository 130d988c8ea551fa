/*
 * Turns result codes from the balance query and payment request into UI on
 * FlightYFBPaymentActivity. Every handled case first dismisses the wait dialog. Then it stores the
 * balance, shows a message, disables input, or on 100 opens FlightPaySuccessActivity. The text
 * shown is either a fixed string or a field of payCallback, and that field must already be set
 * when the message arrives.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.SuningBusinessTravelApplication;

class FlightYFBPaymentHandler extends Handler {
    final FlightYFBPaymentActivity activity;

    FlightYFBPaymentHandler(FlightYFBPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                this.activity.dismissErrorDialog();
                // The balance text is kept with commas removed and outer whitespace trimmed, so "
                // 1,234.50 " becomes "1234.50"; it is written to the application instance's token
                // field.
                SuningBusinessTravelApplication.getInstance().token = this.activity.payCallback.balanceText.replace(",", "").trim();
                break;
            case 201:
                this.activity.dismissErrorDialog();
                this.activity.showTitledMessage("查询易付宝余额失败");
                // A failed balance query disables both the password field and the pay button, so
                // no payment can be submitted from this screen.
                this.activity.passwordInput.setEnabled(false);
                this.activity.payButton.setEnabled(false);
                break;
            case 300:
                this.activity.dismissErrorDialog();
                this.activity.showTitledMessage(this.activity.payCallback.balanceNote);
                // For code 300, input is locked only when verifyCode is "3"; otherwise the note is
                // shown and paying stays possible.
                if ("3".equals(this.activity.verifyCode)) {
                    this.activity.passwordInput.setEnabled(false);
                    this.activity.payButton.setEnabled(false);
                }
                break;
            case 100:
                this.activity.dismissErrorDialog();
                this.activity.showToast("恭喜您支付成功！");
                Intent intent = new Intent();
                intent.setClass(this.activity, FlightPaySuccessActivity.class);
                // The order id is passed as a String extra under "orderId".
                intent.putExtra("orderId", String.valueOf(this.activity.orderId));
                this.activity.startActivity(intent);
                break;
            case 200:
                this.activity.dismissErrorDialog();
                this.activity.showTitledMessage("对不起，本次支付失败！");
                break;
            // Codes 500, 700 and 900 all show the same busy message.
            case 500:
                this.activity.dismissErrorDialog();
                this.activity.showTitledMessage("非常抱歉，系统繁忙，请稍后再试！");
                break;
            case 600:
                this.activity.dismissErrorDialog();
                // Code 600 uses showNotice, while 800 and 400 use showError.
                this.activity.showNotice("订单已超时，并自动取消，或已完成支付，您可查看最新状态");
                break;
            case 800:
                this.activity.dismissErrorDialog();
                this.activity.showError("订单已超时，并自动取消，系统将在5分钟后办理退款！");
                break;
            case 700:
                this.activity.dismissErrorDialog();
                this.activity.showTitledMessage("非常抱歉，系统繁忙，请稍后再试！");
                break;
            case 900:
                this.activity.dismissErrorDialog();
                this.activity.showTitledMessage("非常抱歉，系统繁忙，请稍后再试！");
                break;
            case 400:
                this.activity.dismissErrorDialog();
                this.activity.showError("非常抱歉，机票库存不足，您可重新选择航班！");
                break;
            case 1000:
                this.activity.dismissErrorDialog();
                // Code 1000 uses a toast rather than a titled message.
                this.activity.showToast("网络连接异常！");
                break;
        }
    }
}
