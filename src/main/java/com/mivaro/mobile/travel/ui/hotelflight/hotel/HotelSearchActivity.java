/*
 * Collects hotel search criteria (city, district, hotel name, stay dates, price range and star
 * range) and starts the hotel list with them as intent extras. onCreate loads the resource arrays,
 * binds views, sets the default dates and city, then attaches a right-side drawer whose city panel
 * reports picks through HotelSearchHandler. City, district and dates come back through
 * onActivityResult under request codes 1, 2 and 3. Price goes through the static setPriceRange, so
 * its view and values live in static fields, while the star range comes from a list dialog. Search
 * checks the network, validates the night count and builds the list intent.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.ui.hotelflight.calendarview.CalendarActivity;
import com.mivaro.mobile.travel.ui.hotelflight.cityswitch.CitySwitchPanel;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.Calendar;
import java.util.Date;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 酒店普通搜索
 */
public class HotelSearchActivity extends
		SuningSlidingWrapperActivity implements View.OnClickListener {

	private TextView liveCityView;
	private TextView hotelLocationView;
	/**
	 * Static so the static setPriceRange can reach it; it is null before initViews runs and after
	 * the owning screen's onDestroy clears it.
	 */
	private static TextView priceRangeView;
	EditText hotelNameEdit;
	private TextView liveDateView;
	private TextView leaveDateView;
	private TextView hotelStarsView;

	private Button backButton;
	private Button searchButton;
	private Button helpButton;
    MenuDrawer menuDrawer;
	private CitySwitchPanel cityPanel;
	private Date liveDate;
	private Date leaveDate;
	private String[] dayNumOptions;
	private String[] starRangeOptions;
	private String[] starRangeValues;
	private String userCity;
	private String liveCityName;
	/**
	 * Id of the picked district. It is reset to empty when the district text shows 不限, since
	 * setCity changes only the text.
	 */
	private String hotelLocationId = "";
	/**
	 * Price query sent to the list screen. Being static, it and the two indices below carry over
	 * to later instances of this screen; the defaults 0-*, 0 and 4 match the 不限 case of
	 * setPriceRange.
	 */
	private static String priceRangeText = "0-*";
	private static int priceRangeMinIndex = 0;
	private static int priceRangeMaxIndex = 4;

	/**
	 * The placeholder 不限, which initViews puts in the name field, is sent as an empty name, so
	 * only typed text filters by hotel name.
	 */
	private void putHotelName(Intent intent, String hotelName) {
		if ("不限".equals(hotelName)) {
			intent.putExtra("hotelName", "");
		} else {
			intent.putExtra("hotelName", hotelName);
		}
	}
	
	/**
	 * Clicks are handled by DialogTextSelectListener, which is given the target view and the same
	 * choices array.
	 */
	private void showChoiceDialog(final String[] choices, String title, TextView valueView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title)
				.setIcon(R.drawable.delivery1)
				.setItems(choices, new DialogTextSelectListener(this, valueView, choices));
		builder.create().show();
	}
	
	/**
	 * Static method that writes static state, so priceRangeView must already be set by initViews.
	 * 1800 stands for the open upper end: (300,1800) sends "300-*" and (150,600) sends "150-600".
	 * (0,1800) sends "0-*" and shows 不限.
	 */
	public static void setPriceRange(int minValue, int maxValue) {

		String priceRang;
		if (maxValue == 1800 && minValue == 0) {
			priceRangeText = "0-*";
			priceRang = "不限";
			priceRangeView.setText(priceRang);
		} else if (minValue != 0 && maxValue == 1800) {
			priceRangeText = String.valueOf(minValue) + "-" + "*";
			priceRang = "￥" + String.valueOf(minValue) + " - " + "不限价格";
			priceRangeView.setText(priceRang);
		} else {
			priceRangeText = String.valueOf(minValue) + "-" + String.valueOf(maxValue);
			priceRang = "￥" + String.valueOf(minValue) + " - ￥" + String.valueOf(maxValue);
			priceRangeView.setText(priceRang);
		}

		// A minimum other than 0, 150, 300 or 600 keeps the old index. These indices set the price
		// dialog's starting positions in onClick.
		switch (minValue) {
		case 0:
			priceRangeMinIndex = 0;
			break;
		case 150:
			priceRangeMinIndex = 1;
			break;
		case 300:
			priceRangeMinIndex = 2;
			break;
		case 600:
			priceRangeMinIndex = 3;
			break;
		default:
			break;
		}

		// Maximums of 150, 300, 600 and 1800 map to indices 1 to 4; any other value keeps the old
		// index.
		switch (maxValue) {
		case 150:
			priceRangeMaxIndex = 1;
			break;
		case 300:
			priceRangeMaxIndex = 2;
			break;
		case 600:
			priceRangeMaxIndex = 3;
			break;
		case 1800:
			priceRangeMaxIndex = 4;
			break;

		default:
			break;
		}
	}

	/**
	 * Picking a different city resets the district text to 不限, since a district from the old city
	 * no longer applies; picking the same city keeps it.
	 */
	void setCity(String newCityName) {
		liveCityView.setText(newCityName);
		if(!liveCityName.equals(newCityName)) {
			liveCityName = newCityName;
			hotelLocationView.setText("不限");
		}
	}

	/**
	 * A night count is valid only if it appears verbatim in the array_daysNum resource, so the
	 * allowed range is set in resources.
	 */
	private boolean isValidDayNum(String dayNum) {
		boolean isValid = false;
		for (int i = 0, size = dayNumOptions.length; i < size; i += 1) {
			if (dayNum.equals(dayNumOptions[i])) {
				isValid = true;
				break;
			}
		}
		return isValid;
	}
	
	/**
	 * Maps the shown star label to the query value at the same index of the parallel arrays. An
	 * unknown label gives an empty string, and if labels repeat, the last match wins.
	 */
	private String starRangeToValue(String range) {
		String value = "";
		for (int i = 0, size = starRangeOptions.length; i < size; i += 1) {
			if (starRangeOptions[i].equals(range)) {
				value = starRangeValues[i];
			}
		}
		return value;
	}

	/**
	 * The flag is written as soon as the guide view is added, so the overlay shows on only one
	 * launch even if it is never tapped away.
	 */
	private void showOverlayOnce() {
		final SharedPreferences sp = getSharedPreferences("EbuyPreferences",
				Context.MODE_PRIVATE);
		boolean showedOverlay = sp.getBoolean("SlidActivityOverlay", false);
		if (!showedOverlay) {
			LayoutInflater inflater = LayoutInflater.from(this);
			final View guideView = inflater.inflate(R.layout.overlay_slid,
					null);
			guideView.setOnClickListener(new RemoveViewClickListener(this, guideView));
			addContentView(guideView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			sp.edit().putBoolean("SlidActivityOverlay", true).commit();
		}
	}

	/**
	 * Must run before the dialogs and night validation, since both read these arrays.
	 */
	private void loadArrays() {
		dayNumOptions = getResources().getStringArray(R.array.array_daysNum);
		starRangeOptions = getResources().getStringArray(R.array.array_starRange);
		starRangeValues = getResources().getStringArray(R.array.array_starRange_num_value);
	}
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.btnGroupDetailBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));

		liveCityView = (TextView) findViewById(R.id.hotel_normalsearch_livecity_choose);
		hotelLocationView = (TextView) findViewById(R.id.hotel_normalsearch_hotellocation_choose);
		hotelNameEdit = (EditText) findViewById(R.id.hotel_normalsearch_hotelname_edit);
		liveDateView = (TextView) findViewById(R.id.hotel_normalsearch_livedate_choose);
		leaveDateView = (TextView) findViewById(R.id.hotel_normalsearch_leavedate_choose);
		priceRangeView = (TextView) findViewById(R.id.hotel_normalsearch_pricerange_choose);
		hotelStarsView = (TextView) findViewById(R.id.hotel_normalsearch_hotelstars_choose);
		searchButton = (Button) findViewById(R.id.hotel_normalsearch_hotelsearch_btn);
		helpButton = (Button) findViewById(R.id.hotel_normalsearch_btn_help);
		
		hotelNameEdit.setText("不限");
        liveCityName = liveCityView.getText().toString();
	}

	/**
	 * The default stay runs from today to tomorrow, one night.
	 */
	private void initDates() {
		final Calendar cal = Calendar.getInstance();
		liveDate = cal.getTime();
		cal.add(Calendar.DATE, 1);
		leaveDate = cal.getTime();

		liveDateView.setText(TravelUtils.formatDate(liveDate));
		leaveDateView.setText(TravelUtils.formatDate(leaveDate));
		userCity = SuningBusinessTravelApplication.getInstance().cityName;
		if (!TextUtils.isEmpty(userCity)) {
			// Before comparing, the located city name loses its last character and each configured
			// city loses its first. Only an exact match replaces the layout's city text; otherwise
			// that text stays. With no located city, the text falls back to 南京.
			String cityName = userCity.substring(0, userCity.length() - 1);
			String[] hotel_cities = this.getResources().getStringArray(
					R.array.array_hotel_cities);
			for (int i = 0; i < hotel_cities.length; i++) {
				String c = hotel_cities[i].substring(1,
						hotel_cities[i].length());
				if (cityName.equals(c)) {
					liveCityView.setText(cityName);
				}
			}
		} else {
			liveCityView.setText("南京");
		}
	}

	private void bindListeners() {
		liveCityView.setOnClickListener(this);
		hotelLocationView.setOnClickListener(this);
		liveDateView.setOnClickListener(this);
		priceRangeView.setOnClickListener(this);
		hotelStarsView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		
		findViewById(R.id.llSelectHotelDate).setOnClickListener(this);
		
		hotelNameEdit.setOnTouchListener(new ClearDefaultTextTouchListener(this));
	}

	private void startHotelList() {
		Intent intent = new Intent();
		intent.setClass(this, HotelListActivity.class);
		String liveCity = liveCityView.getText().toString();
		String daysNum = computeDayNum();
		// Nothing starts when computeDayNum returns null, since it has already shown the range
		// prompt.
		if (daysNum != null) {
			intent.putExtra("liveCity", liveCity);
			String hotelLocationName = hotelLocationView.getText().toString();
			if (hotelLocationName.equals("不限")) {
				hotelLocationId = "";
			}
			// Unless the text shows 不限, hotelLocationId still holds the id from the last district
			// pick.
			intent.putExtra("hotelLocation", hotelLocationId);
			String hotelName = hotelNameEdit.getText().toString();
			putHotelName(intent, hotelName);
			intent.putExtra("liveDate", liveDateView.getText().toString());
			intent.putExtra("leaveDate", leaveDateView.getText().toString());
			intent.putExtra("daysNum", daysNum);
			intent.putExtra("priceRange", priceRangeText);
			
			String hotelStarsRange = hotelStarsView.getText().toString();
			hotelStarsRange = starRangeToValue(hotelStarsRange);
			
			intent.putExtra("hotelStars", hotelStarsRange);
			startActivity(intent);
		}
	}

	private String computeDayNum() {
		long diff = leaveDate.getTime() - liveDate.getTime();
		// 时间差换算成天数
		String daysNum = Integer.toString((int) Math.ceil(diff / 1000L / 60L / 60L / 24L));
		if (!isValidDayNum(daysNum)) {
			daysNum = null;
			showToastRes(R.string.hotel_livedays_range_prompt);
		}
		return daysNum;
	}

	/**
	 * Only RESULT_OK results are used. Code 3 carries new dates with their millisecond times, code
	 * 2 a district name and id, and code 1 a city name passed to setCity.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Bundle bunde = data.getExtras();
			switch (requestCode) {
			case 3:
				if (bunde != null) {
					String dateIn = bunde.getString("dateIn").toString();
					String dateOut = bunde.getString("dateOut").toString();
					liveDateView.setText(dateIn);
					leaveDateView.setText(dateOut);
					
					// The Date objects are updated in place, because computeDayNum and the
					// calendar launch read liveDate and leaveDate rather than the text.
					liveDate.setTime(bunde.getLong("dateInTime"));
					leaveDate.setTime(bunde.getLong("dateOutTime"));
				}
				break;
			case 2:
				if (bunde != null) {
					String hotelLocation = bunde.getString("position")
							.toString();
					hotelLocationId = bunde.getString("positionId")
							.toString();

					hotelLocationView.setText(hotelLocation);
				}
				break;
			case 1:
				if (bunde != null) {
					String newCity = bunde.getString("city").toString();
					setCity(newCity);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hotel_normalsearch_livecity_choose:
			// 0: drawer closed
			if (menuDrawer.getDrawerState() != 0) {
				menuDrawer.closeMenu();
			}
			menuDrawer.openMenu();
			
			String[] hotel_cities = this.getResources().getStringArray(
					R.array.array_hotel_cities);
			// The panel is given the full configured city list each time the drawer opens.
			cityPanel.setCities(hotel_cities);
			break;

		case R.id.hotel_normalsearch_hotellocation_choose:
			Intent locationIntent = new Intent();
			locationIntent.setClass(this, HotelLocationActivity.class);
			locationIntent.putExtra("cityName", liveCityView.getText()
					.toString());
			startActivityForResult(locationIntent, 2);
			
			break;
			
		case R.id.llSelectHotelDate:
			Intent hotelIntent = new Intent();
			hotelIntent.setClass(this, CalendarActivity.class);
			hotelIntent.putExtra("from", "hotel");
			hotelIntent.putExtra("liveDate", liveDate.getTime());
			hotelIntent.putExtra("leaveDate", leaveDate.getTime());
			// The same code 3 is passed both as the tag extra and as the request code that
			// onActivityResult matches.
			hotelIntent.putExtra("tag", 3);
			startActivityForResult(hotelIntent, 3);
			break;

		case R.id.hotel_normalsearch_pricerange_choose:

			PriceRangeDialog dialog = new PriceRangeDialog(this,
					R.style.dialog);
			int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
			// The dialog starts at the stored indices, so it reopens at the last chosen range; the
			// window width is passed along with them.
			dialog.setInitialValues(windowWidth, priceRangeMinIndex,
					priceRangeMaxIndex);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			// Window attributes are changed after show, making the dialog span the full display
			// width at the bottom of the screen.
			Window w = dialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			w.setGravity(Gravity.BOTTOM);
			lp.width = getWindowManager().getDefaultDisplay().getWidth();
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			w.setAttributes(lp);
			break;

		case R.id.hotel_normalsearch_hotelstars_choose:
			String starTitle = getResources().getString(R.string.hotel_stars_range_dialog_title);
			showChoiceDialog(starRangeOptions, starTitle, hotelStarsView);
			break;

		case R.id.hotel_normalsearch_hotelsearch_btn:
			// Any active network counts as normal; without one, only a toast is shown.
			boolean isNetworkNormal = TravelUtils.getActiveNetworkInfo(this) != null;
			if (isNetworkNormal) {
				startHotelList();
			} else {
				showToastRes(R.string.network_not_normal);
			}
			break;
			
		case R.id.hotel_normalsearch_btn_help:
			if (TravelUtils.checkPhoneState(this)) {
				TravelUtils.showServiceHotlineDialog(this);
			}
			break;

		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_normal_search);
		setTitleFromResource(R.string.hotel_search);
		loadArrays();
		initViews();
		initDates();
		// Read again after initDates, which may replace the layout's city text; setCity compares
		// against this value to decide whether to reset the district.
		liveCityName = liveCityView.getText().toString();
		bindListeners();
		
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.RIGHT, MenuDrawer.MENU_DRAG_WINDOW);
        
		// handler is created during field initialization, before onCreate runs, so it is ready to
		// pass here.
		cityPanel = new CitySwitchPanel(this, handler);
		View root = cityPanel.getContentView();
		menuDrawer.setMenuView(root);
		// TOUCH_MODE_NONE stops drag gestures from opening the drawer, so it opens only from the
		// city view's click.
		menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
		
		showOverlayOnce();
	}
	
	private final Handler handler = new HotelSearchHandler(this);
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 8: drawer open
        if (keyCode == KeyEvent.KEYCODE_BACK && menuDrawer.getDrawerState() == 8) {
            menuDrawer.closeMenu();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static view only if it still belongs to this instance. This leaves a newer
        // search screen's view alone and stops the static field from holding this activity.
        if (priceRangeView != null && priceRangeView.getContext() == this) {
            priceRangeView = null;
        }
    }
}
