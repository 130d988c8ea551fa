/*
 * Logs the user out and shuts the app down on click. It stamps the logout time and login type into
 * table_userinfo and table_crashinfo, then calls LogoutProcessor.requestLogout. Next it clears the
 * cached userBean, token and session id, and finally finishes every tracked activity and the
 * process. The base activity passes it as a listener of its network error dialog.
 */
package com.mivaro.mobile.travel;

import android.content.ContentValues;
import android.view.View;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.config.TravelDatabaseHelper;
import com.mivaro.mobile.travel.account.LogoutProcessor;
import com.mivaro.mobile.travel.model.registry.UserBean;

import java.text.SimpleDateFormat;
import java.util.Date;

class LogoutClickListener implements View.OnClickListener {
    final SuningBusinessTravelActivity activity;

    LogoutClickListener(SuningBusinessTravelActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        TravelDatabaseHelper dbHelper = TravelConfig.getInstance().getDatabase();

        ContentValues values = new ContentValues();

        UserBean user = (UserBean) TravelConfig.getInstance()
                .getUserSession().getItem("userBean");

        // A missing userBean in the session means a guest, recorded as logintype G. A logged-in
        // user gets R plus the logon id as loginname.
        if (user == null) {

            values.put("logintype", "G");

        } else {

            values.put("logintype", "R");

            values.put("loginname", user.logonId);

        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String outDate = formatter.format(new Date());

        values.put("enddate", outDate);

        // A null where clause and null arguments make this update every row of table_userinfo.
        dbHelper.update("table_userinfo", values, null, null);

        ContentValues values2 = new ContentValues();

        if (user == null) {
            values2.put("logintype", "G");
        } else {
            values2.put("logintype", "G");
            values2.put("loginname", user.logonId);
        }

        dbHelper.update("table_crashinfo", values2, null, null);

        // 退出登录
        new LogoutProcessor().requestLogout();

        TravelConfig.getInstance().getUserSession().putItem("userBean", null);
        SuningBusinessTravelApplication.getInstance().userToken = null;
        SuningBusinessTravelApplication.getInstance().sessionId = null;
        activity.finish();
        // exitApp finishes each registered activity and then calls System.exit, so it has to stay
        // the last step.
        SuningBusinessTravelApplication.getInstance().exitApp();
    }
}
