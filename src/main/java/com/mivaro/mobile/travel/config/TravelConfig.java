/*
 * Builds the app-wide configuration object, one shared instance at a time. The constructor picks
 * service URLs for the environment named in InitialActivty.environment and releases the previously
 * shared instance. It then records device details into the static DeviceProfile fields and creates
 * the request manager, task executor, user session registry, HTTP adapter and SQLite helper,
 * opening the database. Last, it registers itself as the shared instance. Callers reach it through
 * getInstance, which constructs it on first use. Later calls read and write preferences, switch
 * the HTTP proxy, check for a logged-in user and decrypt saved logon data.
 */
package com.mivaro.mobile.travel.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.mivaro.mobile.sdk.audio.AudioPlayer;
import com.mivaro.mobile.sdk.audio.PlayerCallback;
import com.mivaro.mobile.sdk.data.DefaultHttpAdapter;
import com.mivaro.mobile.sdk.data.HttpAdapter;
import com.mivaro.mobile.sdk.http.RequestManager;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.sdk.task.PooledTaskExecutor;
import com.mivaro.mobile.sdk.task.TaskExecutor;
import com.mivaro.mobile.sdk.time.Clock;
import com.mivaro.mobile.sdk.time.DeviceProfile;
import com.mivaro.mobile.sdk.time.SystemClock;
import com.mivaro.mobile.sdk.time.TimeKeeper;
import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.model.registry.ModelRegistry;
import com.mivaro.mobile.travel.model.registry.ModelRegistryImpl;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.ui.initial.InitialActivty;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;
import com.mivaro.mobile.travel.utils.PbeCrypto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import org.apache.http.HttpHost;

public final class TravelConfig extends TimeKeeper {

    // 开发环境
    public static String devStoreBase = "10.21.170.130/webapp/wcs/stores/servlet/";
    // SIT环境
    public static String sitStoreBase1 = "b2csit1.store-test.example/webapp/wcs/stores/servlet/";
    public static String sitStoreBase2 = "b2csit2.store-test.example/webapp/wcs/stores/servlet/";
    public static String sitStoreBase3 = "b2csit3.store-test.example/webapp/wcs/stores/servlet/";
    public static String sitStoreBase4 = "b2csit4.store-test.example/webapp/wcs/stores/servlet/";
    public static String sitStoreBase5 = "b2csit5.store-test.example/webapp/wcs/stores/servlet/";
    // 由 applyEnvironment 按环境设置
    public static String storeHost;

    private static Timer configTimer = new Timer("config_timer");

    public String emallUrl = "http://www.store.example/emall/";

    /**
     * Field initializers run before the constructor body, so applyEnvironment assigns these
     * again from the storeHost it sets.
     */
    public String httpStoreUrl = "http://" + storeHost;
    public String httpsStoreUrl = "https://" + storeHost;

    public String httpStoreUrl2 = "http://" + storeHost;
    public String httpsStoreUrl2 = "https://" + storeHost;

    public String productImageUrl = "http://image3.store-static.example/content/catentries/";
    public String productImageUrl2 = "http://image1.store-static.example/content/catentries/";

    public String preFlightUrl = "http://prejipiao.store-test.example/vgs-web/mobile/";
    public String flightUrl = "http://jipiao.store.example/vgs-web/mobile/";
    public String devFlightUrl = "http://10.19.250.122:9080/vgs-web/mobile/";
    public String devOctFlightUrl = "http://10.19.250.122:9080/vgs-web/mobile/oct/";
    public String preOctFlightUrl = "http://prejipiao.store-test.example/vgs-web/mobile/oct/";
    public String octFlightUrl2 = "http://jipiao.store.example/vgs-web/mobile/oct/";
    public String devIntlFlightUrl = "http://10.19.250.122:9080/vgs-web/mobile/gjjp/";
    public String intlFlightUrl;
    public String hotelPayUrl;
    public String flightBaseUrl;
    public String octFlightUrl;
    /**
     * Holds the host last given to setProxy; clearProxy resets it to null, and the RequestManager
     * always receives the same value.
     */
    private HttpHost proxy;
    public String hotelGroupbuyUrl;

