package com.mivaro.mobile.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.travel.ui.logon.LogonActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInServer;
import stubs.server.TlsTunnel;

/**
 * Base of the tests that talk to the stand-in server: starts it on 127.0.0.1 and points the
 * app's HTTP client at it through the JVM proxy properties, as a device proxy would.
 */
@Config(shadows = ManagedDialogs.class)
public abstract class StandInCase {

    protected static StandInServer server;
    private static TlsTunnel tls;
    private static int numbers;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
        tls = new TlsTunnel(server.port()); // https (the captcha) goes through the same proxy, as CONNECT
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tls.port()));
    }

    /** The device trusts the stand-in's certificates (made per test: the TLS provider is Robolectric's by then). */
    @Before
    public void trustStandIn() throws Exception {
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.clientSocketFactory());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        tls.close();
    }

    /** The device is on Wi-Fi, named as a real device names it (Robolectric's default network has no type name). */
    @Before
    public void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** The device is a phone, as a real one reports itself: it has a device id, and its SIM names no operator. */
    @Before
    public void onPhone() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        shadowOf(tm).setSimOperatorName("");
    }

    /** Runs the main looper until the condition holds; the requests run on the app's own threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the screen the activity starts, which must be of this type, and opens it as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A local port nothing listens on: a proxy set to it takes the device off the network. */
    protected static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        return String.format("1390000%04d", ++numbers);
    }

    protected static List<View> views(View root) {
        List<View> out = new ArrayList<View>();
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    protected static void type(Activity a, int id, String text) {
        EditText e = (EditText) a.findViewById(id);
        e.requestFocus();
        shadowOf(a).setCurrentFocus(e);
        e.setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Message of the app's latest dialog. */
    protected static String dialogText() {
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    protected static void giveResult(Activity caller, Activity callee) {
        idle();
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** On the log-on screen: the account, then the password (the field left with the focus), then the log-on button. */
    protected static void logOn(LogonActivity logon, String account, String password) {
        type(logon, R.id.account, account);
        type(logon, R.id.password, password);
        click(logon, R.id.btn_logon);
    }
}
