/*
 * Fills in the flight order form on the hosting activity and assembles the booking request for it.
 * bindViews finds the views, reads tripFlag and one or two flight legs from the launching intent's
 * extras into fields, shows the legs on two cards, and hands this component to each click, check
 * and spinner listener. buildRequestParams later copies those same fields, plus passenger, account
 * and address data, into requestParams, so it depends on bindViews having run first. Insurance is
 * set up separately: setInsuranceList stores the product list, and bindInsuranceSpinner must
 * follow it to build the spinner labels from that list.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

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

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one order form. Most fields are package-private or public because the
 * listener classes built in bindViews and bindInsuranceSpinner receive this object and read or
 * write its state.
 */
public class OrderFillDetailComponent {
	protected static final Object TAG = "OrderFillDetailComponent";
	/**
	 * Null until setInsuranceList runs; bindInsuranceSpinner reads element i as a Map holding an
	 * "insuranceName" JsonValue.
	 */
	List insuranceList; 
	int pendingCount; 
	String pendingT; 
	String pendingR; 
	String pendingS; 
	String remark;
	double fareTotal;
	String flightIconText = "0";
	public int orderIndex;
	public String sendType;

	public TextView flightName;
	public TextView flightDate;
	public TextView startFlightName;
	public TextView landingFlightName;
	public TextView flightPrice;
	public TextView flightOilPrice;
	public TextView startFlightTime;
	public TextView landingFlightTime;
	public TextView flightIcon;

	public TextView flight;
	/**
	 * Source of every view lookup, the intent extras, passengerAdapter, passengerCount and
	 * passengerList; it must outlive this component.
	 */
	public FlightOrderFormActivity activity;

	/**
	 * The single-prefixed views form the first card, which shows the only leg of a one-way trip or
	 * the outbound leg of a round trip; the unprefixed views (flightName and the rest) form the
	 * second card for the return leg.
	 */
	public TextView singleFlightName;
	public TextView singleFlightDate;
	public TextView singleStartFlightName;
	public TextView singleLandingFlightName;
	public TextView singleFlightPrice;
	public TextView singleFlightOilPrice;
	public TextView singleStartFlightTime;
	public TextView singleLandingFlightTime;
	public TextView singleFlightIcon;
	public TextView singleFlight;

	public LinearLayout singleRelativeLayout;
	/**
	 * The second card's container; bindViews hides it for one-way trips and leaves its visibility
	 * untouched otherwise.
	 */
	public LinearLayout relativeLayout1;

	public Button singleBackChange;
	public Button backChange;
	public RelativeLayout customerManage;
	public Spinner sendTypeSpinner;
	public LinearLayout sendInfoLayout;
	public TextView sendTypePrompt;
	/**
	 * Spinner labels in display order: no receipt, pick-up at the airport, free delivery.
	 */
	public List sendTypeItems;
	/**
	 * Null until the first buildRequestParams call; each call replaces it with a fresh map instead
	 * of editing the old one.
	 */
	HashMap requestParams;
	/**
	 * Read only when buildRequestParams gets address type 3, for the recipient name and the phone
	 * text.
	 */
	final CustomerAddressSection customerAddressSection;
	public ListView customerInfoList;
	/**
	 * Recreated empty on each bindViews call; nothing in this class adds to it.
	 */
	public List customerList;
	public Button submitButton;
	public TextView orderAmount;
	/**
	 * Compared against tripFlag in bindViews; buildRequestParams compares against the literal "1"
	 * instead, so both must stay equal for display and request to agree on what counts as one-way.
	 */
	private final String oneWayFlag = "1";
	/**
	 * Taken from the "flag" extra: "1" loads and sends one leg, "0" loads and sends two. Null or
	 * any other value leaves every leg field unset, and buildRequestParams then adds no trip keys
	 * at all.
	 */
	public String tripFlag;

	public LinearLayout insuranceLayout;
	public Spinner insuranceSpinner;

	public TextView insuranceCount;

	public TextView unitPriceText;

	public RadioButton insuranceRadioOne;

	public RadioButton insuranceRadioTwo;

	public RadioGroup insuranceRadioGroup;

	public TextView insuranceDesc;

	/**
	 * One padded label per insurance product, in insuranceList order, plus a trailing "no
	 * insurance" label, so spinner position i below insuranceList.size() is product i and the last
	 * position means none.
	 */
	private List insuranceNames;

	// form state kept by the listeners: contact, delivery type (1-3, as buildRequestParams takes
	// it), insurance choice ("1"/"2" copies), selection ("1" a product, "0" none) and prices
	String contactName, contactPhone;
	int deliveryType;
	String insuranceChoice;
	String insuranceSelected = "0";
	String insuranceId;
	String unitPrice;
	double insuranceUnitPrice;
	int insuranceTotal;

