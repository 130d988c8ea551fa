package com.mivaro.mobile.travel.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

    /** Opens the screen the activity has just started, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The hotel search screen, opened from the home screen. */
    static HotelSearchActivity openSearch() {
        HotelFlightActivity home = Robolectric.buildActivity(HotelFlightActivity.class).setup().get();
        click(home, R.id.businessTravel_hotel);
        HotelSearchActivity search = next(home, HotelSearchActivity.class);
        HotelSearchActivity.setPriceRange(0, 1800); // the range is kept process-wide: start each test open
        return search;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void giveResult(Activity caller, Activity callee) {
        idle();
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Picks check-in and check-out, as days from today, in the range calendar. */
    static void pickStay(HotelSearchActivity search, int in, int out) {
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

    static List<View> views(View root) {
        List<View> out = new ArrayList<View>();
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps the view, then the item of the list dialog it opens. */
    static void choose(Activity a, int id, int item) {
        click(a, id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
