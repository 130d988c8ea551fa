/*
 * Keyword search over group-buy deals. onCreate reads city, category, sort and mode from the list
 * screen's extras, measures the screen width and loads the saved history. doSearch hides the
 * keyboard, swaps the history panel for the results panel and builds a hotel or travel adapter
 * with the keyword. It then saves the keyword into a history of at most 10 entries, stored as one
 * preference string joined with "<⊙>". The first touch on the edit field starts a timer-driven
 * width task. stopWidthAnimation cancels that task, and adjustSearchWidth performs one step of
 * shrinking or widening. Each search-button animation has its own listener.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 团购搜索列表页
 * 
 */
public class HotelGroupSearchListActivity extends SuningSlidingWrapperActivity implements View.OnClickListener, View.OnTouchListener {

    private Button backButton;
    private ListView historyList;
    private ListView resultList;

    private RequestListAdapter listAdapter;
    private Timer animTimer;
    private TimerTask animTask;
    private int screenWidth;
    private RelativeLayout historyContainer;
    private LinearLayout resultContainer;
    Button searchButton;
    EditText searchEdit;
    private RelativeLayout searchBar;
    /**
     * Newest entry first. The field is null when nothing is stored or after the history is
     * cleared.
     */
    String[] searchHistory;
    Animation searchBtnInAnim;
    Animation searchBtnOutAnim;
    private String sortType = "4";
    private String cityId;
    private String categoryId;
    private boolean hotelMode;
    /**
     * Ensures that only the first touch on the edit field can start the width animation.
     */
    boolean firstTouch = true;
    final Handler handler = new SearchResultHandler(this);
    private TextView footText;
    
    GroupBuyListAdapter hotelLoader;
    private GroupGoodsListAdapter travelLoader;

    /**
     * The old adapter is released before replacement. The new adapter starts its first page load
     * and becomes the scroll listener.
     */
    private void setListAdapter(RequestListAdapter newAdapter) {
        if (this.listAdapter != null) {
            this.listAdapter.release();
        }
        this.listAdapter = newAdapter;
        resultList.setAdapter(this.listAdapter);
        this.listAdapter.loadPage(false);
        resultList.setOnScrollListener(this.listAdapter);
    }

    /**
     * Puts the separator only between entries, so {"a","b"} becomes "a<⊙>b".
     */
    private void appendHistory(StringBuffer sb) {
        for (int i = 0; i < searchHistory.length; i++) {
            if (i == searchHistory.length - 1) {
                sb.append(searchHistory[i]);
            } else {
                sb.append(searchHistory[i]).append("<⊙>");
            }
        }
    }

    /**
     * Shifts the entries before the match down one place and puts the query at index 0. For
     * example, {a,b,c} with query c becomes {c,a,b}. With no match, the array is unchanged.
     */
    private void moveHistoryToFront(String query) {
        for (int i = 0; i < searchHistory.length; i++) {
            if (query.equals(searchHistory[i])) {// 交换一条历史记录至首项
                for (int j = i; j > 0; j--) {
                    searchHistory[j] = searchHistory[j - 1];
                }
                searchHistory[0] = query;
            }
        }
    }

    /**
     * The parameter carries the search keyword. Any mode other than hotel loads travel results.
     */
    private void loadSearchResults(String dateCity) {
    	if(hotelMode){
    		hotelLoader = new GroupBuyListAdapter(resultList, this, handler, "1", searchBar, dateCity);
    		hotelLoader.setSearchParams(cityId, categoryId, sortType, "12");
        	setListAdapter(hotelLoader);
    	}
    	else{
            travelLoader = new GroupGoodsListAdapter(this, resultList, handler, "0", searchBar, dateCity);
            travelLoader.setParams(cityId, categoryId, sortType, "12");
        	setListAdapter(travelLoader);
    	}
    }



    /**
     * One animation step. Type 0 shrinks the field by 80dp while its layout width is above
     * screenWidth - 100dp. Type 1 widens it by 80dp while below screenWidth - 20dp. The method
     * returns true once the limit is reached; any other type changes nothing and returns false.
     * The test uses lp.width but the new width comes from getWidth(). Example: at 1080px and
     * density 3, shrinking goes 1080 to 840 to 600, then reports the edge.
     */
    boolean adjustSearchWidth(int animType) {
        boolean reachEdge = false;
        if (animType == 0)// 收缩
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();

            if (lp.width > (screenWidth - dpToPx(100))) {
                lp.width = searchEdit.getWidth() - dpToPx(80);
                searchEdit.setLayoutParams(lp);
            } else {
                reachEdge = true;
            }
        } else if (animType == 1)// 拉宽
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();

