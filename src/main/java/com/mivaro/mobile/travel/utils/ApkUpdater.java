/*
 * Drives the app's self-update: building an instance at once submits SelfUpdateCallback to the
 * shared task executor, and that version check reports back through UpdateHandler. If the reported
 * version is newer, showUpdateDialog offers a download, and confirming it calls startDownload.
 * startDownload shows a progress dialog and starts ApkDownloadThread, which calls installApk once
 * the file is saved. The helper classes read activity, silent and handler from the instance, so it
 * serves as their shared state.
 */
package com.mivaro.mobile.travel.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.sdk.task.BackgroundTask;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.config.TravelConfig;

import java.io.File;
import java.util.Arrays;

/**
 * <dl>
 * <dd>Description:更新APK工具类</dd>
 * </dl>
 */
public class ApkUpdater {

    /** 下载进度对话框 */
    private ProgressDialog progressDialog;

    /** Activity */
    final SuningBusinessTravelActivity activity;

    /** 版本号 */
    public String version;

    /** 是否静默检查(不提示已是最新版本及查询失败) */
    final boolean silent;

    /** handler */
    final Handler handler = new UpdateHandler(this);

    /** 线程回调对象 */
    BackgroundTask updateCallback = new SelfUpdateCallback(this);

    /**
     * 构造函数，检查更新版本。
     *
     * @param activity 来自那个页面及来源
     * @param silent 是否静默检查
     */
    public ApkUpdater(SuningBusinessTravelActivity activity, boolean silent) {
        // These fields are set before the task is submitted, so the background check never sees
        // them unset. The handler binds to the Looper of the constructing thread, so construct
        // this on the UI thread.
        this.activity = activity;
        this.silent = silent;
        // 通过线程来执行版本检查
        TravelConfig.getInstance().getTaskExecutor().execute(updateCallback);
    }

    /**
     * Returns the installed package's versionCode, or -1 when the package is not found, so any
     * reported version then compares as newer.
     */
    public static int getVersionCode(Context ctx, String packageName) {
        int version = -1;
        try {
            version = ctx.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("Exception-------->", "NameNotFoundException");
        }
        return version;
    }

    /**
     * 下载apk到SDCARD(子线程)
     *
     * @param fileName 文件名
     * @param url 访问路径
     * @param pd 输出窗口
     */
    private void downloadApk(String fileName, String url, ProgressDialog pd) {
        ApkDownloadThread thread = new ApkDownloadThread(this, url, pd, fileName);
        thread.start();
    }

    /**
     * 安装更新APK
     *
     * @param ctx 上下文
     * @param fileName 文件名
     */
    public static void installApk(Context ctx, String fileName) {
        // Resolves fileName against the external storage root, the same directory
        // ApkDownloadThread writes to. The installer starts only if the signature check passes;
        // otherwise the method logs and returns with no message to the user.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File target = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!hasMatchingSignature(ctx, target)) {
            Logger.error("ApkUpdater", "apk signature does not match installed package");
            return;
        }
        intent.setDataAndType(Uri.fromFile(target), "application/vnd.android.package-archive");

        ctx.startActivity(intent);
    }

    /**
     * 校验apk的包名及签名与当前已安装应用一致
     */
    private static boolean hasMatchingSignature(Context ctx, File apk) {
        // A missing or unparsable file gives a null archive and so false. The archive must declare
        // the running app's package name, and its signature array must equal the installed one
        // element by element, in the same order.
        PackageManager pm = ctx.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !ctx.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 开始下载APK
     *
     * @param ctx 上下文
     * @param fileName 文件名
     * @param url 访问路径
     */
    public void startDownload(Context ctx, String fileName, String url) {
        // 1、显示下载进度对话框。
        progressDialog = new ProgressDialog(ctx);
        // The horizontal style lets the byte counts from ApkDownloadThread show as a bar. The
        // dialog cannot be cancelled, so it stays until the thread dismisses it on success or
        // failure.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(activity.getResources().getString(R.string.more_is_loading_prompt));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // 2、在子线程中下载apk文件，下载同时显示进度。
        try {
            // Only a failure to start the thread lands here; errors during the download are
            // handled inside the thread through message 4.
            downloadApk(fileName, url, progressDialog);
        } catch (Exception e) {
            Logger.errorTrace(this, e);
        }
    }

    /**
     * 显示更新对话框
     *
     * @param title 标题
     * @param message 信息
     * @param fileName 文件名
     * @param url 链接
     */
    public void showUpdateDialog(String title, String message, String fileName, String url) {
        // The positive button runs DownloadConfirmListener with this file name and URL; the
        // negative button does nothing beyond closing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getResources().getString(R.string.more_dialog_positive_prompt),
                        new DownloadConfirmListener(this, fileName, url))
                .setNegativeButton(activity.getResources().getString(R.string.more_dialog_nagetive_prompt),
                        new NoOpCancelListener(this)).create().show();
    }
}
