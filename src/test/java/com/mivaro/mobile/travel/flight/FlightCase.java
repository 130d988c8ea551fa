package com.mivaro.mobile.travel.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.*;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The domestic-flight screens as a new user walks them, shared by the flight tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class FlightCase extends StandInCase {
    protected String phone;

    /** A new user per test; nobody is logged on when it starts. */
    @Before
    public void newUser() {
        ((Map<?, ?>) TravelConfig.getInstance().getUserSession()).remove("userBean");
        phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        server.addUser(phone, "abc123");
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void giveResult(Activity caller, Activity callee) {
        idle();
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        EditText e = (EditText) a.findViewById(id);
        e.requestFocus();
        shadowOf(a).setCurrentFocus(e);
        e.setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static List<View> views(View root) {
        List<View> out = new ArrayList<View>();
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Taps a list row as a finger would. */
    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps a city in the side-drawer list the city field opens. */
    static void pickCity(FlightTrackActivity track, int field, String city) {
        track.findViewById(field).performClick();
        for (View v : views(track.getWindow().getDecorView())) {
            if (v instanceof ListView) {
                ListView list = (ListView) v;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (list.getAdapter().getItem(i).toString().endsWith(city)) {
                        list.performItemClick(null, i, i);
                        idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no city " + city);
    }

    /** Home, flight search, cities from the drawer, query: the result list once it has loaded. */
    FlightActivity search(String from, String to, boolean roundTrip) throws Exception {
        HotelFlightActivity home = Robolectric.buildActivity(HotelFlightActivity.class).setup().get();
        home.findViewById(R.id.businessTravel_flight).performClick();
        FlightTrackActivity track = next(home, FlightTrackActivity.class);
        pickCity(track, R.id.start_city, "成都"); // clears both ends of the last search's cities
        pickCity(track, R.id.arrive_city, to);
        pickCity(track, R.id.start_city, from);
        track.findViewById(roundTrip ? R.id.back_and_forth : R.id.one_way).performClick();
        track.findViewById(R.id.query).performClick();
        final FlightActivity list = next(track, FlightActivity.class);
        waitFor("flights", () -> groups(list) > 0 || list.findViewById(R.id.llFlightListEmpty).isShown());
        return list;
    }

    static int groups(FlightActivity list) {
        return ((ExpandableListView) list.findViewById(R.id.flight_expandableListView)).getExpandableListAdapter().getGroupCount();
    }

    /** The flight row and cabin row the list shows. */
    static View row(FlightActivity list, int group, int cabin) {
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.flight_expandableListView);
        return cabin < 0 ? lv.getExpandableListAdapter().getGroupView(group, false, null, lv)
                : lv.getExpandableListAdapter().getChildView(group, cabin, false, null, lv);
    }

    /** Taps "order" on a cabin; the first time through the log-on gate. */
    FlightOrderFormActivity order(FlightActivity list, int group, int cabin) throws Exception {
        row(list, group, cabin).findViewById(R.id.order_inner).performClick();
        idle();
        Activity from = list;
        if (shadowOf(list).peekNextStartedActivity().getComponent().getClassName().equals(LogonActivity.class.getName())) {
            final LogonActivity logon = next(list, LogonActivity.class);
            type(logon, R.id.account, phone);
            type(logon, R.id.password, "abc123");
            logon.findViewById(R.id.btn_logon).performClick();
            waitFor("log-on", () -> shadowOf(logon).peekNextStartedActivity() != null);
            from = logon;
        }
        final FlightOrderFormActivity form = next(from, FlightOrderFormActivity.class);
        waitFor("insurance list", () -> ((Spinner) form.findViewById(R.id.insuranceManage)).getAdapter() != null);
        return form;
    }

    /** Opens the passenger list from the form and adds these adults (name, ID) to it. */
    static PassengerListActivity passengers(FlightOrderFormActivity form, String... nameAndId) throws Exception {
        form.findViewById(R.id.customerManage).performClick();
        final PassengerListActivity list = next(form, PassengerListActivity.class);
        // an empty list opens the add screen by itself after a second
        waitFor("passenger list", () -> checkBox(list, 0).isShown() || shadowOf(list).peekNextStartedActivity() != null);
        for (int i = 0; i < nameAndId.length; i += 2) {
            if (shadowOf(list).peekNextStartedActivity() == null) {
                list.findViewById(R.id.flight_passenger_list_add).performClick();
            }
            final PassengerAddOrChangeActivity add = next(list, PassengerAddOrChangeActivity.class);
            type(add, R.id.flight_passenger_update_name_edit, nameAndId[i]);
            type(add, R.id.flight_passenger_update_id_num_edit, nameAndId[i + 1]);
            add.findViewById(R.id.flight_passenger_update_sure).performClick();
            waitFor("passenger saved", add::isFinishing);
            giveResult(list, add);
            final int n = i / 2;
            waitFor("passenger listed", () -> checkBox(list, n).isShown());
        }
        return list;
    }

    static CheckBox checkBox(PassengerListActivity list, int i) {
        int[] ids = {R.id.flight_passenger_list_checkBox_one, R.id.flight_passenger_list_checkBox_two,
                R.id.flight_passenger_list_checkBox_three};
        return (CheckBox) list.findViewById(ids[i]);
    }

    /** Ticks these rows, confirms, and returns to the form. */
    static void choose(FlightOrderFormActivity form, PassengerListActivity list, int... rows) {
        for (int r : rows) {
            checkBox(list, r).setChecked(true);
        }
        list.findViewById(R.id.flight_passenger_list_sure).performClick();
        giveResult(form, list);
    }
}
