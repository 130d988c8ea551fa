/*
 * Handler that the sliding wrapper gives to its sliding layout. A message whose what equals
 * 19238902 finishes the activity, and any other message goes to the default Handler handling.
 */
package com.mivaro.mobile.travel;

import android.os.Handler;
import android.os.Message;

class SlidingFinishHandler extends Handler {
    final SuningSlidingWrapperActivity activity;

    SlidingFinishHandler(SuningSlidingWrapperActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (message.what == 19238902) {
            activity.finish();
        } else {
            super.handleMessage(message);
        }
    }
}
