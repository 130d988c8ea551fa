/*
 * Shows the return flights of a round trip that match the outbound fare already chosen. onCreate
 * finds the views, then readIntentData takes the chosen fare, the outbound flight and the full
 * return list from parcelable extras and creates the adapter and filteredList. filterFlights then
 * fills filteredList with the matching return flights and sets the visibility, and only after that
 * is filteredList handed to the adapter and attached along with a child click listener. This order
 * is required, since each step uses objects the one before it creates.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.flight.TicketPriceCallback;
import com.mivaro.mobile.travel.model.intelnaFlight.IFlightTicketBean;
import com.mivaro.mobile.travel.model.intelnaFlight.SysAirPricesBean;

import java.util.ArrayList;

public class IntelnaFlightReturnActivity extends SuningBusinessTravelActivity implements View.OnClickListener{
	
	private TextView subtitleView;
	private Button todayButton;
	private TextView emptyView;  //提示信息
	private ProgressBar progressBar;
	private ExpandableListView flightListView;

	IFlightTicketBean goFlightInfo;
	SysAirPricesBean goSysPrice;
	SysAirPricesBean sysAirPrices;
	ArrayList resultList;
	private ArrayList backFlightList;
	private ArrayList filteredList ;
	FlightListAdapter flightAdapter;
	
	TicketPriceCallback flightQueryTask;

	final Handler handler = new ReturnFlightHandler(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_intelna_flight);
		initViews();
		readIntentData();
		filterFlights();
		flightAdapter.setData(filteredList);
		flightListView.setAdapter(flightAdapter);
		flightListView.setOnChildClickListener(new ReturnFlightChildClickListener(this));
	}
	
	private void initViews(){
		todayButton = (Button) findViewById(R.id.btnToday);
		flightListView = (ExpandableListView) findViewById(R.id.elIntelnaFlight);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		emptyView = (TextView) findViewById(R.id.empty_favorite);
		progressBar = (ProgressBar) findViewById(R.id.empty_progressBar);
	}
	@SuppressWarnings("unchecked")
	private void readIntentData() {
		setTitleFromResource(R.string.flight_list_title);
		subtitleView.setText(R.string.flight_flag_flight_way_back);
		// The chosen outbound fare; filterFlights reads its goTobackId, so a missing extra makes
		// that method throw NullPointerException.
		sysAirPrices = getIntent().getExtras().getParcelable("SysAirPrices");
		// Every candidate return flight; filterFlights changes the matching beans in this list in
		// place.
		backFlightList = getIntent().getExtras().getParcelableArrayList("backFlightList");
		goFlightInfo = getIntent().getExtras().getParcelable("goFlightInfo");
		filteredList = new ArrayList();
		todayButton.setText(getIntent().getExtras().getString("returnDate"));
		flightAdapter = new FlightListAdapter(this);
		
		// Loading state set here is replaced by filterFlights before onCreate returns.
		emptyView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		flightListView.setVisibility(View.GONE);
		
	}
	/**
	 * Keeps each return flight that has at least one fare whose goTobackId equals the chosen fare's. The
	 * kept bean's fare list sysAirPrices is replaced in place by only the matching fares. For example, fare
	 * ids "1","2","1" with chosen "1" leave two fares.
	 */
	private void filterFlights() {
		// The chosen fare's id must be non-null, since id.equals is called on it for every fare of
		// every return flight.
		String id = sysAirPrices.goTobackId;
		for(int i = 0; i < backFlightList.size(); i++) {
			boolean flag = false;
			ArrayList resultList = new ArrayList();
			IFlightTicketBean flightTicketBean = new IFlightTicketBean();
			int size = ((IFlightTicketBean)backFlightList.get(i)).sysAirPrices.size();
			for(int j = 0; j < size; j++) {
				SysAirPricesBean sysPrice = (SysAirPricesBean) ((IFlightTicketBean)backFlightList.get(i)).sysAirPrices.get(j);
				if(id.equals(sysPrice.goTobackId)) {
					flag = true;
					resultList.add(sysPrice);
				}
			}
			
			if(flag) {
				flightTicketBean = (IFlightTicketBean)backFlightList.get(i);
				// The bean from backFlightList is reused, not copied, so after filtering its entry
				// in backFlightList also holds only the matching fares.
				flightTicketBean.sysAirPrices = resultList;
				filteredList.add(flightTicketBean);
			}
		}
		
		// With no match the list stays hidden and a no-return-flights message replaces the loading
		// text; onCreate still sets the adapter, just with an empty list.
		if(filteredList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("暂无返程机票");
			progressBar.setVisibility(View.GONE);
			flightListView.setVisibility(View.GONE);
		}else {
			emptyView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			flightListView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {

	}
}
