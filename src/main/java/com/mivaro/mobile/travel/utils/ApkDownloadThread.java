/*
 * Downloads an APK over HTTP on its own thread and streams it to the root of external storage,
 * advancing the given progress dialog as bytes arrive, then hands the file to
 * ApkUpdater.installApk. ApkUpdater.downloadApk creates and starts it after startDownload has
 * already shown the dialog. On any exception the dialog is dismissed and message 4 is sent to the
 * owner's handler, which shows the download-failed toast. The client, the streams and the
 * connections are released in the finally block on every path.
 */
package com.mivaro.mobile.travel.utils;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProxySelector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

import com.mivaro.mobile.sdk.log.Logger;

class ApkDownloadThread extends Thread {

    /**
     * 本地apk文件名，下载完成后按此名安装
     */
    final String apkName;

    /**
     * 下载apk的地址
     */
    final String url;

    /**
     * 下载进度对话框
     */
    final ProgressDialog progressDialog;

    final ApkUpdater owner;

    ApkDownloadThread(ApkUpdater owner, String url, ProgressDialog progressDialog, String apkName) {
        this.owner = owner;
        this.url = url;
        this.progressDialog = progressDialog;
        this.apkName = apkName;
    }

    @Override
    public void run() {
        BufferedInputStream in = null;
        FileOutputStream out = null;
        DefaultHttpClient client = null;
        try {
            client = new DefaultHttpClient();
            // Routes requests through the JVM default ProxySelector, so system proxy settings
            // apply.
            client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
            HttpGet get = new HttpGet(url);
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status outside 200–299, such as 404, becomes an IOException, so it takes the
            // same failure path as a network error.
            if (statusCode < 200 || statusCode >= 300) {
                throw new IOException("Unexpected HTTP status " + statusCode);
            }
            HttpEntity entity = response.getEntity();
            // This is -1 when the server sends no length, and that -1 then becomes the bar
            // maximum.
            int length = (int) entity.getContentLength(); // 获取文件大小
            progressDialog.setMax(length);
            InputStream is = entity.getContent();
            if (is != null) {
                // The file is written under this fixed name, and UpdateHandler passes the same
                // name as apkName, so installApk looks for this file.
                File file = new File(Environment.getExternalStorageDirectory(), "Btravel_android.apk");
                out = new FileOutputStream(file);
                in = new BufferedInputStream(is);
                byte[] bytes = new byte[1024];
                int l;
                int count = 0;
                // count is the running byte total, e.g. 3072 after three full 1024-byte reads,
                // which fits the byte-based maximum set above.
                while ((l = in.read(bytes)) != -1) {
                    out.write(bytes, 0, l);
                    count += l;
                    progressDialog.setProgress(count);
                }
                progressDialog.dismiss();
                is.close();
                out.flush();
            }
            // Also reached when the entity had no content stream; installApk then declines to
            // launch, because a missing file fails its signature check.
            ApkUpdater.installApk(owner.activity, apkName); // 新版本安装
        } catch (Exception e) {
            progressDialog.dismiss();
            // Message 4 makes UpdateHandler show the download-failed toast on the handler's
            // thread.
            owner.handler.sendEmptyMessage(4);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.error("IOException", e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error("IOException", e.getMessage());
                }
            }
            if (client != null) {
                // Each run creates its own client, so shutting down its connection manager frees
                // the connection it used.
                client.getConnectionManager().shutdown();
            }
        }
    }

}
