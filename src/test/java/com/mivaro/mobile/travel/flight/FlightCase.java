package com.mivaro.mobile.travel.flight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.*;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The domestic-flight screens as a new user walks them, shared by the flight tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class FlightCase extends StandInCase {
    protected String phone;

    /** A new user per test; nobody is logged on when it starts. */
    @Before
    public void newUser() {
        ((Map<?, ?>) TravelConfig.getInstance().getUserSession()).remove("userBean");
        phone = newPhone();
        server.addUser(phone, "abc123");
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
            logOn(logon, phone, "abc123");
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
