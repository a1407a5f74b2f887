// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which can't be had here.
// No payment service runs, so pay() answers "not paid" (resultStatus 6001) unless a test sets
// another answer with setAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={未支付};result={}";

    private static String answer = UNPAID;

    /**
     * Sets the raw string every later pay() returns; null restores the unpaid answer.
     */
    public static void setAnswer(String raw) {
        answer = raw == null ? UNPAID : raw;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Returns the set answer at once; no Alipay payment runs.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
