/*
 * Builds the flight search screen. The user picks one-way or round trip, departure and arrival
 * cities from a right-side sliding drawer, dates from a calendar activity, and a cabin class when
 * either city is international; the query then opens a domestic or international results activity.
 * Date state is kept twice, as year, zero-based month and day int fields and as "yyyy/M/d"
 * strings, and the helpers that parse, compare and display dates keep both in step. Cities start
 * from the located city name and the last searched pair, which the query button stores in
 * preferences. The drawer panel is given this activity's handler, and a picked city is applied
 * through onCityPicked, which depends on the picking flags set when the drawer was opened.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.calendarview.CalendarActivity;
import com.mivaro.mobile.travel.ui.hotelflight.cityswitch.CitySwitchPanel;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.IntelnaFlightActivity;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * Activity for flight query
 */

public class FlightTrackActivity extends SuningSlidingWrapperActivity implements View.OnClickListener,
		android.widget.CompoundButton.OnCheckedChangeListener {

	/**
	 * Cabin class labels shown in the spinner, in adapter position order.
	 */
	static final String[] cabinClasses = { "经济舱", "头等舱", "商务舱" };

	private RadioButton roundTripRadio;

	private RadioButton oneWayRadio;

	private View startCityLayout;
	private View arriveCityLayout;

	private RelativeLayout startDateLayout;

	private RelativeLayout arriveDateLayout;

	private Button queryButton;

	private Spinner classSpinner;

	private ArrayAdapter classAdapter;

	private RelativeLayout classSelectLayout;

	private TextView startTagText;

	private TextView arrivalTagText;

	private TextView spaceTagText;

	private Button backButton;

	private Button callButton;

	// 是否有国际机票需要购买
	private boolean startCityIntl;

	/**
	 * Set from the "cityFlag" extra of a city result; when this or startCityIntl is true, the
	 * class selector is shown and the query goes to the international results screen.
	 */
	private boolean arriveCityIntl;

	/**
	 * Holds the activity content and the city panel as its right-side menu; touch mode is off, so
	 * the menu opens only through openMenu.
	 */
	MenuDrawer menuDrawer;
	private CitySwitchPanel citySwitcher;

	private TextView startCityText;
	private TextView arriveCityText;

	private TextView startDateText;
	private TextView arriveDateText;

	// 去程 年月日
	int startYear;
	/**
	 * Month follows Calendar.MONTH, so it is zero-based; every string built from it adds 1.
	 */
	int startMonth;
	int startDay;

	// 返程 年月日
	int arriveYear;
	int arriveMonth;
	int arriveDay;

	/**
	 * Departure date sent to the results screen; the calendar's returned string is stored
	 * unchanged, while locally built values use the unpadded "yyyy/M/d" form.
	 */
	private String startDate;

	private String arriveDate;

	/**
	 * Changed only by the radio buttons and passed as the "way" extra on query.
	 */
	boolean isRoundTrip = false;

	/**
	 * Sent as the "classType" extra only when either city is international.
	 */
	String classType = "Y";

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7)
	 * maps to index 6.
	 */
	private static final String[] weekdayNames = new String[] { "周日", "周一", "周二",
			"周三", "周四", "周五", "周六" };

	/**
	 * Builds the secondary date label: the calendar's year, the year suffix and a space, then the
	 * weekday name.
	 */
	private String formatYearWeek(Calendar calendar) {
		// 周几 string
		StringBuilder weekdayAndYear = new StringBuilder();
		weekdayAndYear.append(calendar.get(Calendar.YEAR)).append("年 ");
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);

		weekdayAndYear.append(weekdayNames[weekday - 1]);
		return weekdayAndYear.toString();
	}

	private TextView startDateWeekText;

	private TextView arriveDateWeekText;

	/**
	 * Shows the return date and rebuilds the arriveDate string. With addOneDay true, the parsed
	 * date moves forward one day (Calendar rolls over month and year) and is stored in the arrive
	 * fields. With false, arriveDate is rebuilt from the arrive fields as they stand, so callers
	 * must set those fields first. On a parse error, only the log entry is added.
	 */
	private void applyArriveDate(String dateStr, boolean addOneDay) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			Logger.error(this, "ParseException catched");
		}
		if (date != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			if (addOneDay) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);

				arriveYear = calendar.get(Calendar.YEAR);
				arriveMonth = calendar.get(Calendar.MONTH);
				arriveDay = calendar.get(Calendar.DAY_OF_MONTH);
			}
			// Month is stored zero-based, so one is added; the result is not zero-padded.
			arriveDate = arriveYear + "/" + (arriveMonth + 1) + "/"
					+ arriveDay;

			// 周几 string
			String weekdayAndYear = formatYearWeek(calendar);

			// 时间 string
			SimpleDateFormat format = new SimpleDateFormat("M月d日", Locale.getDefault());
			final String dateString = format.format(calendar.getTime());

			arriveDateText.setText(dateString);
			arriveDateWeekText.setText(weekdayAndYear);

		}
	}

	/**
	 * Returns true only when the first date is strictly later; equal dates give false. Both '/'
	 * and '-' separators are accepted, and year, month and day are compared as integers in turn,
	 * so padded and unpadded forms compare alike. Example: equal years with months 3 and 2 give
	 * monthDiff 1, so the result is true without looking at days. A non-numeric part throws
	 * NumberFormatException.
	 */
	private boolean isDateAfter(String firstDate, String secondString) {

		// 判断第一个日期是否晚于第二个日期
		String selectedStartDate;
		if (firstDate.contains("/")) {
			selectedStartDate = firstDate.replace("/", " ");
		} else {
			selectedStartDate = firstDate.replace("-", " ");
		}

		String[] startItems = selectedStartDate.split(" ");

		String selectedArriveDate;
		if (secondString.contains("/")) {
			selectedArriveDate = secondString.replace("/", " ");
		} else {
			selectedArriveDate = secondString.replace("-", " ");
		}
		String[] arriveItems = selectedArriveDate.split(" ");

		int yearDiff = Integer.parseInt(startItems[0]) - Integer.parseInt(arriveItems[0]);
		if (yearDiff != 0) {
			return yearDiff > 0;
		}
		int monthDiff = Integer.parseInt(startItems[1]) - Integer.parseInt(arriveItems[1]);
		if (monthDiff != 0) {
			return monthDiff > 0;
		}
		return Integer.parseInt(startItems[2]) > Integer.parseInt(arriveItems[2]);
	}

	/**
	 * Parses a yyyy/MM/dd string into the int fields. A start date also overwrites the arrive
	 * fields with the same day, and the start-date result relies on that to compute the next
	 * return date. A parse failure leaves all fields unchanged.
	 */
	private void syncDateFields(String dateStr, boolean isStartDate) {
		// sync date fields
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;
		Calendar calendar = Calendar.getInstance();
		try {
			date = dateFormat.parse(dateStr);
			calendar.setTime(date);
			if (isStartDate) {
				startYear = calendar.get(Calendar.YEAR);
				startMonth = calendar.get(Calendar.MONTH);
				startDay = calendar.get(Calendar.DAY_OF_MONTH);

				arriveYear = startYear;
				arriveMonth = startMonth;
				arriveDay = startDay;
			} else {
				arriveYear = calendar.get(Calendar.YEAR);
				arriveMonth = calendar.get(Calendar.MONTH);
				arriveDay = calendar.get(Calendar.DAY_OF_MONTH);
			}
		} catch (ParseException e) {
			Logger.error(this, "ParseException catched");
		}

	}

	/**
	 * GONE rather than INVISIBLE, so the return row and its label take no space on one-way
	 * searches.
	 */
	private void setReturnVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		arriveDateLayout.setVisibility(visibility);
		arrivalTagText.setVisibility(visibility);
	}

	/**
	 * Shows or hides the cabin class row and its label together.
	 */
	private void setClassSelectVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		classSelectLayout.setVisibility(visibility);
		spaceTagText.setVisibility(visibility);
	}

	/**
	 * Updates only the start date labels; the int fields are set separately by syncDateFields.
	 * Unparseable input is logged and leaves the labels as they were.
	 */
	private void applyStartDate(String dateString) {
		// 基础参数
		final Locale appLocale = Locale.getDefault();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		Date date = null;
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
			Logger.error(this, "ParseException catched");
		}
		if (date != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			// 周几 string
			String weekdayAndYear = formatYearWeek(calendar);

			// 时间 string
			final SimpleDateFormat format = new SimpleDateFormat("M月d日",
					appLocale);
			final String dateonly = format.format(date);

			// set text
			startDateText.setText(dateonly);
			startDateWeekText.setText(weekdayAndYear);

		}
	}

	/**
	 * Created with the activity and handed to the city switch panel in onCreate.
	 */
	private final Handler handler = new FlightTrackHandler(this);

	/**
	 * Fills both city labels from the located city and the last searched pair in preferences,
	 * between showing and dismissing a progress message. The located name loses its last character
	 * and is matched against flight city entries with their first character removed; if nothing
	 * matches, the labels stay untouched. Without a location, the last pair is restored, or the
	 * default pair is shown when no previous start city is stored.
	 */
	private void initLocationCities() {
		showErrorMessage("正在定位起飞城市...");
		final SuningBusinessTravelApplication app = SuningBusinessTravelApplication
				.getInstance();
		String location = app.cityName; // assume we use location as 起飞地
		final String cityStartPrev = TravelConfig.getInstance()
				.getStringPreference("flightStartPrevCity", "");
		final String cityArrivePrev = TravelConfig.getInstance()
				.getStringPreference("flightArrivePrevCity", "");
		if (!TextUtils.isEmpty(location)) {
			// 去掉定位城市名的最后一个字
			location = location.substring(0, location.length() - 1);
			String[] airPorts = getResources().getStringArray(
					R.array.array_flight_cities);
			for (int i = 0; i < airPorts.length; i++) {
				// The first character of each entry is dropped before comparing with the located
				// name.
				String cityName = airPorts[i].substring(1, airPorts[i].length());
				if (location.equals(cityName)) {
					// 两种需要特殊处理的地方，一是当前定位和上一次历史相同则进行城市交换
					if (cityArrivePrev.equals(location)) {
						startCityText.setText(location);
						arriveCityText.setText(cityStartPrev);
						break;
					}
					// 二是初始时北京上海直接呈现
					if (TextUtils.isEmpty(cityArrivePrev) && "北京".equals(location)) {
						startCityText.setText(location);
						arriveCityText.setText("上海");
						break;
					} else if (TextUtils.isEmpty(cityArrivePrev)
							&& "上海".equals(location)) {
						startCityText.setText(location);
						arriveCityText.setText("北京");
						break;
					} else // 通过定位取得起飞城市
					if (TextUtils.isEmpty(cityArrivePrev)) {
						startCityText.setText(location);
						arriveCityText.setText("北京");
						break;
					}
					// 三是将起飞和达到不同的城市都呈现
					else {
						startCityText.setText(location);
						arriveCityText.setText(cityArrivePrev);
						break;

					}
				}
			}
		} else {
			// 初始时北京上海直接呈现
			if (!TextUtils.isEmpty(cityStartPrev)) {
				startCityText.setText(cityStartPrev);
				arriveCityText.setText(cityArrivePrev);
			} else {
				startCityText.setText("北京");
				arriveCityText.setText("上海");
			}
		}

		dismissErrorDialog();
	}

	/**
	 * 首次进入时显示一次滑动操作提示
	 */
	private void showOverlayOnce() {
		// pop operation info once
		SharedPreferences settings = this.getSharedPreferences(
				"EbuyPreferences", 0);
		// A flag in the same preferences file marks the hint as shown; commit writes it
		// synchronously, so the overlay appears only on the first visit.
		if (!settings.getBoolean("SlidActivityOverlay", false)) {
			LayoutInflater inflater = LayoutInflater.from(this);
			final View operationLayout = inflater.inflate(
					R.layout.overlay_slid, null);
			operationLayout
					.setOnClickListener(new FlightTrackRemoveViewListener(this,
							operationLayout));
			// Added on top of the existing content, filling the window; its click listener
			// receives the overlay view.
			addContentView(operationLayout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			settings.edit()
					.putBoolean("SlidActivityOverlay", true)
					.commit();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
		// The content layout goes into the drawer before bindViews, so the findViewById calls
		// there can find its views.
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.RIGHT, MenuDrawer.MENU_DRAG_WINDOW);
		menuDrawer.setContentView(R.layout.activity_flighttrack);
		setTitleFromResource(R.string.flight_query_title);
		bindViews();
		bindListeners();
		initLocationCities();
		// Created after the views and cities are set; its view then becomes the drawer's menu.
		citySwitcher = new CitySwitchPanel(this, handler);

		View view = citySwitcher.getView();
		menuDrawer.setMenuView(view);
		// With touch disabled, openMenu in onClick is the only way to show the city list.
		menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
		showOverlayOnce();

	}

	@Override
	protected void closeActivity() {
		// Opens the hotel and flight hub activity before finishing this one.
		DeviceInfo.launchActivity(this, HotelFlightActivity.class);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. Codes 3 and 4 are the calendar requests from
		// onClick; codes 1 and 2 carry "city" and "cityFlag" extras. A city equal to the opposite
		// label is refused with a toast, and class selector visibility is recomputed from both
		// flags.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// start city
			case 1: {
				String startCity = data.getExtras().getString("city");
				startCityIntl = data.getExtras().getBoolean("cityFlag");
				if (!startCity.equals(arriveCityText.getText().toString())) {
					startCityText.setText(startCity);
				} else {
					showToastRes(R.string.flight_arrive_city_same_prompt);
				}
				if (!startCityIntl && !arriveCityIntl) {
					classSelectLayout.setVisibility(View.GONE);
				} else {
					classSelectLayout.setVisibility(View.VISIBLE);
				}
				break;
			}
			// arrive city
			case 2: {
				String arrive = data.getExtras().getString("city");
				arriveCityIntl = data.getExtras().getBoolean("cityFlag");
				if (!arrive.equals(startCityText.getText().toString())) {
					arriveCityText.setText(arrive);
				} else {
					showToastRes(R.string.flight_start_city_same_prompt);
				}
				if (!startCityIntl && !arriveCityIntl) {
					setClassSelectVisible(false);
				} else {
					setClassSelectVisible(true);
				}
				break;
			}
			// start date
			case 3: {
				// The new start date replaces startDate unchanged; its labels and int fields are
				// updated next, and syncDateFields also copies it into the arrive fields.
				startDate = data.getExtras().getString("date");

				applyStartDate(startDate);

				syncDateFields(startDate, true);

				// 如果出发日期在返回日期之后，那么返回日期加一
				if (isDateAfter(startDate, arriveDate)) {
					// The arrive fields now hold the start day, so the rebuilt zero-padded string
					// plus one day gives the day after start. Example: return on day 10 and a new
					// start on day 12 of the same month set the fields to 12, and applyArriveDate
					// adds one to show 13.
					String monthS;
					if (arriveMonth + 1 < 10) {
						monthS = "0" + (arriveMonth + 1);
					} else {
						monthS = String.valueOf((arriveMonth + 1));
					}
					String dayS;
					if (arriveDay < 10) {
						dayS = "0" + arriveDay;
					} else {
						dayS = String.valueOf(arriveDay);
					}

					String newArriveDate = arriveYear + "/" + monthS + "/"
							+ dayS;

					applyArriveDate(newArriveDate, true);

				}

				break;
			}
			// arrive date
			case 4: {
				arriveDate = data.getExtras().getString("date");

				// Fields must be synced before applyArriveDate, because with addOneDay false it
				// rebuilds arriveDate from them.
				syncDateFields(arriveDate, false);

				applyArriveDate(arriveDate, false);

				break;
			}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open city drawer; only when the drawer is not open does back leave
		// the activity.
		if (menuDrawer.getDrawerState() == MenuDrawer.STATE_OPEN) {
			menuDrawer.closeMenu();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Set in onClick before the drawer opens; tapping either city row leaves exactly one flag
	 * true, and while both are false picks are ignored.
	 */
	private boolean isPickingStartCity = false;
	private boolean isPickingArriveCity = false;

	/**
	 * Static entry that lets other classes apply a picked city to this activity.
	 */
	static void onCityPicked(FlightTrackActivity activity, String city) {
		activity.applyPickedCity(city);
	}

	// 侧滑城市列表选中城市后，填入正在选择的起飞或到达城市
	private void applyPickedCity(String city) {
		// A city equal to the other side's city is refused, and the label keeps its old value.
		if (isPickingStartCity) {
			if (!city.equals(arriveCityText.getText().toString())) {
				startCityText.setText(city);
			} else {
				showToastRes(R.string.flight_arrive_city_same_prompt);
			}
		} else if (isPickingArriveCity) {
			if (!city.equals(startCityText.getText().toString())) {
				arriveCityText.setText(city);
			} else {
				showToastRes(R.string.flight_arrive_city_same_prompt);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// The two radio buttons are kept exclusive by hand. Unchecking the other one triggers this
		// callback again with isChecked false, which falls through without action.
		switch (view.getId()) {
		case R.id.one_way:
			if (isChecked) {
				roundTripRadio.setChecked(false);
				setReturnVisible(false);
				isRoundTrip = false;
			}

			break;
		case R.id.back_and_forth:
			if (isChecked) {
				oneWayRadio.setChecked(false);
				setReturnVisible(true);
				isRoundTrip = true;
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// One intent object is created per click; only the date and query cases fill and launch
		// it.
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.start_city:
			// The panel is reloaded with the flight cities each time, and a drawer that is not
			// fully closed is closed before reopening.
			citySwitcher.setCities(getResources().getStringArray(
					R.array.array_flight_cities));
			isPickingStartCity = true;
			isPickingArriveCity = false;
			if (menuDrawer.getDrawerState() != MenuDrawer.STATE_CLOSED) {
				menuDrawer.closeMenu();
			}
			menuDrawer.openMenu();
			break;
		case R.id.arrive_city:
			citySwitcher.setCities(getResources().getStringArray(
					R.array.array_flight_cities));
			isPickingStartCity = false;
			isPickingArriveCity = true;
			if (menuDrawer.getDrawerState() != MenuDrawer.STATE_CLOSED) {
				menuDrawer.closeMenu();
			}
			menuDrawer.openMenu();
			break;
		case R.id.start_date:
			intent.setClass(this, CalendarActivity.class);
			intent.putExtra("from", "flight");
			// Month is zero-based, matching the int fields; request code 3 returns to
			// onActivityResult.
			intent.putExtra("year", startYear);
			intent.putExtra("month", startMonth);
			intent.putExtra("day", startDay);
			intent.putExtra("tag", 1);
			startActivityForResult(intent, 3);
			break;
		case R.id.arrive_date:
			intent.setClass(this, CalendarActivity.class);
			intent.putExtra("from", "flight");
			intent.putExtra("year", arriveYear);
			intent.putExtra("month", arriveMonth);
			intent.putExtra("day", arriveDay);
			// The start date is also sent so the calendar can relate the return date to it;
			// request code 4.
			intent.putExtra("mflagyear", startYear);
			intent.putExtra("mflagmonth", startMonth);
			intent.putExtra("mflagday", startDay);
			intent.putExtra("tag", 2);
			startActivityForResult(intent, 4);
			break;
		case R.id.query:
			// Sends the label texts and date strings as they stand, and stores the city pair so
			// initLocationCities can restore it next time.
			intent.putExtra("startCity", startCityText.getText().toString());
			intent.putExtra("endCity", arriveCityText.getText().toString());
			intent.putExtra("startTime",
					startDate);
			intent.putExtra("endTime",
					arriveDate);
			intent.putExtra("way", isRoundTrip);
			TravelConfig.getInstance().setStringPreference(
					"flightStartPrevCity",
					startCityText.getText().toString());
			TravelConfig.getInstance().setStringPreference(
					"flightArrivePrevCity",
					arriveCityText.getText().toString());
			// When both cities are domestic, the query goes to the domestic results screen;
			// otherwise the international screen also gets the cabin class.
			if (!startCityIntl && !arriveCityIntl) {
				intent.setClass(this, FlightActivity.class);
			} else {
				intent.putExtra("classType", classType);
				intent.setClass(this, IntelnaFlightActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnCall:
			if (TravelUtils.checkPhoneState(this)) {
				TravelUtils.showServiceHotlineDialog(this);
			}
			break;
		}
	}

	/**
	 * Must run after the layout is in the drawer. It also sets the default dates, which need the
	 * date labels found here.
	 */
	private void bindViews() {

		oneWayRadio = (RadioButton) findViewById(R.id.one_way);
		roundTripRadio = (RadioButton) findViewById(R.id.back_and_forth);
		startCityLayout = findViewById(R.id.start_city);
		arriveCityLayout = findViewById(R.id.arrive_city);
		startDateLayout = (RelativeLayout) findViewById(R.id.start_date);
		arriveDateLayout = (RelativeLayout) findViewById(R.id.arrive_date);
		startCityText = (TextView) findViewById(R.id.start_city_text);
		arriveCityText = (TextView) findViewById(R.id.arrive_city_text);
		startDateText = (TextView) findViewById(R.id.start_date_text);
		arriveDateText = (TextView) findViewById(R.id.arrive_date_text);
		startDateWeekText = (TextView) findViewById(R.id.start_date_year_week);
		arriveDateWeekText = (TextView) findViewById(R.id.arrive_date_year_week);

		queryButton = (Button) findViewById(R.id.query);
		classSpinner = (Spinner) findViewById(R.id.spClassSelect);
		classSelectLayout = (RelativeLayout) findViewById(R.id.llClassSelect);
		startTagText = (TextView) findViewById(R.id.tvStartTag);
		arrivalTagText = (TextView) findViewById(R.id.tvArrivalTag);
		spaceTagText = (TextView) findViewById(R.id.tvSpaceTag);

		backButton = (Button) findViewById(R.id.btnBack);
		callButton = (Button) findViewById(R.id.btnCall);

		// Called here because it writes to the date text views looked up above.
		initDefaultDates();

		classAdapter = new ArrayAdapter<String>(this,
				R.layout.spin_empty, cabinClasses); // spinner
		classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		classSpinner.setAdapter(classAdapter);
		classSpinner.setOnItemSelectedListener(new FlightTrackCabinSelectListener(this));
	}

	/**
	 * Defaults to today as departure and tomorrow as return. Calendar.add rolls over month and
	 * year, so the last day of a year gives the first day of the next as the return. The strings
	 * are unpadded: month index 0 becomes "1".
	 */
	private void initDefaultDates() {
		Calendar calendar = Calendar.getInstance();
		// now
		startYear = calendar.get(Calendar.YEAR);
		startMonth = calendar.get(Calendar.MONTH);
		startDay = calendar.get(Calendar.DAY_OF_MONTH);
		// tomorrow
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		arriveYear = calendar.get(Calendar.YEAR);
		arriveMonth = calendar.get(Calendar.MONTH);
		arriveDay = calendar.get(Calendar.DAY_OF_MONTH);

		startDate = startYear + "/" + (startMonth + 1) + "/" + startDay;
		arriveDate = arriveYear + "/" + (arriveMonth + 1) + "/" + arriveDay;

		applyStartDate(startDate);
		applyArriveDate(arriveDate, false);
	}

	/**
	 * Registers this activity on both radio buttons and every tappable row and button; dispatch
	 * happens by view id in onCheckedChanged and onClick.
	 */
	private void bindListeners() {
		oneWayRadio.setOnCheckedChangeListener(this);
		roundTripRadio.setOnCheckedChangeListener(this);
		startCityLayout.setOnClickListener(this);
		arriveCityLayout.setOnClickListener(this);
		startDateLayout.setOnClickListener(this);
		arriveDateLayout.setOnClickListener(this);

		queryButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
	}

}
