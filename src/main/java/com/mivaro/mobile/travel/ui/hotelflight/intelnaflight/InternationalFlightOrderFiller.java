/*
 * Fills the international flight order screen. initView binds the activity's views and reads the
 * flight segments, price bean and trip-style flag from the launching intent. It then writes the
 * route, time and price text and attaches this package's listeners to the buttons and the invoice
 * spinner. Those listeners read back public fields set here, such as activity, flightType,
 * departureDate, invoiceSpinner and sendInfoLayout, so initView must run before any of them fires.
 * Choosing an invoice option calls buildOrderParams, which rebuilds the order parameter map from
 * application-wide user values and, for option 3, from the address section given to the
 * constructor.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.model.intelnaFlight.FNoCombinationBean;
import com.mivaro.mobile.travel.model.intelnaFlight.SysAirPricesBean;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InternationalFlightOrderFiller {

	/**
	 * Package-private so PassengerListOpenListener can read it; only the multi-segment loop in
	 * initView assigns it.
	 */
	String departureDate;
	public Button backChangeButton,
			singleBackChangeButton, submitButton;
	public TextView flightNameView,
			startTimeView,flightPriceView, flightOilPriceView, singleFlightLabel,
			singleTransferTimeView, singlePriceView, singleOilPriceView,
			qrCodeView, singleFlightNameView,
			singleStartTimeView, singleTransferFlightView,
			singleLandingTimeView, flightLabel,
			returnFlightNoView, returnLandingTimeView, landingTimeView,
			orderAmountView, sendTypePromptView, insuranceUnitPriceView,
			insuranceDescView, insuranceCountView;
	public RelativeLayout returnFlightLayout, singleFlightLayout;
	public Button customerManageButton;
	public ListView customerInfoList;
	/**
	 * initView replaces it with a new empty list; nothing in this class adds to it.
	 */
	public List customers;
	public Spinner invoiceSpinner;
	public RadioButton insuranceRadioButton;
	public RadioGroup insuranceRadioGroup;
	public Spinner insuranceSpinner;
	public LinearLayout sendInfoLayout, insuranceLayout;
	/**
	 * buildOrderParams builds a new map on every call, so keys from an earlier invoice choice,
	 * such as the delivery address keys for type 3, do not carry over.
	 */
	private HashMap orderParams;
	private com.mivaro.mobile.travel.ui.hotelflight.flight.CustomerAddressSection flightInfo;
	private List passengerList;
	/**
	 * In the one-way path these are filled from the first and last segments and then formatted
	 * into the single-flight views.
	 */
	private String flightCode,  departureCity, arrivalCity,
			 departureTime, returnDepartureTime, departureFlightNo, returnFlightNo, departureAirport, returnCity, returnArrivalTime,
			returnArrivalAirport, adultPrice, oilPrice, returnOilPrice;
	/**
	 * After InvoiceTypeSelectedListener runs it holds 1, 2 or 3, one per spinner option. That
	 * value is passed straight to buildOrderParams as the address type.
	 */
	public int invoiceType;
	/**
	 * Puts a time line and an airport line inside one TextView.
	 */
	private String lineSeparator = "\n";
	/**
	 * PassengerListOpenListener compares this with "1" and "0"; initView sets it from
	 * "FlightWayStyle".
	 */
	public String flightType;

	/**
	 * Host screen, used for view lookup, intent extras, starting child screens and toasts by this
	 * class and its listeners.
	 */
	public InternationalFlightOrderFillActivity activity;

	/**
	 * Backing list of the invoice spinner. InvoiceTypeSelectedListener compares the selected text
	 * with these same literals, so changing one string needs the matching change there.
	 */
	public List invoiceOptions;

	/**
	 * Only stores references; views are looked up later in initView, which needs the activity's
	 * content view to be set first.
	 */
	public InternationalFlightOrderFiller(InternationalFlightOrderFillActivity internationalFlightOrderFillActivity,
			com.mivaro.mobile.travel.ui.hotelflight.flight.CustomerAddressSection flightInfo) {

		this.activity = internationalFlightOrderFillActivity;
		this.flightInfo = flightInfo;
	}

	/**
	 * Lookups must come before the intent parsing below, because the segment branches write
	 * straight into these views.
	 */
	public void initView() {
		this.singleFlightLayout = ((RelativeLayout) this.activity
				.findViewById(R.id.singleRelativeLayout));
		this.singleFlightLabel = ((TextView) this.activity.findViewById(R.id.singleFlight));
		this.singleFlightNameView = ((TextView) this.activity
				.findViewById(R.id.singleFlightName));
		this.singleBackChangeButton = ((Button) this.activity
				.findViewById(R.id.single_back_change));
		this.singleStartTimeView = ((TextView) this.activity
				.findViewById(R.id.single_startFlightTime));
		this.singleTransferFlightView = ((TextView) this.activity
				.findViewById(R.id.single_transferFlight));
		this.singleTransferTimeView = ((TextView) this.activity
				.findViewById(R.id.single_transferFlightTime));
		this.singleLandingTimeView = ((TextView) this.activity
				.findViewById(R.id.single_landingFlightTime));
		this.singlePriceView = ((TextView) this.activity
				.findViewById(R.id.single_flightPrice));
		this.singleOilPriceView = ((TextView) this.activity
				.findViewById(R.id.single_flightOilPrice));
		this.returnFlightLayout = ((RelativeLayout) this.activity
				.findViewById(R.id.relativeLayout1));
		this.flightLabel = ((TextView) this.activity.findViewById(R.id.flight));
		this.flightNameView = ((TextView) this.activity.findViewById(R.id.flightName));
		this.startTimeView = ((TextView) this.activity.findViewById(R.id.startFlightTime));

		this.returnLandingTimeView = ((TextView) this.activity
				.findViewById(R.id.landingFlightTime));
		this.landingTimeView = ((TextView) this.activity
				.findViewById(R.id.landingFlightTime));
		this.flightPriceView = ((TextView) this.activity.findViewById(R.id.flightPrice));
		this.flightOilPriceView = ((TextView) this.activity
				.findViewById(R.id.flightOilPrice));
		this.backChangeButton = ((Button) this.activity.findViewById(R.id.back_change));
		this.customerManageButton = ((Button) this.activity
				.findViewById(R.id.customerManage));
		this.customers = new ArrayList();
		this.customerInfoList = ((ListView) this.activity
				.findViewById(R.id.customer_info_list));
		this.invoiceSpinner = ((Spinner) this.activity.findViewById(R.id.spinner));
		this.orderAmountView = ((TextView) this.activity.findViewById(R.id.order_amount));
		this.sendInfoLayout = ((LinearLayout) this.activity
				.findViewById(R.id.send_info));
		this.sendTypePromptView = ((TextView) this.activity
				.findViewById(R.id.sendTypePrompt));

		((RelativeLayout) this.activity.findViewById(R.id.relativeLayout5))
				.setVisibility(View.VISIBLE);
		((RelativeLayout) this.activity.findViewById(R.id.relativeLayout6))
				.setVisibility(View.GONE);
		this.insuranceLayout = ((LinearLayout) this.activity
				.findViewById(R.id.insuranceLayout));
		this.insuranceSpinner = ((Spinner) this.activity
				.findViewById(R.id.insuranceManage));
		this.insuranceUnitPriceView = ((TextView) this.activity
				.findViewById(R.id.insurance_unit_price));

		this.insuranceRadioGroup = ((RadioGroup) this.activity
				.findViewById(R.id.insurance_radioGroup));
		this.insuranceRadioButton = ((RadioButton) this.activity.findViewById(R.id.insurance_radioBtn1));
		this.insuranceDescView = ((TextView) this.activity
				.findViewById(R.id.insurance_dec));
		this.insuranceCountView = ((TextView) this.activity
				.findViewById(R.id.insurance_count));

		// The transfer views are made visible again only in the multi-segment branch below.
		this.insuranceCountView.setVisibility(View.VISIBLE);
		this.submitButton = ((Button) this.activity.findViewById(R.id.submit));
		// The extras are read with no null checks, so the launching intent must carry
		// FlightNoCombination, SysAirPrices and FlightWayStyle.
		Bundle extras = this.activity.getIntent().getExtras();
		ArrayList segments = extras.getParcelableArrayList("FlightNoCombination");
		SysAirPricesBean sysAirPricesBean = ((SysAirPricesBean) this.activity.getIntent().getExtras()
				.getParcelable("SysAirPrices"));
		// A missing FlightWayStyle reads as false through getBoolean's default, which selects the
		// one-way path.
		Boolean flightWayStyle = Boolean.valueOf(this.activity.getIntent().getExtras()
				.getBoolean("FlightWayStyle"));
		// The passenger list's "flag": "1" for one flight, "0" for a round trip.
		this.flightType = flightWayStyle.booleanValue() ? "0" : "1";
		// Boolean.valueOf never returns null, so only the boolean value chooses the branch. False
		// shows the segments as one journey, from the first segment's departure to the last
		// segment's arrival.
		if ((flightWayStyle != null) && (!flightWayStyle.booleanValue())) {
			int i = 0;
			// At least one segment is required, because both branches read get(0) and get(j - 1).
			int j = segments.size();
			ArrayList transferFlightsStr = new ArrayList();
			// With one segment the first and last entries are the same object, so no transfer text
			// is built.
			if (1 == j) {
				this.departureCity = ((FNoCombinationBean) segments
						.get(0)).airlineName;
				this.arrivalCity = ((FNoCombinationBean) segments
						.get(0)).flightNo;
				this.departureTime = ((FNoCombinationBean) segments
						.get(0)).fromDate;
				this.departureFlightNo = ((FNoCombinationBean) segments
						.get(0)).fromTime;
				this.departureAirport = ((FNoCombinationBean) segments
						.get(0)).fromAirportName;
				this.returnCity = ((FNoCombinationBean) segments
						.get(j - 1)).toDate;
				this.returnArrivalTime = ((FNoCombinationBean) segments
						.get(j - 1)).toTime;
				this.returnArrivalAirport = ((FNoCombinationBean) segments
						.get(j - 1)).toAirportName;
			} else {
				// Two or more segments: the transfer views are shown and each segment after the
				// first adds one transfer entry.
				this.singleTransferFlightView.setVisibility(View.VISIBLE);
				this.singleTransferTimeView.setVisibility(View.VISIBLE);
				this.departureCity = ((FNoCombinationBean) segments
						.get(0)).airlineName;
				this.arrivalCity = ((FNoCombinationBean) segments
						.get(0)).flightNo;
				this.departureTime = ((FNoCombinationBean) segments

						.get(0)).fromDate;
				this.departureFlightNo = ((FNoCombinationBean) segments
						.get(0)).fromTime;
				this.departureAirport = ((FNoCombinationBean) segments

						.get(0)).fromAirportName;
				this.returnCity = ((FNoCombinationBean) segments
						.get(j - 1)).toDate;
				this.returnArrivalTime = ((FNoCombinationBean) segments
						.get(j - 1)).toTime;
				this.returnArrivalAirport = ((FNoCombinationBean) segments
						.get(j - 1)).toAirportName;
				// After this loop departureDate holds the last segment's fromDate.
				// PassengerListOpenListener sends it as "flightDate". With one segment it is never
				// assigned and stays null.
				for (i = 1; i < j; i++) {
					this.departureDate = ((FNoCombinationBean) segments
							.get(i)).fromDate;
					this.returnDepartureTime = ((FNoCombinationBean) segments
							.get(i)).fromTime;
					this.returnFlightNo = ((FNoCombinationBean) segments
							.get(i)).fromAirportName;
					// Each entry is "date time", a newline, the segment's fromAirportName and
					// another newline. Three segments therefore give two entries, built from
					// segments 1 and 2.
					transferFlightsStr.add(new StringBuffer()
							.append(this.departureDate + " " + this.returnDepartureTime
									+ this.lineSeparator
									+ this.returnFlightNo + this.lineSeparator).toString());
				}
				// Joins the entries in order; each entry's trailing newline separates it from the
				// next, so two entries give four lines of text.
				String transferFlightsInfo = "";
				for (i = 0; i < transferFlightsStr.size(); i++) {
					String str = transferFlightsStr.get(i)
							.toString();
					transferFlightsInfo = new StringBuffer(transferFlightsInfo)
							.append(str).toString();
				}
				this.singleTransferTimeView.setText(transferFlightsInfo);
			}
			// Labels the block as one-way and writes the departure and arrival text from the
			// fields set above.
			this.singleFlightLabel.setText("单程:");
			this.singleFlightNameView.setText(this.departureCity + this.arrivalCity);
			this.singleStartTimeView.setText(this.departureTime + " "
					+ this.departureFlightNo + this.lineSeparator + this.departureAirport);
			this.singleLandingTimeView.setText(this.returnCity + " "
					+ this.returnArrivalTime + this.lineSeparator + this.returnArrivalAirport);
			// adtSysPrice goes to the first price view and adtSalePrice to the second, each
			// prefixed with ￥.
			this.adultPrice = sysAirPricesBean.adtSysPrice;
			this.oilPrice = sysAirPricesBean.adtSalePrice;
			this.singlePriceView.setText("￥" + this.adultPrice);
			this.singleOilPriceView.setText("￥" + this.oilPrice);
			// The one-way layout uses the full strip background and hides the return block
			// entirely.
			this.singleFlightLayout.setBackgroundResource(R.drawable.stripbg);

			this.returnFlightLayout.setVisibility(View.GONE);
		} else {
			if ((flightWayStyle == null) || (!flightWayStyle.booleanValue())) {
				return;
			}
			// Round-trip path: the top block is labelled outbound and the second block return.
			TravelUtils.setAirlineLogo(this.flightCode, this.qrCodeView);
			this.singleFlightLabel.setText("去程:");
			this.singleStartTimeView.setText(this.departureDate + " "
					+ this.returnDepartureTime + this.lineSeparator + this.returnFlightNo);
			this.singleLandingTimeView
					.setText(this.returnCity + this.returnArrivalTime);
			this.returnFlightNoView
					.setText(this.returnArrivalAirport);
			this.singlePriceView.setText("￥" + this.adultPrice);
			// This view shows both legs' values in the form ￥outbound/￥return.
			this.singleOilPriceView
					.setText("￥" + this.oilPrice + "/￥"
							+ this.returnOilPrice);
			this.flightLabel.setText("返程:");
			// Top and bottom strip backgrounds make the two blocks look like one card.
			this.singleFlightLayout.setBackgroundResource(R.drawable.strip_topbg);
			this.returnFlightLayout
					.setBackgroundResource(R.drawable.strip_bottombg_normal);
		}
		// Each listener keeps this filler and reads its public fields at click time, so the fields
		// above must be set before a click can happen.
		this.singleBackChangeButton.setOnClickListener(new FlightRuleOpenListener(this));

		this.backChangeButton.setOnClickListener(new FlightRuleSecondOpenListener(this));

		// Submit is given a handler that does nothing on click.
		this.submitButton.setOnClickListener(new NoOpClickListener(this));

		this.customerManageButton.setOnClickListener(new PassengerListOpenListener(this));

		// Option order fixes the type numbers through InvoiceTypeSelectedListener's text matching:
		// the first option maps to 1, the second to 2 and the third to 3.
		String[] invoices = { "我不需要报销凭证", "机场自取-免费", "星程免费配送" };
		this.invoiceOptions = new ArrayList();
		for(String invoice:invoices){
			this.invoiceOptions.add(invoice);
		}
		ArrayAdapter invoiceAdapter = new ArrayAdapter(
				this.activity, R.layout.activity_flight_spinner,
				this.invoiceOptions);
		invoiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.invoiceSpinner.setAdapter(invoiceAdapter);
		invoiceAdapter.notifyDataSetChanged();
		// Attached last, after the adapter is in place, so selection events always find
		// invoiceOptions populated.
		this.invoiceSpinner.setOnItemSelectedListener(new InvoiceTypeSelectedListener(this));

	}

	/**
	 * addrType 1 and 2 only add the matching addressType and position values. Type 3 also adds the
	 * delivery fields, and any other value adds neither. The user, card and key values come from
	 * the application singleton.
	 */
	public void buildOrderParams(int addrType) {
		this.orderParams = new HashMap();

		this.orderParams.put("userId", SuningBusinessTravelApplication.getInstance().userToken);
		this.orderParams.put("memberCardNum", SuningBusinessTravelApplication.getInstance().userId);
		this.orderParams.put("internalNum", SuningBusinessTravelApplication.getInstance().appKey);
		// The session must hold a UserBean under "userBean"; ub is dereferenced with no check.
		UserBean ub = (UserBean) TravelConfig.getInstance().getUserSession().getItem("userBean");
		this.orderParams.put("accountNo", ub.accountNo);
		// customerCount is taken from the host activity's passengerType.
		this.orderParams.put("customerCount", activity.passengerType);
		if (addrType == 1) {
			this.orderParams.put("addressType", "1");
			this.orderParams.put("position", "1");
		}
		if (addrType == 2) {
			this.orderParams.put("addressType", "2");
			this.orderParams.put("position", "2");
		}
		if (addrType == 3) {
			this.orderParams.put("addressType", "3");
			this.orderParams.put("position", "3");
			// For delivery, the recipient name and addressMoblie come from the address section
			// passed to the constructor. The region and address keys are filled from the
			// application singleton's fields, and zipCode is a fixed literal.
			this.orderParams.put("addressName", this.flightInfo.customerNameEdit.getText().toString());
			this.orderParams.put("proCode", SuningBusinessTravelApplication.getInstance().uid);
			this.orderParams.put("cityId", SuningBusinessTravelApplication.getInstance().mobile);
			this.orderParams.put("districtId", SuningBusinessTravelApplication.getInstance().email);
			this.orderParams.put("Town", SuningBusinessTravelApplication.getInstance().nickname);
			this.orderParams.put("address", SuningBusinessTravelApplication.getInstance().avatarUrl);
			this.orderParams.put("zipCode", "210000");
			this.orderParams.put("addressMoblie", this.flightInfo.postalCodeView.getText().toString());
			this.orderParams.put("addressPhone", "");
		}
		// contactEmail is added as an empty string for every address type.
		this.orderParams.put("contactEmail", "");
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through this field.
	 */
	public void setPassengers(List passengerList) {
		this.passengerList = passengerList;
	}
}
