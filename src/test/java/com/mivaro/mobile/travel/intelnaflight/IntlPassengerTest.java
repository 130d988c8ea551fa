/*
 * Drives the international passenger list, the add screen, the flight order detail and the
 * receiving-address screen under Robolectric, against the shared HTTP server the base case
 * provides, and checks toasts, views and result intents. Each test first logs on a user from
 * newUser. openList builds the list. add taps the list's add button and builds the add screen from
 * the intent the list started. It then submits the form and feeds a finished add screen's result
 * back into the list. waitForRows polls until the reloaded list settles. post sends form posts
 * straight to the server, so a test can create an order or an address before it opens a screen.
 */
package com.mivaro.mobile.travel.intelnaflight;

import static com.mivaro.mobile.travel.intelnaflight.IntlFlightTest.logon;
import static com.mivaro.mobile.travel.intelnaflight.IntlFlightTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.FlightChangeReceivingAddressActivity;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalFlightOrderDetailActivity;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalPassengerAddActivity;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalPassengerListActivity;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** International passengers (list, add, delete, choose), the order detail and the receiving-address screen. */
@RunWith(RobolectricTestRunner.class)
public class IntlPassengerTest extends StandInCase {

    /** The list as a host would open it: one flight, on the day given. */
    static InternationalPassengerListActivity openList() {
        // The date is computed from today, so it is always a week in the future whenever the test
        // runs; a fixed date would eventually fall into the past.
        Intent i = new Intent().putExtra("flag", "1").putExtra("flightDate", LocalDate.now().plusDays(7).toString());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(InternationalPassengerListActivity.class, i).setup().get();
    }

