/*
 * Runs one Alipay payment with PayTask on the current thread and parses the returned string with
 * PayResult. It then turns the result status into a numeric code and reports it through the
 * PayResultNotifier singleton.
 */
package com.garnorio.ccpay.qqpay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.utils.PayResult;
import com.garnorio.ccpay.callback2.PayResultNotifier;

class AlipayPayRunnable implements Runnable {
    final AlipayLauncher owner;
    final Activity activity;
    final String payInfo;

    AlipayPayRunnable(AlipayLauncher owner, Activity activity, String payInfo) {
        this.owner = owner;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo, true);
        PayResult payResult = new PayResult(result);
        int payResultCode;
        String resultStatus = payResult.getResultStatus();
        // 将支付宝的结果状态码转换为SDK的支付结果码
        if (TextUtils.equals(resultStatus, "9000")) {
            payResultCode = 200;
        } else {
            // The mapping is: "9000" gives 200, "4000" gives 201 and "6001" gives 203. Both "8000"
            // and any other status, including null, give 202.
            if (TextUtils.equals(resultStatus, "8000")) {
                payResultCode = 202;
            } else if (TextUtils.equals(resultStatus, "4000")) {
                payResultCode = 201;
            } else if (TextUtils.equals(resultStatus, "6001")) {
                payResultCode = 203;
            } else {
                payResultCode = 202;
            }
        }
        PayResultNotifier.getInstance().onPayResult(payResultCode);
    }
}
