/*
 * Timer task that adds one to a daily counter held by DailyLoginLimiter on each run and posts UI
 * work to the owner's main-thread handler. It posts a warning when five counts remain, a progress
 * update every interval counts, and a finish task once maxCount is reached, after which it cancels
 * itself. The owner's lastDate, count and preferences are read and written directly, so
 * DailyLoginLimiter.initialize must have run before this task is scheduled.
 */
package com.garnorio.ccpay.util;

import android.os.Handler;

import com.garnorio.ccsdk.SdkLogoutListener;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final int maxCount;
    final int interval;
    final SdkLogoutListener listener;
    final String key;
    final DailyLoginLimiter owner;

    CountdownTask(DailyLoginLimiter owner, int maxCount, int interval, SdkLogoutListener listener,
            String key) {
        super();
        this.owner = owner;
        this.maxCount = maxCount;
        this.interval = interval;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void run() {
        Logger.info("schedule---------------------");
        int today = owner.getToday();
        // 跨天后重新计数
        if (owner.lastDate < today) {
            owner.lastDate = today;
            owner.count = 0;
        }
        owner.count += 1;
        if (owner.count < maxCount) {
            // The warning takes the place of a progress post when both fall on one count. Take
            // maxCount 60 and interval 5: count 55 posts the warning, count 50 posts progress, and
            // 60 finishes. interval must be above zero because it is a divisor.
            if (maxCount - owner.count == 5) {
                Handler handler = owner.handler;
                Runnable runnable = new WarningTask(this);
                HandlerUtils.postRunnable(handler, runnable);
            } else {
                if (owner.count % interval == 0) {
                    Handler handler = owner.handler;
                    Runnable runnable = new ProgressTask(this);
                    HandlerUtils.postRunnable(handler, runnable);
                }
            }
        } else {
            // cancel stops further runs, but this run still posts the finish task and saves the
            // final count below.
            cancel();
            Handler handler = owner.handler;
            Runnable runnable = new FinishTask(this);
            HandlerUtils.postRunnable(handler, runnable);
        }
        // Each tick saves the count with its day, so a restart that day carries on from it.
        owner.preferences.saveInt(key + "_date", (int) owner.lastDate);
        owner.preferences.saveInt(key, owner.count);
    }
}
