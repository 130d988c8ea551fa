// Stand-in for the UnionPay payment plugin's UPPayAssistEx (the real jar is on no public registry).
// Both entry points open the stand-in PayActivity for result; it answers "fail" (unpaid) unless a
// test has called setStandInPaid(true). No money moves and no outside address is contacted.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    /** Request code the pay screen's result comes back with. */
    public static final int REQUEST_CODE = 10;

    private static boolean standInPaid;

    /** For tests only: makes the stand-in pay screen answer "success" (paid) or "fail" (unpaid). */
    public static void setStandInPaid(boolean paid) {
        standInPaid = paid;
    }

    public static boolean isStandInPaid() {
        return standInPaid;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        startPayByJAR((Activity) context, PayActivity.class, spId, sysProvider, orderInfo, mode);
        return PLUGIN_VALID;
    }

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("SpId", spId);
        intent.putExtra("SysProvide", sysProvider);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
