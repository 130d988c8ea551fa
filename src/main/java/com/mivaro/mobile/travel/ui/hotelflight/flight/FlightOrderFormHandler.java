/*
 * Maps result codes posted to the order form's handler onto UI reactions in
 * FlightOrderFormActivity. Most cases first dismiss the activity's progress dialog, then show a
 * toast, move to payment with totalPrice, leave for the track page or the order list, or open a
 * two-button DialogHelper dialog with one of the activity's presenters as its listener. Codes 12
 * and 560 only refresh parts of the form and leave the dialog as it is. The price-change cases
 * read contactNameValue as the new price and contactPhoneValue as the coupon rebate.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.DialogHelper;

class FlightOrderFormHandler extends Handler {

    final FlightOrderFormActivity activity;

    FlightOrderFormHandler(FlightOrderFormActivity activity) {
        // super() binds to the creating thread's Looper, so this handler must be constructed on
        // the UI thread.
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:

                // The dialog is dismissed before finish so it is closed while its activity still
                // exists.
                activity.dismissErrorDialog();
                activity.finish();

                break;
            // take the address number from the form views
            case 0:

                activity.dismissErrorDialog();


                // Copies the code chosen in formViews into addressNo; nothing is shown to the
                // user.
                activity.addressNo = activity.formViews.selectedAddressCode;

                break;

            // order submit failed, msg.obj may carry the reason
            case 111:

                activity.dismissErrorDialog();
                // msg.obj may be null. Missing or empty text falls
                // back to a generic failure toast.
                String returnOrderFailedFailedMsg = msg.obj != null ? msg.obj.toString() : null;

                if (returnOrderFailedFailedMsg != null && !"".equals(returnOrderFailedFailedMsg)) {

                    activity.showToast(returnOrderFailedFailedMsg);
                } else {

                    activity.showToast("订单提交失败，请稍后再试！");
                }


                break;
            // Codes 11 and 113 both go to payment with the full totalPrice.
            case 11:

                activity.dismissErrorDialog();
                activity.navigateToPay(activity.totalPrice);
                break;
            case 1:

                activity.dismissErrorDialog();
                activity.showToast(" error!");
                break;
            case 4:

                activity.dismissErrorDialog();
                activity.showToast(" 处理地址失败!");
                break;

            case 5:
                activity.dismissErrorDialog();
                activity.showToast(" 新建地址失败!");

                break;

            case 10:

                activity.dismissErrorDialog();

                // Hides the address block, relabels the customer info view as adding a delivery
                // address, and sets addressChanged for later reads.
                activity.formViews.customerAddressLayout.setVisibility(View.GONE);
                activity.formViews.customerInfoView.setText("新增配送地址");
                activity.addressChanged = true;
                break;

            case 21:
                activity.dismissErrorDialog();
                activity.showToast("该订单中有顾客已经选择了此航班，请确定，如需付款，请到订单中心，选择付款!");
                break;

            case 22:
                activity.dismissErrorDialog();
                activity.showToast("此价格机票已经售完，请您重新选择!");
                break;

            case 23:
                activity.dismissErrorDialog();
                activity.showToast("无此航班，请您重新选择!");
                break;

            case 24:
                activity.dismissErrorDialog();
                activity.showToast("网络连接异常！");
                break;

            case 25:
                activity.dismissErrorDialog();
                activity.showToast("价格发生变化，请重新下单！");
                break;

            case 113:

                activity.dismissErrorDialog();


                activity.navigateToPay(activity.totalPrice);
                break;

            case 12:


                // Refreshes the amount text from totalPrice without touching the dialog, e.g.
                // 1090.0 shows "￥1090.0".
                activity.orderFillDetail.orderAmount.setText("\uFFE5" + String.valueOf(activity.totalPrice));
                break;
            case 560:


                activity.orderFillDetail.bindInsuranceSpinner();
                break;
            case 112:

                activity.dismissErrorDialog();
                // Asks whether to pay the order without insurance after the insurance order
                // failed; passengerPresenter is the listener handed to the dialog.
                DialogHelper.showDialogWithButtons(
                        activity,
                        activity.passengerPresenter,
                        activity.getResources().getString(R.string.app_name),
                        "非常抱歉,保险下单失败,是否选择支付无保险的订单!", "确定", "取消");
                break;

            case 114:


                activity.dismissErrorDialog();

                // Only an empty contactPhoneValue drops the rebate clause: a new price of 980 and
                // a rebate of 30 give "...价格已经变为980 , 返券为30 , ...", while "" gives the shorter
                // text. Both messages also say insurance failed and offer the order without
                // insurance, with contactPresenter as listener.
                if (!"".equals(activity.contactPhoneValue)) {

                    DialogHelper.showDialogWithButtons(
                            activity,
                            activity.contactPresenter,
                            activity.getResources().getString(R.string.app_name),
                            "非常抱歉,该订单价格已经变为" + activity.contactNameValue
                                    + " , 返券为" + activity.contactPhoneValue
                                    + " , 并且保险下单失败,"
                                    + "是否选择支付无保险的订单!", "确定", "取消");
                } else {

                    DialogHelper.showDialogWithButtons(
                            activity,
                            activity.contactPresenter,
                            activity.getResources().getString(R.string.app_name),
                            "非常抱歉,该订单价格已经变为" + activity.contactNameValue
                                    + " , 并且保险下单失败,"
                                    + "是否选择支付无保险的订单!", "确定", "取消");
                }
                break;


            case 115:

                activity.dismissErrorDialog();

                // Same split as code 114 without the insurance part: the user is asked whether to
                // keep paying at the new price, with insurancePresenter as listener.
                if (!"".equals(activity.contactPhoneValue)) {


                    DialogHelper.showDialogWithButtons(
                            activity,
                            activity.insurancePresenter,
                            activity.getResources().getString(R.string.app_name),
                            "非常抱歉,该订单价格已经变为 " + activity.contactNameValue + " , 返券为 " + activity.contactPhoneValue + " , 是否选择继续支付!",
                            "确定", "取消");

                } else {


                    DialogHelper.showDialogWithButtons(
                            activity,
                            activity.insurancePresenter,
                            activity.getResources().getString(R.string.app_name),
                            "非常抱歉,该订单价格已经变为" + activity.contactNameValue + ",是否选择继续支付!",
                            "确定", "取消");
                }

                break;

            case 116:


                activity.dismissErrorDialog();
                activity.showToast("机票已经售罄，请您重新选购!");
                // Codes 116, 117 and 118 each end on openTrackPage after their toast.
                activity.openTrackPage();
                break;


            case 117:


                activity.dismissErrorDialog();
                activity.showToast("提交订单失败，请您重新选购!");
                activity.openTrackPage();
                break;
            case 118:


                activity.dismissErrorDialog();
                Toast.makeText(activity, "订单取消成功！", Toast.LENGTH_SHORT).show();
                activity.openTrackPage();
                break;
            case 119:


                activity.dismissErrorDialog();

                Toast.makeText(activity, "订单取消失败！", Toast.LENGTH_SHORT).show();
                // A failed cancel opens the order list through DeviceInfo.launchActivity; the form
                // itself is not finished here.
                DeviceInfo.launchActivity(activity, FlightOrderListActivity.class);
                break;

            case 120:

                activity.dismissErrorDialog();
                // couponPresenter listens to this dialog, which offers going to the order center
                // to pay or cancel.
                DialogHelper.showDialogWithButtons(
                        activity,
                        activity.couponPresenter,
                        activity.getResources().getString(R.string.app_name),
                        "该订单中有顾客已经选择了此航班,是否到订单中心,选择付款或取消订单!", "确定", "取消");


                break;

            case 121:

                activity.dismissErrorDialog();

                Toast.makeText(activity, "网络异常！", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

}
