/*
 * Confirms a refund in a window sized to part of the screen. onCreate reads orderBean, checkNum,
 * the "vouncherType" value and ticketIds from the intent, then initViews and initDialogs build the
 * form. The reason spinner shows four reasons, and mapReasonCode turns their positions into codes.
 * For return type 1 the count is fixed to checkNum and the refund is worked out from the order
 * price. For type 2 the user types the count, and a RefundCountWatcher is attached. The listeners
 * and handler are given this activity and its package-visible fields.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupOrderBean;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;
import com.mivaro.mobile.travel.utils.TravelUtils;

/**
 * <p>类名:GroupOrderRefundDialogActivity
 * <p>功能描述: 团购退款确认页面
 */
public class GroupOrderRefundDialogActivity extends SuningSlidingWrapperActivity {
    private Spinner reasonSpinner;
    private ArrayAdapter reasonAdapter;

    String refundReason;
    private String checkNum;
    private String ticketIds;
    String selectedTicketIds;
    String memberId;
    String reasonCode;
    String voucherType;

    EditText countEdit;
    TextView moneyText;
    private Button cancelButton;
    private Button confirmButton;

    GroupOrderBean orderBean;
    /**
     * Positions in this array are the spinner indexes that mapReasonCode turns into codes.
     */
    private static final String[] REASONS = {"现在不想买了", "商品价格高", "错误或者重复下单", "其他原因"};
    DialogDelegate cancelDialog;
    DialogDelegate confirmDialog;
    /**
     * 将退款原因文字，映射到text对应的code值
     * @param index spinner的序数
     * @return 返回退款原因code
     */
    final String mapReasonCode(int index){
        // Indexes 0 to 3 give "1001" to "1004" in order, so 2 gives "1003". Any other index leaves
        // reasonCode unchanged, and it is null before the first match.
        if(index == 0){
            reasonCode = "1001";
        }
        else if(index == 1){
            reasonCode = "1002";
        }
        else if(index == 2){
            reasonCode = "1003";
        }
        else if(index == 3){
            reasonCode = "1004";
        }
        return reasonCode;
    }

    private String trimTrailingComma(String tickeIds){
        String result = tickeIds;
        // For example, "A1,B2," becomes "A1,B2". Only one trailing comma is removed, and an empty
        // string throws because charAt gets -1.
        if(',' == tickeIds.charAt(ticketIds.length()-1)){
            result = tickeIds.substring(0, ticketIds.length() -1);
        }
        return result;
    }
    /**
     * 初始化退款弹框显示的组件
     */
    private void initViews(){
        reasonSpinner = (Spinner) findViewById(R.id.spinner);
        countEdit = (EditText) findViewById(R.id.order_refund_count);
        moneyText = (TextView) findViewById(R.id.order_refund_money);
        cancelButton = (Button) findViewById(R.id.order_refund_cancel_button);
        confirmButton = (Button) findViewById(R.id.order_refund_confirm_button);
        
        reasonAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, REASONS);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(reasonAdapter);
        reasonSpinner.setOnItemSelectedListener(new RefundSpinnerListener(this));
        reasonSpinner.setVisibility(View.VISIBLE);

        if(orderBean.getReturnType() == 1) {
            // The count shown is the number passed in, and the user cannot edit it.
            countEdit.setText(checkNum);
            countEdit.setFocusable(false);
            if(ticketIds != null){
                selectedTicketIds = trimTrailingComma(ticketIds);
                String price = orderBean.getPrice();
                Double originalPrice = new Double(Double.valueOf(price));
                String count = orderBean.getCount();
                // The refund is the unit price times the refund count: price "300", count "3" and
                // checkNum "2" give 300 / 3 * 2 = 200.0, and commas are then removed from the
                // formatted text. A count of "0" yields Infinity, and non-numeric strings throw
                // NumberFormatException.
                Double totalRefund = (originalPrice / Double.valueOf(count)) * Double.valueOf(checkNum);
                moneyText.setText(TravelUtils.formatWithSeparator(String.valueOf(totalRefund)).replace(",",""));
            }
        } else if (orderBean.getReturnType() == 2){
            countEdit.addTextChangedListener(new RefundCountWatcher(this));
            countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Type 2 takes no ticket ids here, so the field is set to an empty string rather than
            // left null.
            selectedTicketIds = "";
        }
        confirmButton.setOnClickListener(new RefundConfirmClickListener(this));
        cancelButton.setOnClickListener(new BackClickListener(this));
    }
    /**
     * 初始化弹框
     */
    private void initDialogs(){
        OrderDetailClickListener detailNumberListener = new OrderDetailClickListener(this);
        RefundSubmitClickListener refundListener = new RefundSubmitClickListener(this);
        // Both dialogs are built once here, and their button listeners are given this activity.
        cancelDialog = DialogHelper.createCustomDialog(this, detailNumberListener, new CloseClickListener(this), null);
        confirmDialog = DialogHelper.createCustomDialog(this, refundListener, null, null);
    }
    public Handler handler = new RefundResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order_refund_dialog_detail);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is 60% of the display height and 90% of its width, so a 1920 by 1080 display
        // gives 1152 by 972. dimAmount 0 leaves the screen behind undimmed.
        params.height = (int)(display.getHeight() * 0.6);
        params.width = (int)(display.getWidth() * 0.9);
        params.alpha = 1.0f;
        params.dimAmount = 0.0f;
        getWindow().setAttributes(params);
        Bundle bundle = getIntent().getExtras();
        orderBean = (GroupOrderBean) bundle.getParcelable("orderBean");
        checkNum = bundle.getString("checkNum");
        voucherType = bundle.getString("vouncherType");
        memberId = SuningBusinessTravelApplication.getInstance().userToken;
        // All extras are read before initViews, which uses orderBean, checkNum and ticketIds.
        ticketIds = bundle.getString("ticketIds");

        initViews();
        initDialogs();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	boolean result = false;
    	// Only the first back event calls onBackPressed. Repeats and other keys go to the
    	// superclass.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
    		onBackPressed();
    		result = true;
    	}else{
    		result = super.onKeyDown(keyCode, event);
    	}
    	return result;
    }
}
