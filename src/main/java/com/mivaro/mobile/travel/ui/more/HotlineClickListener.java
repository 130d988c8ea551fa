/*
 * Confirm-button handler of the hotline dialog; a press forwards to MoreActivity.callHotline,
 * which places the call.
 */
package com.mivaro.mobile.travel.ui.more;

import android.view.View;

/**
 * 拨打客服热线
 *
 */

class HotlineClickListener implements android.view.View.OnClickListener {
        final MoreActivity activity;
        HotlineClickListener(MoreActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.callHotline();
        }
}
