/*
 * A DialogDelegate that carries the texts and button listeners for a CustomDialog. DialogHelper
 * fills the bundle that getArguments returns with the title, message and button texts, then calls
 * dismissDialog, which copies them into the fields. getDialog builds the CustomDialog, and
 * setDialog applies the texts and listeners to it. showDialog and initDialog save and restore the
 * texts in an outside bundle under keys that end with an index.
 */
package com.mivaro.mobile.travel.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.travel.R;

/**
 * <dl>
 * <dd>Description:自定义DialogInfo</dd>
 * </dl>
 */
public class CustomDialogInfo implements DialogDelegate {

    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveTitle;
    private CharSequence negativeTitle;
    private final View.OnClickListener positiveListener;
    private final View.OnClickListener negativeListener;
    private final View.OnClickListener neutralListener;

    private final Context context;
    private final Bundle bundle;

    /**
     * The listeners stay fixed for the life of the instance; only the texts change from one
     * display to the next.
     */
    CustomDialogInfo(Context context, View.OnClickListener positiveListener, View.OnClickListener negativeListener,
                     View.OnClickListener neutralListener) {
        this.context = context;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.neutralListener = neutralListener;

        this.bundle = new Bundle();
    }

    @Override
    public Bundle getArguments() {
        if (bundle == null) {
            throw new NullPointerException("paramBundle is null in setDialogInfos().");
        }

        // Cleared on every call, so texts from an earlier display are not carried into the next.
        bundle.clear();
        return bundle;
    }

    @Override
    public void setDialog(Dialog dialog) {
        // The dialog must come from getDialog, since it is cast to CustomDialog here.
        CustomDialog customDialog = (CustomDialog) dialog;

        customDialog.setTitle(title);
        customDialog.setMessage(message);
        customDialog.setButton1(positiveTitle, positiveListener);
        customDialog.setButton2(negativeTitle, negativeListener);
        // The third listener goes to the cancel button.
        customDialog.setCancelButton(neutralListener);
        // 调整按钮宽度
        customDialog.adjustButtonWidths(context);

    }

    @Override
    public void initDialog(Bundle paramBundle, int index) {
        // Reads the keys that showDialog wrote for the same index, e.g. "dialog_title2" for index
        // 2; the listeners are not restored here.
        title = paramBundle.getString("dialog_title" + index);
        message = paramBundle.getString("dialog_message" + index);
        positiveTitle = paramBundle.getString("dialog_pos_title" + index);
        negativeTitle = paramBundle.getString("dialog_neg_title" + index);

    }

    @Override
    public void dismissDialog() {
        Bundle paramBundle = bundle;
        if (paramBundle == null) {
            throw new NullPointerException("paramBundle is null in setDialogInfos().");
        }

        // Uses the keys DialogHelper writes; any key not put since the last getArguments call
        // reads as null.
        title = paramBundle.getString("title");
        message = paramBundle.getString("message");
        positiveTitle = paramBundle.getString("positive_title");
        negativeTitle = paramBundle.getString("negative_title");

    }

    @Override
    public void showDialog(Bundle paramBundle, int index) {
        paramBundle.putCharSequence("dialog_title" + index, title);
        paramBundle.putCharSequence("dialog_message" + index, message);
        paramBundle.putCharSequence("dialog_pos_title" + index, positiveTitle);
        paramBundle.putCharSequence("dialog_neg_title" + index, negativeTitle);

    }

    @Override
    public Dialog getDialog() {
        return new CustomDialog(context, R.style.dialog);
    }

}
