/*
 * Fetches an image over HTTP and decodes it straight from the response stream, returning null on
 * any failure. getNetworkType classifies the active network. When the result is wap,
 * downloadBitmap reopens the connection through a fixed HTTP proxy on port 80.
 */
package com.mivaro.mobile.travel.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.log.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

/**
 * 从网络访问图片类
 *
 */
public class ImageDownloader {

    public static Bitmap downloadBitmap(Context context, String url) {
        if (Build.VERSION.SDK_INT < 1) {
            // 关闭HTTP长连接
            System.setProperty("http.keepAlive", "false");
        }
        HttpURLConnection urlConnection = null;
        // Every exception below is logged at debug level with the URL and yields null; the finally
        // block disconnects in all cases.
        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();
            String networkType = getNetworkType(context);
            // Only a wap result switches to the proxy; wifi, other mobile APN names and null
            // connect directly.
            if (!TextUtils.isEmpty(networkType) && networkType.toLowerCase().equals("wap")) {
                // 指定网关ip，即PROXY代理IP
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
                urlConnection = (HttpURLConnection) uri.openConnection(proxy);
            }

            // 用BufferedInputStream增加缓冲
            BufferedInputStream inputStream = new BufferedInputStream(urlConnection.getInputStream(), 8 *
                    1024);
            // 用FlushedInputStream包装后解码
            final Bitmap bitmap = BitmapFactory.decodeStream(new FlushedInputStream(inputStream));
            // The stream passes through an 8 KB buffer and FlushedInputStream before decoding;
            // decodeStream gives null for data it cannot decode, and that null is returned as is.
            return bitmap;
        } catch (IOException e) {
            Logger.debug("ImageGetFromHttp", "I/O error while retrieving bitmap from " +
                    url);
        } catch (IllegalStateException e) {
            Logger.debug("ImageGetFromHttp", "Incorrect URL: " + url);
        } catch (Exception e) {
            Logger.debug("ImageGetFromHttp", "Error while retrieving bitmap from " + url);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }
        return null;
    }

    /**
     * Returns wifi, wap, another mobile APN name in lower case, or null. It gives null when there
     * is no connectivity service, no active network, a mobile network without extra info, or any
     * other network type.
     */
    public static String getNetworkType(Context context) {
        String netType = null;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return netType;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        netType = networkInfo.getTypeName().toLowerCase();
        if (netType.equals("mobile")) {
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo == null) {
                return null;
            }
            netType = extraInfo.toLowerCase(Locale.getDefault());
            // binarySearch needs a sorted array, and this one is in order because '3' sorts before
            // letters. For example, extra info CMWAP becomes cmwap, is found and maps to wap; an
            // APN not listed is returned unchanged.
            String[] wap = {"3gwap", "cmwap", "ctwap",
                    "uniwap"};
            if ((Arrays.binarySearch(wap, netType)) >= 0) {
                netType = "wap";
            }
        } else if (!netType.equals("wifi")) {
            netType = null;
        }
        return netType;
    }

}