	// outbound flight
	private String flightIconName;
	private String brandId;
	String departDate;
	private String airlineName;
	private String flightCode;
	private String sysBPrice;
	private String originAirportFullName;
	private String arrivalAirportFullName;
	String startTime;
	String arriveTime;
	private String gdsGroupId;
	String room;
	private String roomB;
	private String originAirportName;
	private String arrivalAirportName;
	private String originAirport;
	private String originTerminal;
	private String arrivalAirport;
	private String arrivalTerminal;
	String arrivalDate;
	private String craft;
	String company;
	private String cliPrice;
	private String cliPriceC;
	public String lastInfo;
	String rule;
	private String offRate;
	/**
	 * Ticket price shown on the outbound card and sent as price1 (one-way) or price2 (round trip).
	 */
	private int price;
	private int priceC;
	private int index;
	private String guid;
	private String size1;
	/**
	 * Zero is sent as the string "0"; any other value is sent as an Integer, so the map's value
	 * type for this key depends on the number.
	 */
	private int ticketRetId;
	String supplyId;
	String supplyPolicyId;
	private String md5Str;
	private String comId;

	/**
	 * Read from the flight_aptA extra and sent back under aptA1/aptA2; airportFeeA likewise comes
	 * from flight_aotA and goes out as aotA. The extra keys and the request keys match each other,
	 * whatever the field names say.
	 */
	public int oilFeeA;
	public int airportFeeA;
	public int airportFeeC;
	public int oilFeeC;
	public int stopCount;
	public int sysPrice;
	public int sysPriceC;
	public int sysBPriceC;
	public int offPrice;
	public int retPrice;
	public int offPriceC;
	public int retPriceC;

	// return flight
	private String returnFlightIconName;
	private String returnBrandId;
	String returnDate;
	private String returnAirlineName;
	private String returnFlightCode;
	private String returnSysBPrice;
	private String returnOriginAirportFullName;
	String returnStartTime;
	private String returnGdsGroupId;
	private String returnArriveTime;
	private String returnArrivalAirportFullName;
	String returnRoom;
	private String returnOriginAirportName;
	private String returnArrivalAirportName;
	private String returnOriginAirport;
	private String returnOriginTerminal;
	private String returnArrivalAirport;
	private String returnArrivalTerminal;
	private String returnArrivalDate;
	private String returnCraft;
	String returnCompany;
	/**
	 * Read from the flightstop1 extra and sent as stop3; like every return field it stays at its
	 * default for one-way trips.
	 */
	private int returnStopCount;
	private String returnRoomB;
	private String returnCliPrice;
	private String returnCliPriceC;
	private String returnLast;
	String returnRule;
	private String returnOffRate;
	int returnRetPrice;
	private int returnPrice;
	int returnRetPriceC;
	private int returnPriceC;
	private int returnIndex;
	private String returnGuid;
	private String size2;
	/**
	 * Handled like ticketRetId: zero goes out as "0" under ticketRetId3, any other value as an
	 * Integer.
	 */
	private int returnTicketRetId;
	String returnSupplyId;
	String returnSupplyPolicyId;
	private String returnMd5Str;
	private String returnComId;

	public int returnOilFeeA;
	public int returnAirportFeeA;
	public int returnAirportFeeC;
	public int returnOilFeeC;
	public int returnSysPrice;
	public int returnSysPriceC;
	public int returnSysBPriceC;
	public int returnOffPrice;
	public int returnOffPriceC;

	/**
	 * Only stores the two collaborators; no view exists yet, so bindViews must run before the
	 * listeners or buildRequestParams are used.
	 */
	public OrderFillDetailComponent(FlightOrderFormActivity activity, CustomerAddressSection customerAddressSection) {
		this.activity = activity;
		this.customerAddressSection = customerAddressSection;
	}

