/*
 * Searches international flights and shows the outbound results in an expandable list. onCreate
 * binds the views, then readIntentData reads the search terms from the intent extras, starts
 * either a round-trip OrderSubmitCallback or a one-way FlightListCallback with the shared handler,
 * and puts the screen in its loading state. The handler is an IntelnaFlightHandler built with this
 * activity. parseFlightTickets, showEmptyView and bindAdapter are package-private, so same-package
 * code such as that handler can turn JSON replies into IFlightTicketBean objects, switch between
 * list and empty message, and attach goFlightList to a new adapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.flight.FlightListCallback;
import com.mivaro.mobile.travel.flight.OrderSubmitCallback;
import com.mivaro.mobile.travel.flight.TicketPriceCallback;
import com.mivaro.mobile.travel.model.intelnaFlight.FNoCombinationBean;
import com.mivaro.mobile.travel.model.intelnaFlight.IFlightTicketBean;
import com.mivaro.mobile.travel.model.intelnaFlight.SysAirPricesBean;
import com.mivaro.mobile.travel.model.intelnaFlight.ZInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelnaFlightActivity extends SuningBusinessTravelActivity implements View.OnClickListener {
	
	private String classType;
	private TextView subtitleView;
	ExpandableListView flightListView;
	private Button todayButton;
	private ProgressBar progressBar;
	TextView emptyView;
	
	/**
	 * goFlightList is the list bindAdapter shows; both lists are created in readIntentData, so
	 * they stay null until onCreate has reached that point.
	 */
	ArrayList goFlightList;
	ArrayList returnFlightList;
	
	/**
	 * Read from the boolean extra "way", defaulting to false; it decides which request is sent and
	 * which subtitle is shown.
	 */
	boolean isRoundTrip;
	private String startCity;
	private String endCity;
	private String startDate;
	/**
	 * Set only on a round trip, from the "endTime" extra; it stays null for a one-way search.
	 */
	String endDate;
	
	private FlightListCallback oneWayTask;		//单程
	private OrderSubmitCallback roundTripTask;	//往返
	TicketPriceCallback flightQueryTask;

	FlightListAdapter flightAdapter;
	Intent intent;
	
	/**
	 * Created at construction with this activity, so it already exists when readIntentData hands
	 * it to whichever request callback is built.
	 */
	Handler handler = new IntelnaFlightHandler(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_intelna_flight);
		initViews();
		readIntentData();
	}
	/**
	 * Maps one JSON price object to the fields named by its keys. Every key must be present, because a missing
	 * key gives null and the cast-then-d() call throws NullPointerException. Here goTobackId is
	 * read with d(), not as an int.
	 */
	SysAirPricesBean parseSysAirPrices(HashMap sysAirPrice) {
		SysAirPricesBean sysPriceInfo = new SysAirPricesBean();
		sysPriceInfo.goTobackId = ((JsonValue)sysAirPrice.get("goTobackId")).getString();
		sysPriceInfo.fromCity = ((JsonValue)sysAirPrice.get("fromCity")).getString();
		sysPriceInfo.toCity = ((JsonValue)sysAirPrice.get("toCity")).getString();
		sysPriceInfo.airlineCode = ((JsonValue)sysAirPrice.get("airlineCode")).getString();
		sysPriceInfo.adtInPrice = ((JsonValue)sysAirPrice.get("adtInPrice")).getString();
		sysPriceInfo.adtPrice = ((JsonValue)sysAirPrice.get("adtPrice")).getString();
		sysPriceInfo.adtSysPrice = ((JsonValue)sysAirPrice.get("adtSysPrice")).getString();
		sysPriceInfo.adtTax = ((JsonValue)sysAirPrice.get("adtTax")).getString();
		sysPriceInfo.chdInPrice = ((JsonValue)sysAirPrice.get("chdInPrice")).getString();
		sysPriceInfo.chdPrice = ((JsonValue)sysAirPrice.get("chdPrice")).getString();
		sysPriceInfo.chdTax = ((JsonValue)sysAirPrice.get("chdTax")).getString();
		sysPriceInfo.chdSysPrice = ((JsonValue)sysAirPrice.get("chdSysPrice")).getString();
		sysPriceInfo.overNight = ((JsonValue)sysAirPrice.get("overNight")).getString();
		sysPriceInfo.limitCondition = ((JsonValue)sysAirPrice.get("limitCondition")).getString();
		sysPriceInfo.gdsData = ((JsonValue)sysAirPrice.get("gdsData")).getString();
		sysPriceInfo.isOverCountry = ((JsonValue)sysAirPrice.get("isOverCountry")).getString();
		sysPriceInfo.adtFavorPrice = ((JsonValue)sysAirPrice.get("adtFavorPrice")).getString();
		sysPriceInfo.chdFavorPrice = ((JsonValue)sysAirPrice.get("chdFavorPrice")).getString();
		sysPriceInfo.adtSalePrice = ((JsonValue)sysAirPrice.get("adtSalePrice")).getString();
		sysPriceInfo.chdSalePrice = ((JsonValue)sysAirPrice.get("chdSalePrice")).getString();
		sysPriceInfo.vendorCode = ((JsonValue)sysAirPrice.get("vendorCode")).getString();
		// classCode and SeatLeft are arrays of objects. Only each element's "nokey" value is kept,
		// in order, in classCode and seatLeft.
		ArrayList classCodes = (ArrayList) ((JsonValue)sysAirPrice.get("classCode")).getList();
		for(int k = 0; k < classCodes.size(); k++) {
			Map classCode = (Map) classCodes.get(k);
			sysPriceInfo.classCode.add(((JsonValue)classCode.get("nokey")).getString()); 
		}
		sysPriceInfo.classCodeR = ((JsonValue)sysAirPrice.get("classCodeR")).getString();
		sysPriceInfo.isShort = ((JsonValue)sysAirPrice.get("isShort")).getString();
		// The key here is "SeatLeft" with a capital S, unlike the other keys; map lookup is
		// case-sensitive, so a reply spelling it "seatLeft" gives null and the cast-then-getString
		// chain throws.
		ArrayList seatLeft = (ArrayList) ((JsonValue)sysAirPrice.get("SeatLeft")).getList();
		for(int k = 0; k < seatLeft.size(); k++) {
			Map seat = (Map) seatLeft.get(k);
			sysPriceInfo.seatLeft.add(((JsonValue)seat.get("nokey")).getString()); 
		}
		return sysPriceInfo;
	}
	/**
	 * Appends one IFlightTicketBean per element of result to the list passed in, without clearing
	 * it first, so two calls on the same list double the entries; a null result adds nothing. The
	 * parameter shadows the field of the same name, so the field is filled only when it is the
	 * argument. Each element must be a Map holding every key read below, with JsonValue values, or
	 * a NullPointerException or ClassCastException stops the loop and the beans parsed before it
	 * stay in the list.
	 */
	void parseFlightTickets(ArrayList result,List<IFlightTicketBean> goFlightList) {
		if(result!=null) {
			for(int i = 0; i < result.size(); i++) {
				IFlightTicketBean flightInfo = new IFlightTicketBean();
				flightInfo.airlineCode = ((JsonValue)((Map)result.get(i)).get("airlineCode")).getString();
				flightInfo.airlineName = ((JsonValue)((Map)result.get(i)).get("airlineName")).getString();
				flightInfo.fromCityName = ((JsonValue)((Map)result.get(i)).get("fromCityName")).getString();
				flightInfo.fromCity = ((JsonValue)((Map)result.get(i)).get("fromCity")).getString();
				flightInfo.toCityName = ((JsonValue)((Map)result.get(i)).get("toCityName")).getString();
				flightInfo.toCity = ((JsonValue)((Map)result.get(i)).get("toCity")).getString();
				flightInfo.fromAirPortName = ((JsonValue)((Map)result.get(i)).get("fromAirPortName")).getString();
				flightInfo.fromAirPort = ((JsonValue)((Map)result.get(i)).get("fromAirPort")).getString();
				flightInfo.toAirPortName = ((JsonValue)((Map)result.get(i)).get("toAirPortName")).getString();
				flightInfo.toAirPort = ((JsonValue)((Map)result.get(i)).get("toAirPort")).getString();
				flightInfo.fromDate = ((JsonValue)((Map)result.get(i)).get("fromDate")).getString();
				// Only the whole-trip departure and arrival times go through
				// FlightJsonUtils.formatTime; the per-segment times further down are stored
				// exactly as received.
				flightInfo.fromTime = FlightJsonUtils.formatTime(((JsonValue)((Map)result.get(i)).get("fromTime")).getString());
				flightInfo.toDate = ((JsonValue)((Map)result.get(i)).get("toDate")).getString();
				flightInfo.toTime = FlightJsonUtils.formatTime(((JsonValue)((Map)result.get(i)).get("toTime")).getString());
				flightInfo.totalTime = ((JsonValue)((Map)result.get(i)).get("totalTime")).getString();
				flightInfo.overNight = ((JsonValue)((Map)result.get(i)).get("overNight")).getString();
				// Three nested arrays: flight segments, stopover entries and fares. Each key must
				// be present because getList is called on it directly; an empty array simply adds
				// nothing to the bean.
				List flightNoCombinations = ((JsonValue)((Map)result.get(i)).get("flightNoCombination")).getList();
				List zis = ((JsonValue)((Map)result.get(i)).get("zInfo")).getList();
				List sysAirPrices = ((JsonValue)((Map)result.get(i)).get("sysAirPrices")).getList();
				// Segments are appended in the order the reply lists them, so flightNoCombination
				// keeps that order.
				for(int j = 0; j < flightNoCombinations.size(); j++) {
					FNoCombinationBean flightNoCombination = new FNoCombinationBean();
					flightNoCombination.fromCity = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromCity")).getString();
					flightNoCombination.fromCityName = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromCityName")).getString();
					flightNoCombination.toCity = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toCity")).getString();
					flightNoCombination.toCityName = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toCityName")).getString();
					flightNoCombination.airlineCode = ((JsonValue)((Map)flightNoCombinations.get(j)).get("airlineCode")).getString();
					flightNoCombination.airlineName = ((JsonValue)((Map)flightNoCombinations.get(j)).get("airlineName")).getString();
					flightNoCombination.goOrBack = ((JsonValue)((Map)flightNoCombinations.get(j)).get("goOrBack")).getString();
					flightNoCombination.flightNo = ((JsonValue)((Map)flightNoCombinations.get(j)).get("flightNo")).getString();
					flightNoCombination.fromAirport = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromAirport")).getString();
					flightNoCombination.fromAirportName = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromAirportName")).getString();
					flightNoCombination.toAirport = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toAirport")).getString();
					flightNoCombination.toAirportName = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toAirportName")).getString();
					flightNoCombination.equipType = ((JsonValue)((Map)flightNoCombinations.get(j)).get("equipType")).getString();
					flightNoCombination.fromDate = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromDate")).getString();
					flightNoCombination.fromTime = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromTime")).getString();
					flightNoCombination.toDate = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toDate")).getString();
					flightNoCombination.toTime = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toTime")).getString();
					flightNoCombination.duration = ((JsonValue)((Map)flightNoCombinations.get(j)).get("duration")).getString();
					flightNoCombination.isShareFlight = ((JsonValue)((Map)flightNoCombinations.get(j)).get("isShareFlight")).getString();
					flightNoCombination.isPauseFlight = ((JsonValue)((Map)flightNoCombinations.get(j)).get("isPauseFlight")).getString();
					flightNoCombination.floatOn = ((JsonValue)((Map)flightNoCombinations.get(j)).get("floatOn")).getString();
					flightNoCombination.floatOff = ((JsonValue)((Map)flightNoCombinations.get(j)).get("floatOff")).getString();
					flightNoCombination.pauseAirport = ((JsonValue)((Map)flightNoCombinations.get(j)).get("pauseAirport")).getString();
					flightNoCombination.pauseTime = ((JsonValue)((Map)flightNoCombinations.get(j)).get("pauseTime")).getString();
					flightInfo.flightNoCombination.add(flightNoCombination);
				}
			
				// Each stopover keeps only its city and time, one ZInfoBean per array entry.
				for(int j = 0; j < zis.size(); j++) {
					ZInfoBean zInfo = new ZInfoBean();
					zInfo.zCity =  ((JsonValue)((Map)zis.get(j)).get("zCity")).getString();
					zInfo.zTime =  ((JsonValue)((Map)zis.get(j)).get("zTime")).getString();
					flightInfo.zInfos.add(zInfo);
				}
				
				for(int j = 0; j < sysAirPrices.size(); j++) {
					SysAirPricesBean sysPriceInfo = new SysAirPricesBean();
					// Unlike the other fields, goTobackId is read as a JSON number and stored as
					// its decimal string, so 3 becomes "3". IntelnaFlightReturnActivity compares
					// goTobackId values with String.equals, so "3" matches only another "3", not
					// "3.0" or " 3".
					sysPriceInfo.goTobackId = Integer.toString(((JsonValue)((Map)sysAirPrices.get(j)).get("goTobackId")).getInt()) ;
					sysPriceInfo.fromCity = ((JsonValue)((Map)sysAirPrices.get(j)).get("fromCity")).getString();
					sysPriceInfo.toCity = ((JsonValue)((Map)sysAirPrices.get(j)).get("toCity")).getString();
					sysPriceInfo.airlineCode = ((JsonValue)((Map)sysAirPrices.get(j)).get("airlineCode")).getString();
					sysPriceInfo.adtInPrice = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtInPrice")).getString();
					sysPriceInfo.adtPrice = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtPrice")).getString();
					sysPriceInfo.adtSysPrice = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtSysPrice")).getString();
					sysPriceInfo.adtTax = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtTax")).getString();
					sysPriceInfo.chdInPrice = ((JsonValue)((Map)sysAirPrices.get(j)).get("chdInPrice")).getString();
					sysPriceInfo.chdPrice = ((JsonValue)((Map)sysAirPrices.get(j)).get("chdPrice")).getString();
					sysPriceInfo.chdTax = ((JsonValue)((Map)sysAirPrices.get(j)).get("chdTax")).getString();
					sysPriceInfo.chdSysPrice = ((JsonValue)((Map)sysAirPrices.get(j)).get("chdSysPrice")).getString();
					sysPriceInfo.overNight = ((JsonValue)((Map)sysAirPrices.get(j)).get("overNight")).getString();
					sysPriceInfo.limitCondition = ((JsonValue)((Map)sysAirPrices.get(j)).get("limitCondition")).getString();
					sysPriceInfo.gdsData = ((JsonValue)((Map)sysAirPrices.get(j)).get("gdsData")).getString();
					sysPriceInfo.isOverCountry = ((JsonValue)((Map)sysAirPrices.get(j)).get("isOverCountry")).getString();
					sysPriceInfo.adtFavorPrice = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtFavorPrice")).getString();
					sysPriceInfo.chdFavorPrice = ((JsonValue)((Map)sysAirPrices.get(j)).get("chdFavorPrice")).getString();
					sysPriceInfo.chdSalePrice = ((JsonValue)((Map)sysAirPrices.get(j)).get("chdSalePrice")).getString();
					sysPriceInfo.adtSalePrice = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtSalePrice")).getString();
					sysPriceInfo.vendorCode = ((JsonValue)((Map)sysAirPrices.get(j)).get("vendorCode")).getString();
					ArrayList classCodes = (ArrayList) ((JsonValue)((Map)sysAirPrices.get(j)).get("classCode")).getList();
					for(int k = 0; k < classCodes.size(); k++) {
						Map classCode = (Map) classCodes.get(k);
						sysPriceInfo.classCode.add(((JsonValue)classCode.get("nokey")).getString()); 
					}
					sysPriceInfo.classCodeR = ((JsonValue)((Map)sysAirPrices.get(j)).get("classCodeR")).getString();
					sysPriceInfo.isShort = ((JsonValue)((Map)sysAirPrices.get(j)).get("isShort")).getString();
					ArrayList seatLeft = (ArrayList) ((JsonValue)((Map)sysAirPrices.get(j)).get("SeatLeft")).getList();
					for(int k = 0; k < seatLeft.size(); k++) {
						Map seat = (Map) seatLeft.get(k);
						sysPriceInfo.seatLeft.add(((JsonValue)seat.get("nokey")).getString()); 
					}
					// A fare is added only after both of its arrays are read, and the flight only
					// after all its fares, so an exception partway drops that flight while earlier
					// flights remain in the list.
					flightInfo.sysAirPrices.add(sysPriceInfo);
				}
				goFlightList.add(flightInfo);
			}
		}
	}
	
	/**
	 * true hides the list and shows the fixed no-tickets message; false shows the list and hides
	 * the message. Both branches hide the progress bar, so either call ends the loading state that
	 * readIntentData sets.
	 */
	void showEmptyView(boolean isFiltered) {
		if(isFiltered) {
			flightListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("暂无机票");
			progressBar.setVisibility(View.GONE);
		}else {
			flightListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}
	/**
	 * Only finds views and sets the child click listener; it must run before readIntentData, which
	 * writes to todayButton, subtitleView and the loading views found here.
	 */
	private void initViews(){
		todayButton = (Button) findViewById(R.id.btnToday);
		flightListView = (ExpandableListView) findViewById(R.id.elIntelnaFlight);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		emptyView = (TextView) findViewById(R.id.empty_favorite);
		progressBar = (ProgressBar) findViewById(R.id.empty_progressBar);
		flightListView.setOnChildClickListener(new FlightChildClickListener(this));
	}

	/**
	 * 读出意图数据
	 */
	private void readIntentData() {
		//获取查询条件
		startCity = getIntent().getExtras().getString("startCity");
		// Every read goes through getExtras(), which returns null when the intent carries no
		// extras, so this screen must be started with the search extras attached.
		endCity = getIntent().getExtras().getString("endCity");
		// The "startTime" extra is passed through FlightJsonUtils.formatDate, and that formatted
		// value is both shown on todayButton and sent as the request date.
		startDate = FlightJsonUtils.formatDate(getIntent().getExtras().getString("startTime"));
		isRoundTrip = getIntent().getExtras().getBoolean("way", false);
		classType = getIntent().getExtras().getString("classType");
		// A missing "classType" extra falls back to "Y", so both request paths receive a non-null
		// class value.
		if(classType == null) {
			classType = "Y";
		}
		
		goFlightList = new ArrayList();
		returnFlightList = new ArrayList();
		
		setTitleFromResource(R.string.flight_list_title);
		todayButton.setText(startDate);
		// A round trip sends both dates through OrderSubmitCallback.submit; a one-way search sends
		// only startDate through FlightListCallback.search. Only the chosen callback field is set,
		// the other stays null.
		if(isRoundTrip){
			endDate = FlightJsonUtils.formatDate(getIntent().getExtras().getString("endTime"));
			subtitleView.setText(R.string.flight_flag_flight_way_forth);
			roundTripTask = new OrderSubmitCallback(handler);
			roundTripTask.setOrderParams(startCity, endCity, startDate, endDate, classType);
			roundTripTask.submit();
		}else{
			subtitleView.setText(R.string.flight_flag_flight_one_way);
			oneWayTask = new FlightListCallback(handler);
			oneWayTask.setQuery(startCity, endCity, startDate, classType);
			oneWayTask.search();
		}
		
		// Loading state: list hidden, placeholder text and spinner shown. It is applied after the
		// request starts and stays until showEmptyView or other code changes these views.
		flightListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText("正在加载中。。。");
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds a new FlightListAdapter over goFlightList and attaches it, replacing any earlier
	 * adapter. Both branches bind the outbound list; the round-trip branch only also rewrites the
	 * subtitle with the outbound text, so returnFlightList is not shown by this method.
	 */
	final void bindAdapter() {
		if(!isRoundTrip){
			flightAdapter = new FlightListAdapter(this);
			flightAdapter.setData(goFlightList);
		}else{
			subtitleView.setText(getResources().getString(R.string.flight_flag_flight_way_forth));
			flightAdapter = new FlightListAdapter(this);
			flightAdapter.setData(goFlightList);
		}
		flightListView.setAdapter(flightAdapter);
	}
	
	@Override
	public void onClick(View v) {

	}
}
