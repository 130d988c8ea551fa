/*
 * Feeds a paged list of flight orders into a list view. The base request-list adapter calls
 * createLoader to build an order-list request for the next page, getPageInfo to learn how far
 * paging can go, and getItemView to bind each returned row. The pageRange array is shared between
 * these calls: slot 0 counts pages already requested and slot 1 holds the page limit. Filters set
 * through setFilters are read only when the next loader is built. Rows awaiting payment get pay
 * and cancel buttons, and every row opens its order detail on click.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.account3.OrderListRequest;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightOrderListActivity;
import com.mivaro.mobile.travel.utils.DialogDelegate;

public class FlightOrderAdapter extends RequestListAdapter {

	/**
	 * Slot 0 starts at 0 and counts requested pages. Slot 1 is unbounded until getPageInfo
	 * replaces it.
	 */
	private final int[] pageRange;
	final Context context;
	String searchKey;
	private String statusFilter;
	private String sortOrder;

	public FlightOrderAdapter(ListView container,
			FlightOrderListActivity activity) {
		super(container);
		this.activity = activity;
		this.context = activity;
		this.pageRange = (new int[] { 0, Integer.MAX_VALUE });
	}

	@Override
	public View getItemView(int position, View itemView, ViewGroup parent,
			StringBuffer errors) {
		// All row fields are read up front, and the Integer and Double parses need the fields to
		// hold plain numbers.
		int orderId = Integer.valueOf(this.getItemValue(position, "orders_id"));
		String createTime = this.getItemText(position, "createtime");
		Double orderAmount = Double.valueOf(this.getItemString(position, "totalamount"));
		int ticketNum = Integer.valueOf(this.getItemValue(position, "travnum"));
		String startAirport = this.getItemText(position, "startairportname").toString();
		String arriveAirport = this.getItemText(position, "arriveairportname").toString();
		String airlineType = this.getItemText(position, "airline_type").toString();
		String orderState = this.getItemText(position, "status").toString();
		OrderDetailViewHolder viewHolder;
		if (itemView == null) {
			itemView = LayoutInflater.from(this.context).inflate(R.layout.flight_order_list_items, (ViewGroup) null);
			viewHolder = new OrderDetailViewHolder();
			viewHolder.payChooseLayout = (LinearLayout) itemView.findViewById(R.id.flight_order_list_layout);
			viewHolder.orderName = (TextView) itemView.findViewById(R.id.flight_orderNo);
			viewHolder.orderId = (TextView) itemView.findViewById(R.id.flight_voyage);
			viewHolder.orderNum = (TextView) itemView.findViewById(R.id.flight_ticket_num);
			viewHolder.orderAmount = (TextView) itemView.findViewById(R.id.flight_payment_sum);
			viewHolder.orderDate = (TextView) itemView.findViewById(R.id.flight_order_date);
			viewHolder.orderState = (TextView) itemView.findViewById(R.id.flight_order_state);
			viewHolder.payButton = (Button) itemView.findViewById(R.id.flight_order_pay);
			viewHolder.cancelButton = (Button) itemView.findViewById(R.id.flight_order_cancel);
			itemView.setTag(viewHolder);
		} else {
			viewHolder = (OrderDetailViewHolder) itemView.getTag();
		}

		viewHolder.orderName.setText(Integer.toString(orderId));
		viewHolder.orderDate.setText(createTime);
		viewHolder.orderAmount.setText(String.valueOf(orderAmount).replace(",", ""));
		viewHolder.orderNum.setText(Integer.toString(ticketNum));
		viewHolder.orderId.setText(startAirport + "--" + arriveAirport + "/" + airlineType);
		viewHolder.orderState.setText(orderState);
		// Pay and cancel are offered only when the status text equals the pending-payment label.
		// Any other status hides the whole button area.
		if(orderState.equals("等待付款")){
			viewHolder.payChooseLayout.setVisibility(View.VISIBLE);
			viewHolder.cancelButton.setVisibility(View.VISIBLE);
			viewHolder.payButton.setVisibility(View.VISIBLE);
			// Listeners are rebuilt on every bind because a recycled row view would otherwise act
			// on the order it showed before.
			viewHolder.payButton.setOnClickListener(new FlightPayClickListener(this,orderId,orderAmount));
			viewHolder.cancelButton.setOnClickListener(new CancelOrderClickListener(this,orderId));
		    }
		else{
			viewHolder.payChooseLayout.setVisibility(View.GONE);
			viewHolder.cancelButton.setVisibility(View.GONE);
			viewHolder.payButton.setVisibility(View.GONE);
		}
		itemView.setOnClickListener(new FlightOrderDetailClickListener(this,orderId));
		return itemView;
	}

	/**
	 * Only stores the values, with no reload and no page counter reset, so they take effect from
	 * the next createLoader call.
	 */
	public void setFilters(String searchKey, String sortOrder,
			String statusFilter) {
		this.searchKey = searchKey;
		this.sortOrder = sortOrder;
		this.statusFilter = statusFilter;
	}

	@Override
	public int[] getPageInfo() {
		// Refreshes the limit from the pageCount field and leaves the requested-page count in slot
		// 0 untouched.
		this.pageRange[1] = getMaxPage(this, this.pageRange,
				"pageCount");
		return this.pageRange;
	}

	@Override
	public String getDataKey() {
		return "orders";
	}

	@Override
	public BaseRequest createLoader() {
		// A new callback wrapper is made for each loader, so each page request reports back to
		// this adapter.
		this.httpClient = new CallbackAdapter(this);
		OrderListRequest request = new OrderListRequest(this.httpClient);
		// requests the next page, then advances the page counter
		request.setQuery(this.searchKey, this.sortOrder, this.pageRange[0] + 1,
				this.statusFilter);
		// Example: on the first load slot 0 is 0, so page 1 is requested and slot 0 becomes 1. The
		// next load then asks for page 2.
		this.pageRange[0]++;
		return request;
	}

	DialogDelegate pager;
	final FlightOrderListActivity activity;
	private HttpRequester httpClient;

}
