/*
 * Builds the "More" settings screen: a login/logout button, an auto-login checkbox, and rows that
 * open the app list, check for an update, offer to call the hotline and compose a feedback mail.
 * Click handling is shared in onClick, while the checkbox and dialog buttons use the small
 * listener classes of this package. Login state comes from the session's "userBean" item in
 * initViews and onRestart, and is then carried by the logout button's text. A logout request
 * reports back through MoreActivityHandler, which clears the stored credentials and relabels the
 * views.
 */
package com.mivaro.mobile.travel.ui.more;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.account.LogoutProcessor;
import com.mivaro.mobile.travel.ui.about.MoreAppActivity;
import com.mivaro.mobile.travel.utils.ApkUpdater;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;
import com.mivaro.mobile.travel.utils.TravelUtils;

/**
 * 更多页面
 */

public class MoreActivity extends SuningSlidingWrapperActivity implements View.OnClickListener {
    private RelativeLayout homeLayout;
    private RelativeLayout versionLayout;
    private RelativeLayout hotlineLayout;
    private RelativeLayout feedbackLayout;
    /**
     * Package-private, like logoutButton, so MoreActivityHandler can reset both after logout; the
     * button's text also acts as the login-state flag tested in onClick.
     */
    TextView userNameText;
    Button logoutButton;
    private CheckBox autoLoginCheckBox;
    private DialogDelegate hotlineDialog;
    private Button backButton;
    /**
     * Created while the activity is constructed on the main thread, so logout results are
     * delivered on the UI thread where the handler touches views.
     */
    private final Handler handler = new MoreActivityHandler(this);

    private void initViews() {
        setTitleText("更    多");

        logoutButton = (Button) findViewById(R.id.logout);
        autoLoginCheckBox = (CheckBox) findViewById(R.id.autoLoginset);
        userNameText = (TextView) findViewById(R.id.user_name);
        homeLayout = (RelativeLayout) findViewById(R.id.suningHome);
        versionLayout = (RelativeLayout) findViewById(R.id.version_update); // 版本更新
        hotlineLayout = (RelativeLayout) findViewById(R.id.servicehotlineLayout); // 服务热线
        feedbackLayout = (RelativeLayout) findViewById(R.id.userfeedback); // 用户反馈
        logoutButton.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        hotlineLayout.setOnClickListener(this);


        backButton = (Button) findViewById(R.id.btnGroupDetailBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // Built once and reused on every hotline tap; its confirm button dials via
        // HotlineClickListener and its cancel button runs nothing.
        hotlineDialog = DialogHelper.createCustomDialog(this,
                new HotlineClickListener(this), new NoOpClickListener(this),null);

        // Set before the change listener is attached below, so loading the stored value does not
        // write the preference back.
        autoLoginCheckBox.setChecked(TravelConfig.getInstance().getBooleanPreference("isAutoLogon", false));

        // A userBean in the session means logged in: the button offers logout and the name row
        // shows the application's brand; otherwise both show the login label.
        UserBean userBean = (UserBean) TravelConfig.getInstance().getUserSession().getItem("userBean");
        if (userBean != null) {
            logoutButton.setText(this.getResources().getString(R.string.logout));
            userNameText.setText(SuningBusinessTravelApplication.getInstance().brand);

        } else {
            logoutButton.setText(this.getResources().getString(R.string.logon));
            userNameText.setText(this.getResources().getString(R.string.logon));

        }
        autoLoginCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));


    }

    /**
     * Called after a successful logout: empties the stored password and turns the auto-login
     * preference off.
     */
    final void clearLoginInfo() {
        TravelConfig.getInstance().setStringPreference("logonPwd",
                "");
        TravelConfig.getInstance().setBooleanPreference("isAutoLogon", false);
    }

    /**
     * ACTION_CALL places the call without showing the dialer and needs the CALL_PHONE permission;
     * the blank check skips the intent when no number is set.
     */
    final void callHotline() {
        String phoneNum = "4000000000";
        if (phoneNum.trim().length() != 0) {
            Uri uri = Uri.parse("tel:" + phoneNum);
            Intent intent = new Intent(android.content.Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }

    public void loadVersionName() {
        try {
            String versionName = this.getPackageManager()
                    .getPackageInfo("com.mivaro.mobile.travel", PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGroupDetailBack:
                onBackPressed();
                break;
            case R.id.logout:

                // Decides by the button text: the logout label means a session exists, so a logout
                // request is sent and its result arrives in MoreActivityHandler, which dismisses
                // the message shown here in every branch; any other label sends the user to log
                // in.
                if (logoutButton.getText().equals(getResources().getString(R.string.logout))) {
                    LogoutProcessor logoutProcessor = new LogoutProcessor(handler);
                    logoutProcessor.requestLogout();
                    showErrorMessageRes(R.string.more_offLogin_msg);
                } else {
                    TravelConfig.requireLogon(this);
                }

                break;
            case R.id.suningHome:
                DeviceInfo.launchActivity(MoreActivity.this, MoreAppActivity.class);
                break;
            case R.id.version_update: // 检查更新
                showToastRes(R.string.more_update_wait_msg);
                // Shows the waiting toast first, then hands the update check to ApkUpdater.
                new ApkUpdater(this, false);
                break;
            case R.id.servicehotlineLayout: // 服务热线
                DialogHelper.showDialogWithButtons(MoreActivity.this, hotlineDialog, "畅游出行",
                        "是否拨打客服热线", "拨打", "取消");
                break;
            case R.id.userfeedback: // 用户反馈
                // Without an active network the mail intent is not attempted; the catch covers a
                // device with no app for a mailto SENDTO intent, where startActivity throws.
                if (TravelUtils.getActiveNetworkInfo((Context) this) != null) {
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri
                                .fromParts("mailto", "feedback@travel.example", null));
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources()
                                .getString(R.string.more_feedback_titile_msg));
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources()
                                .getString(R.string.more_feedback_content_msg));
                        startActivity(intent);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),
                                R.string.more_noelement_tip, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showToastRes(R.string.get_intent_fail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_more);
        initViews();
        loadVersionName();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the login display on return to this screen, so a login or logout done
        // elsewhere while it was stopped shows up; same branches as in initViews.
        UserBean userBean = (UserBean) TravelConfig.getInstance().getUserSession().getItem("userBean");
        if (userBean == null) {
        	logoutButton.setText(getResources().getString(R.string.logon));
        	userNameText.setText(getResources().getString(R.string.logon));
           
        } else {
        	logoutButton.setText(getResources().getString(R.string.logout));
            userNameText.setText(SuningBusinessTravelApplication.getInstance().brand);
        
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
