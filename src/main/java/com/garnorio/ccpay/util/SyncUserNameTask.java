package com.garnorio.ccpay.util;

import android.content.Context;

import com.garnorio.ccpay.sdk.SDK;

/**
 * Keeps the last account logged in as the SDK's user name (AccountStorage.getUserName).
 */
class SyncUserNameTask implements Runnable {

    final AccountStorage storage;
    final String userName;

    SyncUserNameTask(AccountStorage storage, String userName) {
        this.storage = storage;
        this.userName = userName;
    }

    @Override
    public void run() {
        Context context = SDK.getInstance().getApplication();
        // Before the SDK holds its application, nothing is stored.
        if (context != null) {
            // commit writes to disk before returning, so it blocks whichever thread runs this.
            context.getSharedPreferences("username", Context.MODE_PRIVATE).edit().putString("username", userName).commit();
        }
    }
}
