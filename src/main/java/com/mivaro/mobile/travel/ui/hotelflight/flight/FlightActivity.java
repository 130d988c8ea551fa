/*
 * Shows a list of flights between two cities for one day, either for a one-way trip or for the
 * outbound and return legs of a round trip. onCreate reads the route and dates from the launching
 * intent, builds the views and the adapter, and starts a query through the flight status loader.
 * Results come back through the shared handler to handleFlightResult, which stores the full leg
 * list, re-applies the current sort and rebinds the adapter. The adapter's mode (1 outbound, 2
 * return) decides which date, city order and stored list each date button, filter and sort action
 * uses. The previous-day and next-day buttons move the leg's date within limits and query again,
 * while sorting and company filtering rearrange the adapter's list in place.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.flight.callback.FlightStatusCallback;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.FlightJsonUtils;
import com.mivaro.mobile.travel.utils.ShareUtils;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 机票列表 操作类
 *
 */
public class FlightActivity extends SuningSlidingWrapperActivity implements View.OnClickListener {

    // 出发地
    String startCity;
    // 目的地
    String endCity;
    // 出发日期
    String startTime;
    // 返程日期
    String endTime;
    // 是否往返程
    private boolean isRoundTrip;

    // 去程
    private List forthList;
    // 回程
    private List backList;

    /**
     * Static, so every instance of this activity shares it; it is reset to 0 each time a new
     * result list arrives.
     */
    static int selectedIndex = 0;
    MenuDrawer menuDrawer;
    /**
     * Built once; showFilterMenu rebuilds its view from the current leg's full list each time the
     * filter button is pressed.
     */
    FlightSelectViewHelper filterPanel;

    LinearLayout emptyLayout;
    // 昨天
    private RelativeLayout yesterdayButton;
    // 今天
    Button todayButton;
    // 明天
    private LinearLayout tomorrowButton;
    // 时间排序
    private LinearLayout dateButton;
    // 价格排序
    private LinearLayout priceButton;
    // 筛选
    private Button flightButton;
    // 分享
    private ImageView shareImage;
    // 返回
    private Button backButton;

    /**
     * Direction flags flipped on each price or time sort click; sortByPrice and sortByTime invert
     * them for their sort and then restore them.
     */
    boolean priceAscending = false;
    boolean timeAscending = false;

    private TextView subtitleView;
    private ExpandableListView flightListView;
    FlightListAdapter flightAdapter;
    /**
     * This one handler is shared by the adapter, the filter panel and the loader.
     */
    private final Handler handler = new FlightActivityHandler(this);

    /**
     * Created in initAdapters with the shared handler; each setQueryParams followed by
     * requestFlightStatus starts one query.
     */
    FlightStatusCallback flightLoader;
    private ImageView sortByTimeImage;
    private ImageView sortByPriceImage;

