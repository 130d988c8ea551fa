/*
 * Tests group-buy payment, the group-buy order list with cancel and pay, coupon refunds, and the
 * my-orders hub. It reuses GroupBuyDealsTest's static helpers for lists, deals and log-on. Every
 * test first logs a new user on through the hub's group-buy entry, which stores the phone used for
 * balance checks. After that, order goes from the deal list to the pay screen without meeting the
 * log-on screen again. payByWallet completes a payment once the server has been set to accept it,
 * and the payment switch is reset after each test so paid answers never carry into the next one.
 */
package com.mivaro.mobile.travel.groupbuy;

import static com.mivaro.mobile.travel.groupbuy.GroupBuyDealsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightOrderListActivity;
import com.mivaro.mobile.travel.ui.hotelflight.groupbuy.*;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.HotelOrderCenterActivity;
import com.mivaro.mobile.travel.ui.hotelflight.order.*;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group-buy payment (E4), my group-buy orders with cancel and pay (E5), refunds (E6) and the "my orders" hub. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrdersTest extends StandInCase {

    /**
     * Set by logOnToOrders; the wallet balance is looked up by this phone.
     */
    private String phone;

    @Before
    public void freshDevice() {
        // Shares the device reset with GroupBuyDealsTest, so both classes start from the same
        // state.
        new GroupBuyDealsTest().freshDevice();
    }

    @After
    public void unpaid() {
        // Tests that switch payments on leave them on. This puts the server back to unpaid
        // answers, even after a failed test.
        server.setPaymentsSucceed(false);
    }

    /**
     * Each call builds a new home screen and opens a fresh hub from it.
     */
    private static HotelFlightOrderActivity hub() throws Exception {
        HotelFlightActivity home = Robolectric.buildActivity(HotelFlightActivity.class).setup().get();
        home.findViewById(R.id.my_order_view).performClick();
        return next(home, HotelFlightOrderActivity.class);
    }

    /** A new user opens the group-buy orders from the hub; its log-on gate comes first. */
    private GroupOrderListActivity logOnToOrders() throws Exception {
        HotelFlightOrderActivity hub = hub();
        hub.findViewById(R.id.groupbuy_order_layout).performClick();
        phone = newPhone();
        // The hub's group-buy entry is gated, so the log-on screen opens first and the order list
        // follows it.
        return GroupBuyDealsTest.logOn(hub, phone, GroupOrderListActivity.class);
    }

    /** Orders qty of a Beijing deal (travel tab column 1 or 2, else the first hotel deal); returns the pay screen. */
    private static GroupSelectPayModeActivity order(int travelColumn, String qty) throws Exception {
        // A user must already be logged on. Otherwise the buy button leads to the log-on screen,
        // and next finds no order form.
        HotelGroupListActivity list = openDeals();
        ListView lv = (ListView) list.findViewById(R.id.hotel_group_list_listview);
        waitColumn(lv, R.id.hotel_normal_group_hotelname, "国贸商务酒店 商务大床房一晚", "胡同客栈 双床房一晚");
        if (travelColumn > 0) {
            list.findViewById(R.id.btnSelectedTravel).performClick();
            // After switching to the travel tab the list is waited for again, so the row taken
            // below is a travel row.
            waitColumn(lv, R.id.goodsname01, "【北京】长城一日游");
        }
        // On the travel tab, layout01 and layout02 are the two deals laid side by side in this
        // row.
        View row = lv.getAdapter().getView(1, null, lv);
        (travelColumn == 0 ? row : row.findViewById(travelColumn == 1 ? R.id.layout01 : R.id.layout02)).performClick();
        HotelGroupDetailActivity detail = next(list, HotelGroupDetailActivity.class);
        waitFor("deal", () -> detail.findViewById(R.id.btnBuy).isEnabled());
        detail.findViewById(R.id.btnBuy).performClick();
        GroupOrderFillActivity fill = next(detail, GroupOrderFillActivity.class);
        type(fill, R.id.group_order_fill_number, qty);
        fill.findViewById(R.id.submit).performClick();
        return next(fill, GroupSelectPayModeActivity.class);
    }

    /** Pays by wallet (the test has set payments to succeed) and opens the order from the success screen. */
    private static GroupOrderDetailActivity payByWallet(GroupSelectPayModeActivity mode) throws Exception {
        // The password typed is the one logOn gives each new user.
        mode.findViewById(R.id.group_paymode_yfb_relative).performClick();
        GroupYFBPayActivity yfb = next(mode, GroupYFBPayActivity.class);
        type(yfb, R.id.flight_yfb_password, "abc12345");
        yfb.findViewById(R.id.flight_yfb_pay_button).performClick();
        // Payments must already be switched on; otherwise the wallet answers unpaid and no success
        // screen is started.
        GroupPaySuccessActivity done = next(yfb, GroupPaySuccessActivity.class);
        assertEquals("paid", server.orderState(done.getIntent().getStringExtra("orderId")));
        done.findViewById(R.id.group_pay_success_btn_order).performClick();
        GroupOrderDetailActivity detail = next(done, GroupOrderDetailActivity.class);
        // The detail shows the paid state only once it has loaded.
        waitFor("paid order", () -> "已付款".equals(text(detail, R.id.group_order_state_show)));
        return detail;
    }

    private static Dialog dialogSaying(String message) throws Exception {
        // Checks the latest dialog, since confirmation and notice dialogs follow one another. The
        // prefix match allows extra text after the message.
        waitFor(message, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message).startsWith(message));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void hubOpensEachOrderListBehindLogon() throws Exception {
        // Logs on first. After that the hub opens the hotel and flight lists straight away, and
        // getNextStartedActivity consumes each launch.
        logOnToOrders();
        HotelFlightOrderActivity hub = hub();
        hub.findViewById(R.id.hotel_order_layout).performClick();
        assertEquals(HotelOrderCenterActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.flight_order_layout).performClick();
        assertEquals(FlightOrderListActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletAndUnionPayAnswerUnpaidUntilTheWalletPays() throws Exception {
        logOnToOrders();
        GroupSelectPayModeActivity mode = order(1, "2");
        String orderId = mode.getIntent().getStringExtra("orderId");
        // Two units of the first travel deal at 158.00 each: 316.00.
        assertEquals("￥316.00", text(mode, R.id.group_price));

        mode.findViewById(R.id.group_paymode_unionpay_relative).performClick();
        waitFor("UnionPay plugin", () -> shadowOf(mode).peekNextStartedActivity() != null);
        Intent toPlugin = shadowOf(mode).getNextStartedActivity();
        // The plugin screen is built from the intent the pay screen launched. Its result is fed
        // back through receiveResult, as on returning from it.
        PayActivity plugin = Robolectric.buildActivity(PayActivity.class, toPlugin).setup().get();
        shadowOf(mode).receiveResult(toPlugin, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" 支付失败！ ", shadowOf(result).getMessage().toString());
        // Confirming the failure alert takes the user to the order list.
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(mode, GroupOrderListActivity.class);

        mode.findViewById(R.id.group_paymode_yfb_relative).performClick();
        GroupYFBPayActivity yfb = next(mode, GroupYFBPayActivity.class);
        // The wallet starts at 5000.00, and the balance check after payment is measured from it.
        waitFor("balance", () -> "￥5000.00".equals(text(yfb, R.id.flight_yfb_pay_balance_value)));
        yfb.findViewById(R.id.flight_yfb_pay_button).performClick();
        assertEquals("您好，易付宝支付密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(yfb, R.id.flight_yfb_password, "wrong123");
        yfb.findViewById(R.id.flight_yfb_pay_button).performClick();
        // A wrong password is refused, and the toast counts the failed tries.
        waitFor("refused", () -> ShadowToast.getTextOfLatestToast().startsWith("您的易付宝密码已经输错1次"));
        type(yfb, R.id.flight_yfb_password, "abc12345");
        yfb.findViewById(R.id.flight_yfb_pay_button).performClick();
        // The right password still answers unpaid while payments are off, and the order stays
        // pending.
        waitFor("unpaid", () -> "订单支付失败，请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pending", server.orderState(orderId));

        server.setPaymentsSucceed(true);
        // Payment marks the order paid and opens its detail. 5000.00 − 316.00 leaves 4684.00 in
        // the wallet.
        assertEquals(orderId, text(payByWallet(mode), R.id.group_order_id_show));
        assertEquals("4684.00", server.balance(phone));
        // Paying an already paid order again is refused with a toast.
        mode.findViewById(R.id.group_paymode_unionpay_relative).performClick();
        waitFor("paid twice", () -> "订单已支付成功，重复支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myOrdersCancelWithConfirmationAndPay() throws Exception {
        logOnToOrders();
        // Two hotel orders, of 1 and 2 units, each starting from the deal list.
        String first = order(0, "1").getIntent().getStringExtra("orderId");
        String second = order(0, "2").getIntent().getStringExtra("orderId");
        HotelFlightOrderActivity hub = hub();
        hub.findViewById(R.id.groupbuy_order_layout).performClick();
        GroupOrderListActivity orders = next(hub, GroupOrderListActivity.class);
        ListView lv = (ListView) orders.findViewById(R.id.group_order_listview);
        // The list shows the newest order first, so the second order heads it.
        waitColumn(lv, R.id.group_order_id, second, first);
        waitColumn(lv, R.id.group_order_state, "等待付款", "等待付款");

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.cancel_order_button).performClick();
        // button2 dismisses the confirmation and the order stays pending; button1 below confirms,
        // and the server cancels the order.
        dialogSaying("尊敬的顾客，确定取消订单！").findViewById(R.id.button2).performClick();
        assertEquals("pending", server.orderState(second));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.cancel_order_button).performClick();
        dialogSaying("尊敬的顾客，确定取消订单！").findViewById(R.id.button1).performClick();
        waitFor("cancelled", () -> "订单取消成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled order keeps its place at the top and shows its new state.
        waitColumn(lv, R.id.group_order_state, "订单取消", "等待付款");
        assertEquals("cancelled", server.orderState(second));

        // the status drawer: only the orders waiting for payment; pay one from the list
        orders.findViewById(R.id.btn_screen).performClick();
        ListView statuses = (ListView) orders.getWindow().getDecorView().findViewById(R.id.statuslistview);
        // Position 1 of the status list is the waiting-for-payment filter.
        statuses.getAdapter().getView(1, null, statuses).performClick();
        waitColumn(lv, R.id.group_order_id, first);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.pay_order_button).performClick();
        GroupSelectPayModeActivity pay = next(orders, GroupSelectPayModeActivity.class);
        // The pay screen shows the single unit's price, 399.00.
        assertEquals("￥399.00", text(pay, R.id.group_price));
        server.setPaymentsSucceed(true);
        GroupOrderDetailActivity detail = payByWallet(pay);
        // For a hotel deal the store entry opens the shop list, whose first shop is the deal's
        // hotel.
        detail.findViewById(R.id.group_store_info).performClick();
        GroupShopDetailActivity shops = next(detail, GroupShopDetailActivity.class);
        assertEquals("国贸商务酒店", column((ListView) shops.findViewById(R.id.group_hotel_listview), R.id.group_hotel_name_show).get(0));
    }

    @Test
    public void refundPickedCouponsOrACount() throws Exception {
        logOnToOrders();
        server.setPaymentsSucceed(true);
        // Six units of the first travel deal give six coupons, all in effect once paid.
        GroupOrderDetailActivity detail = payByWallet(order(1, "6"));
        String orderId = text(detail, R.id.group_order_id_show);
        detail.findViewById(R.id.group_ticket_info).performClick();
        GroupTicketDetailActivity tickets = next(detail, GroupTicketDetailActivity.class);
        assertEquals("[已生效, 已生效, 已生效, 已生效, 已生效, 已生效]",
                column((ListView) tickets.findViewById(R.id.group_ticket_listview), R.id.group_ticket_state_show).toString());
        // For this travel deal the store entry opens a web page for product G2001 instead of a
        // shop list.
        detail.findViewById(R.id.group_store_info).performClick();
        WebViewGroupDetails page = next(detail, WebViewGroupDetails.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.goodsDetailWebView)).getLastLoadedUrl().endsWith("snProId=G2001"));

        detail.findViewById(R.id.group_order_refund).performClick();
        GroupOrderRefundActivity refund = next(detail, GroupOrderRefundActivity.class);
        ListView lv = (ListView) refund.findViewById(R.id.group_refund_listview);
        // Refunding with no coupon checked is refused.
        refund.findViewById(R.id.group_refund_button).performClick();
        assertEquals("请选择团购券！", ShadowToast.getTextOfLatestToast());
        CheckBox[] coupons = new CheckBox[6];
        for (int i = 0; i < 6; i++) {
            coupons[i] = (CheckBox) lv.getAdapter().getView(i, null, lv).findViewById(R.id.group_refund_checkbox);
            coupons[i].setChecked(true);
        }
        // All six coupons checked is refused as well.
        refund.findViewById(R.id.group_refund_button).performClick();
        assertEquals("请选择少于五张团购券！", ShadowToast.getTextOfLatestToast());
        // Leaves coupons 0 and 1 checked, which passes.
        for (int i = 2; i < 6; i++) {
            coupons[i].setChecked(false);
        }
        refund.findViewById(R.id.group_refund_button).performClick();
        GroupOrderRefundDialogActivity ask = next(refund, GroupOrderRefundDialogActivity.class);
        assertEquals("2", text(ask, R.id.order_refund_count));
        // Two coupons at 158.00 each: 316.00.
        assertEquals("316.00", text(ask, R.id.order_refund_money));
        ((Spinner) ask.findViewById(R.id.spinner)).setSelection(2);
        confirmRefund(ask, orderId);

        // a one-code order is refunded by a count of its unused units, at most five
        detail = payByWallet(order(2, "6"));
        detail.findViewById(R.id.group_order_refund).performClick();
        refund = next(detail, GroupOrderRefundActivity.class);
        lv = (ListView) refund.findViewById(R.id.group_refund_listview);
        // This order shows one row with its unused count, 6, rather than one row per coupon, and
        // the refund goes ahead with nothing checked.
        assertEquals("6", text(lv.getAdapter().getView(0, null, lv), R.id.group_ticket_notused_show));
        refund.findViewById(R.id.group_refund_button).performClick();
        ask = next(refund, GroupOrderRefundDialogActivity.class);
        // A count over five is refused with a toast and put back to 1.
        type(ask, R.id.order_refund_count, "6");
        assertEquals("最多可退五张券！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(ask, R.id.order_refund_count));
        type(ask, R.id.order_refund_count, "3");
        // Three units refund 180.00, so each is worth 60.00.
        assertEquals("180.00", text(ask, R.id.order_refund_money));
        confirmRefund(ask, text(detail, R.id.group_order_id_show));
    }

    /** Confirms the refund dialog; the stand-in records it and the order shows it. */
    private static void confirmRefund(GroupOrderRefundDialogActivity ask, String orderId) throws Exception {
        // Runs queued main-looper work, such as the spinner's selection callback, before the
        // confirm button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ask.findViewById(R.id.order_refund_confirm_button).performClick();
        // Two dialogs follow in order: the confirmation, then the notice that the refund was
        // requested. Each is accepted with button1.
        dialogSaying("您确定要退款吗？").findViewById(R.id.button1).performClick();
        dialogSaying("尊敬的用户,您的团购券已申请退款").findViewById(R.id.button1).performClick();
        GroupOrderDetailActivity after = next(ask, GroupOrderDetailActivity.class);
        // The order detail opened afterwards shows the refunding state, matching the server's
        // record.
        waitFor("refunding", () -> "退款中".equals(text(after, R.id.group_order_state_show)));
        assertEquals("refunding", server.orderState(orderId));
    }
}
