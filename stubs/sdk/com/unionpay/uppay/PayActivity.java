// Stand-in for the UnionPay plugin's pay screen (com.unionpay.uppay.PayActivity).
// It shows nothing and takes no card: it returns at once with extra "pay_result" = "fail" (unpaid),
// or "success" only when a test has called UPPayAssistEx.setStandInPaid(true).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        String orderInfo = getIntent().getStringExtra("paydata");
        boolean paid = UPPayAssistEx.isStandInPaid() && orderInfo != null && orderInfo.length() > 0;
        result.putExtra("pay_result", paid ? "success" : "fail");
        setResult(RESULT_OK, result);
        finish();
    }
}
