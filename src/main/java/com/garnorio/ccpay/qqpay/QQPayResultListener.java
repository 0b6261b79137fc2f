package com.garnorio.ccpay.qqpay;

import com.garnorio.ccpay.callback2.PayResultNotifier;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * QQ wallet's answer as the SDK's pay result: 200 paid, 201 failed.
 */
class QQPayResultListener implements IOpenApiListener {
    final QQPayManager manager;

    QQPayResultListener(QQPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        // Only a PayResponse is reported. Any other response from QQ wallet passes without
        // notifying PayResultNotifier.
        if (response instanceof PayResponse) {
            PayResultNotifier.getInstance().onPayResult(response.isSuccess() ? 200 : 201);
        }
    }
}
