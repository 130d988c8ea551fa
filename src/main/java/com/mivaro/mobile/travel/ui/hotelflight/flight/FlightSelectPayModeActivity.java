/*
 * Lets the user pick how to pay a flight order and reports the payment result. onCreate binds the
 * two payment layouts and builds two confirmation dialogs. It then reads the order id and total
 * from the intent. Last, refreshPayModeState decides whether the epa row is usable by comparing
 * the total with the application's token value, read as a number. Clicks on either layout go to
 * one shared listener, and a result returned to onActivityResult is shown as a toast. Pressing
 * back opens a confirm dialog instead of leaving. The static isPaySuccess and isPayInProgress
 * flags are shared by all instances.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.ui.initial.InitialActivty;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;

import java.text.DecimalFormat;

public class FlightSelectPayModeActivity extends SuningSlidingWrapperActivity {

    public static boolean isPaySuccess = false;
    /**
     * Of the code here, only the fallback branch of onActivityResult changes this flag, setting it
     * back to false.
     */
    public static boolean isPayInProgress = false;
    final Handler payHandler = new FlightSelectPayModeHandler(this);
    int ordersId;
    String payResultCode;
    String totalAmount;
    String orderTitle;
    DialogDelegate unionPayCheckDialog;
    DialogDelegate yfbCheckDialog;
    private RelativeLayout epaLayout;
    private RelativeLayout unionPayLayout;
    private TextView epaDetailView;
    private TextView quickPayDetailView;
    private TextView priceView;
    private ImageView epaArrowView;
    private Bundle extras;
    /**
     * Set once when the class loads: the static block overwrites this initial value with "00" when
     * InitialActivty.environment compares equal to "prd", and "01" otherwise.
     */
    static String payEnvironment = "00";
    static {
        payEnvironment = InitialActivty.environment == "prd" ? "00" : "01";
    }
    /**
     * A single instance serves both payment layouts wired in bindPayViews.
     */
    private final View.OnClickListener payClickListener = new FlightSelectPayModeClickListener(this);
    private DialogDelegate exitDialog;

    final void refreshPayModeState() {
        // totalAmount must already be set by loadOrderInfo, which is why onCreate calls this
        // method after it.
        float price = Float.parseFloat(totalAmount);
        String balance = SuningBusinessTravelApplication.getInstance().token;
        // The token string is parsed as the available amount; a non-numeric value makes parseFloat
        // throw NumberFormatException.
        float amount = Float.parseFloat(balance);
        // Channel "0" is checked first: the epa row is disabled and shows the activate prompt in
        // dark red, whatever the amounts. Otherwise a balance of exactly "0.00", or one below the
        // price, disables it with a balance prompt. For example, a total of 1200.0 against a
        // balance of "800" takes the second branch.
        if ("0".equals(SuningBusinessTravelApplication.getInstance().channel)) {
            Spanned spanned = Html.fromHtml("<font color='#910304'>" + getResources().getString(R.string.flight_select_paymode_epa_activate_prompt) + "</FONT>");
            epaDetailView.setText(spanned);
            epaArrowView.setVisibility(View.GONE);
            epaLayout.setEnabled(false);
        } else if ("0.00".equals(balance) || price > amount) {
            epaLayout.setEnabled(false);
            Spanned spanned = Html.fromHtml("<font color='#910304'>" + getResources().getString(R.string.flight_select_paymode_epa_balance_prompt) + "</FONT>");
            epaDetailView.setText(spanned);
            epaArrowView.setVisibility(View.GONE);
        } else {
            // This branch leaves the row's enabled state and the arrow's visibility as they were.
            epaDetailView.setText(R.string.yifubao_pay_detail);
        }
    }

    private void bindPayViews() {
        epaLayout = ((RelativeLayout) findViewById(R.id.flight_paymode_relative_yfb));
        unionPayLayout = ((RelativeLayout) findViewById(R.id.flight_paymode_relative_union_pay));
        epaDetailView = ((TextView) findViewById(R.id.flight_yfb_textview_detail));
        quickPayDetailView = ((TextView) findViewById(R.id.flight_quickpay_detail));
        quickPayDetailView.setText(R.string.quick_pay_detail);
        epaArrowView = ((ImageView) findViewById(R.id.flight_yfb_image_arrow));
        priceView = ((TextView) findViewById(R.id.flight_price_tv_show));
        epaLayout.setOnClickListener(payClickListener);
        unionPayLayout.setOnClickListener(payClickListener);
        FlightSelectPayModeTrackListener onSureListener2yfb = new FlightSelectPayModeTrackListener(this);
        FlightSelectPayModeOrderListListener onSureListener2up = new FlightSelectPayModeOrderListListener(this);
        // Both dialogs are created once here, each with only a confirm listener; neither is shown
        // by this method.
        yfbCheckDialog = DialogHelper.createCustomDialog(this, onSureListener2yfb, null, null);
        unionPayCheckDialog = DialogHelper.createCustomDialog(this, onSureListener2up, null, null);
    }

    private void loadOrderInfo() {
        extras = getIntent().getExtras();
        ordersId = extras.getInt("ordersId");
        // The double extra "totleAmount" is kept in its string form, and an absent key yields 0.0.
        // For example, 1234.5 becomes "1234.5", which is parsed back to float wherever it is
        // needed.
        totalAmount = String.valueOf(extras.getDouble("totleAmount"));
        // Groups thousands and always keeps two decimals, so "1234.5" is shown as ￥1,234.50.
        DecimalFormat formater = new DecimalFormat("###,###,##0.00");
        priceView.setText("￥" + formater.format(Float.parseFloat(totalAmount)));
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only results that carry a non-empty "pay_result" extra are handled; requestCode and
        // resultCode are not checked. Matching ignores case, and success, fail and cancel each
        // only show a toast.
        if (data != null && data.getExtras().containsKey("pay_result") && !TextUtils.isEmpty(data.getExtras().getString("pay_result"))) {
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                showToast(" 支付成功！ ");
            } else if (result.equalsIgnoreCase("fail")) {
                showToast(" 支付失败！ ");
            } else if (result.equalsIgnoreCase("cancel")) {
                showToast("你已取消了本次订单的支付！ ");
            } else {
                isPayInProgress = false;
                showToast(" 支付失败！ ");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_select_paymode);
        setTitleText("订单支付");
        bindPayViews();
        loadOrderInfo();
        refreshPayModeState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is intercepted, so a held key does not stack dialogs.
        // Returning true consumes the event, which keeps the activity open until the user
        // confirms.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            FlightSelectPayModeBackListener exitOnSureListener = new FlightSelectPayModeBackListener(this);
            FlightSelectPayModeNoopListener exitOnNoListener = new FlightSelectPayModeNoopListener(this);
            // A fresh dialog is created on every press and replaces the previous reference in
            // exitDialog.
            exitDialog = DialogHelper.createCustomDialog(this, exitOnSureListener, exitOnNoListener, null);
            DialogHelper.showDialogWithButtons(this, exitDialog, getResources().getString(
                    R.string.app_name), "确定返回后将进入机票订单页面,您可查看订单信息并继续支付",
                    "确定", "取消");
            return true;
        } else {
            return false;
        }
    }

}