    /**
     * Stays 0 when no application context existed at construction, because densityDpi is only read
     * when appContext is non-null.
     */
    private int screenDensity = 0;
    private final RequestManager requestManager;
    private final TravelDatabaseHelper database;
    private final TaskExecutor taskExecutor;
    private final Clock sdkCache;
    private final ModelRegistry userSession;
    private final HttpAdapter httpAdapter;
    private final PlayerCallback cacheStore;
    private final Context appContext;
    /**
     * Null when the application context was unavailable at construction; every preference getter
     * and setter below dereferences it, so they need that context.
     */
    private SharedPreferences preferences;

    public String preImageCodeUrl = "http://vcspre.store-test.example/vcs/imageCode.htm?";
    public String vcsImageCodeUrl = "https://vcs.store.example/vcs/imageCode.htm?";
    /**
     * Default captcha URL; applyEnvironment may replace it with the pre-release one, and
     * verifyImageUrl copies whichever value holds after the environment branch.
     */
    public String imageCodeUrl = vcsImageCodeUrl;

    public String statsPhoneUrl;
    public String statsRegisterUrl;
    public String statsOrderUrl;

    // 请求的基础地址，由 applyEnvironment 按上面各环境地址设置
    public String serviceUrl;
    public String snUrl;
    public String changePasswordUrl;
    public String addressServiceUrl;
    public String regionServiceUrl;
    public String clientVersionServer;
    public String balanceUrl;
    public String verifyImageUrl;
    public String flightServiceUrl;
    public String ruleServiceUrl;
    public String baseUrl;
    public String passengerUrl;
    public String intelFlightServer;
    public String orderUrl;
    public String goodsUrl;
    public String groupDetailUrlBase;
    public String groupBuyUrl;
    public String hotelUrl;
    public String clientInfoServer;
    public String deviceTypeServer;
    public String serviceTypeServer;

    /**
     * Fills the static DeviceProfile fields from the telephony service and Build constants, for
     * logDeviceInfo to read afterwards. Reading the line number throws SecurityException when the
     * phone-state permission is missing; the number is then recorded as null so construction
     * continues.
     */
    private static void initDeviceInfo(TelephonyManager phoneMgr) {
        DeviceProfile.carrier = phoneMgr.getSimOperator(); // 手机网络代码
        try {
            DeviceProfile.phoneNumber = phoneMgr.getLine1Number(); // 手机号码
        } catch (SecurityException e) {
            DeviceProfile.phoneNumber = null;
        }
        DeviceProfile.sdkVersion = android.os.Build.VERSION.SDK; // 系统版本，平台
        DeviceProfile.model = android.os.Build.MODEL; // 设备型号
        DeviceProfile.cpuAbi = android.os.Build.CPU_ABI;
        DeviceProfile.device = android.os.Build.DEVICE; // 设备参数
        DeviceProfile.brand = android.os.Build.BRAND; // 设备品牌
        DeviceProfile.cpuInfo = readCpuInfo();
    }

    /**
     * Order matters here. URLs are chosen first. The previous shared instance is then released,
     * closing its database, executor and HTTP client, before replacements are built. Opening the
     * writable database runs the helper's create or upgrade step during construction. setInstance
     * runs last, so the shared reference moves to this object only once every member exists.
     * InitialActivty.environment must be non-null, since applyEnvironment calls equals on it.
     */
    public TravelConfig() {
        String environment = InitialActivty.environment;
        // 选择环境 environment
        applyEnvironment(environment, InitialActivty.environment + "_statistics");
        if ( instance != null ) {
            ((TravelConfig) instance).release();
        }

        appContext = SuningBusinessTravelApplication.getInstance();
        if ( appContext != null ) {
            // Without a context, preferences stays null and DeviceProfile keeps its earlier
            // values, though logDeviceInfo still runs below.
            initDeviceInfo((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE));
            preferences = appContext.getSharedPreferences("EbuyPreferences", Context.MODE_PRIVATE);
        }
        logDeviceInfo();

        // 提供request服务
        requestManager = new RequestManager();

        // 初始化线程池
        taskExecutor = new PooledTaskExecutor(20);

        sdkCache = new SystemClock();

        // 用户状态存储引擎
        userSession = new ModelRegistryImpl();

        // http访问适配器
        httpAdapter = new DefaultHttpAdapter();

        // sqlite操作服务
        database = new TravelDatabaseHelper(appContext);

        cacheStore = new AudioPlayer(appContext);

        // 启动
        database.getWritableDatabase();

        // 获取屏幕分辨率密度
        if ( null != appContext ) {
            DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
            screenDensity = dm.densityDpi;
        }
        setInstance(this);

    }

