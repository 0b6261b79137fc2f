package com.garnorio.ccpay.util;

import com.garnorio.ccpay.R;

/**
 * At the limit, tells the player and ends the session through the logout listener.
 */
class FinishTask implements Runnable {
    final CountdownTask owner;

    FinishTask(CountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The toast shows even without a logout listener; only ending the session needs one.
        ToastUtil.showLongToast(owner.owner.mContext, owner.owner.mContext.getString(R.string.lion_toast_time_limit_reached));
        if (owner.listener != null) {
            owner.listener.onLoginOut();
        }
    }
}
