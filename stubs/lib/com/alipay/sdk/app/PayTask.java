/*
 * Stand-in for Alipay's pay task (billing can't be had here): pay answers the player cancelling
 * (resultStatus 6001), unpaid, unless a test's own call has set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The answer pay gives; only a test sets another. */
    public static String answer = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        System.out.println("alipay: pay " + orderInfo + " -> " + answer);
        return answer;
    }
}
