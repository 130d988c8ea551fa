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

    /**
     * Validates the form in a fixed order and shows a toast for the first failure only. Parameters
     * are built and the order submitted only when every check passes.
     */
    public void onClick(View v) {
        controller.contactName = controller.formViews.contactNameEdit.getText().toString();
        controller.contactPhone = controller.formViews.contactPhoneEdit.getText().toString();
        // Mobile number pattern: 11 digits, 13x, 15x, 147 or 18 followed by 0,1,2,6,7,8,9.
        // matches() needs the whole string, e.g. "13812345678" passes.
        String regex = "(1(([35][0-9])|(47)|[8][0126789]))\\d{8}$";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(controller.contactPhone);
        // A passenger must be chosen before any contact field is checked.
        if (controller.orderForm.passengerCount == 0) {
            controller.orderForm.showToast("请选择登机人!");
            return;
        }
        // Contact name must be 2 to 6 characters long, all CJK as decided by TravelUtils.isAllCjk.
        if ((controller.contactName == null) || (!TravelUtils.isAllCjk(controller.contactName))
                || (controller.contactName.length() < 2) || (controller.contactName.length() > 6)) {
            controller.orderForm.showToast("请输入正确的预定人姓名!");
            return;
        }
        // These checks apply only when departDate equals returnDate. Year, month and day are read
        // at fixed positions 0-4, 5-7 and 8-10, so both strings need a yyyy-MM-dd layout or
        // substring/valueOf throws.
        if ((controller.departDate.equals(controller.returnDate))
                && (Integer.valueOf(controller.returnDateTime.substring(0, 4)).intValue() > Integer
                .valueOf(controller.returnDate.substring(0, 4)).intValue())) {
            controller.orderForm.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        if ((controller.departDate.equals(controller.returnDate))
                && (controller.returnDateTime.substring(0, 4).equals(controller.returnDate.substring(0, 4)))
                && (Integer.valueOf(controller.returnDateTime.substring(5, 7)).intValue() > Integer
                .valueOf(controller.returnDate.substring(5, 7)).intValue())) {
            controller.orderForm.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        if ((controller.departDate.equals(controller.returnDate))
                && (controller.returnDateTime.substring(0, 4).equals(controller.returnDate.substring(0, 4)))
                && (controller.returnDateTime.substring(5, 7).equals(controller.returnDate.substring(5, 7)))
                && (Integer.valueOf(controller.returnDateTime.substring(8, 10)).intValue() > Integer
                .valueOf(controller.returnDate.substring(8, 10)).intValue())) {
            controller.orderForm.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        // Times are compared hour (0-2) first, then minute (3-5) when hours are equal, e.g.
        // "08:30" against "07:45": 8 > 7 rejects. Equal times pass.
        if ((controller.departDate.equals(controller.returnDate))
                && (Integer.valueOf(controller.goFlightTime.substring(0, 2)).intValue() > Integer
                .valueOf(controller.returnFlightTime.substring(0, 2)).intValue())) {
            controller.orderForm.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        if ((controller.departDate.equals(controller.returnDate))
                && (controller.goFlightTime.substring(0, 2)
                        .equals(controller.returnFlightTime.substring(0, 2)))
                && (Integer.valueOf(controller.goFlightTime.substring(3, 5)).intValue() > Integer
                .valueOf(controller.returnFlightTime.substring(3, 5)).intValue())) {
            controller.orderForm.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        // Also rejects a return departure earlier than the outbound arrival, using the same
        // hour-then-minute comparison.
        if ((controller.departDate.equals(controller.returnDate))
                && (Integer.valueOf(controller.goArriveTime.substring(0, 2)).intValue() > Integer
                .valueOf(controller.returnFlightTime.substring(0, 2)).intValue())) {
            controller.orderForm.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        if ((controller.departDate.equals(controller.returnDate))
                && (controller.goArriveTime.substring(0, 2)
                        .equals(controller.returnFlightTime.substring(0, 2)))
                && (Integer.valueOf(controller.goArriveTime.substring(3, 5)).intValue() > Integer
                .valueOf(controller.returnFlightTime.substring(3, 5)).intValue())) {
            controller.orderForm.showToast("您返程的时间不能小于去程的时间，请重新选择您的返程航班！");
            return;
        }
        // An empty phone also fails matches() and so gets the invalid-number toast.
        if ((controller.contactPhone != null) && (!mat.matches())) {
            controller.orderForm.showToast("请输入正确的预定人电话!");
            return;
        } else if ((controller.contactPhone == null) || ("".equals(controller.contactPhone))) {
            controller.orderForm.showToast("请输入预定人电话!");
            return;
        } else if ((controller.deliveryType == 3)
                && (("".equals(controller.formViews.addressNameEdit.getText()
                        .toString())) || (controller.formViews.addressNameEdit
                        .getText().toString() == null))) {
            // Delivery type 3 (mailed itinerary) needs recipient name, phone and address, checked
            // in that order.
            controller.orderForm.showToast("请输入配送人姓名!");
            return;
        } else if ((controller.deliveryType == 3)
                && ("".equals(controller.formViews.addressMobileEdit
                        .getText().toString())
                        || controller.formViews.addressMobileEdit
                                .getText()
                                .toString() == null)) {
            controller.orderForm.showToast("请输入配送人电话!");
            return;
        } else if ((controller.deliveryType == 3)
                && ("".equals(controller.formViews.addressDetailEdit
                        .getText().toString())
                        || controller.formViews.addressDetailEdit
                        .getText().toString() == null)) {
            controller.orderForm.showToast("请输入配送人地址!");
            return;
        } else {
            // Contact values are taken again from the edit texts, the same text that was validated
            // above.
            controller.submitParams.put("contactName", controller.formViews.contactNameEdit.getText()
                    .toString());
            controller.submitParams.put("contactMobile", controller.formViews.contactPhoneEdit
                    .getText().toString());
            if (controller.deliveryType == 3) {
                controller.submitParams.put("addressType", "3");
                controller.submitParams.put("position", "3");
                controller.submitParams.put("addressName", controller.formViews.addressNameEdit
                        .getText().toString());

                // Region codes come from the order form only when sourceFrom is "1".
                if (controller.orderForm.sourceFrom.equals("1")) {
                    controller.submitParams.put("proCode", controller.orderForm.province);
                    controller.submitParams.put("cityId", controller.orderForm.cityCode);
                    controller.submitParams.put("districtId", controller.orderForm.district);
                    controller.submitParams.put("Town", controller.orderForm.town);
                } else {
                    controller.submitParams.put("proCode",
                            SuningBusinessTravelApplication.getInstance().uid);
                    controller.submitParams.put("cityId",
                            SuningBusinessTravelApplication.getInstance().mobile);
                    controller.submitParams.put("districtId",
                            SuningBusinessTravelApplication.getInstance().email);
                    controller.submitParams.put("Town",
                            SuningBusinessTravelApplication.getInstance().nickname);
                }
                controller.submitParams.put("address", controller.formViews.addressDetailEdit.getText()
                        .toString()); // 详细地址
                controller.submitParams.put("zipCode", "210000");
                controller.submitParams.put("addressMoblie", controller.formViews.addressMobileEdit
                        .getText().toString());
                controller.submitParams.put("addressPhone", "");
            }
            // Re-reads the radios so insuranceChoice matches the current check state even if the
            // change listener did not fire.
            if (controller.insuranceRadio1.isChecked()) {
                controller.insuranceChoice = "1";
            } else if (controller.insuranceRadio2.isChecked()) {
                controller.insuranceChoice = "2";
            }
            // Insurance keys are added only when a product is selected in the insurance spinner;
            // insuranceNum is the copy count "1" or "2".
            if (controller.insuranceSelected.equals("1")) {
                controller.submitParams.put("isSelectInsurance", "1");
                controller.submitParams.put("insuranceTypeNum", "1");
                controller.submitParams.put("insuranceId", controller.insuranceId);
                controller.submitParams.put("insuranceNum", controller.insuranceChoice);
            }
            // Parameters are handed to the presenter before confirmSubmit is called.
            controller.orderForm.addressPresenter.submitOrder(controller.submitParams);
            controller.orderForm.addressPresenter.confirmSubmit();
            controller.orderForm.showProgressDialog("正在加载中...");
        }
    }
}
