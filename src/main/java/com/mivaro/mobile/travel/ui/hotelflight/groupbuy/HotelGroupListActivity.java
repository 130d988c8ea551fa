/*
 * Lists group-buy deals for one city in a ListView, as either hotels (category "1007") or travel
 * (category "1006"). The list adapter is rebuilt whenever the city, category or sort changes.
 * onCreate attaches a right-side MenuDrawer, then initViews chooses the starting mode from the
 * launch intent. Next, initCitySwitch either requests the city list or, when the application
 * already holds one, resolves the city from stored preferences and fills the drawer's city panel.
 * The handler and listeners are built with a reference to this activity, and several fields and
 * methods are package-visible. The search button passes city, category, sort and mode on to the
 * search screen.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.hotel.request.CityListRequest;
import com.mivaro.mobile.travel.model.CityListInfo;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.cityswitch.CitySwitchPanel;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 团购酒店市列表页
 * 
 */
public class HotelGroupListActivity extends SuningSlidingWrapperActivity implements OnClickListener {


    /**
     * Holds the city switch panel. onBackPressed and onClick compare its state against fixed
     * values before opening or closing it.
     */
    MenuDrawer menuDrawer;
    /**
     * Every switch in this class sets hotelMode and travelMode as opposites. Loaders test
     * hotelMode first, so if both were false, no list would load.
     */
    private boolean hotelMode = true;
    private boolean travelMode = false;
    /**
     * Sent as the category in every list request and forwarded to search. It changes between
     * "1007" and "1006" together with the two mode flags.
     */
    private String categoryId = "1007";// 团购品类ID：酒店1007、旅游1006
    int sortIndex = 0;
    List cityList;

    /**
     * The same handler is given to each list adapter, the city panel and the city list request.
     */
    final Handler handler = new GroupCityListHandler(this);
    boolean cityLocating = false;
    boolean sortFlagY = false;
    boolean sortFlagZ = false;
    CitySwitchPanel citySwitchPanel;
    private String cityName;
    private String cityId;
    private ListView hotelListView;
    private RequestListAdapter listAdapter;
    /**
     * Used only when no saved or located city exists. loadHotelListForCity replaces it and also
     * stores the new value.
     */
    private String selectedCityId = "1";// 默认北京
    /**
     * loadSortedList takes a parameter of the same name that hides this field. Within this class
     * the field is only read, by loadHotelListForCity and by the search bundle.
     */
    String sortType = "4";
    Button[] sortButtons;
    private View overlayView = null;
    private View cityMenuView;

    private final int sortTabCount = 3;
    LinearLayout[] sortTabs;
    private Button goBackButton;
    Button cityButton;
    ImageView[] sortArrows;
    private LinearLayout citySwitchLayout;
    private Button searchButton;
    private LinearLayout selectTabLayout;
    private Button selectedHotelButton;
    private Button selectedTravelButton;


