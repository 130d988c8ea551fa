/*
 * Streams an HTTP resource into a file and reports a failure as a message string, otherwise
 * returning null. One shared instance is created on first use. Each call opens, reads and
 * disconnects its own connection, so calls share no state.
 */
package com.mivaro.mobile.travel.cache;

import com.mivaro.mobile.sdk.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpDownloader {

    private static HttpDownloader instance;

    public static HttpDownloader getInstance() {
        if (instance == null) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    public final String download(String resourceLocation, File file) {
        // The default buffer is 8 << 10 = 8192 bytes.
        return download(resourceLocation, file, 8 << 10);
    }

    public final String download(String resourceLocation, File file,
            int bufferSize) {
        String err = null;
        HttpURLConnection httpConnection = null;
        try {
            URL url = new URL(resourceLocation);
            URLConnection connection = url.openConnection();
            // Only HTTP connections go on, HTTPS included as a subclass; any other kind of
            // connection returns a fixed error message without connecting.
            if (!(connection instanceof HttpURLConnection)) {
                err = "连接不是HTTP协议";
                return err;
            }

            httpConnection = (HttpURLConnection) connection;
            httpConnection.setInstanceFollowRedirects(true);
            // Connecting waits up to 15 s and each read up to 30 s; a timeout arrives as an
            // IOException and its message is returned.
            httpConnection.setConnectTimeout(15 * 1000);
            httpConnection.setReadTimeout(30 * 1000);
            httpConnection.connect();

            int responseCode = httpConnection.getResponseCode();
            // Only a 200 response writes the file; any other status leaves the file untouched and
            // returns null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream input = httpConnection.getInputStream();
                OutputStream output = null;
                boolean complete = false;
                try {
                    output = new FileOutputStream(file);
                    byte[] buffer = new byte[bufferSize];
                    int bufferLength;
                    while ((bufferLength = input.read(buffer)) > 0) {
                        output.write(buffer, 0, bufferLength);
                    }
                    // complete is set only after the copy and the close succeed. If writing
                    // throws, the finally block deletes the partial file; on success the second
                    // close has no effect.
                    output.close();
                    complete = true;
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } finally {
                        if (!complete && output != null) {
                            file.delete();
                        }
                        input.close();
                    }
                }
            }
        } catch (IOException cause) {
            Logger.error(this, cause.getMessage());
            err = cause.getMessage();
        } finally {
            // Disconnects whenever the HTTP connection was obtained, including after an
            // IOException.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return err;
    }

}
