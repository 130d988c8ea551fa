/*
 * Home screen. The flight, hotel and group-buy images open their activities, the order and
 * settings images open theirs, and the drawer image toggles the bottom entries strip. The strip
 * reports to an ExpandAnimationListener, which reads this activity's entriesExpanded flag and
 * rotation animations. A posted InitialScrollRunnable moves the strip to its collapsed offset.
 * Creation also shows a one-time guide overlay and, when the old package is installed on a device
 * of another brand, offers to uninstall it. Back has to be pressed twice within two seconds to
 * exit.
 */
package com.mivaro.mobile.travel.ui.hotelflight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.List;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightTrackActivity;
import com.mivaro.mobile.travel.ui.hotelflight.groupbuy.HotelGroupListActivity;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.HotelSearchActivity;
import com.mivaro.mobile.travel.ui.hotelflight.order.HotelFlightOrderActivity;
import com.mivaro.mobile.travel.ui.initial.SlidingAroundGuideActivity;
import com.mivaro.mobile.travel.ui.more.MoreActivity;
import com.mivaro.mobile.travel.utils.ApkUpdater;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;

/**
 * 首页
 */
public class HotelFlightActivity extends SuningBusinessTravelActivity implements View.OnClickListener {

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Package-private so helper classes can reach it; InitialScrollRunnable scrolls it after
     * creation.
     */
    HomeEntriesScrollView entriesView;

    /**
     * Rotated by ExpandAnimationListener, and clicking it toggles the strip.
     */
    ImageView menuDrawer;

    private ImageView flightButton;

    private ImageView hotelButton;

    private ImageView groupBuyButton;

    private ImageView orderView;

    private ImageView settingView;

    /**
     * 底部功能条开关状态
     */
    boolean entriesExpanded = false;

    /**
     * Both animations stay null until loadAnimations runs in onCreate. ExpandAnimationListener
     * starts them when the strip changes state.
     */
    Animation rotateDownAnimation = null;

    Animation rotateUpAnimation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        new ApkUpdater(HotelFlightActivity.this, true);

        // Stops the guide activity's static auto-slide timer if it is still set.
        if (SlidingAroundGuideActivity.autoSlideTimer != null) {
            SlidingAroundGuideActivity.autoSlideTimer.cancel();
        }

        // Must run before setClickListeners, which uses the views bound here.
        bindViews();

        setClickListeners();

        loadAnimations();

        // Added after setContentView, so the overlay covers the whole layout.
        showOverlayOnce();

