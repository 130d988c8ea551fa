/*
 * Positive-button handler of the confirm dialog. It starts the download only when external storage
 * is mounted, because DownloadThread writes the APK to the external storage root.
 */
package com.mivaro.mobile.travel.ui.about;

import android.content.DialogInterface;
import android.os.Environment;

import com.mivaro.mobile.travel.R;

class InstallClickListener implements DialogInterface.OnClickListener {
    final MoreAppActivity activity;
    final String fileName;
    final String downloadUrl;

    InstallClickListener(MoreAppActivity activity, String fileName, String downloadUrl) {
        this.activity = activity;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    @Override
                public void onClick(DialogInterface arg0, int which) {
                    if (Environment.getExternalStorageState().equals(
                                    android.os.Environment.MEDIA_MOUNTED)) {
                        activity.downloadApp(activity, fileName, downloadUrl);

                    } else {
                        // Nothing is downloaded in this branch; the user must confirm again once
                        // storage is available.
                        activity.showToast(activity.getResources().getString(R.string.more_no_sdcard_prompt));

                    }
                }

}
