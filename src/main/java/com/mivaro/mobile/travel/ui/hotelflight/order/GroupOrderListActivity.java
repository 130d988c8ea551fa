/*
 * Lists the user's group-buy orders through a RequestListAdapter, starting with an empty status
 * and order type "2". A drawer on the right holds an OrderStatusTabView that is given handler.
 * mapTabState turns a tab's state into a status parameter, and loadOrders swaps in a fresh adapter
 * for it. Each new adapter releases the previous one, and onDestroy releases the last. A hint
 * overlay is shown until a flag is saved in shared preferences.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 *<p>类名:GroupOrderListActivity
 *<p>功能描述: 团购订单列表
 */
public class GroupOrderListActivity extends SuningSlidingWrapperActivity {
	private ListView orderListView;
    private GroupOrderListAdapter orderAdapterHolder;
    Button travelOrderButton;
    Button hotelOrderButton;
    public ImageButton screenButton;
    OrderStatusTabView menuView;
    MenuDrawer menuDrawer;
    private Button backButton;
	private final String emptyValue = "";
    /**
     * The field is static, so its value is shared by every instance of this activity and outlives
     * each one. onCreate resets it to 0.
     */
    public static int tabIndex = 0;
    
    String statusParam;
    String orderTypeParam;
    String defaultState = "2";
	private RequestListAdapter listAdapter;

    private void setListAdapter(RequestListAdapter adapter){
		// The previous adapter is released before it is dropped. The new one is also registered as
		// the scroll listener and asked to load a page straight away.
		if(listAdapter != null) listAdapter.release();
		listAdapter = adapter;
		orderListView.setAdapter(listAdapter);
		orderListView.setOnScrollListener(listAdapter);
		listAdapter.loadPage(false);
	}
    
    /**
     * 加载订单列表，发送请求，返回的数据由handler处理
     * @param status 订单状态参数
     * @param orderType 订单类型参数, 这里默认为"2"
     */
    void loadOrders(String status, String orderType){
    	// Every call builds a new adapter for the given status and order type. orderListView must
    	// already be found, so initViews has to run first.
    	orderAdapterHolder = new GroupOrderListAdapter(this, orderListView, SuningBusinessTravelApplication.getInstance().userToken, status, orderType);
		setListAdapter(orderAdapterHolder);
    }
    
    /**
     * 将菜单中选中的状态，转换为请求中的订单状态参数
     * @param menuTabState
     * @return 返回新的团购订单状态参数
     */
    String mapTabState(String menuTabState){
    	if("0".equals(menuTabState)){
    		// For example, tab "4" maps to status "5" and tab "5" maps to "4". Tab "0" maps to the
    		// same empty status that onCreate loads first.
    		statusParam = "";
    	}else if("1".equals(menuTabState)){
    		statusParam = "0";
    	}else if("2".equals(menuTabState)){
    		statusParam = "1";
    	}else if("3".equals(menuTabState)){
    		statusParam = "3";
    	}else if("4".equals(menuTabState)){
    		statusParam = "5";
    	}else if("5".equals(menuTabState)){
    		statusParam = "4";
    	}
    	// An unknown tab value leaves statusParam as it was, which is null before any match.
    	return statusParam;
    }

    final void setTabIndex(int tabIndex){
    	GroupOrderListActivity.tabIndex = tabIndex;
    }

    private void showOverlayOnce(){
		SharedPreferences preferences = getSharedPreferences("EbuyPreferences", MODE_PRIVATE);
		boolean isShown = preferences.getBoolean("GroupOrderListActivityOverlay", false);
		// The flag is written right after the overlay is added, and commit writes it
		// synchronously. The overlay therefore appears at most once while these preferences last.
		if(!isShown) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View overlay = inflater.inflate(R.layout.overlay_group_order_list, null);
			overlay.setOnClickListener(new RemoveViewClickListener(this, overlay));
			// MATCH_PARENT in both directions lays the overlay over the whole content. Its click
			// listener is given the overlay view itself.
			addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			preferences.edit().putBoolean("GroupOrderListActivityOverlay", true).commit();
		}
	}

	public Handler handler = new GroupOrderListHandler(this);

    private void initViews(){
    	orderListView = (ListView)findViewById(R.id.group_order_listview);
    	travelOrderButton = (Button)findViewById(R.id.travel_order_button);
    	hotelOrderButton = (Button)findViewById(R.id.hotel_order_button);
    	screenButton = (ImageButton)findViewById(R.id.btn_screen);
    	screenButton.setVisibility(View.VISIBLE);
    	screenButton.setOnClickListener(new ListRefreshClickListener(this));
    	travelOrderButton.setOnClickListener(new FirstTabClickListener(this));
    	hotelOrderButton.setOnClickListener(new SecondTabClickListener(this));

		backButton = (Button)findViewById(R.id.btnGroupDetailBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new GroupOrderListBackClickListener(this));
    }
    /**
     * 初始化页面右侧弹出栏
     */
    private void initMenuDrawer(){
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.RIGHT, MenuDrawer.MENU_DRAG_WINDOW);
        Display display = getWindowManager().getDefaultDisplay();
        // The drawer takes four fifths of the display width, rounded up; a display 1079 pixels
        // wide gives 863.2, so the menu is 864.
        menuDrawer.setMenuSize((int)Math.ceil(display.getWidth() * 4.0/ 5.0));
        // handler is a field initializer, so it already exists when it is passed here.
        menuView = new OrderStatusTabView(this, handler);
        View menuGroupOrderStatus = menuView.createView();
        menuDrawer.setMenuView(menuGroupOrderStatus);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_order_list);
		setTitleText("我的团购");
		initViews();
		initMenuDrawer();
		// Views and the drawer are set up before the first load, which needs the list view.
		loadOrders("", defaultState);
		setTabIndex(0);
		hotelOrderButton.setSelected(true);
		travelOrderButton.setSelected(false);
		hotelOrderButton.setBackgroundResource(R.drawable.btn_click_tab_bg);
		showOverlayOnce();
	}
	@Override
	protected void onDestroy() {
		if(listAdapter != null) {
			listAdapter.release();
			listAdapter = null;
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// 8: 菜单处于打开状态，先关闭菜单
			if(menuDrawer.getDrawerState() == MenuDrawer.STATE_OPEN){
				menuDrawer.closeMenu();
				return true;
			}else{
				onBackPressed();
			}
		}
		// Every key returns false except back with the drawer open, even after onBackPressed has
		// run. No key reaches super.onKeyDown.
		return false;
	}
}
