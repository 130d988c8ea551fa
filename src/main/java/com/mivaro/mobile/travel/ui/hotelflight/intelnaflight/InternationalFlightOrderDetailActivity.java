/*
 * Shows one international flight order: onCreate starts an OrderDetailCallback with the current
 * user id and the order id from the intent, and hides the scroll view behind a loading message.
 * setOrderDetail stores the parts of a loaded order (legs, order info, tickets, travellers,
 * optional address) in fields. loadOrderDetail reads those fields, so it must run after
 * setOrderDetail and after views is bound. It resolves payment, trip type, legs and ticket
 * delivery, and writes the results into views. The back key either closes the screen or clears the
 * stack back to HotelFlightActivity, depending on the "from" extra.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.flight.OrderDetailCallback;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.List;
import java.util.Map;

public class InternationalFlightOrderDetailActivity extends
		SuningBusinessTravelActivity {
	private String orderId;  //订单id
	/**
	 * Kept as "from" when the intent has no "from" extra, which onKeyDown then treats like any
	 * caller other than the order list.
	 */
	private String fromKey = "from";
	private OrderDetailCallback orderLoader;
	OrderDetailViews detailSection;
	/**
	 * Handed to OrderDetailCallback in onCreate as the handler for that load.
	 */
	private Handler handler = new OrderDetailHandler(this);
	public OrderDetailViews views;
	public String orderId2;
	public String createTime;
	public String statusRemark;
	public String refundFlag;
	public String refundNote;
	public String cancelledFlag;
	public String cancelledNote;
	public String addressType;		//取票方式
	public String firstName;	    //送票联系人
	public String contactName;		//预订人
	public String mobile;			//预订人联系方式
	public String proName;			//配送地址:省份
	public String cityName;			//配送地址:市
	public String districtName;		//配送地址:区(县)
	public String address;			//配送地址:详细地址
	public String paymentType;   	//支付方式
	
	
	//机票详情数据
	String tripType; //出行类型(单程或往返)
	public String airlineType;
	public String airlineInfo;
	public String startTime;
	public String startAirport;
	public String arriveTime;
	public String arriveAirport;
	public String returnChangeIdOld;
	public String returnChangeIdValue;
	public String returnChangeId;
	public String ticketRefund;
	public String returnTicketRefund;
	FlightOrderDetailAdapter orderPresenter;
	public String startCityName;
	public String arriveCityName;
	public String airlineComName;
	public String flightNo;
	public String contactFlag;
	/************返程数据**********************************/
	public String returnAirlineType; //tripType为往返时
	public String returnAirlineInfo;
	public String returnStartTime;
	public String returnStartAirport;
	public String returnArriveTime;
	public String returnArriveAirport;
	public String returnStartCityName;
	public String returnArriveCityName;
	public String returnAirlineComName;
	public String returnFlightNo;
	private List airlineList; //机票航线列表，单程有一个元素，往返有两个元素
	private Map orderInfoMap;
	private Map addressMap; 
	private Map orderDetailMap;
	List passengerList;
	List orderList;

	String separator = " ";
	private String ruleInfoKey = "ruleInfo";
	private String[] ticketWayNames; //取票方式标题
    private String[] ticketWayValues;
    String orderNote;
    private String[] paymentWayNames;
    private String[] paymentWayValues;
    private String[] credentialStyleNames; //证件类型标题
    private String[] credentialStyleValues;

	/**
	 * Copies one leg's JSON fields into the outbound fields. Every key except ruleInfo is
	 * dereferenced directly, so a missing key throws NullPointerException. With ruleInfo present,
	 * its numeric returnchangeId becomes text through String.valueOf and ticketRefund is read from
	 * the same map.
	 */
	private void bindFlightInfo(final Map map) {
		airlineType = ((JsonValue) map.get("airline_type")).getString();
		airlineInfo = ((JsonValue) map.get("airlineinfo")).getString();
		startTime = ((JsonValue) map.get("starttime")).getString();
		startAirport = ((JsonValue) map.get("startairport")).getString();
		arriveTime = ((JsonValue) map.get("arrivetime")).getString();
		arriveAirport = ((JsonValue) map.get("arriveairport")).getString();
		returnChangeIdOld = ((JsonValue) map.get("returnchange_id")).getString();

		startCityName = ((JsonValue) map.get("startcityname")).getString();
		arriveCityName = ((JsonValue) map.get("arrivecityname")).getString();

		airlineComName = ((JsonValue) map.get("airlinecomname")).getString();

		flightNo = ((JsonValue) map.get("flightno")).getString();
		
		if(map.get(ruleInfoKey) != null){
		   returnChangeIdValue = String.valueOf(((JsonValue)((JsonValue)map.get(ruleInfoKey)).getMap().get("returnchangeId")).getNumber());
		   ticketRefund = ((JsonValue)((JsonValue)map.get(ruleInfoKey)).getMap().get("ticketRefund")).getString();          //可退票
		   
		}else{
		   ticketRefund = "";
		   returnChangeIdValue = "";
		   refundFlag = "";
		   refundNote = "";
		   cancelledFlag = "";
		   cancelledNote = "";
		}
	}
	/**
	 * Takes the parts of a loaded order, under the keys the flight order detail is answered with.
	 */
	public void setOrderDetail(Map data) {
		// Every key except addressInfo is required: a missing one makes the JsonValue cast null
		// and the call throws. addressMap stays null when the order has no delivery address.
		airlineList = ((JsonValue) data.get("airlineViewInfoBeans")).getList();
		contactFlag = ((JsonValue) data.get("totalamount")).getString();
		orderInfoMap = ((JsonValue) data.get("airinfo")).getMap();
		orderDetailMap = ((JsonValue) data.get("ordersViewInfoBean")).getMap();
		orderList = ((JsonValue) data.get("airticket")).getList();
		passengerList = ((JsonValue) data.get("travellerInfos")).getList();
		addressMap = data.get("addressInfo") == null ? null : ((JsonValue) data.get("addressInfo")).getMap();
	}

	/**
	 * Maps an interface credential code to its display title, using two parallel resource arrays
	 * that are reloaded on each call and must each hold at least 7 entries. A null or unknown
	 * style matches nothing and yields "".
	 */
	public String getCredentialStyle(String style){
		 credentialStyleNames = getResources().getStringArray(R.array.array_flight_passenger_credentials_style_name);
		 credentialStyleValues = getResources().getStringArray(R.array.array_flight_passenger_credentials_style_interface_need);
		 // 依次比较全部证件类型，最后一个匹配项生效
		 String result = "";
		 if(credentialStyleValues[0].equals(style)){
			 result = credentialStyleNames[0];
		 }
		 if(credentialStyleValues[1].equals(style)){
			 result = credentialStyleNames[1]; 
		 }
		 if(credentialStyleValues[2].equals(style)){
			 result = credentialStyleNames[2]; 
		 }
		 if(credentialStyleValues[3].equals(style)){
			 result = credentialStyleNames[3]; 
		 }
		 if(credentialStyleValues[4].equals(style)){
			 result = credentialStyleNames[4]; 
		 }
		 if(credentialStyleValues[5].equals(style)){
			 result = credentialStyleNames[5]; 
		 }
		 if(credentialStyleValues[6].equals(style)){
			 result = credentialStyleNames[6]; 
		 }
		 return result;
	}
	
	/**
	 * Needs setOrderDetail to have filled orderDetailMap, orderInfoMap and airlineList.
	 * airlineList must hold one leg for a one-way trip and two for a round trip, because index 0
	 * is read before the trip type is checked.
	 */
	public void loadOrderDetail() {           
		orderId2 = String.valueOf(((JsonValue) orderDetailMap.get("ordersId")).getNumber());    //国际机票订单编码
		createTime = ((JsonValue) orderDetailMap.get("createTime")).getString(); 
		statusRemark = ((JsonValue) orderDetailMap.get("statusRemark")).getString(); 
		paymentWayNames = getResources().getStringArray(R.array.array_flight_payment_way_name_prompt);
		paymentWayValues = getResources().getStringArray(R.array.array_flight_payment_way_associate_value_prompt);
		// Any exception while mapping the payment type, such as a missing paymentType key, leaves
		// the payment view empty. A code that matches no entry is shown as its raw value.
		try {
			paymentType = ((JsonValue) orderDetailMap.get("paymentType")).getString();   //支付方式
			if (paymentWayValues[0].equals(paymentType)) {
				paymentType = paymentWayNames[0];
			} else if (paymentWayValues[1].equals(paymentType)) {
				paymentType = paymentWayNames[1];
			} else if (paymentWayValues[2].equals(paymentType)) {
				paymentType = paymentWayNames[2];
			} else if(paymentWayValues[3].equals(paymentType)){
				paymentType = paymentWayNames[3];
			} else if(paymentWayValues[4].equals(paymentType)){
							paymentType = paymentWayNames[4];
			} else if(paymentWayValues[5].equals(paymentType)){
				    paymentType = paymentWayNames[5];	
			}
			views.payment.setText(paymentType);
		} catch (Exception e) {
			views.payment.setText("");
		}
		addressType = ((JsonValue) orderDetailMap.get("addressType")).getString();    //取票方式
		
		tripType = ((JsonValue) orderInfoMap.get("airline_type")).getString();
		
		Map map = (Map) airlineList.get(0); 
		if (tripType != null && tripType.equals("单程")) {
			// One-way orders hide relativeLayout1 and bind only the first leg.
			views.relativeLayout1.setVisibility(View.GONE);
			bindFlightInfo(map);
		} else if (tripType != null && tripType.equals("往返")) {
			Map map2 = (Map) airlineList.get(1);
			bindFlightInfo(map);
			returnAirlineType = ((JsonValue) map2.get("airline_type")).getString();
			returnAirlineInfo = ((JsonValue) map2.get("airlineinfo")).getString();
			returnStartTime = ((JsonValue) map2.get("starttime")).getString();
			returnStartAirport = ((JsonValue) map2.get("startairport")).getString();
			returnArriveTime = ((JsonValue) map2.get("arrivetime")).getString();
			returnArriveAirport = ((JsonValue) map2.get("arriveairport")).getString();                 
			returnChangeId = ((JsonValue) map2.get("returnchange_id")).getString();

			returnStartCityName = ((JsonValue) map2.get("startcityname")).getString();
			returnArriveCityName = ((JsonValue) map2.get("arrivecityname")).getString();

			returnAirlineComName = ((JsonValue) map2.get("airlinecomname")).getString();

			returnFlightNo = ((JsonValue) map2.get("flightno")).getString();
			// The return leg's ruleInfo overwrites returnChangeIdValue set by the outbound leg and
			// gives returnTicketRefund. Without it, the outbound values remain.
			if(map2.get(ruleInfoKey) != null){
				returnChangeIdValue = String.valueOf(((JsonValue)((JsonValue)map2.get(ruleInfoKey)).getMap().get("returnchangeId")).getNumber());
				returnTicketRefund = ((JsonValue)((JsonValue)map2.get(ruleInfoKey)).getMap().get("ticketRefund")).getString();          //可退票
			}
		}
		
		
		contactName = ((JsonValue) orderDetailMap.get("contactName")).getString();        //预订人姓名
		mobile = ((JsonValue) orderDetailMap.get("mobile")).getString();                  //预订人联系方式
		views.bookCustomer.setText(contactName);
		views.bookCustomerCel.setText(mobile);

		ticketWayNames = getResources().getStringArray(R.array.array_flight_submit_order_get_ticket_way);
		ticketWayValues = getResources().getStringArray(R.array.array_flight_submit_order_get_ticket_way_value);
		// Codes 0 and 1 hide the delivery block and show only the method name. Code 2 reads
		// addressMap, so that order must have carried addressInfo. Any other code leaves the views
		// unchanged.
		if (addressType != null && ticketWayValues[0].equals(addressType)) {
			
			views.sendInfoLayout.setVisibility(View.GONE);
			views.sendType.setText(ticketWayNames[0]);
		}else if(addressType != null && ticketWayValues[1].equals(addressType)) {
			views.sendInfoLayout.setVisibility(View.GONE);
			views.sendType.setText(ticketWayNames[1]);
		}else if (addressType != null && ticketWayValues[2].equals(addressType)) {      //送票服务
			firstName = ((JsonValue) addressMap.get("firstName")).getString();             //送票联系人
			proName = ((JsonValue) addressMap.get("proName")).getString();                 //送票地址：省份
			cityName = ((JsonValue) addressMap.get("cityName")).getString();               //送票地址：城市 
			districtName = ((JsonValue) addressMap.get("districtName")).getString();       //送票地址：区县
			address = ((JsonValue) addressMap.get("address")).getString();                 //送票地址：详细地址
			
			views.sendType.setText(ticketWayNames[2]);
			views.sendCustomer.setText(firstName);      //送票联系人
			// The parts are joined with no separator, so proName "A", cityName "B", districtName
			// "C" and address "D" give "ABCD".
			views.sendAddress.setText(proName + cityName + districtName + address);  //送票地址
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_order_detail);
		setTitleFromResource(R.string.flight_order_detail_title);
		Bundle bundle = getIntent().getExtras();
		 if (bundle != null) {
			   // A missing orderId becomes "", and that value is still sent to the loader.
			   orderId = bundle.containsKey("orderId") ? bundle.getString("orderId") : "";
			   fromKey = bundle.containsKey("from") ? bundle.getString("from") : fromKey;
		 }
		// Views are bound before the load starts, so loadOrderDetail can write into them.
		views = new OrderDetailViews(this);
		views.bindViews();
		orderLoader = new OrderDetailCallback(this, handler);
		String userID = SuningBusinessTravelApplication.getInstance().userId;
		orderLoader.setParams(userID, orderId);
		orderLoader.load();
		showErrorMessageRes(R.string.loading);
		views.scrollView.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled. A repeated key press and every other key return
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(fromKey != null){
				// Coming from the order list, finishing returns to that list. Any other source,
				// including the default "from" or a null extra, clears the stack to
				// HotelFlightActivity.
				if("flightOrderList".equals(fromKey)){
					InternationalFlightOrderDetailActivity.this.finish();
				}else{
					TravelUtils.startActivityClearTop(this, HotelFlightActivity.class);
				}
			}else{
				TravelUtils.startActivityClearTop(this, HotelFlightActivity.class);
			}
			return true;
		}
		return false;
	}
}