    /**
     * Replaces the shared reference without releasing the old object; the constructor releases it
     * before calling this.
     */
    public static void setInstance(TravelConfig travelConfig) {
        instance = travelConfig;
    }

    /**
     * Returns true when the user session holds a "userBean" entry. Otherwise it starts
     * LogonActivity from the given context and returns false, so callers should abandon their
     * action. Goes through getInstance, so it may build the configuration on first use.
     */
    public static boolean requireLogon(Context context) {

        boolean ret = false;
        UserBean rbus = (UserBean) getInstance().getUserSession().getItem("userBean");
        if ( rbus == null ) {
            DeviceInfo.launchActivity(context, LogonActivity.class);
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * The new object is not assigned here: its constructor registers itself through setInstance,
     * which is why reading instance afterwards returns it.
     */
    public static TravelConfig getInstance() {
        if ( instance == null ) {
            new TravelConfig();
        }
        return (TravelConfig) instance;
    }

    private void applyEnvironment(String environment, String statsMode) {

        if ( environment.equals("sit") ) {
            octFlightUrl = devOctFlightUrl;
            hotelPayUrl = "http://10.19.250.122/hotelpay-web/hotelTerminal/fnd/";
            flightBaseUrl = devFlightUrl;
            hotelGroupbuyUrl = "http://10.19.250.122/hoteltuan-web/groupbuy/mobileclient/";
            intlFlightUrl = devIntlFlightUrl;
            statsPhoneUrl = "http://clicksit.store-static.example/sa/phone.gif?";
            statsRegisterUrl = "http://clicksit.store-static.example/sa/phoneRegister.gif?";
            statsOrderUrl = "http://clicksit.store-static.example/sa/phoneOrder.gif?";
            imageCodeUrl = preImageCodeUrl;
            storeHost = "b2csit.store-test.example/webapp/wcs/stores/servlet/";

        } else if ( environment.equals("pre") ) {
            octFlightUrl = preOctFlightUrl;
            flightBaseUrl = preFlightUrl;
            hotelPayUrl = "http://10.19.250.143/hotelpay-web/hotelTerminal/fnd/";
            hotelGroupbuyUrl = "http://10.19.250.143/hoteltuannew-web/groupbuy/mobileclient/";
            storeHost = "b2cpre.store-test.example/webapp/wcs/stores/servlet/";
        } else if ( environment.equals("prd") ) {
            octFlightUrl = octFlightUrl2;
            flightBaseUrl = flightUrl;
            hotelPayUrl = "http://jiudian.store.example/hotelpay-web/hotelTerminal/fnd/";
            hotelGroupbuyUrl = "http://tuan.store.example/hoteltuan-web/groupbuy/mobileclient/";
            // The constructor passes the environment name plus "_statistics", so for "prd" this
            // test sees "prd_statistics" and takes the first branch.
            if ( statsMode.equals("prd_statistics") ) {
                statsPhoneUrl = "http://click.store-static.example/sa/phone.gif?";
                statsRegisterUrl = "http://click.store-static.example/sa/phoneRegister.gif?";
                statsOrderUrl = "http://click.store-static.example/sa/phoneOrder.gif?";
            } else {
                statsPhoneUrl = "http://clicksit.store-static.example/sa/phone.gif?";
                statsRegisterUrl = "http://clicksit.store-static.example/sa/phoneRegister.gif?";
                statsOrderUrl = "http://clicksit.store-static.example/sa/phoneOrder.gif?";
                imageCodeUrl = preImageCodeUrl;
            }
            storeHost = "www.store.example/webapp/wcs/stores/servlet/";
        }
        // 商城servlet
        serviceUrl = "http://" + storeHost;
        httpStoreUrl = "http://" + storeHost;
        httpsStoreUrl = "https://" + storeHost;
        httpStoreUrl2 = "http://" + storeHost;
        httpsStoreUrl2 = "https://" + storeHost;
        // Every mall endpoint aliases serviceUrl, so changing an environment's storeHost moves all
        // of them together.
        snUrl = serviceUrl;
        changePasswordUrl = serviceUrl;
        addressServiceUrl = serviceUrl;
        regionServiceUrl = serviceUrl;
        clientVersionServer = serviceUrl;
        balanceUrl = serviceUrl;
        // Read after the branch because "sit" and the non-statistics "prd" case replace
        // imageCodeUrl; otherwise it keeps its initial value.
        verifyImageUrl = imageCodeUrl;
        // 国内机票
        flightServiceUrl = octFlightUrl;
        ruleServiceUrl = flightBaseUrl;
        baseUrl = flightBaseUrl;
        // 国际机票：只有sit环境设置了intlFlightUrl，其他环境用国际机票查询所用的flightUrl
        passengerUrl = intlFlightUrl != null ? intlFlightUrl : flightUrl;
        intelFlightServer = passengerUrl;
        // 团购
        orderUrl = hotelGroupbuyUrl;
        goodsUrl = hotelGroupbuyUrl;
        groupDetailUrlBase = hotelGroupbuyUrl;
        groupBuyUrl = hotelGroupbuyUrl;
        // 酒店
        hotelUrl = hotelPayUrl;
        // 统计
        clientInfoServer = statsPhoneUrl;
        deviceTypeServer = statsRegisterUrl;
        serviceTypeServer = statsOrderUrl;
    }

    /**
     * Runs cat on /proc/cpuinfo as a child process and returns its whole output as read by
     * DeviceInfo.readStream. The inner finally closes the stream even if reading throws, and the
     * outer finally destroys the process in every case. On IOException the error is logged and the
     * result is whatever was read by then, which is the empty initial string if reading never
     * completed.
     */
    public static String readCpuInfo() {
        String result = "";
        Process process = null;

        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            process = new ProcessBuilder(args).start();
            InputStream is = process.getInputStream();// 执行命令
            try {
                result = DeviceInfo.readStream(is);
            } finally {
                is.close();
            }

        } catch ( IOException ex ) {
            Logger.errorTrace("SuningTravelConfig", ex);
            result = result.toString();
        } finally {
            if ( process != null )
                process.destroy();
        }
        return result;
    }

    private void logDeviceInfo() {
        Logger.warn(this, "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***");
        Logger.debug(this, "CARRIER      : " + DeviceProfile.carrier);
        Logger.debug(this, "PHONE_NUMBER : " + DeviceProfile.phoneNumber);
        Logger.debug(this, "SDK_VERSION  : " + DeviceProfile.sdkVersion);
        Logger.debug(this, "MODEL        : " + DeviceProfile.model);
        Logger.debug(this, "CPU_ABI      : " + DeviceProfile.cpuAbi);
        Logger.debug(this, "DEVICE       : " + DeviceProfile.device);
        Logger.debug(this, "BRAND        : " + DeviceProfile.brand);
        Logger.debug(this, DeviceProfile.cpuInfo);
        Logger.warn(this, "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***");
    }

    /**
     * The constructor calls this on the previous shared instance. It closes the database and shuts
     * down the executor and the HTTP client, so later work must go through the new instance.
     */
    public void release() {
        if ( database != null )
            database.close();
        if ( taskExecutor != null )
            taskExecutor.shutdown();
        if ( requestManager != null && requestManager.getClient() != null )
            requestManager.getClient().shutdown();

    }

    /**
     * Later requests from the RequestManager go through this host until clearProxy passes null.
     */
    public void setProxy(String proxyHost, int proxyPort) {
        proxy = new HttpHost(proxyHost, proxyPort);
        requestManager.setProxy(proxy);
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is ignored; the
     * boolean setter behaves the same.
     */
    public void setStringPreference(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setBooleanPreference(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getStringPreference(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void clearProxy() {
        proxy = null;
        requestManager.setProxy(null);
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public TravelDatabaseHelper getDatabase() {
        return database;
    }

    public ModelRegistry getUserSession() {
        return userSession;
    }
    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    /**
     * Reads the two stored logon preferences, each defaulting to empty, and passes them to
     * PbeCrypto.decrypt in that order. Returns the decrypted text; if decryption throws, the error
     * is logged and an empty string is returned.
     */
    public String getSavedCredentials() {
        String pwd = getStringPreference("logonAccount", "");
        String pb = getStringPreference("logonPwd", "");
        String decryptPwd = "";
        try {
            decryptPwd = PbeCrypto.decrypt(pwd, pb);
        } catch ( Exception e ) {
            Logger.errorTrace(this, e);
        }
        return decryptPwd;
    }
}
