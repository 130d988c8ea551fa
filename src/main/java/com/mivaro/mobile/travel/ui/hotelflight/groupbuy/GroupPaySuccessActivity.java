/*
 * Shows the payment success screen and routes the user onward. One button returns to
 * HotelGroupListActivity, the other opens GroupOrderDetailActivity for the paid order, and the
 * back key also goes to the list. Every route uses FLAG_ACTIVITY_CLEAR_TOP, so an existing
 * instance of the target in the task is brought forward and the activities above it are closed.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.ui.hotelflight.order.GroupOrderDetailActivity;

/**
 * 
 *支付成功
 */
public class GroupPaySuccessActivity extends SuningBusinessTravelActivity implements View.OnClickListener {
	private Button shoppingButton;//继续购买
	private Button orderButton;//查看订单
	private String tuanGouType;//商品
	private String orderId;//订单id
	private String categoryId;
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pay_success);
		int keyResId = R.string.flight_pay_success_order_string;
		this.setTitleFromResource(keyResId);
        Bundle extras = getIntent().getExtras();
        orderId = extras.getString("orderId");
        tuanGouType = extras.getString("tuanGouType");
        // categoryId must be present in the extras, since toString is called on it; orderId and
        // tuanGouType may be null and are only forwarded.
        categoryId = extras.getString("categoryId").toString();
        userId = SuningBusinessTravelApplication.getInstance().brand;
        initViews();
	}
	
	private void initViews(){
		shoppingButton = (Button)findViewById(R.id.group_pay_success_btn_shopping);
		orderButton = (Button)findViewById(R.id.group_pay_success_btn_order);
		shoppingButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.group_pay_success_btn_shopping){//点击继续购买
        	Intent intent = new Intent();
        	intent.setClass(GroupPaySuccessActivity.this, HotelGroupListActivity.class);
        	// The list receives the category under the fromSuccess key.
        	intent.putExtra("fromSuccess", categoryId);
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(intent);
		}else if(v.getId()==R.id.group_pay_success_btn_order){//查看订单
    		Intent intent = new Intent();
    		intent.setClass(GroupPaySuccessActivity.this, GroupOrderDetailActivity.class);//京酒特惠订单详情页
    		intent.putExtra("orderId", orderId);
    		intent.putExtra("tuanGouType", tuanGouType);
    		// userId is the application singleton's brand value, read in onCreate.
    		intent.putExtra("userId", userId);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);	
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a press is handled, so holding the key does not start the list
		// repeatedly. After the list is started, onBackPressed runs the normal back handling, and
		// returning true stops further handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
	  		intent.setClass(GroupPaySuccessActivity.this, HotelGroupListActivity.class);//模拟返回
	  		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  		startActivity(intent);	
			this.onBackPressed();
			return true;
		}

		// Other keys are reported as unhandled without calling the superclass.
		return false;
	}

}
