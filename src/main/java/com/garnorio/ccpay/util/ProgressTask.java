package com.garnorio.ccpay.util;

import com.garnorio.ccpay.R;

/**
 * Every interval, tells the player how long is left today.
 */
class ProgressTask implements Runnable {
    final CountdownTask owner;

    ProgressTask(CountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The time left is maxCount minus the owner's count: with 60 and 45 the player is told 15.
        ToastUtil.showShortToast(owner.owner.mContext, owner.owner.mContext.getString(R.string.lion_toast_time_limit_progress, owner.maxCount - owner.owner.count));
    }
}
