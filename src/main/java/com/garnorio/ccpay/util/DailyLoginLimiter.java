/*
 * Process-wide singleton that counts, once a second, under a preference key per day. checkLimit
 * loads the stored count and says whether it has reached a maximum, and startTimer runs a
 * CountdownTask that keeps raising that count. Its fields are shared with CountdownTask in the
 * same package, so initialize must be called before checkLimit or startTimer, since both reach
 * preferences.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.protocol.RequestTask;
import com.garnorio.ccsdk.SdkLogoutListener;

import java.util.Calendar;
import java.util.Timer;

public class DailyLoginLimiter {
    private static DailyLoginLimiter instance;
    protected Context mContext;
    protected Timer timer;
    protected Handler handler;
    protected PreferenceHelper preferences;
    protected Calendar calendar;
    protected long lastDate;
    protected int count;
    
    public static DailyLoginLimiter getInstance() {
        synchronized (DailyLoginLimiter.class) {
            if (instance == null) {
                instance = new DailyLoginLimiter();
            }
        }
        return instance;
    }

    private DailyLoginLimiter() {
        calendar = Calendar.getInstance();
        // The handler is bound to the main looper, so runnables posted from the timer thread run
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void initialize(Context context) {
        this.mContext = context;
        preferences = new PreferenceHelper(context);
    }

    // 启动倒计时
    public void startTimer(String key, int max, int interval, SdkLogoutListener listener) {
        cancel();
        // lastDate becomes today and count is left as checkLimit loaded it, so the first tick
        // continues that count; only a later day change resets it.
        lastDate = getToday();
        timer = new Timer();
        // The first run comes after one second and then once a second until the task or timer is
        // cancelled.
        timer.schedule(new CountdownTask(this, max, interval, listener, key), 1000, 1000);
    }

    public boolean checkLimit(String key, int max) {
        // Loads the stored count into the shared field, and the countdown task goes on from it;
        // a count from an earlier day starts from zero.
        count = preferences.getInt(key + "_date", 0) == getToday() ? preferences.getInt(key, 0) : 0;
        return count >= max;
    }

    public void syncRecords() {
        RequestTask requestTask = new RequestTask(mContext, null);
        requestTask.postRequest();
    }

    /** The day being counted, as yyyyMMdd. */
    public long getRecordDate() {
        return lastDate;
    }

    /** The seconds counted that day. */
    public int getRecordCount() {
        return count;
    }

    public void cancel() {
        if (timer != null) {
            Logger.info("cancel");
            timer.cancel();
        }
    }

    // 以yyyyMMdd形式的整数返回当天日期
    protected int getToday() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the plus one. The packed yyyyMMdd number grows with
        // each later day, which lets CountdownTask spot a new day with lastDate < today.
        return year * 10000 + month * 100 + day;
    }
}