	/**
	 * The activity's content view must already be set, since each lookup returns null when the id
	 * is missing from the current layout and the later setText and setOnClickListener calls would
	 * then throw.
	 */
	void bindViews() {
		singleFlightName = (TextView) activity.findViewById(R.id.singleFlightName);

		singleBackChange = (Button) activity.findViewById(R.id.single_back_change);

		singleFlightDate = (TextView) activity.findViewById(R.id.single_flight_Date);

		singleStartFlightName = (TextView) activity.findViewById(R.id.single_startFlightName);

		singleLandingFlightName = (TextView) activity.findViewById(R.id.single_landingFlightName);

		singleFlightPrice = (TextView) activity.findViewById(R.id.single_flightPrice);

		singleFlightOilPrice = (TextView) activity.findViewById(R.id.single_flightOilPrice);

		singleStartFlightTime = (TextView) activity.findViewById(R.id.single_startFlightTime);

		singleLandingFlightTime = (TextView) activity.findViewById(R.id.single_landingFlightTime);

		singleRelativeLayout = (LinearLayout) activity.findViewById(R.id.singleRelativeLayout);

		singleFlightIcon = (TextView) activity.findViewById(R.id.singleFlightIcon);

		singleFlight = (TextView) activity.findViewById(R.id.singleFlight);

		relativeLayout1 = (LinearLayout) activity.findViewById(R.id.relativeLayout1);

		flightName = (TextView) activity.findViewById(R.id.flightName);

		flightDate = (TextView) activity.findViewById(R.id.flightDate);

		startFlightName = (TextView) activity.findViewById(R.id.startFlightName);

		landingFlightName = (TextView) activity.findViewById(R.id.landingFlightName);

		startFlightTime = (TextView) activity.findViewById(R.id.startFlightTime);

		landingFlightTime = (TextView) activity.findViewById(R.id.landingFlightTime);

		flightPrice = (TextView) activity.findViewById(R.id.flightPrice);

		flightOilPrice = (TextView) activity.findViewById(R.id.flightOilPrice);

		backChange = (Button) activity.findViewById(R.id.back_change);

		flightIcon = (TextView) activity.findViewById(R.id.flightIcon);

		flight = (TextView) activity.findViewById(R.id.flight);

		customerManage = (RelativeLayout) activity.findViewById(R.id.customerManage);

		// Calling bindViews again replaces this list and drops anything stored in it before.
		customerList = new ArrayList();

		customerInfoList = (ListView) activity.findViewById(R.id.customer_info_list);

		sendTypeSpinner = (Spinner) activity.findViewById(R.id.spinner);

		orderAmount = (TextView) activity.findViewById(R.id.order_amount);

		sendInfoLayout = (LinearLayout) activity.findViewById(R.id.send_info);

		sendTypePrompt = (TextView) activity.findViewById(R.id.sendTypePrompt);

		((RelativeLayout) activity.findViewById(R.id.relativeLayout5)).setVisibility(View.VISIBLE);

		((RelativeLayout) activity.findViewById(R.id.relativeLayout6)).setVisibility(View.GONE);

		insuranceLayout = (LinearLayout) activity.findViewById(R.id.insuranceLayout);
		insuranceSpinner = (Spinner) activity.findViewById(R.id.insuranceManage);
		unitPriceText = (TextView) activity.findViewById(R.id.insurance_unit_price);
		insuranceRadioGroup = (RadioGroup) activity.findViewById(R.id.insurance_radioGroup);
		insuranceRadioOne = (RadioButton) activity.findViewById(R.id.insurance_radioBtn1);
		insuranceRadioTwo = (RadioButton) activity.findViewById(R.id.insurance_radioBtn2);
		insuranceDesc = (TextView) activity.findViewById(R.id.insurance_dec);
		insuranceCount = (TextView) activity.findViewById(R.id.insurance_count);

		submitButton = (Button) activity.findViewById(R.id.submit);

		// The passenger list view shares the activity's adapter, so passenger changes made through
		// the activity show up here.
		customerInfoList.setAdapter(activity.passengerAdapter);

		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw, so the launcher must always supply at least the "flag" extra.
		Bundle bundle = activity.getIntent().getExtras();
		tripFlag = bundle.getString("flag");
		// With no passengers yet, both radio labels read zero; with one or more passengers this
		// method leaves the labels as the layout defines them.
		if (activity.passengerCount == 0) {
			insuranceRadioOne.setText(" 0  ");
			insuranceRadioTwo.setText(" 0(双险)  ");
		}
		// Registering the listener does not fire it, so insuranceChoice keeps its default until
		// the user checks a button.
		insuranceRadioGroup.setOnCheckedChangeListener(new InsuranceCheckListener(this));
		// One-way: only the unsuffixed extras are read, the leg goes on the first card labelled
		// one-way, and the second card is hidden.
		if (tripFlag != null && tripFlag.equals(oneWayFlag)) {
			flightIconName = bundle.getString("flighticon");
			brandId = bundle.getString("brandid");
			departDate = bundle.getString("flightDate");
			airlineName = bundle.getString("flightName");
			flightCode = bundle.getString("flightCode");
			// getInt returns 0 for a missing key, so an absent flightPrice extra becomes the
			// string "0" rather than null.
			sysBPrice = String.valueOf(bundle.getInt("flightPrice"));
			originAirportFullName = bundle.getString("flight_oaFullName");
			startTime = bundle.getString("flight_fTime");
			gdsGroupId = bundle.getString("gdsgroupid");
			arriveTime = bundle.getString("flight_aTime");
			arrivalAirportFullName = bundle.getString("flight_aaFullName");
			// Int extras that are missing read as 0, while string extras that are missing read as
			// null and appear as the text "null" wherever they are concatenated below.
			oilFeeA = bundle.getInt("flight_aptA");
			airportFeeA = bundle.getInt("flight_aotA");
			room = bundle.getString("flightRoom");
			originAirportName = bundle.getString("flightoaName");
			arrivalAirportName = bundle.getString("flightaaName");
			originAirport = bundle.getString("flightoa");
			originTerminal = bundle.getString("flightot");
			arrivalAirport = bundle.getString("flightaa");
			arrivalTerminal = bundle.getString("flightat");
			arrivalDate = bundle.getString("flightaDate");
			craft = bundle.getString("flightcraft");
			company = bundle.getString("flightcompany");
			airportFeeC = bundle.getInt("flightaptC");
			oilFeeC = bundle.getInt("flightaotC");
			stopCount = bundle.getInt("flightstop");
			sysPrice = bundle.getInt("flightsysPrice");
			sysPriceC = bundle.getInt("flightsysPriceC");
			sysBPriceC = bundle.getInt("flightsysBPriceC");
			roomB = bundle.getString("flightsysroomB");
			cliPrice = bundle.getString("flightcliPrice");
			cliPriceC = bundle.getString("flightcliPriceC");
			lastInfo = bundle.getString("flightlast");
			rule = bundle.getString("flightrule");
			offRate = bundle.getString("flightoffRate");
			offPrice = bundle.getInt("flightoffPrice");
			retPrice = bundle.getInt("flightretPrice");
			price = bundle.getInt("flightprice");
			offPriceC = bundle.getInt("flightoffPriceC");
			retPriceC = bundle.getInt("flightretPriceC");
			priceC = bundle.getInt("flightpriceC");
			index = bundle.getInt("flightindex");
			guid = bundle.getString("flightguid");
			size1 = bundle.getString("size1");
			ticketRetId = bundle.getInt("ticketRetId");
			supplyId = bundle.getString("flightsupplyId");
			supplyPolicyId = bundle.getString("flightsupplyPolicyId");
			md5Str = bundle.getString("md5Str");
			comId = bundle.getString("comid");

			TravelUtils.setAirlineLogo(flightIconName, singleFlightIcon);
			singleFlight.setText("单程:");

			singleFlightName.setText(airlineName + flightCode);
			singleFlightDate.setText("航班日期：" + departDate);
			singleStartFlightTime.setText(startTime);
			singleStartFlightName.setText(originAirportFullName);
			singleLandingFlightTime.setText(arriveTime);
			singleLandingFlightName.setText(arrivalAirportFullName);
			// Example: price 850, oilFeeA 50 and airportFeeA 100 give "￥850" and "￥50/￥100"; the
			// second line always shows the aptA fee first.
			singleFlightPrice.setText("￥" + String.valueOf(price));
			singleFlightOilPrice.setText("￥" + String.valueOf(oilFeeA)
					+ "/￥" + String.valueOf(airportFeeA));

			// Hiding the return card keeps the default-valued return views out of sight, because
			// the one-way branch never fills them.
			relativeLayout1.setVisibility(View.GONE);

		} else if (tripFlag != null && tripFlag.equals("0")) {
			flightIconName = bundle.getString("flighticon");
			brandId = bundle.getString("brandid");
			departDate = bundle.getString("flightDate");
			airlineName = bundle.getString("flightName");
			flightCode = bundle.getString("flightCode");
			sysBPrice = String.valueOf(bundle.getInt("flightPrice"));
			originAirportFullName = bundle.getString("flight_oaFullName");
			startTime = bundle.getString("flight_fTime");
			gdsGroupId = bundle.getString("gdsgroupid");
			arriveTime = bundle.getString("flight_aTime");
			arrivalAirportFullName = bundle.getString("flight_aaFullName");
			oilFeeA = bundle.getInt("flight_aptA");
			airportFeeA = bundle.getInt("flight_aotA");
			room = bundle.getString("flightRoom");
			originAirportName = bundle.getString("flightoaName");
			arrivalAirportName = bundle.getString("flightaaName");
			originAirport = bundle.getString("flightoa");
			originTerminal = bundle.getString("flightot");
			arrivalAirport = bundle.getString("flightaa");
			arrivalTerminal = bundle.getString("flightat");
			arrivalDate = bundle.getString("flightaDate");
			craft = bundle.getString("flightcraft");
			company = bundle.getString("flightcompany");
			airportFeeC = bundle.getInt("flightaptC");
			oilFeeC = bundle.getInt("flightaotC");
			stopCount = bundle.getInt("flightstop");
			sysPrice = bundle.getInt("flightsysPrice");
			sysPriceC = bundle.getInt("flightsysPriceC");
			sysBPriceC = bundle.getInt("flightsysBPriceC");
			roomB = bundle.getString("flightsysroomB");
			cliPrice = bundle.getString("flightcliPrice");
			cliPriceC = bundle.getString("flightcliPriceC");
			lastInfo = bundle.getString("flightlast");
			rule = bundle.getString("flightrule");
			offRate = bundle.getString("flightoffRate");
			offPrice = bundle.getInt("flightoffPrice");
			retPrice = bundle.getInt("flightretPrice");
			price = bundle.getInt("flightprice");
			offPriceC = bundle.getInt("flightoffPriceC");
			retPriceC = bundle.getInt("flightretPriceC");
			priceC = bundle.getInt("flightpriceC");
			index = bundle.getInt("flightindex");
			guid = bundle.getString("flightguid");
			size1 = bundle.getString("size1");
			ticketRetId = bundle.getInt("ticketRetId");
			supplyId = bundle.getString("flightsupplyId");
			supplyPolicyId = bundle.getString("flightsupplyPolicyId");
			md5Str = bundle.getString("md5Str");
			comId = bundle.getString("comid");

			// Each return key is the outbound key plus "1", for example flightprice becomes
			// flightprice1, so a new per-leg field needs both keys read here.
			returnFlightIconName = bundle.getString("flighticon1");
			returnBrandId = bundle.getString("brandid1");
			returnDate = bundle.getString("flightDate1");
			Logger.error("flightDate-------------->", this.departDate + "---------->" + this.returnDate);
			returnAirlineName = bundle.getString("flightName1");
			returnFlightCode = bundle.getString("flightCode1");
			returnSysBPrice = String.valueOf(bundle.getInt("flightPrice1"));
			returnOriginAirportFullName = bundle.getString("flight_oaFullName1");
			returnStartTime = bundle.getString("flight_fTime1");
			returnGdsGroupId = bundle.getString("gdsgroupid1");
			returnArriveTime = bundle.getString("flight_aTime1");
			returnArrivalAirportFullName = bundle.getString("flight_aaFullName1");
			returnOilFeeA = bundle.getInt("flight_aptA1");
			returnAirportFeeA = bundle.getInt("flight_aotA1");
			returnRoom = bundle.getString("flightRoom1");
			returnOriginAirportName = bundle.getString("flightoaName1");
			returnArrivalAirportName = bundle.getString("flightaaName1");
			returnOriginAirport = bundle.getString("flightoa1");
			returnOriginTerminal = bundle.getString("flightot1");
			returnArrivalAirport = bundle.getString("flightaa1");
			returnArrivalTerminal = bundle.getString("flightat1");
			returnArrivalDate = bundle.getString("flightaDate1");
			returnCraft = bundle.getString("flightcraft1");
			returnCompany = bundle.getString("flightcompany1");
			returnAirportFeeC = bundle.getInt("flightaptC1");
			returnOilFeeC = bundle.getInt("flightaotC1");
			returnStopCount = bundle.getInt("flightstop1");
			returnSysPrice = bundle.getInt("flightsysPrice1");
			returnSysPriceC = bundle.getInt("flightsysPriceC1");
			returnSysBPriceC = bundle.getInt("flightsysBPriceC1");
			returnRoomB = bundle.getString("flightsysroomB1");
			returnCliPrice = bundle.getString("flightcliPrice1");
			returnCliPriceC = bundle.getString("flightcliPriceC1");
			returnLast = bundle.getString("flightlast1");
			returnRule = bundle.getString("flightrule1");
			returnOffRate = bundle.getString("flightoffRate1");
			returnOffPrice = bundle.getInt("flightoffPrice1");
			returnRetPrice = bundle.getInt("flightretPrice1");
			returnPrice = bundle.getInt("flightprice1");
			returnOffPriceC = bundle.getInt("flightoffPriceC1");
			returnRetPriceC = bundle.getInt("flightretPriceC1");
			returnPriceC = bundle.getInt("flightpriceC1");
			returnIndex = bundle.getInt("flightindex1");
			returnGuid = bundle.getString("flightguid1");
			size2 = bundle.getString("size2");
			returnTicketRetId = bundle.getInt("ticketRetId1");
			returnSupplyId = bundle.getString("flightsupplyId1");
			returnSupplyPolicyId = bundle.getString("flightsupplyPolicyId1");
			returnMd5Str = bundle.getString("md5Str1");
			returnComId = bundle.getString("comid1");

			// Outbound logo goes to the first card and return logo to the second, matching how the
			// text views are filled below.
			TravelUtils.setAirlineLogo(flightIconName, singleFlightIcon);
			TravelUtils.setAirlineLogo(returnFlightIconName, flightIcon);
			singleFlight.setText("去程:");

			singleFlightName.setText(airlineName + flightCode);
			singleFlightDate.setText("航班日期：" + departDate);
			singleStartFlightTime.setText(startTime);
			singleStartFlightName.setText(originAirportFullName);
			singleLandingFlightTime.setText(arriveTime);
			singleLandingFlightName.setText(arrivalAirportFullName);
			singleFlightPrice.setText("￥" + String.valueOf(price));
			singleFlightOilPrice.setText("￥" + String.valueOf(oilFeeA)
					+ "/￥" + String.valueOf(airportFeeA));

			// The second card is not made visible here; it stays as the layout defines it, which
			// the one-way branch overrides by hiding it.
			flight.setText("返程:");
			flightName.setText(returnAirlineName + returnFlightCode);
			flightDate.setText("航班日期：" + returnDate);
			startFlightTime.setText(returnStartTime);
			startFlightName.setText(returnOriginAirportFullName);
			landingFlightTime.setText(returnArriveTime);
			landingFlightName.setText(returnArrivalAirportFullName);
			flightPrice.setText("￥" + String.valueOf(returnPrice));
			flightOilPrice.setText("￥" + String.valueOf(returnOilFeeA)
					+ "/￥" + String.valueOf(returnAirportFeeA));
		}

		// Each listener receives this component and therefore shares its fields; the return and
		// outbound rule buttons get separate listener classes.
		backChange.setOnClickListener(new ReturnRuleClickListener(this));

		singleBackChange.setOnClickListener(new OutboundRuleClickListener(this));

		submitButton.setOnClickListener(new SubmitOrderClickListener(this));

		customerManage.setOnClickListener(new PassengerListClickListener(this));

		// The spinner position of each label is what the delivery listener sees, so reordering
		// this array changes which delivery type is recorded.
		String[] items = new String[] { "我不需要报销凭证", "机场自取-免费", "蓝鲸免费配送" };
		sendTypeItems = new ArrayList();
		for (int i = 0; i < items.length; i++) {
			sendTypeItems.add(items[i]);
		}
		ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.activity_flight_spinner, sendTypeItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sendTypeSpinner.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Set after the adapter, so the spinner's initial selection reaches the listener once
		// layout runs.
		sendTypeSpinner.setOnItemSelectedListener(new ReimburseSpinnerListener(this));
	}

