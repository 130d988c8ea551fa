/*
 * Gathers stateless static helpers used across the travel screens: date and price formatting,
 * Chinese-character and passenger-name checks, network and phone state, dialogs and activity
 * starts, MD5 hashing, typed map lookups, and bitmap download, file and scaling helpers. Several
 * methods only forward to ImageDownloader, HotelGroupListActivity or DeviceInfo, so their
 * behaviour lives in those classes. No method keeps state between calls.
 */
package com.mivaro.mobile.travel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.cache2.ImageDownloader;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.ui.hotelflight.groupbuy.HotelGroupListActivity;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.FlightListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 公用工具方法：日期、价格格式化，中文和姓名校验，网络状态，图片下载与保存，对话框。
 */
public final class TravelUtils {

    // 客服热线
    private static final String SERVICE_HOTLINE = "4000000000";

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private TravelUtils() {
    }

    /**
     * 日期格式化为 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        // A new SimpleDateFormat is made on each call because instances of that class must not be
        // shared across threads. It uses the device's default time zone, so the same instant can
        // print as a different day in another zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 价格加千位分隔符并保留两位小数，如 "1234.5" 为 "1,234.50"。null或空串原样返回。
     */
    public static String formatWithSeparator(String price) {
        // A null, empty or all-blank price is returned unchanged, and it is not trimmed.
        if (price == null || price.trim().length() == 0) {
            return price;
        }
        return DeviceInfo.formatPrice(price.trim(), 3, 2, ',');
    }

    /**
     * 同formatWithSeparator
     */
    public static String formatPrice(String price) {
        return formatWithSeparator(price);
    }

