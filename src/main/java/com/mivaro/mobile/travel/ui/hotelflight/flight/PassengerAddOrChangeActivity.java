/*
 * Lets a user add a new flight passenger or edit an existing one, depending on the "addOrChange"
 * extra, then checks the form and submits it through PassengerAddOrChangeCallback. onCreate reads
 * the intent extras, binds the views and the two parallel credential arrays, fills the form from
 * the "changeInfo" list in change mode, and attaches listeners. Pressing confirm runs the checks
 * in onClick in a fixed order, and the first failure shows a toast and stops. Input that passes is
 * sent along with the handler field, and a progress dialog is shown. finishWithResult sends the
 * flight dates back in the result intent.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.flight.callback.PassengerAddOrChangeCallback;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 类功能说明:乘机人添加、修改页面
 */
public class PassengerAddOrChangeActivity extends SuningSlidingWrapperActivity implements View.OnClickListener {
	private static final String PASSENGER_TYPE_ADULT = "1";
	private static final String PASSENGER_TYPE_CHILD = "2";
	/**
	 * Credential code that onClick and initPassengerData treat specially: with it, the birthday
	 * comes from the ID number and the birth-date and age checks are skipped.
	 */
	private static final String PASSENGER_CARD_TYPE_ID_CARD_CODE = "0";
	private TextView titleView;
	TextView birthDateView,idStyleView;
	private EditText nameEdit;
	EditText idNumEdit;
	RadioButton adultRadio,childRadio;
	LinearLayout childBirthLayout;
	private Button  sureButton,helpButton;
	private Bundle arguments;
	/**
	 * 日期选择器所用的年月日
	 */
	int pickerYear;
	int pickerMonth;
	int pickerDay;
	/**
	 * Only "add" and "change" are handled; any other value leaves the title unset and onClick
	 * submits nothing.
	 */
	String mode;// add 或 change
	/**
	 * Parallel to credentialStyleNeeds: index i holds the display name whose interface code sits
	 * at the same index of the other array.
	 */
	String[] credentialStyleNames;
	private String[] credentialStyleNeeds;
	/**
	 * flightDate takes the one-way date or the outbound date, and onClick falls back to today when
	 * neither was passed. It is the reference day for the age checks.
	 */
	private String passengerName, cardTypeCode, birthday,accountId, credentialNeed, travellerId,goFlightDate,comeFlightDate,oneFlightDate,flightDate,flag,today;
	String passengerType, cardType, idCode;
	private PassengerAddOrChangeCallback addRequest, changeRequest;
	ProgressDialog progressDialog;
	DatePickerDialog datePicker;
	/**
	 * Passed to each PassengerAddOrChangeCallback so the submit result can come back to this
	 * activity.
	 */
	private final Handler handler = new PassengerAddOrChangeHandler(this);
	private DatePickerDialog.OnDateSetListener dateSetListener = new PassengerBirthdayDateSetListener(this);
	CompoundButton.OnCheckedChangeListener checkedListener = new PassengerSexCheckedListener(this);
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// initViews must run before initPassengerData, because the latter writes into the views
		// and looks up the credential arrays that initViews loads.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_passenger_add);
		arguments = getIntent().getExtras();
		mode = arguments.getString("addOrChange");
		initViews();
		initPassengerData();
		bindListeners();

	}
	/**
	 * 计算出生日期到乘机日期的周岁数
	 */
	private int getAgeMonths(String bday, String flightday) {
		// Counts whole years: take the year difference minus one, then add one if the flight month
		// is later, or if the month is the same and the flight day is later. Example: birth
		// 2015-06-10, flight 2027-06-11 gives 12-1=11, the months match, 11>10 adds one, so 12. A
		// flight on 2027-06-10 stays at 11.
		int ageMonths = 0;
		if (!"".equals(bday) || bday != null) {
			int yearBday = Integer.parseInt(bday.replace("-", "").substring(0, 4));
			int monthBday = Integer.parseInt(bday.replace("-", "").substring(4, 6));
			int dayBday = Integer.parseInt(bday.replace("-", "").substring(6, 8));

			// Both dates are read as yyyy-MM-dd with the dashes removed, so a string shorter than
			// eight digits throws.
			int flightYear = Integer.parseInt(flightday.replace("-", "").substring(0, 4));
			int flightMonth = Integer.parseInt(flightday.replace("-", "").substring(4, 6));
			int flightDay = Integer.parseInt(flightday.replace("-", "").substring(6, 8));

			if (flightYear > yearBday) {
				ageMonths = flightYear - yearBday - 1;
				if (flightMonth > monthBday) {
					ageMonths++;
				} else if (flightMonth == monthBday) {
					if (flightDay > dayBday) {
						ageMonths++;
					}

				}
			} else if (12 == flightYear - yearBday) {
				ageMonths = flightYear - yearBday - 1;
				if (flightMonth > monthBday) {
					ageMonths++;
				} else if (flightMonth == monthBday) {
					if (flightDay > dayBday) {
						ageMonths++;
					} else if (flightDay == dayBday) {
						ageMonths++;
					}

				}
			}
		}
		return ageMonths;

	}
	/**
	 * 
	 * 类功能说明 判断时间是否不晚于当前时间
	 */
	private boolean isBornBefore(String bday, String today) {
		// Returns true when bday falls on or before today, comparing year, then month, then day.
		// Example: bday 2024-03-05 and today 2024-03-05 give true, while 2024-03-06 gives false.
		boolean value = false;
		if ((!"".equals(bday) || bday != null) && (!"".equals(today) || today != null)) {
			int yearBday = Integer.parseInt(bday.replace("-", "").substring(0, 4));
			int monthBday = Integer.parseInt(bday.replace("-", "").substring(4, 6));
			int dayBday = Integer.parseInt(bday.replace("-", "").substring(6, 8));

			int yearToday = Integer.parseInt(today.replace("-", "").substring(0, 4));
			int monthToday = Integer.parseInt(today.replace("-", "").substring(4, 6));
			int dayToday = Integer.parseInt(today.replace("-", "").substring(6, 8));

			if (yearToday > yearBday) {
				value = true;
			} else if (yearToday == yearBday) {
				if (monthToday > monthBday) {
					value = true;
				} else if (monthToday == monthBday) {
					if (dayToday >= dayBday) {
						value = true;
					}
				}
			}
		}

		return value;
	}
	/**
	 * 
	 * 类功能说明 设置返回结果并回退
	 */
	final void finishWithResult(final int resultCode) {
		// In change mode the caller gets "isChangeSucc", and it also gets back the flight dates
		// that came in for flag "1" (one date) or "0" (outbound and return), so it can restore its
		// search.
		Intent intent = new Intent();
		if (mode.equals("change")) {
			intent.putExtra("isChangeSucc", "true");
		}
		if ("1".equals(flag)) {
			intent.putExtra("flag", "1");
			intent.putExtra("flightDate", oneFlightDate);

		}
		if ("0".equals(flag)) {
			intent.putExtra("flag", "0");
			intent.putExtra("flightDate", goFlightDate);
			intent.putExtra("flightDate1", comeFlightDate);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
		setResult(resultCode, intent);
		// Setting the result first matters: onBackPressed closes the activity, and the result set
		// before that is what gets delivered.
		onBackPressed();
	}
	/**
	 * 
	 * 类功能说明 显示dialog.
	 */
	private void showProgress(final String message) {
		// The dialog is created once and reused on later submits.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		// The custom layout is set after show(), and the message and spinner views are looked up
		// in that layout. An empty message leaves the message view as the layout defines it.
		progressDialog.setContentView(R.layout.progress_dialog_custom);
		if (message.length() > 0) {
			TextView txt = (TextView) progressDialog.findViewById(R.id.message);
			txt.setText(message);
			txt.setVisibility(View.VISIBLE);
		}
		final ProgressBar progress = (ProgressBar) progressDialog.findViewById(android.R.id.progress);
		progress.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * 类功能说明 根据证件类型名称得到接口所需的证件类型代码
	 */
	final String getCredentialNeed(String style) {
		// Linear search over the parallel arrays. If no name matches it returns "", and if names
		// repeat the last match wins.
		int arrayLength = credentialStyleNames.length;
		String str = "";
		for (int i = 0; i < arrayLength; i++) {
			if (credentialStyleNames[i].equals(style)) {
				str = credentialStyleNeeds[i];
			}
		}
		return str;
	}
	/**
	 * 
	 * 类功能说明 初始化数据 
	 */
	private void initPassengerData() {
		// The user token from the application instance is sent as the account id on every submit.
		accountId = SuningBusinessTravelApplication.getInstance().userToken;
		flag = arguments.getString("flag");
		if ("1".equals(flag)) {
			oneFlightDate = arguments.getString("oneFlightDate");
			flightDate = oneFlightDate;
		}
		if ("0".equals(flag)) {
			goFlightDate = arguments.getString("goFlightDate");
			comeFlightDate = arguments.getString("comeFlightDate");
			flightDate = goFlightDate;
		}
		if (mode.equals("change")) {// 修改乘机人数据
			int num = arguments.getInt("num");
			// Each map in the list is keyed with the index appended, for example "firstName2" for
			// num 2. An empty list leaves the form blank, and a num past its end throws.
			ArrayList<HashMap> changeInfo = (ArrayList<HashMap>) arguments.get("changeInfo");
			if (changeInfo.size() > 0) { // 先赋值
				passengerName = changeInfo.get(num).get("firstName" + num).toString();
				travellerId = changeInfo.get(num).get("travellerId" + num).toString();
				passengerType = changeInfo.get(num).get("travellerType" + num).toString();
				cardTypeCode = changeInfo.get(num).get("cardType" + num).toString();
				cardType = cardTypeCode;
				// 证件类型不是身份证时显示出生日期
				if(!cardType.equals("0")){
					childBirthLayout.setVisibility(android.view.View.VISIBLE);
				}else{
					childBirthLayout.setVisibility(android.view.View.GONE);
				}
				// 证件号码
				idCode = changeInfo.get(num).get("idCode" + num).toString();
				// 根据得到的证件类型code赋证件类型名称
				String idStyle = getCredentialStyleName(cardTypeCode);
				 
				idStyleView.setText(idStyle);
				nameEdit.setText(passengerName);
				idNumEdit.setText(idCode);
				adultRadio.setChecked(passengerType.equals(PASSENGER_TYPE_ADULT));
				childRadio.setChecked(!passengerType.equals(PASSENGER_TYPE_ADULT));
				birthday = changeInfo.get(num).get("birthday" + num).toString();
				// 生日即要取身份证号码中的出生日期信息，又要取服务器返回的儿童生日
				 
				if (credentialStyleNames[0].equals(idStyleView.getText().toString())) {
					String birthday = idCode.substring(6, 10) + "-" + idCode.substring(10, 12) + "-" + idCode.substring(12, 14);
					birthDateView.setText(birthday);
				} else {
					if (!birthday.equals("")) {
						// 取日期区域只要年月日
						birthDateView.setText(birthday.substring(0, 10));
					}
				}
				 
			}
		} else {
			// A new passenger starts as an adult. The radio listener changes passengerType when
			// the user picks another option.
			passengerType = PASSENGER_TYPE_ADULT;
		}
	}
	/**
	 * 
	 * 类功能说明 通过证件类型需求代码得到证件类型名称
	 */
	private String getCredentialStyleName(String cardTypeCode) {
		int arrayLength = credentialStyleNames.length;
		String str = "";
		for (int i = 0; i < arrayLength; i++) {
			// Reverse of getCredentialNeed. An unknown code returns "", which leaves the
			// credential text empty.
			if (credentialStyleNeeds[i].equals(cardTypeCode)) {
				str = credentialStyleNames[i];
			}
		}
		return str;
	}
	/**
	 * 
	 * 类功能说明 初始化页面控件
	 */
	private void initViews() {
		titleView = (TextView) ((RelativeLayout) this.findViewById(R.id.flight_add_or_change_title)).findViewById(R.id.title);
		if (mode.equals("add")) {
			titleView.setText(R.string.flight_passenger_add_title);
		} else if (mode.equals("change")) {
			titleView.setText(R.string.flight_passenger_change_title);
		}

		// Both arrays are read from resources together. getCredentialNeed and
		// getCredentialStyleName index them in parallel, so they need the same length and order.
		credentialStyleNames = this.getResources().getStringArray(R.array.array_flight_passenger_credentials_style_name);
		credentialStyleNeeds = this.getResources().getStringArray(R.array.array_flight_passenger_credentials_style_interface_need);
		adultRadio = (RadioButton) this.findViewById(R.id.flight_passenger_add_radioBtn_adult);
		childRadio = (RadioButton) this.findViewById(R.id.flight_passenger_add_radioBtn_child);
		childBirthLayout = (LinearLayout) this.findViewById(R.id.flight_passenger_update_child_borndate_layout);
		sureButton = (Button) this.findViewById(R.id.flight_passenger_update_sure);
		nameEdit = (EditText) this.findViewById(R.id.flight_passenger_update_name_edit);
		idStyleView = (TextView) this.findViewById(R.id.flight_passenger_update_idstyle_choose);
		idNumEdit = (EditText) this.findViewById(R.id.flight_passenger_update_id_num_edit);
		birthDateView = (TextView) findViewById(R.id.flight_passenger_add_child_borndate_choose);
		helpButton = (Button) this.findViewById(R.id.flight_passenger_btn_help);
	}

	private void bindListeners() {
		adultRadio.setOnCheckedChangeListener(checkedListener);
		childRadio.setOnCheckedChangeListener(checkedListener);
		idStyleView.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		PassengerAddOrChangeClickListener passengerClickListener = new PassengerAddOrChangeClickListener(this);
		// The birth-date row uses its own click listener object, while the remaining clickable
		// views are handled by onClick here.
		birthDateView.setOnClickListener(passengerClickListener);
	}
	/**
	 * 
	 * 类功能说明 判断证件号码中是否不含中文字符
	 */
	private boolean isValidCharacters(String name) {
		// Returns false at the first character that TravelUtils.isChineseCharacter flags, and true
		// otherwise, including for an empty string.
		boolean isTrue = false;
		char[] chars = name.toCharArray();
		for (int i = 0; i < name.length(); i++) {
			if (TravelUtils.isChineseCharacter(chars[i])) {
				return isTrue;
			}
		}
		isTrue = true;
		return isTrue;
	}
	/**
	 * 
	 * 类功能说明 显示生日选择器
	 */
	final void showDatePicker() {
		// The dialog is built only once, so later calls show the same instance with whatever date
		// it last held.
		if (datePicker == null) {
			// If any of the three fields is zero, all three are loaded with today's date before
			// the dialog is built.
			if ((pickerYear == 0) || (pickerMonth == 0) || (pickerDay == 0)) {
				Calendar c = Calendar.getInstance();
				pickerYear = c.get(Calendar.YEAR);
				pickerMonth = c.get(Calendar.MONTH);
				pickerDay = c.get(Calendar.DAY_OF_MONTH);
			}
			datePicker = new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);

		}
		datePicker.show();
	}

	private void showCredentialStyleDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The chosen list item goes to PassengerCardTypeClickListener, which receives this
		// activity.
		builder.setTitle(R.string.flight_passenger_choose_credencial_style_prompt).setIcon(R.drawable.delivery1).setItems(
				credentialStyleNames, new PassengerCardTypeClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void showToast(final CharSequence message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	String pendingValue;
	public void setPendingValue(String value) {
		this.pendingValue = value;
	}
	/**
	 * 
	 * 类功能说明 校验身份证号码格式及其中的出生日期
	 */
	public boolean isValidIdCard(String idNum) {
		boolean res1 = false;
		// Requires exactly 18 characters: 17 digits, then a digit or an uppercase X. Characters 6
		// to 13 are then read as yyyyMMdd.
		res1 = idNum.matches("[0-9]{17}[0-9X]");

		boolean res2 = true;
		if (res1) {
			int year = Integer.parseInt(idNum.substring(6, 10));
			int month = Integer.parseInt(idNum.substring(10, 12));
			int day = Integer.parseInt(idNum.substring(12, 14));
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				if (day < 1 || day > 31) {
					res2 = false;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				if (day < 1 || day > 30) {
					res2 = false;
				}
				break;
			// 闰年2月有29天
			case 2:
				if (day < 1)
					res2 = false;
				else {
					// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So
					// 2000 allows Feb 29 and 1900 does not.
					if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
						if (day > 29) {
							res2 = false;
						}
					} else {
						if (day > 28) {
							res2 = false;
						}
					}
				}
				break;
			default:
				res2 = false;
				break;
			}
		}

		// This equals res1 && res2. A string that fails the pattern returns false without the date
		// being parsed.
		return res2 ? res1 : res2;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.flight_passenger_update_idstyle_choose:
			showCredentialStyleDialog();
			break;
		case R.id.flight_passenger_update_sure: {// 提交信息添加或修改乘机人信息
			final String passengerName = nameEdit.getText().toString();
			final String idCode = idNumEdit.getText().toString();
			// 取得今天
			Date date = new Date();
			SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd");
			// Today is recomputed on each submit, so the birth checks use the date at the moment
			// the button is pressed.
			today = timeformat.format(date);
			if (flightDate == null) {
				flightDate = today;
			}
			if (TextUtils.isEmpty(passengerName)) {
				showToast(this.getResources().getString(R.string.flight_passenger_not_input_name_prompt));
				return;
			}
			if (!TravelUtils.isValidName(passengerName)) {
				showToast(this.getResources().getString(R.string.flight_passenger_input_wrong_name_prompt));
				return;
			}
			if (TextUtils.isEmpty(idCode)) {
				showToast(this.getResources().getString(R.string.flight_passenger_not_input_credential_id_prompt));
				return;
			}
			// Any credential type is rejected if the number is longer than 18 characters or has a
			// Chinese character. Only the first credential name also gets the full pattern and
			// date check.
			if ((credentialStyleNames[0].equals(idStyleView.getText().toString()) && !isValidIdCard(idCode))
					|| idCode.length() > 18 || !isValidCharacters(idCode)) {
				showToast(this.getResources().getString(R.string.flight_passenger_input_wrong_credential_id_prompt));
				return;
			}
			// For credential codes other than "0", a birth date must be picked, because the age
			// checks that follow parse it.
			if (!getCredentialNeed(idStyleView.getText().toString()).equals(PASSENGER_CARD_TYPE_ID_CARD_CODE)) {
				if(TextUtils.isEmpty(birthDateView.getText().toString())){
					showToast(this.getResources().getString(R.string.flight_passenger_choose_born_date_prompt));
					return;
				}
			}
			if(!getCredentialNeed(idStyleView.getText().toString()).equals(PASSENGER_CARD_TYPE_ID_CARD_CODE)){
				if(PASSENGER_TYPE_CHILD.equals(passengerType)){
					if (!isBornBefore(birthDateView.getText().toString(), today)) {
						showToast(this.getResources().getString(R.string.flight_passenger_is_born_prompt));
						return;
					}
				}
			}
			if (!getCredentialNeed(idStyleView.getText().toString()).equals(PASSENGER_CARD_TYPE_ID_CARD_CODE)) {
				// A child's age at the flight date must be 2 to 11, since values above 12, below 2
				// and exactly 12 are all rejected. Example: 12 years old on the flight day fails.
				if (PASSENGER_TYPE_CHILD.equals(passengerType) && (getAgeMonths(birthDateView.getText().toString(), flightDate) > 12 || getAgeMonths(birthDateView.getText().toString(), flightDate) < 2)) {
					showToast(this.getResources().getString(R.string.flight_passenger_is_child_prompt));
					return;
				} else if (PASSENGER_TYPE_CHILD.equals(passengerType) && (getAgeMonths(birthDateView.getText().toString(), flightDate) == 12)) {
					showToast(this.getResources().getString(R.string.flight_passenger_is_child_prompt));
					return;
				}
			}
			if (!getCredentialNeed(idStyleView.getText().toString()).equals(PASSENGER_CARD_TYPE_ID_CARD_CODE)) {
				// An adult with a non-"0" credential must be at least 12 on the flight date.
				if (PASSENGER_TYPE_ADULT.equals(passengerType) && (getAgeMonths(birthDateView.getText().toString(), flightDate) < 12)) {
					showToast("请确保登机人为成人!");
					return;
				} 
			}
			
			credentialNeed = getCredentialNeed(idStyleView.getText().toString());
			if (mode.equals("add")) {
				final String passengerCredentialId = idNumEdit.getText().toString();
				addRequest = new PassengerAddOrChangeCallback(this, handler, "add");
				// In add mode an adult is submitted with an empty birthday, and a child with the
				// picked date.
				if (PASSENGER_TYPE_ADULT.equals(passengerType)) {
					addRequest.submitPassenger("", accountId, this.passengerType, passengerName, "", credentialNeed,
							passengerCredentialId, "","");
				} else {
					addRequest.submitPassenger("", accountId, this.passengerType, passengerName, "", credentialNeed,
							passengerCredentialId, birthDateView.getText().toString(),"");
				}
			} else if (mode.equals("change")) {
				changeRequest = new PassengerAddOrChangeCallback(this, handler, "change");
				String time;
				// In change mode the birthday is always sent: it is taken from the ID digits for
				// code "0", or from the birth-date view otherwise.
				if (this.getCredentialNeed(idStyleView.getText().toString()).equals(PASSENGER_CARD_TYPE_ID_CARD_CODE)) {
					time = idCode.substring(6, 10) + "-" + idCode.substring(10, 12) + "-" + idCode.substring(12, 14);
				}else{
					time = birthDateView.getText().toString();
				}
				changeRequest.submitPassenger(travellerId, accountId, this.passengerType, passengerName, "", credentialNeed,
						idCode, time,"");
			}
			// The spinner is shown only after a request has been submitted, because every failed
			// check returns before this point.
			showProgress(getResources().getString(R.string.message_wait));
			break;
		}
		case R.id.flight_passenger_btn_help:
			// Opens PassengerNameRuleActivity through DeviceInfo.launchActivity.
			DeviceInfo.launchActivity(PassengerAddOrChangeActivity.this, PassengerNameRuleActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only the first back-key event (repeat count 0) is handled and consumed. Held-key repeats
		// and every other key return false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
			return true;
		} else {
			return false;
		}
	}

}
