/*
 * Keeps the order quantity field valid and the total price up to date. Before each edit it saves
 * the current text in memberCode. After the edit it replaces a leading zero with 1, rolls back any
 * value above maxNum, or sets price to singlePrice times the quantity and shows it in amountView.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.text.Editable;
import android.text.TextWatcher;

import com.mivaro.mobile.travel.utils.TravelUtils;

class QuantityWatcher implements TextWatcher {
    final GroupOrderFillActivity activity;

    QuantityWatcher(GroupOrderFillActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // memberCode holds the last accepted value, which is restored when a new value exceeds
        // maxNum.
        activity.memberCode = activity.numberEdit.getText().toString()
                .trim();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String number = activity.numberEdit.getText().toString().trim();
        // Any leading zero, as in "0" or "05", is replaced by "1". setText fires this watcher
        // again, which then computes the price for a quantity of 1.
        if (number.startsWith("0")) {
            activity.numberEdit.setText("1");
        } else if (number != null && !number.equals("")) {
            // For example, with maxNum 5 and "12" typed, the field goes back to the saved text,
            // the cursor moves to its end and a limit toast appears. Integer.valueOf throws
            // NumberFormatException for text that is not an int.
            if (Integer.valueOf(number).intValue() > activity.maxNum) {
                String previous = activity.memberCode;
                activity.numberEdit
                        .setText(previous);
                activity.numberEdit
                        .setSelection(previous.length());
                activity.showToast("最多只能购买" + activity.maxNum + "件商品");
            } else {
                int numberInt = Integer.valueOf(number).intValue();
                // For example, singlePrice "99.5" and a quantity of 3 give price "298.5", which is
                // then shown with separators after a yuan sign.
                activity.price = String.valueOf(Double
                        .valueOf(activity.singlePrice).doubleValue()
                        * (double) numberInt);
                activity.amountView
                        .setText("￥"
                                + TravelUtils
                                .formatWithSeparator(activity.price));
            }
        } else {
            // An empty field shows a zero total but leaves price at its last computed value.
            activity.amountView.setText("￥" + 0);
        }
    }
}
