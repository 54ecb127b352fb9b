// Stand-in for Alipay's PayTask. No payment is made on this machine: pay() answers at once with the
// result string of a payment the user cancelled:
//   resultStatus={6001};memo={用户取消};result={}
// TEST HOOK (off by default; only a test may set it, never app or start code):
//   PayTask.setPaidForTest(true) makes pay() answer paid:
//   resultStatus={9000};memo={处理成功};result={<orderInfo>&success="true"}
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paidForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: whether pay() answers paid (false by default). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={处理成功};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