	/**
	 * Requires bindViews first for tripFlag and every leg field, and a "userBean" entry in the
	 * user session, which is dereferenced without a check. addressType 1, 2 or 3 adds matching
	 * address keys; any other value adds none.
	 */
	public void buildRequestParams(int addressType) { 
		// A new map per call means switching from type 3 to type 1 leaves no stale address keys
		// behind.
		requestParams = new HashMap();
		requestParams.put("userId", SuningBusinessTravelApplication.getInstance().userId);
		requestParams.put("memberCardNum", SuningBusinessTravelApplication.getInstance().userId);
		requestParams.put("internalNum", SuningBusinessTravelApplication.getInstance().appKey);

		UserBean userBean = (UserBean) TravelConfig.getInstance().getUserSession().getItem("userBean");
		requestParams.put("accountNo", userBean.accountNo);
		requestParams.put("customerCount", activity.passengerCount);
		// passengerCount must not exceed passengerList's size, or get(i) throws. Each element
		// stores its values under index-suffixed keys: for two passengers the code reads
		// travellerId0 and travellerType0 from element 0 and travellerId1 and travellerType1 from
		// element 1, and sends them under the same names.
		for (int i = 0; i < activity.passengerCount; i++) {
			// String.valueOf turns a missing id into the text "null" instead of failing, while
			// travellerType is passed through as stored, possibly null.
			requestParams.put("travellerId" + i,
					String.valueOf(((HashMap) activity.passengerList.get(i)).get("travellerId" + i)));
			requestParams.put("travellerType" + i,
					((HashMap) activity.passengerList.get(i)).get("travellerType" + i));
		}
		// Types 1 and 2 send only addressType and position, both equal to the type number.
		if (addressType == 1) {
			requestParams.put("addressType", "1");
			requestParams.put("position", "1");
		}
		if (addressType == 2) {
			requestParams.put("addressType", "2");
			requestParams.put("position", "2");
		}
		// Type 3 adds a full delivery address, taking the name and phone text from the address
		// section views and the remaining parts from fields of the application singleton.
		if (addressType == 3) {
			requestParams.put("addressType", "3");
			requestParams.put("position", "3");
			requestParams.put("addressName",
					customerAddressSection.customerNameEdit.getText().toString());
			requestParams.put("proCode",
					SuningBusinessTravelApplication.getInstance().uid);
			requestParams.put("cityId",
					SuningBusinessTravelApplication.getInstance().mobile);
			requestParams.put("districtId",
					SuningBusinessTravelApplication.getInstance().email);
			requestParams.put("Town", SuningBusinessTravelApplication.getInstance().nickname);
			requestParams.put("address",
					SuningBusinessTravelApplication.getInstance().address);
			requestParams.put("zipCode", "210000");
			requestParams.put("addressMoblie",
					customerAddressSection.postalCodeView.getText().toString());
			requestParams.put("addressPhone", "");
		}
		// Sent empty for every address type and trip kind.
		requestParams.put("contactEmail", "");

		// One-way puts its single leg under suffix 1. Round trip never uses suffix 1: its outbound
		// leg goes under suffix 2 and its return leg under suffix 3, so fNo1 appears only with OW
		// and fNo2 and fNo3 only with RT.
		if (tripFlag != null && tripFlag.equals("1")) {
			requestParams.put("oneOrRoundWay", "OW");
			requestParams.put("airCompanyShortName1", "");
			requestParams.put("airCompanyName1", "");
			requestParams.put("picName1", this.flightIconName); 
			requestParams.put("oa1", this.originAirport); 
			requestParams.put("ot1", this.originTerminal); 
			requestParams.put("aa1", this.arrivalAirport); 
			requestParams.put("at1", this.arrivalTerminal); 
			requestParams.put("fDate1", this.departDate); 
			requestParams.put("fTime1", this.startTime); 
			requestParams.put("aDate1", this.arrivalDate); 
			requestParams.put("aTime1", this.arriveTime); 
			requestParams.put("fNo1", this.flightCode); 
			requestParams.put("craft1", this.craft); 
			requestParams.put("company1", this.company); 
			requestParams.put("aptA1", this.oilFeeA); 
			requestParams.put("aptC1", this.airportFeeC); 
			requestParams.put("aotA1", this.airportFeeA); 
			requestParams.put("aotC1", this.oilFeeC); 
			requestParams.put("stop1", this.stopCount); 
			requestParams.put("promOffParm1", "");
			requestParams.put("promRetParm1", "");
			requestParams.put("minPrice1", "");
			requestParams.put("minPriceC1", "");
			requestParams.put("oaName1", this.originAirportName); 
			requestParams.put("aaName1", this.arrivalAirportName); 
			requestParams.put("oaFullName1", this.originAirportFullName);
			requestParams.put("aaFullName1", this.arrivalAirportFullName); 
			requestParams.put("companyName1", this.airlineName); 
			requestParams.put("comid1", this.comId); 
			requestParams.put("brandid1", this.brandId); 
			requestParams.put("gdsgroupid1", this.gdsGroupId); 
			requestParams.put("flightPosition1", "");
			requestParams.put("fareOffId1", "");
			// Example: ticketRetId 0 stores "0" under ticketRetId1; ticketRetId 57 stores the
			// Integer 57.
			if (ticketRetId != 0) {
				requestParams.put("ticketRetId1", ticketRetId); 
			} else {
				requestParams.put("ticketRetId1", "0"); 
			}
			requestParams.put("indexf1", "");
			requestParams.put("room1", this.room); 
			requestParams.put("sysPrice1", this.sysPrice); 

			requestParams.put("sysPriceC1", this.sysPriceC); 
			requestParams.put("roomB1", this.roomB); 
			// sysBPrice was already turned into a String in bindViews, unlike sysBPriceC, which
			// goes in as an int.
			requestParams.put("sysBPrice1", this.sysBPrice); 
			requestParams.put("sysBPriceC1", this.sysBPriceC); 
			requestParams.put("cliPrice1", this.cliPrice);
			requestParams.put("cliPriceC1", this.cliPriceC);
			requestParams.put("last1", this.lastInfo); 
			requestParams.put("rule1", this.rule); 
			requestParams.put("offRate1", this.offRate);

			requestParams.put("offPrice1", this.offPrice); 

			requestParams.put("retPrice1", this.retPrice); 

			requestParams.put("price1", this.price); 
			requestParams.put("offPriceC1", this.offPriceC);
			requestParams.put("retPriceC1", this.retPriceC);
			requestParams.put("priceC1", this.priceC);
			requestParams.put("index1", this.index); 
			requestParams.put("guid1", this.guid); 
			requestParams.put("size1", this.size1); 
			requestParams.put("baseOffParm1", "");
			requestParams.put("baseRetParm1", "");

			requestParams.put("supplyId1", this.supplyId);
			requestParams.put("supplyPolicyId1", this.supplyPolicyId);//供应商策略id
			requestParams.put("md5Str1", this.md5Str);
		} else if (tripFlag != null && tripFlag.equals("0")) {
			// The outbound block below repeats the one-way keys with suffix 2 and reads the same
			// outbound fields, so a key added to one block usually has to be added to the other as
			// well.
			requestParams.put("oneOrRoundWay", "RT"); 

			requestParams.put("airCompanyShortName2", "");
			requestParams.put("airCompanyName2", "");
			requestParams.put("picName2", this.flightIconName); 
			requestParams.put("oa2", this.originAirport); 
			requestParams.put("ot2", this.originTerminal); 
			requestParams.put("aa2", this.arrivalAirport); 
			requestParams.put("at2", this.arrivalTerminal); 
			requestParams.put("fDate2", this.departDate); 
			requestParams.put("fTime2", this.startTime); 
			requestParams.put("aDate2", this.arrivalDate); 
			requestParams.put("aTime2", this.arriveTime); 
			requestParams.put("fNo2", this.flightCode); 
			requestParams.put("craft2", this.craft); 
			requestParams.put("company2", this.company); 
			requestParams.put("aptA2", this.oilFeeA); 
			requestParams.put("aptC2", this.airportFeeC); 
			requestParams.put("aotA2", this.airportFeeA); 
			requestParams.put("aotC2", this.oilFeeC); 
			requestParams.put("stop2", this.stopCount); 
			requestParams.put("promOffParm2", "");
			requestParams.put("promRetParm2", "");
			requestParams.put("minPrice2", "");
			requestParams.put("minPriceC2", "");
			requestParams.put("oaName2", this.originAirportName); 
			requestParams.put("aaName2", this.arrivalAirportName); 
			requestParams.put("oaFullName2", this.originAirportFullName); 
			requestParams.put("aaFullName2", this.arrivalAirportFullName); 
			requestParams.put("companyName2", this.airlineName); 
			requestParams.put("comid2", this.comId); 
			requestParams.put("brandid2", this.brandId); 
			requestParams.put("gdsgroupid2", this.gdsGroupId); 
			requestParams.put("flightPosition2", "");
			requestParams.put("fareOffId2", "");
			if (ticketRetId != 0) {
				requestParams.put("ticketRetId2", ticketRetId); 
			} else {
				requestParams.put("ticketRetId2", "0"); 
			}
			requestParams.put("indexf2", "");
			requestParams.put("room2", this.room); 

			requestParams.put("sysPrice2", this.sysPrice); 

			requestParams.put("sysPriceC2", this.sysPriceC); 
			requestParams.put("roomB2", this.roomB); 
			requestParams.put("sysBPrice2", this.sysBPrice); 
			requestParams.put("sysBPriceC2", this.sysBPriceC); 
			requestParams.put("cliPrice2", this.cliPrice);
			requestParams.put("cliPriceC2", this.cliPriceC);
			requestParams.put("last2", this.lastInfo); 
			requestParams.put("rule2", this.rule); 
			requestParams.put("offRate2", this.offRate);

			requestParams.put("offPrice2", this.offPrice); 

			requestParams.put("retPrice2", this.retPrice); 

			requestParams.put("price2", this.price); 

			requestParams.put("offPriceC2", this.offPriceC);
			requestParams.put("retPriceC2", this.retPriceC);
			requestParams.put("priceC2", this.priceC);
			requestParams.put("index2", this.index); 
			requestParams.put("guid2", this.guid); 
			requestParams.put("size2", this.size1); 
			requestParams.put("baseOffParm2", "");
			requestParams.put("baseRetParm2", "");
			requestParams.put("supplyId2", this.supplyId); 
			requestParams.put("supplyPolicyId2", this.supplyPolicyId); 
			requestParams.put("md5Str2", this.md5Str); 

			// Return leg, suffix 3, read entirely from the return fields filled in the round-trip
			// branch of bindViews.
			requestParams.put("airCompanyShortName3", "");
			requestParams.put("airCompanyName3", "");
			requestParams.put("picName3", this.returnFlightIconName); 
			requestParams.put("oa3", this.returnOriginAirport); 
			requestParams.put("ot3", this.returnOriginTerminal); 
			requestParams.put("aa3", this.returnArrivalAirport); 
			requestParams.put("at3", this.returnArrivalTerminal); 
			requestParams.put("fDate3", this.returnDate); 
			requestParams.put("fTime3", this.returnStartTime); 
			requestParams.put("aDate3", this.returnArrivalDate); 
			requestParams.put("aTime3", this.returnArriveTime); 
			requestParams.put("fNo3", this.returnFlightCode); 
			requestParams.put("craft3", this.returnCraft); 
			requestParams.put("company3", this.returnCompany); 
			requestParams.put("aptA3", this.returnOilFeeA); 
			requestParams.put("aptC3", this.returnAirportFeeC); 
			requestParams.put("aotA3", this.returnAirportFeeA); 
			requestParams.put("aotC3", this.returnOilFeeC); 
			requestParams.put("stop3", this.returnStopCount); 
			requestParams.put("promOffParm3", ""); 
			requestParams.put("promRetParm3", ""); 
			requestParams.put("minPrice3", ""); 
			requestParams.put("minPriceC3", ""); 
			requestParams.put("oaName3", this.returnOriginAirportName); 
			requestParams.put("aaName3", this.returnArrivalAirportName); 
			requestParams.put("oaFullName3", this.returnOriginAirportFullName); 
			requestParams.put("aaFullName3", this.returnArrivalAirportFullName); 
			requestParams.put("companyName3", this.returnAirlineName); 
			requestParams.put("comid3", this.returnComId); 
			requestParams.put("brandid3", this.returnBrandId); 
			requestParams.put("gdsgroupid3", this.returnGdsGroupId); 

			requestParams.put("flightPosition3", ""); 

			requestParams.put("fareOffId3", "");
			// Same zero-to-"0" rule as the outbound legs, applied to the return leg's own id.
			if (returnTicketRetId != 0) {
				requestParams.put("ticketRetId3", returnTicketRetId); 
			} else {
				requestParams.put("ticketRetId3", "0"); 
			}
			requestParams.put("indexf3", "");
			requestParams.put("room3", this.returnRoom); 
			requestParams.put("sysPrice3", this.returnSysPrice); 
			requestParams.put("sysPriceC3", this.returnSysPriceC); 
			requestParams.put("roomB3", this.returnRoomB); 
			requestParams.put("sysBPrice3", this.returnSysBPrice); 
			requestParams.put("sysBPriceC3", this.returnSysBPriceC); 
			requestParams.put("cliPrice3", this.returnCliPrice); 
			requestParams.put("cliPriceC3", this.returnCliPriceC); 
			requestParams.put("last3", this.returnLast); 
			requestParams.put("rule3", this.returnRule); 
			requestParams.put("offRate3", this.returnOffRate); 
			requestParams.put("offPrice3", this.returnOffPrice); 
			requestParams.put("retPrice3", this.returnRetPrice); 
			requestParams.put("price3", this.returnPrice); 
			requestParams.put("offPriceC3", this.returnOffPriceC); 
			requestParams.put("retPriceC3", this.returnRetPriceC); 
			requestParams.put("priceC3", this.returnPriceC); 
			requestParams.put("index3", this.returnIndex); 
			requestParams.put("guid3", this.returnGuid); 
			requestParams.put("size3", this.size2); 
			requestParams.put("baseOffParm3", "");
			requestParams.put("baseRetParm3", "");
			requestParams.put("supplyId3", this.returnSupplyId); 
			requestParams.put("supplyPolicyId3", this.returnSupplyPolicyId); 
			requestParams.put("md5Str3", this.returnMd5Str); 
		}
	}

