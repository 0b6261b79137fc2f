/*
 * Wraps the QQ open payment API. payWithQQ fills a PayApi request from the given order fields and
 * sends it to mobile QQ, and isQQPaySupported checks whether the installed client supports pay.
 * handleIntent passes an incoming intent to a QQPayResultListener. Each method fetches the API
 * object from OpenApiFactory with the same fixed app id string.
 */
package com.garnorio.ccpay.qqpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.ToastUtil;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class QQPayManager {
    private static QQPayManager instance;

    /**
     * Creates the single instance lazily, under the class lock.
     */
    public static QQPayManager getInstance() {
        synchronized (QQPayManager.class) {
            if (instance == null) {
                instance = new QQPayManager();
            }
        }
        return instance;
    }

    private QQPayManager() {
    }

    public void handleIntent(Context context, Intent data) {
        String appid = "YOUR_QQ_APP_ID";
        IOpenApi api = OpenApiFactory.getInstance(context, appid);

        api.handleIntent(data, new QQPayResultListener(this));
    }

    public boolean payWithQQ(Activity context, String appId, String serialNumber, String pubAcc,
                             String pubAccHint, String nonce, long timeStamp, String tokenId, String bargainorId,
                             String sig, String sigType) {

        IOpenApi api = null;
        PayApi payApi = new PayApi();
        payApi.appId = appId;
        // The scheme is built as "qqPay" followed by the app_id meta-data value that DeviceInfo
        // reads.
        payApi.callbackScheme = "qqPay" + DeviceInfo.getMetaData(context, "app_id");
        payApi.tokenId = tokenId;
        payApi.serialNumber = serialNumber;
        payApi.pubAcc = pubAcc;
        payApi.pubAccHint = pubAccHint;
        payApi.nonce = nonce;
        payApi.timeStamp = timeStamp;
        payApi.bargainorId = bargainorId;
        payApi.sig = sig;
        payApi.sigType = sigType;

        // When checkParams rejects the request, nothing is sent and false is returned; otherwise
        // the method returns whatever execApi returns.
        if (payApi.checkParams()) {
            api = OpenApiFactory.getInstance(context, "YOUR_QQ_APP_ID");
            return api.execApi(payApi);

        }
        return false;
    }

    /**
     * Returns true when the client reports support for "pay"; otherwise it shows a short toast
     * asking for a newer client and returns false.
     */
    public boolean isQQPaySupported(Context context) {
        if (OpenApiFactory.getInstance(context, "YOUR_QQ_APP_ID").isMobileQQSupportApi("pay")) {
            return true;
        } else {
            ToastUtil.showShortToast(context, "当前手Q不支持 QQ钱包支付，请下载最版本手Q");
            return false;
        }
    }
}
