/*
 * Shows one flight order fetched from the server. onCreate reads the order id and the caller tag
 * from the intent, binds the views, starts an order-detail request with the user token and this
 * screen's handler, and hides the scroll view behind a loading message. The setters store the maps
 * and lists that loadOrderDetail reads, so each must be set before it runs. loadOrderDetail turns
 * them into the public string fields and the payment, contact and delivery views, using the first
 * segment and, for a round trip, the second. The back key routes by the caller tag.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.flight.callback.OrderDetailCallback;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.List;
import java.util.Map;

public class FlightOrderDetailActivity extends SuningSlidingWrapperActivity {

    /**
     * Holds the bound views; it is null until onCreate creates it, so loadOrderDetail must not run
     * before onCreate.
     */
    public FlightOrderDetailViews viewHolder;
    private OrderDetailCallback orderDetailCallback;
    /**
     * Segment maps of JsonValue entries: index 0 is the outbound leg and, for a round trip, index
     * 1 is the return leg.
     */
    private List segments;
    /**
     * Only its airline_type entry is read, and that value chooses between the one-way and
     * round-trip paths.
     */
    private Map flightInfoMap;
    List relatedList;
    /**
     * Read only when the delivery type matches the third ticket-way value; the other delivery
     * types do not touch it.
     */
    private Map addressMap;
    List travellerList;
    /**
     * Order-level JsonValue entries: id, creation time, status, payment type, delivery type,
     * contact name and mobile.
     */
    private Map orderMap;

    String sourceFrom;
    /**
     * Read from flightInfoMap and used for branching, while airlineType2 holds the same key read
     * from the outbound segment.
     */
    String airlineType;
    
    // 往返
    public String returnAirlineType;
    /**
     * The return-leg fields from here down are set only on the round-trip path, from the second
     * segment.
     */
    public String returnDepartTime;
    public String returnDepartAirport;
    public String returnArrivalTime;
    public String returnArrivalAirport;
    public String returnChangeIdBack;
    public String returnChangeIdValue;
    /**
     * These four are assigned in this class only to empty strings, when the outbound segment has
     * no ruleInfo.
     */
    public String returnStartTime;
    public String returnArriveTime;
    public String returnStartAirport;
    public String returnArriveAirport;
    public String returnStartCityName;
    public String returnArriveCityName;
    public String returnAirlineComName;
    public String returnFlightNo;
    public String returnAirlineInfo;
    public String returnChangeId;
    
    // 去程
    public String airlineType2;
    public String startTime;
    public String arriveTime;
    public String startAirport;
    public String arriveAirport;
    public String airlineInfo;
    public String flightNo;
    public String airlineComName;
    public String startCityName;
    public String arriveCityName;
    public String ordersId;
    public String createTime;
    public String statusRemark;
    public String paymentTypeLabel;
    public String addressType;
    public String ticketRefund;
    public String contactName; //名称
    public String contactMobile; //手机号
    public String firstName;
    public String proName; // 所在地区
    public String cityName; // 所在地区
    public String districtName; // 所在地区
    public String address; // 详细地址

    /**
     * Parallel resource arrays: the entry at index i of a values array is the server value whose
     * label sits at index i of the matching names array.
     */
    private String[] ticketWayNames;
    private String[] ticketWayValues;
    private String[] paymentWayNames;
    private String[] paymentWayValues;
    private String[] credentialsStyleNames;
    private String[] credentialsStyleValues;
    // 传递ordersId
    private String orderId;

    /**
     * The default "from" does not equal "flightOrderList", so unless the caller passes that tag
     * the back key leads to HotelFlightActivity.
     */
    private String from = "from";
    /**
     * Given to the order-detail callback in onCreate.
     */
    private final Handler handler = new FlightOrderDetailHandler(this);
    FlightPassengerAdapter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_order_detail);
        setTitleFromResource(R.string.flight_order_detail_title);
        Bundle bundle = getIntent().getExtras();
        // With no extras, orderId stays null and from keeps its default; a bundle without
        // "orderId" gives an empty id. Either value is still sent to setParams.
        if (null != bundle) {
            if (bundle.containsKey("orderId")) {
                orderId = bundle.getString("orderId");
            } else {
                orderId = "";
            }
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }
        }
        // Views are bound before the request so that the loading state at the end of onCreate can
        // hide the scroll view.
        viewHolder = new FlightOrderDetailViews(this);
        viewHolder.bindViews();

        orderDetailCallback = new OrderDetailCallback(this, handler);
        String userToken = SuningBusinessTravelApplication.getInstance().userToken;
        // The id is sent together with the signed-in user's token read from the application
        // singleton.
        orderDetailCallback.setParams(userToken, orderId);
        orderDetailCallback.requestOrderDetail();

        // The page stays invisible behind a loading message from here on.
        showErrorMessageRes(R.string.loading);
        viewHolder.scrollView.setVisibility(View.INVISIBLE);
    }

    /**
     * The setters only store references. loadOrderDetail dereferences orderMap, flightInfoMap and
     * segments, plus addressMap for the third delivery type, so these must be set first.
     */
    public void setSegments(List segments) {
        this.segments = segments;
    }

    public void setFlightInfoMap(Map flightInfoMap) {
        this.flightInfoMap = flightInfoMap;
    }

    public void setRelatedList(List relatedList) {
        this.relatedList = relatedList;
    }

    public void setAddressMap(Map addressMap) {
        this.addressMap = addressMap;
    }

    public void setTravellerList(List travellerList) {
        this.travellerList = travellerList;
    }

    public void setOrderMap(Map orderMap) {
        this.orderMap = orderMap;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * Copies one segment's JsonValue entries into the outbound fields. Every key read here must be
     * present, because a missing key makes the cast value null and getString then throws
     * NullPointerException. When ruleInfo is present it supplies returnchangeId, read as a number
     * and turned into text, and ticketRefund.
     */
    private void fillFlightInfo(Map map) {
    	airlineType2 = ((JsonValue) map.get("airline_type")).getString();
        airlineInfo = ((JsonValue) map.get("airlineinfo")).getString();
        startTime = ((JsonValue) map.get("starttime")).getString();
        startAirport = ((JsonValue) map.get("startairport")).getString();
        arriveTime = ((JsonValue) map.get("arrivetime")).getString();
        arriveAirport = ((JsonValue) map.get("arriveairport")).getString();
        // returnchange_id is read as a string here, unlike the numeric returnchangeId inside
        // ruleInfo.
        returnChangeId = ((JsonValue) map.get("returnchange_id")).getString();
        
        startCityName = ((JsonValue) map.get("startcityname")).getString();
        arriveCityName = ((JsonValue) map.get("arrivecityname")).getString();
        airlineComName = ((JsonValue) map.get("airlinecomname")).getString();
        flightNo = ((JsonValue) map.get("flightno")).getString();
        if (map.get("ruleInfo") != null) {
            JsonValue dump = (JsonValue) ((JsonValue) map.get("ruleInfo")).getMap().get("returnchangeId");
            returnChangeIdValue = String.valueOf(dump.getNumber());
            dump = (JsonValue) ((JsonValue) map.get("ruleInfo")).getMap().get("ticketRefund");
            ticketRefund = dump.getString();
        } else {
            // Without ruleInfo, the refund text, the change id and the return time and airport
            // fields are reset to empty strings.
            ticketRefund = "";
            returnChangeIdValue = "";
            returnStartTime = "";
            returnArriveTime = "";
            returnStartAirport = "";
            returnArriveAirport = "";
        }    	
    }
    
    /**
     * Fills the public fields and views from orderMap, flightInfoMap, segments and addressMap.
     * Errors in the payment lookup are caught and blank the payment view; errors anywhere else
     * propagate to the caller.
     */
    public void loadOrderDetail() {
        // The id is read as a JSON number and converted to text.
        ordersId = String.valueOf(((JsonValue) orderMap.get("ordersId")).getNumber());
        createTime = ((JsonValue) orderMap.get("createTime")).getString();
        statusRemark = ((JsonValue) orderMap.get("statusRemark")).getString();

        /* 支付方式 */
        paymentWayNames = getResources().getStringArray(R.array.array_flight_payment_way_name_prompt);
        paymentWayValues = getResources().getStringArray(R.array.array_flight_payment_way_associate_value_prompt);
        // Only the first six entries are compared, and a value that matches none is shown
        // unchanged. For example, if the server sends the value at index 2, the label at index 2
        // is shown. Any exception in this block, including a missing paymentType or arrays shorter
        // than six, leaves the payment view empty.
        try {
            paymentTypeLabel = ((JsonValue) orderMap.get("paymentType")).getString();
        	if (paymentWayValues[0].equals(paymentTypeLabel)) {
                paymentTypeLabel = paymentWayNames[0];
            } else if (paymentWayValues[1].equals(paymentTypeLabel)) {
                paymentTypeLabel = paymentWayNames[1];
            } else if (paymentWayValues[2].equals(paymentTypeLabel)) {
                paymentTypeLabel = paymentWayNames[2];
            } else if (paymentWayValues[3].equals(paymentTypeLabel)) {
                paymentTypeLabel = paymentWayNames[3];
            } else if (paymentWayValues[4].equals(paymentTypeLabel)) {
                paymentTypeLabel = paymentWayNames[4];
            } else if (paymentWayValues[5].equals(paymentTypeLabel)) {
                paymentTypeLabel = paymentWayNames[5];
            }
        	viewHolder.payment.setText(paymentTypeLabel);
        }catch(Exception e){
        	viewHolder.payment.setText("");
        }
        
        /* 机票 */
        addressType = ((JsonValue) orderMap.get("addressType")).getString();
        // addressType, read just above, is used only by the delivery block further down.
        airlineType = ((JsonValue) flightInfoMap.get("airline_type")).getString();
        // segments must hold at least one entry, and two for a round trip.
        Map tmp = (Map) segments.get(0);
        // A one-way order hides relativeLayout1 and fills only the outbound fields. An airline
        // type that is neither string leaves all flight fields unset.
        if (airlineType != null && airlineType.equals("单程")) {
            viewHolder.relativeLayout1.setVisibility(View.GONE);
            fillFlightInfo(tmp);

        } else if (airlineType != null && airlineType.equals("往返")) {
        	// Round trip: the outbound segment goes through fillFlightInfo, and the second segment
        	// fills the return fields inline.
        	Map tmp2 = (Map) segments.get(1);
        	fillFlightInfo(tmp);
            returnAirlineType = ((JsonValue) tmp2.get("airline_type")).getString();
            returnAirlineInfo = ((JsonValue) tmp2.get("airlineinfo")).getString();
            returnDepartTime = ((JsonValue) tmp2.get("starttime")).getString();
            returnDepartAirport = ((JsonValue) tmp2.get("startairport")).getString();
            returnArrivalTime = ((JsonValue) tmp2.get("arrivetime")).getString();
            returnArrivalAirport = ((JsonValue) tmp2.get("arriveairport")).getString();
            returnChangeIdBack = ((JsonValue) tmp2.get("returnchange_id")).getString();
            
            returnStartCityName = ((JsonValue) tmp2.get("startcityname")).getString();
            returnArriveCityName = ((JsonValue) tmp2.get("arrivecityname")).getString();
            returnAirlineComName = ((JsonValue) tmp2.get("airlinecomname")).getString();
            returnFlightNo = ((JsonValue) tmp2.get("flightno")).getString();
            // The return leg's ruleInfo overrides the refund text and change id set from the
            // outbound leg; without it, the outbound values stay.
            if (tmp2.get("ruleInfo") != null) {
                JsonValue dump = (JsonValue) ((JsonValue) tmp2.get("ruleInfo")).getMap().get("returnchangeId");
                returnChangeIdValue = String.valueOf(dump.getNumber());
                dump = (JsonValue) ((JsonValue) tmp2.get("ruleInfo")).getMap().get("ticketRefund");
                ticketRefund = dump.getString();
            }
        }
        
              
      /* 联系人 */
        contactName = ((JsonValue) orderMap.get("contactName")).getString();
        contactMobile = ((JsonValue) orderMap.get("mobile")).getString();
        viewHolder.bookCustomer.setText(contactName);
        viewHolder.bookCustomerCel.setText(contactMobile);
        

        
        /* 配送 */
        ticketWayNames = getResources().getStringArray(R.array.array_flight_submit_order_get_ticket_way);
        ticketWayValues = getResources().getStringArray(R.array.array_flight_submit_order_get_ticket_way_value);
        // Only the first three ticket-way values are checked; a null or unmatched addressType
        // leaves the delivery views untouched.
        if (addressType != null
                && ticketWayValues[0].equals(addressType)) {
        	// The first two delivery types need no address, so the address block is hidden and
        	// only the type label is shown.
        	viewHolder.sendInfoLayout.setVisibility(View.GONE);
        	viewHolder.sendType.setText(ticketWayNames[0]);
        } else if (addressType != null
                && ticketWayValues[1].equals(addressType)) {
        	viewHolder.sendInfoLayout.setVisibility(View.GONE);
        	viewHolder.sendType.setText(ticketWayNames[1]);
        } else if (addressType != null
                && ticketWayValues[2].equals(addressType)) {
        	firstName = ((JsonValue) addressMap.get("firstName")).getString();
            proName = ((JsonValue) addressMap.get("proName")).getString();
            cityName = ((JsonValue) addressMap.get("cityName")).getString();
            districtName = ((JsonValue) addressMap.get("districtName")).getString();
            address = ((JsonValue) addressMap.get("address")).getString();
        	viewHolder.sendType.setText(ticketWayNames[2]);
        	viewHolder.sendCustomer.setText(firstName);
        	// The four parts are joined with no separator, so province, city, district and street
        	// become one unbroken string.
        	viewHolder.sendAddress.setText(proName + cityName + districtName + address);
         }
    }

    /**
     * Maps a credential type code to its label by comparing it against seven values. Each check is
     * a separate if, so if two values were equal the later index would win. An unmatched code
     * returns an empty string. Both arrays are reloaded from resources on each call, and each must
     * hold at least seven entries.
     */
    final String getCredentialsStyleName(String credentialsStyle) {
        credentialsStyleNames = getResources().getStringArray(R.array.array_flight_passenger_credentials_style_name);
        credentialsStyleValues = getResources().getStringArray(R.array.array_flight_passenger_credentials_style_interface_need);
        String credentialsStyleName = "";
        if (credentialsStyleValues[0].equals(credentialsStyle)) {
            credentialsStyleName = credentialsStyleNames[0];
        }
        if (credentialsStyleValues[1].equals(credentialsStyle)) {
            credentialsStyleName = credentialsStyleNames[1];
        }
        if (credentialsStyleValues[2].equals(credentialsStyle)) {
            credentialsStyleName = credentialsStyleNames[2];
        }
        if (credentialsStyleValues[3].equals(credentialsStyle)) {
            credentialsStyleName = credentialsStyleNames[3];
        }
        if (credentialsStyleValues[4].equals(credentialsStyle)) {
            credentialsStyleName = credentialsStyleNames[4];
        }
        if (credentialsStyleValues[5].equals(credentialsStyle)) {
            credentialsStyleName = credentialsStyleNames[5];
        }
        if (credentialsStyleValues[6].equals(credentialsStyle)) {
            credentialsStyleName = credentialsStyleNames[6];
        }
        return credentialsStyleName;
    }

    /**
     * Only the first press of the back key is handled; repeats and other keys return false without
     * calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (from != null) {
                // A caller tag of "flightOrderList" gives the normal back behaviour. Any other
                // tag, including the default "from" or null, opens HotelFlightActivity through
                // TravelUtils.startActivityClearTop.
                if ("flightOrderList".equals(from)) {
                    onBackPressed();
                } else {
                    TravelUtils.startActivityClearTop(FlightOrderDetailActivity.this, HotelFlightActivity.class);
                }
            } else {
                TravelUtils.startActivityClearTop(FlightOrderDetailActivity.this, HotelFlightActivity.class);
            }
            // The key is consumed on both routes.
            result = true;
        }
        return result;
    }

}