    GroupBuyListAdapter hotelList;
    GroupGoodsListAdapter travelList;
    private CityListRequest cityLoader;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 13dp at density 1.5
     * gives 19.5 + 0.5 = 20, where plain truncation would give 19.
     */
    public static int dpToPx(final Context context, final float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density
				+ 0.5f);
	}

    /**
     * The old adapter is released before it is replaced. loadPage(false) starts the first load,
     * and the adapter also becomes the list's scroll listener.
     */
    private void setListAdapter(RequestListAdapter newAdapter) {
        if (this.listAdapter != null) {
            this.listAdapter.release();
        }
        this.listAdapter = newAdapter;
        hotelListView.setAdapter(this.listAdapter);
        this.listAdapter.loadPage(false);
        hotelListView.setOnScrollListener(this.listAdapter);
    }

    /**
     * Saving the id under "groupBuyCityIdPre" makes initCity treat it as the user's saved choice
     * on later launches, ahead of any located city.
     */
    void loadHotelListForCity(String newCityId) {
        selectedCityId = newCityId;
        TravelConfig.getInstance().setStringPreference("groupBuyCityIdPre", newCityId);
        if(hotelMode){
        	// The hotel adapter and the travel adapter differ in constructor argument order and in
        	// their parameter setter (setSearchParams versus setParams).
        	hotelList = new GroupBuyListAdapter(hotelListView, this, handler, "1", selectTabLayout);
        	hotelList.setSearchParams(selectedCityId, categoryId, sortType, "12");
        	setListAdapter(hotelList);
        }
        else if(travelMode){
        	travelList = new GroupGoodsListAdapter(this, hotelListView, handler, "0", selectTabLayout);
        	travelList.setParams(selectedCityId, categoryId, sortType, "12");
        	setListAdapter(travelList);
        }
    }
    
    /**
     * Clears the background of every tab except newIndex. The selected tab's own background is
     * left as it is.
     */
    void resetSortTabs(int newIndex) {
    	// 设置颜色
        for(int i=0; i<sortTabCount; i++) {
        	if (i != newIndex) {
        		sortTabs[i].setBackgroundColor(0);
        	}
        }
    }

    /**
     * Builds the same adapters as loadHotelListForCity but uses the given sort, and does not
     * change or save the city.
     */
    void loadSortedList(String sortType) {
    	if(hotelMode){
        	hotelList = new GroupBuyListAdapter(hotelListView, this, handler, "1", selectTabLayout);
        	hotelList.setSearchParams(selectedCityId, categoryId, sortType, "12");
        	setListAdapter(hotelList);
        }
        else if(travelMode){
        	travelList = new GroupGoodsListAdapter(this, hotelListView, handler, "0", selectTabLayout);
        	travelList.setParams(selectedCityId, categoryId, sortType, "12");
        	setListAdapter(travelList);
        }
    }

    private final OnClickListener sortClickListener = new TabClickListener(this);

    /**
     * The flag is written as soon as the overlay is added, so the overlay appears on the first
     * launch only, whether or not the user taps it. commit() writes synchronously.
     */
    private void showOverlayOnce() {
        SharedPreferences preferences = getSharedPreferences("EbuyPreferences", 0);
        boolean overlaid = preferences.getBoolean("HotelGroupListActivityOverlay", false);
        if (!overlaid) {
            overlayView = LayoutInflater.from(this).inflate(R.layout.overlay_groupbuy, null);
            overlayView.setOnClickListener(new RefreshClickListener(this));
            addContentView(overlayView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            preferences.edit().putBoolean("HotelGroupListActivityOverlay", true).commit();
        }
    }

    /**
     * The null check and the reset to null make repeated calls do nothing.
     */
    final void removeOverlay() {
        if (overlayView != null) {
            ViewGroup parent = (ViewGroup) overlayView.getParent();
            parent.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     * Picks the starting city from preferences. The markers "getNoCity" and "getNoCityId" count
     * the same as empty values. A saved choice always wins. Without one, a located name and id are
     * used. A name with no id means the located city is unsupported, so the drawer opens and no
     * list loads. When there is neither name nor id, the default Beijing id is used. With an id
     * but no name and no saved choice, no branch runs.
     */
    final void initCity() {
        boolean hasCity = false;
        boolean hasCityId = false;
        boolean cityPreIsExist = false;
        cityName = TravelConfig.getInstance().getStringPreference("groupBuyCity", "");
        cityId = TravelConfig.getInstance().getStringPreference("groupBuyCityId", "");

        if (!"getNoCity".equals(cityName) && !TextUtils.isEmpty(cityName)) {
            hasCity = true;
        }

        if (!"getNoCityId".equals(cityId) && !TextUtils.isEmpty(cityId)) {
            hasCityId = true;
        }

        if (!TextUtils.isEmpty(TravelConfig.getInstance().getStringPreference("groupBuyCityIdPre", ""))) {
            cityPreIsExist = true;
        }

        // This message only appears when there is no saved choice. It is dismissed at the end of
        // this method on every path.
        if (!cityPreIsExist) {
            showErrorMessage("正在定位城市");
        }

        if (!cityPreIsExist && hasCity && hasCityId) {// 按照定位逻辑首次定位
            cityButton.setText(cityName);
            // Only the city name is saved here; loadHotelListForCity saves the matching id.
            TravelConfig.getInstance().setStringPreference("groupBuyCityPre", cityName);
            loadHotelListForCity(cityId);
        } else if (!cityPreIsExist && hasCity && !hasCityId) {// 与跟地目录不一致
            cityButton.setText(cityName);
            showToast("所在城市不支持团购，请重新选择城市！");
            menuDrawer.openMenu();
        } else if (cityPreIsExist) {// 有选择保存的城市
        	cityButton.setText(TravelConfig.getInstance().getStringPreference("groupBuyCityPre", ""));
        	loadHotelListForCity(TravelConfig.getInstance().getStringPreference("groupBuyCityIdPre", ""));
        } else if (!cityPreIsExist && !hasCity && !hasCityId) {
            cityButton.setText("北京");
            TravelConfig.getInstance().setStringPreference("groupBuyCityPre", "北京");
        	loadHotelListForCity(selectedCityId);
        }

        dismissErrorDialog();
    }

    private void bindClickListeners() {

        goBackButton.setOnClickListener(this);
        citySwitchLayout.setOnClickListener(this);
        selectedHotelButton.setOnClickListener(this);
        selectedTravelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }



    /**
     * 页面初始化
     */
    private void initViews() {

        hotelListView = (ListView) findViewById(R.id.hotel_group_list_listview);
        
        // An empty header 40dp tall reserves space at the top of the list. It is added here,
        // before any adapter is set in initCity, because older Android versions require headers to
        // be added before setAdapter.
        TextView locationHeader = new TextView(this);
        locationHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, HotelGroupListActivity
                .dpToPx(this, 40)));
        hotelListView.addHeaderView(locationHeader);

        goBackButton = (Button) findViewById(R.id.hotel_group_list_goback);
        cityButton = (Button) findViewById(R.id.hotel_group_list_btn_city);
        citySwitchLayout = (LinearLayout) findViewById(R.id.ll_group_list_city_switch);
        cityList = new ArrayList();
        searchButton = (Button) findViewById(R.id.btn_goSearchHotelGroup);
        selectTabLayout = (LinearLayout) findViewById(R.id.ll_selectTab);
        selectedHotelButton = (Button) findViewById(R.id.btnSelectedHotel);
        selectedTravelButton = (Button) findViewById(R.id.btnSelectedTravel);
        
     // 排序
        sortTabs = new LinearLayout[sortTabCount];
        sortTabs[0] = (LinearLayout) findViewById(R.id.llSortBySale);
        sortTabs[1] = (LinearLayout) findViewById(R.id.llSortByTime);
        sortTabs[2] = (LinearLayout) findViewById(R.id.llSortByPrice);
        sortButtons = new Button[sortTabCount];
        sortButtons[0] = (Button) findViewById(R.id.btnSortBySale);
        sortButtons[1] = (Button) findViewById(R.id.btnSortByTime);
        sortButtons[2] = (Button) findViewById(R.id.btnSortByPrice);
        for (int i = 0; i < sortTabCount; i++) {
            sortTabs[i].setOnClickListener(sortClickListener);
        }
        
        // 切换箭头
        sortArrows = new ImageView[3];
        sortArrows[0] = (ImageView) findViewById(R.id.ivSaleSort);
        sortArrows[1] = (ImageView) findViewById(R.id.ivTimeSort);
        sortArrows[2] = (ImageView) findViewById(R.id.ivPriceSort);
        
        // Sort by sales is shown as the starting sort, with a down arrow; the other two arrows are
        // hidden.
        sortArrows[0].setBackgroundResource(R.drawable.icon_group_arrow_down);
        sortArrows[1].setVisibility(View.GONE);
        sortArrows[2].setVisibility(View.GONE);
        
        // The launch intent must carry extras, or getExtras() returns null here. If "fromSuccess"
        // is missing or "1", hotel mode is used. Any other value switches category and flags to
        // travel before initCitySwitch loads the first list.
        String typePos = this.getIntent().getExtras().getString("fromSuccess");
        if (typePos == null || typePos.equals("1")) {
        	selectedHotelButton.setTextColor(Color.WHITE);
        	selectedTravelButton.setTextColor(getResources().getColor(R.color.graycolor));
		} else {
			selectedTravelButton.setBackgroundResource(R.drawable.btn_click_tab_bg);
			selectedHotelButton.setBackgroundColor(0xffeeeeee);
			selectedHotelButton.setTextColor(getResources().getColor(R.color.graycolor));
			selectedTravelButton.setTextColor(Color.WHITE);
			categoryId = "1006";
            hotelMode = false;
            travelMode = true;
		}
    }
    
    /**
     * If the application has no cached cities, only the city list request is started (city type
     * 2), and initCity is not called here. Otherwise initCity runs first, because the label below
     * reads the cityName it sets.
     */
    private void initCitySwitch() {
        citySwitchPanel = new CitySwitchPanel(this, handler);
        cityMenuView = citySwitchPanel.getMenuView();
        ArrayList list = SuningBusinessTravelApplication.getInstance().pendingList;
        if (list == null || list.size() == 0) {
            cityLoader = new CityListRequest(this, handler);
            cityLoader.setCityType(2);
            cityLoader.fetchCityList();
        } else {
        	initCity();
            // The array holds one extra leading entry. For example, 3 cached cities give a length
            // of 4, and indexes 1 to 3 take list items 0 to 2.
            String[] citys = new String[list.size() + 1];
            cityList = list;
            if ("getNoCity".equals(cityName) || "".equals(cityName)) {
                citys[0] = "+未能获取所在城市信息";
            } else {
                citys[0] = "+" + cityName;
            }
            for (int j = 1; j < list.size() + 1; j++) {
                citys[j] = ((CityListInfo) list.get(j - 1)).cityName;
            }
            citySwitchPanel.setCityNames(citys);
        }

        // Runs in both branches, so the drawer always has its menu view after onCreate.
        menuDrawer.setMenuView(cityMenuView);
    }

    @Override
    protected void closeActivity() {
        // Goes to HotelFlightActivity before finishing, rather than simply returning to the
        // previous screen.
        DeviceInfo.launchActivity(this, HotelFlightActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        // If the drawer is in the compared state, the first back press only closes it.
        if (menuDrawer.getDrawerState() == 8) {
            menuDrawer.closeMenu();
            return;
        }

        super.onBackPressed();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_group_list_goback:
			onBackPressed();
			break;

		case R.id.ll_group_list_city_switch:
			// When the drawer is in any state other than 0, it is closed first and then opened.
			if (menuDrawer.getDrawerState() != 0) {
				menuDrawer.closeMenu();
			}
			menuDrawer.openMenu();
			break;
		case R.id.btnSelectedHotel://选择酒店
			// Acts only when switching away from travel, so tapping the hotel tab while already in
			// hotel mode does nothing.
			if(travelMode){
				selectedHotelButton.setBackgroundResource(R.drawable.btn_click_tab_bg);
				selectedTravelButton.setBackgroundColor(0xffeeeeee);
				
				selectedHotelButton.setTextColor(Color.WHITE);
				selectedTravelButton.setTextColor(getResources().getColor(R.color.graycolor));
				
				categoryId = "1007";//团购品类ID：酒店1007
				hotelMode = true;
				travelMode = false;
				loadHotelListForCity(selectedCityId);
			}
			break;
		case R.id.btnSelectedTravel://选择旅游
			// Likewise, this acts only when switching away from hotel mode.
			if(hotelMode){
				selectedTravelButton.setBackgroundResource(R.drawable.btn_click_tab_bg);
				selectedHotelButton.setBackgroundColor(0xffeeeeee);
				selectedHotelButton.setTextColor(getResources().getColor(R.color.graycolor));
				selectedTravelButton.setTextColor(Color.WHITE);
				
				categoryId = "1006";//团购品类ID：旅游1006
				hotelMode = false;
				travelMode = true;
				loadHotelListForCity(selectedCityId);
			}
			break;
		case R.id.btn_goSearchHotelGroup://搜索 
			
			Bundle bundle = new Bundle();
			bundle.putString("mSelectedCityId", selectedCityId);
			bundle.putString("mCategoryId", categoryId);
			bundle.putString("mSortType", sortType);
			// If neither flag is set, the key is omitted, and the search screen's default then
			// picks hotel mode.
			if(hotelMode){
				bundle.putBoolean("mSelHotelOrTravel", true);
			} else if(travelMode){
				bundle.putBoolean("mSelHotelOrTravel", false);
			}			
			
			Intent hotelGSearchIntent = new Intent(this,
					HotelGroupSearchListActivity.class);
			hotelGSearchIntent.putExtras(bundle);
			startActivity(hotelGSearchIntent);

			break;
		default:
			break;
		}

	}

        
    
    /**
     * The drawer must be attached before initCitySwitch, which sets its menu view and may open it.
     * initViews must run before initCitySwitch because initCity uses cityButton and the mode
     * flags. The overlay is added last so it sits above the content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_group_list);

        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.RIGHT, MenuDrawer.MENU_DRAG_WINDOW);

        showErrorMessage("正在定位城市"); //加载时添加提示
        
        initViews();
        initCitySwitch();
      
        bindClickListeners();

        showOverlayOnce();

    }

    

    @Override
    protected void onDestroy() {
        // Releasing here mirrors setListAdapter, which releases each adapter it replaces.
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }
        super.onDestroy();
    }
}
