/*
 * Downloads an APK over HTTP on a background thread and writes it under the external storage root.
 * While copying, it advances the progress dialog that MoreAppActivity.downloadApp created, then
 * passes the file name to ApkUpdater.installApk. An IOException dismisses the activity's
 * progressDialog and sends message 4 to the activity handler, which MoreAppHandler turns into a
 * failure toast. The finally block closes both streams and shuts down the HTTP client whatever
 * happened.
 */
package com.mivaro.mobile.travel.ui.about;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;

import com.mivaro.mobile.travel.utils.ApkUpdater;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProxySelector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

class DownloadThread extends Thread {
    final MoreAppActivity activity;
    final String downloadUrl;
    final ProgressDialog progressDialog;
    final String fileName;

    DownloadThread(MoreAppActivity activity, String downloadUrl,
                    ProgressDialog progressDialog, String fileName) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.progressDialog = progressDialog;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        DefaultHttpClient httpClient = null;
        try {
            // Gives this worker thread a Looper, so code run here that needs one, such as creating
            // a Handler, does not throw; loop() is not called in this method.
            Looper.prepare();
            httpClient = new DefaultHttpClient();
            // Routes the request through the platform's default ProxySelector, so system proxy
            // settings apply.
            httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
            HttpGet httpGet = new HttpGet(downloadUrl);
            HttpResponse downloadResponse = httpClient.execute(httpGet);
            int statusCode = downloadResponse.getStatusLine().getStatusCode();
            // A non-2xx status takes the same failure path as a network error; a 404, for
            // instance, shows the failure toast instead of saving the error page as the APK.
            if (statusCode < 200 || statusCode >= 300) {
                throw new IOException("Unexpected HTTP status " + statusCode);
            }
            HttpEntity downloadEntity = downloadResponse.getEntity();
            // getContentLength is -1 when the server sends no length, and that value goes to
            // setMax unchanged.
            int contentLength = (int) downloadEntity.getContentLength();

            if (progressDialog != null) {
                progressDialog.setMax(contentLength);
            }
            InputStream downloadInputStream = downloadEntity.getContent();
            if (downloadInputStream != null) {
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                bufferedInputStream = new BufferedInputStream(downloadInputStream);
                fileOutputStream = new FileOutputStream(file);
                int loadCount = 0;
                byte[] buffer = new byte[1024];
                int readCount;
                // Progress is a running byte total, not a percentage: if reads return 1024, 1024
                // and 452 bytes, the bar moves to 1024, 2048 and 2500 against a max of 2500.
                while ((readCount = bufferedInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, readCount);
                    loadCount += readCount;
                    if (progressDialog != null) {
                        progressDialog.setProgress(loadCount);
                    }
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                downloadInputStream.close();
                fileOutputStream.flush();
            }

            // Uses the same fileName the bytes were written under.
            ApkUpdater.installApk(activity, fileName);
        } catch (IOException exception) {
            activity.progressDialog.dismiss();
            activity.handler.sendEmptyMessage(4);
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException exception) {
                // ignore
            } finally {
                // The nested finally still closes the input stream when closing the output stream
                // throws.
                try {
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                } catch (IOException ex) {
                    // ignore
                }
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
}
