package com.mivaro.mobile.travel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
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
}
