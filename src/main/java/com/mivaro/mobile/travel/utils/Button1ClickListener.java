/*
 * Wraps a caller's click listener for CustomDialog's first button. The dialog is dismissed only
 * after the listener returns, so the listener can still read the dialog's views.
 */
package com.mivaro.mobile.travel.utils;

import android.view.View;

class Button1ClickListener implements android.view.View.OnClickListener
{

    Button1ClickListener(CustomDialog customdialog, android.view.View.OnClickListener onclicklistener)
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
