/*
 * Pays an order from the account balance after the user enters a password. onCreate binds the
 * views, prepares the balance view through YfbPayBalanceView and reads the order amount. It then
 * asks BalanceLoader for the current balance, with replies going to YfbPayHandler. Finally,
 * refreshStatus enables or disables the pay button from the balance cached on the application
 * singleton. The two dialogs and the click listeners are built while the activity is constructed
 * and each holds this activity.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.hotel.request.BalanceLoader;
import com.mivaro.mobile.travel.hotel.request.YfbPayRequest;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 易付宝支付界面
 * 
 */
public class GroupYFBPayActivity extends SuningSlidingWrapperActivity {
	String orderId;
	String totalAmount;
	String accountId;
	private TextView amountView;
	EditText passwordEdit;
	private Button payButton;
	String tuanGouType;
	String categoryId;
	/**
	 * Declared before payRequest because field initializers run in order, so payRequest receives a
	 * non-null handler.
	 */
	final Handler handler = new YfbPayHandler(this);
	String payPrice;
	YfbPayRequest payTask;
	private final YfbPayBalanceView balanceLoader = new YfbPayBalanceView(this);
	private final BalanceLoader payRequest = new BalanceLoader(handler);
	final DialogDelegate balanceDialog;//易付宝支付
	final DialogDelegate waitDialog;//易付宝支付
    private BigDecimal totalDecimal;
    private BigDecimal balanceDecimal;
	private final View.OnClickListener payClickListener = new YfbPayClickListener(this);
	public GroupYFBPayActivity(){
		YfbPayEmptyClickListener cancelClickListener = new YfbPayEmptyClickListener(this);
		YfbPayNoopClickListener nullClickListener = new YfbPayNoopClickListener(this);
		balanceDialog = DialogHelper.createCustomDialog(this, cancelClickListener, null, null);
		waitDialog = DialogHelper.createCustomDialog(this, nullClickListener, null, null);
	}
    
	private void initAmount() {
		Bundle extras = getIntent().getExtras();
		orderId = extras.getString("orderId");
		totalAmount = extras.getString("totalAmount");
		tuanGouType = extras.getString("tuanGouType");
		// categoryId must be present here, since toString is called on it.
		categoryId = extras.getString("categoryId").toString();
        DecimalFormat df = new DecimalFormat("###,###,##0.00");
		// Uses the same comma-stripped float format as the pay-mode screen, so 1,234.5 is shown as
		// 1234.50 after the price flag.
		amountView.setText(this.getResources().getString(R.string.price_flag) + df.format(Float.parseFloat(totalAmount.replace(",","").trim())).replace(",","").trim());
        // The amount is also kept as a BigDecimal, separate from the float used for display and
        // for the balance check.
        totalDecimal = new BigDecimal(totalAmount.replace(",","").trim());
	}
	
	/**
	 * 检查是否可使用
	 */
	final void refreshStatus() {
		// Compares against the cached token before the balance query started in onCreate answers;
		// both values must parse as numbers.
		float total = Float.parseFloat(totalAmount.replace(",","").trim());
        String token=SuningBusinessTravelApplication.getInstance().token;
		float balance = Float.parseFloat(token);
        if("0".equals(SuningBusinessTravelApplication.getInstance().channel)){//未开通
        	amountView.setText(R.string.yfb_status_no_used);
			payButton.setEnabled(false);
			payButton.setBackgroundResource(R.drawable.btn_yellow_default_normal_no);
        }else if("1".equals(SuningBusinessTravelApplication.getInstance().channel)){//易付宝可用
        	if("0.00".equals(token)||total>balance){//余额不足
        		// When payment is blocked, amountView is overwritten with the balance and a
        		// shortage note instead of the order amount.
        		amountView.setText(this.getResources().getString(R.string.price_flag)  + token + "(余额不足)");
        		payButton.setEnabled(false);
				payButton.setBackgroundResource(R.drawable.btn_yellow_default_normal_no);
        	}
        	else{
				// Only in the usable case is the balance written to the balance view and the
				// button enabled.
				balanceLoader.balanceView.setText(this.getResources().getString(R.string.price_flag)  + TravelUtils.formatWithSeparator(SuningBusinessTravelApplication.getInstance().token).replace(",","").trim());
				payButton.setEnabled(true);
        	}
        	
        }else {//其他情况
        	amountView.setText("易付宝信息获取异常，您可尝试重新登录后使用！");
			payButton.setEnabled(false);		
			payButton.setBackgroundResource(R.drawable.btn_yellow_default_normal_no);
        }

		// Runs on every path, so balanceDecimal always matches the token this check used.
		initBalance();
	}

	private void bindViews() {
		amountView = (TextView) findViewById(R.id.flight_yfb_pay_amount_value);
	    payButton = (Button) findViewById(R.id.flight_yfb_pay_button);	                       
		passwordEdit = (EditText) findViewById(R.id.flight_yfb_password);
	}
	
	private void initBalance() {
		balanceDecimal = new BigDecimal(SuningBusinessTravelApplication.getInstance().token);
	}

	public void startPayQuery() {
		// The request reports to handler; the waiting message is shown right after it is sent.
		payRequest.requestBalance();
		showErrorMessageRes(R.string.message_wait);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_yfb_pay);
		int keyResId = R.string.yfb_pay;
		this.setTitleFromResource(keyResId);
		bindViews();
		balanceLoader.initBalanceView();
		initAmount();
		startPayQuery();
		// Called after bindViews because it changes amountView and payButton, and after initAmount
		// because it needs totalAmount.
		refreshStatus();
		payButton.setOnClickListener(payClickListener);
	}

}
