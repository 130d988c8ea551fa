/*
 * Drives requests from processor classes through the real networking and JSON chain against the
 * test server, and checks what comes back. Each processor posts its result to a main-looper
 * Handler, which collects the message codes in a list. answer() waits for the first code and
 * removes it, so every request must be paired with exactly one answer() call, in the same order.
 * The JSON parser and the callback adapter's handling of a non-JSON body are also checked
 * directly.
 */
package com.mivaro.mobile.travel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.account2.VerifyCodeHandler;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The networking/JSON core (issue 3): a processor's request through the real chain to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreChainTest extends StandInCase {

    /**
     * Message codes in arrival order, added on the main looper by the handler and taken from the
     * front by answer().
     */
    private final List<Integer> messages = new ArrayList<Integer>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    @Before
    public void freshConfig() {
        // Built only for the effect of construction; the object is not kept, and the tests read
        // state through TravelConfig.getInstance().
        new TravelConfig();
    }

    /**
     * Blocks in waitFor until at least one code has arrived, then removes and returns the oldest,
     * so a code left over from an earlier request would go to the next caller.
     */
    private int answer() throws Exception {
        waitFor("the processor's message", () -> !messages.isEmpty());
        return messages.remove(0);
    }

    @Test
    public void logonProcessorFillsTheSessionOrTakesTheFailurePath() throws Exception {
        // addUser returns the token the server issues; after log-on it must appear both as the
        // session user's userId and as the application's userToken.
        String token = server.addUser("13700000001", "pw1234");
        new LogonProcessor(handler).requestLogon("13700000001", "pw1234", "");
        assertEquals(269, answer());
        UserBean user = (UserBean) TravelConfig.getInstance().getUserSession().getItem("userBean");
        assertEquals(token, user.userId);
        assertEquals("13700000001", user.logonId);
        assertEquals(1, user.address.size());
        assertEquals(token, SuningBusinessTravelApplication.getInstance().userToken);
        assertTrue(server.requestLog().contains("POST SNiPhoneAppLogon"));

        // The same phone with a wrong password, then a phone never added to the server: the test
        // expects 267 and then 266, read in that order.
        new LogonProcessor(handler).requestLogon("13700000001", "pw1235", "");
        assertEquals(267, answer());
        new LogonProcessor(handler).requestLogon("13700000002", "pw1234", "");
        assertEquals(266, answer());
    }

    @Test
    public void jsonValueKeepsNestedObjectsAndLists() throws Exception {
        // Covers an object inside an object, a list that mixes an object with bare values, a
        // number held as a string, and a JSON null.
        Map<String, JsonValue> m = JsonValue.parseObject(
                "{\"a\":{\"b\":\"x\",\"n\":3},\"l\":[{\"k\":\"v\"},\"s\",2],\"d\":\"1.5\",\"z\":null}");
        assertEquals("x", m.get("a").getMap().get("b").getStringValue());
        assertEquals(3, m.get("a").getMap().get("n").getInt());
        assertNull(m.get("a").getListValue());
        List<Map<String, JsonValue>> l = m.get("l").getListValue();
        assertEquals("v", l.get(0).get("k").getStringValue());
        // Bare list items get no map of their own; each is wrapped in a one-entry map under
        // JsonValue.NO_KEY, so "s" and 2 are read through that key.
        assertEquals("s", l.get(1).get(JsonValue.NO_KEY).getStringValue());
        assertEquals(2, l.get(2).get(JsonValue.NO_KEY).getInt());
        // getDouble must read the string "1.5" as a number; a delta of 0 requires the exact value.
        assertEquals(1.5, m.get("d").getDouble(), 0);
        // A JSON null gives a null string value, not the text "null".
        assertNull(m.get("z").getStringValue());

        final List<String> errors = new ArrayList<String>();
        // An HTML body is not JSON, so it must reach onError with code -1 and never onSuccess; the
        // list records which callback ran.
        new CallbackAdapter(new ResponseCallback() {
            @Override
            public void onSuccess(Map<String, JsonValue> result) {
                errors.add("success");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                errors.add("error " + errorCode);
            }
        }).onResponse(new StringEntity("<html>busy</html>"));
        assertEquals("[error -1]", errors.toString());
    }

    @Test
    public void encryptedParametersAreReadBackByTheStandIn() throws Exception {
        server.addUser("13700000003", "pw1234");
        String uuid = "core-chain-uuid";
        // Reading at least one byte shows the image endpoint answered for this uuid;
        // captchaCode(uuid) is read only after that.
        try (InputStream image = new URL(server.baseUrl() + "vcs/imageCode.htm?uuid=" + uuid).openStream()) {
            assertTrue(image.read() >= 0);
        }
        // data: uuid, phone and captcha, opened by the stand-in, which then sends the SMS code
        new VerifyCodeHandler(handler).sendVerifyCode("13700000003", server.captchaCode(uuid), uuid, 1, null);
        assertEquals(2435, answer());
        assertNotNull(server.smsCode("13700000003"));
        // encryptMT: the registration's phone and password
        new AddressSaveProcessor(handler).requestAddressSave("13700000004", "pw1234", "pw1234", null, false);
        assertEquals(2439, answer());
        assertNotNull(server.smsCode("13700000004"));
    }
}
