/*
 * Wraps a caller's click listener for CustomDialog's second button. It runs that listener first
 * and then dismisses the dialog, so every click closes it.
 */
package com.mivaro.mobile.travel.utils;

import android.view.View;

class Button2ClickListener implements android.view.View.OnClickListener
{

    Button2ClickListener(CustomDialog customdialog, android.view.View.OnClickListener onclicklistener)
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
