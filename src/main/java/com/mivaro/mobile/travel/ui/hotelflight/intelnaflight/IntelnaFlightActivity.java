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
import com.mivaro.mobile.travel.data.json.node.JsonValue;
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

/**
 * Lists international flights for the query passed in the intent extras. A one-way query uses
 * FlightListCallback, and a round-trip query uses OrderSubmitCallback.
 */
public class IntelnaFlightActivity extends SuningBusinessTravelActivity implements View.OnClickListener {
	
	private String classType;
	private TextView subtitleView;
	ExpandableListView flightListView;
	private Button todayButton;
	private ProgressBar progressBar;
	TextView emptyView;
	
	ArrayList goFlightList;
	ArrayList returnFlightList;
	
	boolean isRoundTrip;
	private String startCity;
	private String endCity;
	private String startDate;
	String endDate;
	
	private FlightListCallback oneWayTask;		//单程
	private OrderSubmitCallback roundTripTask;	//往返
	TicketPriceCallback flightQueryTask;

	FlightListAdapter flightAdapter;
	Intent intent;
	
	Handler handler = new IntelnaFlightHandler(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_intelna_flight);
		// initViews must run first, because readIntentData writes to todayButton, subtitleView,
		// emptyView and progressBar.
		initViews();
		readIntentData();
	}
	/**
	 * Maps one JSON price object to fields a to y. Every key must be present, because a missing
	 * key gives null and the cast-then-d() call throws NullPointerException. Here goTobackId is
	 * read with d(), not as an int.
	 */
	private SysAirPricesBean parseSysAirPrices(HashMap sysAirPrice) {
		SysAirPricesBean sysPriceInfo = new SysAirPricesBean();
		sysPriceInfo.a = ((JsonValue)sysAirPrice.get("goTobackId")).d();
		sysPriceInfo.b = ((JsonValue)sysAirPrice.get("fromCity")).d();
		sysPriceInfo.c = ((JsonValue)sysAirPrice.get("toCity")).d();
		sysPriceInfo.d = ((JsonValue)sysAirPrice.get("airlineCode")).d();
		sysPriceInfo.e = ((JsonValue)sysAirPrice.get("adtInPrice")).d();
		sysPriceInfo.f = ((JsonValue)sysAirPrice.get("adtPrice")).d();
		sysPriceInfo.g = ((JsonValue)sysAirPrice.get("adtSysPrice")).d();
		sysPriceInfo.h = ((JsonValue)sysAirPrice.get("adtTax")).d();
		sysPriceInfo.i = ((JsonValue)sysAirPrice.get("chdInPrice")).d();
		sysPriceInfo.j = ((JsonValue)sysAirPrice.get("chdPrice")).d();
		sysPriceInfo.k = ((JsonValue)sysAirPrice.get("chdTax")).d();
		sysPriceInfo.l = ((JsonValue)sysAirPrice.get("chdSysPrice")).d();
		sysPriceInfo.m = ((JsonValue)sysAirPrice.get("overNight")).d();
		sysPriceInfo.n = ((JsonValue)sysAirPrice.get("limitCondition")).d();
		sysPriceInfo.o = ((JsonValue)sysAirPrice.get("gdsData")).d();
		sysPriceInfo.p = ((JsonValue)sysAirPrice.get("isOverCountry")).d();
		sysPriceInfo.q = ((JsonValue)sysAirPrice.get("adtFavorPrice")).d();
		sysPriceInfo.r = ((JsonValue)sysAirPrice.get("chdFavorPrice")).d();
		sysPriceInfo.s = ((JsonValue)sysAirPrice.get("adtSalePrice")).d();
		sysPriceInfo.t = ((JsonValue)sysAirPrice.get("chdSalePrice")).d();
		sysPriceInfo.u = ((JsonValue)sysAirPrice.get("vendorCode")).d();
		// classCode and SeatLeft are arrays of objects. Only each element's "nokey" value is kept,
		// in order, in v and y.
		ArrayList classCodes = (ArrayList) ((JsonValue)sysAirPrice.get("classCode")).e();
		for(int k = 0; k < classCodes.size(); k++) {
			Map classCode = (Map) classCodes.get(k);
			sysPriceInfo.v.add(((JsonValue)classCode.get("nokey")).d()); 
		}
		sysPriceInfo.w = ((JsonValue)sysAirPrice.get("classCodeR")).d();
		sysPriceInfo.x = ((JsonValue)sysAirPrice.get("isShort")).d();
		ArrayList seatLeft = (ArrayList) ((JsonValue)sysAirPrice.get("SeatLeft")).e();
		for(int k = 0; k < seatLeft.size(); k++) {
			Map seat = (Map) seatLeft.get(k);
			sysPriceInfo.y.add(((JsonValue)seat.get("nokey")).d()); 
		}
		return sysPriceInfo;
	}
	/**
	 * Appends parsed tickets to the given list and never clears it, so calling it twice duplicates
	 * entries. A null result adds nothing. Each element must be a Map that has every key read
	 * below.
	 */
	private void parseFlightTickets(ArrayList result,List<IFlightTicketBean> goFlightList) {
		if(result!=null) {
			for(int i = 0; i < result.size(); i++) {
				IFlightTicketBean flightInfo = new IFlightTicketBean();
				flightInfo.b = ((JsonValue)((Map)result.get(i)).get("airlineCode")).d();
				flightInfo.c = ((JsonValue)((Map)result.get(i)).get("airlineName")).d();
				flightInfo.d = ((JsonValue)((Map)result.get(i)).get("fromCityName")).d();
				flightInfo.e = ((JsonValue)((Map)result.get(i)).get("fromCity")).d();
				flightInfo.f = ((JsonValue)((Map)result.get(i)).get("toCityName")).d();
				flightInfo.g = ((JsonValue)((Map)result.get(i)).get("toCity")).d();
				flightInfo.h = ((JsonValue)((Map)result.get(i)).get("fromAirPortName")).d();
				flightInfo.i = ((JsonValue)((Map)result.get(i)).get("fromAirPort")).d();
				flightInfo.j = ((JsonValue)((Map)result.get(i)).get("toAirPortName")).d();
				flightInfo.k = ((JsonValue)((Map)result.get(i)).get("toAirPort")).d();
				flightInfo.l = ((JsonValue)((Map)result.get(i)).get("fromDate")).d();
				// Ticket-level times pass through formatTime. The segment times further down are
				// stored as received.
				flightInfo.m = FlightJsonUtils.formatTime(((JsonValue)((Map)result.get(i)).get("fromTime")).d());
				flightInfo.n = ((JsonValue)((Map)result.get(i)).get("toDate")).d();
				flightInfo.o = FlightJsonUtils.formatTime(((JsonValue)((Map)result.get(i)).get("toTime")).d());
				flightInfo.p = ((JsonValue)((Map)result.get(i)).get("totalTime")).d();
				flightInfo.q = ((JsonValue)((Map)result.get(i)).get("overNight")).d();
				// flightNoCombination, zInfo and sysAirPrices must all be present. An empty array
				// just leaves the matching list on the bean empty.
				List flightNoCombinations = ((JsonValue)((Map)result.get(i)).get("flightNoCombination")).e();
				List zis = ((JsonValue)((Map)result.get(i)).get("zInfo")).e();
				List sysAirPrices = ((JsonValue)((Map)result.get(i)).get("sysAirPrices")).e();
				for(int j = 0; j < flightNoCombinations.size(); j++) {
					FNoCombinationBean flightNoCombination = new FNoCombinationBean();
					flightNoCombination.a = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromCity")).d();
					flightNoCombination.b = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromCityName")).d();
					flightNoCombination.c = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toCity")).d();
					flightNoCombination.d = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toCityName")).d();
					flightNoCombination.e = ((JsonValue)((Map)flightNoCombinations.get(j)).get("airlineCode")).d();
					flightNoCombination.f = ((JsonValue)((Map)flightNoCombinations.get(j)).get("airlineName")).d();
					flightNoCombination.g = ((JsonValue)((Map)flightNoCombinations.get(j)).get("goOrBack")).d();
					flightNoCombination.h = ((JsonValue)((Map)flightNoCombinations.get(j)).get("flightNo")).d();
					flightNoCombination.i = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromAirport")).d();
					flightNoCombination.j = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromAirportName")).d();
					flightNoCombination.k = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toAirport")).d();
					flightNoCombination.l = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toAirportName")).d();
					flightNoCombination.m = ((JsonValue)((Map)flightNoCombinations.get(j)).get("equipType")).d();
					flightNoCombination.n = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromDate")).d();
					flightNoCombination.o = ((JsonValue)((Map)flightNoCombinations.get(j)).get("fromTime")).d();
					flightNoCombination.p = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toDate")).d();
					flightNoCombination.q = ((JsonValue)((Map)flightNoCombinations.get(j)).get("toTime")).d();
					flightNoCombination.r = ((JsonValue)((Map)flightNoCombinations.get(j)).get("duration")).d();
					flightNoCombination.s = ((JsonValue)((Map)flightNoCombinations.get(j)).get("isShareFlight")).d();
					flightNoCombination.t = ((JsonValue)((Map)flightNoCombinations.get(j)).get("isPauseFlight")).d();
					flightNoCombination.u = ((JsonValue)((Map)flightNoCombinations.get(j)).get("floatOn")).d();
					flightNoCombination.v = ((JsonValue)((Map)flightNoCombinations.get(j)).get("floatOff")).d();
					flightNoCombination.w = ((JsonValue)((Map)flightNoCombinations.get(j)).get("pauseAirport")).d();
					flightNoCombination.x = ((JsonValue)((Map)flightNoCombinations.get(j)).get("pauseTime")).d();
					flightInfo.r.add(flightNoCombination);
				}
			
				for(int j = 0; j < zis.size(); j++) {
					ZInfoBean zInfo = new ZInfoBean();
					zInfo.a =  ((JsonValue)((Map)zis.get(j)).get("zCity")).d();
					zInfo.b =  ((JsonValue)((Map)zis.get(j)).get("zTime")).d();
					flightInfo.s.add(zInfo);
				}
				
				for(int j = 0; j < sysAirPrices.size(); j++) {
					SysAirPricesBean sysPriceInfo = new SysAirPricesBean();
					// goTobackId is read as an int and stored as its decimal string, so 12 becomes
					// "12". The return screen matches fares by String.equals on this field, so
					// both legs must produce the same text.
					sysPriceInfo.a = Integer.toString(((JsonValue)((Map)sysAirPrices.get(j)).get("goTobackId")).a()) ;
					sysPriceInfo.b = ((JsonValue)((Map)sysAirPrices.get(j)).get("fromCity")).d();
					sysPriceInfo.c = ((JsonValue)((Map)sysAirPrices.get(j)).get("toCity")).d();
					sysPriceInfo.d = ((JsonValue)((Map)sysAirPrices.get(j)).get("airlineCode")).d();
					sysPriceInfo.e = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtInPrice")).d();
					sysPriceInfo.f = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtPrice")).d();
					sysPriceInfo.g = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtSysPrice")).d();
					sysPriceInfo.h = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtTax")).d();
					sysPriceInfo.i = ((JsonValue)((Map)sysAirPrices.get(j)).get("chdInPrice")).d();
					sysPriceInfo.j = ((JsonValue)((Map)sysAirPrices.get(j)).get("chdPrice")).d();
					sysPriceInfo.m = ((JsonValue)((Map)sysAirPrices.get(j)).get("overNight")).d();
					sysPriceInfo.n = ((JsonValue)((Map)sysAirPrices.get(j)).get("limitCondition")).d();
					sysPriceInfo.o = ((JsonValue)((Map)sysAirPrices.get(j)).get("gdsData")).d();
					sysPriceInfo.p = ((JsonValue)((Map)sysAirPrices.get(j)).get("isOverCountry")).d();
					sysPriceInfo.q = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtFavorPrice")).d();
					sysPriceInfo.t = ((JsonValue)((Map)sysAirPrices.get(j)).get("chdSalePrice")).d();
					sysPriceInfo.s = ((JsonValue)((Map)sysAirPrices.get(j)).get("adtSalePrice")).d();
					sysPriceInfo.u = ((JsonValue)((Map)sysAirPrices.get(j)).get("vendorCode")).d();
					ArrayList classCodes = (ArrayList) ((JsonValue)((Map)sysAirPrices.get(j)).get("classCode")).e();
					for(int k = 0; k < classCodes.size(); k++) {
						Map classCode = (Map) classCodes.get(k);
						sysPriceInfo.v.add(((JsonValue)classCode.get("nokey")).d()); 
					}
					sysPriceInfo.w = ((JsonValue)((Map)sysAirPrices.get(j)).get("classCodeR")).d();
					sysPriceInfo.x = ((JsonValue)((Map)sysAirPrices.get(j)).get("isShort")).d();
					ArrayList seatLeft = (ArrayList) ((JsonValue)((Map)sysAirPrices.get(j)).get("SeatLeft")).e();
					for(int k = 0; k < seatLeft.size(); k++) {
						Map seat = (Map) seatLeft.get(k);
						sysPriceInfo.y.add(((JsonValue)seat.get("nokey")).d()); 
					}
					flightInfo.t.add(sysPriceInfo);
				}
				goFlightList.add(flightInfo);
			}
		}
	}
	
	/**
	 * true means nothing to show: the list is hidden and the empty view reads "暂无机票". false shows
	 * the list. The progress bar is hidden in both cases.
	 */
	private void showEmptyView(boolean isFiltered) {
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
		endCity = getIntent().getExtras().getString("endCity");
		// startDate is formatted before it is shown on todayButton and sent in the query, so both
		// see the same value.
		startDate = FlightJsonUtils.formatDate(getIntent().getExtras().getString("startTime"));
		// A missing "way" extra means one-way.
		isRoundTrip = getIntent().getExtras().getBoolean("way", false);
		classType = getIntent().getExtras().getString("classType");
		// A missing classType falls back to "Y" before it is passed to either query.
		if(classType == null) {
			classType = "Y";
		}
		
		// Both lists are created before any query is issued. bindAdapter reads goFlightList.
		goFlightList = new ArrayList();
		returnFlightList = new ArrayList();
		
		setTitleFromResource(R.string.flight_list_title);
		todayButton.setText(startDate);
		if(isRoundTrip){
			// endTime is only read for round trips. For one-way queries endDate stays null.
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
		
		// Loading state shown after the query starts: list hidden, loading text and spinner
		// visible. showEmptyView later hides the spinner.
		flightListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText("正在加载中。。。");
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds a fresh adapter on every call, always from goFlightList. The round-trip branch
	 * differs only in resetting the subtitle to the outbound label.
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
