/*
 * Runs a one-second countdown for ResetPwdStep2Activity's resend button. Each run shows the
 * seconds left, disables the button with the muted text colour and reposts itself. At zero it
 * restores the re-get label, white text and enabled state.
 */
package com.mivaro.mobile.travel.ui.logon;

import com.mivaro.mobile.travel.R;

class ResetPwdStep2Countdown implements Runnable {

    /**
     * Goes from 60 down to 1, so the first run shows 60秒; it is reset at zero so a later restart
     * gives a full minute again.
     */
    private int secondsLeft = 60;
    final ResetPwdStep2Activity activity;

    ResetPwdStep2Countdown(ResetPwdStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.secondsLeft == 0) {
            this.secondsLeft = 60;
            this.activity.resendButton.setText(this.activity.getResources().getString(R.string.reget_checkcode));
            this.activity.resendButton.setEnabled(true);
            this.activity.resendButton.setTextColor(this.activity.getResources().getColorStateList(R.color.white));
        } else {
            this.activity.resendButton.setText(Integer.toString(this.secondsLeft) + "秒");
            this.secondsLeft--;
            this.activity.resendButton.setEnabled(false);
            this.activity.resendButton.setTextColor(this.activity.getResources().getColorStateList(R.color.public_text_color));
            this.activity.delayHandler.postDelayed(this, 1000L);
        }
    }
}
