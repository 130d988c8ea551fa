/*
 * Application singleton that holds process-wide user, device and location state in public fields
 * and tracks started activities. onCreate stores the instance for getInstance and starts a
 * location client. That client's CityLocationListener fills cityName, longitude and latitude, then
 * stops the client. exitApp finishes every tracked activity that is still alive and then ends the
 * process.
 */
package com.mivaro.mobile.travel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mivaro.mobile.sdk.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SuningBusinessTravelApplication extends Application {

    /**
     * Defaults: token, sourceTag and referrer start empty rather than null. Coordinates start at
     * 0.0 and cityName is empty until a location with a city arrives.
     */
    public SuningBusinessTravelApplication() {
        // 运行模式
        runMode = 1;
        // 版本号
        versionCode = -1;
        // 手机唯一识别码
        imei = null;
        token = "";
        // 用户id。
        uid = null;
        // 手机号码
        mobile = null;
        // 邮箱
        email = null;
        // 昵称
        nickname = null;
        // 头像地址
        avatarUrl = null;
        // 地区区域
        region = null;
        // 地址。
        address = null;
        // 用户渠道。
        channel = null;
        // 源标识
        sourceTag = "";
        // 手机品牌。
        brand = null;
        // 手机型号。
        model = null;
        // 点击源
        referrer = "";
        debugMode = true;
        locationStarted = false;
        // 定位SDK
        locationClient = null;
        // Created here so the listener exists before onCreate registers it with the location
        // client.
        locationListener = new CityLocationListener(this);
        // 经度
        longitude = 0.0D;
        // 纬度
        latitude = 0.0D;
        // 城市名
        cityName = "";
        // Holds weak references, so tracking an activity doesn't keep it reachable once nothing
        // else refers to it.
        activityStack = new LinkedList();
    }

    // 运行模式
    public int runMode;

    // 版本名
    public String versionName;

    // 版本号
    public int versionCode;

    // 应用渠道号
    public String channelCode;

    // 应用key
    public String appKey;

    // 手机唯一识别码
    public String imei;

    public String token;

    // 用户id。
    public String uid;

    // 手机号码
    public String mobile;

    // 邮箱
    public String email;

    // 昵称
    public String nickname;

    // 头像地址
    public String avatarUrl;

    // 地区区域
    public String region;

    // 地址。
    public String address;

    // 用户渠道。
    public String channel;

    // 源标识
    public String sourceTag;

    // 手机品牌。
    public String brand;

    // 手机型号。
    public String model;

    // 点击源
    public String referrer;

    public boolean debugMode;

    public ArrayList pendingList;

    // 用户Token
    public String userToken;

    // 用户Id
    public String userId;

    // SessionId
    public String sessionId;

    public String deviceId;

    public boolean locationStarted;

    // 定位SDK
    public LocationClient locationClient;

    public CityLocationListener locationListener;

    // 经度
    public double longitude;

    // 纬度
    public double latitude;

    // 城市名
    public String cityName;

    /**
     * Null until onCreate calls setInstance, so getInstance returns null before the application is
     * created.
     */
    private static SuningBusinessTravelApplication instance = null;

    private final List activityStack;

    public static SuningBusinessTravelApplication getInstance() {
        return instance;
    }

    // 开始定位
    private void startLocation(Context context) {
        // Options set GPS on, coordinate type bd09ll, scan span 2000, cache disabled and address
        // type all. The listener stops the client once a result with a city arrives.
        locationClient = new LocationClient(SuningBusinessTravelApplication.this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        option.disableCache(true);
        option.setAddrType("all");
        locationClient.setLocOption(option);
        locationClient.start();
        // A location request is made only if the client reports it has started. Otherwise only a
        // debug line is logged.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            Logger.debug("LocSDK3", "locClient is null or not started");
        }
    }

    public static void setInstance(SuningBusinessTravelApplication app) {
        instance = app;
    }

    /**
     * Compares live references by identity, so each activity is added at most once.
     */
    public void registerActivity(Activity activity) {
        if (activityStack == null) {
            return;
        }
        for (Iterator iterator = activityStack.iterator(); iterator
                .hasNext(); ) {
            WeakReference weakRef = (WeakReference) iterator.next();
            if ((Activity) weakRef.get() == activity) {
                return;
            }
        }
        activityStack.add(new WeakReference(activity));
    }

    public void exitApp() {
        if (activityStack != null && activityStack.size() > 0) {
            for (Iterator iterator = activityStack.iterator(); iterator
                    .hasNext(); ) {
                WeakReference weakRef = (WeakReference) iterator.next();
                Activity activity = (Activity) weakRef.get();
                if (activity != null)
                    activity.finish();
            }

        }
        // Runs even when no activity is tracked, so every call to exitApp ends the process.
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        startLocation(this);
    }
}
