/*
 * Validates the order form and, if every check passes, fills the shared requestParams map and
 * hands it to the presenter to submit. Checks run in a fixed order, and the first failure shows a
 * toast and returns. The order is passenger count, contact name, same-day round-trip timing,
 * contact phone, then the mailing fields when deliveryType is 3. An accepted form adds contact,
 * optional mailing-address and optional insurance entries to requestParams, then shows a loading
 * message.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SubmitOrderClickListener implements View.OnClickListener {
    final OrderFillDetailComponent controller;

    SubmitOrderClickListener(OrderFillDetailComponent component) {
        controller = component;
    }

    public void onClick(View v) {
        controller.contactName = controller.customerAddressSection.customerNameEdit.getText().toString();
        controller.contactPhone = controller.customerAddressSection.customerPhoneEdit.getText().toString();
        // matches() requires the whole string, so a valid number is 11 digits: a 1, one of the
        // listed two-digit prefixes, then 8 digits. For example "13812345678" passes as 1, 38,
        // 12345678, while "12812345678" fails.
        String regex = "(1(([35][0-9])|(47)|[8][0126789]))\\d{8}$";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(controller.contactPhone);
        // Passenger count is checked before any typed field.
        if (controller.activity.passengerCount == 0) {
            controller.activity.showToast("请选择登机人!");
            return;
        }
        // The name must be 2 to 6 characters long and pass TravelUtils.isAllCjk, so a 7-character
        // name is rejected.
        if ((controller.contactName == null) || (!TravelUtils.isAllCjk(controller.contactName))
                || (controller.contactName.length() < 2) || (controller.contactName.length() > 6)) {
            controller.activity.showToast("请输入正确的预定人姓名!");
            return;
        }
        // The next seven checks apply only when departDate equals returnDate. They compare the
        // outbound arrival date with the return date, then the times. Dates are read with year,
        // month and day at substring(0,4), (5,7) and (8,10), and times with hour and minute at
        // (0,2) and (3,5). Shorter or non-numeric strings throw.
        if ((controller.departDate.equals(controller.returnDate))
                && (Integer.valueOf(controller.arrivalDate.substring(0, 4)).intValue() > Integer
                .valueOf(controller.returnDate.substring(0, 4)).intValue())) {
            controller.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        // Month is compared only when the years match, and the day check below only when the month
        // also matches. So with the same year and month, an arrival day of 12 against a return day
        // of 10 is rejected.
        if ((controller.departDate.equals(controller.returnDate))
                && (controller.arrivalDate.substring(0, 4).equals(controller.returnDate.substring(0, 4)))
                && (Integer.valueOf(controller.arrivalDate.substring(5, 7)).intValue() > Integer
                .valueOf(controller.returnDate.substring(5, 7)).intValue())) {
            controller.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        if ((controller.departDate.equals(controller.returnDate))
                && (controller.arrivalDate.substring(0, 4).equals(controller.returnDate.substring(0, 4)))
                && (controller.arrivalDate.substring(5, 7).equals(controller.returnDate.substring(5, 7)))
                && (Integer.valueOf(controller.arrivalDate.substring(8, 10)).intValue() > Integer
                .valueOf(controller.returnDate.substring(8, 10)).intValue())) {
            controller.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        // Outbound startTime is compared with the return departure, hour first, then minute when
        // the hours are equal. For example "14:30" against "14:10" is rejected at the minute step.
        if ((controller.departDate.equals(controller.returnDate))
                && (Integer.valueOf(controller.startTime.substring(0, 2)).intValue() > Integer
                .valueOf(controller.returnStartTime.substring(0, 2)).intValue())) {
            controller.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        if ((controller.departDate.equals(controller.returnDate))
                && (controller.startTime.substring(0, 2)
                        .equals(controller.returnStartTime.substring(0, 2)))
                && (Integer.valueOf(controller.startTime.substring(3, 5)).intValue() > Integer
                .valueOf(controller.returnStartTime.substring(3, 5)).intValue())) {
            controller.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        // The same hour-then-minute comparison, using the outbound arriveTime against the return
        // departure time.
        if ((controller.departDate.equals(controller.returnDate))
                && (Integer.valueOf(controller.arriveTime.substring(0, 2)).intValue() > Integer
                .valueOf(controller.returnStartTime.substring(0, 2)).intValue())) {
            controller.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        if ((controller.departDate.equals(controller.returnDate))
                && (controller.arriveTime.substring(0, 2)
                        .equals(controller.returnStartTime.substring(0, 2)))
                && (Integer.valueOf(controller.arriveTime.substring(3, 5)).intValue() > Integer
                .valueOf(controller.returnStartTime.substring(3, 5)).intValue())) {
            controller.activity.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        // Phone format is tested with the matcher built at the top. The following branches require
        // the mailing name, postalCodeView and address fields, but only for deliveryType 3, the
        // value ReimburseSpinnerListener sets for mailed itineraries.
        if ((controller.contactPhone != null) && (!mat.matches())) {
            controller.activity.showToast("请输入正确的预定人电话!");
            return;
        } else if ((controller.contactPhone == null) || ("".equals(controller.contactPhone))) {
            controller.activity.showToast("请输入预定人电话!");
            return;
        } else if ((controller.deliveryType == 3)
                && (("".equals(controller.customerAddressSection.sendCustomerView.getText()
                        .toString())) || (controller.customerAddressSection.sendCustomerView
                        .getText().toString() == null))) {
            controller.activity.showToast("请输入配送人姓名!");
            return;
        } else if ((controller.deliveryType == 3)
                && ("".equals(controller.customerAddressSection.postalCodeView
                        .getText().toString())
                        || controller.customerAddressSection.postalCodeView
                                .getText()
                                .toString() == null)) {
            controller.activity.showToast("请输入配送人电话!");
            return;
        } else if ((controller.deliveryType == 3)
                && ("".equals(controller.customerAddressSection.sendAddressView
                        .getText().toString())
                        || controller.customerAddressSection.sendAddressView
                        .getText().toString() == null)) {
            controller.activity.showToast("请输入配送人地址!");
            return;
        } else {
            // Contact values are read again from the edit fields rather than from contactName and
            // contactPhone.
            controller.requestParams.put("contactName", controller.customerAddressSection.customerNameEdit.getText()
                    .toString());
            controller.requestParams.put("contactMobile", controller.customerAddressSection.customerPhoneEdit
                    .getText().toString());
            if (controller.deliveryType == 3) {
                controller.requestParams.put("addressType", "3");
                controller.requestParams.put("position", "3");
                controller.requestParams.put("addressName", controller.customerAddressSection.sendCustomerView
                        .getText().toString());

                // sourceFrom "1" takes province, city, district and town from the activity. Any
                // other value fills the same four keys from fields of the application instance.
                if (controller.activity.sourceFrom.equals("1")) {
                    controller.requestParams.put("proCode", controller.activity.province);
                    controller.requestParams.put("cityId", controller.activity.cityCode);
                    controller.requestParams.put("districtId", controller.activity.district);
                    controller.requestParams.put("Town", controller.activity.town);
                } else {
                    controller.requestParams.put("proCode",
                            SuningBusinessTravelApplication.getInstance().uid);
                    controller.requestParams.put("cityId",
                            SuningBusinessTravelApplication.getInstance().mobile);
                    controller.requestParams.put("districtId",
                            SuningBusinessTravelApplication.getInstance().email);
                    controller.requestParams.put("Town",
                            SuningBusinessTravelApplication.getInstance().nickname);
                }
                controller.requestParams.put("address", controller.customerAddressSection.sendAddressView.getText()
                        .toString()); // 详细地址
                // zipCode is a fixed value, and addressPhone is always sent empty.
                controller.requestParams.put("zipCode", "210000");
                controller.requestParams.put("addressMoblie", controller.customerAddressSection.postalCodeView
                        .getText().toString());
                controller.requestParams.put("addressPhone", "");
            }
            // Re-reads the radio buttons so insuranceChoice matches them at submit time; with
            // neither checked, the earlier value stays.
            if (controller.insuranceRadioOne.isChecked()) {
                controller.insuranceChoice = "1";
            } else if (controller.insuranceRadioTwo.isChecked()) {
                controller.insuranceChoice = "2";
            }
            // Insurance keys are sent only after the spinner has set insuranceSelected to "1".
            // insuranceNum carries the radio choice, "1" or "2".
            if (controller.insuranceSelected.equals("1")) {
                controller.requestParams.put("isSelectInsurance", "1");
                controller.requestParams.put("insuranceTypeNum", "1");
                controller.requestParams.put("insuranceId", controller.insuranceId);
                controller.requestParams.put("insuranceNum", controller.insuranceChoice);
            }
            // Parameters are handed to the presenter before submitOrder is called.
            controller.activity.addressPresenter.setParams(controller.requestParams);
            controller.activity.addressPresenter.submitOrder();
            // The loading message is shown after submitOrder returns, through the activity's
            // showErrorMessage.
            controller.activity.showErrorMessage("正在加载中...");
        }
    }
}
