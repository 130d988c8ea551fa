/*
 * Maps message codes received by MoreAppActivity's handler to UI actions. Codes 1027, 1028 and
 * 1029 each pass msg.obj as a version string to checkVersion, together with a fixed package name,
 * update prompt, APK file name and download URL. Codes 1025 and 1026 show failure toasts, and 4,
 * sent by DownloadThread after an IOException, shows the download-failure toast.
 */
package com.mivaro.mobile.travel.ui.about;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;

class MoreAppHandler extends Handler {
    final MoreAppActivity activity;

    MoreAppHandler(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1026:
                    // Every case except 4 first dismisses the wait message raised by
                    // installOrPrompt through showErrorMessageRes.
                    activity.dismissErrorDialog();
                    activity.showToast(activity.getResources().getString(R.string.request_fail));
                    break;

                case 1027:
                    activity.dismissErrorDialog();
                    activity.checkVersion(String.valueOf(msg.obj), "com.mivaro.mobile.ebuy", activity.getResources().getString(R.string.more_snyg_version_updata_dialog_message), "snyg.apk", "http://apps.example/docs/software/software/snyg.apk");
                    break;
                case 1028:
                    activity.dismissErrorDialog();
                    activity.checkVersion(String.valueOf(msg.obj), "com.mivaro.mobile.lottery", activity.getResources().getString(R.string.more_lottery_version_updata_dialog_message), "Lottery_android.apk",
                                    "http://apps.example/docs/software/software/Lottery_android.apk");
                    break;
                case 1029:
                    activity.dismissErrorDialog();
                    activity.checkVersion(String.valueOf(msg.obj), "com.mivaro.mobile.epa", activity.getResources().getString(R.string.more_epa_version_updata_dialog_message), "Efubao_android.apk",
                                    "http://apps.example/docs/software/software/Efubao_android.apk");
                    break;
                // This case leaves dialogs alone, since DownloadThread dismisses its progress
                // dialog itself before sending the code.
                case 4:
                    activity.showToast(activity.getResources().getString(R.string.more_load_apk_fail_prompt));
                    break;
                case 1025:
                    activity.dismissErrorDialog();
                    activity.showToast(activity.getResources().getString(R.string.more_get_version_info_fail_prompt));
                    break;
                // Unknown codes only dismiss the error dialog.
                default:
                    activity.dismissErrorDialog();
                    break;
                }
            }
}