    /** Taps add, fills the form, saves, and hands the add screen's result back to the list. */
    static String add(InternationalPassengerListActivity list, boolean child, String name, String idNo, LocalDate born) throws Exception {
        list.findViewById(R.id.flight_international_passenger_list_add).performClick();
        // The add screen is built from the exact intent the list started. It sees the same extras,
        // and the same request object is handed back at receiveResult below.
        Intent request = shadowOf(list).getNextStartedActivity();
        InternationalPassengerAddActivity add = Robolectric.buildActivity(InternationalPassengerAddActivity.class, request).setup().get();
        // Child is clicked on every call, and adult afterwards for an adult, so the selection
        // changes at least once whichever type is wanted.
        add.findViewById(R.id.flight_international_passenger_add_radioBtn_child).performClick();
        if (!child) {
            add.findViewById(R.id.flight_international_passenger_add_radioBtn_adult).performClick();
        } else if (born != null) {
            add.findViewById(R.id.flight_international_passenger_add_child_borndate_choose).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based, hence the minus one: 15 May becomes
            // updateDate(year, 4, 15).
            picker.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the main looper so the date the dialog sets is handled before the form is
            // filled.
            idle();
        }
        ((TextView) add.findViewById(R.id.flight_international_passenger_update_name_edit)).setText(name);
        ((TextView) add.findViewById(R.id.flight_international_passenger_update_id_num_edit)).setText(idNo);
        // Clears earlier toasts, so the wait below and the returned text come only from this save.
        ShadowToast.reset();
        add.findViewById(R.id.flight_international_passenger_update_sure).performClick();
        // Any toast ends the wait, because form checks and the server's answer both show one.
        waitFor("an answer", () -> ShadowToast.shownToastCount() > 0); // a check of the form, or the save's result
        // The add screen only finishes on a save; the form checks leave it open and nothing is
        // passed back. When it has finished, its result is delivered to the list as the framework
        // would on return.
        if (add.isFinishing()) {
            shadowOf(list).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        }
        // The latest toast is the answer the caller compares with the expected prompt.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the reloaded list: a first row, the second only for two passengers, the loading message gone. */
    static void waitForRows(InternationalPassengerListActivity list, int rows) throws Exception {
        View second = list.findViewById(R.id.flight_international_passenger_list_checkedTextView_name_two);
        // For rows = 1 the second row must be hidden, for rows = 2 visible. In both cases the
        // first name must be filled in and the latest dialog, the loading one, closed.
        waitFor(rows + " passengers", () -> (second.getVisibility() == View.VISIBLE) == (rows == 2)
                && !text(list, R.id.flight_international_passenger_list_checkedTextView_name_one).isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passengersAreAddedCheckedAndDeleted() throws Exception {
        logon(newUser());
        InternationalPassengerListActivity list = openList();
        // A new user has no passengers, and the list reports that with the query-failure prompt.
        waitFor("empty list", () -> list.getString(R.string.flight_passenger_list_query_failure_prompt).equals(toast()));

        // Form checks are exercised before any save. An empty name comes first, then an ID that
        // differs from the one accepted below only in its date digits, 19901301 against 19900101.
        assertEquals(list.getString(R.string.flight_passenger_not_input_name_prompt), add(list, false, "", "", null));
        assertEquals(list.getString(R.string.flight_passenger_input_wrong_credential_id_prompt), add(list, false, "张三", "110101199013011234", null));
        // A child with no birth date chosen is refused before the ID is compared.
        assertEquals(list.getString(R.string.flight_passenger_choose_born_date_prompt), add(list, true, "张小三", "110101201805051234", null));
        LocalDate born = LocalDate.now().minusYears(5);
        // The ID embeds 20180505, but the chosen date is five years before today, so the dates
        // disagree.
        assertEquals(list.getString(R.string.flight_passenger_is_right_born_date_prompt), add(list, true, "张小三", "110101201805051234", born));

        assertEquals(list.getString(R.string.flight_passenger_list_add_success), add(list, false, "张三", "110101199001011234", null));
        waitForRows(list, 1);
        assertEquals("张三", text(list, R.id.flight_international_passenger_list_checkedTextView_name_one));
        // The message is the server's own text, not a string resource, because the refusal comes
        // back from the save request.
        assertEquals("该证件号码的乘客已存在", add(list, false, "张三", "110101199001011234", null)); // the stand-in refuses
        // The child's ID embeds the chosen birth date, so it passes the date check. For a birth
        // date of 2019-03-07 it is "110101" + "20190307" + "1230", 18 characters.
        String childId = "110101" + born.toString().replace("-", "") + "1230";
        assertEquals(list.getString(R.string.flight_passenger_list_add_success), add(list, true, "张小三", childId, born));
        waitForRows(list, 2);

        list.findViewById(R.id.flight_international_passenger_list_sure).performClick();
        // Confirming with nothing checked is refused.
        assertEquals(list.getString(R.string.flight_passenger_list_sure_no_passenger_prompt), toast());
        ((CheckBox) list.findViewById(R.id.flight_international_passenger_list_checkBox_two)).setChecked(true);
        list.findViewById(R.id.flight_international_passenger_list_sure).performClick();
        // A child alone is refused; at least one adult must be checked.
        assertEquals(list.getString(R.string.flight_passenger_list_sure_no_adult_prompt), toast());
        ((CheckBox) list.findViewById(R.id.flight_international_passenger_list_checkBox_one)).setChecked(true);
        list.findViewById(R.id.flight_international_passenger_list_sure).performClick();
        // With an adult and a child checked, the list sets result code 20 and a "checked" flag for
        // its caller.
        assertEquals(20, shadowOf(list).getResultCode());
        assertEquals("checked", shadowOf(list).getResultIntent().getStringExtra("checkFlag"));

        ((CheckBox) list.findViewById(R.id.flight_international_passenger_list_checkBox_two)).setChecked(false);
        // Only the adult is still checked, so delete removes it. The child then moves up to the
        // first row.
        list.findViewById(R.id.flight_international_passenger_list_delete).performClick();
        waitForRows(list, 1);
        assertEquals("张小三", text(list, R.id.flight_international_passenger_list_checkedTextView_name_one));
        assertTrue(server.requestLog().contains("POST deleteCommonPassenger.htm"));
    }

    /** A domestic flight order the stand-in prices, booked by the test itself through the flight endpoints. */
    static String bookFlight(String userId) throws Exception {
        // Creates the traveller the order needs; firstName is sent already percent-encoded as
        // UTF-8. The returned travellerId feeds the order form below.
        String traveller = post("modifyTraveller.htm", "userId=" + userId + "&travellerId=&firstName=%E6%9D%8E%E5%9B%9B"
                + "&idCode=110101198002021234&cardType=0&travellerType=1").get("travellerId").toString();
        // One traveller on a one-way flight five days ahead. The order id comes back in the
        // ordersId field.
        return post("submitOrder.htm", "userId=" + userId + "&customerCount=1&travellerId0=" + traveller
                + "&contactName=LI&contactMobile=13900000000&oneOrRoundWay=OW&fNo1=CA1501&fDate1="
                + LocalDate.now().plusDays(5) + "&room1=Y&price1=1240&addressType=1").get("ordersId").toString();
    }

    /**
     * Form-posts straight to the server and parses the whole reply as one JSON object.
     * Proxy.NO_PROXY keeps these set-up calls working while a test points http.proxyPort at a
     * closed port to cut the app off.
     */
    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true); // a form post
        // The body is written first; getInputStream then sends the request and reads the reply.
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole stream as one token; an empty
            // reply would throw NoSuchElementException.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    @Test
    public void orderDetailShowsTheUsersOrder() throws Exception {
        logon(newUser());
        // The logged-on user's userToken is what the order endpoints receive as userId.
        String orderId = bookFlight(SuningBusinessTravelApplication.getInstance().userToken);
        Intent i = new Intent().putExtra("orderId", orderId).putExtra("from", "flightOrderList");
        InternationalFlightOrderDetailActivity detail = Robolectric.buildActivity(InternationalFlightOrderDetailActivity.class, i).setup().get();
        // The scroll view becoming visible marks the order as loaded.
        waitFor("order", () -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals(orderId, text(detail, R.id.flight_order_number));
        // Only the end is checked, since other text may come before the airline and flight number.
        assertTrue(text(detail, R.id.singleFlightName).endsWith("国航CA1501"));
        assertEquals("首都机场T3", text(detail, R.id.single_startFlightName));
        // One traveller was booked, so the customer list has exactly one row.
        assertEquals(1, ((ListView) detail.findViewById(R.id.customer_detailInfo_list)).getAdapter().getCount());

        // An order this user does not have, with no "from" extra, must end in the query-failure
        // toast.
        Intent other = new Intent().putExtra("orderId", "999999");
        Activity missing = Robolectric.buildActivity(InternationalFlightOrderDetailActivity.class, other).setup().get();
        waitFor("refusal", () -> missing.getString(R.string.flight_order_detail_query_fail_promt).equals(toast()));
    }

    /** Gives the user a delivery address (besides its own record) through the stand-in's address endpoint. */
    static void addAddress(String phone) throws Exception {
        // memberId is the phone the user was created with. The name and street are URL-encoded;
        // the numeric fields go as they are.
        post("SNiPhoneAppAddressAdd", "memberId=" + phone + "&firstName=" + URLEncoder.encode("王五", "UTF-8") + "&phone1=13812345678&address1="
                + URLEncoder.encode("中山路1号", "UTF-8") + "&state=100&city=9173&addressField1=10001&addressField2=100011");
    }

    static View row(ListView list) {
        // Passing null as the convert view builds a fresh row from the adapter each call. The
        // checkbox read below therefore reflects the adapter's state, not a kept view.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void receivingAddressScreenListsTheUsersAddressesToChooseFrom() throws Exception {
        String phone = newUser();
        logon(phone);
        Activity none = Robolectric.buildActivity(FlightChangeReceivingAddressActivity.class).setup().get();
        // A user with no delivery address gets the empty-list toast.
        waitFor("no address", () -> none.getString(R.string.flight_address_list_is_empty).equals(toast()));

        addAddress(phone);
        Activity screen = Robolectric.buildActivity(FlightChangeReceivingAddressActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.order_listview_fly);
        // The adapter is only set once the address reply has arrived.
        waitFor("addresses", () -> list.getAdapter() != null);
        assertTrue(server.requestLog().contains("POST queryCommonSendAddress.htm"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("王五", ((TextView) row(list).findViewById(R.id.textview01)).getText().toString());
        assertEquals("江苏南京市玄武区中山路1号", ((TextView) row(list).findViewById(R.id.textview03)).getText().toString());
        // The first tap selects row 0; the second tap below clears it again.
        list.performItemClick(row(list), 0, 0);
        assertTrue(((CheckBox) row(list).findViewById(R.id.select_checkbox)).isChecked());
        list.performItemClick(row(list), 0, 0); // tapped again: none is chosen
        assertFalse(((CheckBox) row(list).findViewById(R.id.select_checkbox)).isChecked());
        screen.findViewById(R.id.confirmAddressTextView_fly).performClick(); // wired to a no-op in the first commit
        // Confirming keeps the screen open.
        assertFalse(screen.isFinishing());

        String port = System.getProperty("http.proxyPort");
        // Pointing http.proxyPort at a closed port makes the app's requests fail, while post above
        // bypasses the proxy. The old value is put back in finally so later tests reach the
        // server.
        System.setProperty("http.proxyPort", String.valueOf(closedPort()));
        try {
            Activity down = Robolectric.buildActivity(FlightChangeReceivingAddressActivity.class).setup().get();
            waitFor("query failed", () -> down.getString(R.string.flight_address_query_failure_prompt).equals(toast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
