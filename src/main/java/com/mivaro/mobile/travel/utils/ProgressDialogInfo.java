/*
 * A DialogDelegate for a spinner ProgressDialog with a custom layout. As in CustomDialogInfo,
 * DialogHelper fills the bundle from getArguments, and dismissDialog copies the title and message
 * into fields. getDialog builds the ProgressDialog, and setDialog swaps in the custom content and
 * shows or hides the title and message views. showDialog and initDialog keep the two texts in an
 * outside bundle under keys that end with an index.
 */
package com.mivaro.mobile.travel.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

/**
 * <dl>
 * <dd>Description:自定义ProgressDialogInfo</dd>
 * </dl>
 */
public class ProgressDialogInfo implements DialogDelegate {

    private ProgressBar progressBar;
    private CharSequence title;
    private CharSequence message;

    private final Context context;
    private final Bundle bundle;

    ProgressDialogInfo(Context context) {
        this.context = context;
        this.bundle = new Bundle();
    }

    @Override
    public Bundle getArguments() {
        if (bundle == null) {
            throw new RuntimeException("paramBundle is null in setDialogInfos().");
        }

        bundle.clear();
        return bundle;
    }

    @Override
    public void setDialog(Dialog dialog) {
        ProgressDialog progressDialog = (ProgressDialog) dialog;
        // Inflates the custom layout without a parent and makes it the dialog's content, so the
        // lookups below find their views in that layout.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.progress_dialog_custom, null);
        progressBar = (ProgressBar) dialogView.findViewById(android.R.id.progress);
        progressDialog.setContentView(dialogView);
        // Stretches the window to full width; its height follows the content.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // message must not be null here; an empty message leaves the message view as the layout
        // defines it.
        if (message.length() > 0) {//如果信息没有内容,就不显示
            TextView m = (TextView) progressDialog.findViewById(R.id.message);
            m.setText(message);
            m.setVisibility(View.VISIBLE);
        }
        TextView t = (TextView) progressDialog.findViewById(android.R.id.title);
        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            t.setText(title);
            t.setVisibility(View.VISIBLE);
        } else {
            t.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDialog(Bundle paramBundle, int index) {
        // Reads the keys that showDialog wrote for the same index.
        title = paramBundle.getString("dialog_title" + index);
        message = paramBundle.getString("dialog_message" + index);
    }

    @Override
    public void dismissDialog() {
        Bundle paramBundle = bundle;
        if (paramBundle == null) {
            throw new NullPointerException("paramBundle is null in setDialogInfos().");
        }

        title = paramBundle.getString("title");
        message = paramBundle.getString("message");
    }

    @Override
    public void showDialog(Bundle paramBundle, int index) {
        paramBundle.putCharSequence("dialog_title" + index, title);
        paramBundle.putCharSequence("dialog_message" + index, message);
    }

    @Override
    public Dialog getDialog() {
        // The back key can cancel the dialog, but a touch outside it cannot; setDialog later
        // decides whether the title view is shown.
        ProgressDialog dialog = new ProgressDialog(context);

        dialog.setIcon(R.drawable.icon);
        dialog.setTitle(R.string.app_name);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
