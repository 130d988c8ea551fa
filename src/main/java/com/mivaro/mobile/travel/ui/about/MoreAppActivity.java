/*
 * Lists three companion apps. Tapping one starts a version check if the app is installed, or
 * offers a download if it is not. installOrPrompt picks the path. MoreAppHandler, the activity's
 * handler, calls checkVersion when it receives a version message, and checkVersion either offers
 * an update through showConfirmDialog or launches the installed app. Confirming the dialog leads
 * through InstallClickListener to downloadApp, which shows a progress dialog and starts a
 * DownloadThread. That thread dismisses the progressDialog field and posts failures back to
 * handler.
 */
package com.mivaro.mobile.travel.ui.about;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.version.VersionCheckHandler;
import com.mivaro.mobile.travel.request.version.ClientVersionRequest;
import com.mivaro.mobile.travel.utils.ApkUpdater;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.List;

public class MoreAppActivity extends SuningSlidingWrapperActivity implements View.OnClickListener {

    private Button backButton;
    private LinearLayout appOneLayout;
    private LinearLayout appTwoLayout;
    private LinearLayout appThreeLayout;
    private String remoteVersion;
    private int installedVersionCode;
    /**
     * Starts at -1 and holds the last parsed remote version; it is compared as a float against the
     * installed int code.
     */
    private float remoteVersionCode = -1;
    /**
     * When true, checkVersion does not launch an app that is already up to date.
     */
    private boolean suppressLaunch;

    /**
     * Set by downloadApp and dismissed by DownloadThread's error path.
     */
    ProgressDialog progressDialog;


    /**
     * Compares the remote version string with the installed version code of packageName. A larger
     * remote value offers the update dialog; otherwise the installed app is brought forward or
     * launched. Example: remote "12" parses to 12.0 and the installed code is 11, so the dialog
     * appears; remote "11" with code 11 launches the app. A non-numeric string makes Float.valueOf
     * throw NumberFormatException, which is not caught here.
     */
    final void checkVersion(String number, String packageName, String update,
                    String fileName, String downloadUrl) {
            remoteVersion = number;
            installedVersionCode = ApkUpdater.getVersionCode(this, packageName);

            if (null == remoteVersion || "".equals(remoteVersion)) {
                showToast(getResources().getString(R.string.more_get_version_info_fail_prompt));
            } else {
                remoteVersionCode = Float.valueOf(remoteVersion);
                if (remoteVersionCode > installedVersionCode) {
                    showConfirmDialog(getResources().getString(R.string.more_version_updata_dialog_title), update, fileName,
                                    downloadUrl);
                } else {
                    if (suppressLaunch) {
                        return;
                    }

                    boolean isApkRunning = false;
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    ComponentName cn = null;

                    // Scans up to 100 running tasks and stops at the first whose top or base
                    // activity belongs to packageName.
                    List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
                    for (ActivityManager.RunningTaskInfo info : list) {
                        if (info.topActivity.getPackageName().equals(packageName)
                                        || info.baseActivity.getPackageName().equals(packageName)) {
                            cn = info.topActivity;
                            isApkRunning = true;
                            break;
                        }
                    }

                    if (isApkRunning) {
                        Intent intent = new Intent();
                        intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                                        packageName);
                        // Targets the class on top of that task, and FLAG_ACTIVITY_SINGLE_TOP
                        // reuses that instance if it is already on top instead of stacking a new
                        // one.
                        intent.setComponent(new ComponentName(packageName, cn.getClassName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        return;
                    } else {
                        startActivity(getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage(packageName));
                        return;
                    }
                }
            }
        }

        /**
         * Needs an active network. An installed app gets a version check plus a wait message; a
         * missing app gets the install dialog. Without a network, only a toast is shown.
         */
        private void installOrPrompt(String app, String app_config, String app_md5,
                        String dialogMessage, String apkName, String apkLocation) {
            boolean isPackageInstalled;
            if (null != TravelUtils.getActiveNetworkInfo(this)) {
                isPackageInstalled = TravelUtils.isAppInstalled(this, app);
                if (isPackageInstalled) {
                    ClientVersionRequest.setClientName(app_config);
                    // Passes the activity's handler, so messages sent to it are handled by
                    // MoreAppHandler.
                    new VersionCheckHandler(handler, app_md5).checkVersion();
                    showErrorMessageRes(R.string.message_wait);
                } else {

                    showConfirmDialog(getResources().getString(R.string.more_load_install_dialog_title), dialogMessage, apkName,
                                    apkLocation);

                }
            } else {
                showToastRes(R.string.network_not_normal);
            }

        }


    
    /**
     * Looks up views from the layout, so it must run after setContentView; the back button goes to
     * BackClickListener.
     */
    private void initViews(){
         appOneLayout = (LinearLayout)this.findViewById(R.id.suning_app_one);
         appTwoLayout = (LinearLayout)this.findViewById(R.id.suning_app_two);
         appThreeLayout = (LinearLayout)this.findViewById(R.id.suning_app_three);
         
         appOneLayout.setOnClickListener(this);
         appTwoLayout.setOnClickListener(this);
         appThreeLayout.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.btnGroupDetailBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
        
     }

    
    /**
     * The field is assigned before the thread starts because DownloadThread's failure path
     * dismisses activity.progressDialog. The dialog is non-cancelable, so Back cannot hide it
     * mid-download.
     */
    public void downloadApp(Context context, String fileName,String downloadUrl) {
        // 提示用户开始下载
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getResources().getString(R.string.more_is_loading_prompt));
        progressDialog.setCancelable(false);
        progressDialog.show();
        startDownload(fileName,downloadUrl, progressDialog);
    }

