/*
 * Fills a paged list of hotel orders from HotelOrdersRequest responses. Each row shows the order
 * number, hotel name, room count, total price, creation time and status, and a click opens the
 * order's detail screen. Loading is driven by the base RequestListAdapter: createLoader builds the
 * request for the next page, onDataLoaded records the page count and onError rolls the page number
 * back. setParams should run before createLoader, because the request is built from the fields it
 * sets.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.hotel.HotelOrdersRequest;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.HotelOrderCenterActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class HotelOrderCenterAdapter extends RequestListAdapter {

	final Context context;
	private HttpRequester dataLoader;
	/**
	 * Index 0 is the last requested page, 0 before any request. Index 1 is the page count,
	 * Integer.MAX_VALUE until the first response reports it.
	 */
	private final int[] pageState;
	private String userNo,loginToken,startTime,endTime;//请求参数

	public HotelOrderCenterAdapter(ListView listView,HotelOrderCenterActivity context) { //adapter的构造方法
		super(listView);
		this.context=context;	
		this.pageState = new int[] { 0, Integer.MAX_VALUE };
	}

	@Override
	public View getItemView(final int position, View view, ViewGroup root, StringBuffer exceptionMessage) {
		
		String hotelOrderId = getItemText(position,"XFOrderId");			
		
		String hotelOrderNo = getItemText(position,"XFOrderNo");
			
		String hotelNameText= getItemText(position,"hotelName");

		int roomAmount= Integer.valueOf(getItemValue(position, "roomAmount"));
		
		int totalPrice=Integer.valueOf(getItemValue(position, "totalPrice"));
		
		String orderCreateDateText =getItemText(position, "orderCreateDate").toString();

		String orderStatusStrText=getItemText(position, "orderStatusStr").toString();
						
		HotelOrderItemViewHolder viewHolder;

		//如果convertView 为NULL 则调用view的layout生成器生成它
		if (view==null) { 
			view=inflater.inflate(R.layout.activity_hotel_ordercenter_item, null);
			
			viewHolder = new HotelOrderItemViewHolder();
			
			viewHolder.orderNoView = (TextView) view.findViewById(R.id.XFOrderNo); //订单编号
			viewHolder.hotelNameView = (TextView)view.findViewById(R.id.hotelName); //酒店名称
			viewHolder.roomAmountView = (TextView)view.findViewById(R.id.roomAmount);//房间数量
			viewHolder.totalPriceView=(TextView) view.findViewById(R.id.totalPrice); //房间总价
			viewHolder.createDateView=(TextView)view.findViewById(R.id.orderCreateDate);//订单创建日期
			viewHolder.statusView=(TextView)view.findViewById(R.id.orderStatus); //订单状态

			view.setTag(viewHolder);
		} 
		else{
			viewHolder = (HotelOrderItemViewHolder)view.getTag();
		}	
		
		viewHolder.orderNoView.setText(hotelOrderNo);
		
		viewHolder.hotelNameView.setText(hotelNameText);
		
		viewHolder.roomAmountView.setText(Integer.toString(roomAmount));

		viewHolder.totalPriceView.setText("￥"+Integer.toString(totalPrice).replace(",", ""));
		
		SimpleDateFormat  sd = new SimpleDateFormat("yyy-MM-dd    HH:mm");
		// Date(String) parses with Date.parse and throws IllegalArgumentException for text it
		// cannot read.
		Date orderCreateDate =new Date(orderCreateDateText);
		String orderCreateDateString=sd.format(orderCreateDate); 
		viewHolder.createDateView.setText(orderCreateDateString);

		viewHolder.statusView.setText(orderStatusStrText);

		// A new listener on every bind ties a recycled row to the order it shows now rather than
		// the one it showed before.
		view.setOnClickListener(new HotelOrderItemClickListener(this,hotelOrderId));
		return view;
	}

	/* (non-Javadoc)
	 * @see com.mivaro.mobile.travel.ui.component.RequestListAdapter#onError(int, java.lang.String)
	 * 该方法是内部默认错误处理方法
	 */
	@Override
	public void onError(int errorCode, String reason) {
		// Undoes the increment made in createLoader so the failed page is requested again. For
		// example, a failure on page 1 takes the counter from 1 back to 0, and the next load asks
		// for page 1 again.
		if (pageState[0] != 0)
			// 重置最后请求的页号
			--pageState[0];
		super.onError(errorCode, reason);
	}
	
	public void setParams(String userNo,String loginToken,String startTime,String endTime){
		this.userNo = userNo;
		this.loginToken = loginToken;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void onDataLoaded(Map dataModel) {
		// The response must hold a pageCount entry, and its value replaces the initial
		// Integer.MAX_VALUE.
		pageState[1] = ((JsonValue) dataModel.get("pageCount")).getValue();
		super.onDataLoaded(dataModel);
	}

	@Override
	public int[] getPageInfo() {
		// Returns the live array, not a copy, so callers see every later update made here.
		return pageState;
	}

	@Override
	public String getDataKey() {
		return "orderItems";
	}

	@Override
	public BaseRequest createLoader() {
		dataLoader = new CallbackAdapter(this);
		HotelOrdersRequest order = new HotelOrdersRequest(dataLoader);
		// Pages sent to the server start at 1: with pageState[0] at 0 the request asks for page
		// "1", and the counter then becomes 1.
		order.setParams(userNo, Integer.toString(pageState[0] + 1),loginToken,startTime, endTime);
		++pageState[0];
		return order;
	}
}