	/**
	 * Keeps the caller's list reference as given; changes the caller makes later are seen by the
	 * next bindInsuranceSpinner call.
	 */
	public void setInsuranceList(List insuranceList) { 
		this.insuranceList = insuranceList;
	}

	/**
	 * setInsuranceList must be called first. A null list throws at size(). Each element must be a
	 * Map whose "insuranceName" entry is a JsonValue.
	 */
	public void bindInsuranceSpinner() {
		// Rebuilt on every call, so calling again after a new setInsuranceList replaces the labels
		// rather than appending.
		insuranceNames = new ArrayList();
		for (int i = 0; i < insuranceList.size(); i++) {
			// Labels get two spaces on each side; an element without an "insuranceName" entry
			// throws at getString.
			insuranceNames.add("  "
					+ ((JsonValue) ((Map) insuranceList.get(i)).get("insuranceName")).getString() + "  ");
		}

		// Example: two products give three labels, and position 2 selects no insurance; an empty
		// product list leaves only this label.
		insuranceNames.add("  不需要保险  ");
		ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.activity_flight_spinner, insuranceNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		insuranceSpinner.setAdapter(adapter);

		// The spinner listener, like the two radio-button listeners below, receives this
		// component, so the selection it records is visible to buildRequestParams' caller.
		insuranceSpinner.setOnItemSelectedListener(new InsuranceSpinnerListener(this));

		// Click listeners run on every tap, including on an already-checked button, unlike the
		// group's checked-change listener set in bindViews.
		insuranceRadioOne.setOnClickListener(new SinglePriceClickListener(this));
		insuranceRadioTwo.setOnClickListener(new DoublePriceClickListener(this));
	}
}
