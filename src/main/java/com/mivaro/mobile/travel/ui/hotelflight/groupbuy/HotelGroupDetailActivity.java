/*
 * Loads one group deal and shows it in a ViewPager with a row of tab buttons. onCreate reads the
 * deal keys from the intent, binds the views and tabs, and starts a GroupGoodsLoader request whose
 * reply goes to GroupDetailHandler. The loading state stays on screen until that handler reacts. A
 * groupType of 1 gives three tabs including comments; any other value hides the comment tab and
 * leaves two. Tab taps, page changes and the buy, retry, share and back buttons are each handled
 * by a listener class that is given this activity.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SlidingWrapperFragmentActivity;
import com.mivaro.mobile.travel.hotel.request.GroupGoodsLoader;
import com.mivaro.mobile.travel.model.GroupHotelGoodsBean;
import com.mivaro.mobile.travel.ui.component.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 景酒特惠详情页
 */
public class HotelGroupDetailActivity extends SlidingWrapperFragmentActivity {
    private LinearLayout emptyLayout;
	private ProgressBar emptyProgress;
    private Button retryButton;
    private TextView emptyText;
    private ImageView shareIcon;
	private Button backButton;
	ViewPager viewPager;
	Button[] tabButtons;
	ImageView[] tabImages;
	Button buyButton;
	ArrayList goodsImages;
	String tuangouType;
	String groupType;
	@SuppressWarnings("unused")
	int pageIndex = 0;
	boolean isNormalGroup = true;
	int selectedTab = 0;
	StoreAddrFragment pagerAdapter;
	
	int tabCount = 3;
	List goodsList = new ArrayList();//商品列表 
	List commentList = new ArrayList();//评论列表
	GroupGoodsLoader groupRequest;
	GroupDetailFragment detailTask;
	CustomerTipsFragment tool;
	GroupHotelGoodsBean goodsBean;
	ShareDialog shareDialog = null;
	String snProId;
	String imageUrl;
	final Handler handler = new GroupDetailHandler(this);
    
    
    /**
     * State 0 shows the loading view, 1 shows the retry button after a failure, and 2 shows the
     * pages. The buy button is enabled only in state 2, and any other value changes nothing.
     */
    void updateState(int newState) {
        switch (newState) {
        case 0:
            emptyLayout.setVisibility(View.VISIBLE);
            emptyProgress.setVisibility(View.VISIBLE);    	
            viewPager.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            buyButton.setEnabled(false);
            break;
        case 1:
            emptyLayout.setVisibility(View.VISIBLE);
            emptyProgress.setVisibility(View.GONE);    
            viewPager.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            buyButton.setEnabled(false);
            break;
        case 2:
            emptyLayout.setVisibility(View.GONE);
            emptyProgress.setVisibility(View.GONE);    
            viewPager.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            buyButton.setEnabled(true);
        default:
            break;
        }
    }
    
	final void selectTab(int index) {
		// Out-of-range indexes are ignored, for example 2 when only two tabs exist, so the empty
		// third slot is never touched.
		if (index < 0 || tabCount <= index) {
			return;
		}		
		// The current tab is marked by a disabled button and a visible indicator, so the old tab
		// is restored before the new one is marked.
		this.tabButtons[selectedTab].setEnabled(true);
		this.tabImages[selectedTab].setVisibility(View.INVISIBLE);

		this.tabButtons[index].setEnabled(false);
		this.tabImages[index].setVisibility(View.VISIBLE);
		selectedTab = index;
	}
	
	private void readIntentExtras(){
        Intent intent = getIntent();
        tuangouType = intent.getExtras().getString("tuangouType");
        groupType = intent.getExtras().getString("groupType");
        snProId = intent.getExtras().getString("snProId");
        imageUrl = intent.getExtras().getString("imgBUrl");
        // groupType must be present, since equals is called on it; only the exact string 1 counts
        // as a normal group.
        isNormalGroup = (groupType.equals("1"));
	}
	
	private void initViews(){
        buyButton = (Button) findViewById(R.id.btnBuy);
        buyButton.setBackgroundColor(Color.GRAY);
        buyButton.setEnabled(false);    
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Both arrays always have three slots. In the two-tab case the third slot stays null, and
        // tabCount limits every loop to the filled slots.
        tabButtons = new Button[3];
        tabImages = new ImageView[3];
        if (isNormalGroup) {
        	tabButtons[0] = (Button) findViewById(R.id.atmebtn);
        	tabButtons[1] = (Button) findViewById(R.id.commentbtn);
        	tabButtons[2] = (Button) findViewById(R.id.sxbtn);
        	tabImages[0] = (ImageView) findViewById(R.id.atmeimage);
        	tabImages[1] = (ImageView) findViewById(R.id.commentimage);
        	tabImages[2] = (ImageView) findViewById(R.id.sximage);

        } else {
        	tabButtons[0] = (Button) findViewById(R.id.atmebtn);
        	// Without comments, the layout's last tab moves into slot 1 so the filled slots stay
        	// contiguous.
        	tabButtons[1] = (Button) findViewById(R.id.sxbtn);
        	tabImages[0] = (ImageView) findViewById(R.id.atmeimage);
        	tabImages[1] = (ImageView) findViewById(R.id.sximage);
        	//屏蔽评论列表     	
        	Button commentbtn = (Button) findViewById(R.id.commentbtn);
        	commentbtn.setVisibility(View.GONE);
        	ImageView commentimage = (ImageView) findViewById(R.id.commentimage);
        	commentimage.setVisibility(View.GONE);
        	// tabCount must be set before the listener loop below, which stops at it.
        	tabCount = 2;
        }

    	for (int index = 0; index < tabCount; index++) {
    		tabButtons[index].setOnClickListener(tabClickListener); 
    	}
    	emptyLayout = (LinearLayout) findViewById(R.id.llEmptyView);//空布局
    	emptyProgress = (ProgressBar) findViewById(R.id.pbEmptyView);//空布局
        retryButton = (Button) findViewById(R.id.btnRetry);//点击刷新
        emptyText = (TextView) findViewById(R.id.tvEmptyView);
        shareIcon = (ImageView) findViewById(R.id.ivShare);//分享图标
        backButton = (Button) findViewById(R.id.btnGroupDetailBack);//返回
        // updateState(0) runs only after the empty-view widgets are bound, because it changes
        // their visibility.
        groupRequest = new GroupGoodsLoader(this, handler);
        groupRequest.setGoodsParams(tuangouType, snProId);//设置参数
        groupRequest.requestGoodsDetail();
    	updateState(0);    	
	}
    private void bindListeners() {
    	this.buyButton.setOnClickListener(new BuyClickListener(this));
    	this.retryButton.setOnClickListener(new DetailRefreshClickListener(this));
    	this.shareIcon.setOnClickListener(new ShareClickListener(this));
    	this.backButton.setOnClickListener(new BackClickListener(this));
    
    }
    
	/**
	 * Built as a field initializer, so it already exists when initViews runs during onCreate.
	 */
	private final View.OnClickListener tabClickListener = new DetailTabClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built again from the detail load below, so saved pages, which lack their
        // deal, are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_hotel_group_detail);
        readIntentExtras();
    	initViews();
    	bindListeners();
        viewPager.setOnPageChangeListener(new ViewPagerPageListener(this)); 
    }
    
    @Override
	protected void onDestroy() {
    	// Any share dialog still open is dismissed and released before the activity is destroyed.
    	if (this.shareDialog != null) {
    		this.shareDialog.dismiss();
    		this.shareDialog = null;
    	}   	
		super.onDestroy();
	}
}
