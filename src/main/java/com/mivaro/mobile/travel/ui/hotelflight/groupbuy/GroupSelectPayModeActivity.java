/*
 * Shows the order total and lets the user pay either from the account balance or through a second
 * payment option. onCreate binds views first because initData writes the total into priceView.
 * showBalanceStatus then uses totalAmount to decide whether the balance row is usable, and only
 * after that are the two row listeners attached. The balance row opens GroupYFBPayActivity with
 * the order extras; the other row sends a PayFormRequest whose reply reaches PayModeHandler. The
 * final result returned to onActivityResult is shown in a dialog, and the static paying flag is
 * shared by every instance.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.hotel.request.PayFormRequest;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.text.DecimalFormat;

/**
 * 选择支付方式
 */
public class GroupSelectPayModeActivity extends SuningSlidingWrapperActivity implements View.OnClickListener {
    	private RelativeLayout yfbRelative;//易付宝支付	
    	private RelativeLayout unionPayRelative;//银联支付
    	private TextView yfbDetailView;
    	private ImageView yfbIcon;
    	private Button unionPayButton;//银联支付
		String yfbStatus;
		private Bundle extras;
		private TextView priceView;
		private String orderId;
		private String totalAmount;
		private String accountId;
		private String tuanGouType;
		private String categoryId;
		public static boolean paying = false;
		String payStatus = "00";//银联支付的status
	    Handler handler = new PayModeHandler(this);
	    private String userId;
	    DialogDelegate waitDialog;
	    DialogDelegate payDialog;
	    
	    
	    /**
	     * Title and message are skipped when null or empty. A button is added only when both its
	     * text and its listener are non-null, so passing null for either leaves that button out.
	     */
	    public static void showDialog2(Context context, String title, String message, 
	    		String positiveText, DialogInterface.OnClickListener positiveListener, 
	    		String negativeText, DialogInterface.OnClickListener negativeListener) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    	if (title != null && title.length() > 0) {
	    		builder.setTitle(title);
	    	}
	    	if (message != null && message.length() > 0) {
	    		builder.setMessage(message);
	    	}
	    	if (positiveText != null && positiveListener != null) {
	    		builder.setPositiveButton(positiveText, positiveListener);
	    	}
	    	if (negativeText != null && negativeListener != null) {
	    		builder.setNegativeButton(negativeText, negativeListener);
	    	}
	    	AlertDialog dialog = builder.create();
	    	dialog.show();
	    }
	    
	    /**
	     * 支付结果处理
	     * @param message
	     */
	    private void showResult(String message) {	
	    	// Passing null for the negative text and listener gives a dialog with only the OK
	    	// button, whose tap goes to PayModeDialogListener.
	    	showDialog2(this, "支付结果", message, 
	    			"确定", new PayModeDialogListener(this), null, null);
	    }

	    public static void setPaying(boolean paying) {
			GroupSelectPayModeActivity.paying = paying;
		}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 支付控件返回字符串:success、fail 分别代表支付成功，支付失败
		 */
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			showResult(" 支付成功！ ");
		} 
		else if (str.equalsIgnoreCase("fail")) {
			showResult(" 支付失败！ ");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// showBalanceStatus disables this row when the balance cannot be used, and a disabled row
		// delivers no click here.
		case R.id.group_paymode_yfb_relative:
			Intent intent = new Intent();
			intent.setClass(GroupSelectPayModeActivity.this, GroupYFBPayActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("totalAmount", totalAmount);
			intent.putExtra("tuanGouType", tuanGouType);
			intent.putExtra("categoryId", categoryId);
			startActivity(intent);	
			break;
		case R.id.group_paymode_unionpay_relative:
			// With no active network a toast is shown and no request is sent.
			if (TravelUtils.getActiveNetworkInfo(this) == null) {
	    		showToastRes(R.string.network_exception);
	    	} else {
				PayFormRequest request = new PayFormRequest(handler);
				request.setParams(orderId, userId, accountId, totalAmount);
				request.submit();
				showErrorMessageRes(R.string.message_wait);
	    	}		
			break;
		default:
			break;
		}	
	}

	/**
     * 获取数据
     */
    private void initData(){
    	extras = getIntent().getExtras();
        orderId = extras.getString("orderId");
        userId = extras.getString("userId");
        totalAmount = extras.getString("totalAmount");
        tuanGouType = extras.getString("tuanGouType");
        // categoryId is optional on this screen and stays null when absent; that null is then
        // forwarded to the balance payment screen.
        if(extras.containsKey("categoryId")){
        	categoryId = extras.getString("categoryId").toString();
        }
        accountId=SuningBusinessTravelApplication.getInstance().versionName;
        DecimalFormat df = new DecimalFormat("###,###,##0.00");
        // Strips commas, parses as a float, reformats to two decimals and strips grouping again:
        // 1,234.5 becomes 1234.5, then 1,234.50, and is shown as ￥1234.50. A non-numeric total
        // throws NumberFormatException.
        priceView.setText("￥" + df.format(Float.parseFloat(totalAmount.replace(",","").trim())).replace(",","").trim());
    }
	
    /**
     * 显示易付宝支付状态
     */
	private void showBalanceStatus(){
	    // The balance is the application singleton's token string and must parse as a float; the
	    // channel value then selects one of three states.
	    float total = Float.parseFloat(totalAmount.replace(",","").trim());
		String balance = SuningBusinessTravelApplication.getInstance().token;
        float float_balance = Float.parseFloat(balance);
        if("0".equals(SuningBusinessTravelApplication.getInstance().channel)){//未开通
        	Spanned content = Html.fromHtml("<font color='#910304'>" +
					"易付宝账户未激活，您可以在激活后使用易付宝!</FONT>");
        	yfbDetailView.setText(content);
        	yfbIcon.setVisibility(View.GONE);
        	yfbRelative.setEnabled(false);
        }else if("1".equals(SuningBusinessTravelApplication.getInstance().channel)){//易付宝可用
        	// The balance row is blocked when the balance string is exactly 0.00 or is below the
        	// total, for example a total of 120.00 against a balance of 100.00.
        	if("0.00".equals(balance)||total>float_balance){//余额不足
        		yfbRelative.setEnabled(false);
        		Spanned content = Html.fromHtml("<font color='#910304'>" +
						"账户余额不足,请充值或更换支付方式!</FONT>");
				yfbDetailView.setText(content);
        		yfbIcon.setVisibility(View.GONE);
        		yfbRelative.setEnabled(false);
        	}else{
        		yfbDetailView.setText(R.string.yifubao_pay_detail);
        	}        
        }else {//其他情况
        	Spanned content = Html.fromHtml("<font color='#910304'>" +
					"易付宝信息获取异常，您可尝试重新登录后使用！</FONT>");
        	yfbDetailView.setText(content);
        	yfbIcon.setVisibility(View.GONE);
        	yfbRelative.setEnabled(false);
        }
    	
	}
	/**
	 * init instance
	 */
	private void initViews() {
		priceView = (TextView)findViewById(R.id.group_price);
		yfbRelative = (RelativeLayout)findViewById(R.id.group_paymode_yfb_relative);//易付宝支付
		yfbDetailView = (TextView)findViewById(R.id.group_yfb_textview_detail);//易付宝描述
		yfbIcon = (ImageView) findViewById(R.id.group_yfb_icon);//易付宝支付的icon
		
		unionPayButton = (Button)findViewById(R.id.testUnion);//银联支付
		unionPayRelative = (RelativeLayout)findViewById(R.id.group_paymode_unionpay_relative);
		
		// The second setOnClickListener replaces the first, so taps on this button go to
		// PayClickListener and not to onClick.
		unionPayButton.setOnClickListener(this);
		unionPayButton.setOnClickListener(new PayClickListener(this));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_select_paymode);
		this.setTitleText("订单支付");
		initViews();//初始化控件
	    initData();//获取数据
	    showBalanceStatus();
		yfbRelative.setOnClickListener(this);//添加监听
        unionPayRelative.setOnClickListener(this);  
		
	}

}
