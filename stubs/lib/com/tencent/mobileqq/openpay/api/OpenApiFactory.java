/*
 * Stand-in for the QQ wallet (billing can't be had here): the device has no QQ that supports pay
 * unless a test says so; a pay sent to QQ is kept, and the answer QQ sends back to the app (an
 * intent with "retCode", as handleIntent reads it) is unpaid (-1) unless a test's own call sets it.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    /** Whether the device's QQ supports pay; only a test sets it. */
    public static boolean qqSupportsPay = false;
    /** The last pay sent to QQ. */
    public static PayApi lastPay;

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQSupportApi(String api) {
                return qqSupportsPay && "pay".equals(api);
            }

            @Override
            public boolean execApi(BaseApi api) {
                if (!qqSupportsPay || !(api instanceof PayApi)) {
                    return false;
                }
                lastPay = (PayApi) api;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || !intent.hasExtra("retCode")) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.retCode = intent.getIntExtra("retCode", -1);
                response.retMsg = intent.getStringExtra("retMsg");
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
