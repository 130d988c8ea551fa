/*
 * Handles update messages on the Looper of the thread that built the owning ApkUpdater and turns
 * them into UI. Message 4 from ApkDownloadThread shows the download failure. Message 1024 carries
 * a reported version, which is compared with the installed one and may open the update dialog.
 * Messages 1025 and 1026 report a failed query unless the check is silent.
 */
package com.mivaro.mobile.travel.utils;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;

class UpdateHandler extends Handler {

    final ApkUpdater owner;

    UpdateHandler(ApkUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 更新失败
            case 4:
                owner.activity.showToast(owner.activity.getResources().getString(R.string.more_load_apk_fail_prompt));
                break;
            // 版本查询
            case 1024:
                // msg.obj is turned into text with String.valueOf before the checks below.
                owner.version = String.valueOf(msg.obj);
                int ver = ApkUpdater.getVersionCode(owner.activity, "com.mivaro.mobile.travel");
                if ((owner.version == null || "".equals(owner.version))) {
                    owner.activity.showToast(owner.activity.getResources().getString(R.string.more_get_version_info_fail_prompt));
                } else if (Float.valueOf(owner.version) > ver) {
                    // Reached when the reported version, parsed as a float, exceeds the installed
                    // versionCode, e.g. "12" against 11. The file name given here is the one
                    // ApkDownloadThread writes.
                    owner.showUpdateDialog(
                            owner.activity.getResources().getString(R.string.more_version_updata_dialog_title),
                            owner.activity.getResources().getString(R.string.more_self_version_updata_dialog_message),
                            "Btravel_android.apk",
                            "http://updates.example/software/Btravel_android.apk");
                } else if (!owner.silent) {
                    // An equal or lower version, e.g. "11" against 11, only brings a toast, and
                    // only when the check is not silent.
                    owner.activity.showToast(owner.activity.getResources().getString(R.string.more_latest_version_prompt));
                }
                break;
            // 版本查询失败
            case 1026:
            // Both failure codes are handled the same way.
            case 1025:
                if (!owner.silent) {
                    owner.activity.showToast(owner.activity.getResources().getString(R.string.more_get_version_info_fail_prompt));
                }
                break;
        }
    }
}
