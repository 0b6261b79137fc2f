package com.garnorio.ccpay.util;

import com.garnorio.ccpay.R;

/**
 * Five seconds before the limit, warns the player that the session is about to end.
 */
class WarningTask implements Runnable {
    final CountdownTask owner;

    WarningTask(CountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The time left is maxCount minus the count at the moment this runs.
        ToastUtil.showLongToast(owner.owner.mContext, owner.owner.mContext.getString(R.string.lion_toast_time_limit_warning, owner.maxCount - owner.owner.count));
    }
}
