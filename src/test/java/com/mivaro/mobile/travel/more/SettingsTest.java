/*
 * Drives the More screen's rows and the home screen's prompts under Robolectric. Dialogs, toasts
 * and started intents are checked against the client versions and downloads the shared server is
 * set to serve. freshStart sets the four client versions to 1 and mounts external storage, so an
 * update is offered only when a test raises a version. Downloads run on background threads, which
 * the tests poll with waitFor and with running on thread class names. Outages come from pointing
 * http.proxyPort at a closed port, restored in finally. home and settings open screens the way a
 * tap does, from the intent the previous screen started.
 */
package com.mivaro.mobile.travel.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.about.MoreAppActivity;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.HotelSearchActivity;
import com.mivaro.mobile.travel.ui.more.MoreActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings rows (update check, hotline, feedback, other apps) and the old-app prompt of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StandInCase {

    /** An APK the stand-in serves: not signed with this app's certificate. */
    private static final byte[] FOREIGN_APK = "PK\3\4 not signed by this app".getBytes();

    @Before
    public void freshStart() {
        // Rebuilt per test so configuration state from an earlier test is not reused.
        new TravelConfig();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Versions persist on the shared server between tests, so all four clients the tests touch
        // are reset to 1.
        for (String app : new String[] {"Btravel_android", "Andriod", "Lottery_android", "Efubao_android"}) {
            server.setClientVersion(app, "1");
        }
    }

    @Test
    public void newerVersionIsOfferedAtHomeAndInSettingsAndItsForeignApkIsNotInstalled() throws Exception {
        server.setClientVersion("Btravel_android", "2");
        server.setDownload("Btravel_android.apk", FOREIGN_APK);
        HotelFlightActivity home = home();
        // The home screen offers the newer version by itself, without any tap.
        AlertDialog silent = waitForAlert(string(R.string.more_self_version_updata_dialog_message));
        press(silent, AlertDialog.BUTTON_NEGATIVE);

        MoreActivity settings = settings(home);
        settings.findViewById(R.id.version_update).performClick();
        // The wait toast is shown at once, before the version reply arrives.
        assertEquals(string(R.string.more_update_wait_msg), ShadowToast.getTextOfLatestToast());
        AlertDialog offer = waitForAlert(string(R.string.more_self_version_updata_dialog_message));
        // A new dialog from the settings row, not the one the home screen showed.
        assertNotSame(silent, offer);
        press(offer, AlertDialog.BUTTON_POSITIVE);
        // After accepting, the latest dialog is the download progress.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Waits until both the dialog and the download thread are gone, so the file is complete on
        // disk.
        waitFor("download", () -> !progress.isShowing() && !running("ApkDownloadThread"));
        // Max and progress both equal the file's length, so the whole file was counted.
        assertEquals(FOREIGN_APK.length, progress.getMax());
        assertEquals(FOREIGN_APK.length, progress.getProgress());
        File apk = new File(Environment.getExternalStorageDirectory(), "Btravel_android.apk");
        assertEquals(new String(FOREIGN_APK), new String(Files.readAllBytes(apk.toPath())));
        // The download completes but no install intent is started for it.
        assertNull("a foreign APK never reaches the installer", shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void updateCheckSaysLatestOrFailedAndDownloadNeedsStorage() throws Exception {
        MoreActivity settings = settings(home());
        settings.findViewById(R.id.version_update).performClick();
        // With every version at 1, the check reports the latest version.
        waitForToast(R.string.more_latest_version_prompt);

        server.setClientVersion("Btravel_android", "2");
        settings.findViewById(R.id.version_update).performClick();
        AlertDialog offer = waitForAlert(string(R.string.more_self_version_updata_dialog_message));
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(closedPort()));
        try {
            // Behind the closed port the accepted download fails first, and then the version check
            // itself fails.
            press(offer, AlertDialog.BUTTON_POSITIVE);
            waitForToast(R.string.more_load_apk_fail_prompt);
            settings.findViewById(R.id.version_update).performClick();
            waitForToast(R.string.more_get_version_info_fail_prompt);
        } finally {
            System.setProperty("http.proxyPort", port);
        }

        // Without mounted storage, accepting the offer only shows a toast and no download is
        // requested.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        settings.findViewById(R.id.version_update).performClick();
        press(waitForAlert(string(R.string.more_self_version_updata_dialog_message)), AlertDialog.BUTTON_POSITIVE);
        assertEquals(string(R.string.more_no_sdcard_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requestLog().contains("GET Btravel_android.apk"));
    }

    @Test
    public void hotlineAsksBeforeDialling() throws Exception {
        HotelFlightActivity home = home();
        MoreActivity settings = settings(home);
        settings.findViewById(R.id.servicehotlineLayout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The hotline dialog uses the message, button1 and button2 ids; button1 dials and button2
        // cancels.
        assertEquals("是否拨打客服热线", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        assertEquals("拨打", ((TextView) ask.findViewById(R.id.button1)).getText().toString());
        ask.findViewById(R.id.button2).performClick();
        assertNull("cancel does not dial", shadowOf(settings).getNextStartedActivity());
        settings.findViewById(R.id.servicehotlineLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertDial(shadowOf(settings).getNextStartedActivity());

        // The hotel search help button leads to a call to the same number as the settings hotline.
        home.findViewById(R.id.businessTravel_hotel).performClick();
        HotelSearchActivity hotels = Robolectric.buildActivity(HotelSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        hotels.findViewById(R.id.hotel_normalsearch_btn_help).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertDial(shadowOf(hotels).getNextStartedActivity());
    }

    @Test
    public void feedbackOpensMailOrSaysWhyNot() throws Exception {
        MoreActivity settings = settings(home());
        settings.findViewById(R.id.userfeedback).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Scheme and address are joined to compare the mailto target as one string.
        assertEquals("mailto:feedback@travel.example", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        assertEquals(string(R.string.more_feedback_titile_msg), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // checkActivities(true) makes startActivity throw when nothing resolves the intent. No
        // mail app is installed, so the row falls back to its explanation toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.userfeedback).performClick();
        assertEquals("no mail app", string(R.string.more_noelement_tip), ShadowToast.getTextOfLatestToast());
        // Taking the network away gives a different toast.
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        settings.findViewById(R.id.userfeedback).performClick();
        assertEquals(string(R.string.get_intent_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherAppsAreDownloadedOpenedOrOfferedAnUpdate() throws Exception {
        server.setDownload("snyg.apk", FOREIGN_APK);
        MoreActivity settings = settings(home());
        settings.findViewById(R.id.suningHome).performClick();
        MoreAppActivity apps = Robolectric.buildActivity(MoreAppActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        apps.findViewById(R.id.suning_app_one).performClick();
        press(waitForAlert(string(R.string.more_load_install_snyg_dialog_message)), AlertDialog.BUTTON_POSITIVE);
        File apk = new File(Environment.getExternalStorageDirectory(), "snyg.apk");
        // Waits until the file has the full length and the download thread has ended.
        waitFor("app download", () -> apk.length() == FOREIGN_APK.length && !running("DownloadThread"));
        assertNull("a foreign APK never reaches the installer", shadowOf(apps).getNextStartedActivity());

        // Installs the package and a launcher entry, so the second tile finds the app and can open
        // it.
        installApp("com.mivaro.mobile.lottery");
        apps.findViewById(R.id.suning_app_two).performClick();
        // peek leaves the intent in place for the get below.
        waitFor("lottery opened", () -> shadowOf(apps).peekNextStartedActivity() != null);
        assertEquals("com.mivaro.mobile.lottery", shadowOf(apps).getNextStartedActivity().getComponent().getPackageName());
        // Raising the served version above the installed versionCode of 1 makes the next tap offer
        // an update instead of opening the app.
        server.setClientVersion("Lottery_android", "3");
        apps.findViewById(R.id.suning_app_two).performClick();
        waitForAlert(string(R.string.more_lottery_version_updata_dialog_message));

        // the tile asked for another client's version; this app's own check still asks for its own
        settings.findViewById(R.id.version_update).performClick();
        // Still the latest prompt, because this app's own version is still 1 on the server.
        waitForToast(R.string.more_latest_version_prompt);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(closedPort()));
        try {
            // Behind the closed port, the third tile's accepted download fails with the
            // load-failure toast.
            apps.findViewById(R.id.suning_app_three).performClick();
            press(waitForAlert(string(R.string.more_load_install_epa_dialog_message)), AlertDialog.BUTTON_POSITIVE);
            waitForToast(R.string.more_load_apk_fail_prompt);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        shadowOf(apps.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, the tile refuses at once with a toast.
        apps.findViewById(R.id.suning_app_three).performClick();
        assertEquals(string(R.string.network_not_normal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOffersToUninstallTheOldAppUnlessOnOwnBrand() throws Exception {
        // The old app is installed for both halves; only the device brand differs.
        installApp("com.mivaro.mobile.businessTravel");
        ShadowBuild.setBrand("suningphone");
        Dialog before = ShadowDialog.getLatestDialog();
        home();
        // Same latest dialog before and after: the home screen asked nothing on the own-brand
        // device.
        assertSame("own-brand devices are not asked", before, ShadowDialog.getLatestDialog());

        ShadowBuild.setBrand("generic");
        HotelFlightActivity home = home();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("旧版本程序已失效，是否去卸载？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        // Confirming starts the system uninstall for the old package.
        ask.findViewById(R.id.button1).performClick();
        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.mivaro.mobile.businessTravel", uninstall.getDataString());
    }

    // ---------------------------------------------------------------- helpers

    private static HotelFlightActivity home() {
        return Robolectric.buildActivity(HotelFlightActivity.class).setup().get();
    }

    private static MoreActivity settings(HotelFlightActivity home) {
        home.findViewById(R.id.my_setting_view).performClick();
        return Robolectric.buildActivity(MoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for an alert with this message to be showing. */
    private static AlertDialog waitForAlert(String message) throws Exception {
        // All three conditions are needed: an alert exists, it is showing, and its message
        // matches. This keeps an older alert with other text from ending the wait.
        waitFor(message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void waitForToast(int id) throws Exception {
        waitFor(string(id), () -> string(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idles the main looper so work the click posts has run before the caller checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean running(String threadClass) {
        // Matches the simple class name of live threads. A plain Thread running a lambda is named
        // "Thread", so only Thread subclasses with that name are found; BackgroundTest uses this
        // too.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.isAlive() && t.getClass().getSimpleName().equals(threadClass));
    }

    private static void installApp(String packageName) {
        // versionCode 1 is what the version comparisons in the tests measure against.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = packageName;
        main.activityInfo.name = packageName + ".Main";
        // Resolves the package's launcher intent to a main activity, so opening the app finds
        // something to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), main);
    }

    private static void assertDial(Intent dial) {
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