            if (lp.width < (screenWidth - dpToPx(20))) {
                lp.width = searchEdit.getWidth() + dpToPx(80);
                searchEdit.setLayoutParams(lp);
            } else {
                reachEdge = true;
            }
        }

        return reachEdge;
    }

    /**
     * The existing timer and task are reused, and the task runs every 1 ms. A java.util TimerTask
     * can be scheduled only once, so stopWidthAnimation must clear the task before another start.
     */
    void startWidthAnimation(int animType) {
        if (animTimer == null)
            animTimer = new Timer();
        if (animTask == null)
            animTask = new DelayedMessageTask(this, animType);

        if (animTimer != null && animTask != null) {
            animTimer.schedule(animTask, 1L, 1L);
        }
    }

    /**
     * Example: history {a,b} with query "b" becomes "b<⊙>a", while a new query "c" becomes
     * "c<⊙>a<⊙>b". A query containing "<⊙>" is split into several entries when the string is split
     * again.
     */
    private void saveSearchHistory(String query) {
        StringBuffer sb = new StringBuffer();
        if (searchHistory != null) {
            moveHistoryToFront(query);

            if (query.equals(searchHistory[0])) {
                appendHistory(sb);
            } else {
                sb.append(query);
                for (String history : searchHistory) {
                    sb.append("<⊙>").append(history);
                }
            }
        } else {
            sb.append(query);
        }

        searchHistory = sb.toString().split("<⊙>");
        // Keeps the 10 newest entries and rebuilds the joined string, so the saved preference
        // never holds more than 10.
        if (searchHistory.length > 10) {
            String[] temp = new String[10];
            System.arraycopy(searchHistory, 0, temp, 0, temp.length);

            searchHistory = temp;
            sb = new StringBuffer();
            for (int i = 0; i < searchHistory.length - 1; i++) {
                sb.append(searchHistory[i]).append("<⊙>");
            }

            sb.append(searchHistory[searchHistory.length - 1]);
        }

        TravelConfig.getInstance().setStringPreference("group_searchHistory", sb.toString());
        Logger.info(this, "sb==============>" + sb.toString());
    }

    private void initAnimations() {
        searchBtnInAnim = AnimationUtils.loadAnimation(this, R.anim.search_btn_in);
        searchBtnOutAnim = AnimationUtils.loadAnimation(this, R.anim.search_btn_out);

        searchBtnOutAnim.setAnimationListener(new SearchHideAnimationListener(this));
        searchBtnInAnim.setAnimationListener(new SearchBtnInAnimListener(this));
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.hotel_group_search_goback);
        historyContainer = (RelativeLayout) findViewById(R.id.rl_searchHistory);
        historyList = (ListView) findViewById(R.id.lv_searchHistory);
        footText = (TextView) findViewById(R.id.searchFootText);
        
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_hotel_group_search_header, null);
        historyList.addHeaderView(headView);
        
        resultContainer = (LinearLayout) findViewById(R.id.ll_searchResult);
        resultList = (ListView) findViewById(R.id.hotel_group_search_listview);
        TextView locationHeader = new TextView(this);
        locationHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, dpToPx(40)));
        resultList.addHeaderView(locationHeader);
        searchBar = (RelativeLayout) findViewById(R.id.hotel_group_list_search);
        searchEdit = (EditText) findViewById(R.id.hotel_group_search_edit_text);
        searchButton = (Button) findViewById(R.id.search_button);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        searchEdit.setOnTouchListener(this);
        searchButton.setOnClickListener(this);
        footText.setOnClickListener(this);
    }

    /**
     * Results are loaded before the keyword is saved to history.
     */
    final void doSearch() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);

        if (TextUtils.isEmpty(searchEdit.getText())) {
            showToast("请输入团购搜索关键字");
        } else if (!TextUtils.isEmpty(searchEdit.getText())) {
            historyContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            loadSearchResults(searchEdit.getText().toString());
            saveSearchHistory(searchEdit.getText().toString());
        }
    }

    /**
     * An empty stored string means there is no history. In that case searchHistory stays null and
     * no adapter or item listener is set.
     */
    private void loadSearchHistory() {
        String history = TravelConfig.getInstance().getStringPreference("group_searchHistory", "");
        if (!"".equals(history)) {
            searchHistory = history.split("<⊙>");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_group_search_item, searchHistory);
            historyList.setAdapter(adapter);

            historyList.setOnItemClickListener(new SuggestionItemClickListener(this));
        }
    }

    /**
     * Both objects are set to null so the next startWidthAnimation builds a fresh timer and task.
     */
    final void stopWidthAnimation() {
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }

        if (animTask != null) {
            animTask.cancel();
            animTask = null;
        }
    }

    /**
     * Same rounding as the list screen: 80dp at density 1.5 gives 120 + 0.5, which becomes 120.
     */
    public int dpToPx(final float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View widget) {
        switch (widget.getId()) {
            case R.id.hotel_group_search_goback:
                finish();

                break;
            case R.id.search_button:
                if (searchButton.getVisibility() == View.VISIBLE) {
                    searchButton.startAnimation(searchBtnOutAnim);
                }

                doSearch();

                break;
            case R.id.searchFootText:
            	// Clears both the in-memory array and the stored preference, then switches to the
            	// results panel.
            	if (historyList.getCount() > 0) {
            		historyList.removeAllViewsInLayout();
                	searchHistory = null;
                	TravelConfig.getInstance().setStringPreference("group_searchHistory", "");
                	
                    historyContainer.setVisibility(View.GONE);
                    resultContainer.setVisibility(View.VISIBLE);
				}
            	
			break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_group_search_list);

        // The launch intent must carry extras. A missing mode defaults to hotel, and a missing
        // sort replaces the "4" default with null.
        Bundle bundle = getIntent().getExtras();
        cityId = bundle.getString("mSelectedCityId");
        categoryId = bundle.getString("mCategoryId");
        sortType = bundle.getString("mSortType");
        hotelMode = bundle.getBoolean("mSelHotelOrTravel", true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This is a pixel width, which adjustSearchWidth uses as the base for its limits.
        screenWidth = dm.widthPixels;
        initViews();
        bindListeners();
        initAnimations();
        loadSearchHistory();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so no further width steps run during teardown.
        stopWidthAnimation();
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.hotel_group_search_edit_text:
                if (firstTouch) {
                    firstTouch = false;

                    if (searchButton.getVisibility() == View.GONE) {
                        startWidthAnimation(1553);
                    }
                }
                break;
            default:
                break;
        }

        // Returning false lets the EditText handle the touch as usual, so focus and the keyboard
        // still work.
        return false;
    }

}
