/*
 * Tests the group-buy deal screens: deals by city, tab and sort, the located city, keyword search
 * with saved history, and a deal's detail pages, sharing and ordering once logged on. column and
 * waitColumn read one text view from each row the adapter builds and compare the texts in order.
 * GroupOrdersTest reuses these helpers, along with openDeals and logOn. A TravelConfig is made
 * before each test and the location is cleared after it, so each test starts with no located city.
 * Ordering needs a logged-on user, so the buy button first leads through the log-on screen.
 */
package com.mivaro.mobile.travel.groupbuy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.groupbuy.*;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Group-buy deals (E1-E3): browse by city, tab and sort, search with history, deal detail, share and order. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyDealsTest extends StandInCase {

    @Before
    public void freshDevice() {
        // Runs before every test here and is also called by GroupOrdersTest, so a change here
        // affects both classes.
        new TravelConfig();
    }

    @After
    public void noLocation() {
        // Only locatedCityOpensWithItsDeals sets a location. Clearing it here means the other
        // tests start with nothing located, whatever order they run in.
        LocationClient.setStandInLocation(null);
    }

    /** The non-empty texts of view id in the rows the list's adapter builds. */
    static List<String> column(ListView lv, int id) {
        // Each row is built fresh by getView with a null convertView. Rows without the view, or
        // with empty text in it, are left out rather than adding empty entries.
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (row != null && row.findViewById(id) != null && text(row, id).length() > 0) {
                out.add(text(row, id));
            }
        }
        return out;
    }

    static void waitColumn(ListView lv, int id, String... expected) throws Exception {
        // The adapter is null until the list is first filled. The match is exact and ordered, so
        // the wait ends only when the rows hold exactly the expected texts.
        waitFor("rows " + Arrays.asList(expected), () -> lv.getAdapter() != null && column(lv, id).equals(Arrays.asList(expected)));
    }

    static HotelGroupListActivity openDeals() throws Exception {
        HotelFlightActivity home = Robolectric.buildActivity(HotelFlightActivity.class).setup().get();
        home.findViewById(R.id.businessTravel_groupbuy).performClick();
        return next(home, HotelGroupListActivity.class);
    }

    /** A new user logs on in the screen the gate opened; returns the screen the gate was guarding. */
    static <T extends Activity> T logOn(Activity gate, String phone, Class<T> target) throws Exception {
        // Each new user gets the same fixed password, which payByWallet in GroupOrdersTest also
        // types as the wallet password.
        server.addUser(phone, "abc12345");
        LogonActivity logon = next(gate, LogonActivity.class);
        // Calls the other logOn overload, which takes the password as text. Once log-on succeeds,
        // the log-on screen starts the guarded screen.
        logOn(logon, phone, "abc12345");
        return next(logon, target);
    }

    /** Taps an entry of the city drawer ("+" located city, "-" hot city, else initial letter). */
    private static void pickCity(Activity a, String entry) {
        ListView drawer = drawerList(a.getWindow().getDecorView());
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Entries are matched by equals on the adapter's item, so the marker and the city name
            // must both be given, for example "-南京" for a hot city.
            if (entry.equals(drawer.getAdapter().getItem(i))) {
                // The click passes no view. The main looper is run at once so the list's reload
                // has started before the caller checks.
                drawer.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing entry fails the test with its text, rather than leaving a different city
        // selected.
        fail("no city entry " + entry);
    }

    private static ListView drawerList(View v) {
        // The drawer's list is taken to be the first ListView without an id, found depth first in
        // child order; the loop stops at the first hit. A null result makes pickCity throw
        // NullPointerException.
        if (v instanceof ListView && v.getId() == View.NO_ID) {
            return (ListView) v;
        }
        ListView found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = drawerList(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }

    @Test
    public void browseDealsByCityTabAndSort() throws Exception {
        HotelGroupListActivity list = openDeals();
        ListView lv = (ListView) list.findViewById(R.id.hotel_group_list_listview);
        // nothing located: Beijing's hotel deals, most sold first, with their pictures
        waitColumn(lv, R.id.hotel_normal_group_hotelname, "国贸商务酒店 商务大床房一晚", "胡同客栈 双床房一晚");
        assertEquals("北京", text(list, R.id.hotel_group_list_btn_city));
        // The row's picture is requested from the server, and the request log shows it.
        waitFor("row picture", () -> server.requestLog().contains("GET G1002_s.png"));

        // With no location, the located entry holds a notice instead of a city. Picking it is
        // refused with a toast, and Beijing stays selected.
        pickCity(list, "+未能获取所在城市信息");
        assertEquals("请选择有效城市名！", ShadowToast.getTextOfLatestToast());
        pickCity(list, "-南京");
        waitColumn(lv, R.id.hotel_normal_group_hotelname, "鼓楼快捷酒店 标准间一晚");
        assertEquals("南京", text(list, R.id.hotel_group_list_btn_city));

        // A city listed under a letter carries that letter as its prefix.
        pickCity(list, "B北京");
        // The travel tab places two deals in each row, read through goodsname01 and goodsname02.
        list.findViewById(R.id.btnSelectedTravel).performClick();
        waitColumn(lv, R.id.goodsname01, "【北京】长城一日游");
        assertEquals(Arrays.asList("【北京】颐和园多次游园票"), column(lv, R.id.goodsname02));
        // Each tap on the price sort flips the order: the first tap puts the park ticket first,
        // the second puts the tour back first.
        list.findViewById(R.id.llSortByPrice).performClick();
        waitColumn(lv, R.id.goodsname01, "【北京】颐和园多次游园票");
        list.findViewById(R.id.llSortByPrice).performClick();
        waitColumn(lv, R.id.goodsname01, "【北京】长城一日游");
        list.findViewById(R.id.llSortBySale).performClick();
        // Choosing the sales sort greys the price button's text.
        assertEquals(list.getResources().getColor(R.color.graycolor), ((TextView) list.findViewById(R.id.btnSortByPrice)).getCurrentTextColor());
        waitColumn(lv, R.id.goodsname01, "【北京】颐和园多次游园票");
    }

    @Test
    public void locatedCityOpensWithItsDeals() throws Exception {
        // The location's city name carries a suffix that the city button drops.
        LocationClient.setStandInLocation(new BDLocation(32.06, 118.79, "南京市"));
        HotelGroupListActivity list = openDeals();
        waitColumn((ListView) list.findViewById(R.id.hotel_group_list_listview), R.id.hotel_normal_group_hotelname, "鼓楼快捷酒店 标准间一晚");
        assertEquals("南京", text(list, R.id.hotel_group_list_btn_city));
    }

    @Test
    public void searchDealsKeepsAndClearsHistory() throws Exception {
        HotelGroupListActivity list = openDeals();
        list.findViewById(R.id.btn_goSearchHotelGroup).performClick();
        HotelGroupSearchListActivity search = next(list, HotelGroupSearchListActivity.class);
        // An empty keyword is refused with a toast.
        search.findViewById(R.id.search_button).performClick();
        assertEquals("请输入团购搜索关键字", ShadowToast.getTextOfLatestToast());
        // Each pair is a keyword and the one deal it must find. Two searches leave two keywords in
        // the history.
        for (String[] keyAndDeal : new String[][] {{"胡同", "胡同客栈 双床房一晚"}, {"国贸", "国贸商务酒店 商务大床房一晚"}}) {
            type(search, R.id.hotel_group_search_edit_text, keyAndDeal[0]);
            search.findViewById(R.id.search_button).performClick();
            waitColumn((ListView) search.findViewById(R.id.hotel_group_search_listview), R.id.hotel_normal_group_hotelname, keyAndDeal[1]);
        }

        // the next visit lists the keywords, newest first; a tap searches again; the footer clears them
        search = Robolectric.buildActivity(HotelGroupSearchListActivity.class, search.getIntent()).setup().get();
        ListView history = (ListView) search.findViewById(R.id.lv_searchHistory);
        // The keywords sit at adapter positions 1 and 2, with the newer one at 1.
        assertEquals(Arrays.asList("国贸", "胡同"), Arrays.asList(history.getAdapter().getItem(1), history.getAdapter().getItem(2)));
        // Tapping position 2, the older keyword, runs that search again.
        history.performItemClick(null, 2, 2);
        waitColumn((ListView) search.findViewById(R.id.hotel_group_search_listview), R.id.hotel_normal_group_hotelname, "胡同客栈 双床房一晚");
        search.findViewById(R.id.searchFootText).performClick();
        // The default "x" tells a removed key apart from one cleared to the empty string, and the
        // test expects the empty string.
        assertEquals("", TravelConfig.getInstance().getStringPreference("group_searchHistory", "x"));
    }

    @Test
    public void dealDetailSharesAndOrdersBehindLogon() throws Exception {
        HotelGroupListActivity list = openDeals();
        ListView lv = (ListView) list.findViewById(R.id.hotel_group_list_listview);
        waitColumn(lv, R.id.hotel_normal_group_hotelname, "国贸商务酒店 商务大床房一晚", "胡同客栈 双床房一晚");
        // Position 1 opens the deal whose product code, G1001, appears in the tips URL checked
        // below.
        lv.getAdapter().getView(1, null, lv).performClick();
        HotelGroupDetailActivity detail = next(list, HotelGroupDetailActivity.class);
        // The buy button is enabled only once the deal has loaded, so it marks the end of loading.
        waitFor("deal", () -> detail.findViewById(R.id.btnBuy).isEnabled());
        assertEquals(Arrays.asList("￥399.00", "126人", "承诺“未消费退款”"), Arrays.asList(text(detail, R.id.tvDetailPrice),
                text(detail, R.id.tvBuySum), text(detail, R.id.refund_mark_txt)));
        // The remaining time reads as days, then two-digit hours, minutes and seconds.
        waitFor("countdown", () -> text(detail, R.id.tvDetailRemainTime).matches("\\d+天\\d\\d时\\d\\d分\\d\\d秒"));
        // turned: the screen is rebuilt from a fresh load, not from pages saved without their deal
        ActivityController<HotelGroupDetailActivity> turned = Robolectric.buildActivity(HotelGroupDetailActivity.class, detail.getIntent()).setup();
        waitFor("deal", () -> turned.get().findViewById(R.id.btnBuy).isEnabled());
        turned.recreate();
        waitFor("deal again", () -> turned.get().findViewById(R.id.btnBuy).isEnabled());
        waitFor("countdown again", () -> text(turned.get(), R.id.tvDetailRemainTime).endsWith("秒"));
        assertEquals("￥399.00", text(turned.get(), R.id.tvDetailPrice));
        // pages: the deal's shop, then the tips page the stand-in serves
        ViewPager pages = (ViewPager) detail.findViewById(R.id.viewPager);
        // The shop list is waited for after page 1 is selected, as it is not found before then;
        // the web view on page 2 is handled the same way.
        pages.setCurrentItem(1);
        waitFor("shops", () -> detail.findViewById(R.id.lvStoreInfo) != null);
        assertEquals(Arrays.asList("国贸商务酒店"), column((ListView) detail.findViewById(R.id.lvStoreInfo), R.id.tvHotelName));
        pages.setCurrentItem(2);
        waitFor("tips", () -> detail.findViewById(R.id.groupGoodsDetailWebView) != null);
        String tips = shadowOf((WebView) detail.findViewById(R.id.groupGoodsDetailWebView)).getLastLoadedUrl();
        // The tips page loads from the server's base URL with the deal's product code.
        assertTrue(tips, tips.startsWith(server.baseUrl()) && tips.endsWith("getGoodsDetailHtml.htm?snProId=G1001"));

        // Sharing goes out as an SMS intent whose body carries the shop's name and address.
        detail.findViewById(R.id.ivShare).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").contains("国贸商务酒店，地址：朝阳区建国门外大街9号"));

        // A fresh phone number gives a new user, so the buy button meets the log-on screen first.
        String phone = newPhone();
        detail.findViewById(R.id.btnBuy).performClick();
        GroupOrderFillActivity fill = logOn(detail, phone, GroupOrderFillActivity.class);
        // The order form fills in the logged-on user's phone.
        assertEquals(phone, text(fill, R.id.group_order_fill_tel));
        // A quantity above five is refused with a toast, and the field is put back to 1.
        type(fill, R.id.group_order_fill_number, "6");
        assertEquals("最多只能购买5件商品", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(fill, R.id.group_order_fill_number));
        type(fill, R.id.group_order_fill_number, "100"); // pasted: put back "1", not crash
        assertEquals("1", text(fill, R.id.group_order_fill_number));
        // The field is cleared, then given 6. The over-limit entry restores the previous text,
        // which is now empty rather than 1.
        type(fill, R.id.group_order_fill_number, "");
        type(fill, R.id.group_order_fill_number, "6");
        assertEquals("", text(fill, R.id.group_order_fill_number));
        // Submitting with an empty quantity is refused.
        fill.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确的购买数量", ShadowToast.getTextOfLatestToast());
        type(fill, R.id.group_order_fill_number, "2");
        // The amount is unit price times quantity: 2 × 399.00 = 798.00.
        assertEquals("￥798.00", text(fill, R.id.group_order_fill_amount));
        type(fill, R.id.group_order_fill_tel, "12345678901");
        fill.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确的预订人电话！", ShadowToast.getTextOfLatestToast());
        // A wrong phone stops the order before it is sent, so the request log has no order POST.
        assertFalse(server.requestLog().contains("POST getReferOrder.htm"));

        type(fill, R.id.group_order_fill_tel, phone);
        // With a valid phone the order is placed. The pay screen shows the same amount, and the
        // server keeps the order pending until it is paid.
        fill.findViewById(R.id.submit).performClick();
        GroupSelectPayModeActivity pay = next(fill, GroupSelectPayModeActivity.class);
        assertEquals("订单提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("￥798.00", text(pay, R.id.group_price));
        assertEquals("pending", server.orderState(pay.getIntent().getStringExtra("orderId")));
    }
}
