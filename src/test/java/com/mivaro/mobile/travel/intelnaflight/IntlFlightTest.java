/*
 * Tests the international flight screens: a query as it arrives from the search screen, the fares
 * list, the price check, the log-on gate and the order form. newUser registers a phone on server,
 * and the logon methods sign it in either at the gate or on a standalone log-on screen. search
 * builds the list from a query intent, and fares waits for it to fill. tapFare opens the first
 * flight and taps its first fare, and row reads a field of that flight. Where the log-on gate
 * appears depends on whether the user logged on first and on one way versus round trip.
 */
package com.mivaro.mobile.travel.intelnaflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.flight.ChangeReceivingAddressActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightRuleNewActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.PassengerListActivity;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.IntelnaFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.IntelnaFlightReturnActivity;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalFlightOrderFillActivity;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** C1/C2: international search (one way, round trip), the price check behind the log-on gate, the order form. */
@RunWith(RobolectricTestRunner.class)
public class IntlFlightTest extends StandInCase {

    /**
     * Seeded from the clock so that phone numbers differ between runs. newUser increments it
     * before each use.
     */
    private static int phones = (int) (System.nanoTime() % 1000000);

    @Before
    public void loggedOut() {
        new TravelConfig();
    }

    /** A fresh user of the stand-in; returns its phone number (password "secret1"). */
    static String newUser() {
        // Pads the counter to eight digits after 139, so a counter of 42 becomes 13900000042, an
        // eleven-digit number.
        String phone = String.format("139%08d", ++phones);
        server.addUser(phone, "secret1");
        return phone;
    }

    /** Types the account on the log-on screen and taps log on; returns the screen it then opens. */
    static Intent logon(LogonActivity logon, String phone) throws Exception {
        logOn(logon, phone, "secret1");
        waitFor("logon", () -> shadowOf(logon).peekNextStartedActivity() != null);
        return shadowOf(logon).getNextStartedActivity();
    }

    /**
     * Logs on from a standalone log-on screen and checks that a userBean item is now in the
     * session, so later fare taps skip the gate.
     */
    static void logon(String phone) throws Exception {
        logon(Robolectric.buildActivity(LogonActivity.class).setup().get(), phone);
        assertNotNull(TravelConfig.getInstance().getUserSession().getItem("userBean"));
    }

    /** Shanghai to Tokyo as FlightTrackActivity's query hands it over, departing in a week. */
    static IntelnaFlightActivity search(boolean roundTrip, String cabin) {
        // The return date is three days after a departure one week ahead. The dates go into the
        // intent as year/month/day numbers without leading zeros.
        LocalDate go = LocalDate.now().plusDays(7);
        LocalDate back = go.plusDays(3);
        Intent q = new Intent().putExtra("startCity", "上海").putExtra("endCity", "东京")
                .putExtra("startTime", go.getYear() + "/" + go.getMonthValue() + "/" + go.getDayOfMonth())
                .putExtra("endTime", back.getYear() + "/" + back.getMonthValue() + "/" + back.getDayOfMonth())
                .putExtra("way", roundTrip).putExtra("classType", cabin);
        // way tells the list whether a return leg follows, and classType picks the cabin whose
        // fares are listed.
        return Robolectric.buildActivity(IntelnaFlightActivity.class, q).setup().get();
    }

