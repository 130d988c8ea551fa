/*
 * Confirm action of the group-order cancel dialog. It sends a GroupOrderActionRequest carrying the
 * list activity's handler, the application's user token, and the type and order id held by the
 * parent listener, then shows a fixed in-progress message.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.hotel.request.GroupOrderActionRequest;

//团购订单取消

class CancelGroupOrderSubmitListener implements View.OnClickListener {

    final CancelGroupOrderClickListener parent;

    CancelGroupOrderSubmitListener(CancelGroupOrderClickListener cancelgrouporderclicklistener) {
        parent = cancelgrouporderclicklistener;
    }

    @Override
    public void onClick(View view) {
        (new GroupOrderActionRequest(parent.adapter.activity.handler,
                SuningBusinessTravelApplication.getInstance().userToken,
                parent.tuanGouType, parent.orderId)).submit();
        parent.adapter.activity.showErrorMessage("\u6B63\u5728\u53D6\u6D88\u4E2D...");
    }
}
