/*
 * Contract for an object that holds a Dialog, builds it from a Bundle and an int, and shows or
 * dismisses it.
 */
package com.mivaro.mobile.travel.utils;

import android.app.Dialog;
import android.os.Bundle;

public interface DialogDelegate
{

    public abstract Bundle getArguments();

    public abstract Dialog getDialog();

    public abstract void initDialog(Bundle bundle, int i);

    public abstract void setDialog(Dialog dialog);

    public abstract void dismissDialog();

    public abstract void showDialog(Bundle bundle, int i);
}
