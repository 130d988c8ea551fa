/*
 * Closes the progress dialog and reports the outcome of a passenger add or edit on
 * PassengerAddOrChangeActivity. Codes 528 and 529 show a success string and finish with result 100
 * or 1000. Codes 530 and 531 show the activity's pendingValue, and 532 shows the text in obj.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;

class PassengerAddOrChangeHandler extends Handler {
    final PassengerAddOrChangeActivity activity;

    PassengerAddOrChangeHandler(PassengerAddOrChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 528:
                // progressDialog must be non-null whenever one of these codes arrives.
                this.activity.progressDialog.dismiss();
                this.activity.showToast(this.activity.getResources().getString(R.string.flight_passenger_list_add_success));
                // The add path finishes with 100 and the change path with 1000, so the two
                // outcomes give different result codes.
                this.activity.finishWithResult(100);
                break;
            case 529:
                this.activity.progressDialog.dismiss();
                this.activity.showToast(this.activity.getResources().getString(R.string.flight_passenger_change_success));
                this.activity.finishWithResult(1000);
                break;
            case 530:
                this.activity.progressDialog.dismiss();
                this.activity.showToast(this.activity.pendingValue);
                break;
            case 531:
                this.activity.progressDialog.dismiss();
                this.activity.showToast(this.activity.pendingValue);
                break;
            case 532:
                this.activity.progressDialog.dismiss();
                // String.valueOf shows "null" if obj is null rather than throwing.
                this.activity.showToast(String.valueOf(msg.obj));
                break;
        }
    }
}
