package com.garnorio.ccpay.ui;

import android.content.Intent;
import android.net.Uri;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * The page's "contact QQ": opens the QQ group in the QQ app, or tells that QQ is missing.
 */
class ContactQqRunnable implements Runnable {
    static final String QQ_GROUP_URI = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

    final PayJsInterface jsInterface;
    final String qqGroupKey;

    ContactQqRunnable(PayJsInterface jsInterface, String qqGroupKey) {
        this.jsInterface = jsInterface;
        this.qqGroupKey = qqGroupKey;
    }

    @Override
    public void run() {
        // The key is appended to an already encoded query, so it must itself be fit for a URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_GROUP_URI + qqGroupKey));
        // Without an app for this scheme, startActivity throws and the toast says QQ is missing.
        try {
            jsInterface.page.activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShortToast(jsInterface.page.activity, jsInterface.page.getString(R.string.lion_toast_qq_not_installed));
        }
    }
}
