/*
 * Collects a passenger's name, document type and number and, when passengerType is "2", a birth
 * date, then submits them through PassengerAddCallback. Taps on the document field, confirm and
 * help buttons arrive in onClick, and the document-type dialog fills idStyleView. The birth-date
 * picker is created in onCreateDialog. The confirm branch runs a chain of checks, each of which
 * shows a toast and stops on failure. Only when every check passes is a request sent with
 * resultHandler, and the result is returned to the calling screen through finishWithResult.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.flight.PassengerAddCallback;
import com.mivaro.mobile.travel.ui.hotelflight.flight.PassengerNameRuleActivity;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 差旅国际机票
 */
public class InternationalPassengerAddActivity extends SuningBusinessTravelActivity implements View.OnClickListener {

	RadioButton adultRadio, childRadio;
	RelativeLayout childBornDateLayout;
	TextView birthDateView;
	private EditText nameEdit;
	TextView idStyleView;
	EditText idNumEdit;
	private Button sureButton;
	private Button helpButton;
	String[] credentialStyleNames;
	private String[] credentialNeeds;
	ProgressDialog progressDialog;
	private String bookingId;
	String passengerType;
	String pendingValue;
	String remark;
	String dateSeparator = "-";
	private String flag, flightDate, flightDateReturn, flightDateBack;
	private PassengerAddCallback submitRequest;
	private final int requestCode = 1;
	private String todayDate;
	private String referenceDate;
	private String credentialNeed;
	private Handler resultHandler;

	CompoundButton.OnCheckedChangeListener checkedChangeListener;

	/**
	 * Both objects are built here, before onCreate, because bindListeners attaches
	 * checkedChangeListener to the radio buttons and would otherwise pass null.
	 */
	public InternationalPassengerAddActivity() {
		resultHandler = new PassengerAddHandler(this);
		checkedChangeListener = new IdTypeCheckedListener(this);
	}

