/*
 * A positive-button listener for the update dialog. It starts the download only when external
 * storage is mounted, since the APK is written there; otherwise it shows the no-SD-card toast.
 */
package com.mivaro.mobile.travel.utils;

import android.content.DialogInterface;
import android.os.Environment;

import com.mivaro.mobile.travel.R;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final ApkUpdater owner;

    final String apkName;
    final String apkUrl;

    DownloadConfirmListener(ApkUpdater owner, String apkName, String apkUrl) {
        this.owner = owner;
        this.apkName = apkName;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String sdcardStatus = Environment.getExternalStorageState();
        if (sdcardStatus.equals(Environment.MEDIA_MOUNTED)) {
            // The owner's activity serves as the context for the progress dialog.
            owner.startDownload(owner.activity, apkName, apkUrl);
        } else {
            owner.activity.showToast(owner.activity.getResources().getString(R.string.more_no_sdcard_prompt));
        }
    }
}
