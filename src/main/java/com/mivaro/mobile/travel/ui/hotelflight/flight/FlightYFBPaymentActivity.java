/*
 * Shows a wallet payment screen for a flight order. It reads the order id and amount from the
 * launching intent, formats the amount, and as soon as the screen is created requests the member's
 * balance through a callback wired to this activity's handler. The pay button listener, the
 * balance holder and two dialogs are created as fields along with the activity, and errors and
 * notices appear in dialogs whose button listeners are separate classes.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.flight.callback.PaymentCallback;
import com.mivaro.mobile.travel.flight.callback.BalanceCallback;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;

import java.text.DecimalFormat;

/**
 * 易付宝付款
 */
public class FlightYFBPaymentActivity extends SuningSlidingWrapperActivity {

	private String totalAmount;
	private TextView amountValueText;
	int orderId;
	Button payButton;
	String memberId;
	String payChannel;
	String verifyCode;
	
	EditText passwordInput;
	PaymentCallback paymentRequest;

	/**
	 * Field initializers run in textual order, so this handler and payCallback must stay above
	 * paymentTask, which receives both.
	 */
	final Handler paymentHandler = new FlightYFBPaymentHandler(this);

	private final View.OnClickListener payClickListener = new FlightYFBPaySubmitListener(
			this);

	final FlightYFBBalanceHolder payCallback = new FlightYFBBalanceHolder(
			this);

	private final BalanceCallback paymentTask = new BalanceCallback(
			paymentHandler, payCallback,this);

	/**
	 * Shows errorDialog2, a field that is set during construction, before any call here can
	 * happen.
	 */
	final void showError(final String errorMessage) {
		DialogHelper.showDialogWithButtons(this, errorDialog2, getResources()
				.getString(R.string.app_name), errorMessage, "确定", "");
	}

	final void showNotice(final String noticeMessage) {
		DialogHelper.showDialogWithButtons(this, noticeDialog, getResources()
				.getString(R.string.app_name), noticeMessage, "确定", "");
	}

	private final DialogDelegate errorDialog2 = DialogHelper
			.createCustomDialog(this, new FlightYFBPayTrackListener(this), null,
					null);

	private final DialogDelegate noticeDialog = DialogHelper
			.createCustomDialog(this, new FlightYFBPayOrderListListener(this),
					null, null);

	private void bindViews() {
		amountValueText = (TextView) findViewById(R.id.flight_yfb_pay_amount_value);
		payButton = (Button) findViewById(R.id.flight_yfb_pay_button);
		passwordInput = (EditText) findViewById(R.id.flight_yfb_password);
	}

	private void loadOrderInfo() {
		this.memberId = SuningBusinessTravelApplication.getInstance().userToken;
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getInt("ordersId");
			totalAmount = bundle.getString("totleAmount");
			// convert yuan 2-decimal float for display
			DecimalFormat df = new DecimalFormat("###,###,##0.00");
			amountValueText.setText(this.getResources().getString(
					R.string.price_flag)
					+ df.format(Float.parseFloat(totalAmount)));// 总金额格式化
		}
	}
	
	
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void startPayment() {
		// Sends the balance request for the member first, then shows the wait message.
		this.paymentTask.requestBalance(this.memberId);
		showErrorMessageRes(R.string.message_wait);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_yfb_pay);
		setTitleFromResource(R.string.yfb_pay);
		bindViews();

		// Placed after setContentView and bindViews, so any view lookup it does finds the layout.
		payCallback.findBalanceView();

		// Loads the order details before startPayment, which uses the memberId set there.
		loadOrderInfo();
		startPayment();
		payButton.setOnClickListener(payClickListener);
		
	}

}