	/**
	 * 判断出生日期是否不晚于另一日期
	 */
	private boolean isBornBefore(String birthDate, String laterDate) {
		// Both dates are expected as yyyy-MM-dd; once dateSeparator is removed, characters 0-4,
		// 4-6 and 6-8 are read as year, month and day.
		boolean ret = false;
		if ((!"".equals(birthDate) || (birthDate != null))
				&& (!"".equals(laterDate) || (laterDate != null))) {
			// 先解析
			int birYr = Integer.parseInt(birthDate.replace(dateSeparator, "")
					.substring(0, 4));
			int birMth = Integer.parseInt(birthDate.replace(dateSeparator, "")
					.substring(4, 6));
			int birDay = Integer.parseInt(birthDate.replace(dateSeparator, "")
					.substring(6, 8));

			int laterYr = Integer.parseInt(laterDate.replace(dateSeparator, "")
					.substring(0, 4));
			int laterMth = Integer.parseInt(laterDate.replace(dateSeparator, "")
					.substring(4, 6));
			int laterDay = Integer.parseInt(laterDate.replace(dateSeparator, "")
					.substring(6, 8));
			// 再对比
			if (laterYr > birYr) {
				ret = true;
			} else if (laterYr == birYr && laterMth > birMth) {
				ret = true;
			} else if (laterYr == birYr && laterMth == birMth
					&& laterDay >= birDay) {
				// Equal dates count as "not later", so a birth date of 2020-05-01 checked against
				// 2020-05-01 returns true.
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 计算出生日期到另一日期之间已满的整年数
	 */

	private int monthsBetween(String birthDate, String laterDate) {
		// Counts whole years, not months: a year is only counted once the later date has passed
		// the birth month and day.
		int monthsBtw = 0;
		if (!"".equals(birthDate) || (birthDate != null)) {
			// 先解析
			int birYr = Integer.parseInt(birthDate.replace(dateSeparator, "")
					.substring(0, 4));
			int birMth = Integer.parseInt(birthDate.replace(dateSeparator, "")
					.substring(4, 6));
			int birDay = Integer.parseInt(birthDate.replace(dateSeparator, "")
					.substring(6, 8));

			int laterYr = Integer.parseInt(laterDate.replace(dateSeparator, "")
					.substring(0, 4));
			int laterMth = Integer.parseInt(laterDate.replace(dateSeparator, "")
					.substring(4, 6));
			int laterDay = Integer.parseInt(laterDate.replace(dateSeparator, "")
					.substring(6, 8));
			// 再对比
			if (laterYr > birYr) {
				// Example: birth 2015-06-10, later 2020-06-10 gives 2020-2015-1 = 4, and the equal
				// month with an equal day adds nothing, so 4; on 2020-06-11 the result is 5.
				monthsBtw = laterYr - birYr - 1;

				if (laterMth > birMth) {
					monthsBtw++;
				} else if (laterMth == birMth) {
					if (laterDay > birDay) {
						monthsBtw++;
					}
				}
			} else if ((12 == laterYr - birYr)) {
				monthsBtw = laterYr - birYr - 1;

				if (laterMth > birMth) {
					monthsBtw++;
				} else if (laterMth == birMth) {
					if (laterDay > birDay) {
						monthsBtw++;
					} else if (laterDay == birDay) {
						monthsBtw++;
					}
				}
			}

		}

		return monthsBtw;
	}

	/**
	 * 结束当前页面，并携带数据返回所依附的Activity
	 */
	void finishWithResult(int result) {
		Intent intent = new Intent();
		// The extras echo the dates read in onCreate. With flag "1" one date is sent back, with
		// "0" two dates, and with any other flag the intent carries no extras.
		if ("1".equals(flag)) {
			intent.putExtra("flag", "1");
			intent.putExtra("flightDate", flightDate);
		}

		if ("0".equals(flag)) {
			intent.putExtra("flag", "0");
			intent.putExtra("flightDate", flightDateReturn);
			intent.putExtra("flightDate1", flightDateBack);
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setResult(result, intent);
		finish();
	}

	private void initViews() {
		// The two arrays are parallel: the entry at index i of credentialNeeds is the value sent
		// for the name at index i. findCredentialNeed and the check on credentialStyleNames[0] in
		// onClick rely on that order.
		credentialStyleNames = getResources().getStringArray(
				R.array.array_flight_international_passenger_credentials_style_name);
		credentialNeeds = getResources()
				.getStringArray(
						R.array.array_flight_international_passenger_credentials_style_interface_need);
		adultRadio = (RadioButton) findViewById(R.id.flight_international_passenger_add_radioBtn_adult);
		childRadio = (RadioButton) findViewById(R.id.flight_international_passenger_add_radioBtn_child);

		childBornDateLayout = (RelativeLayout) findViewById(R.id.flight_international_passenger_update_child_borndate_layout);

		sureButton = (Button) findViewById(R.id.flight_international_passenger_update_sure);
		nameEdit = (EditText) findViewById(R.id.flight_international_passenger_update_name_edit);
		idStyleView = (TextView) findViewById(R.id.flight_international_passenger_update_idstyle_choose);
		idNumEdit = (EditText) findViewById(R.id.flight_international_passenger_update_id_num_edit);
		birthDateView = (TextView) findViewById(R.id.flight_international_passenger_add_child_borndate_choose);
		helpButton = (Button) findViewById(R.id.flight_international_passenger_btn_help);
	}

	private void showProgressDialog(String message) {
		// A single dialog is reused across submits instead of creating a new one each time.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}

		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		// The custom layout is installed after show(), and the message and spinner views are
		// looked up inside it, so both lookups must come after this call.
		progressDialog.setContentView(R.layout.progress_dialog_custom);

		// An empty message leaves the message view as the layout defines it.
		if (message.length() > 0) {
			TextView messageView = (TextView) progressDialog
					.findViewById(R.id.message);
			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		}

		ProgressBar progressBar = (ProgressBar) progressDialog
				.findViewById(android.R.id.progress);
		progressBar.setVisibility(View.VISIBLE);

	}

	private String findCredentialNeed(String credentialStyle) {
		int len = credentialStyleNames.length;
		String credentialNeed = "";
		for (int i = 0; i < len; i++) {
			String style = credentialStyleNames[i];
			// The loop does not stop at the first match, so if a name appears twice the last index
			// wins; with no match the result is "".
			if (style.equals(credentialStyle)) {
				credentialNeed = credentialNeeds[i];
			}
		}
		return credentialNeed;
	}

	private void bindListeners() {
		adultRadio.setOnCheckedChangeListener(checkedChangeListener);
		childRadio.setOnCheckedChangeListener(checkedChangeListener);
		idStyleView.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);

		// The 1 passed here is the dialog id that onCreateDialog turns into the birth-date picker.
		ShowDialogClickListener birthDateBtnListener = new ShowDialogClickListener(
				this, 1);
		birthDateView.setOnClickListener(birthDateBtnListener);

	}

	private void showCredentialStyleDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.flight_passenger_choose_credencial_style_prompt).setIcon(R.drawable.delivery1)
				.setItems(credentialStyleNames, new SelectionDialogListener(this));
		AlertDialog credentialDialog = builder.create();
		credentialDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_passenger_add);
		setTitleFromResource(R.string.flight_passenger_add_title);
		initViews();
		bindListeners();
		// The list screen's putActionExtras; finishWithResult hands flag and dates back to it.
		flag = getIntent().getStringExtra("flag");
		flightDate = getIntent().getStringExtra("oneFlightDate");
		flightDateReturn = getIntent().getStringExtra("goFlightDate");
		flightDateBack = getIntent().getStringExtra("comeFlightDate");
		// Passed as the second argument of every addPassenger call.
		bookingId = SuningBusinessTravelApplication.getInstance().userToken;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes without calling setResult, so the caller receives RESULT_CANCELED. Other keys
		// return false without reaching the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		// The picker opens on today's date; any id other than 1 returns null.
		if (1 == id) {
			final Calendar calendar = Calendar.getInstance();
			DatePickerDialog.OnDateSetListener birthDatePickerListener = new BirthdayDateSetListener(
					this);
			dialog = new DatePickerDialog(this, birthDatePickerListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
		return dialog;
	}

	/**
	 * The base hands every prepared dialog to its own delegates; the birthday picker is this
	 * screen's own dialog and is not one of them.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (!(dialog instanceof DatePickerDialog)) {
			super.onPrepareDialog(id, dialog);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.flight_international_passenger_update_idstyle_choose:
			showCredentialStyleDialog();
			break;
		case R.id.flight_international_passenger_update_sure:
			String name = nameEdit.getText().toString();
			String credentialId = idNumEdit.getText().toString();
			String credentialStyleStr = idStyleView.getText().toString();
			// 获取今天日期
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			todayDate = sdf.format(now);
			// Once set, referenceDate is not overwritten here, so later submits measure age
			// against the first submit's date.
			if (null == referenceDate) {
				referenceDate = todayDate;
			}

			if (TextUtils.isEmpty(name)) {
				showToast(getResources().getString(
						R.string.flight_passenger_not_input_name_prompt));
			} else if (!TravelUtils.isValidName(name)) {
				showToast(getResources().getString(
						R.string.flight_passenger_input_wrong_name_prompt));
			} else if (TextUtils.isEmpty(credentialId)) {
				showToast(getResources().getString(
						R.string.flight_passenger_not_input_credential_id_prompt));
			} else if (((credentialStyleNames[0].equals(credentialStyleStr) && !isValidIdCard(credentialId)))
					|| (credentialId.length() > 18)
					|| (!hasNoIllegalChars(credentialId))) {
				// A number is rejected if it is longer than 18 characters, if it contains a
				// character TravelUtils treats as Chinese, or if the first document type is chosen
				// and it fails isValidIdCard.
				showToast(getResources().getString(
						R.string.flight_passenger_input_wrong_credential_id_prompt));
			}
			// 判断儿童“出生日期”
			else if ("2".equals(passengerType)
					&& TextUtils.isEmpty(birthDateView.getText().toString())) {
				// The birth-date checks below apply only when passengerType is "2".
				showToast(getResources().getString(
						R.string.flight_passenger_choose_born_date_prompt));
			} else if ("2".equals(passengerType)
					&& (!isBornBefore(birthDateView.getText().toString(),
							todayDate))) {
				// Rejects a birth date later than today; a birth date equal to today passes.
				showToast(getResources().getString(
						R.string.flight_passenger_is_born_prompt));
			}
			else if ("2".equals(passengerType)
					&& ((monthsBetween(birthDateView.getText().toString(),
							referenceDate) > 12) || (monthsBetween(
							birthDateView.getText().toString(), referenceDate) < 2))) {
				// Together with the next check, this accepts only 2 to 11 whole years before
				// referenceDate. For example, a child born 2010-03-01 and checked on 2022-03-01
				// gets 11 and passes, while the same check on 2022-03-02 gives 12 and is rejected.
				showToast(getResources().getString(
						R.string.flight_passenger_is_child_prompt));
			} else if ("2".equals(passengerType)
					&& (monthsBetween(birthDateView.getText().toString(), referenceDate) == 12)) {
				showToast(getResources().getString(
						R.string.flight_passenger_is_child_prompt));
			} else if ("2".equals(passengerType)
					&& ((credentialStyleNames[0].equals(credentialStyleStr) && !idNumEdit
							.getText().toString().substring(6, 14)
							.equals(birthDateView.getText().toString().replace(dateSeparator, ""))))) {
				// For the first document type, characters 6-14 of the number must equal the chosen
				// birth date without separators, for example 20150610 for 2015-06-10.
				showToast(getResources().getString(
						R.string.flight_passenger_is_right_born_date_prompt));
			}

			else {
				// Reached only after every check above has passed.
				credentialNeed = findCredentialNeed(idStyleView.getText()
						.toString());
				credentialId = idNumEdit.getText().toString();
				submitRequest = new PassengerAddCallback(this, resultHandler);
				// The birth date is sent only when passengerType is not "1"; for "1" the
				// birth-date argument is "".
				if ("1".equals(passengerType)) {
					submitRequest.addPassenger("", bookingId, passengerType, name,
							"", credentialNeed, credentialId, "", "");
				} else {
					submitRequest.addPassenger("", bookingId, passengerType, name,
							"", credentialNeed, credentialId,
							birthDateView.getText().toString(), "");
				}
				// The dialog is shown after the request starts, and nothing in this method
				// dismisses it.
				showProgressDialog(getResources().getString(
						R.string.message_wait));
			}
			break;
		case R.id.flight_international_passenger_btn_help:
			DeviceInfo.launchActivity(this, PassengerNameRuleActivity.class);
			break;
		default:
			break;
		}
	}

	public boolean isValidIdCard(String credentialId) {
		boolean flag = false;
		// 验证身份证的正则表达式
		String regex = "[0-9]{17}[0-9X]";
		// Exactly 18 characters: 17 digits followed by a digit or an uppercase X.
		flag = credentialId.matches(regex);
		// 验证身份证格式正确后，再进一步验证日期是否合法。
		if (flag) {

			// Characters 6-14 hold the birth date as yyyyMMdd, and only that date is checked for
			// validity.
			int year = Integer.parseInt(credentialId.substring(6, 10));
			int month = Integer.parseInt(credentialId.substring(10, 12));
			int date = Integer.parseInt(credentialId.substring(12, 14));
			boolean leapYear = false;
			// Gregorian rule: 2000 is a leap year, 1900 is not, so 19000229 fails and 20000229
			// passes.
			leapYear = (year % 4 == 0 && year % 100 != 0);
			leapYear = (leapYear || (year % 400 == 0));
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				if (date < 1 || date > 31) {
					flag = false;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				if (date < 1 || date > 30) {
					flag = false;
				}
				break;
			case 2:
				if (date < 1) {
					flag = false;
				}
				if (leapYear) {
					if (date > 29) {
						flag = false;
					}
				} else {
					if (date > 28) {
						flag = false;
					}
				}
				break;

			// A month of 00 or one above 12 makes the number invalid.
			default:
				flag = false;
				break;
			}
		}
		return flag;
	}

	@Override
	public void showToast(CharSequence message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void setPendingValue(String value) {
		// Stores the value in pendingValue; nothing in this class reads it.
		pendingValue = value;
	}

	private boolean hasNoIllegalChars(String text) {
		boolean isLegal = false;
		char[] detect = text.toCharArray();
		int len = text.length();
		for (int i = 0; i < len; i++) {
			char aChar = detect[i];
			// Returns false at the first character that TravelUtils.isChineseCharacter accepts.
			if (TravelUtils.isChineseCharacter(aChar)) {
				return isLegal;
			}
		}
		// An empty string has no characters to reject, so it returns true.
		isLegal = true;
		return isLegal;
	}

}
