/*
 * Exercises the app's background work: usage records uploaded at start-up, crash records captured
 * by the device SDK's handler and uploaded later, and location passed to both the application and
 * the SDK's store. freshProcess acts like a new process before each test. It clears the SDK
 * singleton, gives the telephony service a SIM operator and installs a recording default crash
 * handler. restore puts the handler back and clears the location. Results are read from the
 * server's stats records, filtered by segment, and from ConfigStore and the page-info table.
 */
package com.mivaro.mobile.travel.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.mivaro.device.DeviceInfoManager;
import com.mivaro.diagnostics.ConfigStore;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.initial.InitialActivty;
import com.mivaro.mobile.travel.ui.more.MoreActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Background work: the start-up usage upload, the device SDK with its crash handler, location. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends StandInCase {

    /**
     * The default handler in place before the test, reinstated by restore.
     */
    private Thread.UncaughtExceptionHandler platformHandler;
    /**
     * The last throwable that reached the recording handler, which the SDK's handler is expected
     * to pass crashes on to.
     */
    private Throwable passedOn;

    @Before
    public void freshProcess() {
        new TravelConfig();
        // a phone with a SIM, as a real device reports it
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperatorName("CMCC");
        // a new process: no device SDK yet, and the platform's own crash handler underneath
        ReflectionHelpers.setStaticField(DeviceInfoManager.class, "instance", null);
        platformHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Records instead of ending the process, so a test can check that the SDK forwards the
        // crash after storing it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn = e);
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(platformHandler);
        // Cleared so a location set by one test does not leak into the next.
        LocationClient.setStandInLocation(null);
    }

    @Test
    public void startUploadsTheLastSessionsPageVisitsOnce() throws Exception {
        // Records accumulate on the shared server across tests, so only those added after this
        // count are examined.
        int before = records("phone.gif").size();
        Activity first = start();
        // Visits the home screen and then More, pausing each so that its visit ends before the
        // next start.
        Robolectric.buildActivity(HotelFlightActivity.class, shadowOf(first).getNextStartedActivity()).setup().pause();
        Robolectric.buildActivity(MoreActivity.class).setup().pause();

        // The second start is the one that uploads the first session's visits.
        start();
        waitFor("usage upload", () -> records("phone.gif").size() > before);
        List<Map<String, String>> sent = records("phone.gif");
        assertEquals("the first start had nothing to send", before + 1, sent.size());
        JSONObject type = new JSONObject(sent.get(before).get("typedata"));
        assertTrue(type.getString("info_useinfo").startsWith("G||"));
        String pages = type.getString("info_page");
        String home = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // Page names are separated by '|'. More's title is matched with the inner spaces it is
        // displayed with.
        assertTrue(pages, pages.contains("|" + home + "|") && pages.contains("|更    多|"));
        // In the usage record, field 3 of sysdata is the device model.
        assertEquals(Build.MODEL, sent.get(before).get("sysdata").split("\\|")[3]);
        // Uploaded visits must be deleted, or the next start would send them again.
        try (Cursor left = TravelConfig.getInstance().getDatabase().rawQuery("select * from table_pageinfo")) {
            assertEquals("sent visits are cleared", 0, left.getCount());
        }
    }

    @Test
    public void startWithoutThePhoneStatePermissionReachesTheHomeScreen() throws Exception {
        // Nothing is asserted; the test passes if start-up reaches the home screen without
        // throwing.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        // Rebuilt after the permission change so the configuration is read again.
        new TravelConfig();
        Robolectric.buildActivity(HotelFlightActivity.class, shadowOf(start()).getNextStartedActivity()).setup();
    }

    @Test
    public void crashIsStoredUploadedAndClearedOnlyWhenTheServerAccepts() throws Exception {
        int before = records("phoneSDK.gif").size();
        // Starting the home screen brings up the device SDK and its crash handler.
        Robolectric.buildActivity(HotelFlightActivity.class).setup();
        ConfigStore store = new ConfigStore(RuntimeEnvironment.getApplication());
        String port = System.getProperty("http.proxyPort");
        // With the proxy port closed the upload fails, so the crash record must stay stored.
        System.setProperty("http.proxyPort", String.valueOf(SettingsTest.closedPort()));
        try {
            crash("first failure");
            // Waits until no UploadThread is alive, so the failed attempt has finished before the
            // store is checked.
            waitFor("upload attempt", () -> !SettingsTest.running("UploadThread"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("first failure", passedOn.getMessage());
        assertTrue("kept while unsent", store.getValue("crash").contains("first failure"));
        assertEquals(before, records("phoneSDK.gif").size());

        // the next process finds the unsent session and sends it first
        ReflectionHelpers.setStaticField(DeviceInfoManager.class, "instance", null);
        Robolectric.buildActivity(HotelFlightActivity.class).setup();
        waitFor("records cleared", () -> store.getValue("crash").isEmpty());
        Map<String, String> sent = last("phoneSDK.gif");
        String type = sent.get("typedata");
        assertTrue(type, type.startsWith("{\"info_useinfo\":") && type.contains("\"info_crash\":"));
        assertTrue(type.contains("MODEL=" + Build.MODEL) && type.contains("IllegalStateException: first failure"));
        // The -1 limit keeps trailing empty fields; without it split would drop them and the count
        // of 13 would not hold.
        String[] sys = sent.get("sysdata").split("\\|", -1);
        assertEquals(13, sys.length);
        // In the crash record, field 3 holds the SDK version, unlike the usage record where it
        // holds the model.
        assertEquals(Build.VERSION.SDK, sys[3]);
        assertEquals("", store.getValue("useinfo"));
    }

    @Test
    public void locationReachesTheAppAndTheDeviceRecords() throws Exception {
        LocationClient.setStandInLocation(new BDLocation(32.06, 118.79, "南京市"));
        Robolectric.buildActivity(HotelFlightActivity.class).setup();
        ConfigStore store = new ConfigStore(RuntimeEnvironment.getApplication());
        waitFor("device city", () -> "南京市".equals(store.getValue("city")));
        SuningBusinessTravelApplication app = SuningBusinessTravelApplication.getInstance();
        assertEquals("南京市", app.cityName);
        assertEquals(118.79, app.longitude, 1e-9);

        crash("located");
        waitFor("records cleared", () -> store.getValue("crash").isEmpty());
        // Field 9 of the crash record's sysdata carries the city from the location given above.
        assertEquals("南京市", last("phoneSDK.gif").get("sysdata").split("\\|")[9]);
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the launcher as the app's icon does and waits until it moves on to the home screen. */
    private static Activity start() throws Exception {
        final Activity initial = Robolectric.buildActivity(InitialActivty.class).setup().get();
        // The launcher finishes once it has moved on to the home screen, and the caller reads the
        // started intent from it.
        waitFor("the home screen", () -> initial.isFinishing());
        return initial;
    }

    private void crash(String message) throws InterruptedException {
        // Thrown on its own thread, so the exception goes to the default handler instead of
        // failing the test. join returns only after the handler has run, so passedOn is set by
        // then.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        worker.start();
        worker.join();
    }

    private static List<Map<String, String>> records(String segment) {
        // Keeps the server's order, so the last element is the newest record of that segment.
        return server.statsRecords().stream().filter(r -> r.get("segment").equals(segment)).collect(Collectors.toList());
    }

    private static Map<String, String> last(String segment) {
        List<Map<String, String>> all = records(segment);
        // Throws IndexOutOfBoundsException when no record of the segment exists.
        return all.get(all.size() - 1);
    }
}
