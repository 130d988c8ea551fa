/*
 * Drives the hotel booking flow end to end: search, list, hotel detail, a tap on a room, the
 * log-on gate, the booking form, and then the order screens. openBooking registers a new user with
 * server, walks the screens to the form and logs on at the gate. bookTwoRooms fills the form and
 * submits it. The tests check what the form shows, what server records for the order, the form's
 * checks in the order it applies them, and the order list and detail.
 */
package com.mivaro.mobile.travel.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.*;
import com.mivaro.mobile.travel.ui.hotelflight.order.HotelFlightOrderActivity;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D3 and D4: booking a room behind the log-on gate, and the hotel orders of the user. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest extends HotelCase {

    /**
     * Runs before each test with a newly constructed TravelConfig. openBooking relies on the user
     * not yet being logged on, because it expects the log-on screen to open when a room is tapped.
     */
    @Before
    public void loggedOutDeviceWithoutSim() {
        new TravelConfig();
    }

    /** A new user searches 金陵湖畔酒店 for two nights from tomorrow, taps a room and logs on at the gate. */
    private static HotelBookActivity openBooking(int room) throws Exception {
        // Each booking uses a fresh phone number registered on server, so the user logging on at
        // the gate has no earlier orders. myHotelOrdersListAndDetail relies on this when it
        // expects exactly one row.
        String phone = newPhone();
        server.addUser(phone, "abc123");
        HotelSearchActivity search = openSearch();
        // Days 1 and 3 from today in the calendar: check-in tomorrow, a stay of two nights.
        pickStay(search, 1, 3);
        click(search, R.id.hotel_normalsearch_hotelsearch_btn);
        HotelListActivity list = next(search, HotelListActivity.class);
        // Row 0 of the result list is the hotel the later assertions name. Its price and rooms are
        // checked in bookTwoRoomsBehindLogOn.
        rows(list, R.id.hotel_search_list_listview, 1).getView(0, null, null).performClick();
        HotelDetailActivity detail = next(list, HotelDetailActivity.class);
        // The room list must hold at least three rows, so room may be 0, 1 or 2. The row view is
        // built from the adapter and is never attached to the screen; the button found in it is
        // tapped directly.
        View row = rows(detail, R.id.hotel_search_list_listview, 3).getView(room, null, null);
        // Waits for the hotel name to load, so the detail screen has its hotel info before a room
        // is booked from it.
        waitFor("hotel info", () -> text(detail, R.id.hotel_normalsearch_hotelname).length() > 0);
        row.findViewById(R.id.hotel_detail_room_info_if_have_tv).performClick();
        // Tapping the booking button while logged out opens the log-on screen rather than the
        // form. After a successful log-on, that screen starts the form itself.
        LogonActivity logon = next(detail, LogonActivity.class);
        logOn(logon, phone, "abc123");
        waitFor("log-on", () -> shadowOf(logon).peekNextStartedActivity() != null);
        HotelBookActivity book = next(logon, HotelBookActivity.class);
        // The form fills the contact phone with the phone of the user who just logged on.
        assertEquals(phone, text(book, R.id.hotel_linkman_telphone));
        return book;
    }

    /** Two rooms, one guest each, arrival from 14:00, terms accepted; returns the success screen. */
    private static HotelBookSuccessActivity bookTwoRooms(HotelBookActivity book) throws Exception {
        // The list item index is one less than the room count: item 1 gives the 2 rooms that the
        // order detail later shows, and item 2 gives the three rooms in
        // bookingFormChecksAndServerRefusal. Two rooms bring up a second guest name field.
        choose(book, R.id.hotel_house_num, 1);
        type(book, R.id.hotel_person_name1, "张三");
        type(book, R.id.hotel_person_name2, "李四");
        // Item 2 is the 14:00 arrival that the order detail shows. The form then sets the latest
        // arrival to 17:00 by itself.
        choose(book, R.id.hotel_earliest_time, 2);
        assertEquals("17:00", text(book, R.id.hotel_latest_time));
        type(book, R.id.hotel_linkman_name, "王五");
        ((CheckBox) book.findViewById(R.id.hotel_selector)).setChecked(true);
        // Submits the form. Each check passes here, so the order goes to server and the success
        // screen opens once the reply arrives.
        click(book, R.id.hotel_ok);
        waitFor("order", () -> shadowOf(book).peekNextStartedActivity() != null);
        return next(book, HotelBookSuccessActivity.class);
    }

    /**
     * Books two rooms of room 0 and follows the order from server's records to the order detail
     * screen.
     */
    @Test
    public void bookTwoRoomsBehindLogOn() throws Exception {
        HotelBookActivity book = openBooking(0);
        assertEquals("金陵湖畔酒店", text(book, R.id.hotel_name));
        // Before a room count is chosen the form shows 1160, which is 580 for each of the two
        // nights picked.
        assertEquals("￥1160", text(book, R.id.hotel_order_price));
        HotelBookSuccessActivity success = bookTwoRooms(book);
        // A successful booking closes the form, so Back from the success screen does not return to
        // it.
        assertTrue(book.isFinishing());
        // The success screen carries the new order's id. The assertions that follow check it
        // against server's order state and its statistics records.
        String orderId = success.getIntent().getStringExtra("hotelOrderId");
        assertEquals("booked", server.orderState(orderId));
        // The statistics report is sent in the background, so the test first waits for a record
        // containing typedata=R and then checks that this order's id closes the record.
        waitFor("order report", () -> server.statsRecords().toString().contains("typedata=R|"));
        assertTrue(server.statsRecords().toString().contains("|" + orderId + "}"));

        click(success, R.id.hotel_order_detail);
        HotelOrderDetailActivity detail = next(success, HotelOrderDetailActivity.class);
        waitFor("order detail", () -> text(detail, R.id.totalPrice).length() > 0);
        assertEquals("￥2320", text(detail, R.id.totalPrice)); // 580 x 2 nights x 2 rooms
        assertEquals("2", text(detail, R.id.roomAmount));
        assertEquals("14:00", text(detail, R.id.arrivalEarlyTime));
        assertEquals("王五", text(detail, R.id.linkerName));
        Adapter guests = adapter(detail, R.id.hotel_orderdetail_guests_list);
        assertEquals(2, guests.getCount());
        assertTrue(rowText(guests, 1).contains("李四"));
    }

    /**
     * Submits the form over and over, fixing one field at a time, to show the order the checks run
     * in: guest names, contact name, contact phone, then the terms box.
     */
    @Test
    public void bookingFormChecksAndServerRefusal() throws Exception {
        HotelBookActivity book = openBooking(2); // 豪华双床房: two rooms in the house
        // Counts the order submissions made so far, so the check after the four refusals can show
        // that none of them reached server.
        int sent = Collections.frequency(server.requestLog(), "POST submitHotelOrder.htm");
        choose(book, R.id.hotel_house_num, 2);
        type(book, R.id.hotel_person_name1, "张三");
        // A Latin name in the second guest field fails the name check. The toast puts the guest's
        // position, 2, between its two message parts.
        type(book, R.id.hotel_person_name2, "Tom");
        click(book, R.id.hotel_ok);
        assertEquals(book.getString(R.string.hotelbook_info_name_check1) + "2" + book.getString(R.string.hotelbook_info_name_check2),
                ShadowToast.getTextOfLatestToast());
        type(book, R.id.hotel_person_name2, "李四");
        type(book, R.id.hotel_person_name3, "赵六");
        // A one-character contact name fails the contact name check, and the two-character 王五
        // passes it.
        type(book, R.id.hotel_linkman_name, "王");
        click(book, R.id.hotel_ok);
        assertEquals(book.getString(R.string.hotelbook_info_linker_name_check), ShadowToast.getTextOfLatestToast());
        type(book, R.id.hotel_linkman_name, "王五");
        // A ten-digit number starting with 2 fails the phone check. The eleven-digit 13700000000
        // typed next passes it.
        type(book, R.id.hotel_linkman_telphone, "2370000000");
        click(book, R.id.hotel_ok);
        assertEquals(book.getString(R.string.hotelbook_info_linker_phone_check), ShadowToast.getTextOfLatestToast());
        type(book, R.id.hotel_linkman_telphone, "13700000000");
        // With every field valid, the only check left is the unticked terms box.
        click(book, R.id.hotel_ok);
        assertEquals(book.getString(R.string.hotelbook_info_treaty_unchecked_check), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, Collections.frequency(server.requestLog(), "POST submitHotelOrder.htm"));

        // Three rooms of a type the hotel has two of: the stand-in refuses and the screen says why.
        ((CheckBox) book.findViewById(R.id.hotel_selector)).setChecked(true);
        // This submission passes every local check, so it reaches server, which answers with the
        // refusal text shown by the toast.
        click(book, R.id.hotel_ok);
        waitFor("refusal", () -> "该房型已满房".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After a refusal the form stays open, so the user can change the booking.
        assertFalse(book.isFinishing());
    }

    /**
     * Books room 1 and finds the order again through the home screen's order centre.
     */
    @Test
    public void myHotelOrdersListAndDetail() throws Exception {
        String orderId = bookTwoRooms(openBooking(1)).getIntent().getStringExtra("hotelOrderId");
        // Builds a new home screen, as if the user had returned to the app, and reaches the hotel
        // orders through my orders.
        HotelFlightActivity home = Robolectric.buildActivity(HotelFlightActivity.class).setup().get();
        click(home, R.id.my_order_view);
        HotelFlightOrderActivity orders = next(home, HotelFlightOrderActivity.class);
        click(orders, R.id.hotel_order_layout);
        HotelOrderCenterActivity center = next(orders, HotelOrderCenterActivity.class);
        // The fresh user has only this booking, so the list must hold exactly one row.
        Adapter list = rows(center, R.id.hotel_order_listview, 1);
        assertEquals(1, list.getCount());
        // The row's texts, joined by "|", give the hotel name, an order number beginning with XF,
        // the room count 2, a total of 2640 (660 × 2 nights × 2 rooms) and the booked state.
        assertTrue(rowText(list, 0), rowText(list, 0).matches("金陵湖畔酒店\\|订单号：\\|XF.*\\|2\\|.*￥2640\\|.*已预订\\|"));
        list.getView(0, null, null).performClick();
        HotelOrderDetailActivity detail = next(center, HotelOrderDetailActivity.class);
        // Tapping the row opens the detail for the same order id the success screen carried.
        assertEquals(orderId, detail.getIntent().getStringExtra("hotelOrderId"));
        waitFor("order detail", () -> text(detail, R.id.totalPrice).length() > 0);
        assertEquals("高级大床房", text(detail, R.id.roomTypeName));
        // The average price per night for room 1 is 660, against 580 for room 0.
        assertEquals("￥660", text(detail, R.id.dailyAvgPrice));
    }
}
