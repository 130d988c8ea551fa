/*
 * Inflates a status filter panel holding a list of six order-status labels bound through
 * StatusFilterAdapter. It passes the given Handler on, so a click on a label reaches that Handler
 * as a message. The public statusListView and statusAdapter stay null until createView runs.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusTabView {

	private View rootView;

	private Context context;
	
	private Handler handler;
	
	// 声明布局管理器
	private LayoutInflater inflater;
	
	public ListView statusListView;

	public StatusFilterAdapter statusAdapter;

	public OrderStatusTabView(Context context,Handler handler) {
		this.context=context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler=handler;
	}
	
	/**
	 * The order of the labels sets the position each filter reports: 0 for the first label and 5
	 * for the last.
	 */
	private List buildStatusLabels() {
		List items=new ArrayList();	
		items.add("全部订单");
		items.add("等待付款");
		items.add("支付完成");
		items.add("订单取消");
		items.add("交易关闭");
		items.add("退款中");
		return items;
	}

	public View createView() {
		rootView = inflater.inflate(R.layout.statusswitchview, null);
			
		statusListView = (ListView) rootView.findViewById(R.id.statuslistview);	
		statusAdapter=new StatusFilterAdapter(context,handler,buildStatusLabels());
		statusListView.setAdapter(statusAdapter);
		return rootView;
	}
}
