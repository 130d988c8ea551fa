/*
 * Tests the hotel search form, the result list, a hotel's detail screen and the pages opened from
 * it, all against the hotels and rooms that server returns. Three private helpers set one search
 * field each: the city in the side drawer, the district or landmark screen, and the price slider
 * dialog. The stay, the stars and list rows come from the shared hotel steps. The tests check the
 * text each field shows, the checks run when searching, the extras handed to the list, the sort
 * order, the detail pages, and the refusals for a hotel without pictures and for a sold-out room.
 */
package com.mivaro.mobile.travel.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D1 search and D2 browse: the search form with its checks, the list, a hotel and its pages. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest extends HotelCase {

    /** Taps a city in the side drawer's list. */
    private static void chooseCity(HotelSearchActivity search, String entry) {
        // Opening the chooser shows the drawer. Its list is found by walking the whole window,
        // because the only list in it has no id.
        click(search, R.id.hotel_normalsearch_livecity_choose);
        for (View v : views(search.getWindow().getDecorView())) {
            // Looks only at lists without an id and compares each item with entry as it stands,
            // letter prefix included. A later statement is not skipped after a match, so every
            // list matching these terms is searched.
            for (int i = 0; v instanceof ListView && v.getId() == View.NO_ID && i < ((ListView) v).getCount(); i++) {
                if (entry.equals(((ListView) v).getItemAtPosition(i))) {
                    ((ListView) v).performItemClick(null, i, i);
                }
            }
        }
        // Runs the work the item click posted, so the city field is updated before the caller
        // reads it.
        idle();
    }

    /** Picks a district (or else a landmark) on the location screen; row 0 is 不限. */
    private static void chooseLocation(HotelSearchActivity search, boolean districts, int row) throws Exception {
        click(search, R.id.hotel_normalsearch_hotellocation_choose);
        HotelLocationActivity location = next(search, HotelLocationActivity.class);
        // Waits for at least two rows, the 不限 row 0 plus one real place, so that row 1 exists.
        rows(location, R.id.hotel_location_listview, 2);
        if (districts) {
            // Switches the list to districts. Without the tap the landmark list stays, which gives
            // 新街口商圈 for row 1 in searchRules.
            click(location, R.id.hotel_location_government);
        }
        adapter(location, R.id.hotel_location_listview).getView(row, null, null)
                .findViewById(R.id.hotel_location_city_name).performClick();
        // Hands the location screen's result back to the search screen, which writes the chosen
        // place into its field.
        giveResult(search, location);
    }

    /** Opens the price dialog and, after the layout pass that places the thumbs, drags and confirms. */
    private static void choosePrice(HotelSearchActivity search, float fromX, float toX) {
        click(search, R.id.hotel_normalsearch_pricerange_choose);
        Dialog prices = ShadowDialog.getLatestDialog();
        View bar = prices.findViewById(R.id.myseekbar);
        // The seek bar places its thumbs only in a layout pass. Without this pass and the idle
        // after it, the touch would land before the thumbs exist.
        bar.requestLayout();
        idle();
        // One gesture: down at fromX, then move and up at toX, all at y 10. A down that misses
        // both thumbs drags nothing, as searchRules shows.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? fromX : toX, 10, 0));
        }
        prices.findViewById(R.id.dialog_sure_btn).performClick();
    }

    /**
     * Sets every search field to values that leave exactly one hotel in the result list.
     */
    @Test
    public void searchByDrawerCityLandmarkStayPriceAndStars() throws Exception {
        HotelSearchActivity search = openSearch();
        // The drawer entry carries a letter prefix, while the city field shows the name alone.
        chooseCity(search, "B北京");
        assertEquals("北京", text(search, R.id.hotel_normalsearch_livecity_choose));
        chooseLocation(search, true, 1);
        assertEquals("朝阳区", text(search, R.id.hotel_normalsearch_hotellocation_choose));
        pickStay(search, 1, 3);
        // Dragging the left thumb from x 1 to 160 moves the lower bound to 300 and leaves the
        // upper bound open.
        choosePrice(search, 1, 160); // the left thumb to the middle step
        assertEquals("￥300 - 不限价格", text(search, R.id.hotel_normalsearch_pricerange_choose));
        // List item 3 of the star dialog is 四星级.
        choose(search, R.id.hotel_normalsearch_hotelstars_choose, 3);
        assertEquals("四星级", text(search, R.id.hotel_normalsearch_hotelstars_choose));

        click(search, R.id.hotel_normalsearch_hotelsearch_btn);
        HotelListActivity list = next(search, HotelListActivity.class);
        Adapter hotels = rows(list, R.id.hotel_search_list_listview, 1);
        // 朝阳快捷酒店 is too cheap and has two stars, 国贸精品酒店 lies outside 朝阳区.
        assertEquals(1, hotels.getCount());
        assertTrue(rowText(hotels, 0).startsWith("国贸商务酒店|"));
    }

    /**
     * Covers the field rules: a city change resets the location, the price dialog keeps 不限 when
     * nothing is dragged, and the stay is limited to the lengths the form accepts.
     */
    @Test
    public void searchRules() throws Exception {
        HotelSearchActivity search = openSearch();
        chooseLocation(search, false, 1);
        assertEquals("新街口商圈", text(search, R.id.hotel_normalsearch_hotellocation_choose));
        chooseCity(search, "S上海"); // a new city resets the district chosen for the old one
        assertEquals("不限", text(search, R.id.hotel_normalsearch_hotellocation_choose));
        click(search, R.id.hotel_normalsearch_pricerange_choose);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick(); // confirmed untouched
        assertEquals("不限", text(search, R.id.hotel_normalsearch_pricerange_choose));
        choosePrice(search, 400, 400); // after the layout pass, a touch beside the thumbs
        assertEquals("不限", text(search, R.id.hotel_normalsearch_pricerange_choose));

        // Days 1 and 22 make 21 nights. The search button then shows a toast and opens no list.
        pickStay(search, 1, 22); // 21 nights: not in array_daysNum
        click(search, R.id.hotel_normalsearch_hotelsearch_btn);
        assertEquals(search.getString(R.string.hotel_livedays_range_prompt), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also removes the intent it returns, so a null here means the
        // refused search started nothing at all.
        assertNull(shadowOf(search).getNextStartedActivity());
        // Days 1 and 21 make 20 nights, which is accepted and handed to the list as daysNum 20.
        pickStay(search, 1, 21);
        click(search, R.id.hotel_normalsearch_hotelsearch_btn);
        HotelListActivity list = next(search, HotelListActivity.class);
        assertEquals("20", list.getIntent().getStringExtra("daysNum"));
        // The untouched price, with the range reset to 0 to 1800 in openSearch, goes to the list
        // as 0-*.
        assertEquals("0-*", list.getIntent().getStringExtra("priceRange"));
    }

    /**
     * Searches with no filters, sorts the three hotels by price and opens the last of them to
     * check its room rows and its picture, introduction and facility pages.
     */
    @Test
    public void browseSortedListDetailPicturesIntroductionAndFacilities() throws Exception {
        HotelSearchActivity search = openSearch();
        click(search, R.id.hotel_normalsearch_hotelsearch_btn);
        HotelListActivity list = next(search, HotelListActivity.class);
        // In the default order 金陵湖畔酒店 is first. Sorted by price it moves to row 2, behind 鼓楼快捷酒店
        // at 168.
        assertTrue(rowText(rows(list, R.id.hotel_search_list_listview, 3), 0).startsWith("金陵湖畔酒店|"));
        click(list, R.id.hotel_search_list_btn_middle); // by price, lowest first
        Adapter hotels = rows(list, R.id.hotel_search_list_listview, 3);
        assertEquals("鼓楼快捷酒店|鼓楼区北京西路8号|￥168|", rowText(hotels, 0));
        assertTrue(rowText(hotels, 2).startsWith("金陵湖畔酒店|"));

        hotels.getView(2, null, null).performClick();
        HotelDetailActivity detail = next(list, HotelDetailActivity.class);
        Adapter rooms = rows(detail, R.id.hotel_search_list_listview, 3);
        // The picture count "(2)" appears only once the hotel info has loaded. The pictures,
        // introduction and facility pages opened below use that info.
        waitFor("hotel info", () -> "(2)".equals(text(detail, R.id.hotel_detail_btn_tv_picture_num)));
        assertEquals("金陵湖畔酒店", text(detail, R.id.hotel_normalsearch_hotelname));
        assertEquals("豪华双床房 - 含双早|40 平方米 6-20 层 双床1.2米  |￥720|预订|", rowText(rooms, 2));

        click(detail, R.id.hotel_detail_btn_picture_and_num);
        HotelPicturesActivity pictures = next(detail, HotelPicturesActivity.class);
        // Pictures load in the background, so the test waits until both gallery image views hold a
        // bitmap and then checks that server was asked for both picture files.
        waitFor("both pictures drawn", () -> views(pictures.findViewById(R.id.hotel_pictures_gallery)).stream()
                .filter(v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable).count() == 2);
        assertTrue(server.requestLog().containsAll(Arrays.asList("GET NJ0001_1.jpg", "GET NJ0001_2.jpg")));
        assertEquals("第1/2张", text(pictures, R.id.hotel_pictures_textView));
        // The detail screen is still the current one, so each button can be tapped on it in turn
        // and next picks up the screen it starts.
        click(detail, R.id.hotel_detail_btn_hotel_intro);
        assertEquals("紧邻新街口，步行可达地铁站。", text(next(detail, HotelIntroductionActivity.class), R.id.hotel_introduction_tv));
        click(detail, R.id.hotel_detail_btn_device_and_service);
        assertEquals("健身房、室内泳池", text(next(detail, HotelDeviceServiceActivity.class), R.id.hotel_device_service_three_content));
    }

    /**
     * The name filter 秦淮 leaves one hotel, which has no pictures and has a sold-out room in row 0.
     */
    @Test
    public void hotelWithoutPicturesAndSoldOutRoom() throws Exception {
        HotelSearchActivity search = openSearch();
        type(search, R.id.hotel_normalsearch_hotelname_edit, "秦淮");
        click(search, R.id.hotel_normalsearch_hotelsearch_btn);
        HotelListActivity list = next(search, HotelListActivity.class);
        Adapter hotels = rows(list, R.id.hotel_search_list_listview, 1);
        assertEquals(1, hotels.getCount());
        hotels.getView(0, null, null).performClick();
        HotelDetailActivity detail = next(list, HotelDetailActivity.class);
        Adapter rooms = rows(detail, R.id.hotel_search_list_listview, 2);
        waitFor("hotel info", () -> "(0)".equals(text(detail, R.id.hotel_detail_btn_tv_picture_num)));
        click(detail, R.id.hotel_detail_btn_picture_and_num);
        // With a picture count of 0, the pictures button shows a toast in place of opening the
        // gallery.
        assertEquals(detail.getString(R.string.no_hotel_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // A sold-out row ends with 满房 where a bookable row ends with 预订, and its button only shows
        // a toast.
        assertTrue(rowText(rooms, 0).endsWith("|满房|"));
        rooms.getView(0, null, null).findViewById(R.id.hotel_detail_room_info_if_have_tv).performClick();
        assertEquals(detail.getString(R.string.no_house_cant_book), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
