/*
 * Collects the purchase details for a group deal and submits the order. onCreate reads the deal
 * from the intent extras. initViews then fills the labels and attaches QuantityWatcher to the
 * quantity box. onClick checks the phone number and quantity, then sends an OrderSubmitRequest
 * whose result comes back through OrderFillHandler on handler.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.hotel.request.OrderSubmitRequest;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 景酒特惠购买信息
 */
public class GroupOrderFillActivity extends SuningSlidingWrapperActivity implements View.OnClickListener {
	private Button submitButton;
	private Button backButton;
	private OrderSubmitRequest submitTask;
	/**
	 * Created with this activity and passed to each OrderSubmitRequest, so the submit result is
	 * delivered to OrderFillHandler.
	 */
	private final Handler handler = new OrderFillHandler(this);
	String tuanGouType;
	String categoryId;
	private String snProId;
	private String categoryName;
	String singlePrice;
	String price;
	int maxNum;
	private String infoTitle;//标题
	private String userId;
	private TextView infoView;//标题
	private TextView nameView;//名字
	private TextView priceView;//价钱
	EditText numberEdit;//数量
	TextView amountView;//合计费用
	private EditText telEdit;//电话号码
	
	String channelId;
	String memberCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_order_fill);
		this.setTitleText("填写订单");
		// Extras must be read before initViews, which displays infoTitle, categoryName and
		// singlePrice.
		readIntentExtras();
		initViews();
	}
	
	/**
	 * Every extra read here must be present, since each getString result is dereferenced; maxNum
	 * must also parse as an integer or Integer.valueOf throws NumberFormatException.
	 */
	private void readIntentExtras(){
		Bundle extras = getIntent().getExtras();
		tuanGouType = extras.getString("tuanGouType").toString();
		categoryId = extras.getString("categoryId").toString();
		snProId = extras.getString("snProId").toString();
		categoryName = extras.getString("categoryName").toString();
		singlePrice = extras.getString("singlePrice").toString();
		maxNum = Integer.valueOf(extras.getString("maxNum").toString());
		// Caps the allowed quantity at 99, so a maxNum of 150 becomes 99, and the title then shows
		// that cap.
		if(maxNum > 99){
			maxNum = 99;
		}
		// price starts at the single price because the quantity box is set to 1 at the end of
		// initViews.
		price = singlePrice;
		infoTitle="购买信息（最多可购买"+maxNum +"件）";
	}
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.btnGroupDetailBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OrderFillBackListener(this));
		infoView = (TextView)findViewById(R.id.group_order_fill_info_01);//标题
		nameView = (TextView)findViewById(R.id.group_order_fill_name);//名字
		priceView = (TextView)findViewById(R.id.group_order_fill_price);//价格
		numberEdit = (EditText)findViewById(R.id.group_order_fill_number);//数量
		amountView = (TextView)findViewById(R.id.group_order_fill_amount);//合计费用
		telEdit = (EditText)findViewById(R.id.group_order_fill_tel);//电话号码
		submitButton = (Button)findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		
		infoView.setText(infoTitle);	
		nameView.setText(categoryName);	
		nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		nameView.setMarqueeRepeatLimit(-1);
		nameView.setSingleLine(true);
		// Price and total both start at the single price for a quantity of 1; any commas in the
		// formatted value are removed before display.
		priceView.setText("￥" + TravelUtils.formatWithSeparator(singlePrice).replace(",", ""));
		amountView.setText("￥" + TravelUtils.formatWithSeparator(singlePrice).replace(",", ""));
		telEdit.setText(SuningBusinessTravelApplication.getInstance().referrer);//电话号码
		
        //监听数量是否符合规定
		numberEdit.addTextChangedListener(new QuantityWatcher(this));
        
		numberEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		// Set after the watcher is attached so that QuantityWatcher also runs for this first value
		// of 1.
		numberEdit.setText("1");//先变成1
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.submit) {
			channelId = SuningBusinessTravelApplication.getInstance().userToken;
			userId = SuningBusinessTravelApplication.getInstance().brand;
			String tel = telEdit.getText().toString();
			String qty = numberEdit.getText().toString();
			String channel = SuningBusinessTravelApplication.getInstance().appKey;
			String memberCode = SuningBusinessTravelApplication.getInstance().userId;
			// The whole number must match: eleven digits starting with 1, then either 3 or 5
			// followed by any digit, or 47, or 8 followed by any digit but 4. For example,
			// 13812345678 passes and 12812345678 fails.
			Pattern pattern = Pattern.compile("(1(([35][0-9])|(47)|[8][012356789]))\\d{8}$");
			Matcher matcher=pattern.matcher(tel);
			String physicalAmount = numberEdit.getText().toString();
			// An empty quantity stops the order with a toast before the phone number is checked.
			if(physicalAmount!=null && !physicalAmount.equals(""))
			{
					if(tel!=null && !matcher.matches())
					{
						showToast("请输入正确的预订人电话！");
					}else{
						// A new request is built on each valid tap and reuses handler; the waiting
						// message is shown right after submit is called.
						submitTask = new OrderSubmitRequest(handler);
						submitTask.setParams(tuanGouType, snProId, qty, channelId, userId, channel, memberCode, tel);
						submitTask.submit();
						showErrorMessage("正在提交，请稍候……");
					}
				 
			}else{
				showToast("请输入正确的购买数量");
			}
			
		}

	}
			
}
