/*
 * Tests flight search: choosing cities and dates, the result list for one-way and round trips,
 * moving between days, sorting, the airline filter and sharing. The static helpers read the result
 * list's airlines and drive the date picker. The round-trip test carries one search from the home
 * screen through both legs to the order form. Dates are compared as text built from today plus a
 * day offset, so the checks hold on any run date.
 */
package com.mivaro.mobile.travel.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.calendarview.CalendarActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightOrderFormActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightTrackActivity;
import com.mivaro.mobile.travel.utils.ShareDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FlightSearchTest extends FlightCase {

    /**
     * Collects the companyname text of row(list, i, -1) for every one of the groups(list) groups,
     * in list order. Tests compare these lists whole, so order matters.
     */
    static List<String> flights(FlightActivity list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < groups(list); i++) {
            out.add(((TextView) row(list, i, -1).findViewById(R.id.companyname)).getText().toString());
        }
        return out;
    }

    /**
     * Today moved by plus days, keeping the current time of day. Calendar carries over month and
     * year ends, and a negative value goes back.
     */
    static Date date(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return c.getTime();
    }

    /**
     * Accepts a Date or an Integer day offset; any other type throws ClassCastException. The
     * yyyy-MM-dd form is the one the result list's day button shows and the one calendar cell tags
     * are compared in.
     */
    static String day(Object date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date instanceof Date ? date : date((Integer) date));
    }

    /** Picks the day this many days ahead in the calendar the date field opens. */
    static void pickDay(FlightTrackActivity track, int field, int plus) throws Exception {
        track.findViewById(field).performClick();
        CalendarActivity calendar = next(track, CalendarActivity.class);
        ListView months = (ListView) calendar.findViewById(R.id.calendar_view);
        // Only the first two months the calendar lists are scanned, so the target day must fall
        // within them or nothing is clicked.
        for (int m = 0; m < 2; m++) {
            for (View v : views(months.getAdapter().getView(m, null, months))) {
                // Cells are matched on their Date tag by day alone, so the time of day in the tag
                // does not matter.
                if (v.getTag() instanceof Date && day((Date) v.getTag()).equals(day(plus))) {
                    v.performClick();
                }
            }
        }
        // The chosen day reaches the search screen only once the calendar's result is handed back.
        giveResult(track, calendar);
    }

    /** B1 and B2 for a round trip: cities from the drawer (one city cannot be both ends), dates from
     * the calendar, the outbound cabin, then a cabin on the way back, then the order form. */
    @Test
    public void roundTripSearchPicksBothLegs() throws Exception {
        HotelFlightActivity home = Robolectric.buildActivity(HotelFlightActivity.class).setup().get();
        home.findViewById(R.id.businessTravel_flight).performClick();
        FlightTrackActivity track = next(home, FlightTrackActivity.class);
        pickCity(track, R.id.start_city, "成都");
        pickCity(track, R.id.arrive_city, "南京");
        pickCity(track, R.id.start_city, "北京");
        // The arrival city chosen as the departure is refused with a toast, and the earlier
        // departure is kept.
        pickCity(track, R.id.start_city, "南京");
        assertEquals(track.getString(R.string.flight_arrive_city_same_prompt), toast());
        assertEquals("北京", text(track, R.id.start_city_text));
        track.findViewById(R.id.back_and_forth).performClick();
        pickDay(track, R.id.start_date, 5);
        // a departure after the return date moves the return to the day after it
        assertEquals(new SimpleDateFormat("M月d日").format(date(6)), text(track, R.id.arrive_date_text));
        pickDay(track, R.id.arrive_date, 7);
        track.findViewById(R.id.query).performClick();
        final FlightActivity list = next(track, FlightActivity.class);
        waitFor("outbound flights", () -> groups(list) > 0);
        assertEquals(Arrays.asList("南航CZ3196"), flights(list));
        assertEquals(day(5), text(list, R.id.btn_today));
        // Taking the first cabin of the outbound flight moves the same list on to the return leg,
        // shown by its subtitle.
        row(list, 0, 0).findViewById(R.id.order_inner).performClick();
        waitFor("return flights", () -> text(list, R.id.subtitle).equals(list.getString(R.string.flight_flag_flight_way_back)));
        assertEquals(Arrays.asList("南航CZ3195"), flights(list));
        assertEquals(day(7), text(list, R.id.btn_today)); // the return date picked is the one sent
        // Each tap moves the return a day earlier: from day 7 to 6, then to 5, the departure day.
        // A third tap is refused with a toast and the date stays.
        list.findViewById(R.id.btn_yesterday).performClick();
        waitFor("earlier return", () -> text(list, R.id.btn_today).equals(day(6)) && groups(list) > 0);
        list.findViewById(R.id.btn_yesterday).performClick(); // to the departure day, not before it
        waitFor("same-day return", () -> text(list, R.id.btn_today).equals(day(5)) && groups(list) > 0);
        list.findViewById(R.id.btn_yesterday).performClick();
        assertEquals(list.getString(R.string.choose_earlier_start_date_prompt), toast());
        // order(list, 0, 1) takes a cabin on the return leg, and the form then shows both flights
        // under the departure date.
        FlightOrderFormActivity form = order(list, 0, 1);
        assertEquals("南航CZ3196", text(form, R.id.singleFlightName));
        assertEquals("南航CZ3195", text(form, R.id.flightName));
        assertEquals("航班日期：" + day(5), text(form, R.id.flightDate));
    }

    /** B2: results of the day, days before and after, sorting, the airline filter and sharing. */
    @Test
    public void resultsSortFilterAndMoveDays() throws Exception {
        FlightActivity list = search("上海", "北京", false);
        assertEquals(Arrays.asList("国航CA1502", "东航MU5137"), flights(list)); // cheapest first
        // The first results are for today, so going a day earlier is refused.
        list.findViewById(R.id.btn_yesterday).performClick();
        assertEquals(list.getString(R.string.choose_earlier_current_date_prompt), toast());
        // The price button reverses the default cheapest-first order.
        list.findViewById(R.id.btn_price).performClick();
        assertEquals(Arrays.asList("东航MU5137", "国航CA1502"), flights(list));
        list.findViewById(R.id.btn_date).performClick();
        list.findViewById(R.id.btn_date).performClick();
        // After two taps on the time button, the list is earliest first.
        assertEquals(Arrays.asList("国航CA1502", "东航MU5137"), flights(list)); // earliest first
        list.findViewById(R.id.btn_flight).performClick();
        ListView airlines = null;
        // The search covers every view of the window, and the last view with the airline list's id
        // wins.
        for (View v : views(list.getWindow().getDecorView())) {
            airlines = v.getId() == R.id.flight_header_select ? (ListView) v : airlines;
        }
        airlines.getAdapter().getView(2, null, airlines).performClick(); // 不限, 国航, 东航
        // idle lets the filter's queued work run before the list is read.
        idle();
        assertEquals(Arrays.asList("东航MU5137"), flights(list));
        // The next day loads fresh results, and the check after it shows the airline filter no
        // longer applies.
        list.findViewById(R.id.btn_tomorow).performClick();
        waitFor("next day", () -> text(list, R.id.btn_today).equals(day(1)));
        assertEquals(Arrays.asList("国航CA1502", "东航MU5137"), flights(list)); // a new day lists every airline
        // Both share targets answer with the same toast when the app they need is not installed.
        list.findViewById(R.id.ivShare).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_weixin_friend).performClick(); // no WeChat on this host, as the real SDK finds
        assertEquals("您未安装微信客户端,无法分享", toast());
        share.findViewById(R.id.share_weixin_friends).performClick();
        assertEquals("您未安装微信客户端,无法分享", toast());
    }
}
