/*
 * Receives the logout result posted from LogoutProcessor and updates the screen; every branch
 * first dismisses the message shown when the request started.
 */
package com.mivaro.mobile.travel.ui.more;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;

class MoreActivityHandler extends Handler {
    final MoreActivity activity;

    MoreActivityHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 271:// 退出成功
                activity.dismissErrorDialog();
                activity.clearLoginInfo();
                // Clears all login state: the stored password and auto-login flag, the session's
                // userBean and the application's token, session id and brand, then resets the
                // button to the login label so the next tap asks for login rather than logout.
                TravelConfig.getInstance().getUserSession()
                    .putItem("userBean", null);

                SuningBusinessTravelApplication.getInstance().userToken = null;
                SuningBusinessTravelApplication.getInstance().sessionId = null;
                SuningBusinessTravelApplication.getInstance().brand = null;

                activity.logoutButton.setText(activity.getResources().getString(R.string.logon));
                activity.userNameText.setText(activity.getResources().getString(R.string.logon));

                break;
            case 272:// 退出失败
                activity.dismissErrorDialog();
                String data = String.valueOf(msg.obj);
                // A non-empty text in the result is shown as is; an empty one falls back to the
                // generic failure string.
                if (!"".equals(data)) {
                    activity.showToast(data);
                } else {
                    activity.showToastRes(R.string.more_canceled_fail_prompt);
                }
                break;
            default:
                //默认时关闭
                activity.dismissErrorDialog();
                break;
        }

    }


}
