/*
 * Runs a one-second countdown on RegisterCheckActivity's resend button by reposting itself to the
 * activity's delay handler, and makes the button clickable again at zero.
 */
package com.mivaro.mobile.travel.ui.logon;

class RegisterCheckCountdown implements Runnable {

    /**
     * Goes from 60 down to 1 across posts, so the first run shows 60秒; it is reset to 60 at zero
     * so the next start repeats a full minute.
     */
    private int secondsLeft = 60;
    final RegisterCheckActivity activity;

    RegisterCheckCountdown(RegisterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.secondsLeft == 0) {
            this.secondsLeft = 60;
            this.activity.getCodeAgainButton.setText("重新发送");
            this.activity.getCodeAgainButton.setClickable(true);
        } else {
            this.activity.getCodeAgainButton.setText(Integer.toString(this.secondsLeft) + "秒");
            this.secondsLeft--;
            this.activity.getCodeAgainButton.setClickable(false);
            this.activity.delayHandler.postDelayed(this, 1000L);
        }
    }
}
