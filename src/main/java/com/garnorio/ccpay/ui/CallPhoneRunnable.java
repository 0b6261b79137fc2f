package com.garnorio.ccpay.ui;

import android.content.Intent;
import android.net.Uri;

/**
 * The page's "call": opens the dialer with the number.
 */
class CallPhoneRunnable implements Runnable {
    final PayJsInterface jsInterface;
    final String phoneNumber;

    CallPhoneRunnable(PayJsInterface jsInterface, String phoneNumber) {
        this.jsInterface = jsInterface;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void run() {
        // ACTION_DIAL only fills in the dialer. The user still places the call, so no call
        // permission is needed.
        jsInterface.page.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
