package com.garnorio.ccpay.app;

import android.app.Activity;
import android.os.Bundle;

import com.garnorio.ccpay.qqpay.QQPayManager;

/**
 * Started by the QQ app through the pay's callback scheme ("qqPay" and the app id): hands QQ's
 * answer to QQPayManager and closes.
 */
public class QQPayCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set. The activity relays QQ's answer and finishes at once.
        QQPayManager.getInstance().handleIntent(this, getIntent());
        finish();
    }
}