    // 排序方式 1 按默认规则排序 2 按价格排序 3、4 按时间排序
    private int sortMode = 1;
    /**
     * Holds the launching intent's extras after readArguments runs.
     */
    private Bundle args;
    // /////////////////////初始化方法执行顺序/////////////////////////////
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight);
        // Must run before initViews, which reformats the startTime and endTime read here, and
        // before the query below uses the cities.
        readArguments();
        initViews();
        initAdapters();
        // flightLoader exists only after initAdapters, so the first query must come after it; it
        // asks for the outbound leg with startCity, endCity and startTime.
        flightLoader.setQueryParams(startCity, endCity, startTime);
        flightLoader.requestFlightStatus();
        showErrorMessageRes(R.string.loading);
    }

    // 初始化组件
    private void initViews() {
        subtitleView = (TextView) findViewById(R.id.subtitle);
        yesterdayButton = (RelativeLayout) findViewById(R.id.btn_yesterday);
        todayButton = (Button) findViewById(R.id.btn_today);
        tomorrowButton = (LinearLayout) findViewById(R.id.btn_tomorow);
        dateButton = (LinearLayout) findViewById(R.id.btn_date);
        flightButton = (Button) findViewById(R.id.btn_flight);
        priceButton = (LinearLayout) findViewById(R.id.btn_price);
        flightListView = (ExpandableListView) findViewById(R.id.flight_expandableListView);
        sortByTimeImage = (ImageView) findViewById(R.id.sort_by_time_img);
        sortByPriceImage = (ImageView) findViewById(R.id.sort_by_price_flight);
        // Both sort arrows start unselected; the sort click handlers read this state to pick the
        // next sortMode.
        sortByTimeImage.setSelected(false);
        sortByPriceImage.setSelected(false);
        // The raw dates are reformatted once here. Later parsing in getPreviousDay, getNextDay and
        // onYesterdayClick expects yyyy-MM-dd, and the day helpers fall back to today's date when
        // a value does not parse.
        startTime = FlightJsonUtils.formatDate(startTime);
        endTime = FlightJsonUtils.formatDate(endTime);
        // The middle date button shows the date being queried; handleFlightResult keeps it matched
        // to the current leg.
        todayButton.setText(startTime);
        emptyLayout = (LinearLayout) findViewById(R.id.llFlightListEmpty);
        shareImage = (ImageView) findViewById(R.id.ivShare);

        // 设定监听器
        shareImage.setOnClickListener(this);

        dateButton.setOnClickListener(this);
        flightButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);
        yesterdayButton.setOnClickListener(this);
        tomorrowButton.setOnClickListener(this);
        // 菜单相关类

        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.RIGHT, MenuDrawer.MENU_DRAG_WINDOW);
        menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
        filterPanel = new FlightSelectViewHelper(this, handler);
        backButton = (Button) findViewById(R.id.btnGroupDetailBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    /**
     * 初始化所需的adapter
     */
    private void initAdapters() {

        // Both lists start empty. handleFlightResult fills the one for the leg being shown and
        // keeps it unfiltered, so filterByCompany can rebuild from it.
        forthList = new ArrayList();
        backList = new ArrayList();

        setTitleFromResource(R.string.flight_list_title);
        if (isRoundTrip) {
            subtitleView.setText(R.string.flight_flag_flight_way_forth);
        } else {
            subtitleView.setText(R.string.flight_flag_flight_one_way);
        }
        // The adapter gets the trip type here; its mode decides which leg the rest of the code
        // treats as current.
        flightAdapter = new FlightListAdapter(this, handler, isRoundTrip);
        flightListView.setAdapter(flightAdapter);

        flightLoader = new FlightStatusCallback(handler);
    }

    // /////////////////////初始化方法执行顺序结束/////////////////////////////

    // //////////////////////click事件方法/////////////////////////////////

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGroupDetailBack:
                onBackPressed();
                break;
            case R.id.btn_date:
                // The chosen sort tab is highlighted and the other is cleared to fully transparent
                // before sorting.
                dateButton.setBackgroundColor(0xAA117EB9);
                priceButton.setBackgroundColor(0x00000000);
                onTimeSortClick();
                break;
            case R.id.btn_price:
                priceButton.setBackgroundColor(0xAA117EB9);
                dateButton.setBackgroundColor(0x00000000);
                onPriceSortClick();
                break;
            case R.id.btn_flight:
                showFilterMenu(v);
                break;
            case R.id.btn_yesterday:
                onYesterdayClick();
                break;
            case R.id.btn_tomorow:
                onTomorrowClick();
                break;
            case R.id.ivShare:
                String text = getResources().getString(R.string.flight_shareinfo);
                ShareUtils.registerWeixin(FlightActivity.this);
                ShareUtils.showShareDialog(FlightActivity.this, text);
                break;
            default:
                break;
        }

    }

    // //////////////////////click事件方法结束/////////////////////////////////

    // ////////////////////参数读取方法////////////////////////////////////////

    private void readArguments() {
        args = new Bundle();
        // Replaces the empty bundle with the intent's extras, so the intent must carry extras for
        // the reads below. Missing keys leave the strings null and isRoundTrip false.
        args = getIntent().getExtras();
        startCity = args.getString("startCity");
        endCity = args.getString("endCity");
        startTime = args.getString("startTime");
        endTime = args.getString("endTime");
        isRoundTrip = args.getBoolean("way");
    }

    // ///////////////////handler消息方法///////////////////////////////////////
    // 更新标题和副标题
    final void updateTitle() {
        // One-way trips keep the subtitle set in initAdapters; round trips switch between outbound
        // and return text according to the adapter mode.
        if (isRoundTrip) {
            setTitleText(getResources().getString(R.string.flight_list_title));
            switch (flightAdapter.getMode()) {
                case 1:
                    subtitleView.setText(getResources().getString(R.string.flight_flag_flight_way_forth));
                    break;
                case 2:
                    subtitleView.setText(getResources().getString(R.string.flight_flag_flight_way_back));
                    break;
                default:
                    break;
            }
        }
    }

    // 系统消息操作 处理服务器反馈的 信息
    final void handleFlightResult(Message msg) {
        // This runs before the null check, so even a result with no data updates the date button
        // to the current leg's date.
        switch (flightAdapter.getMode()) {
            case 1:
                todayButton.setText(startTime);
                break;
            case 2:
                todayButton.setText(endTime);
                break;
            default:
                break;
        }

        updateTitle();

        @SuppressWarnings("unchecked")
        Map object = (Map) msg.obj;
        if (object != null) {
            List flightList = ((JsonValue) object.get("flightList")).getListValue();

            // The adapter receives the list first. The copy into forthList or backList keeps the
            // unfiltered leg for later filtering and for the filter panel.
            flightAdapter.setData(object, flightList);

            switch (flightAdapter.getMode()) {
                case 1:
                    forthList.clear();
                    forthList.addAll(flightList);
                    break;
                case 2:
                    backList.clear();
                    backList.addAll(flightList);
                    break;

                default:
                    break;
            }
            selectedIndex = 0;
            // Re-applies the last chosen sort to the new list. Mode 1 sorts with the default
            // comparator but highlights the price tab, as mode 2 does; modes 3 and 4 both sort by
            // time.
            switch (sortMode) {
                case 1:
                    sortByDefault();
                    priceButton.setBackgroundColor(0xAA117EB9);
                    break;
                case 2:
                    sortByPrice();
                    priceButton.setBackgroundColor(0xAA117EB9);
                    break;
                case 3:
                    sortByTime();
                    dateButton.setBackgroundColor(0xAA117EB9);
                    break;
                case 4:
                    sortByTime();
                    dateButton.setBackgroundColor(0xAA117EB9);
                    break;
                default:
                    break;
            }
            // Setting the adapter again binds the list view to the newly sorted data.
            flightListView.setAdapter(flightAdapter);
        }
    }

    // 显示筛选面板
    private void showFilterMenu(View v) {

        // Nothing opens when no flights are shown.
        if (flightAdapter.getFlightList() == null || flightAdapter.getFlightList().size() <= 0) {
            return;
        }
        if (v.isSelected()) {
            v.setSelected(true);
            priceButton.setSelected(false);
            dateButton.setSelected(false);
        }
        // The panel is built from a copy of the current leg's full, unfiltered list, so its
        // choices do not shrink after a company filter.
        List fList = new ArrayList();

        switch (flightAdapter.getMode()) {
            case 1:
                fList.clear();
                fList.addAll(forthList);
                break;
            case 2:
                fList.clear();
                fList.addAll(backList);
                break;
            default:
                break;
        }

        View panel = filterPanel.buildView(fList);
        menuDrawer.setMenuView(panel);
        // A drawer that is open or moving is closed first, then opened with the new panel view.
        if (menuDrawer.getDrawerState() != MenuDrawer.STATE_CLOSED) {
            menuDrawer.closeMenu();
        }
        menuDrawer.openMenu();

    }

    // ////////////////////handler 消息方法////////////////////////////////////////

    // //////////////////////程序功能方法/////////////////////////////////

    // 工程功能方法 比较价格方法
    final Integer comparePrice(Map flight1, Map flight2) {
        // A flight's net price is sysPrice minus offPrice of the first entry in its positionList,
        // which must not be empty. For example, 1200 - 200 = 1000 against 900 - 0 = 900 returns 1,
        // so the first flight sorts after the second.
        int cityNumber1, cityNumber2;
        cityNumber1 = ((JsonValue) ((Map) ((JsonValue) flight1.get("positionList")).getListValue().get(0))
                .get("sysPrice")).getIntValue()
                - ((JsonValue) ((Map) ((JsonValue) flight1.get("positionList")).getListValue().get(0)).get("offPrice")).getIntValue();

        cityNumber2 = ((JsonValue) ((Map) ((JsonValue) flight2.get("positionList")).getListValue().get(0))
                .get("sysPrice")).getIntValue()
                - ((JsonValue) ((Map) ((JsonValue) flight2.get("positionList")).getListValue().get(0)).get("offPrice")).getIntValue();
        return Integer.valueOf(Integer.valueOf(cityNumber1).compareTo(Integer.valueOf(cityNumber2)));
    }

    // 工程功能方法 调整日期
    final String adjustReturnDate(String leaveDate, String returnDate) {
        // Stays empty, and is returned as empty, if either date fails to parse.
        String adjustedDate = "";
        Date leave = null;
        Date back = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            leave = df.parse(leaveDate);
            back = df.parse(returnDate);
        } catch (ParseException e) {
            Logger.errorTrace(this, e);
        }
        GregorianCalendar now = new GregorianCalendar();
        if (leave != null && back != null) {
            // When the departure is on or after the return date, the departure date is returned
            // with no prompt. Otherwise the return date is returned and a toast shows it.
            if (leave.compareTo(back) >= 0) {
                now.setTime(leave);
                adjustedDate = TravelUtils.formatDate(now.getTime());
            } else {
                now.setTime(back);
                adjustedDate = TravelUtils.formatDate(now.getTime());
                showToast(getResources().getString(R.string.flight_return_date_change_to_prompt) + adjustedDate);
            }
        }
        return adjustedDate;
    }

    // 工程功能方法 获取航班抬头
    final String getFlightTitle(Map flight) {
        // Puts the date shown on the middle button in front of the flight's fTime text, with one
        // space between them.
        return todayButton.getText().toString() + " " + ((JsonValue) flight.get("fTime")).getStringValue();
    }

    // 工程功能方法 时间排序按钮点击
    private void onTimeSortClick() {
        if (flightAdapter.getFlightList() == null || flightAdapter.getFlightList().size() <= 0) {
            return;
        }
        // Each click toggles the time arrow and stores mode 3 or 4, which handleFlightResult and
        // filterByCompany later use to sort by time again.
        if (sortByTimeImage.isSelected()) {
            sortByTimeImage.setSelected(false);
            sortMode = 3;
        } else {
            sortByTimeImage.setSelected(true);
            sortMode = 4;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Comparator comparator = new FlightReverseDateComparator(this, df);
        // Sorts the adapter's own list in place, so notifyDataSetChanged is enough to redraw it.
        Collections.sort(flightAdapter.getFlightList(), comparator);
        timeAscending = (!timeAscending);
        flightAdapter.notifyDataSetChanged();
    }

    // 工程功能方法 价格排序按钮点击
    private void onPriceSortClick() {
        if (flightAdapter.getFlightList() == null || flightAdapter.getFlightList().size() <= 0) {
            return;
        }
        // Toggling stores mode 1 or 2. On a later reload or filter, mode 1 sorts again with the
        // default comparator and mode 2 with the price comparator.
        if (sortByPriceImage.isSelected()) {
            sortByPriceImage.setSelected(false);
            sortMode = 1;
        } else {
            sortByPriceImage.setSelected(true);
            sortMode = 2;
        }

        Comparator Reverse = new FlightPriceComparator(this);
        Collections.sort(flightAdapter.getFlightList(), Reverse);
        priceAscending = (!priceAscending);
        flightAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the current leg back one day and queries again, but only within limits checked
     * separately for each mode.
     */
    private void onYesterdayClick() {
        // 已经是当前日期的则不能再查前一天
        Calendar calendar = Calendar.getInstance();
        // Midnight today is the earliest departure date allowed.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        switch (flightAdapter.getMode()) {
            case 1:
                try {
                    Date dateTime = format.parse(getPreviousDay(startTime));
                    // Using >= lets the departure move to today itself but not to any earlier day.
                    if (dateTime.compareTo(calendar.getTime()) >= 0) {
                        startTime = getPreviousDay(startTime);
                        flightLoader.setQueryParams(startCity, endCity, startTime);
                        flightLoader.requestFlightStatus();
                        showErrorMessageRes(R.string.loading);
                    } else {
                        showToastRes(R.string.choose_earlier_current_date_prompt);
                    }
                } catch (ParseException e) {
                    Logger.error(this, e.toString());
                }
                break;
            case 2:
                try {
                    Date tobetimeDate1 = format.parse(getPreviousDay(endTime));
                    Date dateNow = format.parse(getPreviousDay(startTime));
                    // Both dates move back one day, so this really tests endTime > startTime: the
                    // new return date may equal the departure but not come before it. For example,
                    // departure day 10 and return day 11 compare 10 with 9, so the return moves to
                    // day 10; a return on day 10 compares 9 with 9 and is refused.
                    if (tobetimeDate1.compareTo(dateNow) > 0) {
                        endTime = getPreviousDay(endTime);
                        // The return leg queries with the cities swapped.
                        flightLoader.setQueryParams(endCity, startCity, endTime);
                        flightLoader.requestFlightStatus();
                        showErrorMessageRes(R.string.loading);
                    } else {
                        showToastRes(R.string.choose_earlier_start_date_prompt);
                    }
                } catch (ParseException e) {
                    Logger.error(this, e.toString());
                }
                break;
            default:
                break;
        }
    }

    // 工程功能方法 网络数据查询 明天
    private void onTomorrowClick() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date, used as the base for the one-year limit.
        String returnDate = sdf.format(date);

        switch (flightAdapter.getMode()) {
            case 1:
                String nextStartTime = getNextDay(startTime);
                // The new date is accepted only if it is no later than one year from today; there
                // is no lower bound here.
                if (isWithinOneYear(returnDate, nextStartTime)) {
                    startTime = nextStartTime;
                    flightLoader.setQueryParams(startCity, endCity, startTime);
                    flightLoader.requestFlightStatus();
                    showErrorMessageRes(R.string.loading);
                } else {
                    showToastRes(R.string.choose_wrong_start_date_prompt);
                }
                break;
            case 2:
                String nextEndTime = getNextDay(endTime);
                if (isWithinOneYear(returnDate, nextEndTime)) {
                    endTime = nextEndTime;
                    flightLoader.setQueryParams(endCity, startCity, endTime);
                    flightLoader.requestFlightStatus();
                    showErrorMessageRes(R.string.loading);
                } else {
                    showToastRes(R.string.choose_wrong_return_date_prompt);
                }
                break;
            default:
                break;
        }
    }

    // 工程功能方法 返回上一天
    public static String getPreviousDay(String date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date today = null;
        GregorianCalendar now = new GregorianCalendar();
        String previousDay = "";
        try {
            today = format.parse(date);
        } catch (ParseException e) {
            Logger.error("FlightActivity--->", e.toString());
        }
        // If parsing fails, the calendar keeps the current time, so the result is today's date
        // rather than a shifted one.
        if (today != null) {
            now.setTime(today);
            // Calendar arithmetic rolls over month and year starts, so the first day of a month
            // gives the last day of the month before.
            now.add(Calendar.DAY_OF_MONTH, -1);
        }
        previousDay = TravelUtils.formatDate(now.getTime());
        return previousDay;
    }

    // 工程功能方法 返回下一天 明天
    public static String getNextDay(String date) {
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar now = new GregorianCalendar();
        Date day = null;
        String nextDay;
        try {
            day = formate.parse(date);
        } catch (ParseException e) {
            Logger.error("FlightActivity--->", e.toString());
        }
        // Same fallback as getPreviousDay: on a parse failure, today's date is returned unchanged.
        if (day != null) {
            now.setTime(day);
            now.add(Calendar.DAY_OF_MONTH, 1);
        }
        nextDay = TravelUtils.formatDate(now.getTime());
        return nextDay;
    }

    // 工程功能方法 航空公司条件筛选
    final void filterByCompany(String company) {

        // The adapter's displayed list is emptied and refilled in place from the stored full leg
        // list, so repeated filters never stack.
        List filteredList = flightAdapter.getFlightList();
        filteredList.clear();
        // An empty company name restores every flight of the leg; otherwise only flights whose
        // company string equals it exactly are kept.
        if (!"".equals(company)) {
            switch (flightAdapter.getMode()) {
                case 1:
                    for (int i = 0; i < forthList.size(); i++) {
                        if (((JsonValue) ((Map) forthList.get(i)).get("company")).getStringValue().equals(company)) {
                            filteredList.add(forthList.get(i));
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < backList.size(); i++) {
                        if (((JsonValue) ((Map) backList.get(i)).get("company")).getStringValue().equals(company)) {
                            filteredList.add(backList.get(i));
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (flightAdapter.getMode()) {
                case 1:
                    filteredList.addAll(forthList);
                    break;
                case 2:
                    filteredList.addAll(backList);
                    break;
                default:
                    break;
            }
        }
        // The current sort is applied again to the filtered list before the redraw.
        switch (sortMode) {
            case 1:
                sortByDefault();
                priceButton.setBackgroundColor(0xAA117EB9);
                break;
            case 2:
                sortByPrice();
                priceButton.setBackgroundColor(0xAA117EB9);
                break;
            case 3:
                sortByTime();
                dateButton.setBackgroundColor(0xAA117EB9);
                break;
            case 4:
                sortByTime();
                dateButton.setBackgroundColor(0xAA117EB9);
                break;
            default:
                break;
        }
        flightAdapter.notifyDataSetChanged();
    }

    // 工程功能方法 价格排序
    private void sortByPrice() {
        // The direction flag is inverted during the sort and restored afterwards, so its value
        // after the call is unchanged.
        priceAscending = (!priceAscending);
        Comparator Reverse = new FlightReverseComparator(this);
        Collections.sort(flightAdapter.getFlightList(), Reverse);
        priceAscending = (!priceAscending);
        flightAdapter.notifyDataSetChanged();
    }

    // 工程功能方法 时间排序
    private void sortByTime() {
        // As in sortByPrice, the time flag is inverted only while the sort runs.
        timeAscending = (!timeAscending);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Comparator comparator = new FlightDateComparator(this, df);
        Collections.sort(flightAdapter.getFlightList(), comparator);
        timeAscending = (!timeAscending);
        flightAdapter.notifyDataSetChanged();
    }

    // 工程功能方法 默认排序
    private void sortByDefault() {
        // Sorts without notifying the adapter; the callers redraw afterwards.
        Comparator def = new FlightComparator(this);
        Collections.sort(flightAdapter.getFlightList(), def);
    }

    // 判断日期是否在当前日期一年之内
    private boolean isWithinOneYear(String current, String toBeTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance();
        try {
            Date currentDate = format.parse(current);
            calendar.setTime(currentDate);

        } catch (ParseException e) {
            Logger.error(FlightActivity.this, e.toString());
        }
        // If current failed to parse, the calendar still holds the present time, so the limit
        // becomes one year from today.
        calendar.add(Calendar.YEAR, 1);
        String s = TravelUtils.formatDate(calendar.getTime());
        // Both dates lose their dashes and compare as numbers: yyyy-MM-dd becomes the eight-digit
        // yyyyMMdd, whose numeric order matches calendar order. toBeTime must hold only digits and
        // dashes, or parseLong throws. The limit is inclusive.
        return (Long.parseLong(toBeTime.replace("-", "")) <= Long.parseLong(s.replace("-", "")));
    }

    // //////////////////////程序功能方法结束/////////////////////////////////

}
