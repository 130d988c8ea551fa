/*
 * Walks the domestic flight ordering screens with the FlightCase helpers, from a search between 上海
 * and 北京 through the order form. It checks both the screens' own input checks and how they react
 * to each server answer. The tests cover a good order, sold-out seats, a changed fare, a duplicate
 * booking, passenger management and delivery addresses. Server state is shared between tests: the
 * fare change is undone in a finally block so later searches and orders agree on the price.
 */
package com.mivaro.mobile.travel.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.area.AreaActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.*;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class FlightOrderTest extends FlightCase {
    /**
     * Adult ID numbers that the passenger screen accepts, used in name and ID pairs.
     */
    static final String ID1 = "110101199003071234", ID2 = "110101198501011237", ID3 = "110101197001011232";

    /**
     * Fills in the booker's name and mobile, then submits; callers read a toast or wait for the
     * next screen, because a valid submit is answered by the server later.
     */
    static void contact(FlightOrderFormActivity form, String name, String mobile) {
        type(form, R.id.bookCustomer, name);
        type(form, R.id.bookCustomerCel, mobile);
        form.findViewById(R.id.submit).performClick();
    }

    /** B3: the form's own checks, then a good order priced as the server prices it, and the pay screen. */
    @Test
    public void orderFormChecksAndSubmits() throws Exception {
        // order() passes the log-on gate here, since FlightCase clears the session before each
        // test.
        final FlightOrderFormActivity form = order(search("上海", "北京", false), 0, 0); // CA1502, cabin M
        assertEquals("国航CA1502", text(form, R.id.singleFlightName));
        form.findViewById(R.id.submit).performClick();
        // Submitting with no passenger stops at the form's own check.
        assertEquals("请选择登机人!", toast());
        choose(form, passengers(form, "张三", ID1), 0);
        // fare 930 + 30 - 10, taxes 50 + 70, insurance 20 (the first product is preselected)
        assertEquals("￥1090", text(form, R.id.order_amount));
        ((Spinner) form.findViewById(R.id.insuranceManage)).setSelection(2); // 不需要保险
        idle();
        // Position 2 drops the 20 of insurance: 1090 - 20 = 1070.
        assertEquals("￥1070", text(form, R.id.order_amount));
        ((Spinner) form.findViewById(R.id.insuranceManage)).setSelection(0);
        // Back to the first product, so the submitted order includes insurance and the pay screen
        // shows 1090.
        idle();
        form.findViewById(R.id.single_back_change).performClick(); // the refund rules of this fare
        final FlightRuleNewActivity rule = next(form, FlightRuleNewActivity.class);
        waitFor("refund rule", () -> text(rule, R.id.refundRule).startsWith("起飞前2小时以外退票"));
        // A Latin name fails the name check, then a five-digit mobile fails the phone check; only
        // the third submit goes to the server.
        contact(form, "Tom", "13912345678");
        assertEquals("请输入正确的预定人姓名!", toast());
        contact(form, "李四", "12345");
        assertEquals("请输入正确的预定人电话!", toast());
        contact(form, "李四", "13912345678");
        waitFor("pay screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        FlightSelectPayModeActivity pay = next(form, FlightSelectPayModeActivity.class);
        // The pay screen shows the total with thousands grouping and two decimals.
        assertEquals("￥1,090.00", text(pay, R.id.flight_price_tv_show));
        // The order id passed in the intent must name an order that the server holds as pending.
        assertEquals("pending", server.orderState(String.valueOf(pay.getIntent().getIntExtra("ordersId", 0))));
    }

    /** B3: the server's answers for sold out, a changed price and a duplicate booking take their paths. */
    @Test
    public void serverAnswersTakeTheirPaths() throws Exception {
        FlightActivity list = search("上海", "北京", false);
        // Three passengers for a cabin with two seats left makes the server answer sold out; the
        // app shows a toast and goes back to the search screen.
        final FlightOrderFormActivity soldOut = order(list, 1, 1); // MU5137 cabin C: two seats left
        choose(soldOut, passengers(soldOut, "张三", ID1, "李四", ID2, "王五", ID3), 0, 1, 2);
        contact(soldOut, "李四", "13912345678");
        waitFor("sold out", () -> shadowOf(soldOut).peekNextStartedActivity() != null);
        assertEquals("机票已经售罄，请您重新选购!", toast());
        // getNextStartedActivity consumes the started intent, unlike the peek used while waiting.
        assertEquals(FlightTrackActivity.class.getName(), shadowOf(soldOut).getNextStartedActivity().getComponent().getClassName());
        // The list on screen was loaded before this change, so the app submits the old price and
        // the server answers with the new one.
        server.setFare("CA1502", 1300); // the list still shows the old price
        try {
            final FlightOrderFormActivity changed = order(list, 0, 0);
            // passengers() with no pairs only opens the list, which already holds the three saved
            // above; row 0 is ticked.
            choose(changed, passengers(changed), 0);
            contact(changed, "李四", "13912345678");
            waitFor("price dialog", () -> dialogText().contains("价格已经变为"));
            assertTrue(dialogText(), dialogText().contains("1140.00")); // 980 + 30 - 10 + 120 + 20
            // button1 accepts the new price, and the pay screen then shows it.
            ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
            assertEquals("￥1,140.00", text(next(changed, FlightSelectPayModeActivity.class), R.id.flight_price_tv_show));
        } finally {
            // Restored even when an assertion fails, so later orders are priced as the list shows
            // them.
            server.setFare("CA1502", 1240);
        }
        // The same flight for the same passenger who has just been ordered: the server reports a
        // duplicate, and confirming opens the order list instead of the pay screen.
        final FlightOrderFormActivity again = order(list, 0, 0);
        choose(again, passengers(again), 0);
        contact(again, "李四", "13912345678");
        waitFor("duplicate dialog", () -> dialogText().startsWith("该订单中有顾客已经选择了此航班"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        next(again, FlightOrderListActivity.class);
    }

    /** B4: add (with the ID and age checks), choose by the adult/child rules, change and delete. */
    @Test
    public void passengersAddChangeDelete() throws Exception {
        FlightOrderFormActivity form = order(search("上海", "北京", false), 0, 0);
        PassengerListActivity list = passengers(form, "张三", ID1);
        list.findViewById(R.id.flight_passenger_list_add).performClick();
        final PassengerAddOrChangeActivity add = next(list, PassengerAddOrChangeActivity.class);
        // An empty name is refused before the ID is looked at.
        add.findViewById(R.id.flight_passenger_update_sure).performClick();
        assertEquals(add.getString(R.string.flight_passenger_not_input_name_prompt), toast());
        type(add, R.id.flight_passenger_update_name_edit, "张小明");
        type(add, R.id.flight_passenger_update_id_num_edit, "110101199002301234"); // 30 February
        add.findViewById(R.id.flight_passenger_update_sure).performClick();
        assertEquals(add.getString(R.string.flight_passenger_input_wrong_credential_id_prompt), toast());
        // Choosing the second ID type takes the number off the date-bearing ID check, so a
        // passport number is accepted.
        add.findViewById(R.id.flight_passenger_update_idstyle_choose).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // 护照
        type(add, R.id.flight_passenger_update_id_num_edit, "E12345678");
        add.findViewById(R.id.flight_passenger_add_child_borndate_choose).performClick();
        // Born five years ago today but still marked as an adult, so the save is refused until the
        // child button is chosen.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -5);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        add.findViewById(R.id.flight_passenger_update_sure).performClick();
        assertEquals("请确保登机人为成人!", toast()); // five years old, booked as an adult
        add.findViewById(R.id.flight_passenger_add_radioBtn_child).performClick();
        add.findViewById(R.id.flight_passenger_update_sure).performClick();
        waitFor("child saved", add::isFinishing);
        giveResult(list, add);
        waitFor("child listed", () -> checkBox(list, 1).isShown());
        // The second row carries the child marker.
        assertEquals("(儿童)", text(list, R.id.flight_passenger_list_checkedTextView_style_two));
        list.findViewById(R.id.flight_passenger_list_sure).performClick();
        // Confirming with nothing ticked, then with only the child ticked, gives two different
        // prompts: a child cannot be chosen without an adult.
        assertEquals(list.getString(R.string.flight_passenger_list_sure_no_passenger_prompt), toast());
        checkBox(list, 1).setChecked(true);
        list.findViewById(R.id.flight_passenger_list_sure).performClick();
        assertEquals(list.getString(R.string.flight_passenger_list_sure_no_adult_prompt), toast());
        // Tapping the first row's layout opens the change screen, filled in with that passenger.
        list.findViewById(R.id.flight_passenger_list_layout_one).performClick(); // change 张三
        final PassengerAddOrChangeActivity change = next(list, PassengerAddOrChangeActivity.class);
        assertEquals("张三", text(change, R.id.flight_passenger_update_name_edit));
        type(change, R.id.flight_passenger_update_name_edit, "张三丰");
        change.findViewById(R.id.flight_passenger_update_sure).performClick();
        waitFor("changed", change::isFinishing);
        giveResult(list, change);
        waitFor("renamed", () -> text(list, R.id.flight_passenger_list_checkedTextView_name_one).equals("张三丰"));
        checkBox(list, 1).setChecked(true); // delete the child
        list.findViewById(R.id.flight_passenger_list_delete).performClick();
        // Accepting the delete dialog; afterwards only row 0 remains shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> !checkBox(list, 1).isShown() && checkBox(list, 0).isShown());
        choose(form, list, 0);
        // The form lists the chosen passenger under the new name with the adult marker.
        assertEquals("姓名：张三丰(成人)", ((TextView) ((ListView) form.findViewById(R.id.customer_info_list)).getAdapter()
                .getView(0, null, null).findViewById(R.id.flight_customer_name)).getText().toString());
    }

    /** B5: a mailed itinerary to a new address, its area from the region lists (cached), changed, then deleted. */
    @Test
    public void deliveryAddressAddChangeDelete() throws Exception {
        final FlightOrderFormActivity form = order(search("上海", "北京", false), 0, 0);
        choose(form, passengers(form, "张三", ID1), 0);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(2); // 蓝鲸免费配送
        // Runs queued looper work, so the selection takes effect before the address button is
        // used.
        idle();
        form.findViewById(R.id.change_send_address).performClick();
        final ChangeReceivingAddressActivity addresses = next(form, ChangeReceivingAddressActivity.class);
        waitFor("address list", () -> addresses.findViewById(R.id.newAddressButton).isShown());
        // Confirming before any address has been chosen only gives a prompt.
        addresses.findViewById(R.id.confirmAddressTextView).performClick();
        assertEquals(addresses.getString(R.string.flight_address_choose_address_prompt), toast());
        addresses.findViewById(R.id.newAddressButton).performClick();
        final EditReceivingAddressActivity edit = next(addresses, EditReceivingAddressActivity.class);
        type(edit, R.id.receiver_name, "王五");
        type(edit, R.id.receiver_phonenumber, "13812345678");
        type(edit, R.id.address_edittext_id, "中山路1号");
        // Saving without an area is refused.
        edit.findViewById(R.id.head_finish_button).performClick();
        assertEquals(edit.getString(R.string.flight_address_choose_area_prompt), toast());
        for (int round = 0; round < 2; round++) { // province, city, district, street; then again from SQLite
            edit.findViewById(R.id.selectDetailAddressTextView).performClick();
            final AreaActivity area = next(edit, AreaActivity.class);
            final ListView items = (ListView) area.findViewById(R.id.item_list);
            // The area screen opens on the districts of the last choice, so the test waits for
            // them before going back to provinces.
            waitFor("last city's districts", () -> items.getAdapter().getCount() > 0);
            // Log size before the round; in the second round it must not grow, so every region
            // list has to come from local storage.
            int asked = server.requestLog().size();
            area.findViewById(R.id.btn_province).performClick();
            waitFor("provinces", () -> items.getAdapter().getCount() > 0);
            // Choosing a city before a province is refused with a toast.
            area.findViewById(R.id.btn_city).performClick();
            assertEquals(area.getString(R.string.chooseYourProvince), toast());
            // Each level's list loads after the previous pick; the row with a text view equal to
            // the name is clicked.
            for (final String pick : new String[] {"江苏", "南京市", "玄武区", "梅园街道"}) {
                waitFor(pick, () -> items.getAdapter().getCount() > 0);
                for (int i = 0; i < items.getAdapter().getCount(); i++) {
                    View row = items.getAdapter().getView(i, null, items);
                    if (views(row).stream().anyMatch(v -> v instanceof TextView && pick.equals(((TextView) v).getText().toString()))) {
                        row.performClick();
                        break;
                    }
                }
            }
            // Hands the area screen's result back to the edit screen.
            giveResult(edit, area);
            if (round == 1) {
                assertEquals(server.requestLog().toString(), asked, server.requestLog().size());
            }
        }
        assertEquals("江苏南京市玄武区梅园街道", text(edit, R.id.selectDetailAddressTextView));
        edit.findViewById(R.id.head_finish_button).performClick();
        waitFor("address saved", edit::isFinishing);
        giveResult(addresses, edit);
        // Selects the newly saved address as the one to modify.
        tapRow((ListView) addresses.findViewById(R.id.order_listview), 0);
        addresses.findViewById(R.id.modifyAddressButton).performClick();
        final EditReceivingAddressActivity change = next(addresses, EditReceivingAddressActivity.class);
        assertEquals("王五", text(change, R.id.receiver_name));
        type(change, R.id.address_edittext_id, "中山路2号");
        change.findViewById(R.id.head_finish_button).performClick();
        waitFor("address changed", change::isFinishing);
        giveResult(addresses, change);
        addresses.findViewById(R.id.confirmAddressTextView).performClick();
        // Passes the confirmed address back to the form, which then shows the receiver and the
        // full address including the street.
        giveResult(form, addresses);
        assertEquals("王五", text(form, R.id.send_customer));
        assertEquals("江苏南京市玄武区梅园街道中山路2号", text(form, R.id.send_address));
        form.findViewById(R.id.change_send_address).performClick(); // the list now holds it: delete it
        final ChangeReceivingAddressActivity again = next(form, ChangeReceivingAddressActivity.class);
        waitFor("saved address listed", () -> ((ListView) again.findViewById(R.id.order_listview)).getAdapter() != null);
        tapRow((ListView) again.findViewById(R.id.order_listview), 0);
        again.findViewById(R.id.deleteAddressTextView).performClick();
        // The delete answer arrives later, so the toast is polled until it matches the success
        // prompt.
        waitFor("deleted", () -> again.getString(R.string.flight_address_delete_success_prompt).equals(toast()));
        // The order still submits after its delivery address has been deleted from the list.
        contact(form, "李四", "13912345678");
        waitFor("pay screen", () -> shadowOf(form).peekNextStartedActivity() != null);
    }
}