        checkOldVersion();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        flightButton = (ImageView) findViewById(R.id.businessTravel_flight);
        hotelButton = (ImageView) findViewById(R.id.businessTravel_hotel);
        groupBuyButton = (ImageView) findViewById(R.id.businessTravel_groupbuy);
        menuDrawer = (ImageView) findViewById(R.id.menudrawer);
        orderView = (ImageView) findViewById(R.id.my_order_view);
        settingView = (ImageView) findViewById(R.id.my_setting_view);
        entriesView = (HomeEntriesScrollView) findViewById(R.id.entries);
        entriesView.setListener(new ExpandAnimationListener(this));
        entriesView.post(new InitialScrollRunnable(this));
    }

    /**
     * 加载动画。
     */
    private void loadAnimations() {
        rotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_0_180_degree);
        rotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_180_360_degree);
    }

    /**
     * 设置点击事件
     */
    private void setClickListeners() {
        flightButton.setOnClickListener(this);
        hotelButton.setOnClickListener(this);
        groupBuyButton.setOnClickListener(this);
        orderView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        menuDrawer.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at time t shows the toast, a second press at t+1500 exits, and
            // a press at t+2500 shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                this.showToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                SuningBusinessTravelApplication.getInstance().exitApp();
            }
            // Back is consumed on both paths, so the activity never finishes through the default
            // back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();// 获取点击的View的id
        switch (id) {
            // 机票
            case R.id.businessTravel_flight:
                DeviceInfo.launchActivity(this, FlightTrackActivity.class);
                break;
            // 酒店
            case R.id.businessTravel_hotel:
                DeviceInfo.launchActivity(this, HotelSearchActivity.class);
                break;
            // 团购
            case R.id.businessTravel_groupbuy:
                // An explicit Intent is used here instead of launchActivity so the fromSuccess
                // extra can be attached.
                Intent intent = new Intent();
                intent.putExtra("fromSuccess", "1");
                intent.setClass(this, HotelGroupListActivity.class);
                startActivity(intent);
                break;
            // 底部功能条
            case R.id.menudrawer:
                entriesView.toggle();
                break;
            // 我的订单
            case R.id.my_order_view:
                DeviceInfo.launchActivity(this, HotelFlightOrderActivity.class);
                break;
            // 设置
            case R.id.my_setting_view:
                DeviceInfo.launchActivity(this, MoreActivity.class);
                break;
        }

    }

    /**
     * 是否强制卸载旧版本标识
     */
    private static final String PREVIOUS_VERSION_PACKAGE_UNINSTALLED = "prev_ver_pkg_uninstalled";

    /**
     * 旧版本应用包名
     */
    private static final String OLD_PACKAGE_NAME = "com.mivaro.mobile.businessTravel";

    /**
     * 检查旧版本
     */
    private void checkOldVersion() {
        TravelConfig config = TravelConfig.getInstance();
        // The flag is set only once the old package is gone. While that package remains, every
        // onCreate checks again and shows the dialog on devices of other brands; on devices of the
        // matching brand it does nothing.
        if (!config.getBooleanPreference(PREVIOUS_VERSION_PACKAGE_UNINSTALLED, false)) {
            if (!isOldVersionInstalled()) {
                config.setBooleanPreference(PREVIOUS_VERSION_PACKAGE_UNINSTALLED, true);
            } else if (!isOwnBrandDevice()) {
                showOldVersionDialog(OLD_PACKAGE_NAME);
            }
        }
    }

    /**
     * 判断旧版本App是否已安装。
     *
     * @return 旧版本是否存在。
     */
    private boolean isOldVersionInstalled() {
        PackageManager packageMgr = getPackageManager();
        List<PackageInfo> packages = packageMgr.getInstalledPackages(0);
        // Linear scan of all installed packages for an exact package-name match.
        for (PackageInfo packageInfo : packages) {
            if (OLD_PACKAGE_NAME.equals(packageInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前手机是否为本品牌的手机。
     *
     * @return 当前手机是不是本品牌的手机。
     */
    private boolean isOwnBrandDevice() {
        // True for any brand whose lowercased name starts with the fixed prefix; on such devices
        // no uninstall prompt appears.
        return Build.BRAND.toLowerCase().startsWith("suning");
    }

    /**
     * 显示提示卸载旧版本App对话框。
     * 
     * @param oldApp 旧版本App包名。
     */
    private void showOldVersionDialog(String oldApp) {
        // Confirm leads to uninstallPackage through UninstallClickListener; the cancel handler
        // runs no code of its own.
        View.OnClickListener uninstallListener = new UninstallClickListener(this, oldApp);

        View.OnClickListener cancelListener = new NoOpClickListener(this);

        DialogDelegate latestVersionDialog =
            DialogHelper
                .createCustomDialog(this, uninstallListener, cancelListener, null);

        DialogHelper.showConfirmDialog(this, latestVersionDialog, "版本更新", "旧版本程序已失效，是否去卸载？");
    }

    /**
     * Package-private so UninstallClickListener can call it. ACTION_DELETE with a package URI asks
     * the system to show its uninstall prompt for that package.
     */
    final void uninstallPackage(String packageName) {
        Uri packageUri = Uri.parse("package:" + packageName);

        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        startActivity(uninstallIntent);
    }

    /**
     * 显示引导界面蒙层。
     */
    private void showOverlayOnce() {
        // 引导层
        SharedPreferences preferences = getSharedPreferences("EbuyPreferences",
            Context.MODE_PRIVATE);
        // A missing preference counts as the first run.
        boolean isFirstRun = !preferences.getBoolean("HotelFlightActivityOverlay", false);
        if (isFirstRun) {
            View overlay = LayoutInflater.from(this).inflate(R.layout.overlay_home, null);

            overlay.setOnClickListener(new OverlayDismissListener(this, overlay));

            this.addContentView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The flag is saved as soon as the overlay is added, not when it is dismissed, so it
            // appears at most once. commit writes synchronously.
            preferences.edit().putBoolean("HotelFlightActivityOverlay", true).commit();
        }
    }
}
