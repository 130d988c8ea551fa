package com.mivaro.mobile.travel.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.calendarview.CalendarActivity;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.HotelSearchActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Screen-driving steps shared by the hotel tests. */
abstract class HotelCase extends StandInCase {

    /** The hotel search screen, opened from the home screen. */
    static HotelSearchActivity openSearch() throws Exception {
        HotelFlightActivity home = Robolectric.buildActivity(HotelFlightActivity.class).setup().get();
        click(home, R.id.businessTravel_hotel);
        HotelSearchActivity search = next(home, HotelSearchActivity.class);
        HotelSearchActivity.setPriceRange(0, 1800); // the range is kept process-wide: start each test open
        return search;
    }

    /** Picks check-in and check-out, as days from today, in the range calendar. */
    static void pickStay(HotelSearchActivity search, int in, int out) throws Exception {
        click(search, R.id.llSelectHotelDate);
        CalendarActivity calendar = next(search, CalendarActivity.class);
        ListView months = (ListView) calendar.findViewById(R.id.calendar_view);
        List<View> days = new ArrayList<View>();
        for (int m = 0; m < months.getAdapter().getCount(); m++) {
            for (View v : views(months.getAdapter().getView(m, null, months))) {
                if (v.getTag() instanceof Date) {
                    days.add(v);
                }
            }
        }
        days.get(in).performClick();
        days.get(out).performClick();
        giveResult(search, calendar);
    }

    /** Taps the view, then the item of the list dialog it opens. */
    static void choose(Activity a, int id, int item) {
        click(a, id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /** Waits until the list holds at least n rows; returns its own adapter (a paged list adds a footer). */
    static Adapter rows(Activity a, int id, int n) throws Exception {
        waitFor(n + " rows", () -> adapter(a, id) != null && adapter(a, id).getCount() >= n);
        return adapter(a, id);
    }

    static Adapter adapter(Activity a, int id) {
        Adapter ad = ((AdapterView<?>) a.findViewById(id)).getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    /** The texts of the row the adapter shows at this position, each followed by "|". */
    static String rowText(Adapter adapter, int position) {
        StringBuilder sb = new StringBuilder();
        for (View v : views(adapter.getView(position, null, null))) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('|');
            }
        }
        return sb.toString();
    }
}