    /**
     * 字符是否为中文（汉字或中文标点、全角字符）
     */
    public static boolean isChineseCharacter(char c) {
        // The check is by Unicode block, so fullwidth Latin letters such as 'Ａ' also count. A
        // surrogate half of a supplementary ideograph never matches.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * A null Character gives false.
     */
    public static boolean isChineseCharacterObject(Character c) {
        return c != null && isChineseCharacter(c.charValue());
    }

    /**
     * 是否含有中文字符
     */
    public static boolean containsChinese(String text) {
        // Null gives false, and so does an empty string, because the loop never runs.
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (isChineseCharacter(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否全部为中文字符（空串为false）
     */
    public static boolean isAllCjk(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!isChineseCharacter(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 乘机人姓名：中文姓名（生僻字可用拼音代替），或英文姓名"姓/名"，如 ZHANG/SAN。
     */
    public static boolean isValidName(String name) {
        if (name == null) {
            return false;
        }
        // The input is trimmed first, so surrounding spaces are allowed. The first pattern needs
        // an ideograph in U+4E00–U+9FA5 first, then ideographs or Latin letters, so "张san" passes
        // and "san张" fails. The second pattern needs letters, a slash, then letters and spaces
        // ending in a letter, so "LI/XIAO MING" passes and "ZHANG/" fails.
        String trimmed = name.trim();
        return trimmed.matches("[\u4e00-\u9fa5][\u4e00-\u9fa5a-zA-Z]*")
                || trimmed.matches("[a-zA-Z]+/[a-zA-Z ]*[a-zA-Z]");
    }

    /**
     * 当前可用的网络，无网络时为null
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service, this returns null, the same as when there is no network.
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    /**
     * "wifi"、"wap"、移动网络的接入点名，或null
     */
    public static String getNetworkType(Context context) {
        return ImageDownloader.getNetworkType(context);
    }

    /**
     * 手机能否拨打电话（SIM卡就绪）
     */
    public static boolean checkPhoneState(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; an absent, locked or unknown SIM gives false.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 显示客服热线对话框，确定后拨打热线
     */
    public static void showServiceHotlineDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("客服热线")
                .setMessage(SERVICE_HOTLINE)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL places the call without the dialer's confirmation, which
                        // needs the CALL_PHONE permission.
                        activity.startActivity(new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + SERVICE_HOTLINE)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 显示提示对话框；action为"finish"时，确定后关闭activity
     */
    public static void showFinishDialog(final Activity activity, final String action, String message) {
        // The dialog can't be cancelled, so the user must press confirm. Any action other than
        // "finish" just dismisses it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.pub_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ("finish".equals(action)) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    /**
     * 启动目标activity，并关闭任务栈中位于它之上的activity
     */
    public static void startActivityClearTop(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        // setFlags replaces any earlier flags. If the target is already in the task, the
        // activities above it are finished, and without FLAG_ACTIVITY_SINGLE_TOP the target itself
        // is recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static int dip2px(Context context, float dip) {
        return HotelGroupListActivity.dpToPx(context, dip);
    }

    /**
     * 字符串的MD5，32位小写十六进制
     */
    public static String md5(String text) {
        try {
            // The digest covers the UTF-8 bytes, so non-ASCII text hashes by its UTF-8 encoding.
            // Null text throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so byte -1 prints "ff". %02x pads
                // 0x0a to "0a", so sixteen bytes always give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked. The Java platform requires MD5 and
            // UTF-8 to be present.
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * map中key对应的文本，没有时为def
     */
    public static String getStringOrDefault(Map map, String key, String def) {
        // A null map or a missing key yields def.
        Object value = map == null ? null : map.get(key);
        if (value instanceof JsonValue) {
            // A JsonValue is unwrapped to its string, which then gets the same null check as any
            // other value.
            value = ((JsonValue) value).getString();
        }
        // Any other object gives its toString(), so Integer 5 returns "5".
        return value == null ? def : value.toString();
    }

    /**
     * map中key对应的整数，没有时为def
     */
    public static int getIntOrDefault(Map map, String key, int def) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof JsonValue) {
            // A JsonValue with a null value() gives def; otherwise its getInt() result is
            // returned.
            return ((JsonValue) value).value() == null ? def : ((JsonValue) value).getInt();
        }
        if (value instanceof Number) {
            // Numbers are truncated, so 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                // Other values are parsed after trimming, so " 42 " gives 42, while "4.2" or "abc"
                // fall back to def.
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * 包名为packageName的应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details. A missing package throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 文件不存在或长度为0
     */
    public static boolean isFileEmpty(String path) {
        File file = new File(path);
        // Both a missing file and a zero-byte file give true.
        return !file.exists() || file.length() == 0;
    }

    public static Bitmap decodeBitmapFile(String path) {
        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 下载图片，失败时为null
     */
    public static Bitmap downloadBitmap(String url) {
        // The context passed on is the application instance, not a caller's activity.
        return ImageDownloader.downloadBitmap(SuningBusinessTravelApplication.getInstance(), url);
    }

    /**
     * 把图片保存到path；overwrite为false时已有的文件不覆盖
     */
    public static void saveBitmap(String path, Bitmap bitmap, boolean overwrite, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        // With overwrite false, an existing file is kept even if it is empty.
        if (file.exists() && !overwrite) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing parent folders are created. If that fails, opening the stream throws, and
            // the error is logged rather than passed on.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest setting; lossless formats such as PNG ignore this value.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            // FileNotFoundException is an IOException, so it is caught here, and the caller gets
            // no sign of failure.
            Logger.errorTrace("TravelUtils", e);
        } finally {
            // Closing in finally releases the file handle even when compress throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.errorTrace("TravelUtils", e);
                }
            }
        }
    }

    /**
     * 按比例缩放图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // A null bitmap or a scale of exactly 1 returns the same object, so the caller may get
        // back the very bitmap it passed in.
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Filtering is on for smoother results. For example, a 200×100 bitmap at scale 0.5 becomes
        // 100×50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按航空公司二字码设置logo背景，未知的代码不改变
     */
    public static void setAirlineLogo(String airlineCode, TextView view) {
        if (airlineCode == null || view == null) {
            return;
        }
        // airlineCodes and airlineLogos are parallel arrays read at the same index, and the first
        // matching code wins.
        for (int i = 0; i < FlightListAdapter.airlineCodes.length; i++) {
            if (airlineCode.equals(FlightListAdapter.airlineCodes[i])) {
                view.setBackgroundResource(FlightListAdapter.airlineLogos[i]);
                return;
            }
        }
    }

    /**
     * 让ListView的高度等于全部行的高度之和（用于ScrollView中的列表）
     */
    public static void setListViewHeightToContent(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView. measure(0, 0) passes UNSPECIFIED
            // for both sides, so each row reports its unconstrained natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so for example 3 rows of 50 px with 2 px dividers give
        // 150 + 4 = 154. Math.max keeps an empty adapter at 0 instead of minus one divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 把view的位图背景设为平铺
     */
    public static void setRepeatBackground(Activity activity, View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) background;
            // Only a BitmapDrawable background is tiled; other backgrounds are left as they are.
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bitmapDrawable.setDither(true);
            // Setting the drawable again makes the view apply the new tile mode.
            view.setBackgroundDrawable(bitmapDrawable);
        }
    }
}
