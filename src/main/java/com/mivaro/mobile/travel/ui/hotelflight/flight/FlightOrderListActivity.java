/*
 * Lists the user's flight orders page by page. onCreate looks up the views and loads orders with
 * status filter "0". loadOrders builds a FlightOrderAdapter bound to the user token and order kind
 * "1", and setListAdapter installs it as both adapter and scroll listener, releasing the one it
 * replaces. onDestroy releases the current adapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;
import com.mivaro.mobile.travel.ui.hotelflight.order.FlightOrderAdapter;
import com.mivaro.mobile.travel.utils.DialogHelper;

/**
 * 功能描述：机票订单列表界面
 * 
 */
public class FlightOrderListActivity extends SuningSlidingWrapperActivity {

	private FlightOrderAdapter orderListAdapter;
	private ListView listView;
	private RequestListAdapter orderListView;
	private final String orderType = "1";
	private Button backButton;
	/**
	 * Replaced in initViews by the flight_order_filter_item resource array.
	 */
	String[] filterItems = { "", "0", "1", "2", "3", "4", "5", "7", "9" };
	private ImageButton screenButton; // 筛选

	public Handler handler = new OrderCancelHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		setTitleFromResource(R.string.flight_order_list_title);
		initViews();
		loadOrders("0");
	}

	/**
	 * Releases the previous adapter before installing the new one. The adapter also acts as the
	 * scroll listener, and loadPage(false) starts the first page.
	 */
	private void setListAdapter(RequestListAdapter adapter) {
		if (orderListView != null) {
			orderListView.release();
		}
		orderListView = adapter;
		listView.setAdapter(orderListView);
		listView.setOnScrollListener(orderListView);
		this.orderListView.loadPage(false);
	}

	/**
	 * The parameter shadows the orderType field and serves as the status filter, while the order
	 * kind sent is the literal "1".
	 */
	final void loadOrders(String orderType) {
		orderListAdapter = new FlightOrderAdapter(listView, this);
		orderListAdapter.setFilters(SuningBusinessTravelApplication.getInstance().userToken,
				"1", orderType);

		setListAdapter(orderListAdapter);
	}

	private void initViews() {
		filterItems = getResources().getStringArray(R.array.flight_order_filter_item);
		listView = (ListView) findViewById(R.id.flight_order_listview);
		screenButton = ((ImageButton) findViewById(R.id.btn_screen));
		// The filter button gets a listener but stays hidden and not clickable.
		screenButton.setVisibility(View.GONE);
		screenButton.setClickable(false);
		screenButton.setOnClickListener(new OrderStatusFilter(this));
		backButton = (Button) findViewById(R.id.btnGroupDetailBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OrderListBackListener(this));

	}

	@Override
	public void showErrorMessage(String errorString) {
		DialogHelper.showMessageDialog(this, errorDialog, errorString);
	}

	@Override
	protected void onDestroy() {
		// Releases the adapter and drops the reference before the superclass teardown.
		if (orderListView != null) {
			orderListView.release();
			orderListView = null;
		}
		super.onDestroy();
	}
}
