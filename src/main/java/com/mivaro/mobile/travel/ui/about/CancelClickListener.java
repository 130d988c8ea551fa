/*
 * Serves as the negative button of showConfirmDialog; onClick does no work, so the dialog simply
 * closes as AlertDialog buttons do.
 */
package com.mivaro.mobile.travel.ui.about;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MoreAppActivity activity;

    CancelClickListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int which) {
        // 仅关闭对话框
    }
}
