/*
 * Drives the flight payment and order screens end to end under Robolectric. placeOrder books a
 * one-way, one-adult trip through search and the order form and returns the pay-mode screen, which
 * both the payment test and the order-list test start from. Each test moves between screens by
 * clicking views and taking the started activity with next. It then checks toasts, dialogs, and
 * the order state and balance the server records. The server's payment switch is turned on only
 * inside a try block and is always turned off again, because the other tests expect payments to
 * come back unpaid. The last test starts screens directly with the intent extras their code reads.
 */
package com.mivaro.mobile.travel.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.*;
import com.mivaro.mobile.travel.ui.hotelflight.order.HotelFlightOrderActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FlightPayTest extends FlightCase {

    /** A one-way 上海-北京 order for one adult, through the form: its pay screen. */
    FlightSelectPayModeActivity placeOrder() throws Exception {
        // order(list, 0, 0) takes the first flight and first cabin of the result list, and the
        // form then gets one passenger and a contact before it can move on.
        final FlightOrderFormActivity form = order(search("上海", "北京", false), 0, 0);
        choose(form, passengers(form, "张三", FlightOrderTest.ID1), 0);
        FlightOrderTest.contact(form, "李四", "13912345678");
        // The launch of the pay screen is waited for because next needs a started intent to build
        // the screen from, and the launch does not follow the contact entry at once.
        waitFor("pay screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        return next(form, FlightSelectPayModeActivity.class);
    }

    /**
     * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so row
     * indexes here skip the headers. If the list has neither, its adapter is not wrapped and the
     * cast throws ClassCastException.
     */
    static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** B6: UnionPay and the wallet answer unpaid and the screens say so; once paid, the success screen. */
    @Test
    public void payByUnionPayAndWallet() throws Exception {
        final FlightSelectPayModeActivity pay = placeOrder();
        // The order id arrives as an int extra and is turned into the string key that orderState
        // on the server is queried with.
        String orderId = String.valueOf(pay.getIntent().getIntExtra("ordersId", 0));
        pay.findViewById(R.id.flight_paymode_relative_union_pay).performClick();
        waitFor("UnionPay plugin", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // The UnionPay plugin screen is run and its result handed back to the pay screen. Payments
        // are still off, so the pay screen reports failure in a toast.
        giveResult(pay, next(pay, PayActivity.class));
        assertEquals(" 支付失败！ ", toast());
        pay.findViewById(R.id.flight_paymode_relative_yfb).performClick();
        final FlightYFBPaymentActivity wallet = next(pay, FlightYFBPaymentActivity.class);
        // The wallet shows 5000.00 before any payment, and the balance check after paying is
        // measured from this figure.
        waitFor("balance", () -> text(wallet, R.id.flight_yfb_pay_balance_value).contains("5000.00"));
        wallet.findViewById(R.id.flight_yfb_pay_button).performClick();
        // An empty password is refused on the screen with a toast, before anything is sent.
        assertEquals(wallet.getString(R.string.flight_epp_pay_password_is_empty_prompt), toast());
        type(wallet, R.id.flight_yfb_password, "wrong1");
        wallet.findViewById(R.id.flight_yfb_pay_button).performClick();
        // A wrong password brings up a dialog that counts failed tries, here the first.
        waitFor("wrong password", () -> dialogText().contains("输错1次"));
        type(wallet, R.id.flight_yfb_password, "abc123");
        wallet.findViewById(R.id.flight_yfb_pay_button).performClick();
        // The right password still comes back unpaid while payments are off, and the check below
        // shows the order left pending.
        waitFor("unpaid", () -> dialogText().equals("对不起，本次支付失败！"));
        assertEquals("pending", server.orderState(orderId));
        // Payments are switched on only around this one attempt. The finally block turns them off
        // even if the wait times out, so later tests still get unpaid answers.
        server.setPaymentsSucceed(true);
        try {
            wallet.findViewById(R.id.flight_yfb_pay_button).performClick();
            waitFor("paid", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        } finally {
            server.setPaymentsSucceed(false);
        }
        assertEquals("paid", server.orderState(orderId));
        // The wallet was charged the order total: 5000.00 minus 1090.00, the sum the order list
        // shows for this trip, leaves 3910.00.
        assertEquals("3910.00", server.balance(phone));
        FlightPaySuccessActivity success = next(wallet, FlightPaySuccessActivity.class);
        success.findViewById(R.id.flight_pay_success_btn_order).performClick();
        final FlightOrderDetailActivity detail = next(success, FlightOrderDetailActivity.class);
        // statusRemark stays null until the detail has loaded, so the wait guards the assertion on
        // it.
        waitFor("order detail", () -> detail.statusRemark != null);
        assertEquals("已支付", detail.statusRemark);
    }

    /** B7: my flight orders from the home screen, a row's detail, and cancelling with its confirmation. */
    @Test
    public void orderListDetailAndCancel() throws Exception {
        // The order is placed only so the list has a row, and the returned pay screen is not used.
        placeOrder();
        HotelFlightActivity home = Robolectric.buildActivity(HotelFlightActivity.class).setup().get();
        home.findViewById(R.id.my_order_view).performClick();
        HotelFlightOrderActivity orders = next(home, HotelFlightOrderActivity.class);
        orders.findViewById(R.id.flight_order_layout).performClick();
        final FlightOrderListActivity list = next(orders, FlightOrderListActivity.class);
        final ListView lv = (ListView) list.findViewById(R.id.flight_order_listview);
        // The adapter is null until the list is first filled, so it is checked before rows unwraps
        // it.
        waitFor("orders", () -> lv.getAdapter() != null && rows(lv).getCount() > 0);
        // getView with a null convertView builds a fresh row object. The cancel button clicked
        // further down belongs to this same object.
        View row = rows(lv).getView(0, null, lv);
        assertEquals("上海--北京/单程", ((TextView) row.findViewById(R.id.flight_voyage)).getText().toString());
        assertEquals("1090.0", ((TextView) row.findViewById(R.id.flight_payment_sum)).getText().toString());
        assertEquals("等待付款", ((TextView) row.findViewById(R.id.flight_order_state)).getText().toString());
        final String orderId = ((TextView) row.findViewById(R.id.flight_orderNo)).getText().toString();
        row.performClick();
        final FlightOrderDetailActivity detail = next(list, FlightOrderDetailActivity.class);
        waitFor("order detail", () -> detail.statusRemark != null);
        assertEquals("李四", detail.contactName);
        // Cancelling starts from the list row, not from the detail screen, and opens the
        // confirmation dialog first.
        row.findViewById(R.id.flight_order_cancel).performClick();
        assertEquals("尊敬的顾客，确定取消订单！", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick(); // 取消: nothing happens
        assertEquals("pending", server.orderState(orderId));
        row.findViewById(R.id.flight_order_cancel).performClick();
        // button1 confirms the cancel, and only then does the server move the order to cancelled.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        waitFor("cancelled", () -> "订单取消成功！".equals(toast()));
        assertEquals("cancelled", server.orderState(orderId));
        // After a cancel the list reloads. The first row is rebuilt on each check until it shows
        // the cancelled state.
        waitFor("reloaded", () -> rows(lv).getCount() > 0 && ((TextView) rows(lv).getView(0, null, lv)
                .findViewById(R.id.flight_order_state)).getText().toString().equals("已取消"));
        // A cancelled order has its pay button hidden.
        assertEquals(View.GONE, rows(lv).getView(0, null, lv).findViewById(R.id.flight_order_pay).getVisibility());
    }

    /** Declared screens nothing opens: started with the extras their code reads, they do their job. */
    @Test
    public void screensNothingOpens() throws Exception {
        // Only the two extras the rule screen reads are set: the flag and the rule code. The
        // refund rule text comes back from the server for that code.
        final FlightRuleActivity rule = Robolectric.buildActivity(FlightRuleActivity.class, new Intent()
                .putExtra("mFlag", "OrderFillRule").putExtra("ruleCode", "MU|Y")).setup().get();
        waitFor("rules", () -> text(rule, R.id.refundRule).startsWith("起飞前退票收取票面价15%"));
        CustomCalendarActivity calendar = Robolectric.buildActivity(CustomCalendarActivity.class, new Intent()
                .putExtra("from", "flight").putExtra("tag", 1)).setup().get();
        GridView days = (GridView) calendar.findViewById(R.id.calendar);
        // Days are clicked from the last cell backwards until one is accepted and the calendar
        // finishes. Cells that cannot be picked leave it open, and the loop stops at index 0
        // either way.
        for (int i = days.getAdapter().getCount() - 1; !calendar.isFinishing() && i >= 0; i--) {
            days.performItemClick(days.getAdapter().getView(i, null, days), i, i);
        }
        // The chosen date comes back in the result intent in yyyy/MM/dd form.
        assertTrue(shadowOf(calendar).getResultIntent().getStringExtra("date").matches("\\d{4}/\\d\\d/\\d\\d"));
        FlightMyTicketOrderActivity mine = Robolectric.buildActivity(FlightMyTicketOrderActivity.class).setup().get();
        mine.findViewById(R.id.flight_order_center_item01).performClick();
        // This entry starts no activity, so no next intent is queued.
        assertEquals(null, shadowOf(mine).getNextStartedActivity());
        FlightQuickPayActivity quick = Robolectric.buildActivity(FlightQuickPayActivity.class, new Intent()
                .putExtra("ordersId", 42).putExtra("payUrl", server.baseUrl() + "quickPay.htm")).setup().get();
        WebView web = (WebView) quick.findViewById(R.id.quickpay_webview);
        // The web view's client is handed a flightOrder.htm link directly. It starts a screen with
        // the order id, which went in as the int 42 and comes out as the string "42".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "flightOrder.htm");
        assertEquals("42", shadowOf(quick).getNextStartedActivity().getStringExtra("orderId"));
    }
}