    static ExpandableListView fares(Activity a) throws Exception {
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.elIntelnaFlight);
        // Fares load in the background, so the test waits until the adapter holds at least one
        // flight group.
        waitFor("fares", () -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() > 0);
        return lv;
    }

    /** Opens the flight's fares and taps the first one. */
    static void tapFare(ExpandableListView lv) {
        lv.expandGroup(0);
        // Runs the main looper so the expanded child rows exist before the test looks up their
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of group 0 sits just below its group row in the flat list, so pos is 1 while the
        // list is scrolled to the top.
        int pos = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        // getChildAt counts only the visible rows, so the first visible position is subtracted to
        // find the view for pos.
        lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, 0);
    }

    static String row(ExpandableListView lv, int id) {
        // Builds the first group's row from the adapter rather than reading the screen, so the
        // result does not depend on layout.
        View group = lv.getExpandableListAdapter().getGroupView(0, false, null, lv);
        return ((TextView) group.findViewById(id)).getText().toString();
    }

    /**
     * A logged-out user taps an economy fare. The price check runs first, then log-on, then the
     * order form shows the chosen flight.
     */
    @Test
    public void oneWayFareGoesThroughLogonToTheOrderForm() throws Exception {
        String phone = newUser();
        IntelnaFlightActivity list = search(false, "Y");
        ExpandableListView lv = fares(list);
        assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
        assertEquals(1, lv.getExpandableListAdapter().getChildrenCount(0)); // only the economy fare of the three
        assertEquals("09:00-13:05", row(lv, R.id.tvStartEndTime));
        assertEquals("东方航空MU523", row(lv, R.id.tvStartPlane));
        assertTrue(row(lv, R.id.tvTicketPrice).contains("2600"));
        assertTrue(row(lv, R.id.tvTaxPrice).contains("620"));

        tapFare(lv);
        // The log-on screen opens only after the check.htm request, so a failed price check would
        // never reach the gate.
        LogonActivity logon = next(list, LogonActivity.class); // the price check passed; the order form waits for log-on
        assertTrue(server.requestLog().contains("POST check.htm"));
        Intent form = logon(logon, phone);
        assertEquals(InternationalFlightOrderFillActivity.class.getName(), form.getComponent().getClassName());
        // The form is built from the intent that log-on started, so it gets the same extras the
        // gate passed on.
        InternationalFlightOrderFillActivity fill = Robolectric.buildActivity(InternationalFlightOrderFillActivity.class, form).setup().get();
        String day = LocalDate.now().plusDays(7).toString();
        assertEquals("单程:", text(fill, R.id.singleFlight));
        assertEquals("东方航空MU523", text(fill, R.id.singleFlightName));
        // Each time field joins the ISO departure date, the clock time, a line break and the
        // airport name.
        assertEquals(day + " 09:00\n浦东机场", text(fill, R.id.single_startFlightTime));
        assertEquals(day + " 13:05\n成田机场", text(fill, R.id.single_landingFlightTime));
        assertEquals("￥2600", text(fill, R.id.single_flightPrice));
        assertEquals("￥620", text(fill, R.id.single_flightOilPrice));
        // The form asks server for insurance in the background. The test only waits for the
        // request to show up in the log.
        waitFor("insurance", () -> server.requestLog().contains("POST getInsurance.htm"));
    }

    /**
     * A logged-on user goes from a business-class outbound fare to the return list, which offers
     * the matching return flight. The form that follows names the outbound flight.
     */
    @Test
    public void roundTripPairsTheReturnFareOfTheSameClass() throws Exception {
        logon(newUser());
        IntelnaFlightActivity list = search(true, "C");
        ExpandableListView lv = fares(list);
        assertTrue(row(lv, R.id.tvTicketPrice).contains("6800"));
        tapFare(lv);
        IntelnaFlightReturnActivity back = next(list, IntelnaFlightReturnActivity.class);
        ExpandableListView backList = fares(back);
        assertEquals("东方航空MU524", row(backList, R.id.tvStartPlane));
        assertTrue(row(backList, R.id.tvTicketPrice).contains("6500"));
        tapFare(backList);
        InternationalFlightOrderFillActivity fill = next(back, InternationalFlightOrderFillActivity.class);
        assertEquals("东方航空MU523", text(fill, R.id.singleFlightName));
        // The form shows the outbound flight and its price, 6800, not the 6500 return fare.
        assertEquals("￥6800", text(fill, R.id.single_flightPrice));

        // First class is sold only on the way out: no return fare pairs with it.
        IntelnaFlightActivity first = search(true, "F");
        // The outbound list holds a first-class fare, so a tap still opens the return screen,
        // which shows the empty text and hides its list.
        tapFare(fares(first));
        IntelnaFlightReturnActivity none = next(first, IntelnaFlightReturnActivity.class);
        assertEquals("暂无返程机票", text(none, R.id.empty_favorite));
        assertEquals(View.GONE, none.findViewById(R.id.elIntelnaFlight).getVisibility());
    }

    /**
     * Without a prior log-on, the round trip reaches the gate only after the return fare is
     * tapped, and the gate then leads to the order form.
     */
    @Test
    public void loggedOutRoundTripGoesThroughLogon() throws Exception {
        String phone = newUser();
        IntelnaFlightActivity list = search(true, "C");
        tapFare(fares(list));
        IntelnaFlightReturnActivity back = next(list, IntelnaFlightReturnActivity.class);
        tapFare(fares(back));
        LogonActivity logon = next(back, LogonActivity.class);
        assertEquals(InternationalFlightOrderFillActivity.class.getName(), logon(logon, phone).getComponent().getClassName());
    }

    /**
     * Taps each control of a one-way order form and checks the screen it opens or the field it
     * shows or hides. Last it checks that a lost network blocks passenger management.
     */
    @Test
    public void orderFormButtonsDoWhatTheyAreWiredTo() throws Exception {
        String phone = newUser();
        logon(phone);
        // Gives the user a saved delivery address. The address list opened later shows it as its
        // first row.
        IntlPassengerTest.addAddress(phone);
        IntelnaFlightActivity list = search(false, "Y");
        tapFare(fares(list));
        InternationalFlightOrderFillActivity fill = next(list, InternationalFlightOrderFillActivity.class);

        fill.findViewById(R.id.customerManage).performClick();
        // getNextStartedActivity removes each intent it returns, so the null after submit shows
        // that submit itself started nothing.
        Intent passengers = shadowOf(fill).getNextStartedActivity();
        assertEquals(PassengerListActivity.class.getName(), passengers.getComponent().getClassName());
        assertEquals("1", passengers.getStringExtra("flag"));
        fill.findViewById(R.id.single_back_change).performClick();
        assertEquals(FlightRuleNewActivity.class.getName(), shadowOf(fill).getNextStartedActivity().getComponent().getClassName());
        fill.findViewById(R.id.submit).performClick(); // wired to a no-op in the first commit
        assertNull(shadowOf(fill).getNextStartedActivity());

        Spinner invoice = (Spinner) fill.findViewById(R.id.spinner);
        // Spinner item 2 shows the delivery block. Item 1, chosen at the end, hides it again.
        invoice.setSelection(2);
        // Runs the selection callback posted on the main looper before the block's visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fill.findViewById(R.id.send_info).getVisibility());
        assertTrue(text(fill, R.id.sendTypePrompt).startsWith("免费邮寄行程单"));
        fill.findViewById(R.id.change_send_address).performClick();
        ChangeReceivingAddressActivity addresses = next(fill, ChangeReceivingAddressActivity.class);
        ListView rows = (ListView) addresses.findViewById(R.id.order_listview);
        waitFor("addresses", () -> rows.getAdapter() != null);
        // Selects row 0 of the address list and confirms. The result, handed back to the form,
        // fills the receiver name and the full address.
        rows.performItemClick(IntlPassengerTest.row(rows), 0, 0);
        addresses.findViewById(R.id.confirmAddressTextView).performClick();
        giveResult(fill, addresses);
        assertEquals("王五", text(fill, R.id.send_customer));
        assertEquals("江苏南京市玄武区梅园街道中山路1号", text(fill, R.id.send_address));
        invoice.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fill.findViewById(R.id.send_info).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) fill.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping passenger management shows the network toast and opens
        // no screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        fill.findViewById(R.id.customerManage).performClick();
        assertEquals(fill.getString(R.string.network_not_normal), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fill).getNextStartedActivity());
    }
}
