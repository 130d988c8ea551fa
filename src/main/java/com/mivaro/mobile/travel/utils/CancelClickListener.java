/*
 * Wraps the listener given to CustomDialog.setCancelButton. It runs the caller's code before
 * dismissing, so the dialog closes after any cancel work.
 */
package com.mivaro.mobile.travel.utils;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener
{

    CancelClickListener(CustomDialog customdialog, android.view.View.OnClickListener onclicklistener)
    {
        super();
        dialog = customdialog;
        listener = onclicklistener;
    }

    @Override
    public void onClick(View view)
    {
        listener.onClick(view);
        dialog.dismiss();
    }

    final View.OnClickListener listener;
    final CustomDialog dialog;
}