    // 在新线程中下载文件
    public void startDownload(String fileName,String downloadUrl,ProgressDialog progressDialog) {
        DownloadThread downloadThead = new DownloadThread(this,downloadUrl, progressDialog,fileName);
        downloadThead.start();
    }
    
    public void showConfirmDialog(String title,String message,String fileName,String downloadUrl) {
        AlertDialog confirmDialog = new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(getResources().getString(R.string.more_dialog_positive_prompt), new InstallClickListener(this, fileName, downloadUrl))
                        .setNegativeButton(getResources().getString(R.string.more_dialog_nagetive_prompt), new CancelClickListener(this)).create();
        
        confirmDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each row passes fixed arguments: a display name for the installed check, a client name
        // for ClientVersionRequest, an id for VersionCheckHandler, the dialog message, the APK
        // file name and its download URL.
        switch (v.getId()) {
        case R.id.suning_app_one:
            installOrPrompt(getResources().getString(R.string.more_installed_app_name_snyg), "Andriod", "snyg", getResources().getString(
                            R.string.more_load_install_snyg_dialog_message), "snyg.apk", "http://apps.example/docs/software/software/snyg.apk");
            break;
        case R.id.suning_app_two:// 彩票

            installOrPrompt(getResources().getString(R.string.more_installed_app_name_lottery), "Lottery_android", "lottery", getResources().getString(
                            R.string.more_load_install_lottery_dialog_message), "Lottery_android.apk", "http://apps.example/docs/software/software/Lottery_android.apk");
            break;
        case R.id.suning_app_three:// 易付宝
            installOrPrompt(getResources().getString(R.string.more_installed_app_name_epa), "Efubao_android", "epa", getResources().getString(
                            R.string.more_load_install_epa_dialog_message), "Efubao_android.apk", "http://apps.example/docs/software/software/Efubao_android.apk");
            break;
        default:
            break;
        }
        
    }
    
    /**
     * Created while the activity is constructed on the main thread, so its messages, including
     * those from DownloadThread, are handled there.
     */
    final Handler handler = new MoreAppHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitleFromResource(R.string.more_about_suning_title_prompt);
        initViews();
    }



}
