package com.garnorio.ccpay.util;

import android.os.Handler;
import android.os.Message;

/**
 * Handler 工具类. <br>
 */
public class HandlerUtils {

    /**
     * 移除所有消息.
     *
     * @param handler
     */
    public static final void removeAllMessages(Handler handler) {
        // Passing a null token clears every pending message and callback on this handler.
        if (handler != null) {
            // 删除所有消息.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 发送空的消息.
     *
     * @param handler
     * @param what
     */
    public static final void sendEmptyMessage(Handler handler, int what) {
        // A null handler is silently ignored here and in every helper below.
        sendEmptyMessageDelayed(handler, what, 0L);
    }

    /**
     * 发送空的消息.
     *
     * @param handler
     * @param what
     * @param delay
     */
    public static final void sendEmptyMessageDelayed(Handler handler, int what, long delay) {
        // The delay is in milliseconds.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    /**
     * 发送消息.
     *
     * @param handler
     * @param message
     * @param delay
     */
    public static final void sendMessageDelayed(Handler handler, Message message, long delay) {
        if (handler != null) {
            handler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Post Runnable
     *
     * @param handler
     * @param runnable
     */
    public static final void postRunnable(Handler handler, Runnable runnable) {
        postRunnableDelayed(handler, runnable, 0L);
    }

    /**
     * Post Runnable delayed
     *
     * @param handler
     * @param runnable
     * @param delay
     */
    public static final void postRunnableDelayed(Handler handler, Runnable runnable, long delay) {
        if (handler != null) {
            handler.postDelayed(runnable, delay);
        }
    }

    /**
     * Remove Messages
     *
     * @param handler
     * @param message
     */
    public static final void removeMessages(Handler handler, int message) {
        if (handler != null) {
            handler.removeMessages(message);
        }
    }

    /**
     * 获取消息.
     *
     * @param what
     * @param arg1
     * @param arg2
     * @return
     */
    public static final Message obtainMessage(int what, int arg1, int arg2) {
        // Builds a new Message rather than taking one from the message pool.
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return msg;
    }
}
