/*
 * Click listener that does nothing, used as the hotline dialog's cancel button so it runs no
 * action.
 */
package com.mivaro.mobile.travel.ui.more;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {
        final MoreActivity activity;
        NoOpClickListener(MoreActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
        }
    }
